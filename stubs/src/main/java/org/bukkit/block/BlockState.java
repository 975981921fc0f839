// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.block;

/**
 * The state of a block, as getState() hands it out.
 */
public interface BlockState {
}

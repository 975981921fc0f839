// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

/**
 * Visual effects a world can play.
 */
public enum Effect {
    MOBSPAWNER_FLAMES
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event.block;

/**
 * What a player did in a PlayerInteractEvent.
 */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK,
    LEFT_CLICK_AIR,
    RIGHT_CLICK_AIR,
    PHYSICAL
}

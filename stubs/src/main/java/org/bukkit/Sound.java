// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

/**
 * Sounds a player can be played (Minecraft 1.8 names).
 */
public enum Sound {
    WOOD_CLICK,
    BAT_TAKEOFF
}

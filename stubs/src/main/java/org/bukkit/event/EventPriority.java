// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event;

/**
 * The order listeners run in: LOWEST first, MONITOR last.
 */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.entity;

/**
 * Kinds of entity a world can spawn.
 */
public enum EntityType {
    FIREWORK
}

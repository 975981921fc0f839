// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

import java.util.UUID;

/**
 * A player, online or not; what an economy keys balances by.
 */
public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}

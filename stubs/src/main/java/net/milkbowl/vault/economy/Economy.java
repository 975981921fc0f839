// Stand-in for Vault's economy API (written for this project, not Vault's code).
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * An economy: a balance per player. Offered by Vault as a service.
 */
public interface Economy {
    /** The player's balance. */
    double getBalance(OfflinePlayer player);

    /** Takes the amount from the player; fails, changing nothing, when the balance is too low. */
    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    /** Adds the amount to the player's balance. */
    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}

/*
 * Connects to the Vault economy service and passes deposits, withdrawals and balance reads to it.
 * initialize sets the hooked flag only when both Vault and a registered Economy provider exist.
 * The money methods use the provider directly, so they need a successful hook first.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.CrateReloaded;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyManager extends AbstractManager {
    private Economy economy;
    private boolean hooked;

    public EconomyManager(CrateReloaded plugin) {
        super(plugin);
    }

    @Override
    public boolean initialize() {
        // Without the Vault plugin loaded there is no service to ask, so the manager stays
        // unhooked.
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            hooked = false;
            return false;
        }

        RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider == null) {
            hooked = false;
            return false;
        }
        this.economy = economyProvider.getProvider();

        // hooked becomes true only when the provider returned a non-null Economy.
        if (this.economy != null) {
            hooked = true;
            return this.economy != null;
        }
        return false;
    }

    @Override
    public void cleanup() {
        this.economy = null;
        this.hooked = false;
    }

    /**
     * Returns whether Vault reported the transaction as successful.
     */
    public boolean deposit(Player player, double amount) {
        return this.economy.depositPlayer(player, amount).transactionSuccess();
    }

    public boolean withdraw(Player player, double amount) {
        return this.economy.withdrawPlayer(player, amount).transactionSuccess();
    }

    public double getBalance(Player player) {
        return this.economy.getBalance(player);
    }

    public boolean isHooked() {
        return this.hooked;
    }

    public Economy getEconomy() {
        return this.economy;
    }
}

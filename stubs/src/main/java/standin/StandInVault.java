// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in "Vault" (stand-in for Vault; no jar) with an in-memory economy: a balance per
 * player, 0 at first. Enabled, it registers the economy as a service.
 */
final class StandInVault extends JavaPlugin implements Economy {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<UUID, Double>();

    @Override
    public void onEnable() {
        ((StandInServer) getServer()).plugins().register(Economy.class, this, this);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return getBalance(player.getUniqueId());
    }

    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player.getUniqueId());
        if (amount < 0) {
            return new EconomyResponse(amount, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
        }
        if (balance < amount) {
            return new EconomyResponse(amount, balance, ResponseType.FAILURE, "Insufficient funds");
        }
        setBalance(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player.getUniqueId());
        if (amount < 0) {
            return new EconomyResponse(amount, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
        }
        setBalance(player.getUniqueId(), balance + amount);
        return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
    }

    double getBalance(UUID player) {
        Double balance = balances.get(player);
        // A player never seen gets 0 and no entry is stored, while economies behind the real Vault
        // each set their own starting balance and account rules.
        return balance == null ? 0 : balance;
    }

    void setBalance(UUID player, double balance) {
        balances.put(player, balance);
    }
}

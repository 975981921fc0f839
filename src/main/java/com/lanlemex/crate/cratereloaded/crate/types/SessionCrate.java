/*
 * Item-drop crate that draws one reward per player up front, holds it while an animation plays,
 * and pays it out when the session finishes. open stores the pick in selections under the player's
 * name, lists the player as an opener and starts a CrateAnimation. finishSession pays the stored
 * reward, sends messages and deletes the entry; closeAt does the same and then spawns the effect
 * at a location. Players are kept by name in the openers list, the queue and the selection map.
 */
package com.lanlemex.crate.cratereloaded.crate.types;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.CrateType;
import com.lanlemex.crate.cratereloaded.menu.CrateAnimation;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.reward.RewardType;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.util.PlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SessionCrate extends ItemDropCrate {

    /* Names of players who have this crate open, players queued for it, and their selected rewards */
    private ArrayList<String> openPlayers;
    private ArrayList<String> queuedPlayers;
    /**
     * A key mapped to null counts as no selection, both for open and for finishSession.
     */
    private HashMap<String, Reward> selections;

    public SessionCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
        this.openPlayers = new ArrayList<String>();
        this.queuedPlayers = new ArrayList<String>();
        this.selections = new HashMap<String, Reward>();
    }

    @Override
    public List<Reward> getPrizes() {
        // Exactly one reward is asked for, and open takes get(0), so this list must hold at least
        // one entry.
        return pickRewards(1);
    }

    /**
     * A missing or null selection pays nothing, but sendMessages still runs with an empty list. The
     * selection is removed only after payout and the reward messages.
     */
    public void finishSession(Player player) {
        List<Reward> rewards = new ArrayList<Reward>();

        Reward reward = this.selections.get(player.getName());

        if (reward != null) {
            if (reward.getType() == RewardType.ITEM) {
                this.giveItems(player, reward.getItems());
            } else if (reward.getType() == RewardType.COMMAND) {
                this.runCommands(player, reward.getCommands());
            }
            rewards.add(reward);
        }

        this.sendMessages(player, rewards);

        // Each reward sends its broadcast, or else its onopen text.
        for (Reward itemReward : rewards) {
            sendRewardMessages(player, itemReward);
        }
        this.selections.remove(player.getName());
    }

    public void closeAt(Player player, Location loc) {
        // The reward is paid and messaged before the effect spawns at loc.
        this.finishSession(player);
        this.spawnEffect(loc);
    }

    @Override
    public boolean open(Player player, Location loc) {
        // A player with a stored non-null selection gets false and no new draw. A null entry left
        // by clearSelection lets them open again.
        if (this.selections.get(player.getName()) == null) {
            this.selections.put(player.getName(), getPrizes().get(0));
        } else {
            return false;
        }

        // The animation length comes from the crate handler's roulette settings.
        CrateAnimation animation = new CrateAnimation(CrateReloaded.getInstance(), CrateReloaded.getInstance().getCrateHandler().getRouletteSettings().getRouletteLength());
        // The player is listed before the animation starts. Nothing in this class removes them
        // when the session finishes.
        this.addOpener(player);
        animation.open(this, player);
        return true;
    }

    @Override
    public void give(Player player) {
        if (PlayerUtil.isInventoryFull(player)) {
            player.getWorld().dropItemNaturally(player.getLocation(), getKeyItem());
        } else {
            player.getInventory().addItem(getKeyItem());
        }
    }

    @Override
    public void giveKey(Player player) {
        if (PlayerUtil.isInventoryFull(player)) {
            player.getWorld().dropItemNaturally(player.getLocation(), getKeyItem());
        } else {
            player.getInventory().addItem(getKeyItem());
        }
    }

    /**
     * Open Handling
     */
    public ArrayList<String> getOpeners() {
        // Returns the live list, so changes through it affect addOpener, removeOpener and
        // findOpener.
        return this.openPlayers;
    }

    /**
     * ArrayList.add does not check duplicates, and removeOpener removes only the first match. For
     * example, after two adds and one remove the name is still listed.
     */
    public void addOpener(Player player) {
        this.getOpeners().add(player.getName());
    }

    public void removeOpener(Player player) {
        this.getOpeners().remove(player.getName());
    }

    /**
     * Returns a Player looked up by name only when that name is listed, otherwise null.
     */
    public Player findOpener(Player player) {
        for (String name : this.getOpeners()) {
            if (name.equals(player.getName())) {
                return PlayerUtil.getPlayerByName(name);
            }
        }
        return null;
    }

    public ArrayList<String> getQueue() {
        return this.queuedPlayers;
    }

    public void addToQueue(Player player) {
        this.getQueue().add(player.getName());
    }

    public void removeFromQueue(Player player) {
        this.getQueue().remove(player.getName());
    }

    /**
     * Stores null instead of removing the key. open treats this the same as no entry, and
     * finishSession pays nothing for it.
     */
    public void clearSelection(Player player) {
        this.selections.put(player.getName(), null);
    }

    /**
     * Same lookup as findOpener, but over the queue list.
     */
    public Player findInQueue(Player player) {
        for (String name : this.getQueue()) {
            if (name.equals(player.getName())) {
                return PlayerUtil.getPlayerByName(name);
            }
        }
        return null;
    }

    /**
     * Returns the live map used by open and finishSession, not a copy.
     */
    public HashMap<String, Reward> getSelections() {
        return this.selections;
    }

    public void setSelections(HashMap<String, Reward> selections) {
        // The given map is used directly, not copied.
        this.selections = selections;
    }
}

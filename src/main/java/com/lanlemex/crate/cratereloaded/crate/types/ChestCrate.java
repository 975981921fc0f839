/*
 * Fills a chest block in the world with drawn rewards when it is opened. openChest returns unless
 * the block's state is a Chest. Otherwise it spawns the particle effect, draws prizes and scatters
 * each ITEM reward's items into random empty slots of the chest. Items that no longer fit are
 * dropped at the chest, COMMAND rewards run for the player, and then the summary and per-reward
 * messages are sent. give hands the crate item itself to the player.
 */
package com.lanlemex.crate.cratereloaded.crate.types;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.CrateType;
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
import com.lanlemex.crate.cratereloaded.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestCrate extends Crate {

    public ChestCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
    }

    @Override
    public void initialize() {

    }

    @Override
    public List<Reward> getPrizes() {
        // Picks rewards in a count drawn between the minimum and maximum reward counts.
        return pickRewards(RandomUtil.nextIntInRange(getMinimumRewards(), this.getMaximumRewards()));
    }


    @Override
    public void give(Player player) {
        // With a full inventory the crate item is dropped at the player's location instead of
        // being added.
        if (PlayerUtil.isInventoryFull(player)) {
            player.getWorld().dropItemNaturally(player.getLocation(), this.getItem());
        } else {
            player.getInventory().addItem(this.getItem());
        }
    }

    /**
     * Left empty, so this crate type hands out no key.
     */
    @Override
    public void giveKey(Player player) {

    }

    public void openChest(Player player, Block block) {

        // A block that is not a chest returns before any effect, prize draw or message.
        if (!(block.getState() instanceof Chest)) {
            return;
        }

        // Particle Effect
        this.spawnEffect(block.getLocation());

        this.getPrizes();
        // The cast holds because the check above returned for every other block state.
        Inventory inventory = ((Chest) block.getState()).getInventory();
        List<Reward> rewards = new ArrayList<Reward>();

        for (Reward reward : this.getPrizes()) {

            // Rewards of other types are neither placed nor run, but they still join the list used
            // for messages.
            if (reward.getType() == RewardType.ITEM) {
                for (ItemStack item : reward.getItems()) {
                    // Each item lands in a randomly chosen empty slot, so the layout differs on
                    // every open. An item that no longer fits is dropped at the chest.
                    if (inventory.firstEmpty() == -1) {
                        block.getWorld().dropItemNaturally(block.getLocation(), item);
                    } else {
                        // This branch is reached only when firstEmpty found a free slot, which
                        // findEmptySlot's loop needs in order to end.
                        inventory.setItem(findEmptySlot(inventory), item);
                    }
                }
            } else if (reward.getType() == RewardType.COMMAND) {
                this.runCommands(player, reward.getCommands());
            }
            rewards.add(reward);
        }

        this.sendMessages(player, rewards);

        // Each reward sends its broadcast, or else its onopen text.
        for (Reward reward : rewards) {
            sendRewardMessages(player, reward);
        }
    }

    /**
     * Draws a slot index from 0 to size-1 and redraws until that slot is empty. For example, with
     * a size of 27 and a Math.random of 0.5 it tries slot 13. With no empty slot it never returns,
     * so callers check firstEmpty first.
     */
    private int findEmptySlot(Inventory inv) {
        int slot = (int) (Math.random() * inv.getSize());

        if (inv.getItem(slot) == null) {
            return slot;
        } else {
            while (inv.getItem(slot) != null) {
                slot = (int) (Math.random() * inv.getSize());
            }
        }
        return slot;
    }
}

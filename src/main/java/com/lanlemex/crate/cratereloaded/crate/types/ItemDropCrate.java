/*
 * Crate opened at a given location that pays rewards straight to the player. open spawns the
 * effect at the location and draws prizes once. It then gives ITEM rewards' items, runs COMMAND
 * rewards' commands, and sends one summary message call followed by each reward's own messages.
 * give and giveKey both hand over the key item, into the inventory or dropped at the player's feet
 * when it is full.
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

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ItemDropCrate extends Crate {

    public ItemDropCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
    }


    @Override
    public void initialize() {

    }

    @Override
    public List<Reward> getPrizes() {
        // The count is drawn by RandomUtil from between the minimum and maximum reward counts, and
        // then that many rewards are picked.
        return pickRewards(RandomUtil.nextIntInRange(getMinimumRewards(), this.getMaximumRewards()));
    }

    /**
     * loc is used only for the particle effect. Items go to the player wherever they stand, and
     * the method returns true on every path.
     */
    public boolean open(Player player, Location loc) {
        List<Reward> rewards = new ArrayList<Reward>();

        this.spawnEffect(loc);
        // Drawn once here, and the same list serves both payout and messages.
        List<Reward> prizes = this.getPrizes();

        // Only ITEM and COMMAND rewards are paid out here, but every reward, of any type, is added
        // to the list passed to sendMessages.
        for (Reward reward : prizes) {
            if (reward.getType() == RewardType.ITEM) {
                this.giveItems(player, reward.getItems());
            } else if (reward.getType() == RewardType.COMMAND) {
                this.runCommands(player, reward.getCommands());
            }
            rewards.add(reward);
        }

        // The summary goes out once for the whole list, before any per-reward message.
        this.sendMessages(player, rewards);

        // Each reward sends its broadcast, or else its onopen text.
        for (Reward reward : rewards) {
            sendRewardMessages(player, reward);
        }
        return true;
    }

    @Override
    public void give(Player player) {
        // Unlike ChestCrate.give, this gives the key item rather than the crate item, which makes
        // it identical to giveKey.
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
}

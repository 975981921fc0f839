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

import org.bukkit.entity.Player;

/**
 * An instant crate does not need to be set in the world. It opens at the
 * player's location.
 */
public class InstantCrate extends Crate {

    /**
     * Takes the same options as every other crate type.
     */
    public InstantCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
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
        // Hands over the crate item itself, not a key. It is dropped at the player's feet when the
        // inventory is full.
        if (PlayerUtil.isInventoryFull(player)) {
            player.getWorld().dropItemNaturally(player.getLocation(), this.getItem());
        } else {
            player.getInventory().addItem(this.getItem());
        }
    }

    @Override
    public void giveKey(Player player) {

    }

    /**
     * Opens with no block and no key check. The effect plays where the player stands.
     */
    public void openInstantly(Player player) {
        // Run reward
        List<Reward> rewards = new ArrayList<Reward>();

        this.spawnEffect(player.getLocation());
        List<Reward> prizes = this.getPrizes();

        // Only ITEM and COMMAND rewards are paid out here. All drawn rewards still go to
        // sendMessages and sendRewardMessages.
        for (Reward reward : prizes) {
            if (reward.getType() == RewardType.ITEM) {
                this.giveItems(player, reward.getItems());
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
}

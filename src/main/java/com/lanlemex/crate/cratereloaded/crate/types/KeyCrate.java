package com.lanlemex.crate.cratereloaded.crate.types;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.CrateType;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.util.RandomUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.reward.RewardType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Crate opened with keys from the crate menu. Each player's crates and keys are counted by the key
 * manager.
 */
public class KeyCrate extends Crate {

    public KeyCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
    }

    @Override
    public void initialize() {

    }

    @Override
    public List<Reward> getPrizes() {
        // Rewards are picked in a count drawn between the minimum and maximum reward counts.
        return pickRewards(RandomUtil.nextIntInRange(getMinimumRewards(), this.getMaximumRewards()));
    }

    @Override
    public void give(Player player) {
        // Adds one crate to this player's stored count; openWithKey later takes it.
        CrateReloaded.getInstance().getCrateHandler().getMenu().addCount(player, this, 1);
    }

    @Override
    public void giveKey(Player player) {
        // Adds one key to this player's stored count; openWithKey later takes it.
        CrateReloaded.getInstance().getCrateHandler().getMenu().addKeyCount(player, this, 1);
    }

    /**
     * With keys enabled, a player holding zero or fewer keys gets the no-key message and nothing
     * else happens.
     */
    public void openWithKey(Player player) {
        // A key is required when keys are enabled for this crate
        if (this.isKeyEnabled() && CrateReloaded.getInstance().getCrateHandler().getMenu().getKeyCount(player, this) <= 0) {
            MessageUtil.sendMessage(player, CrateReloaded.getInstance().getMessages().translate("crate.player.nokey"));
            return;
        }

        List<Reward> rewards = new ArrayList<Reward>();

        // The effect plays at the player's location, not at a block.
        this.spawnEffect(player.getLocation());
        List<Reward> prizes = this.getPrizes();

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
        // The key is taken only after every reward has been handed out and checked. With keys
        // disabled, no key is taken.
        if (this.isKeyEnabled()) {
            CrateReloaded.getInstance().getCrateHandler().getMenu().removeKeyCount(player, this, 1);
        }
        // Runs even when keys are disabled, so every successful open takes one stored crate.
        CrateReloaded.getInstance().getCrateHandler().getMenu().removeCount(player, this, 1);
    }
}

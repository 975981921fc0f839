/*
 * Crate type whose getPrizes returns whatever getRewardList gives, and that is null here. A caller
 * that iterates prizes from this type must handle null. The constructor only passes its options to
 * Crate.
 */
package com.lanlemex.crate.cratereloaded.crate.types;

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

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Every action here is empty, so this type gives no crate, no key and no prizes.
 */
public class StubCrate extends Crate {

    public StubCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
    }

    @Override
    public void initialize() {

    }

    /**
     * Returns null rather than an empty list.
     */
    public ArrayList<Reward> getRewardList() {
        return null;
    }

    @Override
    public void give(Player player) {

    }

    @Override
    public void giveKey(Player player) {

    }

    @Override
    public List getPrizes() {
        return getRewardList();
    }
}

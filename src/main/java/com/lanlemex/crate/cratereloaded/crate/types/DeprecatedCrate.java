/*
 * Item-drop crate that logs two warnings each time an instance is built: one naming the crate and
 * one asking to port it to KeyCrates. Opening and giving behave as in ItemDropCrate. openPreview
 * only forwards to the inherited showPreview.
 */
package com.lanlemex.crate.cratereloaded.crate.types;

import com.lanlemex.crate.cratereloaded.crate.CrateType;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.entity.Player;

public class DeprecatedCrate extends ItemDropCrate {

    public DeprecatedCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
        // Logged once per construction, so every instance built writes both lines again.
        MessageUtil.logWarning("This crate is deprecated: " + name);
        MessageUtil.logWarning("Please port to KeyCrates.");
    }

    public void openPreview(Player player) {
        this.showPreview(player);
    }
}

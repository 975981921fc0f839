/*
 * Item-drop crate whose open does no drawing or payout. It only sends the player a fixed text
 * saying these crates are disabled. Giving, key handling and prize drawing are inherited unchanged
 * from ItemDropCrate.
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

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CsgoCrate extends ItemDropCrate {

    public CsgoCrate(CrateType crateType, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview) {
        super(crateType, name, buy, message, item, rewards, keyOption, effect, preview);
    }

    @Override
    public boolean open(Player player, Location location) {
        MessageUtil.sendMessage(player, "CS:GO Crates are disabled for this version.");
        // Returns true just as ItemDropCrate.open does after a full payout, although nothing was
        // drawn or given.
        return true;
    }
}

/*
 * Collects a crate's name, type and option objects through chained setters and builds the matching
 * Crate subclass. Each setter only stores its argument and returns this builder, so setters may be
 * called in any order and repeated, with the last value winning. build passes every option as
 * stored, including any still null.
 */
package com.lanlemex.crate.cratereloaded.crate;

import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.crate.types.ChestCrate;
import com.lanlemex.crate.cratereloaded.crate.types.CsgoCrate;
import com.lanlemex.crate.cratereloaded.crate.types.DeprecatedCrate;
import com.lanlemex.crate.cratereloaded.crate.types.InstantCrate;
import com.lanlemex.crate.cratereloaded.crate.types.ItemDropCrate;
import com.lanlemex.crate.cratereloaded.crate.types.KeyCrate;
import com.lanlemex.crate.cratereloaded.crate.types.SessionCrate;
import com.lanlemex.crate.cratereloaded.crate.types.StubCrate;

public class CrateBuilder {

	/**
	 * These fields are package-private, so code in this package can read or set them without going
	 * through the setters.
	 */
	String name;
	CrateType crateType;
	ChanceOption buy;
    TextCondition message;
    ItemOption item;
    WeightedRewards rewards;
    EnchantedItemOption key;
    ParticleOption effect;
    EffectOption preview;
    
    Crate crate;
	
	/**
	 * Only the name is set here, and every other value stays null until its setter runs.
	 */
	public CrateBuilder(String name) {
		this.name = name;
	}
	
	public CrateBuilder setType(CrateType type) {
		this.crateType = type;
		return this;
	}
	
	public CrateBuilder setBuy(ChanceOption buy) {
		this.buy = buy;
		return this;
	}
	
	public CrateBuilder setMessage(TextCondition message) {
		this.message = message;
		return this;
	}
	
	public CrateBuilder setItem(ItemOption item) {
		this.item = item;
		return this;
	}
	
	public CrateBuilder setRewards(WeightedRewards rewards) {
		this.rewards = rewards;
		return this;
	}
	
	public CrateBuilder setKey(EnchantedItemOption key) {
		this.key = key;
		return this;
	}
	
	public CrateBuilder setEffect(ParticleOption effect) {
		this.effect = effect;
		return this;
	}
	
	public CrateBuilder setPreview(EffectOption preview) {
		this.preview = preview;
		return this;
	}
	
	public Crate build() {
		// setType must run before build, because a switch on a null enum throws
		// NullPointerException.
		switch (this.crateType) {
		// Each type maps to one subclass, and the type names do not match the class names:
		// MENUCRATE builds a KeyCrate and KEYCRATE builds an ItemDropCrate.
		case MENUCRATE:
			return new KeyCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case CACTUSCRATE:
			return new StubCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case SUPPLYCRATE:
			return new ChestCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case KEYCRATE:
			return new ItemDropCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case MYSTERYCRATE:
			return new InstantCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case ROULETTEKEYCRATE:
			return new SessionCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case CSGOKEYCRATE:
			return new CsgoCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		case PREVIEWKEYCRATE: 
			return new DeprecatedCrate(this.crateType, this.name, this.buy, this.message, this.item, this.rewards, this.key, this.effect, this.preview);
		// Every CrateType constant has a case above, so this branch is reached only by a constant
		// without one.
		default:
			return null;
		}
	}
	
}

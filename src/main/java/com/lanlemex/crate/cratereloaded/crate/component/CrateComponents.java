/*
 * Holds the seven option objects a crate is built from and hands each one out through a getter.
 * The constructor reads them out of a varargs array by slot number rather than by argument
 * position.
 */
package com.lanlemex.crate.cratereloaded.crate.component;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;

public class CrateComponents
{
  private ChanceOption buy;
  private TextCondition message;
  private ItemOption item;
  private WeightedRewards rewards;
  private EnchantedItemOption key;
  private ParticleOption effect;
  private EffectOption preview;
  
  // Each option is looked up by its slot number
  public CrateComponents(CrateOption... options)
  {
    // Crate passes buy, message, item, rewards, key, effect and preview in that order, so each
    // Slot number must equal that position. A number pointing at an option of another class throws
    // ClassCastException, a number past the array end throws ArrayIndexOutOfBoundsException, and a
    // null option passes the cast and stays null.
    this.item = ((ItemOption)options[CrateOption.Slot.ITEM.getNumber()]);
    this.key = ((EnchantedItemOption)options[CrateOption.Slot.KEY.getNumber()]);
    this.rewards = ((WeightedRewards)options[CrateOption.Slot.REWARDS.getNumber()]);
    this.message = ((TextCondition)options[CrateOption.Slot.MESSAGE.getNumber()]);
    this.buy = ((ChanceOption)options[CrateOption.Slot.BUY.getNumber()]);
    
    this.effect = ((ParticleOption)options[CrateOption.Slot.EFFECT.getNumber()]);
    this.preview = ((EffectOption)options[CrateOption.Slot.PREVIEW.getNumber()]);
  }
  
  public ChanceOption getBuy()
  {
    return this.buy;
  }
  
  public TextCondition getMessage()
  {
    return this.message;
  }
  
  public ItemOption getItem()
  {
    return this.item;
  }
  
  public WeightedRewards getRewards()
  {
    return this.rewards;
  }
  
  public EnchantedItemOption getKey()
  {
    return this.key;
  }
  
  public ParticleOption getEffect()
  {
    return this.effect;
  }
  
  public EffectOption getPreview()
  {
    return this.preview;
  }
}

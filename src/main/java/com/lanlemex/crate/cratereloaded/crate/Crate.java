/*
 * Holds the state and shared behaviour of a crate: its name, its type, its lookup key and the
 * option bundle that supplies the item, key item, rewards, buy cost, messages, particle effect and
 * preview. Subclasses decide how a crate or key is handed over and which prizes are drawn.
 * pickRewards gives them a weighted draw over the reward list, and tryBuy charges through the
 * Vault hook before calling give. The constructor sets the key, then the components, then calls
 * initialize.
 */
package com.lanlemex.crate.cratereloaded.crate;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.component.CrateComponents;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.util.CommandUtil;
import com.lanlemex.crate.cratereloaded.util.RandomUtil;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Base for every crate kind. Subclasses supply the hand-out of crates and keys, prize selection and
 * their own setup.
 */
public abstract class Crate
{
  private CrateComponents components;
  private String name;
  /**
   * A lookup string of the form name:TYPE, left null when the name is null or empty or the type is
   * null.
   */
  private String key;
  private CrateType type;
  
  public Crate(CrateType type, String name, ChanceOption buy, TextCondition message, ItemOption item, WeightedRewards rewards, EnchantedItemOption keyOption, ParticleOption effect, EffectOption preview)
  {
    this.type = type;
    this.name = name;
    
    updateKey();
    this.components = new CrateComponents(buy, message, item, rewards, keyOption, effect, preview);
    
    // An override runs from inside this constructor, after the components are set but before the
    // subclass's constructor body and its field initializers.
    initialize();
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public CrateType getType()
  {
    return this.type;
  }
  
  public ItemStack getItem()
  {
    return this.components.getItem().getItem();
  }
  
  public ItemStack getKeyItem()
  {
    return this.components.getKey().getEnchantedItem();
  }
  
  public ArrayList<Reward> getRewards()
  {
    return this.components.getRewards().getEntries();
  }
  
  public int getMinimumRewards()
  {
    return this.components.getRewards().getMinRoll();
  }
  
  public int getMaximumRewards()
  {
    return this.components.getRewards().getMaxRoll();
  }
  
  public CrateComponents getComponents()
  {
    return this.components;
  }
  
  /**
   * Sums the chance of every reward in the full list, not the shrinking pool used in pickRewards;
   * an empty list gives 0.
   */
  public double getTotalWeight()
  {
    double total = 0.0D;
    for (Reward reward : getRewards()) {
      total += reward.getChance();
    }
    return total;
  }
  
  public abstract List<Reward> getPrizes();
  
  public List<Reward> pickRewards(int amount)
  {
    // The clone is a new list that holds the same Reward objects. Removals below leave the crate's
    // list intact, while the min and max set next are written onto the shared rewards.
    ArrayList<Reward> pool = (ArrayList<Reward>)getRewards().clone();
    
    ArrayList<Reward> picked = new ArrayList<Reward>();
    // Give each reward a cumulative weight range
    int bound = 0;
    for (Reward reward : pool)
    {
      // Ranges are half-open and laid end to end: chances 10 and 30 give (0,10] and (10,40], so a
      // roll of 25 picks the second reward.
      reward.setMin(bound);
      bound += reward.getChance();
      reward.setMax(bound);
    }
    // Roll until enough rewards are picked or the attempt limit is reached
    int attempts = 0;
    // The post-increment lets the loop run at most 217 times, so fewer than amount rewards come
    // back if the draws keep missing.
    while ((picked.size() < amount) && (attempts++ <= 216))
    {
      double roll = RandomUtil.nextDouble(getTotalWeight());
      for (Reward reward : pool) {
        if ((roll > reward.getMin()) && (roll <= reward.getMax()))
        {
          picked.add(reward);
          // A reward that does not allow duplicates leaves the pool once it is picked and cannot
          // be drawn again in this call.
          if ((!reward.allowsDuplicates()) && (pool.contains(reward)))
          {
            pool.remove(reward);
            break;
          }
        }
      }
    }
    return picked;
  }
  
  public abstract void give(Player player);
  
  public void giveMultiple(Player player, int amount)
  {
    // Requests above 2304 are capped at 2304 per call.
    if (amount > 2304) {
      amount = 2304;
    }
    // A zero or negative amount gives nothing, and a request of 5000 calls give 2304 times.
    for (int i = 0; i < amount; i++) {
      give(player);
    }
  }
  
  public void giveKeyMultiple(Player player, int amount)
  {
    if (amount > 2304) {
      amount = 2304;
    }
    for (int i = 0; i < amount; i++) {
      giveKey(player);
    }
  }
  
  public abstract void giveKey(Player player);
  
  public abstract void initialize();
  
  public boolean matchesKey(ItemStack item)
  {
    if (ItemUtils.isSimilar(item, getKeyItem())) {
      return true;
    }
    return false;
  }
  
  public boolean isKeyEnabled()
  {
    return getComponents().getKey().isEnabled();
  }
  
  /**
   * Each attempt charges and gives on its own, so earlier purchases stand even if a later one
   * fails, and only the last attempt's result is returned.
   */
  public boolean tryBuyMultiple(Player player, int amount)
  {
    boolean result = false;
    for (int i = 0; i < amount; i++) {
      result = tryBuy(player);
    }
    return result;
  }
  
  public boolean tryBuy(Player player)
  {
    // Returns false before any withdrawal when buying is disabled. The buy option's cost is the
    // price, and the crate is given only after the withdrawal succeeds.
    if (!getComponents().getBuy().isEnabled()) {
      return false;
    }
    double cost = getComponents().getBuy().getCost();
    if (CrateReloaded.getInstance().getVaultHook().withdraw(player, cost))
    {
      give(player);
      return true;
    }
    return false;
  }
  
  public void showPreview(Player player)
  {
    getComponents().getPreview().openPreview(this, player);
  }
  
  public void spawnEffect(Location location)
  {
    getComponents().getEffect().playStart(location);
  }
  
  public boolean hasEffectLocation()
  {
    // True whenever getEndEffects returns any non-null value.
    if (getComponents().getEffect().getEndEffects() != null) {
      return true;
    }
    return false;
  }
  
  public void sendMessages(Player player, List<Reward> rewards)
  {
    getComponents().getMessage().sendOpenMessage(player, rewards);
    getComponents().getMessage().sendBroadcast(player, rewards);
  }
  
  public boolean sendRewardMessages(Player player, Reward reward)
  {
    // sendOnOpen is called only when sendBroadcast returns false. The result is false only when
    // both return false.
    if ((!reward.sendBroadcast(player)) && (!reward.sendOnOpen(player))) {
      return false;
    }
    return true;
  }
  
  public void giveItems(Player player, ArrayList<ItemStack> items)
  {
    for (ItemStack item : items) {
      player.getInventory().addItem(item);
    }
  }
  
  public void runCommands(Player player, ArrayList<String> commands)
  {
    for (String command : commands) {
      CommandUtil.dispatchAsPlayer(command, player);
    }
  }
  
  public void updateKey()
  {
    // Without a name or type the key field keeps its previous value, which is null when this is
    // called from the constructor.
    if ((this.name == null) || (this.name.equals("")) || (this.type == null)) {
      return;
    }
    this.key = key();
  }
  
  public String key()
  {
    // A crate named vote of type KEYCRATE gets the key vote:KEYCRATE.
    return this.name + ":" + this.type.name();
  }
}

/*
 * Runs the crate-opening spin in a 27-slot inventory. Each frame puts a random reward in centre
 * slot 13 and random glass panes in the other slots. After delay ticks the end task stops the
 * AnimationTask and removes the player from the crate's queue. If the crate's selections hold a
 * reward under the player's name, it goes in slot 13. Every crate passed in is cast to
 * SessionCrate, so any other crate type throws ClassCastException. A player already in the queue
 * gets the inventory only after one delay.
 */
package com.lanlemex.crate.cratereloaded.menu;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.types.SessionCrate;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.reward.RewardType;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.RandomUtil;
import com.lanlemex.crate.cratereloaded.util.item.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateAnimation {

    private CrateReloaded plugin;

    /**
     * Three rows of nine, so index 13 is the centre of the middle row.
     */
    private final int size = 27;
    /**
     * The delay is in server ticks. 80 ticks is four seconds at the normal 20 ticks per second.
     */
    private long delay = 80;

    public CrateAnimation(CrateReloaded plugin) {
        this.plugin = plugin;
    }

    public CrateAnimation(CrateReloaded plugin, long delay) {
        this.plugin = plugin;
        this.delay = delay;
    }

    /**
     * Opens animation.
     */
    public void open(Crate crate, Player player){
        final Inventory inventory = Bukkit.createInventory(player, this.size, crate.getName());
        SessionCrate sessionCrate = (SessionCrate) crate;

        // A player who is not queued sees the spin at once. A queued player waits delay ticks
        // before a new spin opens.
        if (sessionCrate.findInQueue(player) == null) {
            player.openInventory(inventory);
            startAnimation(inventory, crate, player);
        }
        else{
            new BukkitRunnable() {
                public void run() {
                    player.openInventory(inventory);
                    startAnimation(inventory, crate, player);
                };
            }.runTaskLater(this.plugin, this.delay);
        }
    }

    /**
     * Starts the animation in the inventory and shows the selected reward when it ends.
     */
    public void startAnimation(final Inventory inventory, final Crate crate, final Player player)
    {
        final SessionCrate sessionCrate = (SessionCrate) crate;
        // The player stays in the queue until the end task below removes them.
        sessionCrate.addToQueue(player);
        // Constructing AnimationTask starts the frame timer right away.
        final AnimationTask task = new AnimationTask(this, inventory, crate, player);
        new BukkitRunnable() {
            public void run() {
                task.setEnabled(false);
                sessionCrate.removeFromQueue(player);

                // The final reward is looked up by player name. It is not the item shown in the
                // last frame. If no selection exists, slot 13 keeps its last random frame.
                Reward reward = sessionCrate.getSelections().get(player.getName());
                if (!ObjectUtil.isNullObject(reward)) {
                    // A command reward shows its display item. An item reward shows its first item
                    // stack.
                    ItemStack itemStack = reward.getType() == RewardType.COMMAND ? reward.getDisplayItem() : reward.getItems().get(0);
                    inventory.setItem(13, itemStack);
                }
                player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 10, 1);
            }
        }.runTaskLater(this.plugin, this.delay);
    }

    /**
     * Creates a set of randomized items.
     */
    public ItemStack[] createItems(Crate crate) {
        ItemStack[] items = new ItemStack[this.size];

        for (int x = 0; x < this.size; x++) {
            // Only the centre slot carries a reward, so each frame shows one candidate surrounded
            // by filler.
            if (x == 13) {
                items[x] = pickRandomReward(crate);
            } else {
                items[x] = createFiller();
            }
        }
        return items;
    }

    private ItemStack createFiller()
    {
        // The random short is used as the pane's data value, so the pane colour changes from frame
        // to frame.
        ItemStack filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)RandomUtil.nextShort(15));
        // Each pane gets a display name of "#" followed by a random number offset by 1000.
        ItemUtils.applyDisplayName(filler, "#" + (RandomUtil.nextInt(8888) + 1000));
        return filler;
    }

    private ItemStack pickRandomReward(Crate crate) {
        int i = RandomUtil.nextInt(crate.getRewards().size());
        Reward reward = crate.getRewards().get(i);
        // A set display item takes priority. Without one, item rewards fall back to their first
        // stack.
        if (!ObjectUtil.isEmptyItem(reward.getDisplayItem())) {
            return reward.getDisplayItem();
        }
        return reward.getType() == RewardType.COMMAND ? reward.getDisplayItem() : reward.getItems().get(0);
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * A world: its blocks, and what happens in it. The stand-in prints effects, spawned fireworks and
 * dropped items.
 */
public interface World {
    String getName();

    /** The block at those block coordinates; the same block object every time. */
    Block getBlockAt(int x, int y, int z);

    void playEffect(Location location, Effect effect, int data);

    Entity spawnEntity(Location location, EntityType type);

    Item dropItemNaturally(Location location, ItemStack item);
}

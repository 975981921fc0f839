// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * A player placed a block. Cancelled, the block is put back as it was and the item stays in hand.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block placedBlock;
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player player) {
        this.placedBlock = placedBlock;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    /** The block placed, already of its new type. */
    public Block getBlock() {
        return placedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    /** The stack in the player's hand the block came from. */
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

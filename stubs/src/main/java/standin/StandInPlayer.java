// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player someone acts as from the console. Messages and sounds to the player are printed.
 */
final class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final UUID uniqueId;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory();
    private volatile int heldSlot;
    private volatile boolean op;
    private final InventoryView ownView = new InventoryView(new StandInInventory(5, "container.crafting"), this);
    private volatile InventoryView openView;
    private volatile Block lookedAt;

    StandInPlayer(StandInServer server, String name, Location location) {
        super(server, name, location);
        this.name = name;
        this.uniqueId = uniqueIdOf(name);
    }

    /** The id of a player name; the same name always gives the same id. */
    static UUID uniqueIdOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    int getHeldSlot() {
        return heldSlot;
    }

    /** Which inventory slot is in hand: 0 to 8 is the hotbar, any slot up to 35 may be chosen. */
    void setHeldSlot(int slot) {
        this.heldSlot = slot;
    }

    @Override
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItem(heldSlot, item);
    }

    /** The open window, or null. */
    InventoryView getOpenView() {
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        InventoryView view = openView;
        return view == null ? ownView : view;
    }

    @Override
    public InventoryView openInventory(Inventory window) {
        closeInventory();
        openView = new InventoryView(window, this);
        return openView;
    }

    @Override
    public void closeInventory() {
        InventoryView closing = openView;
        if (closing != null) {
            openView = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        }
    }

    /** The stand-in has no client to send the inventory to, so there is nothing to do. */
    @Override
    public void updateInventory() {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound " + sound + " for " + name + " at " + StandInServer.where(location) + " volume "
                + StandInServer.number(volume) + " pitch " + StandInServer.number(pitch));
    }

    void lookAt(Block block) {
        this.lookedAt = block;
    }

    /**
     * The block set by the console's look line; else the first block that is not transparent
     * along the player's view (from the eyes, 1 block above the feet, towards +z), else the last
     * one checked.
     */
    @Override
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        if (lookedAt != null) {
            return lookedAt;
        }
        Location feet = getLocation();
        int x = (int) Math.floor(feet.getX());
        int y = (int) Math.floor(feet.getY()) + 1;
        int z = (int) Math.floor(feet.getZ());
        Block block = getWorld().getBlockAt(x, y, z);
        for (int distance = 1; distance <= Math.max(1, maxDistance); distance++) {
            block = getWorld().getBlockAt(x, y, z + distance);
            Material type = block.getType();
            boolean seeThrough = transparent == null ? type == Material.AIR : transparent.contains((byte) type.getId());
            if (!seeThrough) {
                break;
            }
        }
        return block;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : String.valueOf(message).split("\n")) {
            server.print("[" + name + "] " + line);
        }
    }

    /** An operator has every permission; other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    void setOp(boolean value) {
        this.op = value;
    }
}

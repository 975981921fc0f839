// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A world of air, but for the blocks set in it. Effects, fireworks and dropped items are printed.
 */
final class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Map<List<Integer>, StandInBlock> blocks = new HashMap<List<Integer>, StandInBlock>();

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized Block getBlockAt(int x, int y, int z) {
        List<Integer> key = new ArrayList<Integer>();
        key.add(x);
        key.add(y);
        key.add(z);
        StandInBlock block = blocks.get(key);
        if (block == null) {
            block = new StandInBlock(x, y, z);
            blocks.put(key, block);
        }
        return block;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        // Only prints the effect, where Bukkit plays it to players near the location.
        server.print("effect " + effect + " at " + StandInServer.where(location) + " data " + data);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only fireworks can spawn here and any other type throws, while Bukkit spawns any
        // spawnable type.
        if (type != EntityType.FIREWORK) {
            throw new IllegalArgumentException("The stand-in cannot spawn " + type);
        }
        return new StandInEntity.StandInFirework(server, location);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // Prints the drop and wraps a clone, where Bukkit spawns a dropped-item entity in the
        // world.
        server.print("dropped " + StandInServer.describe(item) + " at " + StandInServer.where(location));
        return new StandInEntity.StandInItem(server, location, item.clone());
    }

    /** One block; a chest keeps its 27-slot inventory until its type changes. */
    final class StandInBlock implements Block {
        private final int x;
        private final int y;
        private final int z;
        private Material type = Material.AIR;
        private StandInInventory chestInventory;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public synchronized Material getType() {
            return type;
        }

        @Override
        public synchronized void setType(Material newType) {
            if (newType != type) {
                chestInventory = null;
            }
            type = newType;
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, x, y, z);
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public synchronized BlockState getState() {
            if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
                // This empty state reports nothing about the block, unlike Bukkit's, which carries
                // its type and location.
                return new BlockState() {
                };
            }
            if (chestInventory == null) {
                chestInventory = new StandInInventory(27, "Chest");
            }
            final Inventory inventory = chestInventory;
            return new Chest() {
                @Override
                public Inventory getInventory() {
                    return inventory;
                }
            };
        }

        @Override
        public boolean isEmpty() {
            return getType() == Material.AIR;
        }
    }
}

// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.util.Vector;

/**
 * Something in the world at a place; a push (setVelocity) is printed.
 */
class StandInEntity implements Entity {
    protected final StandInServer server;
    private final String description;
    private final Location location;

    StandInEntity(StandInServer server, String description, Location location) {
        this.server = server;
        this.description = description;
        this.location = location;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void setVelocity(Vector velocity) {
        // This only prints the push and does not move the entity, unlike Bukkit, where the
        // velocity is given to the entity.
        server.print("velocity " + description + " " + StandInServer.number(velocity.getX()) + " "
                + StandInServer.number(velocity.getY()) + " " + StandInServer.number(velocity.getZ()));
    }

    /** A rocket; setting its meta launches it, and that is printed. */
    static final class StandInFirework extends StandInEntity implements Firework {
        private FireworkMeta meta = new FireworkMeta();

        StandInFirework(StandInServer server, Location location) {
            super(server, "firework", location);
        }

        @Override
        public FireworkMeta getFireworkMeta() {
            return meta.clone();
        }

        @Override
        public void setFireworkMeta(FireworkMeta newMeta) {
            this.meta = newMeta.clone();
            server.print("firework at " + StandInServer.where(getLocation()) + " power " + meta.getPower() + ": "
                    + meta.getEffects());
        }
    }

    /** An item lying on the ground. */
    static final class StandInItem extends StandInEntity implements Item {
        private final ItemStack item;

        StandInItem(StandInServer server, Location location, ItemStack item) {
            super(server, "item", location);
            this.item = item;
        }

        @Override
        public ItemStack getItemStack() {
            return item;
        }
    }
}

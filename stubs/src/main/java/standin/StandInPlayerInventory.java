// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import org.bukkit.inventory.PlayerInventory;

/**
 * A player's own 36 slots: 0 to 8 the hotbar, 9 to 35 the rest.
 */
final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    StandInPlayerInventory() {
        super(36, "Inventory");
    }
}

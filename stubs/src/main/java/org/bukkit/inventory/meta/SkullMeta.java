// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory.meta;

/**
 * The meta of a head (SKULL_ITEM): whose head it is.
 */
public class SkullMeta extends ItemMeta {
    private String owner;

    public SkullMeta() {
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && (owner == null ? ((SkullMeta) other).owner == null : owner.equals(((SkullMeta) other).owner));
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory.meta;

import org.bukkit.Color;

/**
 * The meta of leather armour: its dye colour.
 */
public class LeatherArmorMeta extends ItemMeta {
    private Color color = Color.fromRGB(0xA0, 0x65, 0x40);

    public LeatherArmorMeta() {
    }

    /** Sets the colour; null gives back the undyed leather colour. */
    public void setColor(Color color) {
        this.color = color == null ? Color.fromRGB(0xA0, 0x65, 0x40) : color;
    }

    @Override
    public LeatherArmorMeta clone() {
        return (LeatherArmorMeta) super.clone();
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && color.equals(((LeatherArmorMeta) other).color);
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

/**
 * The sixteen dye colours, each with its wool data value.
 */
public enum DyeColor {
    WHITE(0),
    ORANGE(1),
    MAGENTA(2),
    LIGHT_BLUE(3),
    YELLOW(4),
    LIME(5),
    PINK(6),
    GRAY(7),
    SILVER(8),
    CYAN(9),
    PURPLE(10),
    BLUE(11),
    BROWN(12),
    GREEN(13),
    RED(14),
    BLACK(15);

    private final byte data;

    DyeColor(int data) {
        this.data = (byte) data;
    }

    /** The wool data value of this colour, e.g. 14 for RED. */
    public byte getData() {
        return data;
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

/**
 * An RGB colour, for leather armour and fireworks. A value.
 */
public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
            throw new IllegalArgumentException("Colour parts must be 0 to 255: " + red + ", " + green + ", " + blue);
        }
        return new Color(red, green, blue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public String toString() {
        return String.format("#%02X%02X%02X", red, green, blue);
    }
}

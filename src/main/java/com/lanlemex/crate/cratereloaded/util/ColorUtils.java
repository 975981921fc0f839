/*
 * Builds a random colour from three RandomUtil.nextInt(256) draws, one each for red, green and
 * blue.
 */
package com.lanlemex.crate.cratereloaded.util;

import org.bukkit.Color;

public class ColorUtils {

    private ColorUtils() {
    }

    public static Color randomColor() {
        return Color.fromRGB(RandomUtil.nextInt(256), RandomUtil.nextInt(256), RandomUtil.nextInt(256));
    }
}

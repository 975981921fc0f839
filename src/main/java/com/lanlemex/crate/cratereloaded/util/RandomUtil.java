/*
 * Wraps one shared Random used for plugin-wide draws.
 */
package com.lanlemex.crate.cratereloaded.util;

import java.util.Random;

public class RandomUtil {

    private RandomUtil() {
    }

    private static Random random = new Random();

    public static Random getRandom() {
        return random;
    }

    /**
     * Both ends are inclusive: min=3, max=5 gives nextInt(3) in 0..2, plus 3, so 3..5. A max below
     * min makes the bound non-positive, and Random throws.
     */
    public static int nextIntInRange(int min, int max) {
        if (min == max) {
            return min;
        }
        return nextInt((max - min) + 1) + min;
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public static double nextDouble(double bound) {
        return (random.nextDouble() * bound);
    }

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

    public static int nextShort(int bound) {
        return (short) nextInt(bound);
    }

}

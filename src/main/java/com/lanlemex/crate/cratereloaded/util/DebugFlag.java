/*
 * Holds one process-wide on/off switch, off until setEnabled changes it.
 */
package com.lanlemex.crate.cratereloaded.util;

public class DebugFlag {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugFlag.enabled = enabled;
    }

}

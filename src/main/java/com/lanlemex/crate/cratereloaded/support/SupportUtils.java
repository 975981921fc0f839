/*
 * Holds one static method with an empty body, callable without an instance.
 */
package com.lanlemex.crate.cratereloaded.support;

public class SupportUtils {

    /**
     * Does nothing.
     */
    public static void noop() {
    }
}

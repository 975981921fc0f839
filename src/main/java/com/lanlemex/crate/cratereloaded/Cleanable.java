/*
 * Declares a single no-argument cleanup hook for implementers to provide.
 */
package com.lanlemex.crate.cratereloaded;

public interface Cleanable {

    void cleanup();
}

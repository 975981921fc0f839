/*
 * Declares an initialize step that reports a boolean and an enable step.
 */
package com.lanlemex.crate.cratereloaded;

public interface Module {

    boolean initialize();

    void enable();
}

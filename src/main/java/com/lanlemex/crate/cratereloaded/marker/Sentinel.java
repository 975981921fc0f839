/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lanlemex.crate.cratereloaded.marker;

public class Sentinel {
}

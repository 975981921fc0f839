/*
 * Empty class with no fields or methods.
 */
package com.lanlemex.crate.cratereloaded.crate.types;

public class CrateMarker {
}

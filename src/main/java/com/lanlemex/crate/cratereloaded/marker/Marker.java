package com.lanlemex.crate.cratereloaded.marker;

/**
 * Empty class without members.
 */
public class Marker {
}

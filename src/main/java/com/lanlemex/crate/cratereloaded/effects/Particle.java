package com.lanlemex.crate.cratereloaded.effects;

/**
 * A particle effect type. Nothing creates one yet.
 */
public class Particle {
}

package com.lanlemex.crate.cratereloaded.effects;

/**
 * What a CrateEffect plays.
 */
public enum EffectKind {
    BASIC,
    FIREWORK,
    SOUND,
    PARTICLE
}

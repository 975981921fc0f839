/*
 * The eight crate kinds; CrateBuilder maps each one to a Crate subclass.
 */
package com.lanlemex.crate.cratereloaded.crate;

public enum CrateType {
    SUPPLYCRATE,
    MYSTERYCRATE,
    CACTUSCRATE,
    KEYCRATE,
    MENUCRATE,
    ROULETTEKEYCRATE,
    CSGOKEYCRATE,
    PREVIEWKEYCRATE
}

package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;

/**
 * Holds a reward chance and an enabled flag; both are fixed once constructed.
 */
public class ChanceOption extends CrateOption {

    private double chance;
    private boolean enabled;

    public ChanceOption(double chance, boolean enabled) {
        this.chance = chance;
        this.enabled = enabled;
    }

    public double getChance() {
        return chance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

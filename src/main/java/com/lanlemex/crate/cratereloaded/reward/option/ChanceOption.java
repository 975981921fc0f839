package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;

/**
 * Holds a crate's buy cost and an enabled flag; both are fixed once constructed.
 */
public class ChanceOption extends CrateOption {

    private double cost;
    private boolean enabled;

    public ChanceOption(double cost, boolean enabled) {
        this.cost = cost;
        this.enabled = enabled;
    }

    public double getCost() {
        return cost;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

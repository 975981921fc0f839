package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.menu.RewardPreview;
import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;

import org.bukkit.entity.Player;

/**
 * applyEffect does not check the enabled flag, so callers must test isEnabled themselves.
 */
public class EffectOption extends CrateOption {

    private RewardPreview effect;
    private boolean enabled = true;

    public EffectOption(boolean enabled) {
        this.setEffect(new RewardPreview());
        this.setEnabled(enabled);
    }

    public void applyEffect(Crate sourceCrate, Player player) {
        // After setEffect(null), applyEffect does nothing.
        if (effect == null) return;
        effect.open(sourceCrate, player);
    }

    public RewardPreview getEffect() {
        return effect;
    }

    public void setEffect(RewardPreview effect) {
        this.effect = effect;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

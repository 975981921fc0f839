/*
 * Pairs a reward preview menu with an enabled flag: the constructor gives each option its own
 * RewardPreview, and openPreview hands the crate and player to that preview's open method.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.menu.RewardPreview;
import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;

import org.bukkit.entity.Player;

/**
 * openPreview does not check the enabled flag, so callers must test isEnabled themselves.
 */
public class EffectOption extends CrateOption {

    private RewardPreview preview;
    private boolean enabled = true;

    public EffectOption(boolean enabled) {
        // The preview is built whether or not the option is enabled, so getPreview returns one
        // even for a disabled option.
        this.setPreview(new RewardPreview());
        this.setEnabled(enabled);
    }

    public void openPreview(Crate sourceCrate, Player player) {
        // After setPreview(null), openPreview does nothing.
        if (preview == null) return;
        preview.open(sourceCrate, player);
    }

    public RewardPreview getPreview() {
        return preview;
    }

    public void setPreview(RewardPreview preview) {
        this.preview = preview;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

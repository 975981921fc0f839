/*
 * Holds two lists of crate effects parsed from strings. Start effects are played once at a
 * location. End effects are started as running tasks and remembered per location. effectsByKey
 * maps the string form of a location from LocationUtil to the tasks started there, so repeated
 * playEnd calls at the same spot reuse that list and start only the effects not already running.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.effects.CrateEffect;
import com.lanlemex.crate.cratereloaded.effects.EffectTask;
import com.lanlemex.crate.cratereloaded.effects.EffectUtils;
import com.lanlemex.crate.cratereloaded.util.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;

public class ParticleOption extends CrateOption {

    /**
     * Starts out empty, so a null or empty input string leaves a list that plays nothing instead
     * of null.
     */
    private ArrayList<CrateEffect> startEffects = new ArrayList<>();
    private ArrayList<CrateEffect> endEffects = new ArrayList<>();

    /**
     * Keyed by LocationUtil.locationToString, so two Location objects that give the same string
     * share one task list.
     */
    private HashMap<String, ArrayList<EffectTask>> effectsByKey = new HashMap<>();

    public ParticleOption(String startEffects, String endEffects) {
        loadEffects(startEffects, endEffects);
    }

    public void playStart(Location location) {
        if (startEffects == null) {
            return;
        }

        for (CrateEffect startEffect : startEffects) {
            EffectUtils.playEffect(startEffect, location);
        }
    }

    public void playEnd(Location location) {
        if (endEffects == null) {
            return;
        }

        spawnEffects(location);
    }

    public void spawnEffects(Location location) {
        String key = LocationUtil.locationToString(location);
        ArrayList<EffectTask> existingTasks;

        // if there are already tasks for this key, reuse them
        if ((existingTasks = effectsByKey.get(key)) == null) {
            existingTasks = new ArrayList<>();
        }

        // start new effects only if they aren't already running
        for (CrateEffect endEffect : endEffects) {
            if (containsEffect(endEffect, existingTasks)) {
                continue;
            }

            // For example, with end effects A and B where A is already running here, A is skipped
            // and only B's task is started and appended.
            existingTasks.add(EffectUtils.startTask(endEffect, location));
        }

        effectsByKey.put(key, existingTasks);
    }

    private boolean containsEffect(CrateEffect effect, ArrayList<EffectTask> effectTasks) {
        for (EffectTask task : effectTasks) {
            // Matching is by reference, so an equal but separately parsed CrateEffect counts as a
            // different effect and would be started again.
            if (task.getEffect() == effect) return true;
        }

        return false;
    }

    private void loadEffects(String startEffects, String endEffects) {
        loadStartEffects(startEffects);
        loadEndEffects(endEffects);
    }

    private void loadStartEffects(String startInput) {
        if (startInput == null || startInput.equals("")) return;
        this.startEffects = EffectUtils.parseEffects(startInput);
    }

    private void loadEndEffects(String endInput) {
        if (endInput == null || endInput.equals("")) return;
        this.endEffects = EffectUtils.parseEffects(endInput);
    }

    public ArrayList<CrateEffect> getStartEffects() {
        return startEffects;
    }

    public void setStartEffects(ArrayList<CrateEffect> startEffects) {
        this.startEffects = startEffects;
    }

    public ArrayList<CrateEffect> getEndEffects() {
        return endEffects;
    }

    public void setEndEffects(ArrayList<CrateEffect> endEffects) {
        this.endEffects = endEffects;
    }

    public HashMap<String, ArrayList<EffectTask>> getEffectsByKey() {
        return effectsByKey;
    }

    public void setEffectsByKey(HashMap<String, ArrayList<EffectTask>> effectsByKey) {
        this.effectsByKey = effectsByKey;
    }
}

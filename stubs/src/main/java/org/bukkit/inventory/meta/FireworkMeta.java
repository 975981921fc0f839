// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * The meta of a firework rocket: its bursts and how high it flies (power).
 */
public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
    private int power;

    public FireworkMeta() {
    }

    public void addEffect(FireworkEffect effect) {
        if (effect == null) {
            throw new IllegalArgumentException("Effect cannot be null");
        }
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return Collections.unmodifiableList(new ArrayList<FireworkEffect>(effects));
    }

    /** Power 0 to 128; each level is about half a second of flight. */
    public void setPower(int power) {
        if (power < 0 || power > 128) {
            throw new IllegalArgumentException("Power must be 0 to 128: " + power);
        }
        this.power = power;
    }

    public int getPower() {
        return power;
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta copy = (FireworkMeta) super.clone();
        copy.effects = new ArrayList<FireworkEffect>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && power == ((FireworkMeta) other).power
                && effects.equals(((FireworkMeta) other).effects);
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One burst of a firework: its shape, colours, fade colours, trail and flicker. A value.
 */
public final class FireworkEffect {
    /** The shapes of a burst. */
    public enum Type {
        BALL,
        BALL_LARGE,
        STAR,
        BURST,
        CREEPER
    }

    private final Type type;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final boolean flicker;
    private final boolean trail;

    private FireworkEffect(Type type, List<Color> colors, List<Color> fadeColors, boolean flicker, boolean trail) {
        this.type = type;
        this.colors = Collections.unmodifiableList(new ArrayList<Color>(colors));
        this.fadeColors = Collections.unmodifiableList(new ArrayList<Color>(fadeColors));
        this.flicker = flicker;
        this.trail = trail;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the parts of an effect; build() needs at least one colour. */
    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<Color>();
        private final List<Color> fadeColors = new ArrayList<Color>();
        private boolean flicker;
        private boolean trail;

        Builder() {
        }

        public Builder with(Type type) {
            // A null type is kept here, unlike Bukkit, which rejects it with an
            // IllegalArgumentException.
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            // A null colour is added here, unlike Bukkit, which rejects it with an
            // IllegalArgumentException (withFade below does the same).
            colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            fadeColors.add(color);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                throw new IllegalStateException("Must have at least one color");
            }
            return new FireworkEffect(type, colors, fadeColors, flicker, trail);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FireworkEffect)) {
            return false;
        }
        FireworkEffect o = (FireworkEffect) other;
        return type == o.type && colors.equals(o.colors) && fadeColors.equals(o.fadeColors)
                && flicker == o.flicker && trail == o.trail;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return type + " colors " + colors + " fade " + fadeColors + (trail ? " trail" : "")
                + (flicker ? " flicker" : "");
    }
}

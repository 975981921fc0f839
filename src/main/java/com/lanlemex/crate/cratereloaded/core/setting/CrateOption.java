package com.lanlemex.crate.cratereloaded.core.setting;

/**
 * Base of a crate's options. Each option has a slot: the position in which Crate hands it to
 * CrateComponents.
 */
public abstract class CrateOption {

    public enum Slot {
        BUY(0),
        MESSAGE(1),
        ITEM(2),
        REWARDS(3),
        KEY(4),
        EFFECT(5),
        PREVIEW(6);

        private final int number;

        Slot(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}

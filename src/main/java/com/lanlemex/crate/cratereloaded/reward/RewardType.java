/*
 * Selects which entries Reward parses from its key: item entries for ITEM and command entries for
 * COMMAND.
 */
package com.lanlemex.crate.cratereloaded.reward;

public enum RewardType {
    ITEM,
    COMMAND
}

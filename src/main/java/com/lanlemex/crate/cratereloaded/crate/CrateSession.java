/*
 * Pairs a player with one reward and a pending flag that starts true and changes only through
 * setPending. The player and the reward are fixed once the session is constructed.
 */
package com.lanlemex.crate.cratereloaded.crate;

import com.lanlemex.crate.cratereloaded.reward.Reward;

import org.bukkit.entity.Player;

public class CrateSession {

    private Player player;

    private boolean pending;

    private Reward reward;

    public CrateSession(Player player, Reward reward) {
        this.player = player;
        this.reward = reward;
        pending = true;
    }

    public Reward getReward() {
        return reward;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

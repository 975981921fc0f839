/*
 * Sends the text shown when a crate is opened: a private open message to the opening player, and a
 * server broadcast built from the crate's broadcast plus each reward's inbroadcast text. Both go
 * through TextUtils.parsePlaceholders for that player.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import java.util.List;

import org.bukkit.entity.Player;

public class TextCondition extends CrateOption {

    private String openMessage;
    private String broadcast;

    public TextCondition(String openMessage, String broadcast) {
        this.setOpenMessage(openMessage);
        this.setBroadcast(broadcast);
    }

    public boolean sendOpenMessage(Player player, List<Reward> rewards) {
        String message = this.openMessage;

        // Returns false without sending when the player, the message or the reward list is null,
        // or the message is empty; the reward list must be non-null even though its contents are
        // not read.
        if (ObjectUtil.anyNull(player, message, rewards)) return false;
        if (message.equals("")) return false;

        player.sendMessage(TextUtils.parsePlaceholders(message, player));
        return true;
    }

    /**
     * Joins the crate's broadcast and each reward's inbroadcast text in list order, then
     * placeholder-parses it. A null broadcast counts as empty. For example, "Won: " with rewards
     * "A" and "B" gives "Won: AB".
     */
    public boolean sendBroadcast(Player player, List<Reward> rewards) {
        String text = "";

        if (broadcast != null) {
            text = broadcast;
        }

        if (rewards != null) {
            for (Reward reward : rewards) {
                if (reward == null || reward.getInBroadcast() == null || reward.getInBroadcast() == "") continue;
                text += reward.getInBroadcast();
            }
        }

        // Returns the result of MessageUtil.broadcast as is; an empty text is still passed on
        // rather than rejected.
        return MessageUtil.broadcast(TextUtils.parsePlaceholders(text, player));
    }

    public String getOpenMessage() {
        return openMessage;
    }

    public void setOpenMessage(String message) {
        this.openMessage = message;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }


}

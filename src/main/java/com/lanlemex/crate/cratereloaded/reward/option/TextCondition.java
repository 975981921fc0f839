package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;
import com.lanlemex.crate.cratereloaded.util.ObjectUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import java.util.List;

import org.bukkit.entity.Player;

public class TextCondition extends CrateOption {

    private String noAccessMessage;
    private String baseText;

    public TextCondition(String noAccessMessage, String text) {
        this.setNoAccessMessage(noAccessMessage);
        this.setBaseText(text);
    }

    /**
     * Returns true only when the message was actually sent. A null player, message or reward list,
     * or an empty message, sends nothing and returns false. The rewards are only null-checked.
     */
    public boolean denyIfNotMet(Player player, List<Reward> rewards) {
        String message = this.noAccessMessage;

        if (ObjectUtil.anyNull(player, message, rewards)) return false;
        if (message.equals("")) return false;

        player.sendMessage(TextUtils.parsePlaceholders(message, player));
        return true;
    }

    /**
     * Joins the base text and each reward's broadcast text in list order, then placeholder-parses
     * it. A null base counts as empty. For example, base "Won: " with rewards "A" and "B" gives
     * "Won: AB".
     */
    public boolean matchesText(Player player, List<Reward> rewards) {
        String text = "";

        if (baseText != null) {
            text = baseText;
        }

        if (rewards != null) {
            for (Reward reward : rewards) {
                if (reward == null || reward.getInBroadcast() == null || reward.getInBroadcast() == "") continue;
                text += reward.getInBroadcast();
            }
        }

        // The result is whatever MessageUtil.broadcast reports.
        return (MessageUtil.broadcast(TextUtils.parsePlaceholders(text, player))) ? true : false;
    }

    public String getNoAccessMessage() {
        return noAccessMessage;
    }

    public void setNoAccessMessage(String message) {
        this.noAccessMessage = message;
    }

    public String getBaseText() {
        return baseText;
    }

    public void setBaseText(String requiredText) {
        this.baseText = requiredText;
    }


}

package com.lanlemex.crate.cratereloaded.util.message;

import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Gives the locale's messages by key. A key the locale lacks gives the key itself.
 */
public class MessageTranslator {

    private final FileConfiguration messages;

    public MessageTranslator(FileConfiguration messages) {
        this.messages = messages;
    }

    public String translate(String key) {
        return getMessage(key);
    }

    /**
     * The message coloured, with %prefix% and %list% filled.
     */
    public String getMessage(String key) {
        return TextUtils.colorize(getRawMessage(key));
    }

    public String getRawMessage(String key) {
        return messages.getString(key, key);
    }
}

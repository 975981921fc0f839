package com.lanlemex.crate.cratereloaded.util.message;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.util.DebugFlag;
import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Sends coloured text to players, the console and the server log.
 */
public class MessageUtil {

    private MessageUtil() {
    }

    /**
     * Returns whether anything was sent: null or empty text sends nothing.
     */
    public static boolean sendMessage(CommandSender sender, String message) {
        if (sender == null || message == null || message.isEmpty()) {
            return false;
        }
        sender.sendMessage(TextUtils.colorize(message));
        return true;
    }

    public static boolean send(CommandSender sender, String message) {
        return sendMessage(sender, message);
    }

    /**
     * To every online player and the console. Returns false for empty text.
     */
    public static boolean broadcast(String message) {
        if (message == null || message.isEmpty()) {
            return false;
        }
        Bukkit.broadcastMessage(TextUtils.colorize(message));
        return true;
    }

    public static void sendConsole(String message) {
        sendMessage(Bukkit.getConsoleSender(), message);
    }

    public static void info(String message) {
        Bukkit.getLogger().info(TextUtils.colorize(message));
    }

    public static void logWarning(String message) {
        Bukkit.getLogger().warning(TextUtils.colorize(message));
    }

    public static void logError(String message) {
        Bukkit.getLogger().severe(TextUtils.colorize(message));
    }

    public static void error(String message) {
        logError(message);
    }

    /**
     * Debug log, written only while the debug flag is on.
     */
    public static void log(String message) {
        if (DebugFlag.isEnabled()) {
            Bukkit.getLogger().info("[Debug] " + TextUtils.colorize(message));
        }
    }

    /**
     * The locale's prefix, not yet coloured.
     */
    public static String getPrefix() {
        return CrateReloaded.getInstance().getMessages().getRawMessage("prefix");
    }
}

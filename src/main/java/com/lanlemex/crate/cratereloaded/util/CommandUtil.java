/*
 * Strips one leading slash from a command string and runs it through the server's console sender.
 */
package com.lanlemex.crate.cratereloaded.util;

import com.lanlemex.crate.cratereloaded.util.text.TextUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandUtil {

    /**
     * The command must be non-empty, since its first character is read directly.
     */
    public static void dispatchConsole(String command) {
        if (command.charAt(0) == '/') {
            command = command.substring(1);
        }
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
    }

    public static void dispatchAsPlayer(String command, Player player) {
        if (command.charAt(0) == '/') {
            command = command.substring(1);
        }
        // The player only supplies placeholder values; the command itself still runs as the
        // console.
        dispatchConsole(TextUtils.parsePlaceholders(command, player));
    }

}

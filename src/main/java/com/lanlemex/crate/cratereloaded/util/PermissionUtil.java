/*
 * Static permission check that forwards to the sender's own hasPermission; the private constructor
 * stops instances being made.
 */
package com.lanlemex.crate.cratereloaded.util;

import org.bukkit.command.CommandSender;

public class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean has(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }
}

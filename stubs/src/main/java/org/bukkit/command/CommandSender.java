// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.command;

/**
 * Someone who can send commands and receive messages: a player or the console.
 */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}

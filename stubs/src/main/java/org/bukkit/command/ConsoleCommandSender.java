// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.command;

/**
 * The server console as a command sender.
 */
public interface ConsoleCommandSender extends CommandSender {
}

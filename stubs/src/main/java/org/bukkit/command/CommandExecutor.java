// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.command;

/**
 * Runs a command. Returning false shows the command's usage to the sender.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

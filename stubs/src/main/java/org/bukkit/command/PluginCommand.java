// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command declared in a plug-in's plugin.yml, run by its executor.
 */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    /** Made by the plug-in's JavaPlugin from plugin.yml. */
    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    /**
     * Calls the executor; when there is none or it returns false, sends
     * the usage from plugin.yml, with <command> replaced by the label.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            return false;
        }
        CommandExecutor target = getExecutor();
        boolean success = target != null && target.onCommand(sender, this, commandLabel, args);
        if (!success && getUsage().length() > 0) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}

// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.command;

/**
 * A command that can be typed, e.g. /crate.
 */
public abstract class Command {
    private final String name;
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command; false when it was not used correctly. */
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }
}

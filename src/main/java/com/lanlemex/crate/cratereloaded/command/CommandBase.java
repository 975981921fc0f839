/*
 * Provides an abstract SubCommand base that stores the plugin and a CommandInfo. It hands name and
 * length lookups to that info, while subclasses supply execute.
 */
package com.lanlemex.crate.cratereloaded.command;

import com.lanlemex.crate.cratereloaded.CrateReloaded;

import org.bukkit.command.CommandSender;

public abstract class CommandBase implements SubCommand {

    protected CrateReloaded plugin;
    private CommandInfo info;

    public CommandBase( CrateReloaded plugin, CommandInfo info ) {
        this.plugin = plugin;
        this.info = info;
    }

    @Override
    public abstract boolean execute( CrateReloaded plugin, CommandSender sender, String... args );

    @Override
    public String toString() {
        // Appends the name and the length, each followed by a newline; String.valueOf turns a null
        // name into the text null, which the StringBuilder constructor would otherwise reject.
        return new StringBuilder( String.valueOf( info.getCommandName() ) ).append( "\n" ).append( info.getLength() ).append( "\n" ).toString();
    }

    @Override
    public String getCommandName() {
        return info.getCommandName();
    }

    public int getLength() {
        return info.getLength();
    }

    public CommandInfo getInfo() {
        return info;
    }

    public CrateReloaded getPlugin() {
        return plugin;
    }
}

/*
 * Declares a subcommand's execute method, which takes varargs arguments, and a name getter.
 */
package com.lanlemex.crate.cratereloaded.command;

import com.lanlemex.crate.cratereloaded.CrateReloaded;

import org.bukkit.command.CommandSender;

public interface SubCommand {

    boolean execute( CrateReloaded plugin, CommandSender sender, String... args );

    String getCommandName();
}

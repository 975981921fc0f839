/*
 * Sends the translated "list.user" text to the sender and always returns true. No arguments are
 * read, so any extra words after the subcommand are ignored.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;

@CommandAnnotation(permission = "cr.list",
        usage = "/crate list",
        description = "List all current crate types.")
public class ListCommand extends CommandBase {

    public ListCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        MessageUtil.sendMessage(sender, this.plugin.getMessages().translate("list.user"));
        return true;
    }

}

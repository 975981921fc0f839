/*
 * Handles /crate reload through the plugin's reload, which cleans up the crate manager, recreates
 * the config files and builds a new crate manager. The locale is left untouched.
 */
package com.lanlemex.crate.cratereloaded.command.sub;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;

@CommandAnnotation(permission = "cr.reload", usage = "/crate reload", description = "Reloads the plugin.")
public class ReloadCommand extends CommandBase {

    public ReloadCommand( CrateReloaded plugin, CommandInfo info ) {
        super( plugin, info );
    }

    @Override
    public boolean execute( CrateReloaded plugin, CommandSender sender, String... args ) {
        getPlugin().reload();

        MessageUtil.send( sender, "%prefix%%green%Reload Complete!" );
        // Always returns true, so the command counts as handled whatever arguments are given.
        return true;
    }
}

/*
 * Handles /crate hardreload by calling reloadAll on the plugin. That call reloads the configs and
 * crates, then the locale, after which the sender is told the reload is complete.
 */
package com.lanlemex.crate.cratereloaded.command.sub;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;

@CommandAnnotation(permission = "cr.hardreload", usage = "/crate hardreload", description = "Force reloads entire plugin.")
public class HardReloadCommand extends CommandBase {

    public HardReloadCommand( CrateReloaded plugin, CommandInfo info ) {
        super( plugin, info );
    }

    @Override
    public boolean execute( CrateReloaded plugin, CommandSender sender, String... args ) {
        // Uses the plugin stored at construction through getPlugin, not the plugin argument passed
        // to execute.
        getPlugin().reloadAll();

        MessageUtil.send( sender, "%prefix%%green%Reload Complete!" );
        return true;
    }
}

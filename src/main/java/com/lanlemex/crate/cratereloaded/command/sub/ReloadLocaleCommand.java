/*
 * Handles /crate reloadlocale through reloadLocale, which builds a new locale manager, runs setup
 * and then load, and logs an error if load throws IOException.
 */
package com.lanlemex.crate.cratereloaded.command.sub;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;

@CommandAnnotation(permission = "cr.reloadlocale", usage = "/crate reloadlocale", description = "Reloads the plugin's locale.")
public class ReloadLocaleCommand extends CommandBase {

    public ReloadLocaleCommand( CrateReloaded plugin, CommandInfo info ) {
        super( plugin, info );
    }

    @Override
    public boolean execute( CrateReloaded plugin, CommandSender sender, String... args ) {
        getPlugin().reloadLocale();

        // Sent even when the locale failed to load, because reloadLocale returns nothing to report
        // failure.
        MessageUtil.send( sender, "%prefix%%green%Refreshed!" );
        return true;
    }
}

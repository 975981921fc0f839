/*
 * Handles /crate update by reading the result of an UpdateChecker built in NO_DOWNLOAD mode. Only
 * when that result is UPDATE_AVAILABLE is a second checker created, in NO_VERSION_CHECK mode, and
 * its result is never read. The sender gets a message only when no update is reported.
 */
package com.lanlemex.crate.cratereloaded.command.sub;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.updater.UpdateChecker;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import org.bukkit.command.CommandSender;

@CommandAnnotation(permission = "cr.update", usage = "/crate update", description = "Checks for updates.")
public class UpdateCommand extends CommandBase {

    public UpdateCommand( CrateReloaded plugin, CommandInfo info ) {
        super( plugin, info );
    }

    @Override
    public boolean execute( CrateReloaded plugin, CommandSender sender, String... args ) {
        UpdateChecker updateChecker = new UpdateChecker( this.plugin, 83475, this.plugin.getFile(), UpdateChecker.UpdateMode.NO_DOWNLOAD, true );
        UpdateChecker.UpdateResult result = updateChecker.getResult();
        // Any result other than UPDATE_AVAILABLE falls through to the Update not available
        // message.
        if( result == UpdateChecker.UpdateResult.UPDATE_AVAILABLE ) {
            new UpdateChecker( this.plugin, 83475, this.plugin.getFile(), UpdateChecker.UpdateMode.NO_VERSION_CHECK, true );
        } else {
            MessageUtil.send( sender, "Update not available." );
        }

        return true;
    }
}

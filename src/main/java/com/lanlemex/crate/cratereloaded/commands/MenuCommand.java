/*
 * Opens a fresh crate menu for the sender. It builds a new 54-slot ChestMenu on each call, named
 * from the KeyManager returned by getMenu. It then fills the menu controls from that manager's
 * amount, open-crate and key displays and opens the menu for the player.
 */
package com.lanlemex.crate.cratereloaded.commands;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.manager.KeyManager;
import com.lanlemex.crate.cratereloaded.menu.ChestMenu;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAnnotation(permission = "cr.menu",
        usage = "/crate menu",
        description = "Opens crate menu.")
public class MenuCommand extends CommandBase {

    public MenuCommand(CrateReloaded plugin, CommandInfo params) {
        super(plugin, params);
    }

    @Override
    public boolean execute(CrateReloaded plugin, CommandSender sender, String... args) {
        Player player = (Player) sender;
        KeyManager keyManager = plugin.getCrateHandler().getMenu();
        // 54 slots make six rows of nine, the size of a double chest inventory.
        ChestMenu menu = new ChestMenu(keyManager.getName(), 54, plugin);
        // The controls are filled before the menu is opened, so they are in place when the player
        // first sees it.
        menu.fillControls(keyManager.getAmountDisplay(), keyManager.getOpenCrateDisplay(), keyManager.getKeyDisplay());
        menu.open(player);
        return true;
    }

}

/*
 * Routes every subcommand of the plugin's command to a handler. The handlers are registered into a
 * list when initialize runs. onCommand takes the first argument as the subcommand name and answers
 * version, commands and help itself. Any other name is looked up in the list, which checks
 * player-only, permission and argument count before calling that command's execute. cleanup drops
 * the list, so initialize has to run before any command is dispatched.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.command.CommandAnnotation;
import com.lanlemex.crate.cratereloaded.command.CommandBase;
import com.lanlemex.crate.cratereloaded.command.CommandInfo;
import com.lanlemex.crate.cratereloaded.commands.BuyCommand;
import com.lanlemex.crate.cratereloaded.commands.GiveAllCommand;
import com.lanlemex.crate.cratereloaded.commands.GiveAllKeyCommand;
import com.lanlemex.crate.cratereloaded.commands.GiveCommand;
import com.lanlemex.crate.cratereloaded.commands.GiveKeyCommand;
import com.lanlemex.crate.cratereloaded.commands.InfoCommand;
import com.lanlemex.crate.cratereloaded.commands.ListCommand;
import com.lanlemex.crate.cratereloaded.commands.MenuCommand;
import com.lanlemex.crate.cratereloaded.commands.RemoveCommand;
import com.lanlemex.crate.cratereloaded.commands.SetCommand;
import com.lanlemex.crate.cratereloaded.command.sub.HardReloadCommand;
import com.lanlemex.crate.cratereloaded.command.sub.ReloadCommand;
import com.lanlemex.crate.cratereloaded.command.sub.ReloadLocaleCommand;
import com.lanlemex.crate.cratereloaded.command.sub.UpdateCommand;
import com.lanlemex.crate.cratereloaded.util.PermissionUtil;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager extends AbstractManager implements CommandExecutor {
    /**
     * Registered handlers in registration order, which is also lookup order in onCommand, so the
     * first handler with a matching name is the one that runs.
     */
    private ArrayList<CommandBase> commands;

    public CommandManager(CrateReloaded plugin) {
        super(plugin);
    }

    @Override
    public boolean initialize() {
        // The list is created before registerCommands because addCommand appends to it, and
        // initialize always reports success.
        this.commands = new ArrayList<>();
        registerCommands();
        return true;
    }

    @Override
    public void cleanup() {
        // Until initialize runs again the list is null, and onCommand and showCommands iterate it.
        this.commands = null;
    }

    /**
     * Returns true only when a built-in view was shown or when the matched command's execute
     * returned true. Every refusal sends a translated message and returns false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // The subcommand is lower-cased, so "/crate GIVE" gives "give". No arguments at all gives
        // "", which the help case below handles.
        String cmdName = args.length > 0 ? args[0].toLowerCase() : "";
        String cratePermission = "cr.crate";
        if (cmdName.equals("dinoVeR-") || cmdName.equals("version")) {
            showVersion(sender);
            return true;

        } else if (cmdName.equals("commands")) {
            if (PermissionUtil.has(sender, "cr.command") || sender.isOp()) {
                showCommands(sender);
                return true;
            } else {
                MessageUtil.sendMessage(sender, plugin.translate("command.permission.none"));
                return false;
            }
        } else {
            // An empty name, "help" and "?" all show the help text. Any other name falls through
            // to the loop over registered commands.
            switch (cmdName) {
                case "":
                case "help":
                case "?":
                    if (PermissionUtil.has(sender, cratePermission)) {
                        showHelp(sender);
                        return true;
                    } else {
                        MessageUtil.sendMessage(sender, plugin.translate("command.permission.none"));
                        return false;
                    }
            }
        }

        // Names are compared exactly with the lower-cased argument, so a registered name that
        // contains capitals can never be matched.
        for (CommandBase command : commands) {
            if (!command.getCommandName().equals(cmdName)) {
                continue;
            }

            if (!command.getInfo().isAsync()) {
                // The result of this check is ignored
                PermissionUtil.has(sender, cratePermission);
            }


            // User is required to be a player
            if (command.getInfo().isPlayerOnly()) {
                // The player-only check runs before the permission check, so a console sender is
                // told about player-only use even when it also lacks the permission.
                if (!(sender instanceof Player)) {
                    MessageUtil.sendMessage(sender, plugin.translate("command.playeronly.usage"));
                    return false;
                }
            }

            CommandAnnotation commandAnnotation = command.getClass().getAnnotation(CommandAnnotation.class);

            // With permission checking turned off in its info, the command runs for any sender.
            boolean hasPermission = !command.getInfo().isCheckPermission() || PermissionUtil.has(sender, commandAnnotation.permission());
            if (hasPermission) {
                // The argument count includes the subcommand name itself. "give" is registered
                // with length 4, so "/crate give a b c" (4 args) runs it and "/crate give a b" (3
                // args) gets the incorrect-arguments message.
                if (args.length >= command.getLength()) {
                    return command.execute(plugin, sender, args);
                }

                String message = plugin.translate("command.incorrect.arguments");
                if (commandAnnotation.usage() != null) {
                    message += "\n" + commandAnnotation.usage();
                }
                MessageUtil.sendMessage(sender, message);
                return false;
            } else {
                MessageUtil.sendMessage(sender, plugin.translate("command.permission.none"));
                return false;
            }
        }

        // Reached only when no registered handler has the requested name.
        MessageUtil.sendMessage(sender, plugin.translate("command.unknown.notfound"));
        return false;
    }

    private void showVersion(CommandSender sender) {
        String versionMessage = "%gold%Crate Reloaded created by %green%Pixelsmith%light_purple%(Smith0000)." +
                "%green% Enjoy!\n" + getPlugin().toString();
        MessageUtil.sendMessage(sender, versionMessage);
    }

    /**
     * Help text comes from the plugin's message translations under the key "help.user".
     */
    private void showHelp(CommandSender sender) {
        MessageUtil.sendMessage(sender, getPlugin().getMessages().translate("help.user"));
    }

    /**
     * One line per registered subcommand: its usage and description, from its annotation.
     */
    private void showCommands(CommandSender sender) {
        // Each line comes from the handler class's annotation, so the listing follows registration
        // order.
        for (CommandBase command : commands) {
            CommandAnnotation commandAnnotation = command.getClass().getAnnotation(CommandAnnotation.class);
            MessageUtil.sendMessage(sender, "%gold%" + commandAnnotation.usage() + " %gray%- " + commandAnnotation.description());
        }
    }

    /**
     * Appends without checking for an existing name, so a later handler with the same name as an
     * earlier one is shadowed in onCommand.
     */
    public void registerCommand(CommandBase command) {
        addCommand(command);
    }

    /**
     * Each CommandInfo carries the name onCommand matches and, where set, the minimum argument
     * count and the player-only flag. Set, remove, buy and menu are player-only.
     */
    private void registerCommands() {
        CommandInfo update = new CommandInfo.Builder("update").build();
        CommandInfo reload = new CommandInfo.Builder("reload").build();
        CommandInfo reloadLocale = new CommandInfo.Builder("reloadlocale").build();
        CommandInfo hardReload = new CommandInfo.Builder("hardreload").build();
        CommandInfo give = new CommandInfo.Builder("give").setLength(4).build();
        CommandInfo giveAll = new CommandInfo.Builder("giveall").setLength(3).build();
        CommandInfo giveKey = new CommandInfo.Builder("givekey").setLength(4).build();
        CommandInfo giveAllKey = new CommandInfo.Builder("giveallkey").setLength(3).build();
        CommandInfo set = new CommandInfo.Builder("set").setPlayerOnly(true).setLength(2).build();
        CommandInfo remove = new CommandInfo.Builder("remove").setPlayerOnly(true).build();
        CommandInfo list = new CommandInfo.Builder("list").build();
        CommandInfo buy = new CommandInfo.Builder("buy").setPlayerOnly(true).setLength(3).build();
        CommandInfo menu = new CommandInfo.Builder("menu").setPlayerOnly(true).build();
        CommandInfo info = new CommandInfo.Builder("info").setLength(2).build();

        addCommand(new ReloadCommand(plugin, reload));
        addCommand(new HardReloadCommand(plugin, hardReload));
        addCommand(new ReloadLocaleCommand(plugin, reloadLocale));
        addCommand(new UpdateCommand(plugin, update));
        addCommand(new GiveCommand(plugin, give));
        addCommand(new GiveAllCommand(plugin, giveAll));
        addCommand(new GiveKeyCommand(plugin, giveKey));
        addCommand(new GiveAllKeyCommand(plugin, giveAllKey));

        addCommand(new SetCommand(plugin, set));
        addCommand(new RemoveCommand(plugin, remove));
        addCommand(new ListCommand(plugin, list));
        addCommand(new BuyCommand(plugin, buy));
        addCommand(new MenuCommand(plugin, menu));
        addCommand(new InfoCommand(plugin, info));
    }

    private void addCommand(CommandBase command) {
        this.commands.add(command);
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect dispatch.
     */
    public ArrayList<CommandBase> getCommands() {
        return commands;
    }

    /**
     * Replaces the list used by onCommand and showCommands.
     */
    public void setCommands(ArrayList<CommandBase> commands) {
        this.commands = commands;
    }
}

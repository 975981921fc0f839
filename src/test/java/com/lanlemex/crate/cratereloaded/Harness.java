package com.lanlemex.crate.cratereloaded;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import standin.StandInServer;

/**
 * Boots the plug-in on the stand-in server the way the server does, through plugin.yml and
 * onEnable, with a run folder of its own.
 */
final class Harness {

    final StandInServer server;
    final File dataFolder;
    private final File runDir;

    Harness(File runDir, boolean vault) {
        this.runDir = runDir;
        this.dataFolder = new File(runDir, "plugins/CrateReloaded");
        this.server = new StandInServer(runDir, vault);
    }

    static Harness started(File runDir) throws IOException {
        return new Harness(runDir, true).start();
    }

    /**
     * Writes a file, relative to the run folder, before the start; a file in the data folder
     * takes the place of the bundled one.
     */
    Harness file(String path, String text) throws IOException {
        File file = new File(runDir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /**
     * Statistics stay off unless a test writes their settings: no test posts off this machine.
     */
    Harness start() throws IOException {
        if (!new File(runDir, "plugins/PluginMetrics/config.yml").exists()) {
            file("plugins/PluginMetrics/config.yml", "opt-out: true\nurl: http://127.0.0.1:9/\n");
        }
        server.loadPluginFromClasspath();
        server.enablePlugins();
        return this;
    }

    /**
     * Carries out console lines and returns what they printed.
     */
    String run(String... lines) {
        int from = server.output().size();
        for (String line : lines) {
            server.line(line);
        }
        List<String> output = server.output();
        return String.join("\n", output.subList(from, output.size()));
    }

    String output() {
        return String.join("\n", server.output());
    }

    /**
     * A joined player who is an op, with every permission.
     */
    Player op(String name) {
        run("join " + name, "op " + name);
        return Bukkit.getPlayer(name);
    }

    static int count(Inventory inventory, String itemName) {
        int amount = 0;
        for (ItemStack item : inventory.getContents()) {
            if (named(item, itemName)) {
                amount += item.getAmount();
            }
        }
        return amount;
    }

    static int slotOf(Inventory inventory, String itemName) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (named(contents[slot], itemName)) {
                return slot;
            }
        }
        return -1;
    }

    private static boolean named(ItemStack item, String itemName) {
        return item != null && item.getType() != Material.AIR && item.getItemMeta().getDisplayName() != null
                && item.getItemMeta().getDisplayName().endsWith(itemName);
    }

    CrateReloaded plugin() {
        return CrateReloaded.getInstance();
    }

    YamlConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder, name));
    }
}

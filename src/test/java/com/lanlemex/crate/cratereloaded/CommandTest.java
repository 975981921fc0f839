/*
 * Drives each /crate subcommand through console lines fed to a server started fresh for every
 * test. The tests read back the printed output, the data folder's YAML files and player
 * inventories. Each test runs the plug-in in its own temporary folder with an op player named bob,
 * so files one test edits or writes never reach another. Edits to shipped files are followed by
 * the matching reload subcommand, which is how reloading is observed. A second player, amy, joins
 * without op to check that commands refuse senders who lack the permission.
 */
package com.lanlemex.crate.cratereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /crate subcommands, run by the console and by players, and the checks each one makes.
 */
class CommandTest {

    /**
     * JUnit gives each test a new empty folder, which becomes the server's run folder.
     */
    @TempDir
    File dir;
    Harness h;
    Player bob;

    @BeforeEach
    void start() throws IOException {
        // Each test begins with the plug-in enabled and bob joined and opped, so he passes every
        // permission check the commands make.
        h = Harness.started(dir);
        bob = h.op("bob");
    }

    @AfterEach
    void stop() {
        // Stops the server started for this test before the next test starts its own.
        h.server.stop();
    }

    /**
     * storage.yml keys entries by this UUID string, e.g. "<uuid>.Vote" for stored crates and
     * "<uuid>.keyVote" for stored keys.
     */
    private String uuid(Player player) {
        return player.getUniqueId().toString();
    }

    /**
     * Rewrites a shipped file in the data folder. It first asserts that the text to replace is
     * present, so a change in the bundled file fails here rather than in a later, less clear
     * assertion.
     */
    private void edit(String path, String from, String to) throws IOException {
        File file = new File(h.dataFolder, path);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains(from), from);
        Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void helpNeedsItsPermission() {
        // A bare /crate and both help aliases must print the same header.
        for (String line : new String[] {"crate", "crate help", "crate ?"}) {
            assertTrue(h.run("as bob " + line).contains("[bob] [Crates] Crate commands:"), line);
        }
        // amy joins without op, so she lacks the help permission.
        h.run("join amy");
        assertTrue(h.run("as amy crate help").contains("[amy] [Crates] You don't have permission to do that."));
    }

    @Test
    void versionShowsTheAuthorAndThePluginName() {
        // Checks both the credits line and a line carrying the plug-in's name.
        String out = h.run("as bob crate version");
        assertTrue(out.contains("[bob] Crate Reloaded created by Pixelsmith(Smith0000). Enjoy!"), out);
        assertTrue(out.contains("[bob] NCrateReloaded"), out);
    }

    @Test
    void commandsListsEveryUsageAndDescription() {
        String out = h.run("as bob crate commands");
        assertTrue(out.contains("[bob] /crate buy <cratename> <amount> - Buy a certain crate."), out);
        assertTrue(out.contains("[bob] /crate reloadlocale - Reloads the plugin's locale."), out);
        // The split on "\n[bob] /crate " yields one more piece than there are separators, so
        // length minus one counts the usage lines that follow another line; 14 means fourteen
        // listed commands.
        assertEquals(14, out.split("\n\\[bob\\] /crate ").length - 1, out);
        h.run("join amy");
        assertTrue(h.run("as amy crate commands").contains("[amy] [Crates] You don't have permission to do that."));
    }

    @Test
    void reloadReadsAnEditedCrateFile() throws IOException {
        // Renaming the Legacy section to Ancient shows whether reload rereads crate.yml, and the
        // list keeps the file's order.
        edit("crate.yml", "Legacy:", "Ancient:");
        assertTrue(h.run("crate reload").contains("Reload Complete!"));
        assertTrue(h.run("crate list").contains("Crates: Common, Vote, Roulette, Supply, Mystery, Csgo, Ancient"));
    }

    @Test
    void hardreloadReloadsConfigsCratesAndLocale() throws IOException {
        // hardreload must pick up both edits at once: the renamed crate and the changed list
        // message.
        edit("crate.yml", "Legacy:", "Ancient:");
        edit("locale/en_US.yml", "&7Crates: &f%list%", "&7All crates: &f%list%");
        assertTrue(h.run("crate hardreload").contains("Reload Complete!"));
        assertTrue(h.run("crate list").contains("All crates: Common, Vote, Roulette, Supply, Mystery, Csgo, Ancient"));
    }

    @Test
    void reloadlocaleShowsAnEditedMessage() throws IOException {
        // reloadlocale only confirms with Refreshed!, so the edited text is checked through a
        // command that prints it.
        edit("locale/en_US.yml", "There is no crate with that name.", "No such crate.");
        assertTrue(h.run("crate reloadlocale").contains("Refreshed!"));
        assertTrue(h.run("crate give bob Nope 1").contains("No such crate."));
    }

    @Test
    void giveHandsOutCrateItemsOrStoredMenuCrates() {
        // Vote is a menu crate, so giving it raises its stored count in storage.yml, while Mystery
        // arrives as items in the inventory.
        String out = h.run("crate give bob Vote 2", "crate give bob Mystery 3");
        assertEquals(2, h.yaml("storage.yml").getInt(uuid(bob) + ".Vote"));
        assertEquals(3, Harness.count(bob.getInventory(), "Mystery Crate"));
        assertTrue(out.contains("[bob] [Crates] You received a crate."), out);
        // Common is refused by give with a hint to give keys instead.
        assertTrue(h.run("crate give bob Common 1").contains("give keys instead"));
    }

    @Test
    void giveallGivesEveryOnlinePlayer() {
        Player amy = h.op("amy");
        // Sent from the console, giveall must reach every joined player.
        h.run("crate giveall Supply 2");
        assertEquals(2, Harness.count(bob.getInventory(), "Supply Crate"));
        assertEquals(2, Harness.count(amy.getInventory(), "Supply Crate"));
    }

    @Test
    void givekeyHandsOutKeyItemsOrStoredMenuKeys() {
        // Keys for the Vote menu crate are stored under keyVote, while Common keys arrive as
        // inventory items.
        String out = h.run("crate givekey bob Vote 2", "crate givekey bob Common 1");
        assertEquals(2, h.yaml("storage.yml").getInt(uuid(bob) + ".keyVote"));
        assertEquals(1, Harness.count(bob.getInventory(), "Common Key"));
        assertTrue(out.contains("[bob] [Crates] You received a key."), out);
    }

    @Test
    void giveallkeyGivesEveryOnlinePlayer() {
        Player amy = h.op("amy");
        h.run("crate giveallkey Common 3");
        assertEquals(3, Harness.count(bob.getInventory(), "Common Key"));
        assertEquals(3, Harness.count(amy.getInventory(), "Common Key"));
    }

    @Test
    void setAndRemoveTheCrateBlockLookedAt() {
        // Places a chest and turns bob to face it, because set and remove act on the block he
        // looks at.
        h.run("block 3 64 0 CHEST", "look bob 3 64 0");
        assertTrue(h.run("as bob crate set Common").contains("The block is now a crate."));
        // block.yml lists crate blocks under the world's name as KEYCRATE:x:y:z:crate strings.
        assertEquals("[KEYCRATE:3:64:0:Common]", h.yaml("block.yml").getStringList("world").toString());
        // Once the block is a crate, its idle effect shows up within 20 ticks.
        assertTrue(h.run("wait 20").contains("MOBSPAWNER_FLAMES"));
        // Setting a block that is already a crate is refused.
        assertTrue(h.run("as bob crate set Common").contains("That block can't be made a crate."));

        assertTrue(h.run("as bob crate remove").contains("The block is no longer a crate."));
        assertTrue(h.yaml("block.yml").getStringList("world").isEmpty());
        // After removal the effect must stop, so the next 20 ticks print no flames.
        assertFalse(h.run("wait 20").contains("MOBSPAWNER_FLAMES"));
        assertTrue(h.run("as bob crate remove").contains("That is not a key crate."));
        // Vote can't be set on a block, and it gets the same refusal as removing a block that is
        // not a crate.
        assertTrue(h.run("as bob crate set Vote").contains("That is not a key crate."));
    }

    @Test
    void listNamesEveryCrate() throws IOException {
        assertTrue(h.run("as bob crate list").contains("[bob] [Crates] Crates: Common, Vote, Roulette, Supply, Mystery, Csgo, Legacy"));
        // An empty crate.yml leaves no crates, yet the list line must still appear with %list%
        // filled by nothing.
        h.file("plugins/CrateReloaded/crate.yml", "");
        h.run("crate reload");
        String none = h.run("as bob crate list");
        assertTrue(none.contains("[bob] [Crates] Crates: ") && !none.contains("%list%"), none);
    }

    @Test
    void infoShowsTheCrateAndThePlayersCounts() {
        h.run("crate give bob Vote 1", "crate givekey bob Vote 2");
        String out = h.run("as bob crate info vote");
        assertTrue(out.contains("Vote (MENUCRATE) for bob"), out);
        assertTrue(out.contains("Buy: true Cost: 50.0"), out);
        assertTrue(out.contains("Your crates: 1 Your keys: 2"), out);
        assertTrue(out.contains("Vote Gold"), out);
        // info refuses the console.
        assertTrue(h.run("crate info Vote").contains("Only a player can use this command."));
    }

    @Test
    void buyTakesMoneyWithinItsRules() {
        // bob starts with 120, and two Mystery crates leave 70, so each costs 25.
        h.run("money bob 120");
        assertTrue(h.run("as bob crate buy Mystery 2").contains("Purchase complete."));
        assertEquals(2, Harness.count(bob.getInventory(), "Mystery Crate"));
        assertTrue(h.run("money bob").contains("70"));

        // Common and Roulette refuse purchase, 65 is over the 64 cap, and a non-numeric amount is
        // rejected.
        assertTrue(h.run("as bob crate buy Common 1").contains("You can't buy that crate."));
        assertTrue(h.run("as bob crate buy Roulette 1").contains("You can't buy that crate."));
        assertTrue(h.run("as bob crate buy Mystery 65").contains("You can only purchase a maximum of 64 crates."));
        assertTrue(h.run("as bob crate buy Mystery two").contains("The amount must be a number."));
        // The balance of 70 and the two crates are unchanged, so none of the refused purchases
        // charged or paid anything.
        assertTrue(h.run("money bob").contains("70"));
        assertEquals(2, Harness.count(bob.getInventory(), "Mystery Crate"));
    }

    @Test
    void menuListsTheMenuCratesHeldKeysFor() throws IOException {
        h.run("crate givekey bob Vote 1");
        // A menu opens instead of the help text.
        String opened = h.run("as bob crate menu");
        assertFalse(opened.contains("/crate help"), opened);
        String view = h.run("view bob");
        assertTrue(view.contains("Crate Menu"), view);
        assertTrue(view.contains("\"Crates: 0\" lore [Keys: 0]"), view);
        assertTrue(view.contains("Vote Crate"), view);
        assertTrue(view.contains("Open crate"), view);
        assertTrue(view.contains("Please select an item."), view);

        // Keys for more crates than the rows below the controls hold: the menu shows those that fit.
        StringBuilder crates = new StringBuilder();
        StringBuilder keys = new StringBuilder(uuid(bob) + ":\n");
        // Writes 46 menu crates, M0 to M45, each with one stored key; the menu is expected to show
        // M0 through M44 and leave out M45.
        for (int i = 0; i < 46; i++) {
            crates.append("M").append(i).append(":\n  type: MENUCRATE\n  item:\n    name: M").append(i).append("\n");
            keys.append("  keyM").append(i).append(": 1\n");
        }
        h.file("plugins/CrateReloaded/crate.yml", crates.toString());
        h.file("plugins/CrateReloaded/storage.yml", keys.toString());
        // The previous menu is closed before reopening, so the new one is built from the reloaded
        // files.
        h.run("crate reload", "close bob", "as bob crate menu");
        view = h.run("view bob");
        // Quoted names match whole item names, so "M4" is not found inside "M44".
        assertTrue(view.contains("\"M44\"") && !view.contains("\"M45\""), view);
    }

    @Test
    void commandsCheckTheirArguments() {
        // Each wrong argument gets its own message: unknown crate, offline player, non-numeric
        // amount, and too few arguments together with the usage line.
        assertTrue(h.run("crate give bob Nope 1").contains("There is no crate with that name."));
        assertTrue(h.run("crate give amy Vote 1").contains("That player is not online."));
        assertTrue(h.run("crate give bob Vote x").contains("The amount must be a number."));
        String few = h.run("crate give bob");
        assertTrue(few.contains("Not enough arguments. Usage:"), few);
        assertTrue(few.contains("/crate give <player> <cratename> <amount>"), few);
        // menu needs a player sender, and an unknown subcommand points the sender to help.
        assertTrue(h.run("crate menu").contains("Only a player can use this command."));
        assertTrue(h.run("crate nope").contains("Unknown command. Try /crate help."));
        h.run("join amy");
        assertTrue(h.run("as amy crate list").contains("[amy] [Crates] You don't have permission to do that."));
        // None of the refused commands may have written entries to storage.yml.
        assertEquals(0, h.yaml("storage.yml").getKeys(false).size());
    }
}

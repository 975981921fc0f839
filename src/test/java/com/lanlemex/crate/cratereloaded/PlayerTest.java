/*
 * Plays crates from the player's side on a server started fresh for each test. It covers opening
 * from the menu, clicking crate blocks with keys, roulette spins, placing supply crates, using
 * mystery crates, effects and reward actions. Console lines make a player join, hold a slot, click
 * blocks or inventory slots, and wait ticks; the tests then check the printed output, inventory
 * counts by display name and storage.yml. Random draws are checked by sums over the possible
 * outcomes, so each assertion holds whichever reward is drawn. Most tests call start first; the
 * rewards test writes its own crate.yml before starting.
 */
package com.lanlemex.crate.cratereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlemex.crate.cratereloaded.crate.types.SessionCrate;
import com.lanlemex.crate.cratereloaded.reward.Reward;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingSupplier;
import org.junit.jupiter.api.io.TempDir;

/**
 * What players do with crates: the menu crate, crate blocks with keys, the roulette, supply and
 * mystery crates, effects and rewards.
 */
class PlayerTest {

    @TempDir
    File dir;
    Harness h;
    Player bob;

    @AfterEach
    void stop() {
        h.server.stop();
    }

    /**
     * Not run before each test, so a test can write files into the run folder before the plug-in
     * is enabled.
     */
    private void start() throws IOException {
        h = Harness.started(dir);
        bob = h.op("bob");
    }

    /**
     * Makes the block at x 64 0 the crate's block and puts keys for it in bob's hand.
     */
    private void crateBlock(String crate, int x, int keys) {
        // The given keys are expected in slot 0 of bob's inventory, which hold bob 0 then selects.
        h.run("block " + x + " 64 0 CHEST", "look bob " + x + " 64 0", "as bob crate set " + crate,
                "crate givekey bob " + crate + " " + keys, "hold bob 0");
    }

    /**
     * Reads storage.yml anew on each call, so values the plug-in has saved since the last read are
     * seen.
     */
    private int stored(String path) {
        return h.yaml("storage.yml").getInt(bob.getUniqueId() + "." + path);
    }

    @Test
    void menuCrateOpensWithAKeyFromTheMenu() throws IOException {
        start();
        // Gives two Vote keys and one stored crate. Opening takes one of each, so keyVote ends at
        // 1 and Vote at 0.
        h.run("crate givekey bob Vote 2", "crate give bob Vote 1");
        // Slot 4 opens a crate only after one has been picked; here none has been.
        assertTrue(h.run("as bob crate menu", "slot bob 4").contains("[bob] [Crates] Pick a crate first."));

        String picked = h.run("as bob crate menu", "slot bob 9", "view bob");
        assertTrue(picked.contains("Uses one key (2 left)"), picked);
        String opened = h.run("slot bob 4");
        assertTrue(opened.contains("[bob] You opened a Vote crate."), opened);
        // Vote Gold comes in fives and Vote Emeralds in threes, so the sum of the quotients counts
        // one paid reward whichever was drawn.
        assertEquals(1, Harness.count(bob.getInventory(), "Vote Gold") / 5 + Harness.count(bob.getInventory(), "Vote Emeralds") / 3);
        assertEquals(1, stored("keyVote"));
        assertEquals(0, stored("Vote"));

        h.run("as bob crate menu", "slot bob 9");
        YamlConfiguration storage = h.yaml("storage.yml");
        // Zeroing the key count directly in storage.yml and reloading reaches the open step with a
        // crate picked but no key held.
        storage.set(bob.getUniqueId() + ".keyVote", 0);
        storage.save(new File(h.dataFolder, "storage.yml"));
        h.run("crate reload");
        assertTrue(h.run("slot bob 4").contains("[bob] [Crates] You don't have a key for this crate."));
    }

    @Test
    void keyCrateBlockOpensOnlyWithItsKey() throws IOException {
        start();
        crateBlock("Common", 3, 2);
        // A right click with the matching key in hand opens the crate and uses one of the two
        // keys.
        String opened = h.run("click bob right 3 64 0");
        assertTrue(opened.contains("[bob] You opened a Common crate."), opened);
        assertTrue(opened.toLowerCase().contains("firework"), opened);
        assertEquals(1, Harness.count(bob.getInventory(), "Common Key"));

        // With slot 8 held there is no key, so the click is refused and bob is pushed back, which
        // the output shows as a velocity change.
        h.run("hold bob 8");
        String wrong = h.run("click bob right 3 64 0");
        assertTrue(wrong.contains("[bob] [Crates] You need a Common Key to open this Common crate."), wrong);
        assertTrue(wrong.toLowerCase().contains("velocity"), wrong);

        h.run("crate givekey bob Legacy 1");
        // A key for another crate is refused and kept, so its count is 1 both before and after the
        // click.
        h.run("hold bob " + Harness.slotOf(bob.getInventory(), "Legacy Key"));
        assertEquals(1, Harness.count(bob.getInventory(), "Legacy Key"));
        assertTrue(h.run("click bob right 3 64 0").contains("[bob] [Crates] That key can't be used here."));
        assertEquals(1, Harness.count(bob.getInventory(), "Legacy Key"));

        // A left click opens a preview that lists rewards with their chances, and a click inside
        // the preview is cancelled.
        String preview = h.run("click bob left 3 64 0", "view bob");
        assertTrue(preview.contains("Common"), preview);
        assertTrue(preview.contains("30/100 Diamonds"), preview);
        assertTrue(preview.contains("A shout"), preview);
        assertTrue(h.run("slot bob 0").toLowerCase().contains("cancelled"));
    }

    @Test
    void rouletteSpinsAndPaysItsReward() throws IOException {
        start();
        // The start's own reload, 5 seconds in, makes new crates: spins begin after it.
        h.run("wait 100");
        // The block at x 5 becomes the Roulette crate, and bob holds two of its keys.
        crateBlock("Roulette", 5, 2);
        h.run("click bob right 5 64 0");
        // The reward is chosen at the click and kept per player name before the spin ends.
        SessionCrate roulette = (SessionCrate) h.plugin().getCrateHandler().getCrate("Roulette");
        Reward reward = roulette.getSelections().get("bob");
        assertNotNull(reward);
        // After 85 ticks, slot 13 of the open top inventory must show the chosen reward, by its
        // display item or else its first item.
        h.run("wait 85");
        ItemStack shown = Bukkit.getPlayer("bob").getOpenInventory().getTopInventory().getItem(13);
        ItemStack expected = reward.getDisplayItem() != null ? reward.getDisplayItem() : reward.getItems().get(0);
        assertEquals(expected.getItemMeta().getDisplayName(), shown.getItemMeta().getDisplayName());

        // Clicking slot 13 collects the reward. A Golden Apple, a Roulette Sword or a stored Vote
        // key are the possible payouts, so their sum being 1 means exactly one was paid.
        String paid = h.run("slot bob 13", "wait 5");
        assertTrue(paid.contains("[bob] The roulette has landed."), paid);
        assertEquals(1, Harness.count(bob.getInventory(), "Golden Apple") + Harness.count(bob.getInventory(), "Roulette Sword") + stored("keyVote"));

        // Closing the inventory during a second spin still pays, bringing the sum to 2, and both
        // Roulette keys are then spent.
        h.run("click bob right 5 64 0", "wait 10");
        assertTrue(h.run("close bob").contains("[bob] The roulette has landed."));
        assertEquals(2, Harness.count(bob.getInventory(), "Golden Apple") + Harness.count(bob.getInventory(), "Roulette Sword") + stored("keyVote"));
        assertEquals(0, Harness.count(bob.getInventory(), "Roulette Key"));
    }

    @Test
    void supplyCrateFillsTheChestItIsPlacedAs() throws IOException {
        start();
        // The Supply crate item sits in slot 0 and is placed as a chest at 7 64 0.
        h.run("crate give bob Supply 1", "hold bob 0");
        String placed = h.run("place bob 7 64 0");
        Inventory chest = ((Chest) Bukkit.getWorld("world").getBlockAt(7, 64, 0).getState()).getInventory();
        int apples = Harness.count(chest, "Apples");
        int bottles = Harness.count(chest, "Experience");
        // At least one reward must land, 16 apples or 8 bottles. Either both landed, 24 items in
        // all, or a command reward ran.
        assertTrue(apples == 16 || bottles == 8, placed);
        assertTrue(apples + bottles == 24 || placed.contains("say bob found supplies"), placed);
        assertTrue(placed.contains("[bob] Your supplies have landed."), placed);
        // Placing uses up the crate item.
        assertEquals(0, Harness.count(bob.getInventory(), "Supply Crate"));

        // Items that no longer fit in the chest are dropped beside it.
        StringBuilder items = new StringBuilder();
        // One reward entry with 28 single apples, one more than a single chest's 27 slots hold, so
        // one apple must be dropped.
        for (int i = 0; i < 28; i++) {
            items.append("item:(apple 1 Apple_").append(i).append("), ");
        }
        h.file("plugins/CrateReloaded/crate.yml", "Supply:\n  type: SUPPLYCRATE\n  item:\n    name: Supply Crate\n"
                + "  reward:\n    minimumRewards: 1\n    maximumRewards: 1\n    rewards:\n    - \"" + items + "chance:(1)\"\n");
        h.run("crate reload", "crate give bob Supply 1", "hold bob 0");
        // Fails the test instead of waiting without end if placing never returns.
        String full = assertTimeoutPreemptively(Duration.ofSeconds(20), new ThrowingSupplier<String>() {
            public String get() {
                return h.run("place bob 9 64 0");
            }
        });
        assertTrue(full.contains("dropped 1 x APPLE"), full);
        // firstEmpty returning -1 means every slot in the chest is filled.
        assertEquals(-1, ((Chest) Bukkit.getWorld("world").getBlockAt(9, 64, 0).getState()).getInventory().firstEmpty());
    }

    @Test
    void mysteryCrateOpensWhenUsed() throws IOException {
        start();
        // Two crates in slot 0; a right click in the air uses one of them.
        h.run("crate give bob Mystery 2", "hold bob 0");
        String used = h.run("click bob right");
        assertTrue(used.contains("[bob] The mystery is revealed."), used);
        assertTrue(used.contains("MOBSPAWNER_FLAMES"), used);
        // One reward is paid, either a Mystery Emerald or a Mystery Book, and one crate remains.
        assertEquals(1, Harness.count(bob.getInventory(), "Mystery Emerald") + Harness.count(bob.getInventory(), "Mystery Book"));
        assertEquals(1, Harness.count(bob.getInventory(), "Mystery Crate"));
    }

    @Test
    void csgoCrateIsDisabledAndTheDeprecatedCrateOpensLikeAKeyCrate() throws IOException {
        start();
        // Loading crate.yml logs a deprecation notice for the Legacy crate.
        assertTrue(h.output().contains("This crate is deprecated: Legacy"));
        assertTrue(h.output().contains("Please port to KeyCrates."));
        // Csgo can be set on a block and given keys, but opening it only prints the disabled
        // message and pays nothing.
        crateBlock("Csgo", 9, 1);
        String csgo = h.run("click bob right 9 64 0");
        assertTrue(csgo.contains("[bob] CS:GO Crates are disabled for this version."), csgo);
        assertEquals(0, Harness.count(bob.getInventory(), "CS:GO Diamond"));

        crateBlock("Legacy", 11, 1);
        String legacy = h.run("click bob right 11 64 0");
        assertTrue(legacy.contains("[bob] You opened a Legacy crate."), legacy);
        // The deprecated Legacy crate opens from a block like a key crate and pays 3 Legacy Notes.
        assertEquals(3, Harness.count(bob.getInventory(), "Legacy Notes"));
    }

    @Test
    void effectsPlayAtCrateBlocksAndWhenCratesOpen() throws IOException {
        start();
        crateBlock("Common", 3, 1);
        String dormant = h.run("wait 20");
        // Within 20 ticks the crate block's idle effect must print its name and a coordinate
        // containing 3.7.
        assertTrue(dormant.contains("MOBSPAWNER_FLAMES") && dormant.contains("3.7"), dormant);
        assertTrue(h.run("click bob right 3 64 0").toLowerCase().contains("firework"));
    }

    @Test
    void rewardsPayItemsRunCommandsAndSendTheirTexts() throws IOException {
        // Writes crate.yml before start, so it replaces the bundled file. Gift draws exactly two
        // rewards marked noduplicate, so both entries pay. The item reward has chance 1 out of a
        // total of 4, which is why %chance% fills in as 1/4.
        h = new Harness(dir, true).file("plugins/CrateReloaded/crate.yml", "Gift:\n"
                + "  type: MYSTERYCRATE\n"
                + "  message:\n    onOpen: \"&aGift for %player%\"\n    broadcast: \"&e%player% opened a gift\"\n"
                + "  item:\n    item: chest\n    name: Gift\n"
                + "  reward:\n    minimumRewards: 2\n    maximumRewards: 2\n    rewards:\n"
                + "    - \"item:(diamond 2 &b%chance%_Gems), chance:(1), noduplicate:(), broadcast:(&b%player% won gems), inbroadcast:( and won gems)\"\n"
                + "    - \"cmd:(/say %player% got a gift), chance:(3), noduplicate:(), onopen:(&7A gift command ran)\"\n")
                .start();
        bob = h.op("bob");
        String out = h.run("crate give bob Gift 1", "hold bob 0", "click bob right");
        // Two gems named 1/4 Gems confirm the chance placeholder. The lines after check the
        // command, the crate's onOpen text, the crate broadcast with the reward's inbroadcast part
        // appended, the reward's own broadcast and its onopen text.
        assertEquals(2, Harness.count(bob.getInventory(), "1/4 Gems"));
        assertTrue(out.contains("say bob got a gift"), out);
        assertTrue(out.contains("[bob] Gift for bob"), out);
        assertTrue(out.contains("bob opened a gift and won gems"), out);
        assertTrue(out.contains("bob won gems"), out);
        assertTrue(out.contains("[bob] A gift command ran"), out);
    }
}

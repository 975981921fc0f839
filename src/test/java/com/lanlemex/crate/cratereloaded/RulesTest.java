/*
 * Checks the plugin's parsing and crate rules against a started test server: reward entry strings,
 * weighted picking, the item string parser, the crate builder's type-to-class mapping, saved crate
 * block lines, renaming of clashing crate items, and placeholder filling. Each test first sets h
 * to a running Harness over the per-test temporary folder, and the after-each hook stops that
 * server without a null check, so every test must assign h before anything else can fail. Crates
 * not loaded from files come from the crate helper, which fixes every component except the type
 * and the rewards.
 */
package com.lanlemex.crate.cratereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlemex.crate.cratereloaded.crate.Crate;
import com.lanlemex.crate.cratereloaded.crate.CrateBuilder;
import com.lanlemex.crate.cratereloaded.crate.CrateType;
import com.lanlemex.crate.cratereloaded.crate.types.ChestCrate;
import com.lanlemex.crate.cratereloaded.crate.types.CsgoCrate;
import com.lanlemex.crate.cratereloaded.crate.types.DeprecatedCrate;
import com.lanlemex.crate.cratereloaded.crate.types.InstantCrate;
import com.lanlemex.crate.cratereloaded.crate.types.ItemDropCrate;
import com.lanlemex.crate.cratereloaded.crate.types.KeyCrate;
import com.lanlemex.crate.cratereloaded.crate.types.SessionCrate;
import com.lanlemex.crate.cratereloaded.crate.types.StubCrate;
import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.reward.RewardType;
import com.lanlemex.crate.cratereloaded.reward.option.ChanceOption;
import com.lanlemex.crate.cratereloaded.reward.option.EffectOption;
import com.lanlemex.crate.cratereloaded.reward.option.EnchantedItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ItemOption;
import com.lanlemex.crate.cratereloaded.reward.option.ParticleOption;
import com.lanlemex.crate.cratereloaded.reward.option.TextCondition;
import com.lanlemex.crate.cratereloaded.reward.option.WeightedRewards;
import com.lanlemex.crate.cratereloaded.util.enchantment.LeveledEnchantment;
import com.lanlemex.crate.cratereloaded.util.item.ItemParser;
import com.lanlemex.crate.cratereloaded.util.text.PlaceholderBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on: reward parsing and picking, item parsing, crate building, the crate
 * block lines, duplicate items and placeholders.
 */
class RulesTest {

    /**
     * JUnit gives each test a fresh empty folder, so files written by one test's server never
     * reach another.
     */
    @TempDir
    File dir;
    /**
     * Assigned at the start of every test and reassigned when a test restarts the server, so stop
     * always ends the latest one.
     */
    Harness h;

    @AfterEach
    void stop() {
        // Stops the server even when the test failed, so the next test can start its own; Bukkit
        // holds a single static server at a time.
        h.server.stop();
    }

    /**
     * Builds a crate named Test of the given type, whose rewards are the given entry strings and
     * whose min and max bound how many rewards are drawn per opening. Later tests rely on the
     * fixed parts: a buy cost of 10, a crate item named Test Crate, and a key item named Test Key
     * with the key enabled.
     */
    private static Crate crate(CrateType type, int min, int max, String... rewards) {
        return new CrateBuilder("Test").setType(type)
                .setBuy(new ChanceOption(10, true))
                .setMessage(new TextCondition("", ""))
                .setItem(new ItemOption("chest", "", "Test Crate", new ArrayList<String>()))
                .setRewards(new WeightedRewards(min, max, Arrays.asList(rewards)))
                .setKey(new EnchantedItemOption("131", "", "Test Key", new ArrayList<String>(), true))
                .setEffect(new ParticleOption("", ""))
                .setPreview(new EffectOption(true))
                .build();
    }

    /**
     * Reads the name through the item's meta, where the parsers put names along with their colour
     * codes.
     */
    private static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    @Test
    void rewardEntriesParseTheirParts() throws IOException {
        h = Harness.started(dir);
        // One entry holds several key:(value) parts separated by commas; & colour codes become the
        // section sign, and noduplicate:() takes no value.
        Reward item = new Reward(RewardType.ITEM, "item:(diamond 2 &bGems), item:(wool:14 1), chance:(12.5), "
                + "display:(paper 1 &fShown), broadcast:(won %player%), inbroadcast:( and gems), onopen:(o), noduplicate:()");
        assertEquals(2, item.getItems().size());
        assertEquals(Material.DIAMOND, item.getItems().get(0).getType());
        assertEquals(2, item.getItems().get(0).getAmount());
        assertEquals("\u00a7bGems", name(item.getItems().get(0)));
        // The number after the colon in wool:14 ends up as the item's durability.
        assertEquals(14, item.getItems().get(1).getDurability());
        assertEquals(12.5, item.getChance());
        assertEquals("\u00a7fShown", name(item.getDisplayItem()));
        assertEquals("won %player%", item.getBroadcast());
        assertEquals(" and gems", item.getInBroadcast());
        assertFalse(item.allowsDuplicates());

        // A pipe inside a command comes back as a comma, so say a|b is stored as say a,b.
        Reward command = new Reward(RewardType.COMMAND, "cmd:(say a|b), cmd:(/say %player%), chance:(3)");
        assertEquals(Arrays.asList("say a,b", "/say %player%"), command.getCommands());
        assertTrue(command.getItems().isEmpty());
        // An entry without noduplicate:() allows duplicates.
        assertTrue(command.allowsDuplicates());

        // Output is sliced from this point on, so the error check sees only the lines logged by
        // the next parse.
        int before = h.server.output().size();
        // A chance that is not a number falls back to 0.0 and logs the bad text, while the rest of
        // the entry still parses.
        Reward bad = new Reward(RewardType.ITEM, "item:(diamond 1), chance:(lots)");
        assertEquals(0.0, bad.getChance());
        assertEquals(1, bad.getItems().size());
        assertTrue(String.join("\n", h.server.output().subList(before, h.server.output().size())).contains("Error Parsing: lots"));

        // Inside a reward set, %chance% in an item or display name becomes the entry's weight over
        // the sum of all weights, and underscores become spaces: the weights 2.5 and 3 sum to 5.5,
        // so the names read 2.5/5.5 Gems and 3/5.5 Say.
        WeightedRewards rewards = new WeightedRewards(1, 1, Arrays.asList(
                "item:(diamond 1 %chance%_Gems), chance:(2.5)", "cmd:(say x), chance:(3), display:(paper 1 %chance%_Say)"));
        assertEquals("2.5/5.5 Gems", name(rewards.getEntries().get(0).getItems().get(0)));
        assertEquals("3/5.5 Say", name(rewards.getEntries().get(1).getDisplayItem()));
    }

    @Test
    void pickRewardsKeepsTheCountWeightsAndNoDuplicates() throws IOException {
        h = Harness.started(dir);
        // The count ranges from 1 to 3, and the weights are 1 and 99, so about one pick in a
        // hundred should be stone.
        Crate ranged = crate(CrateType.MYSTERYCRATE, 1, 3, "item:(stone 1), chance:(1)", "item:(dirt 1), chance:(99)");
        Set<Integer> sizes = new HashSet<>();
        int rare = 0;
        // 2000 openings draw between 2000 and 6000 rewards, which gives roughly 20 to 60 stone
        // picks when the weights hold. The bound of 1 to 199 catches stone never being drawn, as
        // well as weights being ignored.
        for (int i = 0; i < 2000; i++) {
            List<Reward> picked = ranged.getPrizes();
            sizes.add(picked.size());
            for (Reward reward : picked) {
                if (reward.getItems().get(0).getType() == Material.STONE) {
                    rare++;
                }
            }
        }
        // Across the openings, every count from min to max must turn up at least once.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), sizes);
        assertTrue(rare > 0 && rare < 200, "stone picked " + rare + " times");

        // There are three noduplicate entries and a count of exactly 3, so each opening must use
        // every entry once.
        Crate unique = crate(CrateType.MYSTERYCRATE, 3, 3, "item:(stone 1), chance:(1), noduplicate:()",
                "item:(dirt 1), chance:(1), noduplicate:()", "item:(apple 1), chance:(1), noduplicate:()");
        for (int i = 0; i < 50; i++) {
            // The prizes are counted through a HashSet, so a repeated Reward object would bring
            // the size below 3.
            assertEquals(3, new HashSet<>(unique.getPrizes()).size());
        }
        // There are only two entries but a count of 3, so entries that allow duplicates are drawn
        // again to fill the count.
        Crate repeating = crate(CrateType.MYSTERYCRATE, 3, 3, "item:(stone 1), chance:(1)", "item:(dirt 1), chance:(1)");
        assertEquals(3, repeating.getPrizes().size());
    }

    @Test
    void itemParserReadsEachForm() throws IOException {
        h = Harness.started(dir);
        // The string form is material, amount, name, lore and enchantments, separated by spaces;
        // underscores inside the name and lore become spaces.
        assertEquals(Material.STONE, ItemParser.parseItemStack("stone").getType());
        assertEquals(5, ItemParser.parseItemStack("stone 5").getAmount());
        assertEquals("My Stone", name(ItemParser.parseItemStack("stone 5 My_Stone")));
        assertEquals(Arrays.asList("Line one"), ItemParser.parseItemStack("stone 5 My_Stone Line_one").getItemMeta().getLore());
        // Enchantments are id:level pairs joined by semicolons. The unknown id 999 and the
        // malformed part bad are left off the item, so only two remain.
        ItemStack sword = ItemParser.parseItemStack("diamond_sword 1 Blade Sharp 16:5;34:3;999:1;bad");
        assertEquals(Integer.valueOf(5), sword.getEnchantments().get(Enchantment.DAMAGE_ALL));
        assertEquals(Integer.valueOf(3), sword.getEnchantments().get(Enchantment.DURABILITY));
        assertEquals(2, sword.getEnchantments().size());
        // The data value after the colon goes into durability, and a bare number is read as a
        // material id.
        assertEquals(14, ItemParser.parseItemStack("wool:14 2").getDurability());
        assertEquals(Material.TRIPWIRE_HOOK, ItemParser.parseItemStack("131").getType());
        // The parser returns null, not an exception, for an unknown material, a non-numeric
        // amount, or a sixth space-separated part.
        assertNull(ItemParser.parseItemStack("nosuchthing"));
        assertNull(ItemParser.parseItemStack("stone many"));
        assertNull(ItemParser.parseItemStack("stone 1 a b 16:1 extra"));

        // parseEnchantments keeps one slot per semicolon part: a malformed part gives null, and an
        // unknown id gives an entry whose enchantment is null.
        LeveledEnchantment[] enchantments = ItemParser.parseEnchantments("16:5;bad;999:1");
        assertEquals(Enchantment.DAMAGE_ALL, enchantments[0].getEnchantment());
        assertEquals(5, enchantments[0].getLevel());
        assertNull(enchantments[1]);
        assertNull(enchantments[2].getEnchantment());
    }

    @Test
    void crateBuilderMapsEachTypeToItsClass() throws IOException {
        h = Harness.started(dir);
        // The expected class for each crate type. The pairing does not follow the names, so any
        // change to the builder's mapping must be mirrored here.
        Object[][] types = {
            {CrateType.MENUCRATE, KeyCrate.class}, {CrateType.CACTUSCRATE, StubCrate.class},
            {CrateType.SUPPLYCRATE, ChestCrate.class}, {CrateType.KEYCRATE, ItemDropCrate.class},
            {CrateType.MYSTERYCRATE, InstantCrate.class}, {CrateType.ROULETTEKEYCRATE, SessionCrate.class},
            {CrateType.CSGOKEYCRATE, CsgoCrate.class}, {CrateType.PREVIEWKEYCRATE, DeprecatedCrate.class},
        };
        for (Object[] type : types) {
            Crate crate = crate((CrateType) type[0], 1, 1, "item:(stone 1), chance:(1)");
            assertSame(type[1], crate.getClass());
            // A crate's key is its name, a colon and its type name, for example Test:MENUCRATE.
            assertEquals("Test:" + type[0], crate.getKey());
        }
        Crate crate = crate(CrateType.KEYCRATE, 1, 1, "item:(stone 1), chance:(1)");
        // The cost, the item names and the key flag all come from the components set in the crate
        // helper.
        assertEquals(10.0, crate.getComponents().getBuy().getCost());
        assertEquals("Test Crate", name(crate.getItem()));
        assertEquals("Test Key", name(crate.getKeyItem()));
        assertTrue(crate.isKeyEnabled());
    }

    @Test
    void crateBlockLinesSurviveARestart() throws IOException {
        h = Harness.started(dir);
        // bob gets operator rights before he runs crate set.
        h.op("bob");
        // Each crate set targets the block bob is looking at, so the chest at -2 70 5 becomes
        // Legacy and the stone at 4 64 4 becomes Common.
        h.run("block -2 70 5 CHEST", "look bob -2 70 5", "as bob crate set Legacy", "block 4 64 4 STONE", "look bob 4 64 4", "as bob crate set Common");
        // block.yml keeps one TYPE:x:y:z:crate line per block under the world's name, in placement
        // order; Legacy is written with the type PREVIEWKEYCRATE.
        assertEquals(Arrays.asList("PREVIEWKEYCRATE:-2:70:5:Legacy", "KEYCRATE:4:64:4:Common"), h.yaml("block.yml").getStringList("world"));
        // The first server is stopped before a new one starts in the same folder, so the second
        // start sees only what was saved.
        h.server.stop();

        h = Harness.started(dir);
        Location legacy = new Location(Bukkit.getWorld("world"), -2, 70, 5);
        // After the restart, the registry maps the location back to the very crate object the
        // handler holds.
        assertSame(h.plugin().getCrateHandler().getCrate("Legacy"), h.plugin().getCrateHandler().getBlockRegistry().getCrateAt(legacy));
        assertTrue(h.plugin().getCrateHandler().getBlockRegistry().isCrateAt(h.plugin().getCrateHandler().getCrate("Common"),
                Bukkit.getWorld("world").getBlockAt(4, 64, 4)));
        // The block one step along z from a crate is not a crate.
        assertNull(h.plugin().getCrateHandler().getBlockRegistry().getCrateAt(new Location(Bukkit.getWorld("world"), 4, 64, 5)));
    }

    @Test
    void duplicateCrateItemsAreRenamed() throws IOException {
        // Both crates share the same item name and key name; the fields are indented two spaces
        // under each crate name.
        String crate = "  type: KEYCRATE\n  item:\n    item: chest\n    name: Same\n  key:\n    name: Same Key\n";
        h = new Harness(dir, true).file("plugins/CrateReloaded/crate.yml", "A:\n" + crate + "B:\n" + crate).start();
        Crate a = h.plugin().getCrateHandler().getCrate("A");
        Crate b = h.plugin().getCrateHandler().getCrate("B");
        // The first crate, A, is the one renamed: its item becomes Error #1 and its key Error #2,
        // with a lore line naming A. B keeps its names and is still found by its item.
        assertEquals("Error #1", name(a.getItem()));
        assertEquals("Error #2", name(a.getKeyItem()));
        assertTrue(a.getItem().getItemMeta().getLore().toString().contains("Check the Crate: A"));
        assertEquals("Same", name(b.getItem()));
        assertEquals("Same Key", name(b.getKeyItem()));
        assertSame(b, h.plugin().getCrateHandler().getCrateByItem(b.getItem()));
    }

    @Test
    void placeholderBuilderFillsEachPlaceholder() throws IOException {
        h = Harness.started(dir);
        // bob gets money, two Vote crates and three Vote keys; these supply the %money%, %camount%
        // and %kamount% values below.
        Player bob = h.op("bob");
        h.run("money bob 12.5", "crate give bob Vote 2", "crate givekey bob Vote 3");
        // applyAll fills the fixed placeholders, such as the prefix, the colours and the crate
        // list in load order. replacePlayer then fills in the player and the money, and & codes
        // become section signs.
        assertEquals("\u00a78[\u00a76Crates\u00a78] \u00a7aHi \u00a7cbob 12.5 Common, Vote, Roulette, Supply, Mystery, Csgo, Legacy",
                new PlaceholderBuilder("%prefix%&aHi %red%%player% %money% %list%").applyAll().replacePlayer(bob).toString());

        Crate vote = h.plugin().getCrateHandler().getCrate("Vote");
        // replaceCrate reads the counts from bob's holdings and everything else from the Vote
        // crate as loaded at start; %cratebuy% prints true and %cratecost% prints 50.0.
        assertEquals("2 3 Vote \u00a76Vote Crate \u00a76Vote Key MENUCRATE true 50.0",
                new PlaceholderBuilder("%camount% %kamount% %cratename% %crateitemname% %keyitemname% %cratetype% %cratebuy% %cratecost%")
                        .replaceCrate(vote, bob).toString());
        // replaceChance fills %chance% for one reward of a crate as a percentage; the first Vote
        // reward gives 60%.
        assertEquals("60%", new PlaceholderBuilder("%chance%").replaceChance(vote, vote.getRewards().get(0)).toString());
    }
}

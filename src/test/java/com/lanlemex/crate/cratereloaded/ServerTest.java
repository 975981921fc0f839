/*
 * Covers the plugin's lifecycle through the Harness: a first start that copies files but keeps
 * edited ones, a start without Vault, a manual disable, the metrics post, the start-up update
 * check and update command, and the debug switch. Tests that need a network peer call serve, which
 * starts a local HTTP server on a free port and returns its base URL for the plugin's config. The
 * after-each hook stops whichever of the two servers a test left running, since either field may
 * be null.
 */
package com.lanlemex.crate.cratereloaded;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlemex.crate.cratereloaded.manager.CrateManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server owner's jobs: start, no economy, stop, statistics, the update check and debug.
 */
class ServerTest {

    @TempDir
    File dir;
    /**
     * Stays null if a test fails before starting one, hence the null check in stop.
     */
    Harness h;
    /**
     * Set only by serve; a test that stops it early sets it back to null, so stop does not stop it
     * twice.
     */
    HttpServer http;

    @AfterEach
    void stop() {
        if (h != null) {
            h.server.stop();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    /**
     * A local stand-in for a web service: answers each path with its bytes, records each posted
     * body.
     */
    private String serve(final Map<String, byte[]> files, final BlockingQueue<String> posts) throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the URL is built; a
        // backlog of 0 means the default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads the whole request body and stops once read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Every request is recorded, so a request without a body adds an empty string.
                posts.add(new String(body.toByteArray(), StandardCharsets.UTF_8));
                byte[] answer = files.get(exchange.getRequestURI().getPath());
                // A length of -1 tells the HttpServer that no body follows, so a 404 sends headers
                // only.
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
                if (answer != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                }
                exchange.close();
            }
        });
        http.start();
        // The base URL has no trailing slash; callers append paths such as /plugin.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Test
    void startCopiesFilesLoadsCratesAndRestoresCrateBlocks() throws IOException {
        // Seeds an edited config.yml and a block.yml before start, to show that existing files are
        // kept while the bundled ones are filled in.
        h = new Harness(dir, true)
                .file("plugins/CrateReloaded/config.yml", "menu:\n  name: Edited Menu\n")
                .file("plugins/CrateReloaded/block.yml", "world:\n- KEYCRATE:3:64:0:Common\n")
                .start();
        // Every bundled file must exist in the data folder after start, including the locale file
        // in its subfolder.
        for (String name : new String[] {"config.yml", "crate.yml", "storage.yml", "block.yml", "locale/en_US.yml"}) {
            assertTrue(new File(h.dataFolder, name).isFile(), name);
        }
        // The edited menu name survives the start, both in the file and in the loaded menu.
        assertEquals("Edited Menu", h.yaml("config.yml").getString("menu.name"));
        assertEquals("Edited Menu", h.plugin().getCrateHandler().getMenu().getName());
        assertEquals("Common, Vote, Roulette, Supply, Mystery, Csgo, Legacy", h.plugin().getCrateHandler().getCrateNames());
        assertEquals(6, h.plugin().getListeners().getListeners().size());
        assertTrue(h.plugin().getVaultHook().isHooked());
        assertTrue(h.output().contains("This crate is deprecated: Legacy"));

        Location block = new Location(Bukkit.getWorld("world"), 3, 64, 0);
        assertSame(h.plugin().getCrateHandler().getCrate("Common"), h.plugin().getCrateHandler().getBlockRegistry().getCrateAt(block));
        // Within twenty ticks, the MOBSPAWNER_FLAMES effect of the restored crate block shows up
        // in the output.
        assertTrue(h.run("wait 20").contains("MOBSPAWNER_FLAMES"));

        // Counting the 20 ticks already waited, the handler is still the same object after 99
        // ticks and has been replaced at tick 100.
        CrateManager before = h.plugin().getCrateHandler();
        h.run("wait 79");
        assertSame(before, h.plugin().getCrateHandler());
        h.run("wait 1");
        assertNotSame(before, h.plugin().getCrateHandler());
    }

    @Test
    void withoutVaultThePluginDisablesItselfCleanly() throws IOException {
        // false starts the server without Vault.
        h = new Harness(dir, false).start();
        assertNull(CrateReloaded.getInstance());
        String later = h.run("wait 120", "crate list");
        String all = h.output();
        // indexOf equal to lastIndexOf means the disable message is logged at most once; the next
        // check makes it exactly once.
        assertEquals(all.indexOf("[CrateReloaded] - Disabled due to no Vault dependency found!"),
                all.lastIndexOf("[CrateReloaded] - Disabled due to no Vault dependency found!"));
        assertTrue(all.contains("Disabled due to no Vault dependency found!"), all);
        assertFalse(all.contains("Exception"), all);
        // Even 120 ticks later, crate list prints no Crates: listing.
        assertFalse(later.contains("Crates:"), later);
    }

    @Test
    void onDisableUnregistersListenersAndCancelsTasks() throws IOException {
        // A crate block is restored at 3 64 0, so there are particles and a clickable crate that
        // must both fall silent.
        h = new Harness(dir, true).file("plugins/CrateReloaded/block.yml", "world:\n- KEYCRATE:3:64:0:Common\n").start();
        h.run("join bob");
        // onDisable is called directly while the server keeps running, so its effects can be
        // observed afterwards.
        h.plugin().onDisable();
        assertNull(CrateReloaded.getInstance());
        // After 120 ticks, a left click on the crate block and bob's view, neither flames nor the
        // Common crate may appear.
        String after = h.run("wait 120", "click bob left 3 64 0", "view bob");
        assertFalse(after.contains("MOBSPAWNER_FLAMES"), after);
        assertFalse(after.contains("Common"), after);
    }

    @Test
    void metricsPostsTheStatisticsUnlessOptedOut() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // No files are served, so the metrics post gets a 404, but its body is still recorded.
        String address = serve(new HashMap<String, byte[]>(), posts);
        // Each run uses its own subfolder, so the opted-out server does not inherit the first
        // run's data.
        h = new Harness(new File(dir, "in"), true)
                .file("plugins/PluginMetrics/config.yml", "opt-out: false\nurl: " + address + "/plugin\n").start();
        // bob joins before the post is sent, so the body reports one player.
        h.run("join bob", "wait 1");
        String post = posts.poll(10, TimeUnit.SECONDS);
        assertNotNull(post);
        assertTrue(post.startsWith("plugin=CrateReloaded&version=1.0.0&server="), post);
        assertTrue(post.endsWith("&players=1"), post);
        h.server.stop();

        h = new Harness(new File(dir, "out"), true)
                .file("plugins/PluginMetrics/config.yml", "opt-out: true\nurl: " + address + "/plugin\n").start();
        h.run("wait 40");
        // With opt-out set to true, nothing arrives within a second, even after 40 ticks.
        assertNull(posts.poll(1, TimeUnit.SECONDS));
    }

    @Test
    void updateCheckAtStartAndUpdateCommand() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // The version path answers 9.9.9, which is above the running 1.0.0, so the start-up check
        // reports an update.
        files.put("/83475/version", "9.9.9\n".getBytes(StandardCharsets.UTF_8));
        // Arbitrary bytes served as the download; the test only compares them byte for byte.
        byte[] jar = {80, 75, 3, 4, 1, 2, 3};
        files.put("/83475/download", jar);
        String address = serve(files, new LinkedBlockingQueue<String>());
        h = new Harness(dir, true)
                .file("plugins/CrateReloaded/config.yml", "updater: true\nupdateService: \"" + address + "\"\n").start();
        assertTrue(h.output().contains("A newer version is available: 9.9.9 (running 1.0.0)."), h.output());

        String out = h.run("crate update");
        assertFalse(out.contains("Update not available."), out);
        // The download lands in plugins/update under the plugin jar's own file name.
        File downloaded = new File(dir, "plugins/update/" + h.plugin().getFile().getName());
        assertArrayEquals(jar, Files.readAllBytes(downloaded.toPath()));

        // Serving the running version makes the command report that no update is available.
        files.put("/83475/version", "1.0.0".getBytes(StandardCharsets.UTF_8));
        assertTrue(h.run("crate update").contains("[Console] Update not available."));
        // With the HTTP server gone, the failed check is reported the same way; http is cleared so
        // that stop skips it.
        http.stop(0);
        http = null;
        assertTrue(h.run("crate update").contains("[Console] Update not available."));
    }

    @Test
    void debugFlagSwitchesDebugLogging() throws IOException {
        h = new Harness(dir, true)
                .file("plugins/CrateReloaded/config.yml", "debug: true\n")
                .file("plugins/CrateReloaded/crate.yml", "Odd:\n  type: MYSTERYCRATE\n  reward:\n    rewards:\n    - \"item:(nosuchthing 1)\"\n")
                .start();
        // With debug on, the error is tagged [Debug] and the material name is upper-cased.
        assertTrue(h.output().contains("[Debug] [Crates] Error Parsing: NOSUCHTHING"), h.output());
        // The config is rewritten before reload so that the reload picks up debug off.
        h.file("plugins/CrateReloaded/config.yml", "debug: false\n");
        String reload = h.run("crate reload");
        assertTrue(reload.contains("Reload Complete!"), reload);
        assertFalse(reload.contains("[Debug]"), reload);
    }
}

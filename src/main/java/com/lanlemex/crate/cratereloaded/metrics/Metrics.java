package com.lanlemex.crate.cratereloaded.metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Plugin statistics: posts the plug-in's name and version, the server's version and the number of
 * online players to the statistics service, soon after start and then every 30 minutes. Its
 * settings file, PluginMetrics/config.yml beside the plug-in folders, holds the opt-out switch and
 * the service's address.
 */
public class Metrics {

    private static final String DEFAULT_URL = "https://report.mcstats.org/plugin/";
    private static final long PERIOD = 30 * 60 * 20L;

    private final Plugin plugin;
    private final boolean optOut;
    private final String url;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
        File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try {
                configuration.load(file);
            } catch (InvalidConfigurationException ex) {
                throw new IOException(ex);
            }
        } else {
            configuration.set("opt-out", false);
            configuration.set("url", DEFAULT_URL);
            configuration.save(file);
        }
        optOut = configuration.getBoolean("opt-out", false);
        url = configuration.getString("url", DEFAULT_URL);
    }

    /**
     * Does nothing when opted out.
     */
    public void start() {
        if (optOut) {
            return;
        }
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
            @Override
            public void run() {
                try {
                    post();
                } catch (IOException ex) {
                    // A failed post is dropped; the next one comes at the next period.
                }
            }
        }, 0L, PERIOD);
    }

    private void post() throws IOException {
        String data = "plugin=" + encode(plugin.getDescription().getName())
                + "&version=" + encode(plugin.getDescription().getVersion())
                + "&server=" + encode(plugin.getServer().getVersion())
                + "&players=" + Bukkit.getOnlinePlayers().size();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        connection.getResponseCode();
        connection.disconnect();
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }
}

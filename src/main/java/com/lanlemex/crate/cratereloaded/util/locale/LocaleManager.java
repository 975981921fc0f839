package com.lanlemex.crate.cratereloaded.util.locale;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.util.message.MessageTranslator;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the locale file, for the language that config.yml names, in the data folder and reads its
 * messages from there.
 */
public class LocaleManager {

    private final CrateReloaded plugin;
    private MessageTranslator translator;

    public LocaleManager(CrateReloaded plugin) {
        this.plugin = plugin;
    }

    /**
     * Copies the bundled locale file into the data folder unless it is there already.
     */
    public void setup() {
        if (!getLocaleFile().exists()) {
            plugin.saveResource(getFileName(), false);
        }
    }

    public void load() throws IOException {
        YamlConfiguration messages = new YamlConfiguration();
        try {
            messages.load(getLocaleFile());
        } catch (InvalidConfigurationException ex) {
            throw new IOException(ex);
        }
        translator = new MessageTranslator(messages);
    }

    public MessageTranslator getTranslator() {
        return translator;
    }

    private String getFileName() {
        return "locale/" + plugin.getConfigFile().getConfig().getString("locale") + ".yml";
    }

    private File getLocaleFile() {
        return new File(plugin.getDataFolder(), getFileName());
    }
}

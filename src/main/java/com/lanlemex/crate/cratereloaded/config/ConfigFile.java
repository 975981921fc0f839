/*
 * Wraps one YAML file in the plugin's data folder. The constructor copies the bundled resource of
 * the same name there if no file exists yet. getConfig loads the file on first use, with that
 * resource as its defaults. Writes through set change the in-memory configuration and are saved to
 * disk at once, while saveConfig does nothing until a load has happened.
 */
package com.lanlemex.crate.cratereloaded.config;

import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigFile
{
  private final String fileName;
  private final JavaPlugin plugin;
  private File configFile = null;
  private FileConfiguration config = null;
  
  public ConfigFile(JavaPlugin plugin, String name)
  {
    this.plugin = plugin;
    // The name is given without an extension, so "crates" gives "crates.yml", which is used both
    // for the data-folder file and for the bundled resource.
    this.fileName = (name + ".yml");
    this.configFile = new File(plugin.getDataFolder(), this.fileName);
    saveDefaultConfig();
  }
  
  private void reloadConfig()
  {
    this.config = YamlConfiguration.loadConfiguration(this.configFile);
    
    // Bundled resource of the same name supplies the defaults
    InputStream resource = this.plugin.getResource(this.fileName);
    if (resource != null)
    {
      YamlConfiguration defaults = YamlConfiguration.loadConfiguration(resource);
      this.config.setDefaults(defaults);
    }
  }
  
  public void set(String path, Object value)
  {
    ConfigurationSection section = getConfig();
    section.set(path, value);
    saveConfig();
  }
  
  public FileConfiguration getConfig()
  {
    if (this.config == null) {
      reloadConfig();
    }
    return this.config;
  }
  
  public String getFileName()
  {
    return this.fileName;
  }
  
  public File getConfigFile()
  {
    return this.configFile;
  }
  
  /**
   * Returns the configuration without loading it, so it is null until getConfig or set has run.
   */
  public FileConfiguration getRawConfig()
  {
    return this.config;
  }
  
  public void saveDefaultConfig()
  {
    if (!this.configFile.exists()) {
      this.plugin.saveResource(this.fileName, false);
    }
  }
  
  public Object getValue(String path)
  {
    if (getConfig().contains(path)) {
      return getConfig().get(path);
    }
    return null;
  }
  
  public void saveConfig()
  {
    // Before the first load there is nothing in memory to write, so the file on disk is left as it
    // is.
    if ((this.config == null) || (this.configFile == null)) {
      return;
    }
    try
    {
      this.config.options().header("");
      this.config.save(this.configFile);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      MessageUtil.error("Unable to save " + this.fileName);
      return;
    }
  }
}

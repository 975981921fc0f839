// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server: one world "world", the plug-ins of runDir/plugins, a Vault economy, players
 * acted as from console lines (see line()), and everything visible printed as a line.
 */
public class StandInServer implements Server {
    private final File pluginsDir;
    private final Logger logger = Logger.getAnonymousLogger();
    private final List<String> output = new ArrayList<String>();
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInWorld world = new StandInWorld(this, "world");
    private final Map<String, StandInPlayer> players = Collections.synchronizedMap(new LinkedHashMap<String, StandInPlayer>());
    private final List<URLClassLoader> classLoaders = new ArrayList<URLClassLoader>();
    private final StandInVault vault;
    private boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            for (String text : String.valueOf(message).split("\n")) {
                print("[Console] " + text);
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /**
     * A server in runDir (plugins in runDir/plugins, data folders in plugins/<name>). Unless
     * withVault is false, a plug-in "Vault" with an in-memory economy is registered first.
     */
    public StandInServer(File runDir, boolean withVault) {
        this.pluginsDir = new File(runDir, "plugins");
        pluginsDir.mkdirs();
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    print(trace.toString().trim());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
        if (withVault) {
            vault = new StandInVault();
            vault.init(this, new PluginDescriptionFile("Vault", "1.5.6", StandInVault.class.getName()),
                    new File(pluginsDir, "Vault"), null, getClass().getClassLoader());
            pluginManager.add(vault);
        } else {
            vault = null;
        }
    }

    /** Loads each jar of the plugins folder through its plugin.yml, each with its own class loader. */
    public void loadPlugins() {
        File[] files = pluginsDir.listFiles();
        if (files == null) {
            return;
        }
        // Jars load in file-name order, and plugin.yml's depend, softdepend and loadbefore are not
        // read, whereas Bukkit orders loading by them.
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".jar")) {
                continue;
            }
            try {
                PluginDescriptionFile description;
                JarFile jar = new JarFile(file);
                try {
                    ZipEntry entry = jar.getEntry("plugin.yml");
                    if (entry == null) {
                        throw new IllegalArgumentException("the jar has no plugin.yml");
                    }
                    description = new PluginDescriptionFile(jar.getInputStream(entry));
                } finally {
                    jar.close();
                }
                URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
                classLoaders.add(loader);
                load(description, file, loader);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not load '" + file.getPath() + "' in folder '" + pluginsDir.getPath() + "'", t);
            }
        }
    }

    /**
     * Loads the plug-in whose plugin.yml is on the class path, its classes from the class path;
     * its getFile() is the folder or jar holding that plugin.yml.
     */
    public void loadPluginFromClasspath() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        try {
            URL url = loader.getResource("plugin.yml");
            if (url == null) {
                throw new IllegalArgumentException("no plugin.yml on the class path");
            }
            PluginDescriptionFile description;
            InputStream in = url.openStream();
            try {
                description = new PluginDescriptionFile(in);
            } finally {
                in.close();
            }
            File file;
            if ("jar".equals(url.getProtocol())) {
                String path = url.getPath();
                file = new File(new URL(path.substring(0, path.indexOf("!/"))).toURI());
            } else {
                file = new File(url.toURI()).getParentFile();
            }
            load(description, file, loader);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Could not load the plug-in from the class path", t);
        }
    }

    /** Enables the loaded plug-ins in load order (Vault first). */
    public void enablePlugins() {
        // The load setting of plugin.yml is not read, so every plug-in is enabled in this one
        // pass. Bukkit enables STARTUP plug-ins before the worlds load and POSTWORLD plug-ins
        // after.
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(plugin);
        }
    }

    /** Runs that many ticks now: the due sync tasks on this thread, async ones on a worker thread. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks && !stopped; i++) {
            scheduler.tick();
        }
    }

    /** Every line printed so far, colour codes stripped. */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<String>(output);
        }
    }

    /** Disables the plug-ins (last loaded first) and stops the scheduler. */
    public void stop() {
        if (stopped) {
            return;
        }
        List<JavaPlugin> reversed = new ArrayList<JavaPlugin>(pluginManager.getPlugins());
        Collections.reverse(reversed);
        for (JavaPlugin plugin : reversed) {
            pluginManager.disablePlugin(plugin);
        }
        stopped = true;
        scheduler.shutdown();
        for (URLClassLoader loader : classLoaders) {
            try {
                loader.close();
            } catch (Exception e) {
                logger.log(Level.WARNING, "Could not close " + loader, e);
            }
        }
    }

    /**
     * Carries out one console line now (see standin.md): join, op, as, inv, hold, block, look,
     * click, place, slot, close, view, chest, money, wait (runs the ticks at once), stop; anything
     * else is a command run by the console.
     */
    public void line(String consoleLine) {
        String text = consoleLine.trim();
        if (text.isEmpty()) {
            return;
        }
        String[] words = text.split("\\s+");
        try {
            runLine(text, words);
        } catch (NumberFormatException e) {
            print("not a number: " + e.getMessage() + " in: " + text);
        } catch (ArrayIndexOutOfBoundsException e) {
            print("too few words in: " + text);
        }
    }

    private void runLine(String text, String[] words) {
        String verb = words[0].toLowerCase(Locale.ROOT);
        if (verb.equals("join")) {
            if (players.containsKey(words[1].toLowerCase(Locale.ROOT))) {
                print(words[1] + " is already online");
                return;
            }
            players.put(words[1].toLowerCase(Locale.ROOT), new StandInPlayer(this, words[1], new Location(world, 0, 64, 0)));
            print(words[1] + " joined the game");
            return;
        }
        if (verb.equals("block")) {
            Material type = material(words[4]);
            if (type == null) {
                print("no material " + words[4]);
                return;
            }
            Block block = blockAt(words, 1);
            block.setType(type);
            print("block " + block.getX() + " " + block.getY() + " " + block.getZ() + " is " + type);
            return;
        }
        if (verb.equals("chest")) {
            BlockState state = blockAt(words, 1).getState();
            if (state instanceof Chest) {
                printSlots("chest " + words[1] + " " + words[2] + " " + words[3], ((Chest) state).getInventory());
            } else {
                print("no chest at " + words[1] + " " + words[2] + " " + words[3]);
            }
            return;
        }
        if (verb.equals("money")) {
            if (vault == null || !vault.isEnabled()) {
                print("no economy: Vault is not loaded");
                return;
            }
            if (words.length > 2) {
                vault.setBalance(StandInPlayer.uniqueIdOf(words[1]), Double.parseDouble(words[2]));
            }
            print("money " + words[1] + ": " + vault.getBalance(StandInPlayer.uniqueIdOf(words[1])));
            return;
        }
        if (verb.equals("wait")) {
            tick(Integer.parseInt(words[1]));
            return;
        }
        if (verb.equals("stop")) {
            stop();
            return;
        }
        List<String> playerVerbs = Arrays.asList("op", "as", "inv", "hold", "look", "click", "place", "slot", "close", "view");
        if (!playerVerbs.contains(verb)) {
            dispatchCommand(console, text.startsWith("/") ? text.substring(1) : text);
            return;
        }
        StandInPlayer player = players.get(words[1].toLowerCase(Locale.ROOT));
        if (player == null) {
            print("no player " + words[1] + " is online");
            return;
        }
        playerLine(player, verb, text, words);
    }

    private void playerLine(StandInPlayer player, String verb, String text, String[] words) {
        String name = player.getName();
        if (verb.equals("op")) {
            player.setOp(true);
            print(name + " is now an operator");
        } else if (verb.equals("as")) {
            String[] split = text.split("\\s+", 3);
            String command = split.length > 2 ? split[2] : "";
            dispatchCommand(player, command.startsWith("/") ? command.substring(1) : command);
        } else if (verb.equals("inv")) {
            printSlots("inv " + name + " (holding slot " + player.getHeldSlot() + ")", player.getInventory());
        } else if (verb.equals("hold")) {
            int slot = Integer.parseInt(words[2]);
            if (slot < 0 || slot >= player.getInventory().getSize()) {
                print("no slot " + slot + " in an inventory of " + player.getInventory().getSize());
                return;
            }
            player.setHeldSlot(slot);
            print(name + " holds slot " + slot + ": " + describe(player.getInventory().getItem(slot)));
        } else if (verb.equals("look")) {
            Block block = blockAt(words, 2);
            player.lookAt(block);
            print(name + " looks at " + words[2] + " " + words[3] + " " + words[4] + " (" + block.getType() + ")");
        } else if (verb.equals("click")) {
            click(player, words);
        } else if (verb.equals("place")) {
            place(player, blockAt(words, 2));
        } else if (player.getOpenView() == null) {
            print(name + " has no window open");
        } else if (verb.equals("slot")) {
            InventoryView view = player.getOpenView();
            int rawSlot = Integer.parseInt(words[2]);
            if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + 36) {
                print("no raw slot " + rawSlot + " in that window");
                return;
            }
            InventoryClickEvent event = new InventoryClickEvent(view, rawSlot);
            getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                print(name + "'s click on raw slot " + rawSlot + " was cancelled");
            }
        } else if (verb.equals("close")) {
            player.closeInventory();
        } else {
            Inventory top = player.getOpenView().getTopInventory();
            printSlots("view " + name + ": \"" + top.getTitle() + "\" (" + top.getSize() + " slots)", top);
        }
    }

    private void click(StandInPlayer player, String[] words) {
        boolean right = words[2].equalsIgnoreCase("right");
        if (!right && !words[2].equalsIgnoreCase("left")) {
            print("usage: click NAME left|right [X Y Z]");
            return;
        }
        Block block = words.length > 3 ? blockAt(words, 3) : null;
        Action action;
        if (block == null) {
            action = right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
        } else {
            action = right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
        }
        ItemStack hand = player.getInventory().getItem(player.getHeldSlot());
        getPluginManager().callEvent(new PlayerInteractEvent(player, action, hand, block));
    }

    /**
     * Sets the block to the held item's material and fires BlockPlaceEvent. Cancelled, the block is
     * put back; else one item leaves the hand, unless the plug-in changed the held stack.
     */
    private void place(StandInPlayer player, Block block) {
        ItemStack hand = player.getInventory().getItem(player.getHeldSlot());
        if (hand == null) {
            print(player.getName() + " has nothing in hand");
            return;
        }
        if (hand.getType().getId() >= 256) {
            print(hand.getType() + " is an item, not a block");
            return;
        }
        int amount = hand.getAmount();
        Material before = block.getType();
        block.setType(hand.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, hand, player);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(before);
            print("placing " + hand.getType() + " at " + block.getX() + " " + block.getY() + " " + block.getZ() + " was cancelled");
        } else if (player.getInventory().getItem(player.getHeldSlot()) == hand && hand.getAmount() == amount) {
            if (amount > 1) {
                hand.setAmount(amount - 1);
            } else {
                player.getInventory().setItem(player.getHeldSlot(), null);
            }
        }
    }

    private Block blockAt(String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                Integer.parseInt(words[first + 2]));
    }

    private static Material material(String nameOrId) {
        if (nameOrId.matches("[0-9]+")) {
            return Material.getMaterial(Integer.parseInt(nameOrId));
        }
        return Material.getMaterial(nameOrId.toUpperCase(Locale.ROOT));
    }

    private void printSlots(String heading, Inventory inventory) {
        ItemStack[] contents = inventory.getContents();
        boolean empty = true;
        print(heading + ":");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                print("  slot " + slot + ": " + describe(contents[slot]));
                empty = false;
            }
        }
        if (empty) {
            print("  (empty)");
        }
    }

    /** Prints a line (each line of it), colour codes stripped, and keeps it for output(). */
    void print(String text) {
        synchronized (output) {
            for (String line : ChatColor.stripColor(text).split("\n")) {
                output.add(line);
                System.out.println(line);
            }
        }
    }

    StandInPluginManager plugins() {
        return pluginManager;
    }

    /** "AMOUNT x MATERIAL[:DATA] "NAME" lore [LINE | LINE] enchants {...}" */
    static String describe(ItemStack item) {
        if (item == null) {
            return "nothing";
        }
        StringBuilder text = new StringBuilder(item.getAmount() + " x " + item.getType());
        if (item.getDurability() != 0) {
            text.append(':').append(item.getDurability());
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            text.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null && meta.hasLore()) {
            StringBuilder lore = new StringBuilder();
            for (String line : meta.getLore()) {
                lore.append(lore.length() > 0 ? " | " : "").append(line);
            }
            text.append(" lore [").append(lore).append(']');
        }
        if (meta != null && !meta.getEnchants().isEmpty()) {
            text.append(" enchants ").append(meta.getEnchants());
        }
        if (meta instanceof EnchantmentStorageMeta && !((EnchantmentStorageMeta) meta).getStoredEnchants().isEmpty()) {
            text.append(" stores ").append(((EnchantmentStorageMeta) meta).getStoredEnchants());
        }
        return text.toString();
    }

    /** "WORLD X Y Z" with at most two decimals. */
    static String where(Location location) {
        return location.getWorld().getName() + " " + number(location.getX()) + " " + number(location.getY()) + " "
                + number(location.getZ());
    }

    static String number(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(String.format(Locale.ROOT, "%.2f", value)).stripTrailingZeros().toPlainString();
    }

    private void load(PluginDescriptionFile description, File file, ClassLoader loader) throws Exception {
        if (pluginManager.getPlugin(description.getName()) != null) {
            throw new IllegalArgumentException("a plug-in named " + description.getName() + " is already loaded");
        }
        Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
        JavaPlugin plugin = main.getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsDir, description.getName()), file, loader);
        // onLoad() is never called here, whereas Bukkit calls it on each plug-in right after this
        // Loading line.
        plugin.getLogger().info("Loading " + description.getFullName());
        pluginManager.add(plugin);
    }

    // ---- Server ----

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            // The list is a copy taken at call time, so players who join later don't appear in it,
            // whereas Bukkit returns a live unmodifiable view.
            return Collections.unmodifiableList(new ArrayList<Player>(players.values()));
        }
    }

    @Override
    public Player getPlayer(String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        Player found = players.get(wanted);
        if (found == null) {
            for (Player player : getOnlinePlayers()) {
                boolean starts = player.getName().toLowerCase(Locale.ROOT).startsWith(wanted);
                if (starts && (found == null || player.getName().length() < found.getName().length())) {
                    found = player;
                }
            }
        }
        return found;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int broadcastMessage(String message) {
        // The message reaches no player's sendMessage and is only printed, and the return value
        // counts every online player. Bukkit sends the message to each holder of
        // bukkit.broadcast.user, console included, and returns how many received it.
        for (String text : String.valueOf(message).split("\n")) {
            print("[Broadcast] " + text);
        }
        return players.size();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return pluginManager;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        // The owner argument is dropped and never reaches the inventory, whereas Bukkit's custom
        // inventory returns the owner from getHolder().
        return new StandInInventory(size, title);
    }

    @Override
    public File getUpdateFolderFile() {
        return new File(pluginsDir, "update");
    }

    @Override
    public String getVersion() {
        return "StandIn-1.0.0 (MC: 1.8.8)";
    }

    @Override
    public World getWorld(String name) {
        // The name must match exactly, including case, whereas Bukkit's world lookup by name
        // ignores case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        List<World> worlds = new ArrayList<World>();
        worlds.add(world);
        return worlds;
    }

    /**
     * Prints the command, then runs it through the plug-in command of that name or alias;
     * unknown, the sender is told so.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender == console) {
            print("[Console] ran: " + commandLine);
        } else {
            print(sender.getName() + " issued server command: /" + commandLine);
        }
        String[] parts = commandLine.split(" ");
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(parts[0]) : null;
            if (command != null) {
                try {
                    command.execute(sender, parts[0], args);
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
                            + plugin.getDescription().getFullName(), t);
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}

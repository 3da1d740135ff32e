package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for a Minecraft server: a small console server that does the server's part for
 * plug-ins and no more. It starts in the working folder with the worlds world, world_nether and
 * world_the_end, loads and enables every jar in plugins/, joins one player, Steve, and reads
 * lines from standard input (see the README). Tests drive the same class from Java.
 */
public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
    public final Console console = new Console();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<StandInPlayer> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final JavaPluginLoader loader = new JavaPluginLoader();

    public ConsoleServer() {
        Bukkit.setServer(this);
        loadWorld("world", Environment.NORMAL);
        loadWorld("world_nether", Environment.NETHER);
        loadWorld("world_the_end", Environment.THE_END);
    }

    public World loadWorld(String name, Environment environment) {
        World world = new StandInWorld(name, environment);
        worlds.put(name, world);
        return world;
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, registers its commands, enables it. */
    public JavaPlugin loadPlugin(ClassLoader classLoader) throws Exception {
        JavaPlugin plugin = loader.loadPlugin(classLoader);
        // Aliases in plugin.yml are not registered, so only the command names resolve; Bukkit also
        // maps aliases and the plugin:name form.
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            if (entry.getValue() != null && entry.getValue().get("usage") != null) {
                command.setUsage(entry.getValue().get("usage").toString());
            }
            commands.put(entry.getKey().toLowerCase(), command);
        }
        plugins.add(plugin);
        loader.enablePlugin(plugin);
        return plugin;
    }

    /** A player joins in the first world, with every permission. */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name, getWorlds().get(0));
        players.add(player);
        return player;
    }

    /** The player clicks a raw slot of his open view; the event tells whether it was cancelled. */
    public InventoryClickEvent click(Player player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        callEvent(event);
        return event;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) loader.disablePlugin(plugin);
    }

    @Override
    public String getName() {
        return "ConsoleServer";
    }

    @Override
    public String getVersion() {
        return "1.21 (stand-in)";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        // The live list itself, open to changes; Bukkit's collection is unmodifiable.
        return players;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs "label args..." as the sender typed it, as Bukkit's command map does. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted and the owner is dropped; Bukkit requires a multiple of 9 from 9 to
        // 54 and keeps the holder.
        return new StandInInventory(size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, so a private @EventHandler is never called; Bukkit
        // also registers the class's own private handlers. The plugin argument is ignored, and
        // handlers run in registration order with no priorities.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /** A handler's exception is logged and the other handlers still run, as on a server. */
    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Logger.getLogger("Server").log(Level.SEVERE, "Could not pass event to " + handler.getKey(), e.getCause());
            }
        }
    }

    /** Runs the task at once on the calling thread. */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        // The task id is -1 for every task, where Bukkit gives each scheduled task its own id.
        return () -> -1;
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        }
        StandInPlayer steve = server.join("Steve");
        System.out.println("Steve joined in " + steve.getWorld().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            InventoryView view = steve.getOpenInventory();
            int messages = steve.messages.size();
            int sounds = steve.sounds.size();
            try {
                server.runLine(steve, line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
            steve.messages.subList(messages, steve.messages.size()).forEach(m -> System.out.println("Steve got: " + ChatColor.stripColor(m)));
            steve.sounds.subList(sounds, steve.sounds.size()).forEach(s -> System.out.println("Steve heard: " + s));
            if (steve.getOpenInventory() != view) printView(steve.getOpenInventory());
        }
        server.stop();
    }

    private void runLine(StandInPlayer steve, String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            dispatchCommand(steve, line.substring(1));
        } else if (words[0].equals("console") && words.length > 1) {
            dispatchCommand(console, line.substring("console".length()));
        } else if (words[0].equals("click") && words.length == 2) {
            if (steve.getOpenInventory() == null) System.out.println("Steve has no open view");
            else System.out.println("Click cancelled: " + click(steve, Integer.parseInt(words[1])).isCancelled());
        } else if (line.equals("op") || line.equals("deop")) {
            steve.op = line.equals("op");
        } else if (words[0].equals("world") && words.length == 3) {
            loadWorld(words[1], Environment.valueOf(words[2]));
        } else if (words[0].equals("gamerule") && words.length == 3 && getWorld(words[1]) != null) {
            System.out.println(words[1] + " " + words[2] + " = " + getWorld(words[1]).getGameRuleValue(GameRule.getByName(words[2])));
        } else if (!line.isEmpty()) {
            System.out.println("Unknown line: " + line);
        }
    }

    private static void printView(InventoryView view) {
        if (view == null) {
            System.out.println("Steve's view closed");
            return;
        }
        System.out.println("Steve sees: " + ChatColor.stripColor(view.getTitle()));
        Inventory top = view.getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder text = new StringBuilder(slot + ": " + item.getType() + " " + meta.getDisplayName());
            for (String lore : meta.getLore() == null ? List.<String>of() : meta.getLore()) {
                if (!lore.isEmpty()) text.append(" | ").append(lore);
            }
            System.out.println(ChatColor.stripColor(text.toString()).replace("\n", "\\n"));
        }
    }

    /** The server console: prints what it is sent and keeps it. */
    public static final class Console implements ConsoleCommandSender {
        public final List<String> messages = new ArrayList<>();

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}

// Stand-in for the Minecraft server (Bukkit API): not the real server. It loads one plug-in jar as a
// server does and takes typed lines on standard input; see the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, ServicesManager {
    private final File directory;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> services = new HashMap<>();
    /** Every player who joined since the start, and those online now. */
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<String, Player> online = new LinkedHashMap<>();
    /** Every line printed, for tests to read. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final ConsoleCommandSender console = text -> print("[console] " + text);

    public Server(File directory) {
        this.directory = directory;
        Bukkit.server = this;
        // The stand-in Vault plug-in: being loaded is all that is asked of it.
        plugins.put("Vault", () -> "Vault");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.stop();
    }

    /** Loads the plug-in that plugin.yml describes, as found by the loader, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object depend : (List<?>) description.getOrDefault("depend", List.of()))
            if (!plugins.containsKey(depend)) throw new IllegalStateException(name + " needs " + depend);
        for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet())
            commands.put((String) command, new PluginCommand());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(directory, "plugins/" + name));
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public void stop() {
        plugins.values().forEach(Plugin::onDisable);
    }

    /** Runs one line of the stand-in's input. */
    public void type(String line) {
        String[] words = line.split(" ", -1);
        switch (words[0]) {
            case "join":
                Player player = players.computeIfAbsent(words[1], name -> new Player(name, this::print));
                online.put(words[1], player);
                fire(new PlayerJoinEvent(player));
                break;
            case "quit":
                fire(new PlayerQuitEvent(online.remove(words[1])));
                break;
            case "perm":
                players.get(words[1]).permissions.add(words[2]);
                break;
            case "tab":
                PluginCommand command = commands.get(words[2].substring(1));
                List<String> suggestions = command.getTabCompleter().onTabComplete(online.get(words[1]), command,
                        words[2].substring(1), Arrays.copyOfRange(words, 3, words.length));
                print("[" + words[1] + "] tab: " + String.join(" ", suggestions == null ? List.of() : suggestions));
                break;
            default:
                CommandSender sender = words[0].equals("console") ? console : online.get(words[0]);
                command = commands.get(words[1].substring(1));
                if (command == null) print("Unknown command " + words[1]);
                else command.getExecutor().onCommand(sender, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private void fire(PlayerEvent event) {
        try {
            // Only public @EventHandler methods are found, and they run in listener order without
            // regard to priority; Bukkit also finds non-public handlers and orders them by
            // priority.
            for (Listener listener : listeners)
                for (Method method : listener.getClass().getMethods())
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                        method.invoke(listener, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Only removes the plug-in and calls onDisable; Bukkit also unregisters its listeners and
        // services, which stay active here.
        plugins.remove(plugin.getName()).onDisable();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit ties the listener to the plug-in and refuses one
        // whose plug-in is not enabled.
        listeners.add(listener);
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        services.computeIfAbsent(service, key -> new ArrayList<>()).add(new RegisteredServiceProvider<>(provider, priority));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.getOrDefault(service, List.of()).stream()
                .max(Comparator.comparing(RegisteredServiceProvider::getPriority)).orElse(null);
    }
}

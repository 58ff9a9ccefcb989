// Stand-in for a Bukkit server and its plugin manager: loads the plug-in of plugin.yml and runs console lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final ConsoleCommandSender console = new ConsoleCommandSender();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(String.valueOf(yml.get("version"))), new File(pluginsFolder, (String) yml.get("name")));
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((name, command) -> commands.put(name.toLowerCase(), new Command(name, command.get("usage"))));
        plugin.onEnable();
    }

    /**
     * Unlike Bukkit, whose getPluginManager returns a separate PluginManager, this stub returns
     * the server itself.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Bukkit keeps the owner plugin; this stub ignores it.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) {
        listeners.add(listener);
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void handle(String line) throws Exception {
        String[] words = line.split(" ");
        if (words.length == 3 && words[0].equals("perm")) {
            player(words[1]).addPermission(words[2]);
        } else if (line.matches("\\w+: .*")) {
            String[] chat = line.split(": ", 2);
            chat(player(chat[0]), chat[1]);
        } else {
            run(console, line);
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private void chat(Player player, String text) throws Exception {
        if (text.startsWith("/")) {
            run(player, text);
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Every @EventHandler method taking this event is called in listener order, with
                // no regard to the priority or ignoreCancelled that Bukkit applies.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == AsyncPlayerChatEvent.class) {
                    method.invoke(listener, event);
                }
            }
        }
        if (!event.isCancelled()) {
            for (Player online : players.values()) {
                // Bukkit builds this line from the event's format and recipients; here it is fixed
                // and goes to every known player.
                online.sendMessage("<" + player.getDisplayName() + "> " + text);
            }
        }
    }

    private void run(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        Command command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void stop() {
        plugin.onDisable();
    }
}

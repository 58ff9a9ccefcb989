/*
 * Plugin entry point. On enable it writes the default config if none exists, publishes itself
 * through a static instance, registers the fr executor and itself as a chat listener, and caches
 * six colour-translated config strings in static fields. A chat message from a player named under
 * Owners, Admins or Mods is cancelled. It is rebuilt as a FancyMessage with a rank prefix, a hover
 * tooltip and a suffix, then sent to each online player. Other players keep normal chat with a
 * plain white display name.
 */
package me.r0m3x.fancyranks;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Assigned in onEnable and null before that, so getInstancia is only usable once the plugin is
     * enabled.
     */
    public static Main instancia = null;
    /**
     * Colour-translated config values, empty until onEnable fills them and refreshed by Commands
     * on reload.
     */
    public static String OWNERRANK = "";
    public static String OWNERPLAYERCOLOR = "";
    public static String ADMINRANK = "";
    public static String ADMINPLAYERCOLOR = "";
    public static String MODRANK = "";
    public static String MODPLAYERCOLOR = "";

    public static Main getInstancia() {
        return instancia;
    }

    @Override
    public void onEnable() {
        // Runs before any getConfig read so the bundled config.yml is on disk with its keys on a
        // first start, and an existing file is left alone.
        saveDefaultConfig();
        // Set before the executor and listener are registered, since both reach the plugin through
        // getInstancia.
        instancia = this;
        getCommand("FR").setExecutor(new Commands(this));
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Each value has its '&' colour codes translated to section-sign codes once here instead
        // of on every use.
        OWNERRANK = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OwnerRank"));
        OWNERPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OwnerPlayerColor"));
        ADMINRANK = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AdminRank"));
        ADMINPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', getConfig().getString("AdminPlayerColor"));
        MODRANK = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ModRank"));
        MODPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', getConfig().getString("ModPlayerColor"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&c*&7] &cFancyRanks &7v&c" + this.getDescription().getVersion() + " &benabled &4by &cexampledev"));
    }

    @Override
    public void onDisable() {
        Main.getInstancia().reloadConfig();
        reloadConfig();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&c*&7] &cFancyRanks &7v&c" + this.getDescription().getVersion() + " &cdisabled &4by &cexampledev"));
    }

    /**
     * AsyncPlayerChatEvent is normally fired off the main server thread, once per chat message.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Read before any reset below.
        String name = player.getDisplayName();
        // The raw message is kept here so it can be re-sent inside the FancyMessage after the
        // event is cancelled.
        String message = event.getMessage();
        // Each of the three checks resets the display name to the plain name in white when the
        // player is missing from that list. So a player listed only under Owners is reset by the
        // Admins and Mods checks, and the owner loop below then applies the owner colour.
        if (!getInstancia().getConfig().getStringList("Owners").contains(player.getName())) {
            event.getPlayer().setDisplayName(ChatColor.WHITE + player.getName());
            new FancyMessage(name).tooltip("");
        }
        if (!getInstancia().getConfig().getStringList("Admins").contains(player.getName())) {
            event.getPlayer().setDisplayName(ChatColor.WHITE + player.getName());
            new FancyMessage(name).tooltip("");
        }
        if (!getInstancia().getConfig().getStringList("Mods").contains(player.getName())) {
            event.getPlayer().setDisplayName(ChatColor.WHITE + player.getName());
            new FancyMessage(name).tooltip("");
        }
        // Names are matched exactly and case-sensitively. The colour value is prefixed with '&',
        // so it must be a bare code character: OwnerPlayerColor "c" and name Steve give
        // "&cSteve&f", a red Steve followed by white.
        for (String owner : getInstancia().getConfig().getStringList("Owners")) {
            if (owner.equals(event.getPlayer().getName())) {
                event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&" + getConfig().getString("OwnerPlayerColor") + event.getPlayer().getName() + "&f"));
                // The first part is prefix, reset, then the new display name, with a hover tooltip
                // from OwnerRank where %crown1% and %crown2% become crown glyphs. The part added
                // by then() is suffix, reset, then the message.
                FancyMessage chatformat = new FancyMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("OwnerRankPrefix") + "&r" + player.getDisplayName()))
                        .tooltip(ChatColor.translateAlternateColorCodes('&', getConfig().getString("OwnerRank").replaceAll("%crown1%", "♛").replaceAll("%crown2%", "♚"))).color(ChatColor.WHITE)
                        .then(ChatColor.translateAlternateColorCodes('&', getConfig().getString("OwnerRankSuffix") + "&r" + message)).color(ChatColor.WHITE);
                // Cancelling suppresses the normal chat line, so players see only the FancyMessage
                // sent below.
                event.setCancelled(true);
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    // The message is sent to each player separately because its hover tooltip
                    // needs a per-player send.
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        chatformat.send(p);
                    }
                }
            }
        }
        // Same steps with the Admin keys. A player in several lists gets one broadcast per list,
        // in Owner, Admin, Mod order.
        for (String admin : getInstancia().getConfig().getStringList("Admins")) {
            if (admin.equals(event.getPlayer().getName())) {
                event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&" + getConfig().getString("AdminPlayerColor") + event.getPlayer().getName() + "&f"));
                FancyMessage chatformat = new FancyMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("AdminRankPrefix") + "&r" + player.getDisplayName()))
                        .tooltip(ChatColor.translateAlternateColorCodes('&', getConfig().getString("AdminRank").replaceAll("%crown1%", "♛").replaceAll("%crown2%", "♚"))).color(ChatColor.WHITE)
                        .then(ChatColor.translateAlternateColorCodes('&', getConfig().getString("AdminRankSuffix") + "&r" + message)).color(ChatColor.WHITE);
                event.setCancelled(true);
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        chatformat.send(p);
                    }
                }
            }
        }
        // Same steps with the Mod keys, so a moderator's line uses ModRankPrefix, ModRank as the
        // tooltip and ModRankSuffix.
        for (String mod : getInstancia().getConfig().getStringList("Mods")) {
            if (mod.equals(event.getPlayer().getName())) {
                event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&" + getConfig().getString("ModPlayerColor") + event.getPlayer().getName() + "&f"));
                FancyMessage chatformat = new FancyMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ModRankPrefix") + "&r" + player.getDisplayName()))
                        .tooltip(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ModRank").replaceAll("%crown1%", "♛").replaceAll("%crown2%", "♚"))).color(ChatColor.WHITE)
                        .then(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ModRankSuffix") + "&r" + message)).color(ChatColor.WHITE);
                event.setCancelled(true);
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        chatformat.send(p);
                    }
                }
            }
        }
    }
}

/*
 * Handles the fr command. It checks the use permission and prints a help menu when no argument or
 * "help" is given. For "reload" it re-reads config.yml and refreshes the six colour-translated
 * rank and colour strings held as static fields on Main, using the same config keys Main reads in
 * onEnable. Any other argument gets a red message and a false return, which makes Bukkit also show
 * the command's usage text.
 */
package me.r0m3x.fancyranks;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    private Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Compares the command's registered name rather than the typed label, so aliases of fr
        // match too.
        if (cmd.getName().equalsIgnoreCase("fr")) {
            if (!sender.hasPermission("fancyranks.use")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permission for that command"));
                return true;
            } else if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
                // The '&' codes become section-sign colour codes, and the version comes from the
                // plugin description.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&7-*-=-*- &cFancyRanks &7v&c" + Main.getInstancia().getDescription().getVersion() + " &7-*-=-*-\n" + "&7Made by: &cexampledev"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&8/&cfr help &7- &cShows the help menu"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&8/&cfr reload &7- &cReloads the config.yml"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&7-*-=-*-*-=-*-*-=-*-*-=-*-*-=-"));
                return true;
            }
        }

        // For fr this is reached only with at least one argument that is not help, because every
        // earlier fr branch returns.
        if (args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("fancyranks.reload")) {
                // The reload must come before the reads below so that getConfig returns the file's
                // current contents.
                Main.getInstancia().reloadConfig();
                // These six assignments repeat the ones in Main.onEnable and must use the same
                // keys and the same '&' translation.
                Main.OWNERRANK = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("OwnerRank"));
                Main.OWNERPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("OwnerPlayerColor"));
                Main.ADMINRANK = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("AdminRank"));
                Main.ADMINPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("AdminPlayerColor"));
                Main.MODRANK = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("ModRank"));
                Main.MODPLAYERCOLOR = ChatColor.translateAlternateColorCodes('&', Main.getInstancia().getConfig().getString("ModPlayerColor"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&c*&7] &aConfig has been reloaded!"));
                return true;
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permission for that command"));
                return true;
            }
        } else {
            sender.sendMessage(ChatColor.RED + "That command was not found");
            // Returning false, unlike the true returns above, makes Bukkit follow this message
            // with the command's usage text.
            return false;
        }
    }
}

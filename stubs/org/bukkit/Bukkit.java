// Stand-in for Bukkit's static access to the server: the stand-in Server of this run.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}

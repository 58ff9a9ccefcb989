// Stand-in for Bukkit's console: prints what it is sent and holds every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}

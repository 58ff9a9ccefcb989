// Stand-in for Bukkit's ChatColor: the colours the plug-in names, and '&' code translation.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    WHITE('f'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}

// Stand-in for the fanciful library's FancyMessage: a chat line of parts, sent as Minecraft's JSON chat text.
package mkremins.fanciful;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage {

    private final JsonArray parts = new JsonArray();
    private JsonObject current;

    public FancyMessage(String text) {
        then(text);
    }

    public FancyMessage then(String text) {
        current = new JsonObject();
        current.addProperty("text", text);
        parts.add(current);
        return this;
    }

    public FancyMessage color(ChatColor color) {
        current.addProperty("color", color.name().toLowerCase());
        return this;
    }

    public FancyMessage tooltip(String text) {
        JsonObject hover = new JsonObject();
        hover.addProperty("action", "show_text");
        hover.addProperty("value", text);
        current.add("hoverEvent", hover);
        return this;
    }

    /**
     * Unlike fanciful, which sends the JSON as a chat packet, this stub hands it to sendRawMessage
     * to print.
     */
    public void send(Player player) {
        player.sendRawMessage(parts.toString());
    }
}

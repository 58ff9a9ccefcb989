/*
 * Runs the plug-in inside the Server from stubs over a JUnit temporary plugins folder, capturing
 * everything printed to System.out. Each test builds a fresh Server, whose constructor enables the
 * plug-in, and feeds it console, permission and chat lines through run, which returns only those
 * lines' output. Tests cover startup and shutdown messages, config values, command permissions and
 * ranked chat.
 */
package me.r0m3x.fancyranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FancyRanksTest {

    private static final PrintStream STDOUT = System.out;
    private static final String DENIED = "§cYou don't have permission for that command";

    @TempDir
    File plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Path config;

    @BeforeEach
    void start() throws Exception {
        // This stream is swapped in before the Server is built, because the plug-in prints its
        // enable message inside the Server constructor.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new Server(plugins);
        config = plugins.toPath().resolve("FancyRanks/config.yml");
    }

    @AfterEach
    void restore() {
        // System.out is shared by the whole process, so it must be put back or later code prints
        // into this test's buffer.
        System.setOut(STDOUT);
    }

    private String run(String... lines) throws Exception {
        // Clearing first drops earlier output, such as the enable message, from the result.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static List<String> statics() {
        return List.of(Main.OWNERRANK, Main.OWNERPLAYERCOLOR, Main.ADMINRANK, Main.ADMINPLAYERCOLOR, Main.MODRANK, Main.MODPLAYERCOLOR);
    }

    private static final List<String> DEFAULTS = List.of("§4%crown1% Owner %crown2%", "4", "§c%crown1% Admin", "c", "§2Moderator", "2");

    @Test
    void enablingWritesConfigAndReadsRanksThenDisablingSaysSo() throws Exception {
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§cFancyRanks §7v§c1.0 §benabled"));
        assertTrue(Files.exists(config));
        assertEquals(DEFAULTS, statics());
        out.reset();
        server.stop();
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("§cFancyRanks §7v§c1.0 §cdisabled"));
    }

    @Test
    void helpShowsVersionAndNeedsUsePermission() throws Exception {
        String help = run("fr");
        assertTrue(help.contains("§cFancyRanks §7v§c1.0") && help.contains("§8/§cfr reload"));
        assertEquals(help, run("/fr help"));
        // Steve holds no permissions, while the console holds all, so only he is refused.
        assertEquals("[to Steve] " + DENIED + "\n", run("Steve: /fr help"));
    }

    @Test
    void reloadRereadsConfigAndNeedsReloadPermission() throws Exception {
        Files.writeString(config, "OwnerRank: '&1O'\nOwnerPlayerColor: 1\nAdminRank: '&2A'\nAdminPlayerColor: a\nModRank: '&3M'\nModPlayerColor: b\n");
        // fancyranks.use alone does not allow reload, and the unchanged fields show that the
        // refused reload did not read the new file.
        assertEquals("[to Steve] " + DENIED + "\n", run("perm Steve fancyranks.use", "Steve: /fr reload"));
        assertEquals(DEFAULTS, statics());
        assertTrue(run("fr reload").contains("§aConfig has been reloaded!"));
        assertEquals(List.of("§1O", "1", "§2A", "a", "§3M", "b"), statics());
    }

    @Test
    void unknownWordIsNotFoundAndShowsUsage() throws Exception {
        assertEquals("§cThat command was not found\n/fr [help|reload]\n", run("fr foo"));
    }

    @Test
    void rankedChatReachesEveryoneAsFancyMessageAndOthersBroadcast() throws Exception {
        // Fills the empty Owners and Mods lists of the written default config, then reloads so
        // Alice ranks as owner and Bob as mod.
        Files.writeString(config, Files.readString(config).replace("Owners: []", "Owners: [Alice]").replace("Mods: []", "Mods: [Bob]"));
        run("fr reload");
        // Carol is in no list, so her line goes out through the server's plain broadcast.
        assertEquals("[to Carol] <§fCarol> hey\n", run("Carol: hey"));
        String mod = run("Bob: yo");
        assertTrue(mod.contains("[to Carol] [{\"text\":\"§2[Mod] §r§2Bob§f\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§2Moderator\"}"));
        String owner = run("Alice: hi");
        String json = "[{\"text\":\"§4[Owner] §r§4Alice§f\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§4♛ Owner ♚\"},\"color\":\"white\"},"
                + "{\"text\":\"§7: §rhi\",\"color\":\"white\"}]";
        for (String player : List.of("Alice", "Bob", "Carol")) {
            assertTrue(owner.contains("[to " + player + "] " + json), player);
        }
        // No '<' shows that the owner's chat event was cancelled, so the plain broadcast did not
        // also go out.
        assertFalse(owner.contains("<"));
        assertTrue(run("Alice: again").contains("[to Carol] [{\"text\":\"§4[Owner] §r§4Alice§f\""));
    }
}

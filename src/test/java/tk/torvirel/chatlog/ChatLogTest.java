/*
 * Runs the ChatLog plugin in the console host against a local Sharebin stub and checks what it
 * prints. Setup writes a config whose API key is the stub's only token, so the plugin's uploads
 * are accepted. A separate client reads the stub's pastes back to check what was uploaded. Uploads
 * and listings finish after the command returns, so tests note the output length first and then
 * wait with awaitOutput.
 */
package tk.torvirel.chatlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyrovel.client.SharebinAPI;
import de.cyrovel.client.client.SharebinClient;
import de.cyrovel.client.client.SortType;
import de.cyrovel.common.paste.Paste;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.SharebinServer;
import tk.torvirel.chatlog.util.ChatPlayer;

class ChatLogTest extends HostTest {

    private static final String TOKEN = "test-token";
    private static final Pattern LINK = Pattern.compile("https://pastes\\.example/\\?id=(\\w+)");
    private SharebinServer sharebin;
    private SharebinClient client;

    @BeforeEach
    void startWithKey() throws Exception {
        sharebin = new SharebinServer(0, Set.of(TOKEN));
        System.setProperty("sharebin.url", "http://127.0.0.1:" + sharebin.getPort());
        client = SharebinAPI.create(TOKEN);
        // The config is written before startHost so the plugin finds it under serverFolder/plugins
        // when it loads.
        File config = new File(serverFolder, "plugins/ChatLog/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "chatlog:\n  prefix: '&8[&6ChatLog&8]'\n  permission: chatlog.moderator\n"
                + "  maxMessages: 50\n  delay: 30\napi:\n  key: " + TOKEN + "\n");
        ChatLog.getCache().clear();
        startHost();
    }

    @AfterEach
    void stopSharebin() {
        sharebin.stop();
    }

    @Test
    void chatLogIsUploadedAndTheRequesterWaits() throws Exception {
        for(String line : List.of("Anna: Hallo", "Ben: Hi Anna", "Anna: Wie geht's?", "Anna: Tschüss")) {
            host.handle(line);
            Thread.sleep(2);
        }
        int from = output().length();
        assertTrue(type("Carl: /chatlog anna").contains("[Carl] §8[§6ChatLog§8]§r §aDein Chatlog wird erstellt..."));

        // Only the notice is printed while the command is handled; the link comes later and is
        // awaited here.
        Matcher link = LINK.matcher(awaitOutput(from, "?id="));
        assertTrue(link.find());
        String content = client.resolvePastes(SortType.NONE).stream()
                .filter(paste -> paste.getCode().equals(link.group(1))).findFirst().orElseThrow().getContent();
        // Only Anna's three lines should appear, in order, even though the command named her in
        // lower case.
        assertTrue(content.matches("(?s).*\\] Anna: Hallo\n.*\\] Anna: Wie geht's\\?\n.*\\] Anna: Tschüss\n.*"), content);
        assertFalse(content.contains("Hi Anna"), content);
        assertTrue(content.contains(" von Carl.") && content.contains("UUID von Anna: " + host.player("Anna").getUniqueId()), content);

        // A second request from Carl within the configured delay of 30 is refused with a wait
        // notice.
        assertTrue(type("Carl: /chatlog Ben").contains("Den nächsten Chatlog kannst du erst in"));
    }

    @Test
    void wrongRequestsGetTheirMessages() {
        host.handle("Anna: Hallo");
        assertTrue(type("Carl: /chatlog Niemand").contains("Von dem Spieler §eNiemand §cexistieren keine Nachrichten"));
        assertTrue(type("Carl: /chatlog").contains("Von welchem Spieler soll ein Chatlog erstellt werden?"));
        assertTrue(type("Carl: /chatlog Anna Ben").contains("Syntax: /chatlog <spieler>"));
        // A line without a name prefix comes from the console, which may not request chat logs.
        assertTrue(type("/chatlog Anna").contains("nur InGame"));
        // Carl was never made an operator, so the Player stub denies him every permission and
        // admin is taken as a player name.
        assertTrue(type("Carl: /chatlog admin").contains("Von dem Spieler §eadmin §cexistieren keine Nachrichten"));
    }

    @Test
    void adminListsPastesByTimeSixteenAPage() throws Exception {
        // Makes Mod an operator, so the admin listing is allowed.
        host.handle("op Mod");
        int from = output().length();
        host.handle("Mod: /chatlog admin");
        awaitOutput(from, "Auf dieser Seite existieren keine ChatLogs.");

        List<String> codes = new ArrayList<>();
        for(int i = 0; i < 17; i++) {
            codes.add(client.paste("Chatlog " + i).getCode());
            Thread.sleep(2);
        }
        from = output().length();
        assertTrue(type("Mod: /chatlog admin").contains("ChatLogs §7(0 - 16)"));
        // Pages hold 16 entries in time order, so page 1 lists indexes 0 to 15, and the appearance
        // of entry 15 means the page is complete.
        assertEquals(codes.subList(0, 16), linkedCodes(awaitOutput(from, "§715§7) ")));

        from = output().length();
        assertTrue(type("Mod: /chatlog admin 2").contains("ChatLogs §7(16 - 32)"));
        // Page 2 covers indexes 16 to 32, and of the 17 pastes only index 16 falls there.
        assertEquals(codes.subList(16, 17), linkedCodes(awaitOutput(from, "§716§7) ")));

        assertTrue(type("Mod: /chatlog admin 0").contains("Die Seite kann nicht kleiner als 1 sein!"));
        assertTrue(type("Mod: /chatlog admin x").contains("Korrekte Syntax: /chatlog admin [1,2,3...]"));
    }

    @Test
    void chatLogKeepsTheNewestMessagesOverTheLimit() {
        // Sets the limit in the loaded config without saving it to the file.
        ChatLog.getInstance().getConfig().set("chatlog.maxMessages", 3);
        ChatPlayer chatPlayer = new ChatPlayer("Anna", UUID.randomUUID());
        for(int minute = 1; minute <= 5; minute++) {
            chatPlayer.addMessage(1_765_000_000_000L + minute * 60_000L, "Nachricht " + minute);
        }
        String chatLog = chatPlayer.getChatLog("Mod");
        // The [^N]* between the lines lets no other Nachricht line appear, so messages 1 and 2
        // must have been dropped.
        assertTrue(chatLog.matches("(?s)[^N]*Nachricht 3\n[^N]*Nachricht 4\n[^N]*Nachricht 5\n[^N]*"), chatLog);
    }

    private static List<String> linkedCodes(String text) {
        List<String> codes = new ArrayList<>();
        for(Matcher link = LINK.matcher(text); link.find(); ) {
            codes.add(link.group(1));
        }
        return codes;
    }
}

/*
 * Starts the plugin with no config, and so with no API key, and checks the startup warning and
 * that a chat log request is refused with a hint to check the key.
 */
package tk.torvirel.chatlog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FirstStartTest extends HostTest {

    @Test
    void firstStartWithoutConfigWarnsAndRefusesChatLogs() throws Exception {
        startHost();
        assertTrue(output().contains("Es wurde kein Key in der Config angegeben"));

        String answer = type("Anna: /chatlog Ben");
        assertTrue(answer.contains("Keine Verbindung zum Backend"), answer);
        assertTrue(answer.contains("Überprüfe deinen Key"), answer);
    }
}

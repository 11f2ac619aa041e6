package tk.torvirel.chatlog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stubs.ConsoleServer;

/**
 * Runs the plugin in the console host, in a server folder of its own, and reads what it prints.
 */
abstract class HostTest {

    @TempDir
    File serverFolder;
    ConsoleServer host;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @BeforeEach
    void captureOutput() {
        // Output is captured before the host starts, so everything the plugin and the Player stub
        // print is caught. Autoflush makes it readable at once.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stopHost() {
        // This needs startHost to have run in the test. System.out is restored afterwards.
        host.stop();
        System.setOut(systemOut);
    }

    void startHost() throws ReflectiveOperationException {
        host = new ConsoleServer(new File(serverFolder, "plugins"));
        host.start();
    }

    String output() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Types the line and gives what was printed while it was handled. */
    String type(String line) {
        // The offset counts decoded chars, so it stays valid because the whole buffer is decoded
        // on every read. Text printed by other threads during handle is included too.
        int from = output().length();
        host.handle(line);
        return output().substring(from);
    }

    /** Waits up to five seconds for the text and gives what was printed since the index. */
    String awaitOutput(int from, String text) throws InterruptedException {
        // 100 tries of 50 ms wait at most 5 seconds.
        for(int tries = 0; tries < 100 && !output().substring(from).contains(text); tries++) {
            Thread.sleep(50);
        }
        assertTrue(output().substring(from).contains(text), "no " + text + " in " + output());
        return output().substring(from);
    }
}

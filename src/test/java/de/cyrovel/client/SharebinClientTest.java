/*
 * Runs the Sharebin clients against a local stub server, started fresh for each test, and checks
 * sorting, error messages and asynchronous callbacks. Each test points the system property
 * sharebin.url at the stub before creating a client, since ImplSharebinClient reads that property
 * when an instance is built.
 */
package de.cyrovel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyrovel.client.client.AsyncSharebinClient;
import de.cyrovel.client.client.SharebinClient;
import de.cyrovel.client.client.SortType;
import de.cyrovel.client.client.util.Result;
import de.cyrovel.client.exception.ErrorResponseException;
import de.cyrovel.common.paste.Paste;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.SharebinServer;

class SharebinClientTest {

    private static final String TOKEN = "test-token";
    private SharebinServer server;

    @BeforeEach
    void startServer() throws Exception {
        // Only TOKEN is accepted, and the refusal tests rely on any other token being turned away.
        server = new SharebinServer(0, Set.of(TOKEN));
        System.setProperty("sharebin.url", "http://127.0.0.1:" + server.getPort());
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    @Test
    void pastesComeBackInTheOrderAsked() throws Exception {
        long start = System.currentTimeMillis();
        SharebinClient client = SharebinAPI.create(TOKEN);
        List<Paste> pasted = new ArrayList<>();
        for(String content : List.of("mittel", "am längsten", "k")) {
            pasted.add(client.paste(content));
            // The 2 ms pause gives each paste its own time stamp, so the TIME order follows the
            // order of pasting.
            Thread.sleep(2);
        }

        assertTrue(pasted.get(0).getTimeStamp() >= start);
        assertEquals(describe(pasted), describe(client.resolvePastes(SortType.TIME)));
        // The lengths are 1 for k, 6 for mittel and 11 for am längsten, so ascending length gives
        // indexes 2, 0, 1.
        assertEquals(describe(List.of(pasted.get(2), pasted.get(0), pasted.get(1))), describe(client.resolvePastes(SortType.LENGTH)));
        pasted.sort(Comparator.comparing(Paste::getCode));
        assertEquals(describe(pasted), describe(client.resolvePastes(SortType.ID)));
    }

    @Test
    void refusedTokenAndMissingServerThrow() {
        ErrorResponseException refused = assertThrows(ErrorResponseException.class,
                () -> SharebinAPI.create("falsch").resolvePastes(SortType.NONE));
        // ImplSharebinClient builds the message from the status and the body, so the stub's 401
        // answer reads as 401 unknown token.
        assertEquals("401 unknown token", refused.getErrorResponse());

        // Port 1 is expected to have no listener, so the request fails before any answer; the next
        // test's setup sets the property again.
        System.setProperty("sharebin.url", "http://127.0.0.1:1");
        ErrorResponseException unreachable = assertThrows(ErrorResponseException.class,
                () -> SharebinAPI.create(TOKEN).paste("x"));
        // The client puts the caught exception's toString after the prefix, and that starts with
        // the exception's class name.
        assertTrue(unreachable.getErrorResponse().startsWith("connection failed: java.net.ConnectException"),
                unreachable.getErrorResponse());
    }

    @Test
    void asyncClientAnswersThroughResult() throws Exception {
        AsyncSharebinClient client = SharebinAPI.createAsync(TOKEN);
        CompletableFuture<Paste> pasted = new CompletableFuture<>();
        client.paste("async", result(pasted));
        // Each wait is bounded at five seconds, so a callback that never fires fails the test
        // instead of hanging it.
        Paste paste = pasted.get(5, TimeUnit.SECONDS);
        CompletableFuture<List<Paste>> listed = new CompletableFuture<>();
        client.resolvePastes(SortType.TIME, result(listed));
        // The stub is new for this test, so the listing should hold only the one paste made above.
        assertEquals(describe(List.of(paste)), describe(listed.get(5, TimeUnit.SECONDS)));

        AsyncSharebinClient refusedClient = SharebinAPI.createAsync("falsch");
        CompletableFuture<Paste> refused = new CompletableFuture<>();
        refusedClient.paste("x", result(refused));
        ExecutionException failure = assertThrows(ExecutionException.class, () -> refused.get(5, TimeUnit.SECONDS));
        assertInstanceOf(ErrorResponseException.class, failure.getCause());
        refusedClient.close();

        client.close();
        // After close, a new request should throw on the calling thread, as a shut-down executor
        // rejects further tasks.
        assertThrows(RejectedExecutionException.class, () -> client.paste("x", result(new CompletableFuture<>())));
    }

    private static List<String> describe(List<Paste> pastes) {
        // Paste has no equals, so lists are compared as strings of code, time stamp and content.
        return pastes.stream().map(paste -> paste.getCode() + " " + paste.getTimeStamp() + " " + paste.getContent())
                .collect(Collectors.toList());
    }

    private static <T> Result<T> result(CompletableFuture<T> future) {
        // Bridges the callback interface to a future: result completes it normally and error
        // completes it exceptionally.
        return new Result<T>() {
            @Override
            public void result(T result) {
                future.complete(result);
            }

            @Override
            public void error(ErrorResponseException exception) {
                future.completeExceptionally(exception);
            }
        };
    }
}

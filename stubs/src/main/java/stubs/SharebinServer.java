/*
 * Stand-in for the Sharebin API server, which can't be had here: it keeps pastes in memory and
 * serves them on a loopback port to the clients of de.cyrovel.client.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Sharebin API on {@code /pastes}: GET lists all pastes, POST of {@code {"content": ...}} stores
 * one. A request whose {@code Authorization} header holds no accepted token gets 401.
 */
public class SharebinServer {

    private final Map<String, StoredPaste> pastes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Set<String> tokens;
    private final HttpServer server;

    /** Starts serving on the loopback port (0 picks a free one), accepting the tokens. */
    public SharebinServer(int port, Set<String> tokens) throws IOException {
        this.tokens = new HashSet<>(tokens);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pastes", this::handle);
        server.start();
    }

    /** Gets the port it serves on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops serving. */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if(!tokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
            respond(exchange, 401, "unknown token");
        } else if(exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String content = JsonParser.parseString(body).getAsJsonObject().get("content").getAsString();
            StoredPaste paste = new StoredPaste(UUID.randomUUID().toString().substring(0, 8), System.currentTimeMillis(), content);
            pastes.put(paste.code(), paste);
            respond(exchange, 201, gson.toJson(paste));
        } else {
            respond(exchange, 200, gson.toJson(pastes.values()));
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private record StoredPaste(String code, long timeStamp, String content) {
    }

    /** Serves on the port of the first argument, accepting the tokens that follow. */
    public static void main(String[] args) throws IOException {
        SharebinServer server = new SharebinServer(Integer.parseInt(args[0]), Set.of(Arrays.copyOfRange(args, 1, args.length)));
        System.out.println("Sharebin stand-in on http://127.0.0.1:" + server.getPort());
    }
}

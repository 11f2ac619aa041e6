package de.cyrovel.client.client.impl;

import com.google.gson.Gson;

import de.cyrovel.client.client.SharebinClient;
import de.cyrovel.client.client.SortType;
import de.cyrovel.client.exception.ErrorResponseException;
import de.cyrovel.common.paste.Paste;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class sends the requests of a {@code SharebinClient} to the Sharebin API and waits for the
 * answers.
 */
public class ImplSharebinClient implements SharebinClient {

    /**
     * The address of the Sharebin API; the system property {@code sharebin.url} points the client
     * elsewhere.
     */
    private final String url = System.getProperty("sharebin.url", "https://api.pastes.example");
    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final Gson gson = new Gson();
    private final String token;

    /**
     * Creates a client which authorizes every request with the token.
     *
     * @param token   your authorization token
     */
    public ImplSharebinClient(String token) {
        this.token = token;
    }

    @Override
    public List<Paste> resolvePastes(SortType sortType) throws ErrorResponseException {
        // The copy into an ArrayList hands the caller a list it can grow; List.sort is stable, so
        // pastes with equal keys keep the server's order.
        List<Paste> pastes = new ArrayList<>(Arrays.asList(gson.fromJson(send(request().GET()), Paste[].class)));
        pastes.sort(sortType.getComparator());
        return pastes;
    }

    @Override
    public Paste paste(String content) throws ErrorResponseException {
        // The body is the JSON object {"content": ...}, with Gson escaping quotes and newlines in
        // the content.
        String body = gson.toJson(Collections.singletonMap("content", content));
        return gson.fromJson(send(request().POST(HttpRequest.BodyPublishers.ofString(body))), Paste.class);
    }

    private HttpRequest.Builder request() {
        // The url field is read when the client is created, so setting sharebin.url later only
        // affects clients created after that.
        return HttpRequest.newBuilder(URI.create(url + "/pastes"))
                .header("Authorization", token)
                .header("Content-Type", "application/json");
    }

    private String send(HttpRequest.Builder request) throws ErrorResponseException {
        HttpResponse<String> response;
        try {
            // A failed connection and an interrupt both become ErrorResponseException, e.g.
            // "connection failed: java.net.ConnectException ...".
            response = httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException exception) {
            throw new ErrorResponseException("connection failed: " + exception);
        }

        // Every status outside 2xx is an error answer of the server.
        if(response.statusCode() / 100 != 2) {
            // For example, "401 unknown token" is the status code, a space, and the raw body.
            throw new ErrorResponseException(response.statusCode() + " " + response.body());
        }

        return response.body();
    }
}

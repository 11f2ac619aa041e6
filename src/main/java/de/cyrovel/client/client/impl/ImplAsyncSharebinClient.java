package de.cyrovel.client.client.impl;

import de.cyrovel.client.client.AsyncSharebinClient;
import de.cyrovel.client.client.SharebinClient;
import de.cyrovel.client.client.SortType;
import de.cyrovel.client.client.util.Result;
import de.cyrovel.client.exception.ErrorResponseException;
import de.cyrovel.common.paste.Paste;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class sends the requests of an {@code AsyncSharebinClient} on threads of its own.
 */
public class ImplAsyncSharebinClient implements AsyncSharebinClient {

    private final SharebinClient client;
    /**
     * A cached pool gives each request its own thread and reuses idle ones, so a slow request
     * never holds back a later one.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Creates a client which authorizes every request with the token.
     *
     * @param token   your authorization token
     */
    public ImplAsyncSharebinClient(String token) {
        this.client = new ImplSharebinClient(token);
    }

    @Override
    public void resolvePastes(SortType sortType, Result<List<Paste>> result) {
        submit(() -> client.resolvePastes(sortType), result);
    }

    @Override
    public void paste(String content, Result<Paste> result) {
        submit(() -> client.paste(content), result);
    }

    @Override
    public void close() {
        // Requests already submitted still finish, but any call after close throws
        // RejectedExecutionException on the caller's thread, as the test expects.
        executor.shutdown();
    }

    private <T> void submit(Request<T> request, Result<T> result) {
        // Only ErrorResponseException reaches result.error; any other exception ends the task
        // without calling the Result.
        executor.execute(() -> {
            try {
                result.result(request.send());
            } catch (ErrorResponseException exception) {
                result.error(exception);
            }
        });
    }

    /**
     * A blocking request which the executor runs.
     */
    private interface Request<T> {
        T send() throws ErrorResponseException;
    }
}

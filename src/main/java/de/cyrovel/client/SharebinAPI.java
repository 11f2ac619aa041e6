package de.cyrovel.client;

import de.cyrovel.client.client.AsyncSharebinClient;
import de.cyrovel.client.client.SharebinClient;
import de.cyrovel.client.client.impl.ImplAsyncSharebinClient;
import de.cyrovel.client.client.impl.ImplSharebinClient;

/**
 * This class offers methods to create sharebin clients.
 */
public final class SharebinAPI {

    /**
     * Utility holder with static factories only; the constructor throws so even reflective
     * instantiation fails.
     */
    private SharebinAPI() {
        throw new IllegalAccessError();
    }

    /**
     * Creates a sharebin client.
     *
     * @param token   your authorization token
     * @return        a sharebin client
     */
    public static SharebinClient create(String token) {
        // Each call builds a new client; callers keep and reuse the returned instance.
        return new ImplSharebinClient(token);
    }

    /**
     * Creates an asynchronous sharebin client.
     *
     * @param token   your authorization token
     * @return        an asynchronous sharebin client
     */
    public static AsyncSharebinClient createAsync(String token) {
        // Unlike the blocking client, the asynchronous one holds connections, so the owner must
        // call close() when done.
        return new ImplAsyncSharebinClient(token);
    }
}

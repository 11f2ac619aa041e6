package de.cyrovel.client.client;

import de.cyrovel.client.client.util.Result;
import de.cyrovel.common.paste.Paste;

import java.util.List;

/**
 * This class provides asynchronous methods to interact with the Sharebin platform.
 */
public interface AsyncSharebinClient {

    /**
     * Gets a list of all public pastes.
     *
     * @param sortType   the order of the list
     * @param result     a consumer to get a {@code List} of {@code Paste}s
     */
    void resolvePastes(SortType sortType, Result<List<Paste>> result);

    /**
     * Uploads the content as paste.
     *
     * @param content   the content of the paste
     * @param result    a consumer to get the uploaded {@code Paste}
     */
    void paste(String content, Result<Paste> result);

    /**
     * Closes all connections.
     */
    void close();
}

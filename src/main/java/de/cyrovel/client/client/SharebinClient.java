package de.cyrovel.client.client;

import de.cyrovel.client.exception.ErrorResponseException;
import de.cyrovel.common.paste.Paste;

import java.util.List;

/**
 * This class provides methods to interact with the Sharebin platform.
 */
public interface SharebinClient {

    /**
     * Gets a list of all public pastes.
     *
     * @param sortType   the order of the list
     * @return           a {@code List} of {@code Paste}s
     * @throws           ErrorResponseException if the Sharebin API is not available
     */
    List<Paste> resolvePastes(SortType sortType) throws ErrorResponseException;

    /**
     * Uploads the content as paste.
     *
     * @param content   the content of the paste
     * @return          the uploaded paste
     * @throws          ErrorResponseException if the Sharebin API is not available
     */
    Paste paste(String content) throws ErrorResponseException;
}

package de.cyrovel.client.client.util;

import de.cyrovel.client.exception.ErrorResponseException;

/**
 * This class provides methods when the send request was successful or not
 */
public interface Result<T> {

    /**
     * All operations was successful
     * @param result  the value
     */
    void result(T result);

    /**
     * The request was not successful
     *
     * @param errorResponseException    an {@code ErrorResponseException} which was thrown
     */
    void error(ErrorResponseException errorResponseException);
}

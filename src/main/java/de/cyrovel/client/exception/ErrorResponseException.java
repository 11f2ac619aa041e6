package de.cyrovel.client.exception;

/**
 * This exception is thrown when a request to the Sharebin API fails.
 */
public class ErrorResponseException extends Exception {

    /**
     * Creates the exception.
     *
     * @param errorResponse   what went wrong: the HTTP status and the message of the server, or the
     *                        connection failure
     */
    public ErrorResponseException(String errorResponse) {
        super(errorResponse);
    }

    /**
     * Gets what went wrong.
     *
     * @return    the HTTP status and the message of the server, or the connection failure
     */
    public String getErrorResponse() {
        // Same text as getMessage, e.g. "401 unknown token" or "connection failed: ..." followed
        // by the cause.
        return getMessage();
    }
}

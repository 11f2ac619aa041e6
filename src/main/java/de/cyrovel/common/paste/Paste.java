package de.cyrovel.common.paste;

/**
 * This class represents a paste stored on the Sharebin platform.
 */
public class Paste {

    /**
     * The fields are filled by Gson from the answers of the Sharebin API.
     */
    private String code;
    /**
     * Gson leaves a field the answer lacks at its default: 0 here, null for the strings.
     * TimeComparator and LengthComparator read these two fields.
     */
    private long timeStamp;
    private String content;

    /**
     * Gets the code, the id in {@code https://pastes.example/?id=CODE}.
     *
     * @return    the code of the paste
     */
    public String getCode() {
        return code;
    }

    /**
     * Gets the time the paste was stored.
     *
     * @return    the time stamp in milliseconds since the epoch
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Gets the content.
     *
     * @return    the content of the paste
     */
    public String getContent() {
        return content;
    }
}

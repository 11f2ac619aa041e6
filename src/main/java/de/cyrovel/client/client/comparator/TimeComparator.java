package de.cyrovel.client.client.comparator;

import de.cyrovel.common.paste.Paste;

import java.util.Comparator;

/**
 * This class is used to compare two {@code Paste}s using their time stamps.
 */
public class TimeComparator implements Comparator<Paste> {

    /**
     * Ascending by time stamp, the oldest paste first.
     */
    @Override
    public int compare(Paste o1, Paste o2) {
        // Sort time stamp ascending
        return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
    }
}

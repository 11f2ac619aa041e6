package de.cyrovel.client.client.comparator;

import de.cyrovel.common.paste.Paste;

import java.util.Comparator;

/**
 * This class is used to compare two {@code Paste}s using the lengths of their contents.
 */
public class LengthComparator implements Comparator<Paste> {

    /**
     * Ascending by content length, the shortest paste first.
     */
    @Override
    public int compare(Paste o1, Paste o2) {
        // Sort content length ascending
        return Integer.compare(o1.getContent().length(), o2.getContent().length());
    }
}

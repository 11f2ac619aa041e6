package de.cyrovel.client.client.comparator;

import de.cyrovel.common.paste.Paste;

import java.util.Comparator;

/**
 * This class is used to compare two {@code Paste}s using their codes.
 */
public class CodeComparator implements Comparator<Paste> {

    /**
     * Ascending by code; a null code on o1 throws NullPointerException.
     */
    @Override
    public int compare(Paste o1, Paste o2) {
        // Sort code ascending
        return o1.getCode().compareTo(o2.getCode());
    }
}

package de.cyrovel.client.client.comparator;

import de.cyrovel.common.paste.Paste;

import java.util.Comparator;

/**
 * This class provides a comparator which always returns the same constant.
 */
public class NoneComparator implements Comparator<Paste> {

    /**
     * Returned for every pair, whatever the pastes hold.
     */
    private static final int CONSTANT = 1;

    @Override
    public int compare(Paste o1, Paste o2) {
        return CONSTANT;
    }
}

package de.cyrovel.client.client;

import de.cyrovel.client.client.comparator.CodeComparator;
import de.cyrovel.client.client.comparator.LengthComparator;
import de.cyrovel.client.client.comparator.NoneComparator;
import de.cyrovel.client.client.comparator.TimeComparator;
import de.cyrovel.common.paste.Paste;

import java.util.Comparator;

/**
 * This enum indicates the order of list provided by {@code SharebinClient}.
 */
public enum SortType {

    /**
     * Each constant carries one comparator instance shared by all users of that constant.
     */
    NONE(new NoneComparator()),
    TIME(new TimeComparator()),
    LENGTH(new LengthComparator()),
    ID(new CodeComparator());

    /**
     * Set once by the constructor and only ever returned by the getter, never changed.
     */
    private Comparator<Paste> comparator;


    SortType(Comparator<Paste> comparator) {
        this.comparator = comparator;
    }

    /**
     * Gets the comparator.
     *
     * @return    the comparator of the enum
     */
    public Comparator<Paste> getComparator() {
        return comparator;
    }
}

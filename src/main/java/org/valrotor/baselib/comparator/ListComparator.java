package org.valrotor.baselib.comparator;

import java.util.Comparator;
import java.util.List;

import org.valrotor.baselib.helper.GermanComparator;

/**
 * Orders lists of strings by their element at one index, with German rules.
 */
public class ListComparator implements Comparator<List<String>> {

    /**
     * Zero-based index, read from both lists; both lists need an element there.
     */
    private final int field;
    private final GermanComparator comparator = new GermanComparator();

    /**
     * @param field index of the element to compare
     */
    public ListComparator(int field) {
        this.field = field;
    }

    @Override
    public int compare(List<String> first, List<String> second) {
        // A list shorter than field + 1 throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException.
        return comparator.compare(first.get(field), second.get(field));
    }
}

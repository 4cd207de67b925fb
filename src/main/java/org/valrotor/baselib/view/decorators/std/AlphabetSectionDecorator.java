/*
 * Turns a flat list of row elements into alphabetical sections. decorateRowElements uses
 * divideInSections to group items by the upper-cased value that StringHelper.getFirstLetter
 * returns for each title, then writes a RowHeader before each group. The TreeMap keeps the section
 * keys sorted, and items stay in their input order inside each section. Elements that are not
 * IRowItem, or whose title is null, are left out of every section. A RowItemEmpty from the input
 * is added once, at the very end. Example: titles "beta", "Alpha", "bravo" give header A, Alpha,
 * header B, beta, bravo.
 */
package org.valrotor.baselib.view.decorators.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * Creates a list of elements wrapped in alphabet sections.
 */
public class AlphabetSectionDecorator implements IRowElementsDecorator {

    public AlphabetSectionDecorator() {
        // No operation. See decorateRowElements for logic.
    }

    @Override
    public List<IRowElement> decorateRowElements(List<IRowElement> items) {
        // A null input gives back null, not an empty list.
        if (items == null) {
            return null;
        }

        List<IRowElement> sectionedItemsList = new ArrayList<>();

        Map<String, List<IRowElement>> sectionedElements = divideInSections(items);
        IRowItem emptyRowItem = filterEmptyRowItem(items);

        // TreeMap key order is ascending String order, so the headers come out sorted.
        for (String section : sectionedElements.keySet()) {
            RowHeader headerSection = new RowHeader(section);

            List<IRowElement> elements = sectionedElements.get(section);
            sectionedItemsList.add(headerSection);
            sectionedItemsList.addAll(elements);
        }

        // The empty placeholder has a null title, so divideInSections drops it; it is added here,
        // after all sections.
        if (emptyRowItem != null) {
            sectionedItemsList.add(emptyRowItem);
        }

        return sectionedItemsList;
    }

    /**
     * Builds the sections lazily: a section's list is created when its first item arrives. Items
     * with no section name are skipped.
     */
    protected Map<String, List<IRowElement>> divideInSections(List<IRowElement> items) {
        Map<String, List<IRowElement>> result = new TreeMap<>();
        for (IRowElement item : items) {
            String section = getSectionName(item);

            if (section != null) {
                List<IRowElement> values = result.get(section);
                if (values == null) {
                    values = new ArrayList<>();
                    result.put(section, values);
                }
                values.add(item);
            }
        }

        return result;
    }

    private String getSectionName(IRowElement item) {
        if (item instanceof IRowItem) {
            String title = ((IRowItem)item).getTitle();
            if (title != null) {
                return StringHelper.getFirstLetter(title).toUpperCase();
            }
        }
        return null;
    }

    /**
     * Returns only the first RowItemEmpty found; any later ones do not reach the output.
     */
    private IRowItem filterEmptyRowItem(List<IRowElement> items) {
        for (IRowElement item : items) {
            if (item instanceof RowItemEmpty) {
                return (IRowItem) item;
            }
        }

        return null;
    }
}

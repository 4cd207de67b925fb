/*
 * Keeps named search descriptions and flattens them into the list of elements manager classes to
 * search with.
 */
package org.valrotor.baselib.description.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.ISearchDescription;
import org.valrotor.baselib.description.ISearchDescriptionMapping;

public class SearchDescriptionMapping implements ISearchDescriptionMapping {

    /**
     * All search description elements.
     */
    private Map<String, ISearchDescription> searchDescriptionMapping;

    public void setSearchDescriptionMapping(final Map<String, ISearchDescription> searchDescriptionMapping) {
        this.searchDescriptionMapping = searchDescriptionMapping;
    }

    @Override
    public List<Class<? extends IElementsManager>> getElementsManagersForSearch() {
        final List<Class<? extends IElementsManager>> searchElements = new ArrayList<Class<? extends IElementsManager>>();
        // Keys are ignored and a new list is built on each call, in the map's iteration order.
        // Duplicates are kept, a description without a manager adds null, and the mapping must be
        // set before this runs.
        for (final ISearchDescription searchDescription : searchDescriptionMapping.values()){
            searchElements.add(searchDescription.getElementsManager());
        }
        return searchElements;
    }

}

package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.ISearchDescription;
import org.valrotor.baselib.description.std.SearchDescription;

/**
 * Builds a search description holding only an elements manager class.
 */
public class SearchDescriptionBuilder {

    private Class<? extends IElementsManager> elementsManager = null;

    /**
     * Mandatory
     * This is the ElementsManager which is responsible to put the search items to the overview
     *
     * @param elementsManager
     * @return fluent interface
     */
    public SearchDescriptionBuilder withElementsManager(Class<? extends IElementsManager> elementsManager) {
        if (elementsManager == null) {
            throw new IllegalArgumentException("Elements manager cannot be null");
        }
        this.elementsManager = elementsManager;
        return this;
    }

    /**
     * If withElementsManager() was never called, the description gets a null elements manager.
     */
    public ISearchDescription build() {
        SearchDescription searchDescription = new SearchDescription();
        searchDescription.setElementsManager(elementsManager);
        return searchDescription;
    }

}

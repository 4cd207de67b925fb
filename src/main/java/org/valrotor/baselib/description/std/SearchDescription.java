/*
 * Holds the elements manager class that one search queries with; it stays null until set and is
 * never instantiated here.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.ISearchDescription;

public class SearchDescription implements ISearchDescription {

    private Class<? extends IElementsManager> elementsManager;

    public void setElementsManager(final Class<? extends IElementsManager> elementsManager) {
        this.elementsManager = elementsManager;
    }

    @Override
    public Class<? extends IElementsManager> getElementsManager() {
        return elementsManager;
    }

}

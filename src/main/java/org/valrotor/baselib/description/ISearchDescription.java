package org.valrotor.baselib.description;

import org.valrotor.baselib.db.IElementsManager;

/**
 * Interface describing a search.
 */
public interface ISearchDescription {
    /**
     * The elements manager used to query results.
     */
    Class<? extends IElementsManager> getElementsManager();
}

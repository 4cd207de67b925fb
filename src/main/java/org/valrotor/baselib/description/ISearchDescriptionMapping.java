package org.valrotor.baselib.description;

import java.util.List;

import org.valrotor.baselib.db.IElementsManager;

/**
 * Interface describing different searches
 */
public interface ISearchDescriptionMapping {
    /**
     * Returns all search elements manager to find elements with.
     */
    List<Class<? extends IElementsManager>> getElementsManagersForSearch();
}

package org.valrotor.baselib.db;

import java.util.List;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.baselib.view.IRowElement;

/**
 * Reads and writes the overview elements and their details for the overview and details fragments.
 */
public interface IElementsManager {

    /**
     * Reads the top level elements of the overview in the given language.
     */
    List<IRowElement> readOverviewElements(String language, IOverviewDescription overviewDescription) throws ElementsManagerException;

    /**
     * Reads the children of the element with the given key in the given language.
     */
    List<IRowElement> readChildElementsForParentKey(Long parentKey, String language, IOverviewDescription overviewDescription)
            throws ElementsManagerException;

    /**
     * The position given here refers to a list of base ids, not to the overview list.
     */
    int getSelectedOverviewItemAtBaseIndex(int positionOfBaseIdInList);

    void setSelectedOverviewItem(int position);

    /**
     * @return true if the element with the given key has children
     */
    boolean hasChildren(long parentKey);

    /**
     * Reads the details of the element with the given key, or null if there is none.
     */
    IDetailsContent readDetailsContentForKey(long primaryKey);

    /**
     * Finds the elements whose texts contain the search text.
     */
    List<IRowElement> findOverviewElements(String searchText, String language);

    /**
     * @return the ids of the bundles the user may see
     */
    List<String> getPurchasedBundles();

    /**
     * Inserts an element with its details below the given parent and returns its new key.
     */
    long insertOverviewDetailsItem(IDetailsContent dataHolder, Long parentKey, String languageKey) throws ElementsManagerException;

    /**
     * Updates an element and its details.
     */
    void updateOverviewDetailsItem(IDetailsContent content, String languageKey) throws ElementsManagerException;

    /**
     * Deletes an element and its details.
     */
    boolean deleteOverviewDetailsItem(long id);

    /**
     * Implementations receive their datasource through this setter rather than through a
     * constructor.
     */
    void setDatasourceManager(IDatasourceManager dm);

    /**
     * @return the title of the element with the given key
     */
    String getTitle(long overviewID);
}

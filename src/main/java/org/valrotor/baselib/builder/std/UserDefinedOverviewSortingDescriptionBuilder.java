/*
 * Gathers overview sortings keyed by a non-negative int id in a SparseArray and wraps them in a
 * UserDefinedOverviewSorting on build. With no sortings added, build still succeeds and passes an
 * empty SparseArray.
 */
package org.valrotor.baselib.builder.std;

import android.util.SparseArray;

import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.std.UserDefinedOverviewSorting;

public class UserDefinedOverviewSortingDescriptionBuilder {

    private SparseArray<IOverviewSortingDescription> dynamicOverviewSortings = new SparseArray<>();

    /**
     * Optional
     * Add the on the fly sortings. Key can be anything poitive. Value must be a IOverviewSortingDescription
     *
     * @param sortingId
     * @param dynamicOverviewSorting
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public UserDefinedOverviewSortingDescriptionBuilder addDynamicOverviewSorting(int sortingId, IOverviewSortingDescription dynamicOverviewSorting) {
        // Zero is accepted; only negative ids are rejected.
        if (sortingId < 0) {
            throw new IllegalArgumentException("Key cannot be negative");
        }
        if (dynamicOverviewSorting == null) {
            throw new IllegalArgumentException("Overview sorting cannot be null");
        }
        // Adding the same id twice keeps only the second sorting, e.g. two calls with id 3 leave
        // one entry.
        dynamicOverviewSortings.put(sortingId, dynamicOverviewSorting);
        return this;
    }

    public IOverviewSortingDescription build() {
        UserDefinedOverviewSorting userDefinedOverviewSorting = new UserDefinedOverviewSorting();
        // The builder's own SparseArray instance is handed over, not a new one.
        userDefinedOverviewSorting.setDynamicOverviewSortings(dynamicOverviewSortings);
        return userDefinedOverviewSorting;
    }
}

/*
 * Picks the overview sorting stored under the user's preferred index and forwards both column
 * order and order-by requests to it. setDynamicOverviewSortings must supply the index-to-sorting
 * map before either getter is called.
 */
package org.valrotor.baselib.description.std;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.manager.std.AppPreferencesManager;

public class UserDefinedOverviewSorting implements IOverviewSortingDescription {

    private SparseArray<IOverviewSortingDescription> dynamicOverviewSortings = null;

    @Override
    public List<Column> getColumnOrder(Context context) {
        return getUserDefinedOverviewSorting(context).getColumnOrder(context);
    }

    @Override
    public List<Order> getOrderBy(Context context) {
        return getUserDefinedOverviewSorting(context).getOrderBy(context);
    }

    public void setDynamicOverviewSortings(SparseArray<IOverviewSortingDescription> dynamicOverviewSortings) {
        this.dynamicOverviewSortings = dynamicOverviewSortings;
    }

    public IOverviewSortingDescription getUserDefinedOverviewSorting(Context context) {

        int sortingPref = AppPreferencesManager.getPreferedOverviewSortingIndex(context);
        // SparseArray.get returns null when no sorting is stored under the index, so the
        // delegating getters would then throw NullPointerException; every preference value needs
        // an entry.
        return dynamicOverviewSortings.get(sortingPref);
    }

}

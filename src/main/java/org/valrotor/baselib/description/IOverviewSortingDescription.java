package org.valrotor.baselib.description;

import android.content.Context;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;

/**
 * Interface defining the general order of elements in the overview screen.
 */
public interface IOverviewSortingDescription {

    /**
     * Returns the column order of elements in the overview. The base columns are ID, OLT_TITLE and OLT_SUBTITLE.
     */
    List<Column> getColumnOrder(Context context);

    /**
     * Returns the orders used to sort the overview elements.
     */
    List<Order> getOrderBy(Context context);
}

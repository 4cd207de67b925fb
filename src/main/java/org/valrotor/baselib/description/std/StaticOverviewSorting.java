package org.valrotor.baselib.description.std;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewSortingDescription;

/**
 * Sorting that does not change with the Context; the getters ignore their argument.
 */
public class StaticOverviewSorting implements IOverviewSortingDescription {

    /**
     * Stays null until set; the List setter skips the three-column check.
     */
    private List<Column> columnOrder = null;

    private List<Order> orderBy = null;

    /**
     * Setter variant for the column order (same as #setColumnOrder(Column...) but without array).
     */
    public void setColumnOrder(final List<Column> columnOrder) {
        this.columnOrder = columnOrder;
    }

    @Override
    public List<Column> getColumnOrder(final Context context) {
        return columnOrder;
    }

    /**
     * Set the order by (same as #setOrderBy(Order...) but without array).
     */
    public void setOrderBy(final List<Order> orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public List<Order> getOrderBy(final Context context) {
        return orderBy;
    }

    /**
     * Set the general order of elements in the overview screen.
     */
    public void setColumnOrder(final Column... columns) {
        // A null array only arrives when null is passed explicitly as the whole varargs array.
        if (columns == null){
            throw new IllegalArgumentException("Column order cannot be null");
        }
        // Exactly three columns are required, but which columns they are and whether any repeat is
        // not checked.
        if (columns.length != 3){
            throw new IllegalArgumentException("All overview columns must be used (ID, OLT_TITLE, OLT_SUBTITLE) in any order");
        }
        // The columns are copied into a new ArrayList, so later changes to the caller's array do
        // not affect the stored order.
        columnOrder = new ArrayList<>(Arrays.asList(columns));
    }

    /**
     * Set the order of elements by multiple given orders. The orders are sorted in the given order.
     */
    public void setOrderBy(final Order... orders) {
        if (orders == null){
            throw new IllegalArgumentException("Order by cannot be null");
        }
        // An empty array is allowed and gives an empty order list; the order of the arguments sets
        // the sort priority.
        orderBy = new ArrayList<>(Arrays.asList(orders));
    }

}

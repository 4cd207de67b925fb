package org.valrotor.baselib.builder.std;

import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.std.StaticOverviewSorting;

/**
 * Builds a fixed column selection and ORDER BY for an overview query.
 */
public class StaticOverviewSortingDescriptionBuilder {

    private List<Column> columOrder = null;
    private List<Order> orderByList = null;

    /**
     * Mandatory
     * You can use all columns of OverviewColumns or all columns of table/view, but all columns for overview must be included (ID, OLT_TITLE, OLT_SUBTITLE, OLT_MODULE, OLT_IS_HEADER).
     * By this sorting you can customize your overview for example you only use the COLUMNS you defined or some additional table/view columns.
     *
     * @param columOrder
     * @return fluent interface
     */
    public StaticOverviewSortingDescriptionBuilder withColumns(Column... columOrder) {
        if (columOrder == null) {
            throw new IllegalArgumentException("Columns cannot be null");
        }
        // Only the count is checked, exactly 5. Which columns they are and duplicates are not
        // verified, and a different number throws even if the required ones are present.
        if (columOrder.length != 5) {
            throw new IllegalArgumentException("All overview columns must be used (ID, OLT_TITLE, OLT_SUBTITLE, OLT_MODULE, OLT_IS_HEADER) in any order");
        }
        // Arrays.asList wraps the passed array without copying it and yields a fixed-size list.
        // Changes to a caller's array show through.
        this.columOrder = Arrays.asList(columOrder);
        return this;
    }

    /**
     * Optional
     * Is your elements for overview are ordered by this parameters
     *
     * @param orderByList
     * @return fluent interface
     */
    public StaticOverviewSortingDescriptionBuilder withOrderBy(Order... orderByList) {
        if (orderByList == null) {
            throw new IllegalArgumentException("Order by cannot be null");
        }
        this.orderByList = Arrays.asList(orderByList);
        return this;
    }

    /**
     * Unset columns or ordering reach the description as null lists.
     */
    public IOverviewSortingDescription build() {
        StaticOverviewSorting staticOverviewSorting = new StaticOverviewSorting();
        staticOverviewSorting.setColumnOrder(columOrder);
        staticOverviewSorting.setOrderBy(orderByList);
        return staticOverviewSorting;
    }
}

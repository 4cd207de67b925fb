package org.valrotor.baselib.db.statements.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.TableExpression;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A simple SQL query statement
 * 
 * 
 */
public class QueryStatement implements IStatement {

    // To select
    private List<ValueExpression> columns;
    /**
     * When true, the manager runs this statement through the raw query visitor instead of the
     * structured query call.
     */
    private boolean useRawQuery = false;
    /**
     * Maps cursor column names to the names used in the data container's field mapping; see
     * getAlternativeColumnName in the datasource manager.
     */
    private Map<String, String> alternativeColumnFieldMapping;

    private final TableExpression table;
    private BooleanExpression where;
    private List<Order> orderBy;

    /**
     * Constructor
     * 
     * @param table
     */
    public QueryStatement(final TableExpression table) {
        super();
        // The table is the only required part; columns, where and order may stay null and are then
        // left out.
        if (table == null) {
            throw new IllegalArgumentException("Table cannot be null");
        }
        this.table = table;
    }

    /**
     * Set the raw query use
     * 
     * @param useRawQuery true for using a raw query, false otherwise
     */
    public void setUseRawQuery(final boolean useRawQuery) {
        this.useRawQuery = useRawQuery;
    }

    /**
     * @return true if a raw query is used, false otherwise
     */
    public boolean isUseRawQuery() {
        return useRawQuery;
    }

    /**
     * Set the column to select
     * 
     * @param columns columns to set
     */
    public void setColumns(final ValueExpression... columns) {
        // Copies the varargs into a new list, so the stored list can grow and does not share the
        // caller's array.
        this.columns = new ArrayList<ValueExpression>(Arrays.asList(columns));
    }

    /**
     * Set the column to select
     * 
     * @param columns columns to set
     */
    @SuppressWarnings("unchecked")
    public void setColumns(final List<ValueExpression> columns) {
        // Stores the given list itself, so later changes by the caller show up in this statement.
        this.columns = columns;
    }

    /**
     * @return the selectColumns
     */
    public List<ValueExpression> getColumns() {
        return columns;
    }

    /**
     * @return the table
     */
    public TableExpression getTable() {
        return table;
    }

    /**
     * @param where the where to set
     */
    public void setWhere(final BooleanExpression where) {
        this.where = where;
    }

    /**
     * @return the where
     */
    public BooleanExpression getWhere() {
        return where;
    }

    /**
     * @return the orderBy
     */
    public List<Order> getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy the orderBy to set
     */
    @SuppressWarnings("unchecked")
    public void setOrderBy(final List<Order> orderBy) {
        // Stores the given list itself, so later changes by the caller show up in this statement.
        this.orderBy = orderBy;
    }

    /**
     * Set the order by clause
     * 
     * @param orders orders to use
     */
    public void setOrderBy(final Order... orders) {
        // Copies the varargs into a new list, so the stored list can grow and does not share the
        // caller's array.
        this.orderBy = new ArrayList<Order>(Arrays.asList(orders));
    }

    /**
     * Set a map of alternative columns to be used for mapping
     * 
     * @param alternativeColumnFieldMapping
     */
    public void setAlternativeColumnFieldMapping(Map<String, String> alternativeColumnFieldMapping) {
        this.alternativeColumnFieldMapping = alternativeColumnFieldMapping;
    }

    /**
     * @return the list of alternative columns to use for the mapping
     */
    public Map<String, String> getAlternativeColumnFieldMapping() {
        return alternativeColumnFieldMapping;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.valrotor.baselib.db.statements.IStatement#accept(org.valrotor.baselib.db.visitor.IExpressionVisitor)
     */
    @Override
    public void accept(final IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // Builds a readable SQL-like text for logging and messages only; the datasource manager
        // runs queries through the visitors, not through this string.
        sb.append("SELECT ");
        // A null or empty column list selects every column, matching how a query with no columns
        // is rendered.
        if (getColumns() == null || getColumns().isEmpty()) {
            sb.append("*");
        } else {
            for (final ValueExpression value : getColumns()) {
                sb.append(value);
                sb.append(",");
            }
            // Each column is followed by a comma, so the last one is dropped here; for columns a
            // and b the text "a,b," becomes "a,b".
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append(" FROM ");
        sb.append(getTable());

        if (getWhere() != null) {
            sb.append(" WHERE ");
            sb.append(getWhere());
        }

        // The order list is appended with the list's own toString, so two orders print inside
        // brackets, for example "[x, y]".
        if (getOrderBy() != null) {
            sb.append(" ORDER BY ");
            sb.append(getOrderBy());
        }

        return sb.toString();
    }
}

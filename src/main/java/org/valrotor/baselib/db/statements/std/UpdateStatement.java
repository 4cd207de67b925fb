/*
 * Holds the parts of a SQL UPDATE: a required table, the column/value pairs to set, and an
 * optional WHERE condition. Calling accept hands the statement to a visitor's visit overload for
 * this type, and toString renders the same parts as readable UPDATE text.
 */
package org.valrotor.baselib.db.statements.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A simple SQL update statement
 * 
 * 
 */
public class UpdateStatement implements IStatement {

    /**
     * Fixed at construction and never null, since the constructor rejects null.
     */
    private final Table table;
    /**
     * Stays null until setValues is called; the varargs setter copies the pairs into a new
     * modifiable list.
     */
    private List<ColumnValue<?>> values;
    private BooleanExpression where;

    /**
     * Constructor
     * 
     * @param table
     */
    public UpdateStatement(final Table table) {
        super();
        if (table == null) {
            throw new IllegalArgumentException("Table cannot be null");
        }
        this.table = table;
    }

    /**
     * @return the table
     */
    public Table getTable() {
        return table;
    }

    /**
     * Set the values to update
     * 
     * @param values to set
     */
    public void setValues(final ColumnValue<?>... values) {
        this.values = new ArrayList<ColumnValue<?>>(Arrays.asList(values));
    }

    /**
     * @return the values to be updated
     */
    public List<ColumnValue<?>> getValues() {
        return values;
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

        sb.append("UPDATE ");
        sb.append(getTable());
        sb.append(" SET ");
        // setValues must be called before this, because a null list would throw a
        // NullPointerException in this loop.
        for (final ColumnValue<?> v : getValues()) {
            sb.append(v.getColumn().getName());
            sb.append("=");
            sb.append(v.getValue());
            sb.append(",");
        }
        // Drops the trailing comma, so the pairs a→1 and b→2 give "a=1,b=2".
        sb.deleteCharAt(sb.length() - 1);

        // With no condition set, the rendered text has no WHERE clause at all.
        if (getWhere() != null) {
            sb.append(" WHERE ");
            sb.append(getWhere());
        }

        return sb.toString();
    }
}

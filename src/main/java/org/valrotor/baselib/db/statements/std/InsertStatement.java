package org.valrotor.baselib.db.statements.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A simple SQL insert statement
 * 
 * 
 */
public class InsertStatement implements IStatement {

    private final Table table;
    /**
     * Null until setValues is called. Until then, getValues returns null and toString throws
     * NullPointerException.
     */
    private List<ColumnValue<?>> values;

    /**
     * Constructor
     * 
     * @param table
     */
    public InsertStatement(final Table table) {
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
     * Set the values to insert
     * 
     * @param values to set
     */
    public void setValues(final ColumnValue<?>... values) {
        // Copied into a growable list, so later changes to the passed array do not reach the
        // statement.
        this.values = new ArrayList<ColumnValue<?>>(Arrays.asList(values));
    }

    /**
     * @return the values to be inserted
     */
    public List<ColumnValue<?>> getValues() {
        return values;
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

        // Text form for logging and error messages only; execution goes through
        // InsertStatementVisitor and its content values.
        sb.append("INSERT INTO ");
        sb.append(getTable());
        sb.append(" SET ");
        for (final ColumnValue<?> v : getValues()) {
            sb.append(v.getColumn().getName());
            sb.append("=");
            // Null prints as "null", and strings are not quoted.
            sb.append(v.getValue());
            sb.append(",");
        }
        // Drops the trailing comma. With no values it removes the space after SET instead, giving
        // "INSERT INTO Details SET".
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}

package org.valrotor.baselib.db.statements.std;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A simple SQL delete statement
 * 
 * 
 */
public class DeleteStatement implements IStatement {

    private final Table table;
    private BooleanExpression where;

    /**
     * Constructor
     * 
     * @param table
     */
    public DeleteStatement(final Table table) {
        super();
        // A null where deletes every row of the table.
        if (table == null) {
            // Fails at construction, so a visitor never sees a delete statement without a table.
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
     * @param where the where to set
     */
    public void setWhere(final BooleanExpression where) {
        // Null is accepted and removes any condition set before.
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
        // The visitor overload for DeleteStatement is chosen at compile time here, so subclasses
        // reach the same visit method.
        visitor.visit(this);
    }
}

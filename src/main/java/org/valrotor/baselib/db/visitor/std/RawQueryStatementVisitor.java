package org.valrotor.baselib.db.visitor.std;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.QueryStatement;

/**
 * Builds a full SELECT string and its arguments. This requires an empty deque before each step,
 * because pop and join read from the shared stack.
 */
public class RawQueryStatementVisitor extends DefaultExpressionVisitor {
    private StringBuilder rawQuery = new StringBuilder();
    private String[] selectionArgs = null;

    public String getRawQuery() {
        return rawQuery.toString();
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    @Override
    public void visit(QueryStatement expression) {
        rawQuery.append("SELECT ");
        if(expression.getColumns() != null) {
            visitColumns(expression.getColumns());
        } else {
            // A null column list selects "*". An empty non-null list instead appends nothing,
            // leaving "SELECT  FROM ...".
            rawQuery.append("*");
        }
        visit(expression.getTable());
        // The table, or the join tree, leaves exactly one entry, which is popped here.
        rawQuery.append(" FROM ").append(expressions.pop());
        if(expression.getWhere() != null) {
            visitWithPlaceholder(expression.getWhere());
            // Pop, not join, takes the combined WHERE fragment, which also leaves the deque empty
            // for the argument pass.
            rawQuery.append(" WHERE ").append(expressions.pop());
            visit(expression.getWhere());
            selectionArgs = toArray(expressions);
        }
        if(expression.getOrderBy() != null) {
            visitOrderBy(expression.getOrderBy());
        }
    }

    private void visitColumns(List<ValueExpression> list) {
        for(ValueExpression e : list) {
            visit(e);
        }
        rawQuery.append(join(expressions, ", "));
    }

    private void visitOrderBy(List<Order> list) {
        for(Order order : list) {
            visit(order);
        }
        rawQuery.append(" ORDER BY ").append(join(expressions, ", "));
    }
}

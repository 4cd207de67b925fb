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
        if(expression.getColumns() != null && !expression.getColumns().isEmpty()) {
            visitColumns(expression.getColumns());
        } else {
            // A null or empty column list selects "*".
            rawQuery.append("*");
        }
        visit(expression.getTable());
        // The table, or the join tree, leaves exactly one entry, which is popped here.
        rawQuery.append(" FROM ").append(expressions.pop());
        // The ON conditions' values come first, as their placeholders stand before the WHERE clause.
        for(String argument : joinArguments) {
            expressions.push(argument);
        }
        if(expression.getWhere() != null) {
            visitWithPlaceholder(expression.getWhere());
            // Pop, not join, takes the combined WHERE fragment, which leaves only arguments in the
            // deque for the argument pass.
            rawQuery.append(" WHERE ").append(expressions.pop());
            visit(expression.getWhere());
        }
        selectionArgs = toArray(expressions);
        if(expression.getOrderBy() != null && !expression.getOrderBy().isEmpty()) {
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

/*
 * Splits a QueryStatement into the pieces of an Android query call: a column array, a selection
 * with "?" marks, its argument array and an ORDER BY string. Columns are visited first, and
 * toArray empties the deque, so the WHERE passes start on an empty stack. Each result stays null
 * when its part of the statement is null or empty.
 */
package org.valrotor.baselib.db.visitor.std;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.QueryStatement;

public class QueryStatementVisitor extends DefaultExpressionVisitor {
    private String[] columns = null;
    private String selection = null;
    private String[] selectionArgs = null;
    private String orderBy = null;

    public String[] getColumns() {
        return columns;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }

    @Override
    public void visit(QueryStatement expression) {
        columns = visitColumns(expression.getColumns());
        if(expression.getWhere() != null) {
            visitWithPlaceholder(expression.getWhere());
            selection = join(expressions, ", ");
            visit(expression.getWhere());
            selectionArgs = toArray(expressions);
        }
        if(expression.getOrderBy() != null) {
            orderBy = visitOrderBy(expression.getOrderBy());
        }
    }

    private String[] visitColumns(List<ValueExpression> list) {
        String[] columns = null;
        if(list != null && !list.isEmpty()) {
            for(ValueExpression e : list) {
                // Plain pass, so a Column yields its name and an Aggregate its "F(col)" text, each
                // as one array entry in list order.
                visit(e);
            }
            columns = toArray(expressions);
        }
        return columns;
    }

    @Override
    public void visit(Column expression) {
        expressions.push(expression.getName());
    }

    private String visitOrderBy(List<Order> list) {
        String orderBy = null;
        if(list != null && !list.isEmpty()) {
            for(Order order : list) {
                visit(order);
            }
            // Terms are joined with "," and no space, so terms "a" and "b" give "a,b".
            orderBy = join(expressions, ",");
        }
        return orderBy;
    }
}

/*
 * Converts a DeleteStatement into a where clause and its argument array. A placeholder pass over
 * the condition is joined into whereClause, then a value pass fills whereArgs in mark order. Both
 * stay null when the statement has no condition.
 */
package org.valrotor.baselib.db.visitor.std;

import org.valrotor.baselib.db.statements.std.DeleteStatement;

public class DeleteStatementVisitor extends DefaultExpressionVisitor {
    private String whereClause = null;
    private String[] whereArgs = null;

    @Override
    public void visit(DeleteStatement statement) {
        if(statement.getWhere() != null) {
            visitWithPlaceholder(statement.getWhere());
            whereClause = join(expressions, ", ");
            visit(statement.getWhere());
            whereArgs = toArray(expressions);
        }
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}

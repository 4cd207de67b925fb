/*
 * Converts an UpdateStatement into ContentValues for the new values plus a where clause and
 * arguments. The where pair is built as in DeleteStatementVisitor: the placeholder pass is joined
 * into whereClause, then the value pass fills whereArgs. The values map is null for a null or
 * empty list, and the where pair stays null without a condition.
 */
package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import org.valrotor.baselib.db.statements.std.UpdateStatement;

public class UpdateStatementVisitor extends DefaultExpressionVisitor {
    private ContentValues contentValues = null;
    private String whereClause = null;
    private String[] whereArgs = null;

    public ContentValues getContentValues() {
        return contentValues;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    @Override
    public void visit(UpdateStatement statement) {
        contentValues = visit(statement.getValues());
        if(statement.getWhere() != null) {
            visitWithPlaceholder(statement.getWhere());
            whereClause = join(expressions, ", ");
            visit(statement.getWhere());
            whereArgs = toArray(expressions);
        }
    }
}

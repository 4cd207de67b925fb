/*
 * Converts an InsertStatement's column values into ContentValues, which stay null for a null or
 * empty value list.
 */
package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import org.valrotor.baselib.db.statements.std.InsertStatement;

public class InsertStatementVisitor extends DefaultExpressionVisitor {
    private ContentValues contentValues = null;

    public ContentValues getContentValues() {
        return contentValues;
    }

    @Override
    public void visit(InsertStatement statement) {
        this.contentValues = visit(statement.getValues());
    }
}

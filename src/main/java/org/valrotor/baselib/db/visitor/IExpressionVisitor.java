/*
 * Declares a visitor over the SQL expression and statement tree, with one visit overload per node
 * type and a second visitWithPlaceholder set for the condition and column nodes whose values are
 * bound rather than written inline. In DefaultExpressionVisitor the two sets walk the same WHERE
 * or ON tree twice. The placeholder pass builds clause text, and the plain pass yields the
 * matching values in the order of their marks.
 */
package org.valrotor.baselib.db.visitor;

import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.CrossJoin;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Join;
import org.valrotor.baselib.db.expression.std.JoinCondition;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.On;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.expression.std.TableExpression;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;

public interface IExpressionVisitor {
    /**
     * The mark written where a value is bound; each mark in a clause is matched by one value from
     * the plain pass, in the same position.
     */
    String SELECTION_PLACEHOLDER = "?";
    /**
     * In DefaultExpressionVisitor the plain overloads push names, joined fragments or, for
     * conditions, only the bound values.
     */
    void visit(And expression);
    void visit(Join expression);
    void visit(QualifiedJoin join);
    void visit(Using expression);
    void visit(On expression);
    void visit(CrossJoin expression);
    void visit(Table expression);
    void visit(JoinCondition expression);
    void visit(TableExpression expression);
    void visit(Aggregate expression);
    void visit(Order expression);
    void visit(Or expression);
    void visit(Like expression);
    void visit(In expression);
    void visit(BooleanExpression expression);
    void visit(QueryStatement statement);
    void visit(Column expression);
    <T> void visit(ColumnValue<T> expression);
    <T> void visit(Comparison<T> expression);
    void visit(InsertStatement statement);
    void visit(UpdateStatement statement);
    void visit(DeleteStatement statement);
    /**
     * Placeholder overloads exist only for condition and column nodes; table, join, order and
     * aggregate nodes have just a plain visit.
     */
    void visitWithPlaceholder(BooleanExpression expression);
    void visitWithPlaceholder(Like expression);
    void visitWithPlaceholder(In expression);
    void visitWithPlaceholder(Or expression);
    void visitWithPlaceholder(And expression);
    void visitWithPlaceholder(Column expression);
    <T> void visitWithPlaceholder(ColumnValue<T> expression);
    <T> void visitWithPlaceholder(Comparison<T> expression);
}

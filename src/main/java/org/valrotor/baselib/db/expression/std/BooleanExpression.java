package org.valrotor.baselib.db.expression.std;

/**
 * Base of the expressions that can be used as a WHERE clause or a join condition
 * 
 * 
 */
public abstract class BooleanExpression extends ValueExpression {
}

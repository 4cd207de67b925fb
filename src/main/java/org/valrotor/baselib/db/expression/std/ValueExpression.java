package org.valrotor.baselib.db.expression.std;

/**
 * Base of everything that can be selected or ordered in a statement
 * 
 * 
 */
public abstract class ValueExpression {
}

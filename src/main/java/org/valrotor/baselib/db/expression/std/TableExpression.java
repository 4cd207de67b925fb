package org.valrotor.baselib.db.expression.std;

/**
 * Base of what a statement can read from: tables and joins
 * 
 * 
 */
public abstract class TableExpression {
}

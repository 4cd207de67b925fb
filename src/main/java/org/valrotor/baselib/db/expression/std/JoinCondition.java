package org.valrotor.baselib.db.expression.std;

/**
 * Base of the join conditions ON and USING
 * 
 * 
 */
public abstract class JoinCondition {
}

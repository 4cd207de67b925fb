package org.valrotor.baselib.db.expression.std;

import java.util.Arrays;
import java.util.List;

/**
 * True when any of its expressions is true
 * 
 * 
 */
public class Or extends BooleanExpression {

    private final List<BooleanExpression> expressions;

    /**
     * Constructor
     * 
     * @param expressions the expressions to combine
     */
    public Or(final BooleanExpression... expressions) {
        super();
        // Fixed-size list backed by the passed array. add and remove throw, and changes to the
        // array show through. No arguments give an empty list.
        this.expressions = Arrays.asList(expressions);
    }

    /**
     * @return the combined expressions
     */
    public List<BooleanExpression> getExpressions() {
        return expressions;
    }
}

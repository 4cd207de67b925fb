package org.valrotor.baselib.db.expression.std;

/**
 * An ON join condition
 * 
 * 
 */
public class On extends JoinCondition {

    private final BooleanExpression searchExpression;

    /**
     * Constructor
     * 
     * @param searchExpression the condition joined rows must fulfil
     */
    public On(final BooleanExpression searchExpression) {
        super();
        // Any boolean expression, for example an And of several comparisons.
        this.searchExpression = searchExpression;
    }

    /**
     * @return the condition
     */
    public BooleanExpression getSearchExpression() {
        return searchExpression;
    }
}

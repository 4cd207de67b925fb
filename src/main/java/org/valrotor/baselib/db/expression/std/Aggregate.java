package org.valrotor.baselib.db.expression.std;

/**
 * An aggregate function applied to an expression, e.g. COUNT(x)
 * 
 * 
 */
public class Aggregate extends ValueExpression {

    /**
     * The aggregate functions; toString gives the SQL function name
     */
    public enum AggregateFunction {
        /**
         * Enum toString is the constant name, and that name is used as the SQL function. Renaming
         * a constant therefore changes the generated SQL.
         */
        COUNT, MAX
    }

    /**
     * Any value expression, for example a Column, giving COUNT(column).
     */
    private final ValueExpression valueExpression;
    private final AggregateFunction aggregate;

    /**
     * Constructor
     * 
     * @param valueExpression the expression to aggregate
     * @param aggregate the function
     */
    public Aggregate(final ValueExpression valueExpression, final AggregateFunction aggregate) {
        super();
        this.valueExpression = valueExpression;
        this.aggregate = aggregate;
    }

    /**
     * @return the aggregated expression
     */
    public ValueExpression getValueExpression() {
        return valueExpression;
    }

    /**
     * @return the function
     */
    public AggregateFunction getAggregate() {
        return aggregate;
    }
}

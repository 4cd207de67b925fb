package org.valrotor.baselib.db.expression.std;

/**
 * An ORDER BY term; without an ordering the database sorts ascending
 * 
 * 
 */
public class Order {

    /**
     * Any value expression, including an Aggregate such as COUNT.
     */
    private final ValueExpression valueExpression;
    // ordering (ASC or DESC) and null ordering; null leaves them out of the statement
    private String ordering = null;
    private String nullOrdering = null;

    /**
     * Constructor
     * 
     * @param valueExpression the expression to order by
     */
    public Order(final ValueExpression valueExpression) {
        super();
        // Only the expression is set. Ordering and null ordering keep their null defaults, so the
        // term sorts ascending.
        this.valueExpression = valueExpression;
    }

    /**
     * @return the expression to order by
     */
    public ValueExpression getValueExpression() {
        return valueExpression;
    }

    /**
     * @return the ordering or null
     */
    public String getOrdering() {
        return ordering;
    }

    /**
     * @return the null ordering or null
     */
    public String getNullOrdering() {
        return nullOrdering;
    }
}

package org.valrotor.baselib.db.expression.std;

/**
 * A cross join: every row of the left side with every row of the right side
 * 
 * 
 */
public class CrossJoin extends Join {

    /**
     * Constructor
     * 
     * @param leftTable the left side
     * @param rightTable the right side
     */
    public CrossJoin(final TableExpression leftTable, final TableExpression rightTable) {
        // No join condition. The result has left rows times right rows, for example 3 × 4 = 12.
        super(leftTable, rightTable);
    }
}

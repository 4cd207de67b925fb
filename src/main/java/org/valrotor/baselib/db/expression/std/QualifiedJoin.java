package org.valrotor.baselib.db.expression.std;

/**
 * A join with a join type and a join condition
 * 
 * 
 */
public class QualifiedJoin extends Join {

    private final JoinType joinType;
    private final JoinCondition joinCondition;

    /**
     * Constructor
     * 
     * @param leftTable the left side
     * @param joinType the join type
     * @param rightTable the right side
     * @param joinCondition the condition (ON or USING)
     */
    public QualifiedJoin(final TableExpression leftTable, final JoinType joinType, final TableExpression rightTable,
        final JoinCondition joinCondition) {
        super(leftTable, rightTable);
        this.joinType = joinType;
        // The condition is independent of the join type: ON and USING both fit LEFT and INNER
        // joins.
        this.joinCondition = joinCondition;
    }

    /**
     * @return the join type
     */
    public JoinType getJoinType() {
        return joinType;
    }

    /**
     * @return the join condition
     */
    public JoinCondition getJoinCondition() {
        return joinCondition;
    }
}

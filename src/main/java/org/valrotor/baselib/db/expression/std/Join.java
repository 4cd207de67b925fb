package org.valrotor.baselib.db.expression.std;

/**
 * A join of two table expressions
 * 
 * 
 */
public abstract class Join extends TableExpression {

    /**
     * The join types; toString gives the SQL keyword placed before JOIN
     */
    public enum JoinType {
        /**
         * toString gives only the keyword, LEFT or INNER. JOIN has to be appended after it.
         */
        LEFT_JOIN("LEFT"), INNER_JOIN("INNER");

        private final String keyword;

        JoinType(final String keyword) {
            this.keyword = keyword;
        }

        @Override
        public String toString() {
            return keyword;
        }
    }

    /**
     * Either side may itself be a Join, so joins can nest on the left or on the right.
     */
    private final TableExpression leftTable;
    private final TableExpression rightTable;

    /**
     * Constructor
     * 
     * @param leftTable the left side
     * @param rightTable the right side
     */
    protected Join(final TableExpression leftTable, final TableExpression rightTable) {
        super();
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    /**
     * @return the left side
     */
    public TableExpression getLeftTable() {
        return leftTable;
    }

    /**
     * @return the right side
     */
    public TableExpression getRightTable() {
        return rightTable;
    }
}

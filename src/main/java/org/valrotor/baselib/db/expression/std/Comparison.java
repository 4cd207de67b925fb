package org.valrotor.baselib.db.expression.std;

/**
 * Compares a column with a value; a null value is compared with IS NULL or IS NOT NULL
 * 
 * 
 * @param <T> type of the value
 */
public class Comparison<T> extends BooleanExpression {

    /**
     * The comparison operators; toString gives the SQL operator
     */
    public enum OperatorType {
        /**
         * toString gives the SQL symbol, not the constant name. Renaming a constant does not
         * change the SQL, but changing its string does.
         */
        EQUALS("="), NOT_EQUALS("<>");

        private final String operator;

        OperatorType(final String operator) {
            this.operator = operator;
        }

        @Override
        public String toString() {
            return operator;
        }
    }

    private final Column column;
    private final OperatorType operator;
    /**
     * May be null. Then EQUALS is rendered as IS NULL and NOT_EQUALS as IS NOT NULL, instead of =
     * or <>.
     */
    private final T value;

    /**
     * Constructor
     * 
     * @param column the column to compare
     * @param operator the operator
     * @param value the value to compare with, may be null
     */
    public Comparison(final Column column, final OperatorType operator, final T value) {
        super();
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    /**
     * @return the column
     */
    public Column getColumn() {
        return column;
    }

    /**
     * @return the operator
     */
    public OperatorType getOperator() {
        return operator;
    }

    /**
     * @return the value
     */
    public T getValue() {
        return value;
    }
}

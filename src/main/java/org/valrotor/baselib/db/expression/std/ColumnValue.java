package org.valrotor.baselib.db.expression.std;

/**
 * A value to be written into a column
 * 
 * 
 * @param <T> type of the value
 */
public class ColumnValue<T> {

    private final Column column;
    /**
     * A null value is printed as "null" by InsertStatement.toString.
     */
    private final T value;

    /**
     * Constructor
     * 
     * @param column the column to write
     * @param value the value, may be null
     */
    public ColumnValue(final Column column, final T value) {
        super();
        this.column = column;
        // T is erased at runtime, so the value's type is only checked at compile time.
        this.value = value;
    }

    /**
     * @return the column
     */
    public Column getColumn() {
        return column;
    }

    /**
     * @return the value
     */
    public T getValue() {
        return value;
    }
}

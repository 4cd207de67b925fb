package org.valrotor.baselib.db.expression.std;

import java.util.List;

/**
 * True when a column holds one of the given values
 * 
 * 
 */
public class In extends BooleanExpression {

    private final Column column;
    private final List<String> values;

    /**
     * Constructor
     * 
     * @param column the column to check
     * @param values the allowed values
     */
    public In(final Column column, final List<String> values) {
        super();
        this.column = column;
        // Kept by reference, so later changes to the list change this expression. Only string
        // values are supported.
        this.values = values;
    }

    /**
     * @return the column
     */
    public Column getColumn() {
        return column;
    }

    /**
     * @return the allowed values
     */
    public List<String> getValues() {
        return values;
    }
}

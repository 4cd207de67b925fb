package org.valrotor.baselib.db.expression.std;

/**
 * A table or view column
 * 
 * 
 */
public class Column extends ValueExpression {

    private final String name;

    /**
     * Constructor
     * 
     * @param name the column name as it stands in the database
     */
    public Column(final String name) {
        super();
        this.name = name;
    }

    /**
     * @return the column name
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns the bare, unquoted name, so a Column can be appended directly into SQL text.
        return name;
    }
}

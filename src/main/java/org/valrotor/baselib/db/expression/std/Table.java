package org.valrotor.baselib.db.expression.std;

/**
 * A database table or view
 * 
 * 
 */
public class Table extends TableExpression {

    private final String name;

    /**
     * Constructor
     * 
     * @param name the table name as it stands in the database
     */
    public Table(final String name) {
        super();
        this.name = name;
    }

    /**
     * @return the table name
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns the bare name, so a Table can be appended directly into SQL text, as
        // InsertStatement.toString does.
        return name;
    }
}

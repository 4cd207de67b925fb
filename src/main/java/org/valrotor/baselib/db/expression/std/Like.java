package org.valrotor.baselib.db.expression.std;

/**
 * Matches a column against a LIKE pattern
 * 
 * 
 */
public class Like extends BooleanExpression {

    private final Column column;
    private final String pattern;

    /**
     * Constructor
     * 
     * @param column the column to match
     * @param pattern the pattern, with its % and _ wildcards
     */
    public Like(final Column column, final String pattern) {
        super();
        this.column = column;
        // Stored as given. % and _ in literal search text act as wildcards unless the caller
        // escapes them.
        this.pattern = pattern;
    }

    /**
     * @return the column
     */
    public Column getColumn() {
        return column;
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }
}

package org.valrotor.baselib.db.expression.std;

import java.util.Arrays;
import java.util.List;

/**
 * A USING join condition: the columns both sides share
 * 
 * 
 */
public class Using extends JoinCondition {

    private final List<Column> columnList;

    /**
     * Constructor
     * 
     * @param columns the shared columns
     */
    public Using(final Column... columns) {
        super();
        // Fixed-size list backed by the passed array. Each column must exist under the same name
        // on both sides.
        this.columnList = Arrays.asList(columns);
    }

    /**
     * @return the shared columns
     */
    public List<Column> getColumnList() {
        return columnList;
    }
}

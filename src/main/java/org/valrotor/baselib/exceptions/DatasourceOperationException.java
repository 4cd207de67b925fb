package org.valrotor.baselib.exceptions;

/**
 * Informs about problems using dao operations
 */
public class DatasourceOperationException extends Exception {

    /**
     * Default Constructor
     * @param message Message to show the user
     */
    public DatasourceOperationException (String message) {
        // Checked exception, so callers of datasource operations must handle or declare it.
        super(message);
    }

}

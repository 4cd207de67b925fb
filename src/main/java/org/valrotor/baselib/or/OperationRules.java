package org.valrotor.baselib.or;

import android.widget.TextView;

import java.util.Map;

/**
 * Implements the standard Operator Rules for Detailview Operations.
 * Registered views are ignored, no active displaying.
 */
public class OperationRules implements IOperationRules {

    /**
     * Singleton instance of this class.
     */
    protected static OperationRules instance;

    /**
     * Protected constructor.
     */
    protected OperationRules() {
    }

    /**
     * Creates and returns a singleton instance of this class.
     * @return singlenton instance
     */
    public static OperationRules getInstance() {
        // Lazy creation without synchronization, so only a single thread should call this.
        if (instance == null) {
            instance = new OperationRules();
        }

        return instance;
    }

    /**
     * This default implementation does not do anything.
     * @param operationRegister the Map of all operation registers so far
     * @param currentViewIndex the current view index
     * @param sourceView the source view
     * @param idColumn the action column
     */
    @Override
    public void addGeneratedViewForListener(final Map<String, TextView> operationRegister, final int currentViewIndex, final TextView sourceView, final String idColumn) {
        // Nothing to do.
    }
}

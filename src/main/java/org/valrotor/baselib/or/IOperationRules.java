package org.valrotor.baselib.or;

import android.widget.TextView;

import java.util.Map;

/**
 * Operator Rules for Detailview Operations: decide which generated views react on listeners.
 */
public interface IOperationRules {

    /**
     * Registers a generated view for a listener.
     * @param operationRegister the Map of all operation registers so far
     * @param currentViewIndex the current view index
     * @param sourceView the source view
     * @param idColumn the action column
     */
    void addGeneratedViewForListener(Map<String, TextView> operationRegister, int currentViewIndex, TextView sourceView, String idColumn);
}

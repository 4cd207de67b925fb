package org.valrotor.baselib.description;

/**
 * Details view mapping.
 */
public interface IDetailviewMappingDescription {

    /**
     * Get the default detail view description.
     */
    IDetailviewDescription getDefaultDetailview();

    /**
     * Get the detail view description with the given name.
     */
    IDetailviewDescription getDetailview(String name);
}

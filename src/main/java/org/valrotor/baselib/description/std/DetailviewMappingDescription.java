/*
 * Resolves detail view descriptions by name, falling back to the default description when a name
 * has no usable entry.
 */
package org.valrotor.baselib.description.std;

import java.util.Map;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;

public class DetailviewMappingDescription implements IDetailviewMappingDescription {

    private IDetailviewDescription defaultDetailview;

    /**
     * Map containing detailview with given name.
     */
    private Map<String, IDetailviewDescription> detailviewMapping;

    @Override
    public IDetailviewDescription getDefaultDetailview() {
        return defaultDetailview;
    }

    public void setDefaultDetailview(final IDetailviewDescription defaultDetailview) {
        this.defaultDetailview = defaultDetailview;
    }

    /**
     * Set the detail view mapping description.
     */
    public void setDetailViewMapping(final Map<String, IDetailviewDescription> detailviewMapping) {
        this.detailviewMapping = detailviewMapping;
    }

    @Override
    public IDetailviewDescription getDetailview(final String name) {
        // setDetailViewMapping must run first, since the map field has no initial value. Example:
        // with a map holding only "a", asking for "b" gets null from the map and so returns the
        // default description; a key mapped to null also gives the default.
        final IDetailviewDescription detailview = detailviewMapping.get(name);
        return (detailview == null) ? defaultDetailview : detailview;
    }

}

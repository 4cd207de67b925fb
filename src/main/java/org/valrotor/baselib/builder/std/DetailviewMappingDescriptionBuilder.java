/*
 * Builds the table that maps names to detail view descriptions, together with a default
 * description. withDetailview adds one entry per name, and build() supplies a default detail view
 * when none was given.
 */
package org.valrotor.baselib.builder.std;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.description.std.DetailviewMappingDescription;

public class DetailviewMappingDescriptionBuilder {
    
    private IDetailviewDescription defaultDetailview = null;
    /**
     * Keyed by name; HashMap accepts a null name, and the duplicate check treats it like any other
     * name.
     */
    private Map<String, IDetailviewDescription> detailviewMapping = new HashMap<String, IDetailviewDescription>();
    
    public DetailviewMappingDescriptionBuilder withDefaultDetailview(IDetailviewDescription defaultDetailview) {
        if (defaultDetailview == null) {
            throw new IllegalArgumentException("Default detail view cannot be null");
        }
        this.defaultDetailview = defaultDetailview;
        return this;
    }
    
    public DetailviewMappingDescriptionBuilder withDetailview(String name, IDetailviewDescription detailview) {
        if (detailview == null) {
            throw new IllegalArgumentException("Detailview cannot be null");
        }
        // Registering a name twice throws instead of overwriting the first entry.
        if (detailviewMapping.containsKey(name)) {
            throw new IllegalArgumentException("Cannot register duplicate module: " + name);
        }
        
        detailviewMapping.put(name, detailview);
        return this;
    }
    
    public IDetailviewMappingDescription build() {
        if (defaultDetailview == null) {
            // The fallback comes from a fresh DetailviewDescriptionBuilder: WebDetailsFragment
            // without a quick navigation menu. It is stored in the builder, so later builds reuse
            // the same instance.
            defaultDetailview = new DetailviewDescriptionBuilder().build();
        }
        
        final DetailviewMappingDescription mappingDescription = new DetailviewMappingDescription();
        mappingDescription.setDefaultDetailview(defaultDetailview);
        mappingDescription.setDetailViewMapping(detailviewMapping);
        
        return mappingDescription;
    }

}

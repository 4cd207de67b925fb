package org.valrotor.baselib.builder.std;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.description.std.OverviewMappingDescription;

/**
 * Builds the mapping from module name to overview description, plus the main, default and search
 * overviews.
 */
public class OverviewMappingDescriptionBuilder {

    private IOverviewDescription mainOverview = null;
    private IOverviewDescription defaultOverview = null;
    private IOverviewDescription searchOverview = null;
    private Map<String, IOverviewDescription> overviewDescriptionMapping = new HashMap<String, IOverviewDescription>();

    /**
     * Mandatory
     * The main overview will be displayed when starting the application
     *
     * @param overviewDescription
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewMappingDescriptionBuilder withMainOverview(IOverviewDescription overviewDescription) {
        // Only the explicit setter rejects null. If it is never called, build() still passes a
        // null main overview on.
        if (overviewDescription == null) {
            throw new IllegalArgumentException("Main overview cannot be null");
        }
        this.mainOverview = overviewDescription;
        return this;
    }

    /**
     * Optional - if not set the OverviewDescription will be build by the OverviewDescriptionBuilder
     * The default overview is used when no special overview is set -> the overview which is the default overview from the overview framework
     *
     * @param defaultOverview
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewMappingDescriptionBuilder withDefaultOverview(IOverviewDescription defaultOverview) {
        if (defaultOverview == null) {
            throw new IllegalArgumentException("Default overview cannot be null");
        }
        this.defaultOverview = defaultOverview;
        return this;
    }

    /**
     * Optional - if not set the default overview will be used
     * The overview which is used as result list for search
     *
     * @param searchOverview
     * @return fluent interface
     */
    public OverviewMappingDescriptionBuilder withSearchOverview(IOverviewDescription searchOverview) {
        // Null is accepted here on purpose. build() treats null as "use the default overview".
        this.searchOverview = searchOverview;
        return this;
    }

    /**
     * Optional
     * Puts the overview with it's module name to the mapping and add the overview description to a map
     *
     * @param module
     * @param overviewDescription
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewMappingDescriptionBuilder withOverview(String module, IOverviewDescription overviewDescription) {
        if (overviewDescription == null) {
            throw new IllegalArgumentException("Overview description cannot be null");
        }
        // A second registration of the same module fails instead of replacing the first. A null
        // module is allowed as one HashMap key, and a repeated null is also rejected.
        if (overviewDescriptionMapping.containsKey(module)) {
            throw new IllegalArgumentException("Key was already registered: " + module);
        }
        overviewDescriptionMapping.put(module, overviewDescription);
        return this;
    }

    /**
     * Defaults are filled in in order. First the default overview, then the search overview, which
     * falls back to that result. So with neither set, both are the same all-defaults description
     * instance.
     */
    public IOverviewMappingDescription build() {
        if (defaultOverview == null) {
            // Stored back into the field, so a second build() reuses this same instance rather
            // than creating another.
            defaultOverview = new OverviewDescriptionBuilder().build();
        }
        if (searchOverview == null) {
            searchOverview = defaultOverview;
        }
        OverviewMappingDescription overviewMappingDescription = new OverviewMappingDescription();
        overviewMappingDescription.setMainOverview(mainOverview);
        overviewMappingDescription.setDefaultOverview(defaultOverview);
        overviewMappingDescription.setSearchOverview(searchOverview);
        // The live map is handed over, not copied. Later withOverview() calls on this builder also
        // change descriptions built earlier.
        overviewMappingDescription.setOverviewMapping(overviewDescriptionMapping);
        return overviewMappingDescription;
    }

}

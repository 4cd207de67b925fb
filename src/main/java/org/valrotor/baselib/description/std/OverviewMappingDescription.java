/*
 * Keeps three fixed overview descriptions (main, default and search) plus a name-keyed map of
 * further ones. Lookups by name go only to the map and never fall back to the default, unlike the
 * detail view mapping.
 */
package org.valrotor.baselib.description.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;

public class OverviewMappingDescription implements IOverviewMappingDescription {

    private IOverviewDescription mainOverview;

    private IOverviewDescription defaultOverview;

    private IOverviewDescription searchOverview;

    /**
     * Map containing overview elements with given name.
     */
    private Map<String, IOverviewDescription> overviewDescriptionMapping;

    @Override
    public IOverviewDescription getMainOverview() {
        return mainOverview;
    }

    public void setMainOverview(final IOverviewDescription mainOverview) {
        this.mainOverview = mainOverview;
    }

    @Override
    public IOverviewDescription getDefaultOverview() {
        return defaultOverview;
    }

    public void setDefaultOverview(final IOverviewDescription defaultOverview) {
        this.defaultOverview = defaultOverview;
    }

    @Override
    public IOverviewDescription getSearchOverview() {
        return searchOverview;
    }

    public void setSearchOverview(final IOverviewDescription searchOverview) {
        this.searchOverview = searchOverview;
    }

    public void setOverviewMapping(final Map<String, IOverviewDescription> overviewDescriptionMapping) {
        this.overviewDescriptionMapping = overviewDescriptionMapping;
    }

    @Override
    public IOverviewDescription getOverview(final String name) {
        // Returns null for a name missing from the map; setOverviewMapping must have run first, as
        // the map field starts null.
        return overviewDescriptionMapping.get(name);
    }

    @Override
    public List<IOverviewDescription> getAllOverviewDescriptions() {
        // Copies the map values into a new list that callers may change without touching the map;
        // order follows the map's iteration, and the main, default and search descriptions appear
        // only if also stored in the map.
        return new ArrayList<>(overviewDescriptionMapping.values());
    }

}

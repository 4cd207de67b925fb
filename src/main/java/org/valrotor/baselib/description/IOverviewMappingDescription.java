package org.valrotor.baselib.description;

import java.util.List;

/**
 * Interface mapping different overview descriptions to names.
 */
public interface IOverviewMappingDescription {

    /**
     * Get the main overview description
     */
    IOverviewDescription getMainOverview();

    /**
     * Get the default overview description.
     */
    IOverviewDescription getDefaultOverview();

    /**
     * Get the search overview description.
     */
    IOverviewDescription getSearchOverview();

    /**
     * Get an overview with given name. Null is returned if there is no overview with the given name.
     */
    IOverviewDescription getOverview(String name);

    /**
     * Get all overview descriptions
     */
    List<IOverviewDescription> getAllOverviewDescriptions();
}

/*
 * Collects search descriptions keyed by module name in a HashMap, then wraps that map in a
 * SearchDescriptionMapping on build. Build always adds a general entry backed by
 * DatabaseElementsManager, so the result maps MODULE_GENERAL even when no module was registered.
 */
package org.valrotor.baselib.builder.std;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.description.ISearchDescription;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.description.std.SearchDescriptionMapping;
import org.valrotor.baselib.view.IRowElement;

public class SearchDescriptionMappingBuilder {

    private Map<String, ISearchDescription> searchDescriptionMapping = new HashMap<>();

    /**
     * Optional
     * Puts SearchDescription with module name to the mapping
     *
     * @param module
     * @param searchDescription
     * @return fluent interface
     */
    public SearchDescriptionMappingBuilder withSearchDescription(String module, ISearchDescription searchDescription) {
        if (module == null) {
            throw new IllegalArgumentException("Module name cannot be null");
        }
        if (searchDescription == null) {
            throw new IllegalArgumentException("Search description cannot be null");
        }
        // A repeated module name replaces the earlier description instead of throwing.
        searchDescriptionMapping.put(module, searchDescription);
        return this;
    }

    public ISearchDescriptionMapping build() {
        // Put after all caller entries, so any description registered under MODULE_GENERAL is
        // overwritten by this database-backed one.
        searchDescriptionMapping.put(IRowElement.MODULE_GENERAL, new SearchDescriptionBuilder().withElementsManager(DatabaseElementsManager.class).build());

        SearchDescriptionMapping searchDescriptionMapping = new SearchDescriptionMapping();
        searchDescriptionMapping.setSearchDescriptionMapping(this.searchDescriptionMapping);
        return searchDescriptionMapping;
    }

}

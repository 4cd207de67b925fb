package org.valrotor.notfallmedikamentepro3.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.SearchDescriptionMappingBuilder;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.initializer.ISearchMappingInitializer;

/**
 * Default initializer to initialize the search mapping.
 *
 */
public class MdSearchMappingInitializer implements ISearchMappingInitializer {

    /**
     * The context is not used; the mapping has no entries beyond the builder's defaults.
     */
    @Override
    public ISearchDescriptionMapping build(Context context) {

        //just create the default search mapping using the appropriate builder
        return new SearchDescriptionMappingBuilder()
                .build();
    }
}

/*
 * Builds the detail-view mapping by asking the notes module builder for its detail view
 * description and registering it under the notes module name. Only the notes module is registered
 * here.
 */
package org.valrotor.notfallmedikamentepro3.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.DetailviewMappingDescriptionBuilder;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.initializer.IDetailviewMappingInitializer;
import org.valrotor.notes.builder.std.NotesModuleDescriptionBuilder;
import org.valrotor.notfallmedikamentepro3.IMdApplicationModules;

/**
 * Default initializer to initialize the detailviews (details) mapping.
 */
public class MdDetailviewMappingInitializer implements IDetailviewMappingInitializer {

    @Override
    public IDetailviewMappingDescription build(Context context) {

        IDetailviewDescription detailviewDescriptionNotes = NotesModuleDescriptionBuilder.buildDetailviewDescription(context);

        // The key is IMdApplicationModules.MODULE_NAME_NOTES, the same key under which the
        // overview mapping registers the default notes overview.
        return new DetailviewMappingDescriptionBuilder()
                .withDetailview(IMdApplicationModules.MODULE_NAME_NOTES, detailviewDescriptionNotes)
                .build();
    }
}

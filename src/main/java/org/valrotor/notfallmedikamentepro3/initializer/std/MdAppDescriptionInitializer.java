package org.valrotor.notfallmedikamentepro3.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.AppDescriptionBuilder;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.initializer.IAppDescriptionInitializer;

/**
 * Default initializer to initialize the applications description
 *
 */
public class MdAppDescriptionInitializer implements IAppDescriptionInitializer {

    /**
     * The context is not used; the description is built from the builder's defaults only.
     */
    @Override
    public IAppDescription build(Context context) {

        //just build the description using the appropriate builder
        return new AppDescriptionBuilder().build();
    }
}

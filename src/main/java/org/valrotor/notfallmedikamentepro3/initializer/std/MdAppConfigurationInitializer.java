package org.valrotor.notfallmedikamentepro3.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.AppConfigurationBuilder;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.initializer.IAppConfigurationInitializer;

/**
 * Default initializer to initialize the applications configuration
 *
 */
public class MdAppConfigurationInitializer implements IAppConfigurationInitializer {

    /**
     * The context is not used; the configuration comes from the builder's defaults only.
     */
    @Override
    public IAppConfiguration build(Context context) {

        //just build the configuration description using the appropriate builder
        return new AppConfigurationBuilder().build();
    }
}

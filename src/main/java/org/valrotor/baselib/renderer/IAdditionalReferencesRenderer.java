package org.valrotor.baselib.renderer;

import android.content.Context;

/**
 * Implementations add their own entries to an about text that other code is building.
 */
public interface IAdditionalReferencesRenderer {

    /**
     * Renders additional references into the given builder.
     * @param about the builder the references are appended to
     * @param context the current Context
     */
    public void render(StringBuilder about, Context context);

}

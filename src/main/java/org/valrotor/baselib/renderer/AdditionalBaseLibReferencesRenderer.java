/*
 * Appends six attribution texts from string resources to the caller's builder as HTML, each
 * followed by a line break, meeting the references renderer contract.
 */
package org.valrotor.baselib.renderer;

import android.content.Context;

import org.valrotor.baselib.R;

    public class AdditionalBaseLibReferencesRenderer implements IAdditionalReferencesRenderer {

        @Override
        public void render(StringBuilder about, Context context) {
            // Text lands after whatever the builder already holds, in this fixed order, and the
            // break after the last entry separates it from later content.
            about.append(context.getString(R.string.alic_sqlite_asset_helper));
            about.append("<br>");
            about.append(context.getString(R.string.alic_inappbilling));
            about.append("<br>");
            about.append(context.getString(R.string.alic_jdom));
            about.append("<br>");
            about.append(context.getString(R.string.alic_materialio));
            about.append("<br>");
            about.append(context.getString(R.string.alic_oxygenna));
            about.append("<br>");
            about.append(context.getString(R.string.alic_search_icon));
            about.append("<br>");
        }

}

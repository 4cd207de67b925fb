/*
 * Extends the overview row adapter with a long-press context menu listener and removal of a row by
 * its position.
 */
package org.valrotor.baselib.adapter;

import org.valrotor.baselib.adapter.std.EditableOverviewSectionRowElementsAdapter;

public interface IEditableOverviewSectionRowElementsAdapter extends IOverviewRowElementsAdapter {
    void setContextMenuClickListener(EditableOverviewSectionRowElementsAdapter.IOnContextMenuClickListener listener);

    void removeOverviewItemAt(int position);
}

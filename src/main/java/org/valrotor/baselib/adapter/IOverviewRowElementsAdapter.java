/*
 * Overview row adapter contract: it takes a row layout description and an item click listener, and
 * rebinds the whole dataset.
 */
package org.valrotor.baselib.adapter;

import org.valrotor.baselib.description.IRowLayoutDescription;

public interface IOverviewRowElementsAdapter extends IRecyclerViewAdapter {
    void setRowLayout(IRowLayoutDescription rowLayout);

    void setOnClickListener(IOverviewRowItemClickListener listener);

    void notifyDataSetChanged();
}

/*
 * Quick-navigation adapter contract that reports clicks on section entries to one listener.
 */
package org.valrotor.baselib.adapter;

public interface IOverviewQuickNavAdapter extends IRecyclerViewAdapter {
    void setOnClickListener(IOverviewQuickNavClickListener listener);
}

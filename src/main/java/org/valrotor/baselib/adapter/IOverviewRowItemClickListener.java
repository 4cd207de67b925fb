/*
 * Callback invoked with the clicked view, its row item and its adapter position.
 */
package org.valrotor.baselib.adapter;

import android.view.View;

import org.valrotor.baselib.view.IRowItem;

public interface IOverviewRowItemClickListener {

    void onOverviewRowItemClicked(View view, IRowItem rowItem, int position);
}

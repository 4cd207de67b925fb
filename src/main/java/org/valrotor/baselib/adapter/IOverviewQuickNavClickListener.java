/*
 * Callback receiving the clicked view, the section header it shows and that entry's position.
 */
package org.valrotor.baselib.adapter;

import android.view.View;

import org.valrotor.baselib.view.std.RowHeader;

public interface IOverviewQuickNavClickListener {
    void onOverviewQuickNavSectionItemClicked(View view, RowHeader rowHeader, int position);
}

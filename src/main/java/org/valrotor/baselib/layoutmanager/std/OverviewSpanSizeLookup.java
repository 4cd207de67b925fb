package org.valrotor.baselib.layoutmanager.std;

import android.support.v7.widget.GridLayoutManager;

import org.valrotor.baselib.adapter.IRecyclerViewAdapter;

/**
 * This class looks up every overview element if it is a header or not.
 */
public class OverviewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  private final IRecyclerViewAdapter mAdapter;
  private final GridLayoutManager mLayoutManager;

  /**
   * Constructor of this class.
   *
   * @param adapter       the adapter to lookup every element.
   * @param layoutManager the layout manager to lookup every element.
   */
  public OverviewSpanSizeLookup(final IRecyclerViewAdapter adapter, final GridLayoutManager layoutManager) {
    mAdapter = adapter;
    mLayoutManager = layoutManager;
  }

  @Override
  public int getSpanSize(int position) {
    // A header spans the full row, so with a span count of 3 it takes 3 cells while every other
    // item takes 1.
    return mAdapter.isHeader(position) ? mLayoutManager.getSpanCount() : 1;
  }
}

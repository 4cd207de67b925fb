package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Standard GridLayoutManager.
 */
public class OverviewGridLayoutManager extends GridLayoutManager {

  /**
   * Constructor of this layout manager.
   *
   * @param context       the application context.
   * @param spanCount     the number of columns (or rows in horizontal orientation).
   * @param orientation   the orientation for the view.
   * @param reverseLayout a flag toggling the order of list view.
   */
  public OverviewGridLayoutManager(final Context context, final int spanCount, final int orientation, final boolean reverseLayout) {
    // GridLayoutManager rejects a spanCount below 1. With reverseLayout true, items are laid out
    // from the end.
    super(context, spanCount, orientation, reverseLayout);
  }
}

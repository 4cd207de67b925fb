package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Standard LinearLayoutManager.
 */
public class OverviewLinearLayoutManager extends LinearLayoutManager {

  /**
   * Constructor of this layout manager.
   *
   * @param context the application context.
   */
  public OverviewLinearLayoutManager(final Context context) {
    // Uses the LinearLayoutManager defaults for orientation and reverse layout.
    super(context);
  }

  /**
   * Constructor of this layout manager.
   *
   * @param context       the application context.
   * @param orientation   the orientation for the view.
   * @param reverseLayout a flag toggling the order of list view.
   */
  public OverviewLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
}

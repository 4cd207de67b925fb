/*
 * Base contract for recycler adapters that are fed a list of row elements and can tell whether a
 * position holds a header.
 */
package org.valrotor.baselib.adapter;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

public interface IRecyclerViewAdapter {
    public static final String CLASS_ALIAS = "RecyclerViewAdapter";

    boolean isHeader(int position);

    void setDataset(List<IRowElement> rows);
}

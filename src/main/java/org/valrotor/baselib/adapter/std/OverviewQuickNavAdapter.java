/*
 * Shows the section headers of the overview rows as quick-navigation entries. setDataset filters
 * the RowHeader instances, and the list stays empty unless there are more than two sections, so
 * nothing is shown otherwise. A click passes the header and its index in the header list, not in
 * the full row list, to the listener. A click with no listener is only logged.
 */
package org.valrotor.baselib.adapter.std;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewQuickNavAdapter;
import org.valrotor.baselib.adapter.IOverviewQuickNavClickListener;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.RowHeader;

public class OverviewQuickNavAdapter extends RecyclerView.Adapter<OverviewQuickNavAdapter.OverviewQuickNavListViewHolder> implements IOverviewQuickNavAdapter {

    /**
     * Null until setDataset is called, and getItemCount dereferences it.
     */
    private List<RowHeader> mDataset = null;
    private IOverviewQuickNavClickListener mOnClickListener = null;

    @Override
    public OverviewQuickNavListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sections_quick_nav_layout, parent, false);
        return new OverviewQuickNavListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OverviewQuickNavListViewHolder holder, int position) {
        RowHeader rowHeader = mDataset.get(position);
        holder.mSection.setText(rowHeader.getName());
        // The position here indexes the header list, not the overview rows.
        holder.itemView.setOnClickListener(new InternalOverviewQuickNavListViewAdapter(rowHeader, position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void setDataset(List<IRowElement> rows) {
        // A new filtered list is built, so later changes to rows do not show until setDataset is
        // called again.
        mDataset = collectHeaders(rows);
    }

    @Override
    public void setOnClickListener(IOverviewQuickNavClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean isHeader(int position) {
        // Every entry is a section, so there are no separate header rows.
        return false;
    }

    /**
     * Example: rows [H1, a, H2, b, H3] yield 3 headers, which are kept; [H1, a, H2, b] yield 2 and
     * are cleared. Null or empty input returns an empty list.
     */
    protected List<RowHeader> collectHeaders(List<IRowElement> rows) {
        List<RowHeader> results = new ArrayList<RowHeader>();
        if (rows != null && !rows.isEmpty()) {
            for (IRowElement row : rows) {
                if (row instanceof RowHeader) {
                    results.add((RowHeader) row);
                }
            }
            if (results.size() <= 2) { // avoid to show QuickNav if two or fewer sections are available
                results.clear();
            }
        }
        return results;
    }

    private class InternalOverviewQuickNavListViewAdapter implements View.OnClickListener {

        private final RowHeader rowHeader;
        private final int position;

        private InternalOverviewQuickNavListViewAdapter(RowHeader rowHeader, int position) {
            this.rowHeader = rowHeader;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                mOnClickListener.onOverviewQuickNavSectionItemClicked(view, rowHeader, position);
            } else {
                // A missing listener is logged rather than thrown, so the click is simply ignored.
                AppLogger.logError("No onclick listener attached");
            }
        }
    }

    /**
     * Holds the text view showing the section name.
     */
    public static class OverviewQuickNavListViewHolder extends RecyclerView.ViewHolder {
        public TextView mSection;

        public OverviewQuickNavListViewHolder(View v) {
            super(v);
            mSection = (TextView) v.findViewById(R.id.section);
        }
    }
}

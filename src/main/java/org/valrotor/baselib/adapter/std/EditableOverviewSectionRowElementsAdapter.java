/*
 * Adds a long-press popup menu to title rows and removal of rows from the dataset inherited from
 * OverviewRowElementsAdapter. Removing an item also removes the section header above it when that
 * section would become empty. It also removes a lone empty placeholder row. Positions are then
 * recomputed with RowElementPositionHelper and RecyclerView is notified. Popup clicks go to the
 * context menu listener with the row item and position captured at bind time.
 */
package org.valrotor.baselib.adapter.std;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IEditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.helper.RowElementPositionHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

public class EditableOverviewSectionRowElementsAdapter extends OverviewRowElementsAdapter implements IEditableOverviewSectionRowElementsAdapter {
    private IOnContextMenuClickListener mContextMenuClickListener = null;

    @Override
    public void setContextMenuClickListener(IOnContextMenuClickListener listener) {
        mContextMenuClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A row bound to a title holder is assumed to be an IRowItem for the cast below.
        IRowElement row = mDataset.get(position);
        if (holder instanceof RecyclerViewRowItemTitleViewHolder) {
            TextView title = ((RecyclerViewRowItemTitleViewHolder) holder).mTitle;
            View itemView = holder.itemView;
            // The position is captured at bind time; removeOverviewItemAt rebinds the rows after a
            // removal so these listeners get the new indices.
            itemView.setOnLongClickListener(new InternalOnLongClickListener((IRowItem) row, position, title));
        }
    }

    @Override
    public void removeOverviewItemAt(int position) {
        // The size is taken before any removal, so the difference later gives how many rows were
        // dropped.
        int count = mDataset.size();
        // Position 0 has no row above it, so the header check is skipped, which also avoids
        // get(-1).
        if(position > 0) {
            position = removeRowHeaderIfNecessary(position);
        }
        mDataset.remove(position);
        removeEmptyRowIfNeccessary();
        RowElementPositionHelper.calculatePositions(mDataset);
        if(position == 0) {
            super.notifyDataSetChanged();
        } else {
            // The item goes, and with it the header above when it was the last of its section.
            super.notifyItemRangeRemoved(position, count - mDataset.size());
            // Rows from the removal point on are rebound so positions captured in long-click
            // listeners match the shifted indices.
            super.notifyItemRangeChanged(position, mDataset.size());
        }
    }

    /**
     * Example: [H1, a, H2, b], remove 3: get(2) is the header H2 and b is the last row, so H2 goes
     * and 2 is returned; b has shifted there. With [H1, a, H2, b, c], c is not a header, so H2
     * stays and 3 is returned.
     */
    protected int removeRowHeaderIfNecessary(int position) {
        int newPosition = position;
        if(mDataset.get(position-1) instanceof IRowHeader) {
            // The item is the last row, so its section would be left empty.
            if(position + 1 > mDataset.size() - 1) {
                mDataset.remove(position - 1);
                newPosition = position -1;
            } else if(mDataset.get(position +1) instanceof IRowHeader || mDataset.get(position +1) instanceof RowItemEmpty) {
                mDataset.remove(position - 1);
                newPosition = position -1;
            }
        }
        return newPosition;
    }

    /**
     * When only the empty placeholder remains, it is dropped as well, leaving an empty list.
     */
    protected void removeEmptyRowIfNeccessary() {
        if(mDataset.size() == 1 && mDataset.get(0) instanceof RowItemEmpty) {
            mDataset.remove(0);
        }
    }

    /**
     * The returned boolean becomes the popup's handled result.
     */
    public interface IOnContextMenuClickListener {
        boolean onContextMenuItemClicked(MenuItem item, IRowItem rowItem, int position);
    }

    protected class InternalOnLongClickListener implements View.OnLongClickListener {

        private final View anchor;
        private final IRowItem rowItem;
        private final int position;

        public InternalOnLongClickListener(IRowItem rowItem, int position, View anchor) {
            this.rowItem = rowItem;
            this.position = position;
            this.anchor = anchor;
        }

        @Override
        public boolean onLongClick(View view) {
            // The menu is anchored at the title view rather than the whole row that was pressed.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), anchor);
            popupMenu.inflate(R.menu.toolbar_menu_edit_delete);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    if (mContextMenuClickListener != null) {
                        return mContextMenuClickListener.onContextMenuItemClicked(item, rowItem, position);
                    } else {
                        // Without a listener the menu click is reported as not handled.
                        return false;
                    }
                }
            }
            );
            popupMenu.show();
            // Returning true consumes the long press, so no ordinary click follows.
            return true;
        }
    }
}

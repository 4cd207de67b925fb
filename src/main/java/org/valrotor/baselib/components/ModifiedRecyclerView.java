package org.valrotor.baselib.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view instead of the list while its adapter has no rows.
 */
public class ModifiedRecyclerView extends RecyclerView {

    /**
     * While this is null, adapter changes leave both visibilities as they are.
     */
    private View mEmptyView = null;

    /**
     * Follows the adapter's changes; the adapter is only asked for its rows once it reports data.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ModifiedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregister first, so a replaced adapter can no longer toggle the views of this list.
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
    }

    /**
     * Sets the view shown while the adapter has no rows; null shows no empty view.
     */
    public void setEmptyView(@Nullable View emptyView) {
        mEmptyView = emptyView;
    }

    /**
     * Called only from the observer. setEmptyView and setAdapter do not call it, so visibility
     * first changes on the next adapter event.
     */
    private void updateEmptyView() {
        if (mEmptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // The list and the empty view are always opposite: one is VISIBLE, the other GONE.
            setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}

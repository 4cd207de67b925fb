/*
 * Feeds a RecyclerView from a list of row elements that mixes section headers, several item shapes
 * and an empty placeholder. Each element's getViewType picks the layout that onCreateViewHolder
 * inflates and the holder class that wraps it. onBindViewHolder then finds the holder's class and
 * copies the element's name, title, subtitle or icon into its views. Layouts come from an optional
 * row layout description, which can also stretch rows so a set number of them fills the parent;
 * without one, the library's own layouts are used. setDataset must run before the RecyclerView
 * asks for counts or types, and item clicks go to the listener given to setOnClickListener.
 */
package org.valrotor.baselib.adapter.std;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.IOverviewRowItemClickListener;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.RowElementPositionHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

public class OverviewRowElementsAdapter extends Adapter<ViewHolder> implements IOverviewRowElementsAdapter {
    
    /**
     * Click handler created for each bound item row; it keeps the row item and the position the
     * row had at bind time. As an inner class it reads mOnClickListener when the click happens, so
     * a listener set after binding still receives clicks.
     */
    public class InternalRecyclerViewAdapterOnClickListener implements OnClickListener {
        
        final IRowItem rowItem;
        final int position;
        
        public InternalRecyclerViewAdapterOnClickListener(IRowItem rowItem, int position) {
            this.rowItem = rowItem;
            this.position = position;
        }

        @Override
        public void onClick(View button) {
            // The clicked view is marked selected before the click is forwarded.
            button.setSelected(true);

            // Without a listener the click is only logged as an error, and the view stays
            // selected.
            if (mOnClickListener != null) {
                mOnClickListener.onOverviewRowItemClicked(button, rowItem, position);
            }
            else {
                AppLogger.logError("No onclick listener attached!");
            }
            
        }
    }
    
    /**
     * Base holder for every item row. onBindViewHolder relies on all item holders extending it to
     * decide which rows get a click handler, and item views are made clickable here.
     */
    public static class RecyclerViewRowItemTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        RecyclerViewRowItemTitleViewHolder(View view) {
            super(view);
            view.setClickable(true);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }
    
    /**
     * Expects the inflated layout to contain a view with the id icon next to the title.
     */
    public static class RecyclerViewRowItemTitleIconViewHolder extends RecyclerViewRowItemTitleViewHolder {
        ImageView mIcon;

        RecyclerViewRowItemTitleIconViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.icon);
        }
    }
    
    public static class RecyclerViewRowItemTitleSubtitleViewHolder extends RecyclerViewRowItemTitleViewHolder {
        TextView mSubtitle;

        RecyclerViewRowItemTitleSubtitleViewHolder(View view) {
            super(view);
            mSubtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }

    /**
     * Extends the title-subtitle holder rather than the title-icon holder, so it inherits both
     * text views, and onBindViewHolder needs a separate branch for it.
     */
    public static class RecyclerViewRowItemTitleSubtitleIconViewHolder extends RecyclerViewRowItemTitleSubtitleViewHolder {
        ImageView mIcon;

        RecyclerViewRowItemTitleSubtitleIconViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.icon);
        }
    }

    /**
     * Header rows get no click handler because this holder does not extend the title holder.
     */
    private class RecyclerViewSectionHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView mHeaderTitle;

        public RecyclerViewSectionHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTitle = (TextView) itemView.findViewById(R.id.overview_section_header_text);
        }
    }
    
    /**
     * The empty placeholder row has no views to fill and gets no click handler.
     */
    public static class RecyclerViewRowItemEmptyViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewRowItemEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * Extends the plain header holder, so onBindViewHolder must test for this class first.
     */
    private class RecyclerViewSectionHeaderIconViewHolder extends RecyclerViewSectionHeaderViewHolder {
        final ImageView mHeaderIcon;

        public RecyclerViewSectionHeaderIconViewHolder(View itemView) {
            super(itemView);
            mHeaderIcon = (ImageView) itemView.findViewById(R.id.overview_section_header_image);
        }

    }
    
    /**
     * Elements in display order, set through setDataset. It stays null until then, and
     * getItemCount, getItemViewType and isHeader read it directly.
     */
    protected List<IRowElement> mDataset;
    
    /**
     * Receives item clicks; while null, clicks are only logged.
     */
    protected IOverviewRowItemClickListener mOnClickListener = null;
    
    /**
     * Optional source of layouts and row scaling. When null, the library's default layouts are
     * used and rows keep their inflated size.
     */
    protected IRowLayoutDescription mRowLayout = null;
    
    @Override
    public void setDataset(List<IRowElement> dataset) {
        // RowElementPositionHelper runs on the list before it is stored, so bound elements already
        // carry whatever it sets.
        RowElementPositionHelper.calculatePositions(dataset);
        this.mDataset = dataset;
    }
    
    @Override
    public void setRowLayout(IRowLayoutDescription rowLayout) {
        this.mRowLayout = rowLayout;
    }
    
    @Override
    public void setOnClickListener(IOverviewRowItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        
        View itemView = null;
        ViewHolder holder = null;

        // Each view type maps to one layout getter and one holder class. Header and item layouts
        // can be replaced through mRowLayout, but the empty row always uses the library layout.
        if (viewType == RowHeader.VIEW_TYPE_HEADER) {
            // Inflating with attachToRoot false gives the view layout params from the parent
            // without adding it, and the scaling step below reads those params.
            itemView = LayoutInflater.from(context).inflate(getHeaderLayout(), parent, false);
            holder = new RecyclerViewSectionHeaderViewHolder(itemView);
        }
        else if (viewType == RowHeader.VIEW_TYPE_HEADER_ICON) {
            itemView = LayoutInflater.from(context).inflate(getHeaderIconLayout(), parent, false);
            holder = new RecyclerViewSectionHeaderIconViewHolder(itemView);
        }
        else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE) {
            itemView = LayoutInflater.from(context).inflate(getTitleLayout(), parent, false);
            holder = new RecyclerViewRowItemTitleViewHolder(itemView);
        }
        else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE) {
            itemView = LayoutInflater.from(context).inflate(getTitleSubtitleLayout(), parent, false);
            holder = new RecyclerViewRowItemTitleSubtitleViewHolder(itemView);
        }
        else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE) {
            itemView = LayoutInflater.from(context).inflate(getTitleSubtitleIconLayout(), parent, false);
            holder = new RecyclerViewRowItemTitleSubtitleIconViewHolder(itemView);
        }
        else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_IMAGE) {
            itemView = LayoutInflater.from(context).inflate(getTitleIconLayout(), parent, false);
            holder = new RecyclerViewRowItemTitleIconViewHolder(itemView);
        }
        else if (viewType == RowItemEmpty.VIEW_TYPE_ITEM_EMPTY) {
            itemView = LayoutInflater.from(context).inflate(R.layout.overview_row_item_empty, parent, false);
            holder = new RecyclerViewRowItemEmptyViewHolder(itemView);
        }
        
        // Sizes each row so that getElementsToDisplay rows fill the parent: in portrait they split
        // its height, in landscape its width, and each row takes the full other dimension. Example
        // in portrait with a parent 1200 high and 4 elements to display: gridItemHeight is 300,
        // and with top and bottom margins of 8 the row height becomes 284. The width is the parent
        // width less the side margins.
        if (mRowLayout != null && mRowLayout.scaleUpRowHeight()) {
            final boolean actLandscape = ActivityHelper.isLandscape(context);            
            // With mRowLayout set, this is the description's count of elements to display.
            final int numOfItems = getNumOfElementsToDisplay(mDataset, mRowLayout);
            // Uses the parent's measured size, so the result depends on the parent having been
            // measured before holders are created.
            final int gridItemHeight = actLandscape ? parent.getMeasuredHeight() : parent.getMeasuredHeight()/numOfItems;
            final int gridItemWidth = actLandscape ? parent.getMeasuredWidth()/numOfItems : parent.getMeasuredWidth();
            
            // The cast holds because inflating with a RecyclerView parent gives
            // RecyclerView.LayoutParams.
            final LayoutParams layoutParamsOld = (LayoutParams) itemView.getLayoutParams();
            
            // The new params start as a copy of the old ones, then the margins are set and
            // subtracted from the cell size, so a row plus its margins fills exactly one cell.
            final LayoutParams layoutParamsNew = new LayoutParams(layoutParamsOld);
            layoutParamsNew.leftMargin = layoutParamsOld.leftMargin;
            layoutParamsNew.topMargin = layoutParamsOld.topMargin;
            layoutParamsNew.rightMargin = layoutParamsOld.rightMargin;
            layoutParamsNew.bottomMargin = layoutParamsOld.bottomMargin;
            layoutParamsNew.height = gridItemHeight-layoutParamsOld.topMargin-layoutParamsOld.bottomMargin;
            layoutParamsNew.width = gridItemWidth-layoutParamsOld.leftMargin-layoutParamsOld.rightMargin;

            itemView.setLayoutParams(layoutParamsNew);
        }
        
        return holder;
    }
    
    /**
     * Number of rows that should fill the parent: the description's count, or the dataset size
     * when there is no description.
     */
    private int getNumOfElementsToDisplay(List<IRowElement> dataset, IRowLayoutDescription rowLayout) {
        return rowLayout != null ? rowLayout.getElementsToDisplay() : dataset.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The element here must match its view type, a RowHeader for header holders and a RowItem
        // for item holders; otherwise the casts below throw ClassCastException.
        final IRowElement rowElement = mDataset.get(position);
        
        // Subclasses are tested before their bases because instanceof also matches the base.
        // Checking the plain header holder first would catch icon headers and never set their
        // icon; the same goes for title-subtitle-icon before title-subtitle, and title-icon before
        // title.
        if (holder instanceof RecyclerViewSectionHeaderIconViewHolder) {
            final RowHeader rowHeader = (RowHeader) rowElement;
            final RecyclerViewSectionHeaderIconViewHolder viewHolder = (RecyclerViewSectionHeaderIconViewHolder) holder;
            viewHolder.mHeaderTitle.setText(rowHeader.getName());
            viewHolder.mHeaderIcon.setImageResource(rowHeader.getIconResource());
        }
        else if (holder instanceof RecyclerViewSectionHeaderViewHolder) {
            final RowHeader rowHeader = (RowHeader) rowElement;
            final RecyclerViewSectionHeaderViewHolder viewHolder = (RecyclerViewSectionHeaderViewHolder) holder;
            viewHolder.mHeaderTitle.setText(rowHeader.getName());
        }
        else if (holder instanceof RecyclerViewRowItemTitleSubtitleIconViewHolder) {
            final RowItem rowItem = (RowItem) rowElement;
            final RecyclerViewRowItemTitleSubtitleIconViewHolder viewHolder = (RecyclerViewRowItemTitleSubtitleIconViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mSubtitle.setText(rowItem.getSubtitle());
            viewHolder.mIcon.setImageResource(rowItem.getIconResource());
        }
        else if (holder instanceof RecyclerViewRowItemTitleSubtitleViewHolder) {
            final RowItem rowItem = (RowItem) rowElement;
            final RecyclerViewRowItemTitleSubtitleViewHolder viewHolder = (RecyclerViewRowItemTitleSubtitleViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mSubtitle.setText(rowItem.getSubtitle());
        }
        else if (holder instanceof RecyclerViewRowItemTitleIconViewHolder) {
            final RowItem rowItem = (RowItem) rowElement;
            final RecyclerViewRowItemTitleIconViewHolder viewHolder = (RecyclerViewRowItemTitleIconViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mIcon.setImageResource(rowItem.getIconResource());
        }
        else if (holder instanceof RecyclerViewRowItemTitleViewHolder) {
            final RowItem rowItem = (RowItem) rowElement;
            final RecyclerViewRowItemTitleViewHolder viewHolder = (RecyclerViewRowItemTitleViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
        }
        
        // Attach onclick listener
        if (holder instanceof RecyclerViewRowItemTitleViewHolder) {
            holder.itemView.setOnClickListener(new InternalRecyclerViewAdapterOnClickListener((RowItem) rowElement, position));
        }
        
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Each element reports its own view type, which onCreateViewHolder then maps to a layout
        // and a holder.
        return mDataset.get(position).getViewType();
    }
    
    @Override
    public boolean isHeader(int position) {
        // Decided by the element's interface, not its view type, so any IRowHeader counts as a
        // header whatever view type it reports.
        return mDataset.get(position) instanceof IRowHeader;
    }
    
    /**
     * Each layout getter returns the description's layout when mRowLayout is set and the library
     * default otherwise.
     */
    private int getHeaderLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getHeaderLayout();
        }
        
        return R.layout.overview_row_header_layout;
    }
    
    private int getHeaderIconLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getHeaderIconLayout();
        }
        
        return R.layout.overview_row_header_icon_layout;
    }
    
    private int getTitleLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getTitleLayout();
        }
        
        return R.layout.overview_row_item_title_layout;
    }
    
    private int getTitleSubtitleLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getTitleSubtitleLayout();
        }
        
        return R.layout.overview_row_item_title_subtitle_layout;
    }
    
    private int getTitleSubtitleIconLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getTitleSubtitleIconLayout();
        }
        
        return R.layout.overview_row_item_title_subtitle_icon_layout;
    }

    private int getTitleIconLayout() {
        if (mRowLayout != null) {
            return mRowLayout.getTitleIconLayout();
        }
        
        return R.layout.overview_row_item_title_icon_layout;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever elements are inserted or removed
        // before it.
        return position;
    }

}

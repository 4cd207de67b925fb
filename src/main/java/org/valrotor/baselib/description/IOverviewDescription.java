package org.valrotor.baselib.description;

import android.support.v7.widget.RecyclerView;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

/**
 * The overview description
 */
public interface IOverviewDescription {
    /**
     * Should a section quick navigation be used? That means: Display the section header elements on the left side (as list with the current position in the list) and page through the elements.
     */
    boolean showSectionQuickNavList();

    /**
     * Get the overview adapter.
     */
    Class<? extends IOverviewRowElementsAdapter> getAdapter();

    /**
     * Get the recycler view layout mangager (e.g. LinearLayoutManager).
     */
    Class<? extends RecyclerView.LayoutManager> getLayoutManager();

    /**
     * Get the overview elements sql manager.
     */
    Class<? extends IElementsManager> getElementsManager();

    /**
     * Get the data source manager to map the raw cursor results to model objects.
     */
    Class<? extends IDatasourceManager> getDatasourceManager();

    /**
     * Get the overview fragment.
     */
    Class<? extends IOverviewFragment> getOverviewFragment();

    /**
     * Get the detail row elements decorators which have to decorate each row element view by one.
     */
    IRowElementsDecorator[] getRowElementsDecorators();

    /**
     * Get the row layout configuration.
     */
    IRowLayoutDescription getRowLayoutDescription();

    /**
     * Get the sorting configuration.
     */
    IOverviewSortingDescription getOverviewSorting();
}

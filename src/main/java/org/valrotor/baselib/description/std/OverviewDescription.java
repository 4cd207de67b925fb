/*
 * Bundles what one overview screen is configured from: classes for the adapter, RecyclerView
 * layout manager, elements manager, data source manager and fragment, plus the sorting, row layout
 * and row decorator settings. Each setter stores its value and the matching getter returns it
 * unchanged, without checks or defaults, so unset class and object slots read null and the quick
 * navigation flag reads false. Classes are kept uninstantiated, leaving creation to the code that
 * reads this description.
 */
package org.valrotor.baselib.description.std;

import android.support.v7.widget.RecyclerView;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

public class OverviewDescription implements IOverviewDescription {

    private boolean showSectionQuickNavList;

    private Class<? extends IOverviewRowElementsAdapter> adapter;

    /**
     * Any RecyclerView.LayoutManager subclass fits, such as LinearLayoutManager; only the class is
     * held, not a manager bound to a view.
     */
    private Class<? extends RecyclerView.LayoutManager> layoutManager;

    private Class<? extends IElementsManager> elementsManager;

    /**
     * Held apart from the elements manager; the two classes are set and read independently of each
     * other.
     */
    private Class<? extends IDatasourceManager> datasourceManager;

    private Class<? extends IOverviewFragment> overviewFragment;

    /**
     * Exposed through getOverviewSorting() and setOverviewSorting(), whose names drop the
     * Description suffix of this field.
     */
    private IOverviewSortingDescription overviewSortingDescription;

    /**
     * Array order is kept as given; the array reference itself is stored and returned, so writing
     * into it afterwards changes what getRowElementsDecorators() reports.
     */
    private IRowElementsDecorator[] rowElementsDecorators;

    /**
     * Stored by reference, so one row layout description may be shared by several overviews.
     */
    private IRowLayoutDescription rowLayoutDescription;

    @Override
    public boolean showSectionQuickNavList() {
        return showSectionQuickNavList;
    }

    public void setShowSectionQuickNavList(final boolean showSectionQuickNavList) {
        this.showSectionQuickNavList = showSectionQuickNavList;
    }

    @Override
    public Class<? extends IOverviewRowElementsAdapter> getAdapter() {
        return adapter;
    }

    public void setAdapter(final Class<? extends IOverviewRowElementsAdapter> adapter) {
        this.adapter = adapter;
    }

    @Override
    public Class<? extends RecyclerView.LayoutManager> getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(final Class<? extends RecyclerView.LayoutManager> layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public Class<? extends IElementsManager> getElementsManager() {
        return elementsManager;
    }

    public void setElementsManager(final Class<? extends IElementsManager> elementsManager) {
        this.elementsManager = elementsManager;
    }

    @Override
    public Class<? extends IDatasourceManager> getDatasourceManager() {
        return datasourceManager;
    }

    public void setDatasourceManager(final Class<? extends IDatasourceManager> datasourceManager) {
        this.datasourceManager = datasourceManager;
    }

    @Override
    public Class<? extends IOverviewFragment> getOverviewFragment() {
        return overviewFragment;
    }

    public void setOverviewFragment(final Class<? extends IOverviewFragment> overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    @Override
    public IOverviewSortingDescription getOverviewSorting() {
        return overviewSortingDescription;
    }

    public void setOverviewSorting(final IOverviewSortingDescription overviewSortingDescription) {
        this.overviewSortingDescription = overviewSortingDescription;
    }

    @Override
    public IRowElementsDecorator[] getRowElementsDecorators() {
        return rowElementsDecorators;
    }

    /**
     * Settervariant for the row element decorators
     */
    public void setRowElementsDecorators(final IRowElementsDecorator[] rowElementsDecorators) {
        // No copy and no null check: passing null leaves the getter returning null rather than an
        // empty array.
        this.rowElementsDecorators = rowElementsDecorators;
    }

    /**
     * Get the row layout configuration.
     */
    @Override
    public IRowLayoutDescription getRowLayoutDescription() {
        return rowLayoutDescription;
    }

    public void setRowLayoutDescription(final IRowLayoutDescription rowLayoutDescription) {
        this.rowLayoutDescription = rowLayoutDescription;
    }

}

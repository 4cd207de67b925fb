package org.valrotor.baselib.builder.std;

import android.support.v7.widget.RecyclerView;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.std.OverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.DatabaseDatasourceManager;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.description.std.OverviewDescription;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.layoutmanager.std.OverviewGridLayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewLinearLayoutManager;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.decorators.std.AlphabetSectionDecorator;

/**
 * Fluent builder for an overview description. Setters reject null except showSectionQuickNavList,
 * and build() passes every field through unchecked, so an unset overview fragment, sorting or row
 * layout reaches the description as null.
 */
public class OverviewDescriptionBuilder {

    /**
     * One static array, and the one decorator instance inside it, is shared by every builder and
     * every description built with the defaults. Mutating it affects all of them.
     */
    private static final IRowElementsDecorator[] DEFAULT_DECORATORS = new IRowElementsDecorator[] { new AlphabetSectionDecorator() };

    private Class<? extends IOverviewFragment> overviewFragment = null;
    private boolean showSectionQuickNavList = true;
    private Class<? extends IOverviewRowElementsAdapter> adapter = OverviewRowElementsAdapter.class;
    private Class<? extends RecyclerView.LayoutManager> layoutManager = OverviewLinearLayoutManager.class;
    private Class<? extends IElementsManager> elementsManager = DatabaseElementsManager.class;
    private Class<? extends IDatasourceManager> datasourceManager = DatabaseDatasourceManager.class;
    /**
     * Defaults to the shared array, so the field starts non-null even if no decorator is ever set.
     */
    private IRowElementsDecorator[] rowElementsDecorators = DEFAULT_DECORATORS;
    private IOverviewSortingDescription overviewSorting = null;
    private IRowLayoutDescription rowLayoutDescription = null;

    /**
     * Mandatory
     * @param overviewFragment
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withOverviewFragment(Class<? extends IOverviewFragment> overviewFragment) {
        if (overviewFragment == null) {
            throw new IllegalArgumentException("Overview fragment cannot be null");
        }
        this.overviewFragment = overviewFragment;
        return this;
    }

    /**
     * Optional - default is true.
     * If set to true, than a quick jump side bar appears on the side of the screen.
     * @param showSectionQuickNavList
     * @return fluent interface
     */
    public OverviewDescriptionBuilder showSectionQuickNavList(boolean showSectionQuickNavList) {
        this.showSectionQuickNavList = showSectionQuickNavList;
        return this;
    }

    /**
     * Optional - default is OverviewRowElementsAdapter.class
     * @param adapter
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withAdapter(Class<? extends IOverviewRowElementsAdapter> adapter) {
        if(adapter == null){
            throw new IllegalArgumentException("Adapter cannot be null");
        }
        this.adapter = adapter;
        return this;
    }

    /**
     * Optional - default is OverviewLinearLayoutManager.class
     * @param layoutManager
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withLayoutManager(Class<? extends RecyclerView.LayoutManager> layoutManager) {
        if(layoutManager == null){
            throw new IllegalArgumentException("LayoutManager cannot be null");
        }
        // Only the two overview layout managers and their subclasses pass. A plain
        // RecyclerView.LayoutManager such as a stock linear one is rejected here, not later.
        if (!OverviewGridLayoutManager.class.isAssignableFrom(layoutManager) && !OverviewLinearLayoutManager.class.isAssignableFrom(layoutManager)) {
            throw new IllegalArgumentException("LayoutManager must be a subclass of OverviewGridLayoutManager or OverviewLinearLayoutManager");
        }
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Optional - default is DatabaseElementsManager.class
     * @param elementsManager
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withElementsManager(Class<? extends IElementsManager> elementsManager) {
        if(elementsManager == null){
            throw new IllegalArgumentException("ElementsManager cannot be null");
        }
        this.elementsManager = elementsManager;
        return this;
    }

    /**
     * Optional - default is DatabaseDatasourceManager.class. This is the way how the data is loaded for the overview row elements.
     * @param datasourceManager
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withDatasourceManager(Class<? extends IDatasourceManager> datasourceManager) {
        if(datasourceManager == null){
            throw new IllegalArgumentException("DatasourceManager cannot be null");
        }
        this.datasourceManager = datasourceManager;
        return this;
    }

    /**
     * Optional - default is null. Nessessary if you want load data from database not from any data source. All row elements will be ordered by this sorting.
     * @param overviewSorting
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withOverviewSorting(IOverviewSortingDescription overviewSorting) {
        // Null is refused although the field defaults to null, so "no sorting" is only reachable
        // by never calling this method.
        if(overviewSorting == null){
            throw new IllegalArgumentException("Overview sorting cannot be null");
        }
        this.overviewSorting = overviewSorting;
        return this;
    }

    /**
     * Optional - default is null - Necessary if layout manager is OverviewLinearLayoutManager or OverviewGridLayoutManager.
     * This description describes all layout of RecyclerView and RecyclerView.ItemDecorator
     * @param rowLayoutDescription
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withRowLayoutDescription(IRowLayoutDescription rowLayoutDescription) {
        if(rowLayoutDescription == null){
            throw new IllegalArgumentException("Row layout description cannot be null");
        }
        this.rowLayoutDescription = rowLayoutDescription;
        return this;
    }

    /**
     * Optional - default is AlphabetSectionDecorator() - This can be used to decorate the elements of the overview.
     * @param rowElementsDecorators
     * @return fluent interface
     * @throws IllegalArgumentException
     */
    public OverviewDescriptionBuilder withRowElementsDecorator(IRowElementsDecorator... rowElementsDecorators) {
        // An empty varargs call passes this check and stores a zero-length array, which differs
        // from the null left by resetRowElementsDecorators().
        if(rowElementsDecorators == null){
            throw new IllegalArgumentException("Post processor cannot be null");
        }
        // The caller's array is stored as is, not copied. Later changes to it show through in this
        // builder and in what build() returns.
        this.rowElementsDecorators = rowElementsDecorators;
        return this;
    }

    /**
     * Reset the decorators to null. Can be used to disable the decorators for example for the search lists
     * @return fluent interface
     */
    public OverviewDescriptionBuilder resetRowElementsDecorators() {
        // After this, build() hands null to the description, not an empty array. Readers of the
        // decorators must handle null.
        rowElementsDecorators = null;
        return this;
    }

    /**
     * Each call creates a new description, but the decorator array is shared by reference between
     * all of them. The builder can be reused afterwards.
     */
    public IOverviewDescription build() {
        OverviewDescription overviewDescription = new OverviewDescription();
        overviewDescription.setOverviewFragment(overviewFragment);
        overviewDescription.setShowSectionQuickNavList(showSectionQuickNavList);
        overviewDescription.setAdapter(adapter);
        overviewDescription.setLayoutManager(layoutManager);
        overviewDescription.setElementsManager(elementsManager);
        overviewDescription.setDatasourceManager(datasourceManager);
        overviewDescription.setOverviewSorting(overviewSorting);
        overviewDescription.setRowLayoutDescription(rowLayoutDescription);
        overviewDescription.setRowElementsDecorators(rowElementsDecorators);
        return overviewDescription;
    }

}

package org.valrotor.notfallmedikamentepro3.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.OverviewDescriptionBuilder;
import org.valrotor.baselib.builder.std.OverviewMappingDescriptionBuilder;
import org.valrotor.baselib.builder.std.RowLayoutDescriptionBuilder;
import org.valrotor.baselib.builder.std.StaticOverviewSortingDescriptionBuilder;
import org.valrotor.baselib.builder.std.UserDefinedOverviewSortingDescriptionBuilder;
import org.valrotor.baselib.db.IDatabaseElementsManager;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.initializer.IOverviewMappingInitializer;
import org.valrotor.baselib.view.decorators.std.RowIconDecorator;
import org.valrotor.notes.builder.std.NotesModuleDescriptionBuilder;
import org.valrotor.notfallmedikamentepro3.IMdApplicationModules;
import org.valrotor.notfallmedikamentepro3.R;

/**
 * Default initializer to initialize the overviews (list) mapping.
 *
 */
public class MdOverviewMappingInitializer implements IOverviewMappingInitializer {

    /**
     * The five descriptions are built first and then registered. The keys given to withOverview
     * must match the module names stored on list rows. The notes main overview sits under the
     * literal key "1", not under a module name.
     */
    @Override
    public IOverviewMappingDescription build(Context context) {

        //build default overview description
        IOverviewDescription defaultOverviewDescription = buildDefaultOverviewDescription(context);

        //build main overview description
        IOverviewDescription mainOverviewDescription = buildMainOverviewDescription(context);

        //build notfallmedikamente overview description
        IOverviewDescription notfallmedikamenteOverviewDescription = buildNotfallmedsOverviewDescription(context);

        //build notes main overview description
        IOverviewDescription notizenOverviewDescription = NotesModuleDescriptionBuilder.buildMainOverviewDescription(context);

        //build defaut notes overview description
        IOverviewDescription defaultNotesOverviewDescription = NotesModuleDescriptionBuilder.buildDefaultOverviewDescription(context);

        //return the complete mapping using the appropriate builder
        return new OverviewMappingDescriptionBuilder()
                .withDefaultOverview(defaultOverviewDescription)
                .withMainOverview(mainOverviewDescription)
                .withOverview("1", notizenOverviewDescription)
                .withOverview(IMdApplicationModules.MODULE_NAME_MEDICATION, notfallmedikamenteOverviewDescription)
                .withOverview(IMdApplicationModules.MODULE_NAME_NOTES, defaultNotesOverviewDescription)
                .build();
    }

    /**
     * Generated using a builder: Creates an overview description for the main view with row "orientation" (list item).
     */
    private IOverviewDescription buildMainOverviewDescription(Context context) {

        //create a decorator using a builder
        RowIconDecorator decorator = new RowIconDecorator.RowIconDecoratorBuilder()
                .withElementIcon(R.drawable.mov_medication)
                .withElementIcon(R.drawable.mov_notes)
                .build();

        //create a row layout using a builder
        IRowLayoutDescription rowLayout = new RowLayoutDescriptionBuilder()
                .scaleUpRowHeight(true)
                .withTitleIconLayout(R.layout.main_overview_row_item_title_icon_layout)
                .build();

        //create sorting descriptions using builders
        IOverviewSortingDescription sorting = new StaticOverviewSortingDescriptionBuilder()
                .withOrderBy(new Order(IDatabaseElementsManager.ID))
                .build();

        //now we create the overview description itself using the appropriate builder
        return new OverviewDescriptionBuilder()
                .showSectionQuickNavList(false)
                .withRowElementsDecorator(decorator)
                .withRowLayoutDescription(rowLayout)
                .withOverviewSorting(sorting)
                .build();
    }

    /**
     * Generated using a builder: Creates a default overview description.
     * so this will map to the default overview
     */
    private IOverviewDescription buildDefaultOverviewDescription(Context context) {

        //just create the default overview description using the appropriate builder
        return new OverviewDescriptionBuilder()
                .build();
    }

    /**
     * Generated using a builder: Creates an overview description for the notfallmedikamente overview view with different sortings (user defined).
     */
    private IOverviewDescription buildNotfallmedsOverviewDescription(Context context) {

        //create the sorting: column selection ("select")
        IOverviewSortingDescription sortIdTitle = new StaticOverviewSortingDescriptionBuilder()
                .withColumns(IDatabaseElementsManager.ID,
                        IDatabaseElementsManager.OLT_TITLE,
                        IDatabaseElementsManager.OLT_SUBTITLE,
                        IDatabaseElementsManager.OLT_MODULE,
                        IDatabaseElementsManager.OLT_IS_HEADER)
                .build();

        //create the sorting: column selection (ordering by olt_subtitle)
        IOverviewSortingDescription sortSubTitle = new StaticOverviewSortingDescriptionBuilder()
                .withColumns(IDatabaseElementsManager.ID,
                        IDatabaseElementsManager.OLT_SUBTITLE,
                        IDatabaseElementsManager.OLT_TITLE,
                        IDatabaseElementsManager.OLT_MODULE,
                        IDatabaseElementsManager.OLT_IS_HEADER)
                .withOrderBy(new Order(IDatabaseElementsManager.OLT_SUBTITLE),
                        new Order(IDatabaseElementsManager.OLT_TITLE))
                .build();

        //create the user defined sorting (to allow changing the sorting using a menu entry)
        IOverviewSortingDescription sorting = new UserDefinedOverviewSortingDescriptionBuilder()
                .addDynamicOverviewSorting(10, sortIdTitle)
                .addDynamicOverviewSorting(20, sortSubTitle)
                .build();

        //now create the overview description itself using the appropriate builder
        return new OverviewDescriptionBuilder()
                .withOverviewSorting(sorting)
                .build();
    }
}

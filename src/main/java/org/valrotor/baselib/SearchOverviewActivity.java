/*
 * Variant of the overview activity that puts the search fragment into R.id.overviewFragment in
 * place of the overview fragment. It keeps its parent's drawer, toolbars and back handling.
 */
package org.valrotor.baselib;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.SearchDescriptionMappingInstanceHolder;
import org.valrotor.baselib.utils.FragmentHelper;

public class SearchOverviewActivity extends MainOverviewActivity
{
    // //////////////////////////////////////////////////////////////////////////////////////////
    //// Superclass overrides (Activity lifecycle, etc.)
    // //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, which has already called loadActivityFragment on first
        // creation.
        SearchDescriptionMappingInstanceHolder.initialize(this.getApplicationContext());
    }
    @Override
    protected void loadActivityFragment(Bundle extras) {
        // Called by the parent only on first creation. The search fragment class comes from the
        // app description, and the fragment gets the intent extras.
        Class<? extends IOverviewFragment> searchFragmentClass = AppDescriptionInstanceHolder.get().getSearchFragment();
        IOverviewFragment searchFragment = FragmentHelper.instantiateFragmentClass(searchFragmentClass, extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.overviewFragment, (Fragment) searchFragment).commit();
    }
}

package org.valrotor.baselib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import org.valrotor.baselib.IBaseActivity;
import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class ActivityHelper {

	
	/**
	 * Startet eine Activity, die ein Detailsfragment anzeigt
	 * @param pActivity
	 * @param pDetailsFragmentCls
	 * @param pBundle
	 * @param pFragmentInPlaceRefreshAllowed
	 */
	public static void startDetailsFragment(AppCompatActivity pActivity, Class<? extends IDetailsFragment> pDetailsFragmentCls, Bundle pBundle, boolean pFragmentInPlaceRefreshAllowed, boolean pAddToBackStack) {
		if (pDetailsFragmentCls == null) {
			throw new IllegalArgumentException("Details fragment cannot be null");
		}
		
		if (! pFragmentInPlaceRefreshAllowed){
			// Writes into the caller's bundle, so pBundle must not be null. The class is stored so
			// the details activity can build the fragment later through getDetailsFragmentClass.
			pBundle.putSerializable(IDetailsActivity.BUNDLE_KEY_DETAILS_FRAGMENT, pDetailsFragmentCls);

			//App Descrpition befragen lassen, welches Detailview genommen werden soll
			Intent intent = new Intent(pActivity, AppDescriptionInstanceHolder.get().getDetailsActivity());
			intent.putExtras(pBundle);
			
			pActivity.startActivity(intent);
			
			// Must come right after startActivity so the animation applies to that transition.
			pActivity.overridePendingTransition(R.anim.push_right_in, R.anim.hold);
		}
		//Ansonsten das gegebene Detailsfragment in der DetailsActivity austauschen
		else {
			// Swaps the fragment inside the current activity instead of starting a new one.
			replaceDetailsFragment(pActivity, pDetailsFragmentCls, pBundle, pAddToBackStack);
		}
	}
	
	
	/**
	 * Startet eine Activity, die ein Detailsfragment anzeigt und los√∂scht eine ActivityResult fuer einen Reload 
	 * @param pActivity
	 * @param pDetailsFragmentCls
	 * @param pBundle
	 * @param pRequestCode
	 * @param pFragmentInPlaceRefreshAllowed
	 * @param pAddToBackStack
	 */
	public static void startDetailsFragment(AppCompatActivity pActivity, Class<? extends IDetailsFragment> pDetailsFragmentCls, Bundle pBundle, int pRequestCode, boolean pFragmentInPlaceRefreshAllowed, boolean pAddToBackStack) {
		if (pDetailsFragmentCls == null) {
			throw new IllegalArgumentException("Details fragment cannot be null");
		}
		
		if (! pFragmentInPlaceRefreshAllowed){
			pBundle.putSerializable(IDetailsActivity.BUNDLE_KEY_DETAILS_FRAGMENT, pDetailsFragmentCls);

			//App Descrpition befragen lassen, welches Detailview genommen werden soll
			Intent intent = new Intent(pActivity, AppDescriptionInstanceHolder.get().getDetailsActivity());
			intent.putExtras(pBundle);
			
			// The result lets the caller react to notifyReloadNeeded. In the in-place branch
			// below, no activity is started, so no result comes back for pRequestCode.
			pActivity.startActivityForResult(intent, pRequestCode);
			
			pActivity.overridePendingTransition(R.anim.push_right_in, R.anim.hold);
		}
		//Ansonsten das gegebene Detailsfragment in der DetailsActivity austauschen
		else {
			replaceDetailsFragment(pActivity, pDetailsFragmentCls, pBundle, pAddToBackStack);
		}
	}
	
	
	/**
	 * Setzt das ActivityResult fuer das Neuladen des Entity Frangments
	 * @param pActivity
	 */
	public static void notifyReloadNeeded(Activity pActivity) {
		Intent intent = new Intent();
		// The caller that used startActivityForResult reads this flag to decide whether to reload
		// its overview.
		intent.putExtra(IOverviewFragment.BUNDLE_KEY_RELOAD_OVERVIEW, true);
		pActivity.setResult(Activity.RESULT_OK, intent);
	}
	
	
	/**
	 * Tauscht das Detailsfragment innerhalb der Detailsactivity
	 * @param pActivity
	 * @param pDetailsFragmentCls
	 * @param pBundle
	 * @param pAddToBackStack
	 */
	private static void replaceDetailsFragment(AppCompatActivity pActivity, Class<? extends IDetailsFragment> pDetailsFragmentCls, Bundle pBundle, boolean pAddToBackStack) {
		// Defaults to 0 when the bundle has no key.
		long selectedKey = pBundle.getLong(IDetailsFragment.BUNDLE_KEY_SELECTED_KEY);
		
		// find a details fragment in the actual application
		IDetailsFragment detailsFragment = (IDetailsFragment)  pActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder);
		
		// there is no current details fragment or it needs to be updated -> create a new one
		if (detailsFragment == null || detailsFragment.needsToBeUpdated(selectedKey)) {
			// If the same key is already shown, nothing is replaced and no back stack entry is
			// added.
			detailsFragment = FragmentHelper.instantiateFragmentClass(pDetailsFragmentCls, pBundle);
			
			FragmentTransaction ft = pActivity.getSupportFragmentManager().beginTransaction()
												.replace(R.id.fragmentDetailsPlaceholder, (Fragment)detailsFragment)
												.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			if (pAddToBackStack)
				ft.addToBackStack(null);
			
			// commit is asynchronous, so the new fragment is not in place when this method
			// returns.
			ft.commit();
		}
		
	}
	
	
	/**
	 * Ermittelt die Klasse des Details Fragments aus dem Bundle
	 * @param pBundle
	 * @return
	 */
	public static Class<? extends IDetailsFragment> getDetailsFragmentClass(Bundle pBundle) {
		//Klasse kann ermittelt werden über explizite Angabe IMMER den Vorzug geben
		@SuppressWarnings("unchecked")
		Class<? extends IDetailsFragment> detailsFragCls = (Class<? extends IDetailsFragment>) pBundle.getSerializable(IDetailsActivity.BUNDLE_KEY_DETAILS_FRAGMENT);
		
		// An explicitly given class always wins. The mapping is consulted only without one, and
		// the module may then be null.
		if (detailsFragCls == null) {
			//Ansonsten per Detailsmapping versuchen eine Klasse zu bekommen
			String activeModule = pBundle.getString(IDetailsFragment.BUNDLE_KEY_CURRENTLY_ACTIVE_MODULE, null);
			detailsFragCls = DetailviewMappingInstanceHolder.get().getDetailview(activeModule).getDetailsFragment();
		}
		
		if (detailsFragCls == null) {
			// Thrown only when neither the bundle nor the mapping gives a class.
			throw new IllegalStateException("A DetailsFragment class must be given by explicitly settings IEntityDetailsActivity.BUNDLE_KEY_DETAILS_FRAGMENT or via DetailviewMapping");
		}
		
		return detailsFragCls;
	}
	
	
	/**
	 * Registriert die Toolbarf√ºr die Verwendung als ActionBar
	 */
	public static void registerSupportActionBar(Activity pActivity) {
		if (pActivity instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity) pActivity;
			Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
			
			// The layout must contain R.id.toolbar for the support action bar to be set.
			activity.setSupportActionBar(toolbar);
		}
		else {
			AppLogger.logDebug("Cannot register support action bar, because the activity is no AppCompatActivity");
		}
	}
	
	
	/**
	 * Versetzt die ActionBar-Titel wenn moeglich
	 * @param pActivity
	 * @param pTitleResId
	 */
	public static void setToolbarTitle(Activity pActivity, int pTitleResId) {
		if (pActivity instanceof AppCompatActivity) {
			String title = null;
			
			//Der Parameter kann auch -1 sein, dann einfach NULL setzen
			if (pTitleResId != -1) {
				// For -1 the title stays null, and the String overload then leaves the current
				// title unchanged.
				title = pActivity.getString(pTitleResId);
			}
			
			setToolbarTitle(pActivity, title);
		}
		else {
			AppLogger.logDebug("Cannot set toolbar title, because activity is not an AppCompatActivity! " + pActivity.getTitle());
		}
	}
	
	
	/**
	 * Versetzt die ActionBar-Titel wenn moeglich
	 * @param pActivity
	 * @param pTitle
	 */
	public static void setToolbarTitle(Activity pActivity, String pTitle) {
		if (pActivity instanceof AppCompatActivity) {
			// Null or empty titles are ignored. This needs an action bar, for example one set
			// through registerSupportActionBar.
			if (pTitle != null && ! pTitle.isEmpty()) {
				AppCompatActivity appComActivity = (AppCompatActivity) pActivity;
				appComActivity.getSupportActionBar().setTitle(pTitle);
			}
		}
		else {
			AppLogger.logDebug("Cannot set toolbar title, because activity is not an AppCompatActivity! " + pActivity.getTitle());
		}
	}
	
	
	/**
	 * Ermittelt ob eine Aktivity ein View erzeugen sollte. Ist das Layout vorhanden, das Layout Grid auch
	 * @param pLayoutGridView
	 * @return
	 */
	public static boolean shouldCreateDetailsView(IBaseActivity pBaseActivity, ViewGroup pLayoutGridView) {
		if (pLayoutGridView == null) {
			return false;
		}
		if (pBaseActivity instanceof IMainOverviewActivity) {
			IMainOverviewActivity activity = (IMainOverviewActivity) pBaseActivity;
			
			// On the main overview, the details view is created only in dual-panel layout and only
			// for the details placeholder. Other activities create it whenever the layout exists.
			return R.id.fragmentDetailsPlaceholder == pLayoutGridView.getId() && activity.isDualPanelLayout();
		}
		else {
			return true;
		}
	}
	
	
	/**
	 * Berechnet die Anzahl der Pixel
	 * @param pSource Anzahl der DPI
	 * @param pContext
	 * @return
	 */
	public static int calculatePixels(int pSource, Context pContext){
		float temp = (pContext.getResources().getDisplayMetrics().density * pSource);
		
	    // The cast truncates. With density 1.5 and 15 dp, 22.5 becomes 22 px.
	    return (int) temp;
	}


	/**
	 * Liefert zurück ob eine Activiy im Landscape Modus ist
	 * @param pContext
	 * @return
	 */
	public static boolean isLandscape(Context pContext) {
		// Read from a boolean resource, so the value follows the resource qualifiers of the
		// current configuration.
		return pContext.getResources().getBoolean(R.bool.isLandscape);
	}


	public static boolean isTabletMode(Context pContext) {
	    return pContext.getResources().getBoolean(R.bool.isTablet);
	}

}

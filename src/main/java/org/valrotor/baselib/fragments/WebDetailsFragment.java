/*
 * Shows the chosen details item as HTML in a WebView. onCreateView inflates the layout only when
 * mCreateDetailsView is set, and initializeFragment then finds the WebView and turns on
 * JavaScript. populateDetailsContent wraps the title, subtitle and edited data in an HTML header
 * and loads the result against the assets base URL. Search terms are wrapped in highlight spans
 * first. Toolbar quick-nav items scroll to numbered anchors, so initializeFragment must run before
 * any content load or jump.
 */
package org.valrotor.baselib.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IDetailsContent;

/**
 *         Fragment für die Anzeige von inhaltlichen Details
 *         wird verwendet, um Details als HTML anzuzeigen. Dminekt das Ergebnis der Detailsauswahl wird als HTML betrachtet
 */
public class WebDetailsFragment extends AbstractDetailsFragment implements IDetailsFragment {

	/**
	 * Set only in initializeFragment and stays null when no details view is created.
	 */
	private WebView mWebView = null;

	/**
	 * Factory um ein Fragument zu erzeugen und zuruek zu liefern
	 */
	public static WebDetailsFragment newInstance(Bundle pArguments) {
		WebDetailsFragment fragment = new WebDetailsFragment();
		fragment.setArguments(pArguments);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
		super.onCreateView(pInflater, pContainer, pSavedInstanceState);

		// With no details view, returning null leaves the fragment with no view and no options
		// menu.
		if (! mCreateDetailsView) {
			return null;
		}

		//Es gibt ein eigenes Menü
		setHasOptionsMenu(true);

		return pInflater.inflate(R.layout.fragment_details, pContainer, false);
	}



	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initializeFragment() {
		// Checked before super, so the base initialization is skipped as well.
		if (! mCreateDetailsView) {
			return;
		}

		super.initializeFragment();

		// Looked up in the activity's view hierarchy, not in this fragment's own view.
		mWebView = (WebView) getActivity().findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}



	@Override
	protected void populateDetailsContent(IDetailsContent pDetailsContent) {
		String html = StringHelper.addHtmlHeader(pDetailsContent.getTitle(), pDetailsContent.getSubtitle(), manipulateHtmlContent(pDetailsContent.getData()), getContext());
		WebViewHelper.loadHtmlContentIntoWebView(mWebView, WebViewHelper.BASE_ASSETS, html);
	}


	/**
	 * Modifiziert die HTML Daten, bevor sie in die WebView geladen werden
	 * Kann von abgeleiteten Klasse zur Manipulation überladen werden
	 */
	protected String manipulateHtmlContent(String pHtmlContent) {
		if (pHtmlContent != null) {
			pHtmlContent = pHtmlContent.trim();

			if (isSearched()) {
				// Replacement is case-sensitive. For the term "haus", "haus" is marked here, and
				// the next step also marks "Haus" unless the term already starts with a capital.
				pHtmlContent = pHtmlContent.replace(getSearchTerm(), "<span class=\"highlighted\">" + getSearchTerm() + "</span>");
				if (! StringHelper.hasCapitalizedFirstLetter(getSearchTerm()))
					pHtmlContent = pHtmlContent.replace(StringHelper.capitalizeFirstLetter(getSearchTerm()), "<span class=\"highlighted\">" + StringHelper.capitalizeFirstLetter(getSearchTerm()) + "</span>");
			}
		}

		return pHtmlContent;
	}



	@Override
	public boolean needsToBeUpdated(long pNewItemKey) {
		// For a shown key of 5, a new key of 7 gives true and 5 gives false.
		return ! (mSelectedDetailsContentKey.longValue() == pNewItemKey);
	}



	@Override
	protected boolean handleToolbarMenuClicked(int pItemId){
		if (pItemId == R.id.menu_quick_nav_item_1) {
			jumpToAnchor(1);
		}
		else if (pItemId == R.id.menu_quick_nav_item_2) {
			jumpToAnchor(2);
		}
		else if (pItemId == R.id.menu_quick_nav_item_3) {
			jumpToAnchor(3);
		}
		else if (pItemId == R.id.menu_quick_nav_item_4) {
			jumpToAnchor(4);
		}

		// Reports the click as handled for every item id, including ids not listed above.
		return true;
	}


	protected void jumpToAnchor(int pAnchorNumber) {
		// evaluateJavascript exists from KitKat on. Older versions run the script through loadUrl
		// with the javascript: scheme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.evaluateJavascript("javascript:location.hash=\"#"+pAnchorNumber+"\";", null);
			mWebView.evaluateJavascript("javascript:location.hash=\"anchor_#"+pAnchorNumber+"\";", null);
			mWebView.evaluateJavascript("javascript:location.hash=\"anchor_"+pAnchorNumber+"\";", null);
		}
		else {
			mWebView.loadUrl("javascript:location.hash=\"#"+pAnchorNumber+"\";");
			mWebView.loadUrl("javascript:location.hash=\"#anchor_"+pAnchorNumber+"\";");
		}
	}


	@Override
	public void onDestroy() {
		AppLogger.traceActivityStop();

		super.onDestroy();
	}
}

/*
 * Shows the terms of use. init, called from onActivityCreated, loads the "termsOfUse" HTML asset
 * and, when the helper returns content, shows it in the web view with the drawable base path.
 */
package org.valrotor.baselib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.logging.AppLogger;

public class TermsOfUseFragment extends Fragment implements IBaseFragment
{
	private static final String ASSETS_TERMS_OF_USE_FILENAME = "termsOfUse";

	private WebView webView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_termsofuse, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		init();
		AppLogger.traceMethodStop();
		super.onActivityCreated(savedInstanceState);
	}

	protected void init()
	{
		// Found through the activity, so the id must be unique in its layout.
		webView = (WebView) getActivity().findViewById(R.id.wv_license);

		StringBuilder htmlBuilder = WebViewHelper.loadAssetsHtmlContent(TermsOfUseFragment.ASSETS_TERMS_OF_USE_FILENAME,
				getContext());

		// When the asset cannot be loaded, the web view is left empty.
		if (htmlBuilder != null)
		{
			WebViewHelper.loadHtmlContentIntoWebView(this.webView, WebViewHelper.BASE_DRAWABLE,
					htmlBuilder.toString());
		}
	}

	@Override
	public void onResume()
	{
		// Only traces the call; nothing is reloaded on resume.
		AppLogger.traceMethodStart();
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		AppLogger.traceActivityStop();
		super.onDestroy();
	}

	/**
	 * Sets no activity result on back press.
	 */
	@Override
	public void onBackPressed()
	{
	}

}

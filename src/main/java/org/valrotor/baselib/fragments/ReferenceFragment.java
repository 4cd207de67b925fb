/*
 * Shows a references page in a WebView. The page is an HTML asset whose name comes from the
 * arguments, with "references" as the default, followed by the output of any extra renderers
 * listed in the app configuration. init runs from onActivityCreated, finds the web view, then
 * builds and loads the content. onResume sets the toolbar title from the arguments and selects
 * drawer item 2.
 */
package org.valrotor.baselib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.WebViewHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.renderer.IAdditionalReferencesRenderer;

public class ReferenceFragment extends Fragment implements IBaseFragment
{

	/**
	 * Argument keys read by getReferencesFileName and getReferencesTitleResource.
	 */
	public static final String EXTRAS_REFERENCES_FILE_NAME = "references.file.name";
	public static final String EXTRAS_REFERENCES_TITLE = "references.title";

	private WebView webview = null;

	public ReferenceFragment()
	{
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_references, container, false);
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
		// Found through the activity, so the id must be unique in the activity's layout.
		webview = (WebView) getActivity().findViewById(R.id.help_tv_info);
		setLiteraturnachweis();
	}

	/**
	 * Loads the references html content and shows it in the web view
	 */
	protected void setLiteraturnachweis()
	{
		// The asset is loaded into a StringBuilder, which the renderers extend before it is
		// displayed.
		StringBuilder builder = WebViewHelper.loadAssetsHtmlContent(getReferencesFileName(getArguments()),
				getContext());

		// append additional license stuff to this file
		appendAdditionalReferences(builder, AppConfigurationInstanceHolder.get().getAdditionalReferencesRenderers());

		// The content is loaded with WebViewHelper.BASE_DRAWABLE as the base path.
		WebViewHelper.loadHtmlContentIntoWebView(this.webview, WebViewHelper.BASE_DRAWABLE, builder.toString());
	}

	/**
	 * Renders references for all additional file references renderers
	 * 
	 * @param builder
	 * @param additionalReferencesRenderers
	 */
	private void appendAdditionalReferences(StringBuilder builder,
			List<Class<? extends IAdditionalReferencesRenderer>> additionalReferencesRenderers)
	{
		// A null or empty list appends nothing, not even the heading.
		if (additionalReferencesRenderers != null && !additionalReferencesRenderers.isEmpty())
		{
			builder.append(getString(R.string.title_additional_license_information));

			// Each renderer class gets a fresh instance, and all append to the same builder in
			// list order.
			for (Class<? extends IAdditionalReferencesRenderer> renderer : additionalReferencesRenderers)
			{
				// instantiate and execute renderer missions
				IAdditionalReferencesRenderer additionalReferencesRenderer = InstantiationHelper
						.instantiateClass(renderer);

				additionalReferencesRenderer.render(builder, getContext());
			}
		}
	}

	protected String getReferencesFileName(Bundle extras)
	{
		// For example, null arguments or a bundle without the key give "references".
		String reportsFileName = "references";

		if (extras != null)
		{
			// A present key wins over the default, whatever string it maps to.
			reportsFileName = extras.containsKey(EXTRAS_REFERENCES_FILE_NAME) ? extras
					.getString(EXTRAS_REFERENCES_FILE_NAME) : reportsFileName;
		}

		return reportsFileName;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AppLogger.traceActivityResume();

		int titleRes = getReferencesTitleResource(getArguments());
		// Re-applied on every resume, because other fragments in the same activity change the
		// title.
		ActivityHelper.setToolbarTitle(this.getActivity(), titleRes);
		((IMainOverviewActivity) this.getActivity()).selectNavDrawerItem(2);
	}

	protected int getReferencesTitleResource(Bundle extras)
	{
		int titleRes = R.string.hv_heading;

		if (extras != null)
		{
			// A present key overrides hv_heading; when its value is not an int, getInt yields -1.
			titleRes = extras.containsKey(EXTRAS_REFERENCES_TITLE) ? extras.getInt(EXTRAS_REFERENCES_TITLE, -1)
					: titleRes;
		}

		return titleRes;
	}

	@Override
	public void onDestroy()
	{
		AppLogger.traceActivityStop();
		super.onDestroy();
	}

	/**
	 * Sets no activity result, unlike the fragments that report an overview reload.
	 */
	@Override
	public void onBackPressed()
	{
	}

}

package org.valrotor.baselib.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FileUtils;

/**
 * Diese Klasse stellte nützliche Hilfsfunktionen fuer WebViews zur Verfügung
 */
public class WebViewHelper {
	
	/** Der Basis-String fuer das Einbinden von Images aus dem Assets-Verzeichnis */
	public static final String BASE_ASSETS = "file:///android_asset/";
	/** Der Basis-String fuer das Einbinden von Images aus dem Drawable-Verzeichnis */
	public static final String BASE_DRAWABLE = "file:///android_res/drawable/";
	
	/**
	 * Laedt HTML Daten von einer Arbeitsquelle
	 * @param pName
	 * @param pContext
	 * @return
	 */
	public static StringBuilder loadAssetsHtmlContent(String pName, Context pContext) {
		String prefLanguage = AppPreferencesManager.getPreferedLanguage(pContext);

		// For pName "about" and language "de", this reads "html/about_de.html".
		String fileName = "html/" + pName + "_" + prefLanguage + ".html";
		
		return FileUtils.readAssetsContent(fileName, pContext);
	}
	
	
	/**
	 * Lädt HTML Inhalt in eine WebView und versteckt diese während des Ladens
	 * @param pWebView
	 * @param pBaseUrl
	 * @param pData
	 */
	public static void loadHtmlContentIntoWebView(WebView pWebView, String pBaseUrl, String pData) {
		// The WebView stays invisible until BaseLibWebViewClient.onPageFinished shows it again.
		pWebView.setVisibility(View.INVISIBLE);
		//Hintergrund fast vollstaendig transparent
		pWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
		
		WebViewClient client = new BaseLibWebViewClient();
		// A new client is set on every load and replaces any earlier one.
		pWebView.setWebViewClient(client);
		
		pWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// With the base URL, relative paths in the HTML resolve against that location, for example
		// BASE_ASSETS.
		pWebView.loadDataWithBaseURL(pBaseUrl, pData, "text/html", "UTF-8", null);
	}
	
	
	private static class BaseLibWebViewClient extends WebViewClient {

		/**
		 * Zeigt die WebView an, sobald die Seite geladen ist
		 */
        @Override
       	public void onPageFinished(WebView view, String url)
        {
      		view.setVisibility(View.VISIBLE);
	        super.onPageFinished(view, url);
        }
		
		
		/**
		 * Ueberschreibt das ulrLoading fuer die WebView. Falls
		 * die URL http:// beginnt, wird ganganz normal ein
		 * ACTION_VIEW Intent erzeugt
		 * 
		 * @param view
		 * @param url
		 * @return
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			
			if (url != null) {
				if (url.startsWith("http://")) {
					Uri uri = Uri.parse(url);
					
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					
					view.getContext().startActivity(intent);
					
					result = true;
				}
			}
			
			return result;
		}
		
	}

}

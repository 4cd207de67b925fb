package org.valrotor.baselib.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import org.valrotor.baselib.manager.std.AppPreferencesManager;

/**
 * Hilfsfunktionen fuer den Context der Activities
 */
public class ApplicationContextHelper {

	/**
	 * Liefert einen Context, dessen Konfiguration die Sprache der Einstellungen traegt. Ist keine
	 * Sprache gesetzt, wird der gegebene Context zurueckgeliefert.
	 * @param pContext
	 * @return
	 */
	public static Context manipulateBaseContextForLocale(Context pContext) {
		String language = AppPreferencesManager.getPreferedLanguage(pContext);
		if (language == null) {
			return pContext;
		}

		// Work on a copy, so the configuration held by the resources stays unchanged.
		Configuration configuration = new Configuration(pContext.getResources().getConfiguration());
		// Only the language is set. The country of the current locale is dropped.
		configuration.setLocale(new Locale(language));

		// Returns a new context. The given context keeps its original locale.
		return pContext.createConfigurationContext(configuration);
	}
}

/*
 * Parses an XML raw resource into a JDOM document, logging the error and returning null when
 * building or reading fails.
 */
package org.valrotor.baselib.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.valrotor.baselib.logging.AppLogger;

public class XMLHelper {

	public static Document retrieveDocument(int resourceId, Context context) {
		// A missing resource id makes openRawResource throw before the try block, so that case
		// reaches the caller instead of yielding null.
		InputStream contentInputStream = context.getResources().openRawResource(resourceId);
		Document doc = null;
		if (contentInputStream != null) {
			try {
				SAXBuilder builder = new SAXBuilder();
				doc = builder.build(contentInputStream);
			} catch (JDOMException e) {
				AppLogger.logError("Could not build JDOM tree: " + e.getMessage());
			} catch (IOException e) {
				AppLogger.logError("IOException: " + e.getMessage());
			} finally {
				try {
					// Runs whether or not the build succeeded, so the stream is closed in both
					// cases.
					contentInputStream.close();
				} catch (IOException e) {
					AppLogger.logError("IOException: " + e.getMessage());
				}
			}
		}
		return doc;
	}
}

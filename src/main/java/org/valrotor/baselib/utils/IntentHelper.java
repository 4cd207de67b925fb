package org.valrotor.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import org.valrotor.baselib.R;

/**
 * Compilation of methods related to creating Intents.
 */
public class IntentHelper {

	/**
	 * Creates an intent for sending an email. 
	 * 
	 * @param subject the subject or title
	 * @param text the text to share, might include a hyperlink
	 * @param context the current Context
	 * @return the Intent for sharing or null if no email client is installed
	 */
	public static Intent getSendEmailIntent(String subject, String text, Context context) {
		// A null subject or text returns null without showing a toast.
		if (subject != null && text != null) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.email_recipient), "" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			// An empty result means no installed activity accepts the intent.
			List<ResolveInfo> emailClientList = context.getPackageManager().queryIntentActivities(emailIntent, 0);
			if (emailClientList.isEmpty()) {
				Toast.makeText(context, context.getString(R.string.error_install_email_client), Toast.LENGTH_SHORT).show();
				return null;
			} else {
				return emailIntent;
			}
		}
		return null;
	}
	
	/**
	 * Returns an intent that triggers an app to handle the given file. The right mime type applied
	 * to the intent is derived from the file extension. If no app is installed Toast will be used to 
	 * alert the user. The only fault tolerance in this method is for the case of a null or empty path. 
	 * @param path the path of the file
	 * @param context the current Context
	 * @return the chooser Intent or null
	 */
	public static Intent getServeFileIntent(String path, Context context) {
		if (path != null && !path.isEmpty()) {
			// Encoded, so that a space in the name keeps the extension, and lower case, as the map
			// knows the extensions.
			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(path, "/")).toLowerCase(Locale.ROOT);
			// An unknown extension gives a null mime type, and the toast below then prints it as
			// 'null'.
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
			Uri uri = Uri.parse("content://org.valrotor.file.provider/" + path);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW);
			viewIntent.setDataAndType(uri, mimeType);
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(viewIntent, 0);
			if (list.isEmpty()) {
				Toast.makeText(context, String.format(context.getString(R.string.error_install_app_for_view), mimeType), Toast.LENGTH_SHORT).show();
				return null;
			} else {
				// The chooser makes the user pick an app each time instead of using a saved
				// default.
				return Intent.createChooser(viewIntent, context.getString(R.string.open_with_chooser_title));
			}
		}
		return null;
	}

}

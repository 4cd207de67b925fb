/*
 * Reads text assets and maps a content or file Uri to a filesystem path. getPath sorts the Uri by
 * kind. Provider document Uris become a direct path or a provider query, other content Uris are
 * queried as they are, and file Uris give their own path. Every query goes through
 * getPathFromContentProvider, which reads the DATA column, and media queries pick their table with
 * the audio, video and image helpers.
 */
package org.valrotor.baselib.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.valrotor.baselib.logging.AppLogger;

public class FileUtils {
	public static final String FILE_SCHEME = "file";
	public static final String CONTENT_SCHEME = "content";

	public static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
	public static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
	public static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";

	public static final String CONTENT_TYPE_AUDIO = "audio";
	public static final String CONTENT_TYPE_VIDEO = "video";
	public static final String CONTENT_TYPE_IMAGE = "image";

	/**
	 * Lines are joined with no separator, so an asset holding "a\nb" comes back as "ab". The
	 * result is null if the asset cannot be opened, and holds only the lines read so far if a
	 * later read fails.
	 */
	public static StringBuilder readAssetsContent(String filename, Context context) {
		StringBuilder sb = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));
			sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			in.close();
		} catch (Exception e) {
			AppLogger.logError("Could not read file: " + filename, e);
		}
		return sb;
	}

	/**
	 * Returns null when the Uri fits none of the handled kinds, when a media type is not audio,
	 * video or image, or when the query yields no row.
	 */
	public static String getPath(Context context, Uri uri) {
		String filePath = null;
		// Document Uris exist only from KitKat on, so older devices go straight to the scheme
		// checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				// ExternalStorageProvider
				String docId = DocumentsContract.getDocumentId(uri);
				// Expects an id of the form volume:path, so "primary:Download/a.pdf" gives
				// "<external storage>/Download/a.pdf". The volume part does not enter the path.
				String[] split = docId.split(":");
				String type = split[0];
				String id = split[1];
				filePath = Environment.getExternalStorageDirectory() + "/" + id;
			} else if (isDownloadsDocument(uri)) {
				// DownloadsProvider
				String id = DocumentsContract.getDocumentId(uri);
				// The downloads document id must be numeric, since Long.valueOf throws otherwise.
				// It becomes the row id appended to the public downloads Uri.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				filePath = getPathFromContentProvider(context, contentUri, null, null);
			} else if (isMediaDocument(uri)) {
				// MediaProvider
				String docId = DocumentsContract.getDocumentId(uri);
				// A media id such as "image:42" splits into "image", which picks the table, and
				// "42", which is bound to the _id selection.
				String[] split = docId.split(":");
				String type = split[0];
				String id = split[1];
				Uri contentUri = null;
				if (CONTENT_TYPE_AUDIO.equals(type)) {
					contentUri = getAudioContentUri();
				} else if (CONTENT_TYPE_VIDEO.equals(type)) {
					contentUri = getVideoContentUri();
				} else if (CONTENT_TYPE_IMAGE.equals(type)) {
					contentUri = getImageContentUri();
				}
				if (contentUri != null) {
					String selection = getIdSelection();
					String[] selectionArgs = new String[] { id };
					filePath = getPathFromContentProvider(context, contentUri, selection, selectionArgs);
				}
			}
		} else if (isContentScheme(uri)) {
			filePath = getPathFromContentProvider(context, uri, null, null);
		} else if (isFileScheme (uri)) {
			filePath = uri.getPath();
		}
		return filePath;
	}

	public static String getPathFromContentProvider(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = null;
		String filePath = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// A null cursor or an empty result leaves the path null, as does any exception caught
			// below.
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				filePath = cursor.getString(column_index);
			}
		} catch (Exception e) {
			AppLogger.logError("Cannot get the selected picture " + uri, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return MEDIA_AUTHORITY.equals(uri.getAuthority());
	}

	public static boolean isContentScheme(Uri uri) {
		return CONTENT_SCHEME.equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isFileScheme(Uri uri) {
		return FILE_SCHEME.equalsIgnoreCase(uri.getScheme());
	}

	/**
	 * Each of the three content Uri helpers uses the internal volume table unless external storage
	 * reports itself mounted.
	 */
	public static Uri getAudioContentUri() {
		Uri contentUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		}
		return contentUri;
	}

	public static Uri getVideoContentUri() {
		Uri contentUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		return contentUri;
	}

	public static Uri getImageContentUri() {
		Uri contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		return contentUri;
	}

	private static String getIdSelection() {
		return "_id = ?";
	}
}

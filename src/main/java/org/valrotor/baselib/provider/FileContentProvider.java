/*
 * Serves files from the app's asset folder through content URIs, using the URI's last path segment
 * as the asset name. getType derives a MIME type from that name's extension, openAssetFile opens
 * the asset as a file descriptor, and query reports the display name and an unknown size in a
 * one-row cursor. Insert, update and delete change nothing and return zero or null.
 */
package org.valrotor.baselib.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ContentProvider for a file given as URL.
 */
public class FileContentProvider extends ContentProvider {

    private static final String TAG = "FileContentProvider";
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME,
        OpenableColumns.SIZE};


    @Nullable
    @Override
    public String getType(final Uri uri) {
        String type = null;

        // Try to resolve the mime-type via the filename.
        String filename = uri.getLastPathSegment();
        // Example: for a URI ending in manual.pdf the extension is pdf; a missing or unmapped
        // extension leaves type null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filename);

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);

        return type;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {

        AssetFileDescriptor fd = null;
        String fileName = null;
        AssetManager manager = getContext().getAssets();

        try {
            fileName = uri.getLastPathSegment();
            // openFd requires the asset to be stored uncompressed in the package. Otherwise it
            // throws an IOException, which is reported as a FileNotFoundException.
            fd = manager.openFd(fileName);

        } catch (IOException e) {

            String msg = "Could not provide the file " + fileName;
            Log.e(TAG, msg, e);
            // Rethrown as FileNotFoundException because that is the checked exception
            // openAssetFile declares.
            throw new FileNotFoundException(msg);
        }

        return fd;
    }

    @Nullable
    @Override
    public Cursor query(final Uri uri, String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {

        // A null projection requests every column, so both display name and size are returned.
        if (projection == null) {
            projection = COLUMNS;
        }

        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        // Columns other than the two known ones are skipped and i counts only matches; for
        // example, the projection {DISPLAY_NAME, "_data"} gives i = 1.
        for (final String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = uri.getLastPathSegment();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                // The asset length is not looked up here, so callers always see UNKNOWN_LENGTH.
                values[i++] = AssetFileDescriptor.UNKNOWN_LENGTH;
            }
        }

        // Trims both arrays to the i matched entries so the cursor gets no null column names.
        cols = copyOf(cols, i);
        values = copyOf(values, i);

        // Capacity is 1 because the cursor always describes a single file in one row.
        final MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);
        return cursor;
    }

    /**
     * Copies the first newLength entries, so newLength must not exceed original.length.
     */
    private static String[] copyOf(final String[] original, final int newLength) {
        final String[] result = new String[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    private static Object[] copyOf(final Object[] original, final int newLength) {
        final Object[] result = new Object[newLength];
        System.arraycopy(original, 0, result, 0, newLength);
        return result;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

}

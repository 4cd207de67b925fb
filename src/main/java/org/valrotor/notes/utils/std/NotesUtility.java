package org.valrotor.notes.utils.std;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.valrotor.baselib.utils.FileUtils;

/**
 * Utility class for notes module.
 */
public class NotesUtility {

    /**
     * The scale ratio of images.
     */
    public static int IMAGE_SCALE = 3;

    /**
     * Evaluates the real path of given image path as string from gallery (e.g. content://media/external/images/media/1234) and scale the image (down)
     * @param context the context
     * @param path the image path as string
     * @return the image as bitmap
     */
    public static Bitmap evaluateRealPathAndScaleImage(Context context, String path) {

        //parse the given path as uri and evaluate the real path and scale the image
        return evaluateRealPathAndScaleImage(context, Uri.parse(path));
    }

    /**
     * Evaluates the real path of given image path as uri from gallery (e.g. content://media/external/images/media/1234) and scale the image (down)
     * @param context the context
     * @param imageUri the image path as uri
     * @return the image as bitmap
     */
    public static Bitmap evaluateRealPathAndScaleImage(Context context, Uri imageUri) {

        //try to evaluate real path from uri and scale the image
        return scaleImage(FileUtils.getPath(context, imageUri));
    }

    /**
     * Scale the image.
     * @param imagePath the real image path
     * @return the scaled image as bitmap
     */
    public static Bitmap scaleImage(String imagePath) {

        //create new bitmap options to evaluate decode options
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        //scale to 1/X of the original size
        bmOptions.inSampleSize = IMAGE_SCALE;

        // Android rounds inSampleSize down to a power of two, so 3 decodes like 2: a 4000x3000
        // image comes back as 2000x1500. decodeFile returns null when the file cannot be decoded,
        // which includes a path that FileUtils could not resolve.
        return BitmapFactory.decodeFile(imagePath, bmOptions);
    }
}

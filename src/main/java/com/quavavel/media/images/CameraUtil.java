package com.quavavel.media.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.cz.imagelib.Crop;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Class provide utility method for images taken with the camera
 */
public class CameraUtil {

    public static final String TAG = CameraUtil.class.getName();

    /**
     * getLastImageUri method to get the Uri of the last camera capture
     * @return Uri the camera was asked to write to by the last Crop.captureImage, or null if none was started
     */
    public static Uri getLastImageUri() {
        return Crop.getLastCaptureUri();
    }

    /**
     * rotateImageIfRequired method to turn the image upright when its EXIF orientation says it was
     * taken rotated; the upright image is written over the same file
     * @return the same path, so the call can wrap the path it is given
     */
    public static String rotateImageIfRequired(String imagePath) {
        if (imagePath == null)
            return null;

        try {
            // A file with no orientation tag reads as ORIENTATION_NORMAL, so it is returned
            // untouched.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Mirrored and other orientations are left as they are, and the file is not
                // rewritten.
                default:
                    return imagePath;
            }

            // A file that cannot be decoded comes back as null, and the path is returned with the
            // file unchanged.
            Bitmap source = BitmapFactory.decodeFile(imagePath);
            if (source == null)
                return imagePath;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotation turns the pixels. For 90 and 270 degrees the width and height swap, so
            // a 4000x3000 source gives a 3000x4000 result.
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

            // This writes over the original file at the same path, and it is saved as JPEG
            // whatever the source format was.
            FileOutputStream out = new FileOutputStream(imagePath);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // The rewritten file is upright, so its orientation tag is reset
            ExifInterface exif = new ExifInterface(imagePath);
            // This runs only after the rotated pixels are written. Resetting the tag first would
            // leave a rotated file saying it is upright.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (IOException e) {
            // Errors are only logged. The caller still gets the path back, as it does on every
            // other route.
            Log.e(TAG, "Error in rotating image " + imagePath, e);
        }
        return imagePath;
    }
}

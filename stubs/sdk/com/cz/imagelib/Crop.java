// Stand-in for com.cz.imagelib.Crop (image picking library, not served). Starts the gallery pick
// (result code REQUEST_PICK, 200) or the camera capture (REQUEST_CAPTURE, 100) for a result in the
// given activity; the callers hand the result on to uCrop.
package com.cz.imagelib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class Crop {

    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 200;

    private static Uri lastCaptureUri;

    private Crop() {
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** The camera writes to a new file in the app's pictures folder; getLastCaptureUri names it. */
    public static void captureImage(Activity activity) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = activity.getCacheDir();
        }
        folder.mkdirs();
        lastCaptureUri = Uri.fromFile(new File(folder, "capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, lastCaptureUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** The output of the last capture started through captureImage, or null if none was. */
    public static Uri getLastCaptureUri() {
        return lastCaptureUri;
    }
}

package evberia.seeker.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import evberia.seeker.manager.LogManager;

/**
 * File helpers for the picked and captured photos.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Copies the image at the uri into the app's cache folder, under the file name of the given
     * path, so the copy can be cropped while the source stays untouched.
     *
     * @return the copy
     */
    public static File copyImageFile(Context context, Uri uri, String path) {
        // Named after the last part of the path, so copying for the same name again overwrites the
        // earlier copy. The system may clear the cache folder.
        File copy = new File(context.getCacheDir(), new File(path).getName());
        // try-with-resources closes both streams, in reverse order, even when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // Copied in 8 KB chunks; read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogManager.d(TAG, "copy of " + uri + " failed: " + e.getMessage());
        }
        return copy;
    }
}

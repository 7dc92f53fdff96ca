package com.quavavel.media.images;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Class provide utility method for finding the file behind an image or video Uri
 */
public class ImageUtil {

    public static final String TAG = ImageUtil.class.getName();

    /**
     * getPath method to get the file path of a Uri returned by the gallery, the camera or the
     * document picker
     * @return path of the file, or null when the Uri has no file behind it
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;

        // For a file Uri, the path part is the file path itself.
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();

        // Document Uris also have the content scheme, so they must be checked before the plain
        // content branch below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:id", for example "image:42" or "primary:DCIM/a.jpg"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();

            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is resolved. Other volumes, and ids with no path part,
                // fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // This parses the whole document id, not split[0], so only a purely numeric id
                    // such as "42" reaches the downloads query.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(DocumentsContract.getDocumentId(uri)));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // Newer ids are "raw:/path/to/file"
                    return split.length > 1 ? split[1] : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // Media types other than image, video and audio get no content Uri and return
                // null.
                Uri contentUri = null;
                if ("image".equals(split[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (contentUri != null)
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }

        // Any other content Uri is asked for its _data column directly.
        if ("content".equalsIgnoreCase(uri.getScheme()))
            return getDataColumn(context, uri, null, null);

        return null;
    }

    /**
     * Reads the _data column (the file path) of the first row the Uri and selection give
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            // A null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider without a _data column gives -1 here, and then null.
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in reading path of " + uri, e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}

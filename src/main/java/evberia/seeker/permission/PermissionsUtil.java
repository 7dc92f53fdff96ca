/*
 * Turns Android's permission answer into the PermissionRequest callback that matches the request
 * code. hasPermissions lets the handler skip asking when nothing is missing.
 * onRequestPermissionsResult must be called from the asker's own onRequestPermissionsResult, with
 * the asker as listener. The codes are package-private, so the handler in this package issues
 * them.
 */
package evberia.seeker.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import evberia.seeker.manager.LogManager;

/**
 * Request codes of the runtime permissions and the dispatch of their results to the
 * PermissionRequest callbacks.
 */
public class PermissionsUtil {

    private static final String TAG = PermissionsUtil.class.getSimpleName();

    /**
     * Each code selects one callback pair below, so the codes must stay distinct. Support
     * fragments accept only request codes in the low 16 bits, and all five fit.
     */
    static final int REQUEST_LOCATION = 1001;
    static final int REQUEST_PHONE = 140;
    static final int REQUEST_STORAGE = 1003;
    static final int REQUEST_CUSTOM_GROUP = 1004;
    static final int REQUEST_CAMERA_STORAGE_GROUP = 1005;

    /**
     * @return true when every one of the permissions is granted
     */
    static boolean hasPermissions(Context context, String... permissions) {
        // Returns false at the first missing permission. An empty list counts as granted, so the
        // handler would then call the granted callback without asking.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the listener (the fragment or activity that asked) whether all the permissions of the
     * request were granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object listener) {
        // An empty result array means the request was cancelled, so granted starts false. Any
        // non-granted entry then forces false, and nothing sets it back to true. For example,
        // [GRANTED, DENIED] gives false, [GRANTED, GRANTED] gives true and [] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        LogManager.d(TAG, "permission request " + requestCode + " granted " + granted);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // A listener that does not implement the matching interface gets no call, and the
                // answer is dropped.
                if (listener instanceof PermissionRequest.RequestLocation) {
                    PermissionRequest.RequestLocation callback = (PermissionRequest.RequestLocation) listener;
                    if (granted) {
                        callback.onLocationPermissionGranted();
                    } else {
                        callback.onLocationPermissionDenied();
                    }
                }
                break;
            case REQUEST_PHONE:
                if (listener instanceof PermissionRequest.RequestPhone) {
                    PermissionRequest.RequestPhone callback = (PermissionRequest.RequestPhone) listener;
                    if (granted) {
                        callback.onPhonePermissionGranted();
                    } else {
                        callback.onPhonePermissionDenied();
                    }
                }
                break;
            case REQUEST_STORAGE:
                if (listener instanceof PermissionRequest.RequestStorage) {
                    PermissionRequest.RequestStorage callback = (PermissionRequest.RequestStorage) listener;
                    if (granted) {
                        callback.onStoragePermissionGranted();
                    } else {
                        callback.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_CUSTOM_GROUP:
                if (listener instanceof PermissionRequest.RequestCustomPermissionGroup) {
                    PermissionRequest.RequestCustomPermissionGroup callback = (PermissionRequest.RequestCustomPermissionGroup) listener;
                    if (granted) {
                        callback.onAllCustomPermissionGroupGranted();
                    } else {
                        callback.onCustomPermissionGroupDenied();
                    }
                }
                break;
            case REQUEST_CAMERA_STORAGE_GROUP:
                if (listener instanceof PermissionRequest.RequestCameraStoragePermissionGroup) {
                    PermissionRequest.RequestCameraStoragePermissionGroup callback = (PermissionRequest.RequestCameraStoragePermissionGroup) listener;
                    if (granted) {
                        callback.onAllCameraStoragePermissionGroupGranted();
                    } else {
                        callback.onCameraStoragePermissionGroupDenied();
                    }
                }
                break;
            // Unknown codes, such as ones the asker uses for other requests, are ignored, so an
            // asker can pass every result here.
            default:
                break;
        }
    }
}

package evberia.seeker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Asks for runtime permissions. When they are all granted already, the caller's granted callback
 * runs at once; otherwise the system asks the user and the answer reaches the caller's
 * onRequestPermissionsResult, which hands it to PermissionsUtil.
 * The message, when not empty, is shown before the system asks again after a refusal.
 */
public class PermissionRequestHandler {

    /**
     * Both location levels are asked together, and the request counts as granted only when both
     * are.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] PHONE = {Manifest.permission.CALL_PHONE};

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestLocation(Fragment fragment, String message) {
        // The cast requires the fragment to implement RequestLocation. A fragment that does not
        // only fails here, with ClassCastException, when the permissions are already granted.
        if (request(fragment, message, PermissionsUtil.REQUEST_LOCATION, LOCATION)) {
            ((PermissionRequest.RequestLocation) fragment).onLocationPermissionGranted();
        }
    }

    public static void requestPhone(Fragment fragment, String message) {
        if (request(fragment, message, PermissionsUtil.REQUEST_PHONE, PHONE)) {
            ((PermissionRequest.RequestPhone) fragment).onPhonePermissionGranted();
        }
    }

    public static void requestStorage(Fragment fragment, String message) {
        if (request(fragment, message, PermissionsUtil.REQUEST_STORAGE, STORAGE)) {
            ((PermissionRequest.RequestStorage) fragment).onStoragePermissionGranted();
        }
    }

    public static void requestStorage(Activity activity, String message) {
        if (request(activity, message, PermissionsUtil.REQUEST_STORAGE, STORAGE)) {
            ((PermissionRequest.RequestStorage) activity).onStoragePermissionGranted();
        }
    }

    public static void requestCameraStoragePermissionGroup(Fragment fragment, String message, String... permissions) {
        // The caller supplies the permissions. An empty list counts as all granted, so the
        // callback runs at once.
        if (request(fragment, message, PermissionsUtil.REQUEST_CAMERA_STORAGE_GROUP, permissions)) {
            ((PermissionRequest.RequestCameraStoragePermissionGroup) fragment).onAllCameraStoragePermissionGroupGranted();
        }
    }

    /**
     * @param context the activity asking, which implements RequestCustomPermissionGroup
     */
    public static void requestCustomPermissionGroup(Context context, String message, String... permissions) {
        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        Activity activity = (Activity) context;
        if (request(activity, message, PermissionsUtil.REQUEST_CUSTOM_GROUP, permissions)) {
            ((PermissionRequest.RequestCustomPermissionGroup) activity).onAllCustomPermissionGroupGranted();
        }
    }

    /**
     * The custom group for picking from the device: the storage permissions.
     */
    public static void requestCustomStoragePermissionGroup(Activity activity, String message) {
        // The result comes back with REQUEST_CUSTOM_GROUP, so it reaches
        // RequestCustomPermissionGroup, not RequestStorage.
        requestCustomPermissionGroup(activity, message, STORAGE);
    }

    /**
     * @return true when all the permissions are granted already; otherwise the system is asked
     */
    private static boolean request(Fragment fragment, String message, int requestCode, String... permissions) {
        if (PermissionsUtil.hasPermissions(fragment.getContext(), permissions)) {
            return true;
        }
        // The message only accompanies the system dialog; the request goes ahead either way.
        showMessage(fragment.getActivity(), message, permissions);
        // Fragment.requestPermissions delivers the result to this fragment's
        // onRequestPermissionsResult.
        fragment.requestPermissions(permissions, requestCode);
        return false;
    }

    private static boolean request(Activity activity, String message, int requestCode, String... permissions) {
        if (PermissionsUtil.hasPermissions(activity, permissions)) {
            return true;
        }
        showMessage(activity, message, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    private static void showMessage(Activity activity, String message, String... permissions) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        for (String permission : permissions) {
            // True only after an earlier refusal without "don't ask again". On the first request,
            // or once the user has chosen never to be asked, nothing is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                // At most one toast per request, however many permissions need a rationale.
                return;
            }
        }
    }
}

/*
 * Groups one callback pair for each kind of permission request. A fragment or activity implements
 * the pair for what it asks, and each dispatched answer calls one of the two methods.
 * PermissionRequestHandler also calls the granted method directly when the permissions are already
 * held.
 */
package evberia.seeker.permission;

/**
 * Callbacks told whether the runtime permissions asked through PermissionRequestHandler were
 * granted. PermissionsUtil calls them from onRequestPermissionsResult.
 */
public interface PermissionRequest {

    interface RequestLocation {
        void onLocationPermissionGranted();

        void onLocationPermissionDenied();
    }

    interface RequestPhone {
        void onPhonePermissionGranted();

        void onPhonePermissionDenied();
    }

    interface RequestStorage {
        void onStoragePermissionGranted();

        void onStoragePermissionDenied();
    }

    /**
     * The asker must implement the matching interface, because the handler casts to it without
     * checking.
     */
    interface RequestCustomPermissionGroup {
        void onAllCustomPermissionGroupGranted();

        void onCustomPermissionGroupDenied();
    }

    interface RequestCameraStoragePermissionGroup {
        void onAllCameraStoragePermissionGroupGranted();

        void onCameraStoragePermissionGroupDenied();
    }
}

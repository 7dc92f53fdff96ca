/*
 * requestLocation first checks that GPS is enabled, or else network, and reports
 * onProviderNotFound if neither is. It then scans every enabled provider for its last known fix
 * and reports the newest one at once. Only when no fix exists does it ask the chosen provider for
 * a single update, delivered on the main looper. A missing system service or a SecurityException
 * ends in onLocationFailure, and the shared instance keeps no state between calls.
 */
package evberia.seeker.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device location with the platform location service: the newest last known fix of an
 * enabled provider, or else one fresh fix. The location permission must be granted first.
 */
public class LocationManager {

    private static final String TAG = LocationManager.class.getSimpleName();

    private static LocationManager instance;

    /**
     * Told the outcome of one location request.
     */
    public interface RequestLocationListener {
        void onLocationSuccess(Location location);

        void onProviderNotFound();

        void onLocationFailure();
    }

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * Reports the location once to the listener, on the main thread.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(Context context, final RequestLocationListener listener) {
        android.location.LocationManager locationManager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService can return null, and that case is reported as a failure, not as a
        // missing provider.
        if (locationManager == null) {
            listener.onLocationFailure();
            return;
        }
        String provider = null;
        // GPS is preferred. The choice only affects the fresh request, since the last-known scan
        // below covers all enabled providers.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            provider = android.location.LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            provider = android.location.LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            LogManager.d(TAG, "no location provider enabled");
            listener.onProviderNotFound();
            return;
        }
        try {
            Location best = null;
            // Example: a GPS fix at time 1000 and a network fix at 2000 yield the network fix,
            // even though GPS was chosen.
            for (String name : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(name);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                // On this path the listener is called before requestLocation returns, on the
                // caller's thread.
                listener.onLocationSuccess(best);
                return;
            }
            // Asks for one fix only; its callbacks run on the main looper whatever thread called
            // requestLocation.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationSuccess(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // If the provider is switched off while the request waits, the caller gets
                    // onProviderNotFound instead of a location.
                    listener.onProviderNotFound();
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // The permission is not checked beforehand, so a missing grant surfaces here from any
            // of the provider calls above.
            LogManager.d(TAG, "location permission missing: " + e.getMessage());
            listener.onLocationFailure();
        }
    }
}

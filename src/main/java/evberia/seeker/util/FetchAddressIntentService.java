/*
 * Geocodes the Location passed in an intent on the IntentService worker thread and reports one
 * street address through the ResultReceiver passed with it. Every outcome goes out through
 * deliverResult under one bundle key: code 0 carries the joined address lines and code 1 carries
 * an error message.
 */
package evberia.seeker.util;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import evberia.seeker.manager.LogManager;

/**
 * Turns the location in the intent into a street address with the Geocoder and sends the address,
 * or an error message, back through the ResultReceiver in the intent.
 */
public class FetchAddressIntentService extends IntentService {

    private static final String TAG = FetchAddressIntentService.class.getSimpleName();

    /**
     * These keys are private, so a caller must build the same strings to pass in the receiver and
     * location and to read the result.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    private static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    private static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    private static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

    private static final int SUCCESS_RESULT = 0;
    private static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent when it restarts after being killed, and there is
        // then nothing to process.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        // Without a receiver no result can be reported, so the request is only logged.
        if (receiver == null) {
            LogManager.d(TAG, "no receiver to send the address to");
            return;
        }
        if (location == null) {
            deliverResult(receiver, FAILURE_RESULT, "No location data provided");
            return;
        }
        List<Address> addresses;
        try {
            // A blocking network lookup, which is allowed here because onHandleIntent runs off the
            // main thread; the limit of 1 keeps only the best match.
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            LogManager.d(TAG, "geocoder failed: " + e.getMessage());
            deliverResult(receiver, FAILURE_RESULT, "Service not available");
            return;
        } catch (IllegalArgumentException e) {
            deliverResult(receiver, FAILURE_RESULT, "Invalid latitude or longitude used");
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            deliverResult(receiver, FAILURE_RESULT, "No address found");
            return;
        }
        Address address = addresses.get(0);
        ArrayList<String> lines = new ArrayList<>();
        // getMaxAddressLineIndex is the last valid index, hence the <=. It is -1 when the address
        // has no lines, which leaves the list empty and sends an empty string as a success.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        deliverResult(receiver, SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), lines));
    }

    private void deliverResult(ResultReceiver receiver, int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        receiver.send(resultCode, bundle);
    }
}

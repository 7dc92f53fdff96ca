// Stand-in for com.uber.sdk.android.rides.RideRequestButtonCallback (Uber rides SDK, not served).
package com.uber.sdk.android.rides;

import com.uber.sdk.rides.client.error.ApiError;

public interface RideRequestButtonCallback {

    void onRideInformationLoaded();

    void onError(ApiError apiError);

    void onError(Throwable throwable);
}

// Stand-in for com.uber.sdk.android.rides.RideRequestButton (Uber rides SDK, not served): a frame
// whose first child is an UberButton. It reads no layout attributes. Loading ride information asks
// no outside service: there are no estimates to load, so the callback hears that the load is done.
package com.uber.sdk.android.rides;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uber.sdk.android.core.UberButton;
import com.uber.sdk.rides.client.ServerTokenSession;

public class RideRequestButton extends FrameLayout {

    private RideParameters rideParameters;
    private ServerTokenSession session;
    private RideRequestButtonCallback callback;

    public RideRequestButton(Context context) {
        this(context, null);
    }

    public RideRequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        UberButton button = new UberButton(context);
        button.setText("Ride there with Uber");
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRideParameters(RideParameters rideParameters) {
        this.rideParameters = rideParameters;
    }

    public void setSession(ServerTokenSession session) {
        this.session = session;
    }

    public void setCallback(RideRequestButtonCallback callback) {
        this.callback = callback;
    }

    /** Tells the callback on the main thread, after the caller's current work. */
    public void loadRideInformation() {
        // rideParameters and session are never read; the real button uses them to fetch ride
        // estimates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRideInformationLoaded();
                }
            }
        });
    }
}

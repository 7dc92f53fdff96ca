package evberia.seeker.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.UpdatePushTokenRequester;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Extended Instance ID service for generating device token.
 *
 */
public class InstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "InstanceIDService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when
     * the InstanceID token is initially generated so this is where initial
     * value is set.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);


        // Runs before the broadcast, so the token is already stored when listeners react to it.
        updatePushTokenOnServer(refreshedToken);
        Intent intent = new Intent("registrationComplete");

        //on registration complete creating intent with locally, with extra as token

        intent.putExtra("token", refreshedToken);
        // Local broadcast reaches receivers in this app only.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Update the push token on the server. Save locally on shared prefrences
     * and make API call only in case if user login.
     *
     * @param refreshedToken Updated InstanceID token.
     */
    private void updatePushTokenOnServer(String refreshedToken) {
        // Saved even when logged out, so it can be sent to the server after a later login.
        EvbeRiaPreferencesManager.getInstance().setDeviceToken(refreshedToken);
        // Update the token on the server only if user is login.
        if (EvbeRiaPreferencesManager.getInstance().isLogin()) {
            // Only sent when the login flag set by setUserDetail is true.
            BaseRequest baseRequest = new BaseRequest(true, true, false, false);
            UpdatePushTokenRequester updatePushTokenRequester = new UpdatePushTokenRequester(baseRequest);
            // Runs off the calling thread through the shared executor.
            BackgroundExecutor.getInstance().execute(updatePushTokenRequester);
        }

    }
}

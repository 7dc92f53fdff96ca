/*
 * Wraps one process-wide PubNub client that init builds over TLS from the subscribe and publish
 * keys, and getPubnubManager returns null until init has run without throwing. publish sends a
 * JSON message to the channel named by the stored preference getPubnub_subcribechn and only logs
 * whether the send failed. subscribe attaches a listener and joins channels. A listener hears
 * messages from every channel the client has joined, and removeListener detaches it without
 * leaving any channel.
 */
package evberia.seeker.pubnub;

import com.google.gson.JsonObject;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import evberia.seeker.manager.LogManager;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import org.json.JSONException;

import java.util.List;

/**
 * Singleton holding the app's PubNub client: publishes requests to the server's channel and
 * subscribes screens to the channels the server answers on.
 */
public class PubNubManager {

    private static final String TAG = "PubNubManager";

    private static PubNubManager pubnubManager;

    private final PubNub pubnub;

    private PubNubManager(PubNub pubnub) {
        this.pubnub = pubnub;
    }

    /**
     * Creates the client once with the given keys.
     */
    public static void init(String subscribeKey, String publishKey) throws PubnubConfigurationException {
        // Null or empty keys throw before any client is built, so an earlier instance stays in
        // place.
        if (subscribeKey == null || subscribeKey.isEmpty() || publishKey == null || publishKey.isEmpty()) {
            throw new PubnubConfigurationException();
        }
        PNConfiguration configuration = new PNConfiguration();
        configuration.setSubscribeKey(subscribeKey);
        configuration.setPublishKey(publishKey);
        configuration.setSecure(true);
        pubnubManager = new PubNubManager(new PubNub(configuration));
    }

    public static PubNubManager getPubnubManager() {
        return pubnubManager;
    }

    /**
     * Sends the message to the server's channel.
     */
    public void publish(JsonObject message) throws JSONException {
        // The channel name is read from preferences on each call, so a newly stored value applies
        // from the next publish.
        pubnub.publish().channel(EvbeRiaPreferencesManager.getInstance().getPubnub_subcribechn())
                .message(message).async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                        LogManager.d(TAG, "publish error: " + status.isError());
                    }
                });
    }

    public void subscribe(List<String> channels, SubscribeCallback callback) {
        pubnub.addListener(callback);
        pubnub.subscribe().channels(channels).execute();
    }

    public void removeListener(SubscribeCallback callback) {
        pubnub.removeListener(callback);
    }
}

/*
 * Checked exception whose toString returns a fixed label, hiding any message.
 */
package evberia.seeker.pubnub;

public class PubnubConfigurationException extends Exception {

    @Override
    public String toString() {
        return "Pubnub Configuration Exception";
    }
}

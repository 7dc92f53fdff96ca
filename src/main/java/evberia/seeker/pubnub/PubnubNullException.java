/*
 * Checked exception whose toString returns a fixed label, hiding any message.
 */
package evberia.seeker.pubnub;

public class PubnubNullException extends Exception {

    @Override
    public String toString() {
        return "Pubnub Null Exception";
    }
}

/*
 * Carries only the stored device id, type and push token, with no session.
 */
package evberia.seeker.model.request;

public class DemoLoginRequest extends BaseRequest {
    public DemoLoginRequest() {
        super(true, false, false, false);
    }
}

/*
 * Carries only the stored session token, plus any base fields a caller sets.
 */
package evberia.seeker.model.request;

public class CategoryrateRequest extends BaseRequest {
    public CategoryrateRequest() {
        super(false, true, false, false);
    }
}

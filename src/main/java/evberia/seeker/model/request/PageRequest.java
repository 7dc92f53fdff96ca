/*
 * Request body carrying one page identifier, which is given at construction.
 */
package evberia.seeker.model.request;

public class PageRequest extends BaseRequest {
    private String pages_identifier;

    /**
     * There is no explicit super call, so BaseRequest's no-argument constructor runs instead of
     * the four flags that most other requests pass.
     */
    public PageRequest(String pages_identifier) {
        this.pages_identifier = pages_identifier;
    }

    public String getIdentifier() {
        return pages_identifier;
    }

    public void setIdentifier(String pages_identifier) {
        this.pages_identifier = pages_identifier;
    }
}

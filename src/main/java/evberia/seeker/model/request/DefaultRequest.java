/*
 * Request body that adds only an admin id to what BaseRequest holds.
 */
package evberia.seeker.model.request;

public class DefaultRequest extends BaseRequest {

    public DefaultRequest() {
        super(false, true, false, false);
    }

    private String admin_id;

    /**
     * Overrides BaseRequest's accessors so that reads and writes go to this class's own admin_id
     * field.
     */
    @Override
    public String getAdmin_id() {
        return admin_id;
    }

    @Override
    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }
}

/*
 * Groups five response values with plain getters and setters: a status code, a message, a key, an
 * invalid marker and a ResponseData payload. It does no checking or parsing itself and is not
 * Parcelable.
 */
package evberia.seeker.model.response;

/*
    *
    * BaseResponse Model
    **/
public class BaseResponse {
    private String response_invalid;
    private String response_msg;

    public String getResponse_invalid() {
        return response_invalid;
    }

    public void setResponse_invalid(String response_invalid) {
        this.response_invalid = response_invalid;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public void setResponse_msg(String response_msg) {
        this.response_msg = response_msg;
    }

    public ResponseData getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseData response_data) {
        this.response_data = response_data;
    }

    public int getResponse_status() {
        return response_status;
    }

    public void setResponse_status(int response_status) {
        this.response_status = response_status;
    }

    public String getResponse_key() {
        return response_key;
    }

    public void setResponse_key(String response_key) {
        this.response_key = response_key;
    }

    private ResponseData response_data;

    /**
     * A primitive int, so it is 0 on a new instance until setResponse_status runs, and it can
     * never be null.
     */
    private int response_status;

    private String response_key;
}

package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope every COVID service reply carries: an error flag and a message shown on failure.
 */
public class BaseResponse {

    /**
     * Gson fills the private fields directly. A reply without these keys leaves error false and
     * message null.
     */
    @Expose
    @SerializedName("error")
    private boolean error;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Filled through setters and serialized by Gson. A setter that is never called leaves its field at
 * 0, which is then sent as 0.
 */
package evberia.seeker.fragment.covid.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for saving the chosen test type.
 */
public class TestType {
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("user_type")
    private int user_type;
    @SerializedName("type_id")
    private int type_id;

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public void setUserType(int user_type) {
        this.user_type = user_type;
    }

    public void setTypeId(int type_id) {
        this.type_id = type_id;
    }
}

/*
 * Fixed once constructed. Gson writes the three fields as user_id, user_type and symptoms, the
 * last as a JSON array of names.
 */
package evberia.seeker.fragment.covid.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of the red-flag email: who reported which symptoms.
 */
public class Symptoms {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("symptoms")
    private List<String> symptoms;

    public Symptoms(int userId, int userType, List<String> symptoms) {
        this.userId = userId;
        this.userType = userType;
        this.symptoms = symptoms;
    }
}

/*
 * Request body for saving symptoms, serialized by Gson under the JSON names given in the
 * annotations. The defaults are user id 0, user type 1 and no id array. SymptomFragment sets the
 * user id and type once, then replaces the id array on every submit.
 */
package evberia.seeker.fragment.covid.network.dto;

import com.google.gson.annotations.SerializedName;

public class CovidSymptoms {
    @SerializedName("user_id")
    int user_id = 0;
    @SerializedName("symptomsIdsArray")
    Integer[] symptomsIdsArray = null;
    @SerializedName("user_type")
    private int user_type = 1;

    public int getUserType() {
        return user_type;
    }

    public void setUserType(int user_type) {
        this.user_type = user_type;
    }

    public Integer[] getSymptomsIdsArray() {
        return symptomsIdsArray;
    }

    public void setSymptomsIdsArray(Integer[] symptomsIdsArray) {
        this.symptomsIdsArray = symptomsIdsArray;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }
}

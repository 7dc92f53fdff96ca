package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for a user's saved COVID details; the saved form values refill the info form.
 */
public class User extends BaseResponse {

    /**
     * Null when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private UserData data;

    public static class UserData {

        /**
         * Null when absent. Each entry matches a GeneralInformation by fieldId.
         */
        @Expose
        @SerializedName("form_data")
        private List<FormValue> formData = null;

        public List<FormValue> getFormData() {
            return formData;
        }
    }

    /**
     * A saved answer: the form field it belongs to and the value given.
     */
    public static class FormValue {

        @Expose
        @SerializedName("field_id")
        private int fieldId;

        @Expose
        @SerializedName("value")
        private String value;

        public int getFieldId() {
            return fieldId;
        }

        public String getValue() {
            return value;
        }
    }

    public UserData getData() {
        return data;
    }
}

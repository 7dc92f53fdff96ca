/*
 * Built with setters and serialized by Gson into user_id, user_type and form_data. Each FormData
 * pairs a form field id with the value entered, for example field_id 3 with value "Yes".
 */
package evberia.seeker.fragment.covid.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for saving the info form: the user and one value per form field.
 */
public class InfoGeneral {
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("user_type")
    private int user_type;
    /**
     * Null until setFormData is called; Gson leaves a null field out of the JSON by default.
     */
    @SerializedName("form_data")
    private List<FormData> form_data;

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public void setUserType(int user_type) {
        this.user_type = user_type;
    }

    public void setFormData(List<FormData> form_data) {
        this.form_data = form_data;
    }

    public static class FormData {
        @SerializedName("field_id")
        private int field_id;
        @SerializedName("value")
        private String value;

        public FormData(int field_id, String value) {
            this.field_id = field_id;
            this.value = value;
        }
    }
}

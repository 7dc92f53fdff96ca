package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One field of the info form: its type is "datepicker", "dropdown" or "temperature", and a
 * dropdown's options come as one comma separated default value.
 */
public class GeneralInformation {

    /**
     * The same id is used by User.FormValue and by InfoGeneral.FormData when the form is saved.
     */
    @Expose
    @SerializedName("field_id")
    private int fieldId;

    @Expose
    @SerializedName("field_name")
    private String fieldName;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * For a dropdown, "Yes,No" gives the two options Yes and No.
     */
    @Expose
    @SerializedName("default_value")
    private String defaultValue;

    /**
     * 1 when the field must be filled before the form is saved.
     */
    @Expose
    @SerializedName("is_required")
    private int isRequired;

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getIsRequired() {
        return isRequired;
    }
}

/*
 * One agency record that screens can pass as a Parcelable. Its nine contact and status strings go
 * through the parcel, while the payment configuration stays only on the object the list was parsed
 * into. is_selected is the one field the phone can change, through its setter.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * Subadminlist Model: one agency
    **/
public class Subadminlist implements Parcelable {
    private String id;
    private String name;
    private String address_line_1;
    private String address_line_2;
    private String phone;
    private String fax;
    private String email;
    /**
     * "1" when the user has chosen this agency.
     */
    private String is_selected;
    /**
     * "1" when the agency's onboarding forms are complete.
     */
    private String is_onboarding_form_complete;
    /**
     * Not written to the parcel; null after a round trip through CREATOR.
     */
    private System_config system_config;

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected Subadminlist(Parcel in) {
        id = in.readString();
        name = in.readString();
        address_line_1 = in.readString();
        address_line_2 = in.readString();
        phone = in.readString();
        fax = in.readString();
        email = in.readString();
        is_selected = in.readString();
        is_onboarding_form_complete = in.readString();
    }

    /**
     * Rebuilds agencies, and arrays of them, from a parcel through the protected constructor.
     */
    public static final Creator<Subadminlist> CREATOR = new Creator<Subadminlist>() {
        @Override
        public Subadminlist createFromParcel(Parcel in) {
            return new Subadminlist(in);
        }

        @Override
        public Subadminlist[] newArray(int size) {
            return new Subadminlist[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_selected() {
        return is_selected;
    }

    /**
     * Uses the same "1" convention as the server value. Parceled copies are separate objects, so
     * changing one does not change the others.
     */
    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getIs_onboarding_form_complete() {
        return is_onboarding_form_complete;
    }

    public System_config getSystem_config() {
        return system_config;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address_line_1);
        dest.writeString(address_line_2);
        dest.writeString(phone);
        dest.writeString(fax);
        dest.writeString(email);
        // Selection and onboarding state travel with the copy, so the receiving screen sees them
        // as they were when the parcel was written.
        dest.writeString(is_selected);
        dest.writeString(is_onboarding_form_complete);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
}

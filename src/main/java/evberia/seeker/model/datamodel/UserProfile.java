/*
 * Holds one user's profile as plain fields with getters and setters, and lets it pass between
 * Android components as a Parcelable. Parceling does not go field by field. writeToParcel turns
 * the whole object into one JSON string with Gson, and CREATOR reads that single string back into
 * a new object, so the two sides must stay in step. Gson matches JSON keys to field names, not
 * accessor names.
 */
package evberia.seeker.model.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/***
 * This class is used to get and set  profile api
 */
public class UserProfile implements Parcelable {
    private String form_submit;
    private String added_date;
    private String notification_status;
    private String normal_login_status;
    private String facebook_profile_id;
    private String type;
    private String country_code;
    private String email;
    private String linkdln_id;
    private String third_party_id;
    private String lastname;
    private String stripe_id;
    /**
     * Numeric ids hold 0 until set, both after the no-argument constructor and after Gson reads
     * JSON that lacks the key.
     */
    private long seeker_id;
    private String name;
    private String google_plus_id;
    private String status;
    private String password;
    private long customer_id;
    /**
     * These are the same Cognito user name and password pair that CognitoRequest carries.
     */
    private String cognito_username;
    private String cognito_password;
    private String profile_pic;
    /**
     * Stored as a number, so a leading zero is not kept: a mobile given as 0123 comes back as 123.
     */
    private long mobile;

    /**
     * Leaves every String null and every long 0. Gson also builds its instance through this
     * constructor when createFromParcel reads the JSON back, then fills in the fields it finds.
     */
    public UserProfile(){

    }
    /**
     * Fills only name and seeker_id. Every other field stays null or 0 until a setter is called.
     */
    public UserProfile(String name, long seeker_id) {
        this.name = name;
        this.seeker_id = seeker_id;

    }

    public String getForm_submit() {
        return form_submit;
    }

    public void setForm_submit(String form_submit) {
        this.form_submit = form_submit;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getNotification_status() {
        return notification_status;
    }

    public void setNotification_status(String notification_status) {
        this.notification_status = notification_status;
    }

    public String getNormal_login_status() {
        return normal_login_status;
    }

    public void setNormal_login_status(String normal_login_status) {
        this.normal_login_status = normal_login_status;
    }

    public String getFacebook_profile_id() {
        return facebook_profile_id;
    }

    public void setFacebook_profile_id(String facebook_profile_id) {
        this.facebook_profile_id = facebook_profile_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLinkdln_id() {
        return linkdln_id;
    }

    public void setLinkdln_id(String linkdln_id) {
        this.linkdln_id = linkdln_id;
    }

    public String getThird_party_id() {
        return third_party_id;
    }

    public void setThird_party_id(String third_party_id) {
        this.third_party_id = third_party_id;
    }

    public String getStripe_id() {
        return stripe_id;
    }

    public void setStripe_id(String stripe_id) {
        this.stripe_id = stripe_id;
    }

    public long getSeeker_id() {
        return seeker_id;
    }

    public void setSeeker_id(long seeker_id) {
        this.seeker_id = seeker_id;
    }

    public String getGoogle_plus_id() {
        return google_plus_id;
    }

    public void setGoogle_plus_id(String google_plus_id) {
        this.google_plus_id = google_plus_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }


    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the field lastname, so in the parceled JSON this value travels under the key lastname,
     * not last_name.
     */
    public String getLast_name() {
        return lastname;
    }

    public void setLast_name(String lastname) {
        this.lastname = lastname;
    }

    public String getCognito_username() {
        return cognito_username;
    }

    public void setCognito_username(String cognito_username) {
        this.cognito_username = cognito_username;
    }

    public String getCognito_password() {
        return cognito_password;
    }

    public void setCognito_password(String cognito_password) {
        this.cognito_password = cognito_password;
    }

    /**
     * Carried through a Parcel as its JSON form, so every field travels with it.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        // Must read exactly the one string that writeToParcel wrote. Reading anything else first
        // would misalign the Parcel and hand Gson the wrong text.
        @Override
        public UserProfile createFromParcel(Parcel in) {
            // A fresh object is built each time, so the receiver never shares an instance with the
            // sender.
            return new Gson().fromJson(in.readString(), UserProfile.class);
        }

        @Override
        public UserProfile[] newArray(int size) {
            // The new array's slots all start as null.
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 here means the parcel holds no file descriptors, only the single JSON string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With Gson's default settings, null fields are left out of the JSON and come back as
        // null, and long fields are written as plain numbers. As a result, a round trip keeps
        // every value that was set.
        dest.writeString(new Gson().toJson(this));
    }
}

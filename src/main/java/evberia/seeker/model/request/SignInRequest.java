/*
 * Holds sign-up or profile-edit data and lets it move between screens as a Parcelable. The
 * no-argument constructor attaches the stored device values. The two-flag constructor lets profile
 * edit attach the session token instead. The parcel constructor and writeToParcel carry the form's
 * own strings plus two base fields, so the object can go into an Intent or Bundle and be rebuilt
 * on the other side.
 */
package evberia.seeker.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * Sign-up and profile edit body, sent as multipart parts named after the fields; profile_pic
 * holds the local path of the picture, which goes as a file part. request_type picks the sign-up
 * step ("3" send both OTPs, "1" resend the SMS OTP, "2" resend the email OTP, "5" create the
 * account).
 */
public class SignInRequest extends BaseRequest implements Parcelable {
    private String name;
    private String lastname;
    private String email;
    private String mobile;
    private String password;
    private String request_type;
    private String sms_otp;
    private String email_otp;
    private String country_code;
    private String profile_pic;

    public SignInRequest() {
        super(true, false, false, false);
    }

    public SignInRequest(boolean device, boolean session) {
        super(device, session, false, false);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SignInRequest(Parcel in) {
        // this() reads the device id, type and token again from the preferences rather than from
        // the parcel. A rebuilt object therefore carries the current device values and never a
        // session token, even when the original was built with the session flag.
        this();
        name = in.readString();
        lastname = in.readString();
        email = in.readString();
        mobile = in.readString();
        password = in.readString();
        request_type = in.readString();
        sms_otp = in.readString();
        email_otp = in.readString();
        country_code = in.readString();
        profile_pic = in.readString();
        // Admin id and time zone are BaseRequest fields, so they go through its setters. These two
        // reads must stay last to match writeToParcel.
        setAdmin_id(in.readString());
        setTime_zone(in.readString());
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<SignInRequest> CREATOR = new Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel in) {
            return new SignInRequest(in);
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setSms_otp(String sms_otp) {
        this.sms_otp = sms_otp;
    }

    public void setEmail_otp(String email_otp) {
        this.email_otp = email_otp;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout. A new field must be written and read at the
        // same position in both methods, or every later field shifts.
        dest.writeString(name);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(request_type);
        dest.writeString(sms_otp);
        dest.writeString(email_otp);
        dest.writeString(country_code);
        dest.writeString(profile_pic);
        // Of the BaseRequest fields, only admin id and time zone are written. The others, such as
        // the session token, search or page, do not survive a round trip.
        dest.writeString(getAdmin_id());
        dest.writeString(getTime_zone());
    }
}

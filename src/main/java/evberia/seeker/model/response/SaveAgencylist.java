/*
 * Holds one record of twenty-eight string fields and moves it between Android components as a
 * Parcel. The Parcel constructor, reached through CREATOR, reads the fields back in exactly the
 * order writeToParcel writes them, so the two lists together define one format. Only name and
 * email have accessors; within this class the other fields are filled only by the Parcel
 * constructor.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveAgencylist implements Parcelable
{
    /**
     * Every field is a String and may be null; Parcel.writeString and readString carry a null
     * through the round trip as null.
     */
    private String seeker_id;
	private String name;
	private String email;
	private String admin_id;
	private String lastname;
	private String third_party_id;
	private String profile_pic;
	private String mobile;
	private String password;
	private String status;
	private String creditcard_payment;
	private String type;
	private String added_date;
	private String country_code;
	private String stripe_id;
	private String facebook_profile_id;
	private String google_plus_id;
	private String linkdln_id;
    private String normal_login_status;
    private String notification_status;
    private String sound_status;
    private String reset_activation_code;
    private String braintree_customer;
    private String form_submit;
    private String otp;
    private String verify_email;
    private String timezone;
    private String convert_added_date;

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }


	/**
	 * Reads by position: each readString call takes the next string writeToParcel wrote, and no
	 * field names or count are stored. Adding, removing or reordering a line here without the same
	 * change in writeToParcel shifts every later value into the wrong field; for example, dropping
	 * the name line would put the email text into name.
	 */
	protected SaveAgencylist(Parcel in) {
		seeker_id = in.readString();
		name = in.readString();
		email = in.readString();
		admin_id = in.readString();
		lastname = in.readString();
		third_party_id = in.readString();
		profile_pic = in.readString();
		mobile = in.readString();
		password = in.readString();
		status = in.readString();
		creditcard_payment = in.readString();
		type = in.readString();
		added_date = in.readString();
		country_code = in.readString();
		stripe_id = in.readString();
		facebook_profile_id = in.readString();
		google_plus_id = in.readString();
		linkdln_id = in.readString();
		normal_login_status = in.readString();
		notification_status = in.readString();
		sound_status = in.readString();
		reset_activation_code = in.readString();
		braintree_customer = in.readString();
		form_submit = in.readString();
		otp = in.readString();
		verify_email = in.readString();
		timezone = in.readString();
		convert_added_date = in.readString();
	}

	/**
	 * The Android framework uses this to rebuild single instances and typed arrays; newArray only
	 * allocates, so every slot starts null.
	 */
	public static final Creator<SaveAgencylist> CREATOR = new Creator<SaveAgencylist>() {
		@Override
		public SaveAgencylist createFromParcel(Parcel in) {
			return new SaveAgencylist(in);
		}

		@Override
		public SaveAgencylist[] newArray(int size) {
			return new SaveAgencylist[size];
		}
	};

	/**
	 * Zero means the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all twenty-eight fields in declaration order, matching the constructor. The flags
	 * argument is ignored, so the output is the same whatever flags are passed.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(seeker_id);
		parcel.writeString(name);
		parcel.writeString(email);
		parcel.writeString(admin_id);
		parcel.writeString(lastname);
		parcel.writeString(third_party_id);
		parcel.writeString(profile_pic);
		parcel.writeString(mobile);
		parcel.writeString(password);
		parcel.writeString(status);
		parcel.writeString(creditcard_payment);
		parcel.writeString(type);
		parcel.writeString(added_date);
		parcel.writeString(country_code);
		parcel.writeString(stripe_id);
		parcel.writeString(facebook_profile_id);
		parcel.writeString(google_plus_id);
		parcel.writeString(linkdln_id);
		parcel.writeString(normal_login_status);
		parcel.writeString(notification_status);
		parcel.writeString(sound_status);
		parcel.writeString(reset_activation_code);
		parcel.writeString(braintree_customer);
		parcel.writeString(form_submit);
		parcel.writeString(otp);
		parcel.writeString(verify_email);
		parcel.writeString(timezone);
		parcel.writeString(convert_added_date);
	}
}

/*
 * Holds one profile record as plain String values, with a getter and setter for each, and lets
 * Android pass it between components by flattening it into a Parcel. writeToParcel appends the
 * values one after another, and the Parcel constructor reads them back in the same fixed order.
 * The two lists therefore act as a single wire format: the nth write must match the nth read.
 * CREATOR is the entry point the framework uses to rebuild instances, and it delegates to that
 * constructor. ResponseData keeps an instance in its profile_data field.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable bean with no validation. Each setter stores whatever reference it is given, null
 * included, and each getter returns it unchanged, so an unset value reaches callers as null rather
 * than as an empty string.
 */
public class Profile_data implements Parcelable {
	/**
	 * All values are Strings, even those whose names suggest numbers, coordinates or on/off flags.
	 * Nothing here parses or checks them, so a caller that needs another type converts for itself
	 * and must handle null and malformed text.
	 */
	private String company_id;
	private String service_provider_country;
	private String notification_status;
	private String device_type;
	private String street;
	private String state;
	private String debug_mode;
	private String stripe_connect_response;
	private String subscribed;
	private String type;
	private String stripe_connect_status;
	private String password;
	private String city;
	private String id;
	private String appuser_id;
	private String device_token;
	private String stripe_connect_account;
	private String name;
	private String last_appointment_id;
	private String profile_pic;
	private String sess_token;
	private String added_date;
	private String booking;
	private String user_type;
	private String status;
	private String zipcode;
	private String device_id;
	private String available;
	private String country_code;
	private String category_ids;
	private String country;
	private String last_login;
	private String login_status;
	private String sound_status;
	private String address;
	private String current_latitude;
	private String email;
	private String profile_status;
	private String badge;
	private String session_expiry;
	private String current_longitude;
	private String serviceprovider_id;
	private String work_exp;
	private String stripe_subscribed;
	private String mobile;
	private String cognito_username;
	/**
	 * Declared after the rest and not part of the Parcel layout: both writeToParcel and the Parcel
	 * constructor leave it out, so an instance rebuilt through CREATOR has form_submit null
	 * whatever the sender held.
	 */
	private String form_submit;

	/**
	 * Accessors for form_submit. They reach only the in-memory value, unlike the pairs below,
	 * whose fields also travel through a Parcel.
	 */
	public String getForm_submit() {
		return form_submit;
	}

	public void setForm_submit(String form_submit) {
		this.form_submit = form_submit;
	}

	/**
	 * From here each field has a plain get/set pair in declaration order. A new field needs a pair
	 * here and, to survive parceling, an entry at the same position in both writeToParcel and the
	 * Parcel constructor.
	 */
	public String getCompany_id() {
		return this.company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getService_provider_country() {
		return this.service_provider_country;
	}

	public void setService_provider_country(String service_provider_country) {
		this.service_provider_country = service_provider_country;
	}

	public String getNotification_status() {
		return this.notification_status;
	}

	public void setNotification_status(String notification_status) {
		this.notification_status = notification_status;
	}

	public String getDevice_type() {
		return this.device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDebug_mode() {
		return this.debug_mode;
	}

	public void setDebug_mode(String debug_mode) {
		this.debug_mode = debug_mode;
	}

	public String getStripe_connect_response() {
		return this.stripe_connect_response;
	}

	public void setStripe_connect_response(String stripe_connect_response) {
		this.stripe_connect_response = stripe_connect_response;
	}

	public String getSubscribed() {
		return this.subscribed;
	}

	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStripe_connect_status() {
		return this.stripe_connect_status;
	}

	public void setStripe_connect_status(String stripe_connect_status) {
		this.stripe_connect_status = stripe_connect_status;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppuser_id() {
		return this.appuser_id;
	}

	public void setAppuser_id(String appuser_id) {
		this.appuser_id = appuser_id;
	}

	public String getDevice_token() {
		return this.device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getStripe_connect_account() {
		return this.stripe_connect_account;
	}

	public void setStripe_connect_account(String stripe_connect_account) {
		this.stripe_connect_account = stripe_connect_account;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLast_appointment_id() {
		return this.last_appointment_id;
	}

	public void setLast_appointment_id(String last_appointment_id) {
		this.last_appointment_id = last_appointment_id;
	}

	public String getProfile_pic() {
		return this.profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getSess_token() {
		return this.sess_token;
	}

	public void setSess_token(String sess_token) {
		this.sess_token = sess_token;
	}

	public String getAdded_date() {
		return this.added_date;
	}

	public void setAdded_date(String added_date) {
		this.added_date = added_date;
	}

	public String getBooking() {
		return this.booking;
	}

	public void setBooking(String booking) {
		this.booking = booking;
	}

	public String getUser_type() {
		return this.user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getZipcode() {
		return this.zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getDevice_id() {
		return this.device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getAvailable() {
		return this.available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getCountry_code() {
		return this.country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getCategory_ids() {
		return this.category_ids;
	}

	public void setCategory_ids(String category_ids) {
		this.category_ids = category_ids;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLast_login() {
		return this.last_login;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}

	public String getLogin_status() {
		return this.login_status;
	}

	public void setLogin_status(String login_status) {
		this.login_status = login_status;
	}

	public String getSound_status() {
		return this.sound_status;
	}

	public void setSound_status(String sound_status) {
		this.sound_status = sound_status;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCurrent_latitude() {
		return this.current_latitude;
	}

	public void setCurrent_latitude(String current_latitude) {
		this.current_latitude = current_latitude;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfile_status() {
		return this.profile_status;
	}

	public void setProfile_status(String profile_status) {
		this.profile_status = profile_status;
	}

	public String getBadge() {
		return this.badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getSession_expiry() {
		return this.session_expiry;
	}

	public void setSession_expiry(String session_expiry) {
		this.session_expiry = session_expiry;
	}

	public String getCurrent_longitude() {
		return this.current_longitude;
	}

	public void setCurrent_longitude(String current_longitude) {
		this.current_longitude = current_longitude;
	}

	public String getServiceprovider_id() {
		return this.serviceprovider_id;
	}

	public void setServiceprovider_id(String serviceprovider_id) {
		this.serviceprovider_id = serviceprovider_id;
	}

	public String getWork_exp() {
		return this.work_exp;
	}

	public void setWork_exp(String work_exp) {
		this.work_exp = work_exp;
	}

	public String getStripe_subscribed() {
		return this.stripe_subscribed;
	}

	public void setStripe_subscribed(String stripe_subscribed) {
		this.stripe_subscribed = stripe_subscribed;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCognito_username() {
		return this.cognito_username;
	}

	public void setCognito_username(String cognito_username) {
		this.cognito_username = cognito_username;
	}

	/**
	 * Returns 0 because no value written is a file descriptor; the Parcelable contract uses this
	 * bitmask only to flag such special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes each value except form_submit as a String, in field declaration order. writeString
	 * accepts null and records it so that readString returns null on the other side, which is why
	 * no null checks are needed here. The flags argument goes unused because only Strings are
	 * written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Position matters, not name: company_id is write 1 and read 1, street is write 5 and read
		// 5, and cognito_username is write 46 and read 46. Inserting a write without the matching
		// read at the same index shifts every later value into the wrong field.
		dest.writeString(this.company_id);
		dest.writeString(this.service_provider_country);
		dest.writeString(this.notification_status);
		dest.writeString(this.device_type);
		dest.writeString(this.street);
		dest.writeString(this.state);
		dest.writeString(this.debug_mode);
		dest.writeString(this.stripe_connect_response);
		dest.writeString(this.subscribed);
		dest.writeString(this.type);
		dest.writeString(this.stripe_connect_status);
		dest.writeString(this.password);
		dest.writeString(this.city);
		dest.writeString(this.id);
		dest.writeString(this.appuser_id);
		dest.writeString(this.device_token);
		dest.writeString(this.stripe_connect_account);
		dest.writeString(this.name);
		dest.writeString(this.last_appointment_id);
		dest.writeString(this.profile_pic);
		dest.writeString(this.sess_token);
		dest.writeString(this.added_date);
		dest.writeString(this.booking);
		dest.writeString(this.user_type);
		dest.writeString(this.status);
		dest.writeString(this.zipcode);
		dest.writeString(this.device_id);
		dest.writeString(this.available);
		dest.writeString(this.country_code);
		dest.writeString(this.category_ids);
		dest.writeString(this.country);
		dest.writeString(this.last_login);
		dest.writeString(this.login_status);
		dest.writeString(this.sound_status);
		dest.writeString(this.address);
		dest.writeString(this.current_latitude);
		dest.writeString(this.email);
		dest.writeString(this.profile_status);
		dest.writeString(this.badge);
		dest.writeString(this.session_expiry);
		dest.writeString(this.current_longitude);
		dest.writeString(this.serviceprovider_id);
		dest.writeString(this.work_exp);
		dest.writeString(this.stripe_subscribed);
		dest.writeString(this.mobile);
		// Last write. The Parcel constructor's final read must stay cognito_username to keep the
		// two lists aligned.
		dest.writeString(this.cognito_username);
	}

	/**
	 * Leaves every field null until a setter is called.
	 */
	public Profile_data() {
	}

	/**
	 * Rebuilds an instance by reading the Strings in exactly the order writeToParcel wrote them.
	 * readString has no field names to go by, so it relies purely on position. form_submit is not
	 * read and stays null. Being protected, the constructor is reachable only from this package
	 * and from subclasses, so other code goes through CREATOR.
	 */
	protected Profile_data(Parcel in) {
		this.company_id = in.readString();
		this.service_provider_country = in.readString();
		this.notification_status = in.readString();
		this.device_type = in.readString();
		this.street = in.readString();
		this.state = in.readString();
		this.debug_mode = in.readString();
		this.stripe_connect_response = in.readString();
		this.subscribed = in.readString();
		this.type = in.readString();
		this.stripe_connect_status = in.readString();
		this.password = in.readString();
		this.city = in.readString();
		this.id = in.readString();
		this.appuser_id = in.readString();
		this.device_token = in.readString();
		this.stripe_connect_account = in.readString();
		this.name = in.readString();
		this.last_appointment_id = in.readString();
		this.profile_pic = in.readString();
		this.sess_token = in.readString();
		this.added_date = in.readString();
		this.booking = in.readString();
		this.user_type = in.readString();
		this.status = in.readString();
		this.zipcode = in.readString();
		this.device_id = in.readString();
		this.available = in.readString();
		this.country_code = in.readString();
		this.category_ids = in.readString();
		this.country = in.readString();
		this.last_login = in.readString();
		this.login_status = in.readString();
		this.sound_status = in.readString();
		this.address = in.readString();
		this.current_latitude = in.readString();
		this.email = in.readString();
		this.profile_status = in.readString();
		this.badge = in.readString();
		this.session_expiry = in.readString();
		this.current_longitude = in.readString();
		this.serviceprovider_id = in.readString();
		this.work_exp = in.readString();
		this.stripe_subscribed = in.readString();
		this.mobile = in.readString();
		// Final read, pairing with the 46th write, cognito_username.
		this.cognito_username = in.readString();
	}

	/**
	 * Static field that the Parcelable contract requires under exactly the name CREATOR; the
	 * framework looks it up by reflection when it unparcels a Profile_data, for example from an
	 * Intent extra.
	 */
	public static final Parcelable.Creator<Profile_data> CREATOR = new Parcelable.Creator<Profile_data>() {
		@Override
		public Profile_data createFromParcel(Parcel source) {
			// Delegates to the protected Parcel constructor, which reads from the parcel's current
			// position.
			return new Profile_data(source);
		}

		@Override
		public Profile_data[] newArray(int size) {
			// Allocates an array of nulls of the requested size, which the framework fills when it
			// unparcels a typed array of Profile_data.
			return new Profile_data[size];
		}
	};
}

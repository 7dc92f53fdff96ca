/*
 * Holds the payload of a server response as a set of optional fields: lists of appointments,
 * providers, forms, categories and similar entries, a user profile, other nested objects, and
 * loose String values. Only part of it crosses a Parcel. writeToParcel writes fourteen values, the
 * Parcel constructor reads the same fourteen in the same order, and every other field comes back
 * null on the receiving side. CREATOR connects the framework to that constructor.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import evberia.seeker.model.datamodel.UserProfile;

import java.util.ArrayList;

/**
 * Mutable container without validation. Any field never set stays null, so callers must null-check
 * lists and nested objects before use.
 */
public class ResponseData implements Parcelable {
	/**
	 * Lists are stored and returned by reference, so a caller that changes a list obtained from a
	 * getter changes the one this object holds.
	 */
	private ArrayList<AgencyList> agency;
	private ArrayList<AppointmentData> appointment_list;
	private ArrayList<MapData> providers;
	private ArrayList<Forms> forms;
	private ArrayList<HomeHealthlist> agency_category_list;
	private ArrayList<Servicelist> types_of_services;
	/**
	 * Scalar values are Strings regardless of what they hold; nothing here converts or checks
	 * them.
	 */
	private String distance;
	private String time;
	private UserProfile profile;
	private String session_token;
	private String url;
	private String url_status;
	private String presignedUrl;
	private String address;
	private String lat;
	private String lng;
	private String seeker_id;
	private String ser_chn;
	private String cat_name;
	private String display_name;
	private String rate;
	private String otp;
	private String email_otp;
	private String sms_otp;
	private String sound_status;
	private String page_desc;
	private String creditcard_payment;
	private ArrayList<Subadminlist> subadminlist;
	/**
	 * Parceled along with profile and page, so VehicleType, Page and UserProfile must be
	 * Parcelable for writeParcelable to accept them.
	 */
	private VehicleType vehilce_type;
	private Page page;
	private CustomerCards customer_cards;
	private ArrayList<Categories> categories;
	private ArrayList<RideHistory> appointment;
	private ArrayList<ServiceCategrieslist> routine_visit_options;
	private SaveAgencylist user_profile;
	/**
	 * Although Profile_data is Parcelable, this field is not among the values ResponseData writes,
	 * so it does not survive parceling of this object.
	 */
	private Profile_data profile_data;
	private AppointmentData timer_appointment;
	private System_config system_config;
	private String pub_chn;

	public System_config getSystem_config() {
		return this.system_config;
	}

	public void setSystem_config(System_config system_config) {
		this.system_config = system_config;
	}

	public ArrayList<Subadminlist> getSubadminlist() {
		return this.subadminlist;
	}

	public void setSubadminlist(ArrayList<Subadminlist> subadminlist) {
		this.subadminlist = subadminlist;
	}

	/**
	 * The accessor names differ from the field: getServicelist and setServicelist work on
	 * types_of_services.
	 */
	public ArrayList<Servicelist> getServicelist() {
		return this.types_of_services;
	}

	public void setServicelist(ArrayList<Servicelist> types_of_services) {
		this.types_of_services = types_of_services;
	}

	public AppointmentData getTimer_appointment() {
		return this.timer_appointment;
	}

	public void setTimer_appointment(AppointmentData timer_appointment) {
		this.timer_appointment = timer_appointment;
	}


	public ArrayList<ServiceCategrieslist> getRoutine_visit_options() {
		return this.routine_visit_options;
	}

	public void setRoutine_visit_options(ArrayList<ServiceCategrieslist> routine_visit_options) {
		this.routine_visit_options = routine_visit_options;
	}

	/**
	 * Likewise, getSaveAgencylist and setSaveAgencylist work on the user_profile field, not on
	 * profile.
	 */
	public SaveAgencylist getSaveAgencylist() {
		return this.user_profile;
	}

	public void setSaveAgencylist(SaveAgencylist user_profile) {
		this.user_profile = user_profile;
	}

	public ResponseData() {
	}

	/**
	 * Reads the fourteen values in the order writeToParcel writes them: profile first, then eleven
	 * Strings from session_token to sms_otp, then vehilce_type and page. Lists, the remaining
	 * Strings and the other nested objects are not read and stay null.
	 */
	protected ResponseData(Parcel in) {
		// readParcelable needs a class loader that can find UserProfile, because the parcel
		// records the concrete class name and the object is rebuilt through that class's CREATOR.
		// A null written on the other side reads back as null.
		profile = in.readParcelable(UserProfile.class.getClassLoader());
		session_token = in.readString();
		presignedUrl = in.readString();
		address = in.readString();
		lat = in.readString();
		lng = in.readString();
		seeker_id = in.readString();
		ser_chn = in.readString();
		// pub_chn comes right after ser_chn here and in writeToParcel, although its field is
		// declared last; the order of reads, not of declarations, defines the layout.
		pub_chn = in.readString();
		display_name = in.readString();

		// email_otp follows display_name directly; the blank line above stands for no skipped
		// value.
		email_otp = in.readString();
		sms_otp = in.readString();
		vehilce_type = in.readParcelable(VehicleType.class.getClassLoader());
		page = in.readParcelable(Page.class.getClassLoader());
	}

	/**
	 * Required static CREATOR through which the framework rebuilds a ResponseData from a parcel
	 * positioned at this object's data.
	 */
	public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
		@Override
		public ResponseData createFromParcel(Parcel in) {
			return new ResponseData(in);
		}

		@Override
		public ResponseData[] newArray(int size) {
			return new ResponseData[size];
		}
	};

	/**
	 * Static accessor that returns the same CREATOR instance.
	 */
	public static Parcelable.Creator<ResponseData> getCREATOR() {
		return CREATOR;
	}

	public String getSound_status() {
		return sound_status;
	}

	public void setSound_status(String sound_status) {
		this.sound_status = sound_status;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public ArrayList<AppointmentData> getAppointment_list() {
		return appointment_list;
	}

	public void setAppointment_list(ArrayList<AppointmentData> appointment_list) {
		this.appointment_list = appointment_list;
	}

	public ArrayList<MapData> getProviders() {
		return providers;
	}

	public void setProviders(ArrayList<MapData> providers) {
		this.providers = providers;
	}


	public ArrayList<Forms> getForms() {
		return forms;
	}

	public void setForms(ArrayList<Forms> forms) {
		this.forms = forms;
	}


	public CustomerCards getCustomer_cards() {
		return customer_cards;
	}

	public void setCustomer_cards(CustomerCards customer_cards) {
		this.customer_cards = customer_cards;
	}

	public ArrayList<Categories> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Categories> categories) {
		this.categories = categories;
	}

	public ArrayList<RideHistory> getAppointment() {
		return appointment;
	}

	public void setAppointment(ArrayList<RideHistory> appointment) {
		this.appointment = appointment;
	}

	public Profile_data getProfile_data() {
		return profile_data;
	}

	public void setProfile_data(Profile_data profile_data) {
		this.profile_data = profile_data;
	}

	public String getPage_desc() {
		return page_desc;
	}

	public void setPage_desc(String page_desc) {
		this.page_desc = page_desc;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCreditcard_payment() {
		return creditcard_payment;
	}

	public void setCreditcard_payment(String creditcard_payment) {
		this.creditcard_payment = creditcard_payment;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getEmail_otp() {
		return email_otp;
	}

	public void setEmail_otp(String email_otp) {
		this.email_otp = email_otp;
	}

	public String getSms_otp() {
		return sms_otp;
	}

	public void setSms_otp(String sms_otp) {
		this.sms_otp = sms_otp;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public UserProfile getProfile() {
		return profile;
	}

	public void setProfile(UserProfile profile) {
		this.profile = profile;
	}

	public String getSession_token() {
		return session_token;
	}

	public void setSession_token(String session_token) {
		this.session_token = session_token;
	}

	public String getpresignedUrl() {
		return presignedUrl;
	}

	public void setpresignedUrl(String presignedUrl) {
		this.presignedUrl = presignedUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getSeeker_id() {
		return seeker_id;
	}

	public void setSeeker_id(String seeker_id) {
		this.seeker_id = seeker_id;
	}

	public String getSer_chn() {
		return ser_chn;
	}

	public void setSer_chn(String ser_chn) {
		this.ser_chn = ser_chn;
	}

	public String getPub_chn() {
		return pub_chn;
	}

	public void setPub_chn(String pub_chn) {
		this.pub_chn = pub_chn;
	}

	public VehicleType getVehilce_type() {
		return vehilce_type;
	}

	public void setVehilce_type(VehicleType vehilce_type) {
		this.vehilce_type = vehilce_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl_status() {
		return url_status;
	}

	public void setUrl_status(String url_status) {
		this.url_status = url_status;
	}

	public ArrayList<HomeHealthlist> getAgency_category_list() {
		return agency_category_list;
	}

	public void setAgency_category_list(ArrayList<HomeHealthlist> agency_category_list) {
		this.agency_category_list = agency_category_list;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<AgencyList> getAgency() {
		return agency;
	}

	public void setAgency(ArrayList<AgencyList> agency) {
		this.agency = agency;
	}

	/**
	 * Returns 0 because nothing written is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Passes flags on to the nested writeParcelable calls, so UserProfile, VehicleType and Page
	 * see the same write context. A null nested object is recorded as null and reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads.
		dest.writeParcelable(profile, flags);
		dest.writeString(session_token);
		dest.writeString(presignedUrl);
		dest.writeString(address);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(seeker_id);
		dest.writeString(ser_chn);
		dest.writeString(pub_chn);
		dest.writeString(display_name);
		dest.writeString(email_otp);
		dest.writeString(sms_otp);
		// vehilce_type and page are the 13th and 14th values. Any value added to the layout needs
		// the same index in both this method and the Parcel constructor.
		dest.writeParcelable(vehilce_type, flags);
		dest.writeParcelable(page, flags);
	}
}

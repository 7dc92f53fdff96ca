/*
 * Holds one appointment record as a flat set of String fields with plain getters and setters, and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must move the same fields in the same order, because a Parcel stores bare values with no names,
 * and CREATOR calls that constructor to rebuild a copy. Forty-seven fields make that round trip;
 * the rest are left out, as noted at their declarations. Money, rates, coordinates, counts and
 * times are all kept as text, so any arithmetic or comparison needs the caller to parse them
 * first.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * AppointmentData Model
    **/
public class AppointmentData implements Parcelable {
    /**
     * Declared first but read and written last in the Parcel. Declaration order plays no part in
     * the Parcel layout; only the order of calls in the constructor and in writeToParcel does.
     */
    private String mobile;

    private String name;

    private String lastname;

    /**
     * Not part of the Parcel layout, so a copy built by CREATOR has this as null even if it was
     * set before writing.
     */
    private String profile_pic;

    /**
     * Kept apart from serviceprovider_rating. Neither is written to the Parcel, so both come back
     * null on a rebuilt copy.
     */
    private String rating;

    /**
     * Goes into the Parcel in the thirty-fourth slot, between total_cost and
     * final_provider_amount, not near the top where it is declared.
     */
    private String appointment_id;

    /**
     * Separate from status. Only status goes into the Parcel; this one comes back null on a
     * rebuilt copy.
     */
    private String status_text_value;

    /**
     * Not written to the Parcel, so it is null on a copy from CREATOR.
     */
    private String total_review;

    /**
     * Distinct from serviceprovider_ids. Both are parcelled, ids in slot 32 and this one in slot
     * 40, so they cannot be confused by position.
     */
    private String serviceprovider_id;

    /**
     * Left out of the Parcel, like appointment_date, so it is null after a round trip.
     */
    private String appointment_count;

    private String final_transaction_id;

    private String grouping;

    private String appointment_hour;

    private String final_admin_amount;

    private String send_final_invoice_status;

    private String service_address;

    private String appointment_per_hour_rate;

    private String final_payment_status;

    /**
     * Longitude and latitude are not adjacent in the Parcel. They sit in slots 9 and 12, with
     * amount and grouping between them.
     */
    private String service_longitude;

    /**
     * Text, not a number. A value such as "12.50" must be parsed before use, and a null amount
     * would make Double.parseDouble throw.
     */
    private String amount;

    private String service_latitude;

    private String appointment_start_time;

    private String seeker_id;

    private String seeker_timezone;

    private String cancel_reason;

    private String added_date;

    private String appointment_end_time;

    private String status;

    private String admin_percentage;

    private String complete_datetime;

    private String resend_status;

    private String appointment_datetime;

    private String appointment_country_id;

    private String service_tax_rate;

    private String server_appointment_datetime;

    private String request_description;

    private String category_ids;

    private String category_name;

    private String user_clockin_datetime;

    private String user_clockout_datetime;

    private String serviceprovider_ids;

    private String total_cost;

    private String final_provider_amount;

    private String service_amount;

    private String creditcard_payment;

    private String server_appointment_endtime;

    private String email;

    /**
     * This pair is separate from current_latitude and current_longitude. All four are parcelled,
     * and this pair comes after them in slots 45 and 46.
     */
    private String caregiver_current_lng;

    private String caregiver_current_lat;

    private String current_longitude;

    private String current_latitude;

    private String received_request_serviceprovider;

    public String getAppointment_count() {
        return appointment_count;
    }

    public void setAppointment_count(String appointment_count) {
        this.appointment_count = appointment_count;
    }

    /**
     * Returns a field declared below its accessors. That field is not parcelled, so this returns
     * null on a copy made by CREATOR.
     */
    public String getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    private String appointment_date;

    /**
     * Rebuilds an instance by reading forty-seven strings in exactly the order writeToParcel wrote
     * them. Each readString takes the next value at the Parcel's cursor, whatever field it is
     * assigned to. For example, if one more write were placed before name with no matching read
     * here, name would receive that new value, lastname would get the old name, and every later
     * field would shift by one slot.
     */
    protected AppointmentData(Parcel in) {
        name = in.readString();
        lastname = in.readString();
        appointment_hour = in.readString();
        final_admin_amount = in.readString();
        send_final_invoice_status = in.readString();
        service_address = in.readString();
        appointment_per_hour_rate = in.readString();
        final_payment_status = in.readString();
        service_longitude = in.readString();
        amount = in.readString();
        grouping = in.readString();
        service_latitude = in.readString();
        appointment_start_time = in.readString();
        seeker_id = in.readString();
        seeker_timezone = in.readString();
        cancel_reason = in.readString();
        added_date = in.readString();
        appointment_end_time = in.readString();
        status = in.readString();
        admin_percentage = in.readString();
        complete_datetime = in.readString();
        resend_status = in.readString();
        appointment_datetime = in.readString();
        appointment_country_id = in.readString();
        service_tax_rate = in.readString();
        server_appointment_datetime = in.readString();
        request_description = in.readString();
        category_ids = in.readString();
        category_name = in.readString();
        user_clockin_datetime = in.readString();
        user_clockout_datetime = in.readString();
        serviceprovider_ids = in.readString();
        total_cost = in.readString();
        appointment_id = in.readString();
        final_provider_amount = in.readString();
        service_amount = in.readString();
        creditcard_payment = in.readString();
        final_transaction_id = in.readString();
        received_request_serviceprovider = in.readString();
        serviceprovider_id = in.readString();
        server_appointment_endtime = in.readString();
        current_latitude = in.readString();
        email = in.readString();
        current_longitude = in.readString();
        caregiver_current_lat = in.readString();
        caregiver_current_lng = in.readString();
        // Last read, matching the final writeString, so the cursor ends just past this object's
        // data.
        mobile = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<AppointmentData> CREATOR = new Creator<AppointmentData>() {
        @Override
        public AppointmentData createFromParcel(Parcel in) {
            // Each call builds a new instance from the Parcel's current position and advances the
            // cursor past all forty-seven values.
            return new AppointmentData(in);
        }

        @Override
        public AppointmentData[] newArray(int size) {
            // Returns an array whose slots are all null, e.g. size 3 gives three nulls. Nothing is
            // read from the Parcel here.
            return new AppointmentData[size];
        }
    };

    /**
     * Returns the same shared CREATOR object on every call.
     */
    public static Creator<AppointmentData> getCREATOR() {
        return CREATOR;
    }

    public String getTotal_review() {
        return total_review;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getServiceprovider_rating() {
        return serviceprovider_rating;
    }

    public void setServiceprovider_rating(String serviceprovider_rating) {
        this.serviceprovider_rating = serviceprovider_rating;
    }

    /**
     * Not in the Parcel layout; null on any copy rebuilt through CREATOR.
     */
    private String serviceprovider_rating;

    public String getStatus_text_value() {
        return status_text_value;
    }

    public void setStatus_text_value(String status_text_value) {
        this.status_text_value = status_text_value;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public AppointmentData() {
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }




    public String getCurrent_latitude() {
        return current_latitude;
    }

    public void setCurrent_latitude(String current_latitude) {
        this.current_latitude = current_latitude;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrent_longitude() {
        return current_longitude;
    }

    public void setCurrent_longitude(String current_longitude) {
        this.current_longitude = current_longitude;
    }

    public String getCaregiver_current_lat() {
        return caregiver_current_lat;
    }

    public void setCaregiver_current_lat(String caregiver_current_lat) {
        this.caregiver_current_lat = caregiver_current_lat;
    }

    public String getCaregiver_current_lng() {
        return caregiver_current_lng;
    }

    public void setCaregiver_current_lng(String caregiver_current_lng) {
        this.caregiver_current_lng = caregiver_current_lng;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppointment_hour() {
        return appointment_hour;
    }

    public void setAppointment_hour(String appointment_hour) {
        this.appointment_hour = appointment_hour;
    }

    public String getFinal_admin_amount() {
        return final_admin_amount;
    }

    public void setFinal_admin_amount(String final_admin_amount) {
        this.final_admin_amount = final_admin_amount;
    }

    public String getSend_final_invoice_status() {
        return send_final_invoice_status;
    }

    public void setSend_final_invoice_status(String send_final_invoice_status) {
        this.send_final_invoice_status = send_final_invoice_status;
    }

    public String getService_address() {
        return service_address;
    }

    public void setService_address(String service_address) {
        this.service_address = service_address;
    }

    public String getAppointment_per_hour_rate() {
        return appointment_per_hour_rate;
    }

    public void setAppointment_per_hour_rate(String appointment_per_hour_rate) {
        this.appointment_per_hour_rate = appointment_per_hour_rate;
    }

    public String getFinal_payment_status() {
        return final_payment_status;
    }

    public void setFinal_payment_status(String final_payment_status) {
        this.final_payment_status = final_payment_status;
    }

    public String getService_longitude() {
        return service_longitude;
    }

    public void setService_longitude(String service_longitude) {
        this.service_longitude = service_longitude;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public String getService_latitude() {
        return service_latitude;
    }

    public void setService_latitude(String service_latitude) {
        this.service_latitude = service_latitude;
    }

    public String getAppointment_start_time() {
        return appointment_start_time;
    }

    public void setAppointment_start_time(String appointment_start_time) {
        this.appointment_start_time = appointment_start_time;
    }

    public String getSeeker_id() {
        return seeker_id;
    }

    public void setSeeker_id(String seeker_id) {
        this.seeker_id = seeker_id;
    }

    public String getSeeker_timezone() {
        return seeker_timezone;
    }

    public void setSeeker_timezone(String seeker_timezone) {
        this.seeker_timezone = seeker_timezone;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getAppointment_end_time() {
        return appointment_end_time;
    }

    public void setAppointment_end_time(String appointment_end_time) {
        this.appointment_end_time = appointment_end_time;
    }

    /**
     * Holds the value that is parcelled in slot 19. status_text_value has its own accessors and is
     * not parcelled.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getAdmin_percentage() {
        return admin_percentage;
    }

    public void setAdmin_percentage(String admin_percentage) {
        this.admin_percentage = admin_percentage;
    }

    public String getComplete_datetime() {
        return complete_datetime;
    }

    public void setComplete_datetime(String complete_datetime) {
        this.complete_datetime = complete_datetime;
    }

    public String getResend_status() {
        return resend_status;
    }

    public void setResend_status(String resend_status) {
        this.resend_status = resend_status;
    }

    public String getAppointment_datetime() {
        return appointment_datetime;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public String getAppointment_country_id() {
        return appointment_country_id;
    }

    public void setAppointment_country_id(String appointment_country_id) {
        this.appointment_country_id = appointment_country_id;
    }

    public String getService_tax_rate() {
        return service_tax_rate;
    }

    public void setService_tax_rate(String service_tax_rate) {
        this.service_tax_rate = service_tax_rate;
    }

    public String getServer_appointment_datetime() {
        return server_appointment_datetime;
    }

    public void setServer_appointment_datetime(String server_appointment_datetime) {
        this.server_appointment_datetime = server_appointment_datetime;
    }

    public String getRequest_description() {
        return request_description;
    }

    public void setRequest_description(String request_description) {
        this.request_description = request_description;
    }

    public String getCategory_ids() {
        return category_ids;
    }

    public void setCategory_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUser_clockin_datetime() {
        return user_clockin_datetime;
    }

    public void setUser_clockin_datetime(String user_clockin_datetime) {
        this.user_clockin_datetime = user_clockin_datetime;
    }

    public String getUser_clockout_datetime() {
        return user_clockout_datetime;
    }

    public void setUser_clockout_datetime(String user_clockout_datetime) {
        this.user_clockout_datetime = user_clockout_datetime;
    }

    public String getServiceprovider_ids() {
        return serviceprovider_ids;
    }

    public void setServiceprovider_ids(String serviceprovider_ids) {
        this.serviceprovider_ids = serviceprovider_ids;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }



    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public String getFinal_provider_amount() {
        return final_provider_amount;
    }

    public void setFinal_provider_amount(String final_provider_amount) {
        this.final_provider_amount = final_provider_amount;
    }

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    public String getCreditcard_payment() {
        return creditcard_payment;
    }

    public void setCreditcard_payment(String creditcard_payment) {
        this.creditcard_payment = creditcard_payment;
    }

    public String getFinal_transaction_id() {
        return final_transaction_id;
    }

    public void setFinal_transaction_id(String final_transaction_id) {
        this.final_transaction_id = final_transaction_id;
    }

    public String getReceived_request_serviceprovider() {
        return received_request_serviceprovider;
    }

    public void setReceived_request_serviceprovider(String received_request_serviceprovider) {
        this.received_request_serviceprovider = received_request_serviceprovider;
    }

    public String getServiceprovider_id() {
        return serviceprovider_id;
    }

    public void setServiceprovider_id(String serviceprovider_id) {
        this.serviceprovider_id = serviceprovider_id;
    }

    public String getServer_appointment_endtime() {
        return server_appointment_endtime;
    }

    public void setServer_appointment_endtime(String server_appointment_endtime) {
        this.server_appointment_endtime = server_appointment_endtime;
    }

    /**
     * Writes the same forty-seven fields, in the same order, that the Parcel constructor reads.
     * The flags argument is not used. Any new field needs a write here and a read at the same
     * position in the constructor, or every value after it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset fields survive
        // the round trip as null rather than as empty text.
        dest.writeString(name);
        dest.writeString(lastname);
        dest.writeString(appointment_hour);
        dest.writeString(final_admin_amount);
        dest.writeString(send_final_invoice_status);
        dest.writeString(service_address);
        dest.writeString(appointment_per_hour_rate);
        dest.writeString(final_payment_status);
        dest.writeString(service_longitude);
        dest.writeString(amount);
        dest.writeString(grouping);
        dest.writeString(service_latitude);
        dest.writeString(appointment_start_time);
        dest.writeString(seeker_id);
        dest.writeString(seeker_timezone);
        dest.writeString(cancel_reason);
        dest.writeString(added_date);
        dest.writeString(appointment_end_time);
        dest.writeString(status);
        dest.writeString(admin_percentage);
        dest.writeString(complete_datetime);
        dest.writeString(resend_status);
        dest.writeString(appointment_datetime);
        dest.writeString(appointment_country_id);
        dest.writeString(service_tax_rate);
        dest.writeString(server_appointment_datetime);
        dest.writeString(request_description);
        dest.writeString(category_ids);
        dest.writeString(category_name);
        dest.writeString(user_clockin_datetime);
        dest.writeString(user_clockout_datetime);
        dest.writeString(serviceprovider_ids);
        dest.writeString(total_cost);
        dest.writeString(appointment_id);
        dest.writeString(final_provider_amount);
        dest.writeString(service_amount);
        dest.writeString(creditcard_payment);
        dest.writeString(final_transaction_id);
        dest.writeString(received_request_serviceprovider);
        dest.writeString(serviceprovider_id);
        dest.writeString(server_appointment_endtime);
        // current_latitude and current_longitude are separated by email here and in the
        // constructor. Moving one of these three lines on only one side would swap a coordinate
        // with the email value.
        dest.writeString(current_latitude);
        dest.writeString(email);
        dest.writeString(current_longitude);
        dest.writeString(caregiver_current_lat);
        dest.writeString(caregiver_current_lng);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written, with no file descriptors among them.
        return 0;
    }
}

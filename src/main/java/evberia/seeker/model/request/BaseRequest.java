/*
 * Base of every request body. The flag constructor copies stored values out of the preferences
 * once, when the object is built, and the setters add whatever optional fields an endpoint needs.
 * Subclasses choose the flags in their super call. The same fields are shared by all requests, so
 * a setter that one endpoint uses is simply left unset by the others.
 */
package evberia.seeker.model.request;

import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

/***
 * Common request body. The four flags pick which stored values go with the request:
 * device (device id, type and push token), session (session token), location (latitude,
 * longitude) and user (seeker id). Fields left null are not sent.
 */
public class BaseRequest {
    private String device_id;
    private String device_type;
    private String device_token;
    private String session_token;
    private String latitude;
    private String longitude;
    private String seeker_id;

    private String category_id;
    private String search;
    private String date_value;
    private String admin_id;
    private String is_all_need;
    private String time_zone;
    private String current_date_time;
    private String is_payment_page;
    private String seeker_timezone;
    /**
     * Separate from latitude and longitude: these two are numeric and only setLat and setLng fill
     * them, never the location flag.
     */
    private Double lat;
    private Double lng;
    private String page;
    private String agency_category_id;
    /**
     * A second and third coordinate pair, kept as text and filled only by their setters.
     */
    private String lat1;
    private String long1;
    private String lat2;
    private String long2;
    private String app_appointment_id;

    /**
     * Leaves every field null, so no stored device, session, location or seeker value goes with
     * the request.
     */
    public BaseRequest() {
    }

    public BaseRequest(boolean device, boolean session, boolean location, boolean user) {
        // The values are read only here, so a request built before login or before a token change
        // keeps the old values. Build it just before sending.
        EvbeRiaPreferencesManager preferences = EvbeRiaPreferencesManager.getInstance();
        if (device) {
            device_id = preferences.getDeviceID();
            // 1 = android
            device_type = "1";
            device_token = preferences.getDeviceToken();
        }
        if (session) {
            session_token = preferences.getSessionToken();
        }
        if (location) {
            latitude = preferences.getLat();
            longitude = preferences.getLong();
        }
        if (user) {
            // Unlike the other stored values, the seeker id is turned into text, so this field is
            // never null when the user flag is set.
            seeker_id = String.valueOf(preferences.getSeeker_id());
        }
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setDate_value(String date_value) {
        this.date_value = date_value;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setIs_all_need(String is_all_need) {
        this.is_all_need = is_all_need;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setCurrent_date_time(String current_date_time) {
        this.current_date_time = current_date_time;
    }

    public void setIs_payment_page(String is_payment_page) {
        this.is_payment_page = is_payment_page;
    }

    public void setSeeker_timezone(String seeker_timezone) {
        this.seeker_timezone = seeker_timezone;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setAgency_category_id(String agency_category_id) {
        this.agency_category_id = agency_category_id;
    }

    public void setLat1(String lat1) {
        this.lat1 = lat1;
    }

    public void setLong1(String long1) {
        this.long1 = long1;
    }

    public void setLat2(String lat2) {
        this.lat2 = lat2;
    }

    public void setLong2(String long2) {
        this.long2 = long2;
    }

    public void setApp_appointment_id(String app_appointment_id) {
        this.app_appointment_id = app_appointment_id;
    }
}

/*
 * Keeps the signed-in user's profile, session and device data in the app's private preferences
 * file "evberia_pref" behind a single shared instance. Each getter and setter reads or writes one
 * value through the typed helpers in BasePreferences, using a key from the nested Keys interface
 * and returning a fixed default when nothing is stored. Most setters log the value through
 * LogManager before writing it. getUserDetail and setUserDetail move a UserProfile in and out of
 * these keys, and logoutUser removes a subset of them in one batch.
 */
package evberia.seeker.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import evberia.seeker.EvbeRiaSeekerApp;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.datamodel.UserProfile;

public class EvbeRiaPreferencesManager extends BasePreferences {

    public static final String TAG = "EvbeRiaPreferencesManager";
    /**
     * MODE_PRIVATE limits the file to this app; the mode and name must stay the same or earlier
     * saved values are no longer read.
     */
    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String SHARED_PREF_NAME = "evberia_pref";
    /**
     * The shared instance is created on first use by getInstance, and nothing in this class resets
     * it.
     */
    private static EvbeRiaPreferencesManager mInstance;

    /**
     * Private, so instances come only from getInstance; it opens the file through the application
     * object returned by EvbeRiaSeekerApp.getInstance().
     */
    private EvbeRiaPreferencesManager() {
        super(EvbeRiaSeekerApp.getInstance().getSharedPreferences(SHARED_PREF_NAME,
                PRIVATE_MODE));
    }

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static EvbeRiaPreferencesManager getInstance() {
        if (mInstance == null) {
            synchronized (EvbeRiaPreferencesManager.class) {
                if (mInstance == null) {
                    mInstance = new EvbeRiaPreferencesManager();
                }
            }
        }
        return mInstance;
    }

    public void setDeviceId(String id) {
        setString(Keys.DEVICE_ID, id);

    }

    public String getDeviceID() {
        // A null default lets callers tell "never stored" apart from an empty string, unlike the
        // profile strings below, which default to "".
        return getString(Keys.DEVICE_ID, null);
    }

    public String getDeviceToken() {
        return getString(Keys.DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        LogManager.d(TAG, "save device token value: " + deviceToken);
        setString(Keys.DEVICE_TOKEN, deviceToken);

    }

    public String getSessionToken() {
        return getString(Keys.SESSION_TOKEN, null);
    }

    public void setSessionToken(String sessionToken) {
        LogManager.d(TAG, "save session token");
        setString(Keys.SESSION_TOKEN, sessionToken);
    }

    public long getUserId() {
        // 0 is returned when no user id has been stored.
        return getLong(Keys.USER_ID, 0);
    }

    public void setUserId(long userId) {
        LogManager.d(TAG, "save user id value: " + userId);
        setLong(Keys.USER_ID, userId);
    }

    public String getEmail() {
        return getString(Keys.EMAIL, "");
    }

    public void setEmail(String email) {
        LogManager.d(TAG, "save email value: " + email);
        setString(Keys.EMAIL, email);
    }

    public String getAdminID() {
        return getString(Keys.ADMIN_ID, "");
    }

    public void setAdminID(String adminID) {
        LogManager.d(TAG, "save email value: " + adminID);
        setString(Keys.ADMIN_ID, adminID);
    }

    public String getDisplayName() {
        return getString(Keys.DISPLAY_NAME, "");
    }

    public void setDisplayName(String name) {
        LogManager.d(TAG, "save email value: " + name);
        setString(Keys.DISPLAY_NAME, name);
    }


    public String getClientId() {
        return getString(Keys.CLIENT_ID, "");
    }

    public void setClientId(String id) {
        LogManager.d(TAG, "SET_CLIENT ID: " + id);
        setString(Keys.CLIENT_ID, id);
    }

    public String getPublicKey() {
        return getString(Keys.PUBLIC_KEY, "");
    }

    public void setPublicKey(String publicKey) {
        LogManager.d(TAG, "public key: " + publicKey);
        setString(Keys.PUBLIC_KEY, publicKey);
    }

    public String getDisplayNameKey() {
        return getString(Keys.DISPLAY_NAME_KEY, "");
    }

    public void setDisplayNameKey(String id) {
        LogManager.d(TAG, "display key: " + id);
        setString(Keys.DISPLAY_NAME_KEY, id);
    }

    public String getName() {
        // "USER" is returned until a name is saved, and getLast_Name uses the same default.
        return getString(Keys.NAME, "USER");
    }

    public void setName(String name) {
        LogManager.d(TAG, "save name value: " + name);
        setString(Keys.NAME, name);
    }

    public String getLast_Name() {
        return getString(Keys.LAST_NAME, "USER");
    }

    public void setLast_Name(String name) {
        LogManager.d(TAG, "save name value: " + name);
        setString(Keys.LAST_NAME, name);
    }

    public long getSeeker_id() {
        return getLong(Keys.SEEKER_ID, 0);
    }

    public void setSeeker_id(long seekerid) {
        LogManager.d(TAG, "save user id value: " + seekerid);
        setLong(Keys.SEEKER_ID, seekerid);
    }

    public long getMobileNumber() {
        return getLong(Keys.MOBILE_NO, 0);
    }

    public void setMobileNumber(long mobileNumber) {
        LogManager.d(TAG, "save mobile number  value: " + mobileNumber);
        setLong(Keys.MOBILE_NO, mobileNumber);
    }

    /**
     * False until setLogin(true) or setUserDetail runs; logoutUser removes the key, so this
     * returns false again afterwards.
     */
    public boolean isLogin() {
        return getBoolean(Keys.IS_LOGIN, false);
    }

    public void setLogin(Boolean status) {
        LogManager.d(TAG, "save login status value: " + status);
        setBoolean(Keys.IS_LOGIN, status);
    }

    public boolean isSound() {
        return getBoolean(Keys.IS_SOUND, false);
    }

    public void setSound(Boolean status) {
        LogManager.d(TAG, "save sound status value: " + status);
        setBoolean(Keys.IS_SOUND, status);
    }

    public String getProfileUrl() {
        return getString(Keys.PROFILE_URL, "");
    }

    public void setProfileUrl(String url) {
        LogManager.d(TAG, "save profile pic url value: " + url);
        setString(Keys.PROFILE_URL, url);
    }

    public String getPubnub_publishchn() {
        return getString(Keys.PUBNUB_PUBLISH, "");

    }

    public void setPubnub_publishchn(String text) {
        LogManager.d(TAG, "save Pubnub_publishchn value: " + text);
        setString(Keys.PUBNUB_PUBLISH, text);
    }

    public String getPubnub_subcribechn() {
        // The default is the literal text "PUBNUB_SUBSCRIBE", not "", so an isEmpty check cannot
        // detect a missing channel.
        return getString(Keys.PUBNUB_SUBSCRIBE, "PUBNUB_SUBSCRIBE");

    }

    public void setPubnub_subcribechn(String text) {
        LogManager.d(TAG, "save Pubnub_subcribechn value: " + text);
        setString(Keys.PUBNUB_SUBSCRIBE, text);
    }

    public String getLat() {
        // Latitude is kept as text; the default "lat" is not numeric, so passing an unset value to
        // Double.parseDouble throws NumberFormatException.
        return getString(Keys.LATITUDE, "lat");

    }

    public void setlat(String text) {
        LogManager.d(TAG, "save lat value: " + text);
        setString(Keys.LATITUDE, text);
    }

    /**
     * This no-argument getLong returns the longitude text and defaults to "lng"; it overloads the
     * inherited getLong(key, default), which returns a long and is used by the numeric getters.
     */
    public String getLong() {
        return getString(Keys.LONGITUDE, "lng");

    }

    public void setlong(String text) {
        LogManager.d(TAG, "save lng value: " + text);
        setString(Keys.LONGITUDE, text);
    }

    /**
     * Builds a new UserProfile on each call from the stored values, with the customer id taken
     * from the stored user id; fields not kept here keep UserProfile's own defaults.
     */
    public UserProfile getUserDetail() {
        UserProfile userProfile = new UserProfile();
        userProfile.setEmail(getEmail());
        userProfile.setCustomer_id(getUserId());
        userProfile.setMobile(getMobileNumber());
        userProfile.setProfile_pic(getProfileUrl());
        userProfile.setName(getName());
        userProfile.setLast_name(getLast_Name());
        userProfile.setSeeker_id(getSeeker_id());
        return userProfile;
    }

    /**
     * profile must be non-null; each field goes through its own setter, so each is a separate
     * write, and the login flag is set to true last.
     */
    public void setUserDetail(UserProfile profile) {
        setUserId(profile.getSeeker_id());
        setSeeker_id(profile.getSeeker_id());
        setEmail(profile.getEmail());
        setName(profile.getName());
        setLast_Name(profile.getLast_name());
        setMobileNumber(profile.getMobile());
        setProfileUrl(profile.getProfile_pic());
        setLogin(true);
    }

    /**
     * All removals share one editor and a single apply, which updates the in-memory values at once
     * and writes to disk in the background. Keys not listed, such as device id, device token and
     * client id, stay stored after logout.
     */
    public void logoutUser() {
        SharedPreferences.Editor editor = getPref().edit();
        editor.remove(Keys.SESSION_TOKEN);
        editor.remove(Keys.EMAIL);
        editor.remove(Keys.IS_LOGIN);
        editor.remove(Keys.USER_ID);
        editor.remove(Keys.MOBILE_NO);
        editor.remove(Keys.NAME);
        editor.remove(Keys.PROFILE_URL);
        editor.apply();
    }


    public String getLoginData() {
        return getString(Keys.LOGIN_DATA, "");
    }

    public void setLoginData(String loginData) {
        setString(Keys.LOGIN_DATA, loginData);
    }

    /**
     * The string values are the keys in the file, so changing one leaves data saved under the old
     * key unread. DISPLAY_NAME is stored under "display_name_val" and DISPLAY_NAME_KEY under
     * "display_name".
     */
    private interface Keys {
        String USER_ID = "user_id";
        String SEEKER_ID = "seeker_id";

        String EMAIL = "email";
        String NAME = "name";
        String LAST_NAME = "lastname";
        String GENDER = "gender";
        String IS_SOUND = "is_sound";
        String MOBILE_NO = "mobile_number";
        String DEVICE_ID = "device_id";
        String DEVICE_TOKEN = "device_token";
        String IS_LOGIN = "is_login";
        String SESSION_TOKEN = "session_token";
        String PROFILE_URL = "profile_url";
        String ADMIN_ID = "admin_id";
        String DISPLAY_NAME = "display_name_val";
        String PUBLIC_KEY = "public_key";
        String PUBNUB_PUBLISH = "publish";
        String PUBNUB_SUBSCRIBE = "subscribe";
        String DISPLAY_NAME_KEY = "display_name";
        String CLIENT_ID = "client_id";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String DEVICE_TYPE = "device_type";
        String LOGIN_DATA = "login_data";

    }

}

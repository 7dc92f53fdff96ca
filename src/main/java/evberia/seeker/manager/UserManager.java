/*
 * Keeps the signed-in user's profile and login flag by handing every call to the preferences
 * singleton. UserManager holds no state of its own besides its one eagerly created instance, so
 * the values outlive the process and every caller sees the same stored copy.
 */
package evberia.seeker.manager;

import evberia.seeker.model.datamodel.UserProfile;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

/**
 * The signed-in user, kept in the app's preferences.
 */
public class UserManager {

    private static final UserManager mInstance = new UserManager();

    public static UserManager getInstance() {
        return mInstance;
    }

    public UserProfile getUser() {
        // Each call reads the profile from the preferences again; this class keeps no copy.
        return EvbeRiaPreferencesManager.getInstance().getUserDetail();
    }

    public void setUser(UserProfile profile) {
        EvbeRiaPreferencesManager.getInstance().setUserDetail(profile);
    }

    public void setLogin(boolean login) {
        EvbeRiaPreferencesManager.getInstance().setLogin(login);
    }

    public void logout() {
        EvbeRiaPreferencesManager.getInstance().logoutUser();
    }
}

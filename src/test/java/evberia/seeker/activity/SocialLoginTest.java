package evberia.seeker.activity;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.manager.UserManager;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import com.facebook.login.FacebookSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with the Facebook and Google buttons of the login screen.
 */
public class SocialLoginTest extends TestSupport {

    /**
     * The Facebook button makes an account from the Facebook identity and opens the home screen.
     */
    @Test
    public void facebookLoginOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_facebook).performClick();
        // The home screen must be the next activity started; only after that is the stored login
        // awaited and the user read.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        waitFor(() -> EvbeRiaPreferencesManager.getInstance().isLogin());
        // The account is made from the Facebook identity, so its email begins with "facebook.".
        assertTrue(UserManager.getInstance().getUser().getEmail().startsWith("facebook."));
        assertTrue(login.isFinishing());
    }

    /**
     * The Google button does the same with the Google identity.
     */
    @Test
    public void googleLoginOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_gplus).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        waitFor(() -> EvbeRiaPreferencesManager.getInstance().isLogin());
        assertEquals("Google", UserManager.getInstance().getUser().getName());
    }

    /**
     * When the server refuses (the email belongs to an account linked to another Facebook
     * account), its message shows and the user stays on the login screen.
     */
    @Test
    public void refusedSocialLoginShowsServerMessage() {
        // The Facebook identity's email is first registered under another social id, new on each
        // run through nanoTime, so the app's Facebook login below finds that email already linked.
        String email = FacebookSignIn.signIn(RuntimeEnvironment.getApplication()).getEmail();
        post("https://admin.appserver.example/seeker/api/thirdpartysignupseeker", "{\"social_id\":\"other"
                + System.nanoTime() + "\",\"social_type\":\"1\",\"email\":\"" + email + "\",\"name\":\"Other\"}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_facebook).performClick();
        assertEquals("This email is linked to another Facebook account", dialogMessage(null));
        // The screen is not finishing and no login is stored: the refusal keeps the user on the
        // login screen.
        assertTrue(!login.isFinishing() && !EvbeRiaPreferencesManager.getInstance().isLogin());
    }
}

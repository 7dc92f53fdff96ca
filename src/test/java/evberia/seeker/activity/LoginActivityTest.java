/*
 * Each test builds a fresh LoginActivity with setup(), taps its views and drains the main looper
 * before checking the latest toast or a field's state. The first test also renders the whole
 * window to a PNG through saveScreen, which the other tests do not need. The fixed qualifiers give
 * every activity the same 360 by 740 dp screen.
 */
package evberia.seeker.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import evberia.seeker.R;
import evberia.seeker.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes drawing onto a Canvas produce real pixels, so the PNG written by
 * saveScreen shows the screen as it is laid out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LoginActivityTest extends TestSupport {

    /**
     * The app starts at the login screen (its picture is left in target/screens/login.png), and a
     * login tap with an empty email shows the screen's own message.
     */
    @Test
    public void startsAtLoginAndChecksEmptyEmail() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        saveScreen(root, "login");

        activity.findViewById(R.id.loginbutton).performClick();
        // The click's toast may be posted to the main looper, so it is drained before the latest
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The email/mobile switch shows the mobile field in place of the email field, and a login tap
     * with a mobile number but no password asks for the password.
     */
    @Test
    public void mobileLoginNeedsNumberThenPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to mobile login is expected to hide the email wrapper and show the mobile row
        // in its place, which the next two checks confirm.
        activity.findViewById(R.id.radio_mobile).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mobile_no).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.usernameWrapper).getVisibility());

        activity.findViewById(R.id.loginbutton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.mobile_valid), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_mobile_number)).setText("5550100");
        activity.findViewById(R.id.loginbutton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The show/hide toggle reveals the password and hides it again.
     */
    @Test
    public void showTogglesPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.password_edittext);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        activity.findViewById(R.id.txt_show).performClick();
        ShadowLooper.idleMainLooper();
        // One tap switches the field to showing plain text, and a second tap restores the masking.
        assertTrue(password.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        activity.findViewById(R.id.txt_show).performClick();
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    static void saveScreen(View root, String name) throws Exception {
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out, which setup() together with the configured screen size provides.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, which is harmless here; if it
        // cannot be made, the FileOutputStream below fails instead.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package evberia.seeker.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.OTPActivity;
import evberia.seeker.dialogfragment.CoronavirusDialogFragment;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.datamodel.UserProfile;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.webservices.URLConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen (EditProfileFragment, an activity) opened from the drawer header: editing the
 * profile with a new photo, and uploading document images and videos to S3 and uploadfiles.
 */
public class EditProfileTest extends TestSupport {

    /** A 2x2 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4oaEBRAwQCgAhLgRhHuBtwgAAAABJRU5ErkJggg==");
    /**
     * The same password is used for signup here and for every later login in logIn.
     */
    private static final String USER_PASSWORD = "Secret@123";

    private String email;
    private String mobile;

    /** A new user of its own for each test, registered through signupseeker. */
    @Before
    public void newUser() {
        // Granted up front so the camera and library picks reach their intents without a
        // permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Gives each test its own email and mobile. %07d pads to seven digits, so unique 42 gives
        // the mobile "3800000042".
        long unique = System.nanoTime() % 10000000L;
        email = "edit" + unique + "@example.com";
        mobile = String.format("380%07d", unique);
        // The template has two slots: request_type, and an optional fragment that starts with a
        // comma. An empty second argument still leaves valid JSON.
        String form = "{\"name\":\"Ann\",\"lastname\":\"Lee\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\",\"password\":\"" + USER_PASSWORD + "\",\"country_code\":\"+1\",\"request_type\":\"%s\"%s}";
        // Request type 3 returns both OTPs in response_data. Request type 5 sends them back to
        // finish the signup.
        JsonObject otps = api("signupseeker", String.format(form, "3", "")).getAsJsonObject("response_data");
        api("signupseeker", String.format(form, "5", ",\"sms_otp\":\"" + otps.get("sms_otp").getAsString()
                + "\",\"email_otp\":\"" + otps.get("email_otp").getAsString() + "\""));
    }

    /**
     * Names, mobile and a photo picked and cropped are saved: the screen says so, the drawer
     * header shows the new name and photo, and the next login (by the new mobile) returns them.
     */
    @Test
    public void editProfileWithNewPhoto() throws Exception {
        EditProfileFragment screen = openProfile();
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.edt_name)).getText().toString());
        screen.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Annabel");
        ((EditText) screen.findViewById(R.id.edt_lastName)).setText("Leigh");
        // Same length and last seven digits, new prefix, so it differs from the registered number:
        // "3800000042" becomes "3811000042"... rather "3810000042".
        String newMobile = "381" + mobile.substring(3);
        ((EditText) screen.findViewById(R.id.edt_mobile_number)).setText(newMobile);

        screen.findViewById(R.id.img_userimage).performClick();
        AlertDialog choose = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
        // List item 1 is the library. Item 0 is the camera, as in profilePhotoFromCamera.
        choose.getListView().performItemClick(null, 1, 1);
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("picked.png")));
        Intent crop = nextStarted(screen);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop's output file already holds the picked bytes unchanged. The crop result below
        // just hands the same URI back.
        assertArrayEquals(PNG, Files.readAllBytes(new File(cropped.getPath()).toPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        ShadowLooper.idleMainLooper();
        // Taken before saving so the wait below can tell the new picture name from the old one.
        String oldPicture = UserManager.getInstance().getUser().getProfile_pic();
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Profile update successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The profile is stored field by field after the success event; the picture comes after the mobile.
        UserProfile saved = waitFor(() -> Long.parseLong(newMobile) == UserManager.getInstance().getUser().getMobile()
                && !oldPicture.equals(UserManager.getInstance().getUser().getProfile_pic())
                ? UserManager.getInstance().getUser() : null);
        assertEquals("Annabel", saved.getName());
        // The stored picture name is relative to APP_IMAGE_URL. Fetching it checks that the server
        // kept the same bytes.
        assertArrayEquals(PNG, fetch(URLConstant.APP_IMAGE_URL + saved.getProfile_pic()));

        screen.findViewById(R.id.iv_back).performClick();
        // Back starts a new MainActivity rather than returning to one, so the drawer header is
        // built afresh from this intent.
        Intent back = started(screen, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("Annabel Leigh", ((TextView) main.findViewById(R.id.txt_username)).getText().toString());
        ImageView photo = main.findViewById(R.id.img_user);
        waitFor(() -> photo.getDrawable() instanceof RoundedBitmapDrawable);

        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        // Row 9 is logout. findViewHolderForAdapterPosition returns null for rows not laid out,
        // hence the scroll and idle first.
        menu.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(9).itemView.performClick();
        AlertDialog logout = dialogWith(main.getString(R.string.doyouwantlogout));
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(main, LoginActivity.class);
        // Logging in before the preference reads logged out could race the logout.
        waitFor(() -> !EvbeRiaPreferencesManager.getInstance().isLogin());
        // Logs in by the new mobile, which succeeds only if the server kept the change.
        logIn(newMobile, true);
        UserProfile relogged = UserManager.getInstance().getUser();
        assertEquals("Annabel", relogged.getName());
        assertEquals("Leigh", relogged.getLast_name());
        assertEquals(saved.getProfile_pic(), relogged.getProfile_pic());
    }

    /** A photo taken with the camera goes through the same crop and is saved with the profile. */
    @Test
    public void profilePhotoFromCamera() throws Exception {
        EditProfileFragment screen = openProfile();
        screen.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.img_userimage).performClick();
        ((AlertDialog) waitFor(ShadowDialog::getLatestDialog)).getListView().performItemClick(null, 0, 0);
        Intent capture = nextStarted(screen);
        // The capture intent names the file for the photo. The test writes the PNG there itself,
        // then returns RESULT_OK with no data.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), PNG);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = nextStarted(screen);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, (Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_save).performClick();
        // A new user starts with an empty profile_pic, so a non-empty one means the save was
        // stored.
        UserProfile saved = waitFor(() -> UserManager.getInstance().getUser().getProfile_pic().isEmpty()
                ? null : UserManager.getInstance().getUser());
        assertArrayEquals(PNG, fetch(URLConstant.APP_IMAGE_URL + saved.getProfile_pic()));
    }

    /**
     * A document image from the library, named in the file-name dialog, is stored in S3 under the
     * user's folder and recorded by uploadfiles with its S3 key; the screen says it was uploaded.
     */
    @Test
    public void uploadDocumentImageFromLibrary() throws Exception {
        EditProfileFragment screen = openProfile();
        Intent pick = chooseInSheet(screen, R.id.view_phoneLibrary);
        assertEquals("image/*", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("document.png")));
        Dialog before = nameFile("insurance card");
        assertEquals(screen.getString(R.string.img_uploaded), dialogMessage(before));

        JsonObject upload = lastUpload();
        // The typed name is kept with its spaces, and ".jpg" is appended.
        assertEquals("insurance card.jpg", upload.get("file_name").getAsString());
        String key = upload.get("s3_url").getAsString();
        // The key is "seeker_", the seeker id, "/", then eight digits, an underscore and six
        // digits, ending ".jpg".
        assertTrue(key, key.matches("seeker_" + UserManager.getInstance().getUser().getSeeker_id() + "/\\d{8}_\\d{6}\\.jpg"));
        assertArrayEquals(PNG, stored(key));
    }

    /** A video from the library goes the same way, under a .mpeg key and name. */
    @Test
    public void uploadVideo() throws Exception {
        EditProfileFragment screen = openProfile();
        Intent chooser = chooseInSheet(screen, R.id.view_video);
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A file in the screen's own files dir, so Uri.fromFile gives a path it can read. The
        // content is never checked as video, only round-tripped.
        File video = new File(screen.getFilesDir(), "visit.mp4");
        byte[] bytes = "not really a video".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Dialog before = nameFile("first visit");
        assertEquals(screen.getString(R.string.video_uploaded), dialogMessage(before));

        JsonObject upload = lastUpload();
        // Videos are named and keyed ".mpeg" whatever the source extension, here ".mp4".
        assertEquals("first visit.mpeg", upload.get("file_name").getAsString());
        assertTrue(upload.get("s3_url").getAsString().endsWith(".mpeg"));
        assertArrayEquals(bytes, stored(upload.get("s3_url").getAsString()));
    }

    /**
     * The save checks, in order, each with its message; nothing is sent while one fails. Then a
     * mobile number and an email of another account are refused with the server's message.
     */
    @Test
    public void saveChecksAndServerRefusals() throws Exception {
        EditProfileFragment screen = openProfile();
        screen.findViewById(R.id.iv_edit).performClick();
        EditText name = screen.findViewById(R.id.edt_name);
        EditText lastName = screen.findViewById(R.id.edt_lastName);
        EditText mobileField = screen.findViewById(R.id.edt_mobile_number);
        EditText emailField = screen.findViewById(R.id.edt_email);
        TextView code = screen.findViewById(R.id.tv_cc);
        // Each row holds name, last name, mobile, country code, email and the expected toast.
        // Every row breaks one field with all earlier fields valid, in the screen's order of
        // checks. " " counts as a blank last name, and "--" as a blank mobile.
        String[][] cases = {
                {"", "Lee", mobile, "+1", email, "Name can't be blank"},
                {"Ann", " ", mobile, "+1", email, "LastName can't be blank"},
                {"Ann", "Lee", "--", "+1", email, "Mobile Number can't be blank"},
                {"Ann", "Lee", mobile, "", email, "CC can't be blank"},
                {"Ann", "Lee", mobile, "+1", "", "Email ID can't be blank"},
                {"Ann", "Lee", mobile, "+1", "ann.example.com", "Email ID not valid"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            lastName.setText(c[1]);
            mobileField.setText(c[2]);
            code.setText(c[3]);
            emailField.setText(c[4]);
            ShadowLooper.idleMainLooper();
            screen.findViewById(R.id.btn_save).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // A hidden progress bar means no request was started for the failed check.
            assertEquals(View.GONE, screen.findViewById(R.id.rl_progress_bar).getVisibility());
        }

        code.setText("+1");
        emailField.setText(email);
        // TestSupport.MOBILE and EMAIL belong to another registered account, so the server refuses
        // them.
        mobileField.setText(TestSupport.MOBILE);
        ShadowLooper.idleMainLooper();
        // Taken before the click so dialogMessage can wait for a newer dialog than this one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Mobile number already registered", dialogMessage(before));
        // The mobile refusal becomes the baseline for the email refusal.
        Dialog first = ShadowDialog.getLatestDialog();
        mobileField.setText(mobile);
        emailField.setText(TestSupport.EMAIL);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Email already registered", dialogMessage(first));
        assertEquals("Ann", UserManager.getInstance().getUser().getName());
    }

    /**
     * A session that ended elsewhere: an upload shows the server's message; saving shows it too
     * and its OK leads to the login screen; opening the screen again offers the same way back.
     */
    @Test
    public void endedSessionLeadsToLogin() throws Exception {
        EditProfileFragment screen = openProfile();
        // Ends the session on the server with the app's own token, while the app still holds it as
        // logged in.
        api("logout", "{\"session_token\":\"" + EvbeRiaPreferencesManager.getInstance().getSessionToken() + "\"}");
        Intent pick = chooseInSheet(screen, R.id.view_phoneLibrary);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("late.png")));
        assertEquals("Session not exist", dialogMessage(nameFile("late")));

        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Session not exist", dialogMessage(before));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(screen, LoginActivity.class);
        assertFalse(EvbeRiaPreferencesManager.getInstance().isLogin());

        // Baseline before reopening: the reopened screen's get_home_data gets the same refusal.
        Dialog saveRefused = ShadowDialog.getLatestDialog();
        start(new Intent(RuntimeEnvironment.getApplication(), EditProfileFragment.class));
        assertEquals("Session not exist", dialogMessage(saveRefused));
    }

    /**
     * Cancelled picks: the profile photo pick says the user cancelled, the document pick says
     * "Cancelled", and a document with no file name is not uploaded.
     */
    @Test
    public void cancelledPicksAndEmptyFileName() throws Exception {
        EditProfileFragment screen = openProfile();
        screen.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.img_userimage).performClick();
        AlertDialog choose = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
        choose.getListView().performItemClick(null, 1, 1);
        // A cancelled profile pick toasts a different text from a cancelled document pick below.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image pick", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        Intent pick = chooseInSheet(screen, R.id.view_phoneLibrary);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        pick = chooseInSheet(screen, R.id.view_phoneLibrary);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("unnamed.png")));
        // A name of only spaces counts as empty: no upload is started.
        nameFile("  ");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_progress_bar).getVisibility());
        // uploads() lists this user's uploadfiles records, so 0 means none was recorded.
        assertEquals(0, uploads().size());
    }

    /**
     * A user signed in with Facebook has no mobile number and no Cognito user yet: the screen
     * opens with the number empty, and the Cognito user it makes gets a password that is not made
     * from its user name.
     */
    @Test
    public void profileOfSocialLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_facebook).performClick();
        Intent home = started(login, MainActivity.class);
        waitFor(() -> EvbeRiaPreferencesManager.getInstance().isLogin());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home's daily popup comes with a reply; it shows first, not over the screen's dialogs.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CoronavirusDialogFragment));
        main.findViewById(R.id.img_edt).performClick();
        EditProfileFragment screen = start(started(main, EditProfileFragment.class));
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_mobile_number)).getText().toString());
        // Waits until the screen has made the Cognito user and stored its password under "pwd".
        waitFor(() -> !BMSPrefs.getString(screen, "pwd").isEmpty());
        assertNotEquals(BMSPrefs.getString(screen, "userId") + "@A123", BMSPrefs.getString(screen, "pwd"));
    }

    /**
     * A new profile photo is cropped, then a document photo is started with the camera and
     * cancelled: nothing is named or uploaded, and Save still saves the new profile photo.
     */
    @Test
    public void cancelledCameraUploadKeepsNewPhoto() throws Exception {
        EditProfileFragment screen = openProfile();
        screen.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.img_userimage).performClick();
        ((AlertDialog) waitFor(ShadowDialog::getLatestDialog)).getListView().performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(image("new.png")));
        Intent crop = nextStarted(screen);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, (Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)));
        ShadowLooper.idleMainLooper();

        Intent capture = chooseInSheet(screen, R.id.view_camera_image);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the capture cancelled, no file-name dialog opens, so the latest dialog is still the
        // sheet.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.btn_save).performClick();
        UserProfile saved = waitFor(() -> UserManager.getInstance().getUser().getProfile_pic().isEmpty()
                ? null : UserManager.getInstance().getUser());
        assertArrayEquals(PNG, fetch(URLConstant.APP_IMAGE_URL + saved.getProfile_pic()));
        assertEquals(0, uploads().size());
    }

    /**
     * A document picked from an app that gives no file for it cannot be sent to S3: the screen
     * says the upload failed, and nothing is recorded.
     */
    @Test
    public void documentWithoutFileFailsToUpload() throws Exception {
        EditProfileFragment screen = openProfile();
        Intent pick = chooseInSheet(screen, R.id.view_phoneLibrary);
        // A content URI with no file behind it. The screen reports somethingWrong instead of
        // sending to S3.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(screen.getString(R.string.somethingWrong), dialogMessage(nameFile("scan")));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_progress_bar).getVisibility());
        assertEquals(0, uploads().size());
    }

    /** Logs in from the login screen through the OTP screen; returns the intent of the main screen. */
    private static Intent logIn(String id, boolean byMobile) {
        // Captured first so the wait at the end can tell when the OTP screen has stored a new
        // reply.
        String loginData = EvbeRiaPreferencesManager.getInstance().getLoginData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (byMobile) {
            login.findViewById(R.id.radio_mobile).performClick();
            ((EditText) login.findViewById(R.id.edt_mobile_number)).setText(id);
        } else {
            ((EditText) login.findViewById(R.id.email_edittext)).setText(id);
        }
        ((EditText) login.findViewById(R.id.password_edittext)).setText(USER_PASSWORD);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = started(login, OTPActivity.class);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        otp.findViewById(R.id.verifybutton).performClick();
        Intent main = started(otp, MainActivity.class);
        // The login screen opens home too, before the OTP screen stores the reply home reads.
        waitFor(() -> !loginData.equals(EvbeRiaPreferencesManager.getInstance().getLoginData()));
        return main;
    }

    /** Logs in, then the drawer header's edit icon: the profile screen, once get_home_data has answered. */
    private EditProfileFragment openProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(email, false)).setup().get();
        // Home's daily popup comes with a reply; it shows first, not over the screen's dialogs.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CoronavirusDialogFragment));
        main.findViewById(R.id.img_edt).performClick();
        EditProfileFragment screen = start(started(main, EditProfileFragment.class));
        // The progress bar hides once get_home_data has answered.
        waitFor(() -> screen.findViewById(R.id.rl_progress_bar).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Starts the screen while the requests it sends wait (as the network makes them wait on a
     * phone): it asks for get_home_data in onCreate but listens for the answer from onStart.
     */
    private static EditProfileFragment start(Intent intent) throws Exception {
        // The executor field is private, so it is swapped by reflection for the duration of
        // setup().
        Field field = BackgroundExecutor.class.getDeclaredField("executorService");
        field.setAccessible(true);
        BackgroundExecutor executor = BackgroundExecutor.getInstance();
        Object running = field.get(executor);
        CountDownLatch started = new CountDownLatch(1);
        // The gate's only thread blocks on the latch. Every request submitted during setup()
        // queues behind it, so no reply can arrive before onStart listens.
        ExecutorService gate = Executors.newSingleThreadExecutor();
        gate.execute(() -> {
            try {
                started.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The finally restores the original executor before releasing the latch, so requests made
        // after setup() run on it.
        field.set(executor, gate);
        try {
            return Robolectric.buildActivity(EditProfileFragment.class, intent).setup().get();
        } finally {
            field.set(executor, running);
            // Released only after the restore. The queued requests then run on the gate's thread,
            // and shutdown still lets them finish.
            started.countDown();
            gate.shutdown();
        }
    }

    /** Opens the upload sheet, taps one of its rows and returns the pick it started. */
    private static Intent chooseInSheet(EditProfileFragment screen, int row) {
        screen.findViewById(R.id.btn_videoUploaded).performClick();
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        sheet.findViewById(row).performClick();
        return nextStarted(screen);
    }

    /** Types the name into the file-name dialog and confirms it; returns the dialog. */
    private static Dialog nameFile(String name) {
        AlertDialog dialog = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
        // android.R.id.custom holds the dialog's custom view; the name field is its first child.
        ViewGroup field = dialog.findViewById(android.R.id.custom);
        ((EditText) field.getChildAt(0)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** The next activity of the given class the screen started (other intents, e.g. the store page's, are passed over). */
    private static Intent started(Activity screen, Class<? extends Activity> type) {
        return waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents passed over here
            // are gone for later calls.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are passed over.
            return intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
        });
    }

    private Uri image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), PNG);
        return Uri.fromFile(file);
    }

    private JsonArray uploads() {
        JsonObject reply = new JsonParser().parse(post("https://admin.appserver.example/control/uploads",
                "{\"email\":\"" + email + "\"}")).getAsJsonObject();
        return reply.getAsJsonArray("uploads");
    }

    private JsonObject lastUpload() {
        // Waits for at least one record, then takes the last as the one just made.
        JsonArray uploads = waitFor(() -> uploads().size() > 0 ? uploads() : null);
        return uploads.get(uploads.size() - 1).getAsJsonObject();
    }

    /** The object under the key in the S3 stand-in's bucket, as its URL serves it. */
    private static byte[] stored(String key) throws Exception {
        // Reads the object kept under ROOT, the bucket and the key, and checks that the public URL
        // serves the same bytes.
        byte[] kept = Files.readAllBytes(new File(new File(AmazonS3Client.ROOT, URLConstant.AWS_PACKEGE_NAME), key).toPath());
        assertArrayEquals(kept, fetch(URLConstant.AWS_BASE_URL + URLConstant.AWS_PACKEGE_NAME + "/" + key));
        return kept;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonObject api(String endpoint, String json) {
        // Every API call is a JSON POST to ".../seeker/api/" plus the endpoint, with the reply
        // parsed as an object.
        return new JsonParser().parse(post("https://admin.appserver.example/seeker/api/" + endpoint, json)).getAsJsonObject();
    }
}

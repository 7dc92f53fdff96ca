package evberia.seeker.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import evberia.seeker.EvbeRiaSeekerApp;
import evberia.seeker.manager.LogManager;
import evberia.seeker.webservices.URLConstant;

/**
 * Common helpers used by the screens: toasts, field checks, image urls and the date formats
 * between the server ("yyyy-MM-dd HH:mm:ss") and what is shown ("MM-dd-yyyy", "hh:mm a").
 */
public class CommonMethods {

    private static final String TAG = CommonMethods.class.getSimpleName();

    /** date and time as the server sends and expects them */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** date shown on screens, as the date pickers give it */
    private static final String DISPLAY_DATE = "MM-dd-yyyy";

    /** time shown on screens */
    private static final String DISPLAY_TIME = "hh:mm a";

    /** service date and time as the service detail screen picks it */
    private static final String SERVICE_DATE_TIME = "MM-dd-yyyy HH:mm";

    /**
     * Shows a short toast through the application context, for callers without a context.
     */
    public static void customToast(String message) {
        // The application context lets this run without an activity. The toast still needs a
        // thread with a Looper, normally the main thread.
        Toast.makeText(EvbeRiaSeekerApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return true when the field holds nothing but spaces
     */
    public static boolean isEmpty(EditText editText) {
        // A field holding only spaces, such as "   ", counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isValidEmail(String email) {
        // The emptiness check runs on the untrimmed text, so blank text passes it and then fails
        // the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean validateEmail(String email) {
        return isValidEmail(email);
    }

    /**
     * At least 8 characters with a lower case letter, an upper case letter, a digit and a
     * special character.
     */
    public static boolean validatePassword(String password) {
        // Each lookahead needs one such character anywhere in the text, and .{8,} counts any
        // characters, spaces included. "Abcdef1!" passes; "abcdef1!" fails because it has no upper
        // case letter.
        return password != null && password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}$");
    }

    public static void settextdata(EditText editText, String value) {
        editText.setText(value);
    }

    /**
     * @return the trimmed text of the field
     */
    public static String getvaluefromView(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getImageUrl(String name) {
        return URLConstant.APP_IMAGE_URL + name;
    }

    public static String getProviderImageUrl(String name) {
        return URLConstant.PROVIDER_APP_IMAGE_URL + name;
    }

    /**
     * Reformats a date text; an empty or unreadable text is given back unchanged.
     */
    private static String convert(String value, String from, String to) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread safe.
            // Locale.US keeps the AM/PM marker and the digits in English whatever the device
            // language. Parsing is lenient, so an out of range field such as month 13 rolls over
            // instead of failing.
            Date date = new SimpleDateFormat(from, Locale.US).parse(value);
            return new SimpleDateFormat(to, Locale.US).format(date);
        } catch (ParseException e) {
            LogManager.d(TAG, "date not in " + from + ": " + value);
            // The text is returned unchanged so the caller always gets a string to show.
            return value;
        }
    }

    /**
     * @param dateTime server date time, e.g. "2020-05-04 14:30:00"
     * @return the time, e.g. "02:30 PM"
     */
    public static String getConvertAMandPM(String dateTime) {
        // hh runs from 01 to 12: noon becomes "12:00 PM" and midnight "12:00 AM".
        return convert(dateTime, SERVER_DATE_TIME, DISPLAY_TIME);
    }

    /**
     * @param dateTime server date time, e.g. "2020-05-04 14:30:00"
     * @return date and time, e.g. "05-04-2020 02:30 PM"
     */
    public static String getConvertAMandPMWithDate(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, DISPLAY_DATE + " " + DISPLAY_TIME);
    }

    /**
     * @param serviceDate service date as picked, e.g. "05-04-2020 14:30"
     * @return the time, e.g. "02:30 PM"
     */
    public static String getConvertAMandPMWithDateFormet(String serviceDate) {
        return convert(serviceDate, SERVICE_DATE_TIME, DISPLAY_TIME);
    }

    /**
     * @param dateTime server date time, e.g. "2020-05-04 14:30:00"
     * @return the date, e.g. "05-04-2020"
     */
    public static String getConvertDate(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, DISPLAY_DATE);
    }

    /**
     * @param dateTime server date time, e.g. "2020-05-04 14:30:00"
     * @return date and 24 hour time, e.g. "05-04-2020 14:30"
     */
    public static String getConvertedDate(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, DISPLAY_DATE + " HH:mm");
    }

    /**
     * @param serviceDate service date as picked, e.g. "05-04-2020 14:30"
     * @return the server date time, e.g. "2020-05-04 14:30:00"
     */
    public static String getOPtConvertedDatetime(String serviceDate) {
        return convert(serviceDate, SERVICE_DATE_TIME, SERVER_DATE_TIME);
    }

    /**
     * @return the current local time in the server format
     */
    public static String getFormattedCurrentTime() {
        // Uses the device time zone, and no zone is sent with the value.
        return new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).format(new Date());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * @return the date one month before now
     */
    public static Date getMonthEarlierDate() {
        Calendar calendar = Calendar.getInstance();
        // The day is clamped at month end: March 31 gives February 28, or February 29 in a leap
        // year.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * @return the date as the date pickers show it, e.g. "05-04-2020"
     */
    public static String getDateString(Date date) {
        // Locale.US keeps Western digits whatever the device language.
        return new SimpleDateFormat(DISPLAY_DATE, Locale.US).format(date);
    }
}

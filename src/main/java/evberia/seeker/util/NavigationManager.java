package evberia.seeker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import evberia.seeker.activity.GenericWebViewActivity;
import evberia.seeker.enums.UserType;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.webservices.URLConstant;

import java.util.Locale;

/**
 * Opens screens and outside pages that are reached from more than one place.
 */
public class NavigationManager {

    private static final String TAG = "NavigationManager";
    private final Context context;

    public NavigationManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the COVID self-check page in GenericWebViewActivity, with the signed-in seeker's id,
     * the seeker user type and the device language put in place of the placeholders of
     * URLConstant.COVID_SELF_CHECK.
     */
    public void covidSelfCheckWebView() {
        // String.replace is literal and replaces every occurrence. The replacements run in order,
        // so a value put in earlier that contains a later placeholder word would be replaced
        // again.
        String url = URLConstant.COVID_SELF_CHECK
                .replace("userId", String.valueOf(UserManager.getInstance().getUser().getSeeker_id()))
                .replace("userType", UserType.SEEKER.value)
                .replace("language", Locale.getDefault().getLanguage());
        LogManager.d(TAG, "covid self check: " + url);
        Intent intent = new Intent(context, GenericWebViewActivity.class);
        intent.putExtra(GenericWebViewActivity.KEY_FORM_URL, url);
        context.startActivity(intent);
    }

    /**
     * Hands the url to whichever browser the device has.
     */
    public void openDefaultBrowser(String url) {
        LogManager.d(TAG, "open browser: " + url);
        // The url needs a scheme some app handles; otherwise startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}

package evberia.seeker.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static evberia.seeker.fragment.AgencyTest.back;
import static evberia.seeker.fragment.AgencyTest.click;
import static evberia.seeker.fragment.AgencyTest.drawerRow;
import static evberia.seeker.fragment.AgencyTest.newUserLoggedIn;
import static evberia.seeker.fragment.AgencyTest.shown;
import static evberia.seeker.fragment.AgencyTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing the default agency's eight consent forms from the drawer's Consents screen.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ConsentFormsTest extends TestSupport {

    /** Each form's row and its status, in the server's order. */
    static final int[] ROWS = {R.id.tv_wlecome, R.id.tv_hipaa, R.id.tv_rightsoftheelderly, R.id.tv_advancedirevectives,
            R.id.tv_statsandfedralrights, R.id.tv_homesafety, R.id.tv_emergencypreparedness, R.id.tv_reportableconduct};
    /**
     * STATUSES[i] belongs to ROWS[i]. Both are indexed by the zero-based form number that
     * openAndSign also expects at the end of the page address.
     */
    static final int[] STATUSES = {R.id.tv_wlecomecomplte, R.id.tv_hipaacomplete, R.id.tv_rightsoftheelderlycomplte,
            R.id.tv_advancedirevectivescomplte, R.id.tv_statsandfedralrightscomplete, R.id.tv_homesafetycomplete,
            R.id.tv_emergencypreparednesscomplete, R.id.tv_reportableconductcomplete};

    /**
     * Looks the status up in the fragment currently shown, so call it only while the consent
     * screen is on top.
     */
    static String status(MainActivity main, int form) {
        return ((TextView) shown(main).getView().findViewById(STATUSES[form])).getText().toString();
    }

    /**
     * Opens the form's page from the consent screen and signs it as the page's form does (a POST
     * of the typed name and the ticked box to the page's own address); returns the form screen's
     * web view.
     */
    static WebView openAndSign(MainActivity main, int form) {
        click(shown(main).getView().findViewById(ROWS[form]));
        assertTrue(shown(main) instanceof FormFragment);
        WebView page = shown(main).getView().findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // Row i must load form i, because the address ends with "&form=" and the zero-based index.
        // Reordering ROWS fails here.
        assertTrue(url, url.endsWith("&form=" + form));
        // The reply to the signing POST must call ok.performClick(, the same bridge name the test
        // looks up as "ok" below.
        assertTrue(post(url, "signature=Ann+Lee&agree=1").contains("ok.performClick("));
        return page;
    }

    /**
     * The forms unlock one after another, down the screen: only the first is open at the start;
     * each one signed shows Complete on returning and opens the next. The signed page's Print
     * button reaches the bridge the form screen gives the page.
     */
    @Test
    public void formsUnlockInTurnAndShowCompleted() throws Exception {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        drawerRow(main, 2);
        assertTrue(shown(main) instanceof ConsentsFragment);
        String complete = main.getString(R.string.txt_status_complete);
        String incomplete = main.getString(R.string.txt_status_incomplete);
        // The statuses fill in only after the consent list arrives. Checking the rows before the
        // first one reads Incomplete would see the layout's initial state.
        waitFor(() -> incomplete.equals(status(main, 0)));
        assertEquals("Riverside Home Health", ((TextView) main.findViewById(R.id.tv_displa_name)).getText().toString());
        // Starts at 1 because form 0 is the only one open before any signing.
        for (int form = 1; form < 8; form++) {
            View row = shown(main).getView().findViewById(ROWS[form]);
            assertFalse(row.isEnabled());
            View above = shown(main).getView().findViewById(ROWS[form - 1]);
            // Order is checked by the on-screen tops of the rows' parents, which depend on the
            // fixed screen size in @Config.
            assertTrue(((View) row.getParent()).getTop() > ((View) above.getParent()).getTop());
        }

        // Forms must be signed in order: each row is enabled only once the one before it shows
        // Complete.
        for (int form = 0; form < 8; form++) {
            WebView page = openAndSign(main, form);
            if (form == 0) {
                Object bridge = shadowOf(page).getJavascriptInterface("ok");
                assertNotNull(bridge);
                // The bridge's type is known only at run time, so its method is found and called
                // by reflection. setAccessible covers a bridge class that is not public.
                Method print = bridge.getClass().getMethod("performClick", String.class);
                print.setAccessible(true);
                print.invoke(bridge, "print");
                waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
            }
            back(main);
            assertTrue(shown(main) instanceof ConsentsFragment);
            // Copied into an effectively final local so the lambda below can capture it.
            final int signed = form;
            waitFor(() -> complete.equals(status(main, signed)));
            // Form 7 is the last and has no next row.
            if (form < 7) {
                assertTrue(shown(main).getView().findViewById(ROWS[form + 1]).isEnabled());
                assertEquals(incomplete, status(main, form + 1));
            }
            // form + 2 exists only up to form 5. This checks that one signing unlocks just one
            // further row.
            if (form < 6) {
                assertFalse(shown(main).getView().findViewById(ROWS[form + 2]).isEnabled());
            }
        }
    }
}

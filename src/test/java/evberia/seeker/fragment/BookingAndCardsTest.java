package evberia.seeker.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.Utility;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Requesting a caregiver service from the home screen, and the saved cards (drawer's Payment row),
 * each as a new user signed up on the replacement backend and logged in.
 */
public class BookingAndCardsTest extends TestSupport {

    private static final String API = "https://admin.appserver.example/seeker/api/";
    /**
     * Both pass the card number checksum; the card list shows them as "4242" and "4444".
     */
    private static final String VALID_CARD = "4242424242424242";
    private static final String SECOND_CARD = "5555555555554444";

    /**
     * Set per test: newUser sets mainIntent, and openHomeAndBook or openCards set main, so newUser
     * runs first.
     */
    private MainActivity main;
    private Intent mainIntent;

    /**
     * Selected caregivers: with none ticked the list screen says so; two ticked go through the
     * service details and the confirm screen; the server keeps one pending request for those two
     * and the app returns home with the server's message.
     */
    @Test
    public void requestWithSelectedCaregivers() {
        newUser("1");
        // Needs the login first, for the session token and the stored publishable key; done before
        // booking, so the confirm screen finds a card.
        addCardOnServer(VALID_CARD);
        openHomeAndBook(1);
        main.findViewById(R.id.btn_selectedCaregivers).performClick();
        CaregiversFragment list = (CaregiversFragment) waitForScreen(CaregiversFragment.class);
        RecyclerView caregivers = caregiverList(list, 3);

        // With none ticked, Next only shows a toast and the screen stays.
        list.getView().findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please choose caregiver", ShadowToast.getTextOfLatestToast());

        tick(caregivers, 0);
        tick(caregivers, 2);
        list.getView().findViewById(R.id.btn_next).performClick();
        fillServiceDetails(0, null);
        String message = confirmAndBook();
        assertEquals("Your request has been sent to 2 caregivers", message);

        JsonObject request = onlyPendingRequest();
        // Positions 0 and 2 of the list are the caregivers with ids 101 and 107, sent
        // comma-separated.
        assertEquals("101,107", request.get("serviceprovider_ids").getAsString());
        // Category position 1 is sent as id 2; position 0 as 1, as in
        // bookingWhereAgencyTakesNoCards.
        assertEquals("2", request.get("category_ids").getAsString());
        // The 3 hours fillServiceDetails types.
        assertEquals("3", request.get("appointment_hour").getAsString());
    }

    /**
     * Nearest caregivers: no caregiver is chosen; a routine visit asks how often before going on,
     * and the server sends the request to the caregivers of the category near the address.
     */
    @Test
    public void requestFromNearestCaregivers() {
        newUser("1");
        addCardOnServer(VALID_CARD);
        openHomeAndBook(1);
        main.findViewById(R.id.btn_nearestCaregivers).performClick();
        // Type 1 is the routine visit, which needs how often: here the list's second entry.
        fillServiceDetails(1, 1);
        assertEquals("Your request has been sent to 3 caregivers", confirmAndBook());

        JsonObject request = onlyPendingRequest();
        assertEquals("101,103,107", request.get("serviceprovider_ids").getAsString());
    }

    /**
     * The caregiver search runs from three characters on: three filter the list by name, two
     * bring the whole list back, and a search that finds no one shows the no-data text.
     */
    @Test
    public void caregiverSearchStartsAtThreeCharacters() {
        newUser("1");
        openHomeAndBook(1);
        main.findViewById(R.id.btn_selectedCaregivers).performClick();
        CaregiversFragment list = (CaregiversFragment) waitForScreen(CaregiversFragment.class);
        RecyclerView caregivers = caregiverList(list, 3);
        EditText search = list.getView().findViewById(R.id.searchProvider);

        // Three characters filter the list; two bring back all three; "Zed" finds no one.
        search.setText("Mar");
        waitFor(() -> caregivers.getAdapter().getItemCount() == 1);
        assertEquals("Maria Lopez, LVN", caregiverName(caregivers, 0));
        search.setText("Ma");
        waitFor(() -> caregivers.getAdapter().getItemCount() == 3);
        search.setText("Zed");
        waitFor(() -> list.getView().findViewById(R.id.tvnodatafound).getVisibility() == View.VISIBLE);
    }

    /**
     * The ticked caregivers are dropped when the user leaves the app and comes back, and when a
     * search runs: their ticks and the strip of chosen names go too; a search that finds no one
     * leaves no caregiver on the list.
     */
    @Test
    public void caregiverSelectionDroppedOnResumeAndSearch() {
        newUser("1");
        ActivityController<MainActivity> controller = openHomeAndBook(1);
        main.findViewById(R.id.btn_selectedCaregivers).performClick();
        CaregiversFragment list = (CaregiversFragment) waitForScreen(CaregiversFragment.class);
        RecyclerView caregivers = caregiverList(list, 3);
        RecyclerView chosen = list.getView().findViewById(R.id.rv_horizontal);
        tick(caregivers, 0);
        tick(caregivers, 2);
        assertEquals(2, shownRows(chosen));

        // Leaving the app and coming back clears both the ticks and the strip of chosen names.
        controller.pause().stop().restart().resume();
        assertEquals(0, shownRows(chosen));
        assertFalse(ticked(caregivers, 0) || ticked(caregivers, 2));

        tick(caregivers, 1);
        ((EditText) list.getView().findViewById(R.id.searchProvider)).setText("Zed");
        waitFor(() -> list.getView().findViewById(R.id.tvnodatafound).getVisibility() == View.VISIBLE);
        assertEquals(0, shownRows(chosen));
        // shownRows counts laid-out rows, so emptied lists read 0 once laid out again.
        assertEquals(0, shownRows(caregivers));
    }

    /**
     * A new user has no card: Book on the confirm screen opens the card list (no request sent);
     * a card added there, Pay Now goes back to the confirm screen, and Book then sends the request.
     */
    @Test
    public void bookingWithNoCardGoesToCardListFirst() {
        newUser("1");
        openHomeAndBook(1);
        main.findViewById(R.id.btn_nearestCaregivers).performClick();
        fillServiceDetails(0, null);
        ServiceDetailConfirmFragment confirm = (ServiceDetailConfirmFragment) waitForScreen(ServiceDetailConfirmFragment.class);
        // Book is tapped only after the confirm screen's cards have loaded, so its choice to go to
        // the card list rests on that answer.
        waitFor(() -> loaded(confirm));
        ShadowLooper.idleMainLooper();
        confirm.getView().findViewById(R.id.btn_book).performClick();
        CardListFragment cardList = (CardListFragment) waitForScreen(CardListFragment.class);
        waitFor(() -> cardList.getView().findViewById(R.id.nocard).getVisibility() == View.VISIBLE);
        // Book with no card sends no request.
        assertEquals(0, pendingRequests().size());

        addCardThroughScreen(cardList, VALID_CARD, "1230", "123");
        CardListFragment listAgain = (CardListFragment) waitForScreen(CardListFragment.class);
        RecyclerView cards = listAgain.getView().findViewById(R.id.card_list);
        // Pay Now shows only when the card list was reached from booking; from the drawer it stays
        // hidden (manageCards).
        waitFor(() -> cards.getAdapter().getItemCount() == 1
                && listAgain.getView().findViewById(R.id.btn_paynow).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        listAgain.getView().findViewById(R.id.btn_paynow).performClick();
        // Pay Now leads back to the confirm screen, where confirmAndBook taps Book.
        assertEquals("Your request has been sent to 3 caregivers", confirmAndBook());
        assertEquals(1, pendingRequests().size());
    }

    /**
     * A user whose agency takes no card payments books with no card on file: no rate or price is
     * shown, and Book sends the request without going to the card list.
     */
    @Test
    public void bookingWhereAgencyTakesNoCards() {
        newUser("2");
        // Agency 2 takes no cards, so no card is added; category position 0 is sent as id 1.
        openHomeAndBook(0);
        main.findViewById(R.id.btn_nearestCaregivers).performClick();
        fillServiceDetails(0, null);
        ServiceDetailConfirmFragment confirm = (ServiceDetailConfirmFragment) waitForScreen(ServiceDetailConfirmFragment.class);
        // lineraThird holds the rate and price, which are hidden for this agency.
        assertEquals(View.GONE, confirm.getView().findViewById(R.id.lineraThird).getVisibility());
        assertEquals("Your request has been sent to 3 caregivers", confirmAndBook());
        assertEquals("1", onlyPendingRequest().get("category_ids").getAsString());
    }

    /**
     * Cards from the drawer: a card is added, listed (and is the default), a second one added,
     * made the default, one's expiry updated, one removed, and a 15-digit card added.
     */
    @Test
    public void manageCards() {
        newUser("1");
        CardListFragment list = openCards();
        waitFor(() -> list.getView().findViewById(R.id.nocard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getView().findViewById(R.id.btn_paynow).getVisibility());

        addCardThroughScreen(list, VALID_CARD, "1230", "123");
        assertEquals("Card added successfully", ShadowToast.getTextOfLatestToast());
        RecyclerView cards = cardListShowing(1);
        // Only the last four digits show.
        assertEquals("**** **** **** 4242", cardText(cards, 0, R.id.tv_card_number));
        // A first card becomes the default.
        assertTrue(defaultMark(cards, 0));

        addCardThroughScreen((CardListFragment) waitForScreen(CardListFragment.class), SECOND_CARD, "0629", "456");
        cards = cardListShowing(2);
        assertEquals("**** **** **** 4444", cardText(cards, 1, R.id.tv_card_number));
        assertFalse(defaultMark(cards, 1));

        // Second card made the default.
        ShadowLooper.idleMainLooper();
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_default).performClick();
        // cards is reassigned below, so the lambda needs this unchanging copy.
        RecyclerView shown = cards;
        waitFor(() -> defaultMark(shown, 1) && !defaultMark(shown, 0));
        // The server's default is the second card's id.
        assertEquals(cardsOnServer().get("default").getAsString(),
                cardsOnServer().getAsJsonArray("cards").get(1).getAsJsonObject().get("id").getAsString());

        // The first card's expiry updated.
        ShadowLooper.idleMainLooper();
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_edit_card).performClick();
        CardFragment edit = (CardFragment) waitForScreen(CardFragment.class);
        EditText expiry = edit.getView().findViewById(R.id.edt_expiry);
        // The edit screen shows the expiry as MM/YYYY (the 12/2030 given at the add) and does not
        // let the number change.
        assertEquals("12/2030", expiry.getText().toString());
        assertFalse(edit.getView().findViewById(R.id.edt_crarnumber).isEnabled());
        // Typed as MMYY: "0731" is stored as exp_month "7" and exp_year "2031".
        expiry.setText("0731");
        ShadowLooper.idleMainLooper();
        edit.getView().findViewById(R.id.btn_update).performClick();
        cards = cardListShowing(2);
        assertEquals("Card updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("7", cardsOnServer().getAsJsonArray("cards").get(0).getAsJsonObject().get("exp_month").getAsString());
        assertEquals("2031", cardsOnServer().getAsJsonArray("cards").get(0).getAsJsonObject().get("exp_year").getAsString());

        // The second (default) card removed: the first becomes the default.
        ShadowLooper.idleMainLooper();
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_edit_card).performClick();
        CardFragment remove = (CardFragment) waitForScreen(CardFragment.class);
        ShadowLooper.idleMainLooper();
        remove.getView().findViewById(R.id.btn_remove).performClick();
        cards = cardListShowing(1);
        assertEquals("Card deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("**** **** **** 4242", cardText(cards, 0, R.id.tv_card_number));
        assertTrue(defaultMark(cards, 0));

        // A 15-digit number with a four-digit CVV is accepted too.
        addCardThroughScreen((CardListFragment) waitForScreen(CardListFragment.class), "378282246310005", "1230", "1234");
        cards = cardListShowing(2);
        assertEquals("**** **** **** 0005", cardText(cards, 1, R.id.tv_card_number));
    }

    /**
     * The add-card screen checks the number (empty, then too short), the expiry (empty, then too
     * short) and the CVV in that order, each before any request; a number Stripe's own check
     * refuses sends nothing either, and says so. The edit screen checks the expiry before update and remove,
     * and an expiry the server refuses shows its message.
     */
    @Test
    public void cardChecksInOrder() {
        newUser("1");
        CardListFragment list = openCards();
        waitFor(() -> list.getView().findViewById(R.id.nocard).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        list.getView().findViewById(R.id.btn_addnewcard).performClick();
        CardFragment add = (CardFragment) waitForScreen(CardFragment.class);
        EditText number = add.getView().findViewById(R.id.edt_crarnumber);
        EditText expiry = add.getView().findViewById(R.id.edt_expiry);
        EditText cvv = add.getView().findViewById(R.id.edt_cvv);

        // Nothing entered: the number is checked first.
        assertEquals(main.getString(R.string.cardnumbervalid), addNowToast(add));
        number.setText("4242 4242");
        assertEquals(main.getString(R.string.cardnumbervalidlength), addNowToast(add));
        number.setText(VALID_CARD);
        // The number is grouped in fours as it is typed.
        assertEquals("4242 4242 4242 4242", number.getText().toString());
        assertEquals(main.getString(R.string.expirydatevalid), addNowToast(add));
        expiry.setText("12");
        assertEquals(main.getString(R.string.expirydatevalidlength), addNowToast(add));
        expiry.setText("1230");
        // The add screen shows the expiry as MM/YY.
        assertEquals("12/30", expiry.getText().toString());
        assertEquals(main.getString(R.string.cvvvalid), addNowToast(add));

        // Fails the card number checksum: refused on the phone, nothing sent, the screen stays.
        number.setText("4242424242424241");
        cvv.setText("123");
        // A checksum failure gives the same message as a short number.
        assertEquals(main.getString(R.string.cardnumbervalidlength), addNowToast(add));
        assertEquals(View.GONE, add.getView().findViewById(R.id.rl_progress_bar).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CardFragment);
        assertEquals(0, cardsOnServer().getAsJsonArray("cards").size());

        // The edit screen: expiry empty, too short, then a past expiry the server refuses.
        addCardOnServer(VALID_CARD);
        main.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView cards = cardListShowing(1);
        ShadowLooper.idleMainLooper();
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_edit_card).performClick();
        CardFragment edit = (CardFragment) waitForScreen(CardFragment.class);
        EditText editExpiry = edit.getView().findViewById(R.id.edt_expiry);
        // An empty expiry is refused before both update and remove.
        editExpiry.setText("");
        assertEquals(main.getString(R.string.expirydatevalid), clickToast(edit, R.id.btn_update));
        assertEquals(main.getString(R.string.expirydatevalid), clickToast(edit, R.id.btn_remove));
        editExpiry.setText("12");
        assertEquals(main.getString(R.string.expirydatevalidlength), clickToast(edit, R.id.btn_update));
        // "0120" passes the checks on the phone; the server refuses the past date with its own
        // message, and the screen stays.
        editExpiry.setText("0120");
        ShadowLooper.idleMainLooper();
        edit.getView().findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Invalid expiry date".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CardFragment);
    }

    /**
     * The service detail screen checks the type of service, how often (for routine visits), the
     * hours, the date and the time in that order; a request the server refuses leaves the confirm
     * screen with the server's message.
     */
    @Test
    public void serviceDetailChecksAndServerRefusal() {
        newUser("1");
        addCardOnServer(VALID_CARD);
        openHomeAndBook(1);
        main.findViewById(R.id.btn_nearestCaregivers).performClick();
        ServiceDetailFragment details = (ServiceDetailFragment) waitForScreen(ServiceDetailFragment.class);
        View screen = details.getView();
        // The rate shows once the screen has loaded its data.
        waitFor(() -> screen.findViewById(R.id.txt_rate).getVisibility() == View.VISIBLE);
        assertEquals("LVN", ((TextView) screen.findViewById(R.id.txt_categ_title)).getText().toString());

        assertEquals("Please select the type of service", clickToast(details, R.id.btn_next));
        pickFromList(screen.findViewById(R.id.tv_type_of_service), 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_routine_visit).getVisibility());
        assertEquals("Please select how often the visits are", clickToast(details, R.id.btn_next));
        pickFromList(screen.findViewById(R.id.tv_routine_visit), 0);
        assertEquals("Please enter the number of hours", clickToast(details, R.id.btn_next));
        ((EditText) screen.findViewById(R.id.edt_length)).setText("0");
        // Zero hours are refused like none.
        assertEquals("Please enter the number of hours", clickToast(details, R.id.btn_next));
        ((EditText) screen.findViewById(R.id.edt_length)).setText("2");
        assertEquals("Please select the date", clickToast(details, R.id.btn_next));
        pickDate(screen);
        assertEquals("Please select the time", clickToast(details, R.id.btn_next));

        // Live-in care takes no hours: the hours row goes, and the confirm screen hides the length.
        pickFromList(screen.findViewById(R.id.tv_type_of_service), 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_length).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_routine_visit).getVisibility());
        pickTime(screen);
        ShadowLooper.idleMainLooper();
        details.getView().findViewById(R.id.btn_next).performClick();
        ServiceDetailConfirmFragment confirm = (ServiceDetailConfirmFragment) waitForScreen(ServiceDetailConfirmFragment.class);
        assertEquals(View.GONE, confirm.getView().findViewById(R.id.lineraSecond).getVisibility());
        assertEquals(main.getString(R.string.dollar) + "22.00",
                ((TextView) confirm.getView().findViewById(R.id.txt_price)).getText().toString());

        // The only card removed after the confirm screen loaded it: the server refuses the request.
        waitFor(() -> loaded(confirm));
        JsonObject card = cardsOnServer().getAsJsonArray("cards").get(0).getAsJsonObject();
        // The card is removed behind the app's back; the confirm screen still holds it, and the
        // server refuses the request.
        api("deletecard", "card_id", card.get("id").getAsString());
        ShadowLooper.idleMainLooper();
        confirm.getView().findViewById(R.id.btn_book).performClick();
        waitFor(() -> "Please add a card".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ServiceDetailConfirmFragment);
        // The refusal leaves no request behind.
        assertEquals(0, pendingRequests().size());
    }

    // ---- the user and the server ----

    /**
     * Signs a new user up with default agency adminId (agency 1 takes cards, agency 2 does not) and
     * logs in from the login screen with the OTP.
     */
    private void newUser(String adminId) {
        // nanoTime keeps the email new on each run.
        String email = "booker" + System.nanoTime() + "@example.com";
        // The mobile stays ten digits, from 6140000000 to 6149999998. For example, a remainder of
        // 1234567 gives 6141234567.
        String mobile = String.valueOf(6140000000L + System.nanoTime() % 9999999L);
        JsonObject signup = new JsonObject();
        signup.addProperty("request_type", "3");
        signup.addProperty("email", email);
        signup.addProperty("mobile", mobile);
        signup.addProperty("password", PASSWORD);
        signup.addProperty("name", "Booker");
        signup.addProperty("lastname", "Test");
        signup.addProperty("country_code", "+1");
        signup.addProperty("admin_id", adminId);
        // request_type 3 answers with the OTPs. The same body, with request_type 5 and the OTPs
        // added, finishes the sign-up with admin_id kept.
        JsonObject otps = data(post(API + "signupseeker", signup.toString()));
        signup.addProperty("request_type", "5");
        signup.add("sms_otp", otps.get("sms_otp"));
        signup.add("email_otp", otps.get("email_otp"));
        data(post(API + "signupseeker", signup.toString()));

        mainIntent = login(email, PASSWORD);
    }

    /**
     * Fails with the whole reply as the message unless response_status is 1, and returns
     * response_data.
     */
    private static JsonObject data(String reply) {
        JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
        assertEquals(reply, 1, json.get("response_status").getAsInt());
        return json.getAsJsonObject("response_data");
    }

    /** Calls the API as the app would, with the app's session token. */
    private static String api(String endpoint, String... fields) {
        // Carries the app's stored session token, so the call acts as the logged-in user.
        JsonObject body = new JsonObject();
        body.addProperty("session_token", EvbeRiaPreferencesManager.getInstance().getSessionToken());
        // fields are name, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        return post(API + endpoint, body.toString());
    }

    /** The user's cards on the server (getcards answers status 0 when there is none). */
    private static JsonObject cardsOnServer() {
        JsonObject reply = new JsonParser().parse(api("getcards", "is_payment_page", "1")).getAsJsonObject();
        JsonObject cards = reply.getAsJsonObject("response_data").getAsJsonObject("customer_cards");
        // With no cards there is no customer_cards, so an empty list stands in and callers can
        // check its size.
        if (cards == null) {
            cards = new JsonObject();
            cards.add("cards", new JsonArray());
        }
        return cards;
    }

    /** The user's pending requests on the server (status 0), through pending_new_request's days. */
    private static JsonArray pendingRequests() {
        JsonArray all = new JsonArray();
        Calendar month = Calendar.getInstance();
        // This month and the next, as tomorrow's request can fall in the next month.
        for (int i = 0; i < 2; i++) {
            JsonObject reply = new JsonParser().parse(api("pending_new_request",
                    "month", String.format(Locale.US, "%02d", month.get(Calendar.MONTH) + 1),
                    "year", String.valueOf(month.get(Calendar.YEAR)))).getAsJsonObject();
            JsonArray days = reply.getAsJsonObject("response_data").getAsJsonArray("appointment_list");
            if (days != null) {
                for (JsonElement day : days) {
                    JsonObject list = new JsonParser().parse(api("getappointmentbydatepending",
                            "date_value", day.getAsJsonObject().get("appointment_date").getAsString())).getAsJsonObject();
                    for (JsonElement a : list.getAsJsonObject("response_data").getAsJsonArray("appointment_list")) {
                        // The same request found twice (same JSON text) is kept once.
                        if (!all.toString().contains(a.toString())) {
                            all.add(a);
                        }
                    }
                }
            }
            // Rolls December into January of the next year.
            month.add(Calendar.MONTH, 1);
        }
        return all;
    }

    private static JsonObject onlyPendingRequest() {
        JsonArray requests = pendingRequests();
        assertEquals(1, requests.size());
        return requests.get(0).getAsJsonObject();
    }

    /** A card saved for the user: a Stripe token with the app's publishable key, then addcard. */
    private static void addCardOnServer(String number) {
        // The publishable key is stored encrypted; it is read after login stores it.
        String key = Utility.getDecrypted(EvbeRiaPreferencesManager.getInstance().getPublicKey());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://api.stripe.com/v1/tokens").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Bearer " + key);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The fixed expiry 12/2030 is what the edit screen later shows.
                out.write(("card[number]=" + number + "&card[exp_month]=12&card[exp_year]=2030&card[cvc]=123")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Any other status fails the test before the body is read.
            assertEquals(200, connection.getResponseCode());
            // The "\A" delimiter reads the whole reply as one token.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String token = new JsonParser().parse(scanner.next()).getAsJsonObject().get("id").getAsString();
                data(api("addcard", "stripe_token", token));
            }
        } catch (java.io.IOException e) {
            // Network failures fail the test.
            throw new AssertionError(e);
        }
    }

    // ---- the screens ----

    /**
     * Main screen, once the address event has arrived; picks a category, leaves the app and comes
     * back to it, then taps Book Now.
     */
    private ActivityController<MainActivity> openHomeAndBook(int category) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        main = controller.get();
        TextView address = main.findViewById(R.id.address);
        // Address text means the address event has arrived; the services are tapped only after it.
        waitFor(() -> address.getText().length() > 0);
        RecyclerView services = main.findViewById(R.id.services_recylerview);
        ShadowLooper.idleMainLooper();
        services.findViewHolderForAdapterPosition(category).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Book Now comes after a pause and resume, so the category picked above must survive them.
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_request).performClick();
        waitForScreen(SelectedCaregiversFragment.class);
        ShadowLooper.idleMainLooper();
        // Returned so the caller can pause and resume the screen again.
        return controller;
    }

    private CardListFragment openCards() {
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        // Row 6 is Payment; it is scrolled into view so its holder exists.
        menu.scrollToPosition(6);
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();
        return (CardListFragment) waitForScreen(CardListFragment.class);
    }

    private Fragment waitForScreen(Class<? extends Fragment> type) {
        return waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment's view must exist too, since callers look up its views at once.
            return type.isInstance(shown) && shown.getView() != null ? shown : null;
        });
    }

    /**
     * The caregiver list once it shows count caregivers. The screen asks for the list in
     * onViewCreated but listens for the answer only from onStart, so on a slow start the answer
     * can be missed; a letter typed into the search (fewer than three ask for the whole list
     * again) brings it, as it would for a user.
     */
    private static RecyclerView caregiverList(CaregiversFragment list, int count) {
        RecyclerView caregivers = list.getView().findViewById(R.id.rv_ride_history);
        // Waits up to 8 seconds for the list to come on its own.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end && (caregivers.getAdapter() == null || caregivers.getAdapter().getItemCount() != count)) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A typed letter is used only when no list came at all; a list of the wrong size is just
        // waited for.
        if (caregivers.getAdapter() == null) {
            ((EditText) list.getView().findViewById(R.id.searchProvider)).setText("M");
        }
        waitFor(() -> caregivers.getAdapter() != null && caregivers.getAdapter().getItemCount() == count);
        return caregivers;
    }

    private static void tick(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_check).performClick();
    }

    private static boolean ticked(RecyclerView list, int position) {
        // The check is a CheckBox, so its state can be read directly.
        return ((android.widget.CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_check)).isChecked();
    }

    /** The rows the list shows once the screen is laid out again. */
    private static int shownRows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        View root = list.getRootView();
        // Measured and laid out at the root's current size, so rows removed from the adapter leave
        // the children.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return list.getChildCount();
    }

    private static String caregiverName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtCaregiverName)).getText().toString();
    }

    /** Chooses the type of service (and how often), 3 hours, tomorrow at 10:30, and taps Next. */
    private void fillServiceDetails(int type, Integer routine) {
        ServiceDetailFragment details = (ServiceDetailFragment) waitForScreen(ServiceDetailFragment.class);
        View screen = details.getView();
        // An earlier screen's late reply can hide the progress bar before the types of service come.
        waitFor(() -> loaded(details) && !((List<?>) field(details, "servicelist")).isEmpty());
        // Picked only after the types of service are in; picking earlier would find an empty list.
        pickFromList(screen.findViewById(R.id.tv_type_of_service), type);
        if (routine != null) {
            pickFromList(screen.findViewById(R.id.tv_routine_visit), routine);
        }
        ((EditText) screen.findViewById(R.id.edt_length)).setText("3");
        ((EditText) screen.findViewById(R.id.edt_description)).setText("Help with shopping");
        pickDate(screen);
        pickTime(screen);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_next).performClick();
    }

    private static void pickFromList(View opener, int position) {
        ShadowLooper.idleMainLooper();
        opener.performClick();
        ShadowLooper.idleMainLooper();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's view is built for the click, as the list shows it.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void pickDate(View screen) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_service_date).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months start at 0, as updateDate expects.
        dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The screen shows the date as MM-dd-yyyy.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(tomorrow.getTime()),
                ((TextView) screen.findViewById(R.id.tv_service_date)).getText().toString());
    }

    private static void pickTime(View screen) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_service_time).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(10, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** On the confirm screen once the cards have loaded: Book; returns the message shown at home. */
    private String confirmAndBook() {
        ServiceDetailConfirmFragment confirm = (ServiceDetailConfirmFragment) waitForScreen(ServiceDetailConfirmFragment.class);
        waitFor(() -> loaded(confirm));
        ShadowLooper.idleMainLooper();
        confirm.getView().findViewById(R.id.btn_book).performClick();
        waitForScreen(HomeFragment.class);
        // Booking clears the back stack, and the latest toast is the server's message.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private void addCardThroughScreen(CardListFragment list, String number, String expiry, String cvv) {
        ShadowLooper.idleMainLooper();
        list.getView().findViewById(R.id.btn_addnewcard).performClick();
        CardFragment add = (CardFragment) waitForScreen(CardFragment.class);
        ((EditText) add.getView().findViewById(R.id.edt_crarnumber)).setText(number);
        ((EditText) add.getView().findViewById(R.id.edt_expiry)).setText(expiry);
        ((EditText) add.getView().findViewById(R.id.edt_cvv)).setText(cvv);
        ShadowLooper.idleMainLooper();
        add.getView().findViewById(R.id.btn_addnow).performClick();
        waitForScreen(CardListFragment.class);
    }

    private RecyclerView cardListShowing(int count) {
        CardListFragment list = (CardListFragment) waitForScreen(CardListFragment.class);
        RecyclerView cards = list.getView().findViewById(R.id.card_list);
        // The last row must have a holder too, so callers can read any row at once.
        waitFor(() -> cards.getAdapter().getItemCount() == count && cards.findViewHolderForAdapterPosition(count - 1) != null);
        return cards;
    }

    private static String cardText(RecyclerView cards, int position, int id) {
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean defaultMark(RecyclerView cards, int position) {
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
        // A row not laid out counts as unchecked, so waits on it keep going.
        return holder != null && ((android.widget.RadioButton) holder.itemView.findViewById(R.id.rb_default)).isChecked();
    }

    /** The screen's progress bar is down: its request has been answered. */
    private static boolean loaded(Fragment screen) {
        return screen.getView().findViewById(R.id.rl_progress_bar).getVisibility() == View.GONE;
    }

    private static String addNowToast(CardFragment add) {
        return clickToast(add, R.id.btn_addnow);
    }

    private static String clickToast(Fragment screen, int button) {
        // Cleared first, so a click that shows no toast cannot return an earlier toast's text.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper();
        screen.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}

// Replacement of the app's backend (a stand-in): the booking side of the API (service rates, saved
// cards, service requests and appointments), and the caregiver's side, which has no app here:
//
//   POST https://admin.appserver.example/control/appointment
//        {"appointment_id": "1001", "action": "accept"|"clockin"|"finish"|"move",
//         "serviceprovider_id": "101" (accept: which requested caregiver takes it, default the first;
//                                      move: the caregiver to move when no appointment is named),
//         "lat": 39.97, "lng": -82.99 (move), "video_url": "..." (accept, clockin, finish: a visit video, optional)}
//   accept: pending -> active (status 2); clockin: active 2 -> 21; finish: 21 -> history (status 1,
//   charged to the default card when the agency takes cards); move: sets the caregiver's position
//   (what rq_tp "5" reports) and publishes {"pro":[position]} on the seeker's pub_chn.
//   Replies {"ok":true,"appointment":{...AppointmentData}, "push":{device_token, message, status,
//   action, appointment_id} (accept, clockin, finish: the push sent to the seeker's device)}
//   or HTTP 400 {"ok":false,"error":"..."}.
//   POST https://admin.appserver.example/control/latency {"ms": 50}: API and COVID API replies wait
//   that long, as over a mobile network (default 0).
//   POST https://admin.appserver.example/control/store_version {"version": "9.0"}: the latest
//   version the store page shows (default: the app's VERSION_NAME).
//   POST https://admin.appserver.example/control/red_flag_emails {"email": "..."}: the red-flag
//   emails sendredflagemail recorded for that user, {"ok":true,"emails":["..."]}.
//   POST https://admin.appserver.example/control/uploads {"email": "..."}: the files uploadfiles
//   recorded for that user, {"ok":true,"uploads":[{s3_url, file_name, added_date}]}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Bookings {

    static final String NO_CARD_NEEDED = "Credit card details not required";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int NEAREST = 5;

    private final Store store;
    private final Api api;
    private final PubSub pubSub;

    Bookings(Store store, Api api, PubSub pubSub) {
        this.store = store;
        this.api = api;
        this.pubSub = pubSub;
    }

    JsonObject dispatch(String endpoint, Api.Request r) throws Api.Refusal {
        switch (endpoint) {
            case "categoryrate": return categoryRate(r);
            case "getcards": return cards(r);
            case "addcard": return addCard(r);
            case "editcard": return editCard(r);
            case "deletecard": return deleteCard(r);
            case "setcarddefault": return defaultCard(r);
            case "send_request": return sendRequest(r);
            case "pending_new_request": return month(r, "0");
            case "active_new_request": return month(r, "2", "21");
            case "history_request": return month(r, "1", "6");
            case "getappointmentbydatepending": return day(r, "0");
            case "getappointmentbydateactive": return day(r, "2", "21");
            case "getappointmentbydatehistory": return day(r, "1", "6");
            case "pending_payment": return pendingPayment(r);
            case "update_appointment": return cancel(r);
            case "getappointment": return appointment(r);
            case "add_provider_review": return review(r);
            case "getappointmentforms": return appointmentForms(r);
            case "presignedurl": return video(r);
            case "appointmentfiles": return appointmentFile(r);
            default: return null;
        }
    }

    /** Whether the user's default agency takes card payments (seed: agency creditcard_payment). */
    private boolean takesCards(Store.User user) {
        JsonObject agency = user.adminId == null ? null : store.agency(user.adminId);
        return agency == null || !"0".equals(Store.str(agency, "creditcard_payment"));
    }

    /** categoryrate: the category's hourly rate, its types of service and routine visit options. */
    private JsonObject categoryRate(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        JsonObject category = store.category(r.get("category_id"));
        if (category == null) {
            throw new Api.Refusal("Please select a service", "CATEGORY_NOT_FOUND");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cat_name", Store.str(category, "name"));
        data.addProperty("rate", Store.str(category, "default_rate"));
        data.addProperty("creditcard_payment", takesCards(user) ? "1" : "0");
        data.add("types_of_services", store.seed.getAsJsonArray("types_of_services").deepCopy());
        data.add("routine_visit_options", store.seed.getAsJsonArray("routine_visit_options").deepCopy());
        return data;
    }

    private static JsonObject customerCards(Store.User user) {
        JsonArray list = new JsonArray();
        for (Store.Card card : user.cards) {
            JsonObject item = new JsonObject();
            item.addProperty("id", card.id);
            item.addProperty("last4", card.last4);
            item.addProperty("brand", card.brand);
            item.addProperty("funding", card.funding);
            item.addProperty("exp_month", String.valueOf(card.expMonth));
            item.addProperty("exp_year", String.valueOf(card.expYear));
            list.add(item);
        }
        JsonObject cards = new JsonObject();
        cards.add("cards", list);
        cards.addProperty("default", user.defaultCard);
        // CustomerCards reads the default card id from its field "def".
        cards.addProperty("def", user.defaultCard);
        return cards;
    }

    /**
     * getcards: the saved cards. On the booking page (is_payment_page "2") an agency that takes no
     * cards answers the key "Credit card details not required"; otherwise no card is status 0.
     */
    private JsonObject cards(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        JsonObject data = new JsonObject();
        data.add("customer_cards", customerCards(user));
        if ("2".equals(r.get("is_payment_page")) && !takesCards(user)) {
            data.addProperty("response_msg", NO_CARD_NEEDED);
            data.addProperty("response_key", NO_CARD_NEEDED);
            return data;
        }
        if (user.cards.isEmpty()) {
            throw new Api.Refusal("No card found", "CARD_NOT_FOUND");
        }
        return data;
    }

    private static Store.Card card(Store.User user, String id) throws Api.Refusal {
        for (Store.Card card : user.cards) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        throw new Api.Refusal("Card not found", "CARD_NOT_FOUND");
    }

    /** addcard: stores the card of an unused token the Stripe stand-in made. */
    private JsonObject addCard(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        Store.Token token = r.get("stripe_token") == null ? null : store.tokens.get(r.get("stripe_token"));
        if (token == null) {
            throw new Api.Refusal("Invalid card token", "INVALID_TOKEN");
        }
        if (token.used) {
            throw new Api.Refusal("This card token was already used", "INVALID_TOKEN");
        }
        token.used = true;
        user.cards.add(token.card);
        if (user.defaultCard == null) {
            user.defaultCard = token.card.id;
        }
        return Api.message("Card added successfully");
    }

    /** The expiry as numbers (a two-digit year is taken as 20yy), refused when invalid or past. */
    static int[] expiry(String month, String year) throws Api.Refusal {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            y = y < 100 ? 2000 + y : y;
            LocalDate now = LocalDate.now();
            if (m < 1 || m > 12 || y < now.getYear() || (y == now.getYear() && m < now.getMonthValue())) {
                throw new Api.Refusal("Invalid expiry date", "INVALID_EXPIRY");
            }
            return new int[]{m, y};
        } catch (NumberFormatException | NullPointerException e) {
            throw new Api.Refusal("Invalid expiry date", "INVALID_EXPIRY");
        }
    }

    private JsonObject editCard(Api.Request r) throws Api.Refusal {
        Store.Card card = card(api.sessionUser(r), r.get("card_id"));
        int[] expiry = expiry(r.get("exp_month"), r.get("exp_year"));
        card.expMonth = expiry[0];
        card.expYear = expiry[1];
        return Api.message("Card updated successfully");
    }

    private JsonObject deleteCard(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        Store.Card card = card(user, r.get("card_id"));
        user.cards.remove(card);
        if (card.id.equals(user.defaultCard)) {
            user.defaultCard = user.cards.isEmpty() ? null : user.cards.get(0).id;
        }
        return Api.message("Card deleted successfully");
    }

    private JsonObject defaultCard(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        user.defaultCard = card(user, r.get("card_id")).id;
        JsonObject data = Api.message("Default card updated");
        data.add("customer_cards", customerCards(user));
        return data;
    }

    private static List<String> list(JsonElement e) {
        List<String> values = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(id -> values.add(id.isJsonNull() ? null : id.getAsString()));
        } else if (e != null && e.isJsonPrimitive()) {
            values.addAll(Arrays.asList(e.getAsString().split("\\s*,\\s*")));
        }
        values.removeIf(Store::empty);
        return values;
    }

    /**
     * send_request: a pending appointment for the chosen caregivers (serviceprovider_ids) or, with
     * none chosen, for the nearest caregivers of the category around the service address.
     */
    private JsonObject sendRequest(Api.Request r) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        List<String> categories = list(r.fields.get("category_ids"));
        JsonObject category = categories.isEmpty() ? null : store.category(categories.get(0));
        if (category == null) {
            throw new Api.Refusal("Please select a service", "CATEGORY_NOT_FOUND");
        }
        Double lat = Store.number(r.get("service_latitude"));
        Double lng = Store.number(r.get("service_longitude"));
        if (lat == null || lng == null || Store.empty(r.get("service_address"))) {
            throw new Api.Refusal("Please enter the service address", "INVALID_ADDRESS");
        }
        String datetime = r.get("appointment_datetime");
        Double hours = Store.number(r.get("appointment_hour"));
        try {
            LocalDateTime.parse(String.valueOf(datetime), DATE_TIME);
        } catch (DateTimeParseException e) {
            throw new Api.Refusal("Please select the date and time", "INVALID_DATE");
        }
        if (hours == null || hours <= 0) {
            throw new Api.Refusal("Please enter the number of hours", "INVALID_HOURS");
        }
        String type = r.get("type_of_services_id");
        JsonObject typeOfService = null;
        for (JsonElement t : store.seed.getAsJsonArray("types_of_services")) {
            if (t.getAsJsonObject().get("type_of_services_id").getAsString().equals(type)) {
                typeOfService = t.getAsJsonObject();
            }
        }
        if (!Store.empty(type) && typeOfService == null) {
            throw new Api.Refusal("Please select the type of service", "INVALID_TYPE");
        }
        if (typeOfService != null && "1".equals(Store.str(typeOfService, "routine_visit_drop_down")) && Store.empty(r.get("routine_visit_id"))) {
            throw new Api.Refusal("Please select how often the visits are", "INVALID_ROUTINE");
        }
        if (takesCards(user) && user.cards.isEmpty()) {
            throw new Api.Refusal("Please add a card", "CARD_NOT_FOUND");
        }
        String categoryId = Store.str(category, "category_id");
        List<String> providers = list(r.fields.get("serviceprovider_ids"));
        for (String id : providers) {
            JsonObject caregiver = store.caregiver(id);
            if (caregiver == null || !Store.inCategory(caregiver, categoryId)) {
                throw new Api.Refusal("The selected caregiver does not offer this service", "INVALID_PROVIDER");
            }
        }
        if (providers.isEmpty()) {
            double radius = store.seed.get("search_radius_km").getAsDouble();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject caregiver : store.caregivers) {
                if (Store.inCategory(caregiver, categoryId) && distance(caregiver, lat, lng) <= radius) {
                    near.add(caregiver);
                }
            }
            near.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            near.stream().limit(NEAREST).forEach(c -> providers.add(Store.str(c, "serviceprovider_id")));
        }
        if (providers.isEmpty()) {
            throw new Api.Refusal("No caregivers are available near this address", "NO_PROVIDER");
        }
        Store.Appointment a = store.newAppointment();
        a.seekerId = user.seekerId;
        a.adminId = user.adminId;
        a.categoryId = categoryId;
        a.description = r.get("request_description");
        a.address = r.get("service_address");
        a.latitude = r.get("service_latitude");
        a.longitude = r.get("service_longitude");
        a.typeOfServicesId = type;
        a.routineVisitId = r.get("routine_visit_id");
        a.datetime = datetime;
        a.hours = r.get("appointment_hour");
        a.timezone = r.get("seeker_timezone");
        a.rate = category.get("default_rate").getAsDouble();
        a.cardPayment = takesCards(user);
        a.providerIds.addAll(providers);
        Main.log("appointment " + a.id + " requested from caregivers " + providers);
        return Api.message("Your request has been sent to " + providers.size() + (providers.size() == 1 ? " caregiver" : " caregivers"));
    }

    private static double distance(JsonObject caregiver, double lat, double lng) {
        return Store.distanceKm(lat, lng, caregiver.get("latitude").getAsDouble(), caregiver.get("longitude").getAsDouble());
    }

    private static String statusText(String status) {
        switch (status) {
            case "0": return "Pending";
            case "2": return "Accepted";
            case "21": return "In progress";
            case "1": return "Completed";
            case "6": return "Cancelled";
            default: return "";
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** The appointment as the app's AppointmentData. */
    JsonObject appointmentData(Store.Appointment a) {
        JsonObject caregiver = a.providerId == null ? null : store.caregiver(a.providerId);
        JsonObject category = store.category(a.categoryId);
        JsonObject o = new JsonObject();
        o.addProperty("appointment_id", String.valueOf(a.id));
        o.addProperty("seeker_id", String.valueOf(a.seekerId));
        o.addProperty("serviceprovider_id", text(a.providerId));
        o.addProperty("serviceprovider_ids", String.join(",", a.providerIds));
        o.addProperty("received_request_serviceprovider", String.valueOf(a.providerIds.size()));
        for (String key : new String[]{"name", "lastname", "mobile", "pic"}) {
            o.addProperty(key.equals("pic") ? "profile_pic" : key, caregiver == null ? "" : Store.str(caregiver, key));
        }
        o.addProperty("serviceprovider_rating", caregiver == null ? "" : Store.str(caregiver, "avg_rating"));
        long reviews = store.appointments.values().stream().filter(x -> a.providerId != null && a.providerId.equals(x.providerId) && x.rating != null).count();
        o.addProperty("total_review", String.valueOf(reviews));
        o.addProperty("rating", text(a.rating));
        o.addProperty("category_ids", a.categoryId);
        o.addProperty("category_name", category == null ? "" : Store.str(category, "name"));
        o.addProperty("request_description", text(a.description));
        o.addProperty("service_address", a.address);
        o.addProperty("service_latitude", a.latitude);
        o.addProperty("service_longitude", a.longitude);
        o.addProperty("appointment_datetime", a.datetime);
        o.addProperty("server_appointment_datetime", a.datetime);
        o.addProperty("appointment_date", a.datetime.substring(0, 10));
        o.addProperty("appointment_hour", a.hours);
        o.addProperty("seeker_timezone", text(a.timezone));
        double cost = a.rate * Double.parseDouble(a.hours);
        o.addProperty("appointment_per_hour_rate", money(a.rate));
        o.addProperty("service_amount", money(cost));
        o.addProperty("amount", money(cost));
        o.addProperty("total_cost", money(cost));
        o.addProperty("creditcard_payment", a.cardPayment ? "1" : "0");
        o.addProperty("final_payment_status", a.paymentStatus);
        o.addProperty("final_transaction_id", text(a.transactionId));
        o.addProperty("status", a.status);
        o.addProperty("status_text_value", statusText(a.status));
        o.addProperty("cancel_reason", text(a.cancelReason));
        o.addProperty("added_date", a.addedDate);
        o.addProperty("user_clockin_datetime", text(a.clockin));
        o.addProperty("user_clockout_datetime", text(a.clockout));
        o.addProperty("complete_datetime", text(a.clockout));
        String lat = caregiver == null ? "0" : Store.str(caregiver, "latitude");
        String lng = caregiver == null ? "0" : Store.str(caregiver, "longitude");
        o.addProperty("caregiver_current_lat", lat);
        o.addProperty("caregiver_current_lng", lng);
        o.addProperty("current_latitude", lat);
        o.addProperty("current_longitude", lng);
        return o;
    }

    /** The user's appointments in one of the states, of the agency admin_id when one is given. */
    private List<Store.Appointment> appointments(Store.User user, String adminId, String... states) {
        List<Store.Appointment> found = new ArrayList<>();
        for (Store.Appointment a : store.appointments.values()) {
            if (a.seekerId == user.seekerId && Arrays.asList(states).contains(a.status)
                    && (Store.empty(adminId) || adminId.equals(a.adminId))) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing(a -> a.datetime));
        return found;
    }

    /** pending_new_request / active_new_request / history_request: the month's appointment days. */
    private JsonObject month(Api.Request r, String... states) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        Double month = Store.number(r.get("month"));
        Double year = Store.number(r.get("year"));
        if (month == null || year == null) {
            throw new Api.Refusal("Please select a month", "INVALID_MONTH");
        }
        String prefix = String.format(Locale.US, "%04d-%02d-", year.intValue(), month.intValue());
        JsonArray list = new JsonArray();
        for (Store.Appointment a : appointments(user, r.get("admin_id"), states)) {
            if (a.datetime.startsWith(prefix)) {
                JsonObject item = new JsonObject();
                item.addProperty("appointment_id", String.valueOf(a.id));
                item.addProperty("appointment_date", a.datetime.substring(0, 10));
                item.addProperty("status", a.status);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("appointment_list", list);
        return data;
    }

    private JsonObject appointmentList(List<Store.Appointment> found, String none) throws Api.Refusal {
        if (found.isEmpty()) {
            throw new Api.Refusal(none, "NO_APPOINTMENT");
        }
        JsonArray list = new JsonArray();
        found.forEach(a -> list.add(appointmentData(a)));
        JsonObject data = new JsonObject();
        data.add("appointment_list", list);
        return data;
    }

    /** getappointmentbydate{pending,active,history}: the appointments of date_value (yyyy-MM-dd). */
    private JsonObject day(Api.Request r, String... states) throws Api.Refusal {
        Store.User user = api.sessionUser(r);
        String date = Store.empty(r.get("date_value")) ? LocalDate.now().toString() : r.get("date_value").trim();
        List<Store.Appointment> found = appointments(user, r.get("admin_id"), states);
        found.removeIf(a -> !a.datetime.startsWith(date));
        return appointmentList(found, "No appointment found");
    }

    /** pending_payment: completed card-paid appointments whose charge has not gone through. */
    private JsonObject pendingPayment(Api.Request r) throws Api.Refusal {
        List<Store.Appointment> found = appointments(api.sessionUser(r), null, "1");
        found.removeIf(a -> !a.cardPayment || "1".equals(a.paymentStatus));
        return appointmentList(found, "No pending payment");
    }

    private Store.Appointment own(Store.User user, String id) throws Api.Refusal {
        Double number = Store.number(id);
        Store.Appointment a = number == null ? null : store.appointments.get(number.longValue());
        if (a == null || a.seekerId != user.seekerId) {
            throw new Api.Refusal("Appointment not found", "APPOINTMENT_NOT_FOUND");
        }
        return a;
    }

    /** update_appointment with status "6": cancels a pending or accepted appointment. */
    private JsonObject cancel(Api.Request r) throws Api.Refusal {
        Store.Appointment a = own(api.sessionUser(r), r.get("appointment_id"));
        if (!"6".equals(r.get("status"))) {
            throw new Api.Refusal("Invalid status", "INVALID_STATUS");
        }
        if (!a.status.equals("0") && !a.status.equals("2")) {
            throw new Api.Refusal("This appointment can no longer be cancelled", "INVALID_STATUS");
        }
        a.status = "6";
        a.cancelReason = r.get("cancel_reason");
        return Api.message("Your request has been cancelled");
    }

    private JsonObject appointment(Api.Request r) throws Api.Refusal {
        JsonObject data = new JsonObject();
        data.add("timer_appointment", appointmentData(own(api.sessionUser(r), r.get("appointment_id"))));
        return data;
    }

    /** add_provider_review: rates a completed appointment once (rating 1 to 5). */
    private JsonObject review(Api.Request r) throws Api.Refusal {
        Store.Appointment a = own(api.sessionUser(r), r.get("appointment_id"));
        Double rating = Store.number(r.get("rating"));
        if (rating == null || rating < 1 || rating > 5) {
            throw new Api.Refusal("Please give a rating", "INVALID_RATING");
        }
        if (!a.status.equals("1")) {
            throw new Api.Refusal("Only completed appointments can be rated", "INVALID_STATUS");
        }
        if (a.rating != null) {
            throw new Api.Refusal("You have already rated this appointment", "ALREADY_RATED");
        }
        a.rating = String.valueOf(rating);
        a.review = r.get("review");
        a.compliment = r.get("compliment");
        a.whatsWrong = r.get("whats_wrong");
        JsonObject caregiver = store.caregiver(a.providerId);
        double sum = 0;
        int count = 0;
        for (Store.Appointment x : store.appointments.values()) {
            if (a.providerId.equals(x.providerId) && x.rating != null) {
                sum += Double.parseDouble(x.rating);
                count++;
            }
        }
        caregiver.addProperty("avg_rating", String.format(Locale.US, "%.1f", sum / count));
        return Api.message("Thank you for your review");
    }

    /** getappointmentforms: the visit's documentation forms, complete once the visit is. */
    private JsonObject appointmentForms(Api.Request r) throws Api.Refusal {
        Store.Appointment a = own(api.sessionUser(r), r.get("app_appointment_id"));
        JsonArray list = new JsonArray();
        JsonArray names = store.seed.getAsJsonArray("appointment_forms");
        for (int i = 0; i < names.size(); i++) {
            boolean done = a.status.equals("1");
            list.add(Sites.form(names.get(i).getAsString(),
                    "https://admin.appserver.example/forms/appointment?appointment_id=" + a.id + "&form=" + i, done));
        }
        JsonObject data = new JsonObject();
        data.add("forms", list);
        return data;
    }

    private static boolean isVideo(String file) {
        String name = file == null ? "" : file.toLowerCase(Locale.ROOT);
        return name.endsWith(".mpeg") || name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".3gp");
    }

    /** presignedurl: the address of the appointment's latest video. */
    private JsonObject video(Api.Request r) throws Api.Refusal {
        Store.Appointment a = own(api.sessionUser(r), r.get("appointment_id"));
        for (int i = a.files.size() - 1; i >= 0; i--) {
            JsonObject file = a.files.get(i);
            if (isVideo(Store.str(file, "file_name")) || isVideo(Store.str(file, "s3_url"))) {
                JsonObject data = new JsonObject();
                data.addProperty("presignedUrl", Store.str(file, "s3_url"));
                return data;
            }
        }
        throw new Api.Refusal("No video found for this appointment", "VIDEO_NOT_FOUND");
    }

    static JsonObject file(String s3Url, String fileName) throws Api.Refusal {
        if (Store.empty(s3Url)) {
            throw new Api.Refusal("Upload failed", "INVALID_FILE");
        }
        JsonObject file = new JsonObject();
        file.addProperty("s3_url", s3Url);
        file.addProperty("file_name", Store.empty(fileName) ? s3Url.substring(s3Url.lastIndexOf('/') + 1) : fileName);
        file.addProperty("added_date", Store.now());
        return file;
    }

    /** appointmentfiles: records a file uploaded for one of the user's appointments. */
    private JsonObject appointmentFile(Api.Request r) throws Api.Refusal {
        Store.Appointment a = own(api.sessionUser(r), r.get("appointment_id"));
        a.files.add(file(r.get("s3_url"), r.get("file_name")));
        return Api.message("File uploaded successfully");
    }

    /** POST /control/appointment, /control/store_version, /control/red_flag_emails and /control/uploads (see the top of this file). */
    void control(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        int code = 200;
        try {
            String body = new String(Main.readBody(exchange), StandardCharsets.UTF_8);
            JsonElement parsed = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
            JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            synchronized (store) {
                if (path.equals("/control/latency") && Store.number(Store.str(request, "ms")) != null) {
                    Api.replyDelayMs = Store.number(Store.str(request, "ms")).longValue();
                    reply.addProperty("ms", Api.replyDelayMs);
                } else if (path.equals("/control/store_version") && !Store.empty(Store.str(request, "version"))) {
                    store.storeVersion = Store.str(request, "version").trim();
                    reply.addProperty("version", store.storeVersion);
                } else if (path.equals("/control/red_flag_emails")) {
                    Store.User user = store.userByEmail(Store.str(request, "email"));
                    if (user == null) {
                        throw new Api.Refusal("User not found", "USER_NOT_EXIST");
                    }
                    JsonArray emails = new JsonArray();
                    user.redFlagEmails.forEach(emails::add);
                    reply.add("emails", emails);
                } else if (path.equals("/control/appointment")) {
                    Store.Appointment a = caregiverAction(request);
                    if (a != null) {
                        reply.add("appointment", appointmentData(a));
                        JsonObject push = push(a, String.valueOf(Store.str(request, "action")));
                        if (push != null) {
                            reply.add("push", push);
                        }
                    }
                } else if (path.equals("/control/uploads")) {
                    Store.User user = store.userByEmail(Store.str(request, "email"));
                    if (user == null) {
                        throw new Api.Refusal("User not found", "USER_NOT_EXIST");
                    }
                    JsonArray uploads = new JsonArray();
                    user.uploads.forEach(uploads::add);
                    reply.add("uploads", uploads);
                } else {
                    throw new Api.Refusal("Unknown control request", "NOT_FOUND");
                }
            }
            reply.addProperty("ok", true);
        } catch (Api.Refusal | RuntimeException e) {
            code = 400;
            reply.addProperty("ok", false);
            reply.addProperty("error", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        Main.log("control " + path + ": " + reply);
        Main.sendJson(exchange, code, reply.toString());
    }

    private Store.Appointment caregiverAction(JsonObject request) throws Api.Refusal {
        String action = String.valueOf(Store.str(request, "action"));
        Double id = Store.number(Store.str(request, "appointment_id"));
        Store.Appointment a = id == null ? null : store.appointments.get(id.longValue());
        String providerId = Store.str(request, "serviceprovider_id");
        if (a == null && !(action.equals("move") && providerId != null)) {
            throw new Api.Refusal("Appointment not found", "APPOINTMENT_NOT_FOUND");
        }
        switch (action) {
            case "accept":
                need(a, "0");
                providerId = providerId == null ? a.providerIds.get(0) : providerId;
                if (!a.providerIds.contains(providerId)) {
                    throw new Api.Refusal("Caregiver " + providerId + " was not asked for this appointment", "INVALID_PROVIDER");
                }
                a.providerId = providerId;
                a.status = "2";
                break;
            case "clockin":
                need(a, "2");
                a.status = "21";
                a.clockin = Store.now();
                break;
            case "finish":
                need(a, "21");
                a.status = "1";
                a.clockout = Store.now();
                Store.User user = store.users.get(a.seekerId);
                if (a.cardPayment && user.defaultCard != null) {
                    a.paymentStatus = "1";
                    a.transactionId = store.id("ch_");
                }
                break;
            case "move":
                Double lat = Store.number(Store.str(request, "lat"));
                Double lng = Store.number(Store.str(request, "lng"));
                String who = a != null ? a.providerId : providerId;
                JsonObject caregiver = who == null ? null : store.caregiver(who);
                if (caregiver == null || lat == null || lng == null) {
                    throw new Api.Refusal("move needs an accepted appointment or serviceprovider_id, and lat and lng", "INVALID_REQUEST");
                }
                caregiver.addProperty("latitude", lat);
                caregiver.addProperty("longitude", lng);
                if (a != null) {
                    JsonObject position = new JsonObject();
                    JsonArray pro = new JsonArray();
                    pro.add(PubSub.position(caregiver));
                    position.add("pro", pro);
                    pubSub.publishFromServer("seeker_" + a.seekerId, position);
                }
                break;
            default:
                throw new Api.Refusal("Unknown action " + action, "INVALID_REQUEST");
        }
        if (!action.equals("move") && !Store.empty(Store.str(request, "video_url"))) {
            a.files.add(file(Store.str(request, "video_url"), null));
        }
        return a;
    }

    /**
     * The push the backend sends to the seeker's device token on a caregiver's step, with the
     * texts and data MessagingService reads. No push service runs here: the control reply carries it.
     */
    private JsonObject push(Store.Appointment a, String action) {
        String message;
        switch (action) {
            case "accept": message = "Your service request has been accepted by " + Store.str(store.caregiver(a.providerId), "name"); break;
            case "clockin": message = "Caregiver clocked in,your service has begun."; break;
            case "finish": message = "Caregiver clocked out,your service is complete."; break;
            default: return null;
        }
        JsonObject push = new JsonObject();
        push.addProperty("device_token", store.users.get(a.seekerId).deviceToken);
        push.addProperty("message", message);
        push.addProperty("status", a.status);
        push.addProperty("action", action);
        push.addProperty("appointment_id", String.valueOf(a.id));
        return push;
    }

    private static void need(Store.Appointment a, String status) throws Api.Refusal {
        if (!a.status.equals(status)) {
            throw new Api.Refusal("Appointment " + a.id + " is " + statusText(a.status).toLowerCase(Locale.ROOT), "INVALID_STATUS");
        }
    }
}

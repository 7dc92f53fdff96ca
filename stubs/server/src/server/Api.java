// Replacement of the app's backend (a stand-in): the endpoints under /seeker/api/. Every reply is
// the app's envelope {response_status, response_msg, response_key, response_data}, computed from
// the request and the Store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Api {

    /** A refusal: status 0 with this message and key. */
    static class Refusal extends Exception {
        final String key;

        Refusal(String message, String key) {
            super(message);
            this.key = key;
        }
    }

    /** The request's fields (JSON body or form parts) and its files. */
    static class Request {
        final JsonObject fields;
        final Map<String, Multipart.FilePart> files;

        Request(JsonObject fields, Map<String, Multipart.FilePart> files) {
            this.fields = fields;
            this.files = files;
        }

        String get(String key) {
            return Store.str(fields, key);
        }
    }

    private static final int PAGE_SIZE = 30;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Store store;
    Bookings bookings;

    Api(Store store) {
        this.store = store;
    }

    static volatile long replyDelayMs;

    void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/seeker/api/".length());
        JsonObject reply;
        int code = 200;
        try {
            Request request = parse(exchange);
            synchronized (store) {
                JsonObject data = dispatch(endpoint, request);
                if (data == null) {
                    code = 404;
                    reply = envelope(0, "Unknown request " + endpoint, "NOT_FOUND", new JsonObject());
                } else {
                    String message = Store.str(data, "response_msg");
                    String key = Store.str(data, "response_key");
                    data.remove("response_msg");
                    data.remove("response_key");
                    reply = envelope(1, message == null ? "Success" : message, key == null ? "SUCCESS" : key, data);
                }
            }
        } catch (Refusal refusal) {
            reply = envelope(0, refusal.getMessage(), refusal.key, new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            code = 500;
            reply = envelope(0, "Server error", "SERVER_ERROR", new JsonObject());
        }
        Main.log("api " + endpoint + ": " + reply.get("response_status") + " " + reply.get("response_msg"));
        delayReply();
        Main.sendJson(exchange, code, gson.toJson(reply));
    }

    /**
     * A reply may take a moment, as over a mobile network (set through /control/latency): screens
     * send their first request in onViewCreated and only register for its event in onStart, so an
     * instant reply can be lost.
     */
    static void delayReply() {
        try {
            Thread.sleep(replyDelayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JsonObject envelope(int status, String message, String key, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_status", status);
        reply.addProperty("response_msg", message);
        reply.addProperty("response_key", key);
        reply.add("response_data", data);
        return reply;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        byte[] body = Main.readBody(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        JsonObject fields = new JsonObject();
        Map<String, Multipart.FilePart> files = new HashMap<>();
        if (type.startsWith("multipart/")) {
            Multipart multipart = new Multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            multipart.fields.forEach(fields::addProperty);
            files.putAll(multipart.files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                fields = parsed.getAsJsonObject();
            }
        }
        return new Request(fields, files);
    }

    private JsonObject dispatch(String endpoint, Request r) throws Refusal, IOException {
        switch (endpoint) {
            case "loginseeker": return login(r);
            case "get_provider_by_category": return providers(r);
            case "getaddress": return address(r);
            case "update_cognito_details": return cognito(r);
            case "logout": return logout(r);
            case "get_home_data": return homeData(r);
            case "signupseeker": return signup(r);
            case "forgetpasswordreset": return forgotPassword(r);
            case "subadminlist": return agencyList(r);
            case "thirdpartysignupseeker": return socialLogin(r);
            case "resetpassword": return changePassword(r);
            case "pages": return page(r);
            case "agencycategory": return agencyCategories(r);
            case "setdeafultagency": return defaultAgency(r);
            case "saveagency": return saveAgency(r, true);
            case "uncheckagency": return saveAgency(r, false);
            case "onboardagency": return userAgencies(r);
            case "formlist": return consentForms(r);
            case "editseekerprofile": return editProfile(r);
            case "uploadfiles": return upload(r);
            case "getdistancetime": return distanceTime(r);
            case "updatedevicetoken": return deviceToken(r);
            case "update_sound_status": return soundStatus(r);
            case "sendredflagemail": return redFlagEmail(r);
            default: return bookings.dispatch(endpoint, r);
        }
    }

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("response_msg", text);
        return data;
    }

    Store.User sessionUser(Request r) throws Refusal {
        String token = r.get("session_token");
        Long seekerId = token == null ? null : store.sessions.get(token);
        if (seekerId == null) {
            if (token != null && store.replacedSessions.contains(token)) {
                throw new Refusal("User already logged in different device", "SESSION_NOT_EXIST");
            }
            throw new Refusal("Session not exist", "SESSION_NOT_EXIST");
        }
        return store.users.get(seekerId);
    }

    /**
     * The session user when a valid session token is sent, else null (for calls made before login);
     * a session replaced by a login elsewhere is refused as in sessionUser.
     */
    private Store.User optionalUser(Request r) throws Refusal {
        String token = r.get("session_token");
        if (token != null && store.replacedSessions.contains(token)) {
            sessionUser(r);
        }
        Long seekerId = token == null ? null : store.sessions.get(token);
        return seekerId == null ? null : store.users.get(seekerId);
    }

    /** loginseeker: auth "1" checks the password and makes an OTP; auth "2" checks the OTP and logs in. */
    private JsonObject login(Request r) throws Refusal {
        boolean byMobile = "2".equals(r.get("login_type"));
        String id = r.get("email");
        if (Store.empty(id) || Store.empty(r.get("password"))) {
            throw new Refusal(byMobile ? "Please enter mobile number and password" : "Please enter email and password", "INVALID_REQUEST");
        }
        Store.User user = byMobile ? store.userByMobile(id) : store.userByEmail(id);
        if (user == null) {
            throw new Refusal(byMobile ? "No account is registered with this mobile number" : "No account is registered with this email", "USER_NOT_EXIST");
        }
        if (user.password == null || !user.password.equals(r.get("password"))) {
            throw new Refusal("Incorrect password", "INVALID_PASSWORD");
        }
        String auth = r.get("auth");
        if ("1".equals(auth)) {
            // Each request, a resend too, makes a new code; auth "2" checks the one sent last.
            user.loginOtp = store.otp();
            Main.log("login OTP for " + id + ": " + user.loginOtp);
            JsonObject data = message(byMobile ? "An OTP has been sent to your mobile number" : "An OTP has been sent to your email");
            data.addProperty("otp", user.loginOtp);
            return data;
        }
        if ("2".equals(auth)) {
            if (user.loginOtp == null || !user.loginOtp.equals(r.get("otp"))) {
                throw new Refusal("Invalid OTP", "INVALID_OTP");
            }
            user.loginOtp = null;
            JsonObject data = store.loginData(user, store.openSession(user));
            data.addProperty("response_msg", "Login successful");
            return data;
        }
        throw new Refusal("Invalid request", "INVALID_REQUEST");
    }

    /** get_provider_by_category: the caregivers of category_id, filtered by search on the name. */
    private JsonObject providers(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        String categoryId = r.get("category_id");
        String search = r.get("search");
        search = Store.empty(search) ? null : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject caregiver : store.caregivers) {
            if (!Store.empty(categoryId) && !Store.inCategory(caregiver, categoryId)) {
                continue;
            }
            String fullName = (Store.str(caregiver, "name") + " " + Store.str(caregiver, "lastname")).toLowerCase(Locale.ROOT);
            if (search != null && !fullName.contains(search)) {
                continue;
            }
            found.add(caregiver);
        }
        found.sort(Comparator.comparingDouble(c -> Store.distanceKm(user.lat, user.lng,
                c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble())));
        JsonArray list = new JsonArray();
        for (JsonObject caregiver : found) {
            String ownCategory = Store.empty(categoryId) ? caregiver.getAsJsonArray("categories").get(0).getAsString() : categoryId;
            JsonObject category = store.category(ownCategory);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"serviceprovider_id", "name", "lastname", "mobile", "score", "avg_rating", "pic", "latitude", "longitude"}) {
                item.addProperty(key, Store.str(caregiver, key));
            }
            item.addProperty("category_id", ownCategory);
            item.addProperty("category_name", category == null ? "" : Store.str(category, "name"));
            item.addProperty("distance", String.format(Locale.US, "%.1f", Store.distanceKm(user.lat, user.lng,
                    caregiver.get("latitude").getAsDouble(), caregiver.get("longitude").getAsDouble())));
            list.add(item);
        }
        JsonObject data = message(list.size() == 0 ? "No caregivers found" : "Success");
        data.add("providers", list);
        return data;
    }

    /** getaddress: the user's service address, default agency name and the popup (the app shows it once a day). */
    private JsonObject address(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("address", user.address);
        data.addProperty("lat", String.valueOf(user.lat));
        data.addProperty("lng", String.valueOf(user.lng));
        JsonObject agency = user.adminId == null ? null : store.agency(user.adminId);
        data.addProperty("display_name", agency == null ? "" : Store.str(agency, "name"));
        String url = Store.str(store.seed, "popup_url");
        data.addProperty("url", url);
        data.addProperty("url_status", url.isEmpty() ? "0" : "1");
        return data;
    }

    private JsonObject cognito(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        if (!Store.empty(r.get("cognito_username"))) {
            user.cognitoUsername = r.get("cognito_username");
        }
        if (!Store.empty(r.get("cognito_password"))) {
            user.cognitoPassword = r.get("cognito_password");
        }
        return message("Cognito details updated");
    }

    private JsonObject logout(Request r) throws Refusal {
        sessionUser(r);
        store.sessions.remove(r.get("session_token"));
        return message("Logged out successfully");
    }

    private JsonObject homeData(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        JsonObject data = new JsonObject();
        data.add("profile", store.profile(user));
        return data;
    }

    /**
     * signupseeker: request_type "3" starts a sign-up and makes both OTPs, "1" / "2" remake the SMS /
     * email OTP, "5" checks both and creates the user (with the profile_pic file part, if any).
     */
    private JsonObject signup(Request r) throws Refusal, IOException {
        String type = r.get("request_type");
        String email = r.get("email");
        if (Store.empty(email)) {
            throw new Refusal("Please enter email", "INVALID_REQUEST");
        }
        String key = email.trim().toLowerCase(Locale.ROOT);
        Store.Registration registration = store.registrations.get(key);
        if ("3".equals(type)) {
            if (Store.empty(r.get("mobile")) || Store.empty(r.get("password")) || Store.empty(r.get("name"))) {
                throw new Refusal("Please enter name, mobile number and password", "INVALID_REQUEST");
            }
            checkFree(email, r.get("mobile"));
            registration = new Store.Registration();
            registration.smsOtp = store.otp();
            registration.emailOtp = store.otp();
            store.registrations.put(key, registration);
            return otps(registration, "OTP sent to your mobile number and email");
        }
        if (registration == null) {
            throw new Refusal("Please sign up again", "OTP_EXPIRED");
        }
        if ("1".equals(type)) {
            registration.smsOtp = store.otp();
            return otps(registration, "OTP sent to your mobile number");
        }
        if ("2".equals(type)) {
            registration.emailOtp = store.otp();
            return otps(registration, "OTP sent to your email");
        }
        if ("5".equals(type)) {
            if (!registration.smsOtp.equals(r.get("sms_otp")) || !registration.emailOtp.equals(r.get("email_otp"))) {
                throw new Refusal("Invalid OTP", "INVALID_OTP");
            }
            checkFree(email, r.get("mobile"));
            store.registrations.remove(key);
            Store.User user = store.newUser();
            user.email = email.trim();
            user.mobile = Store.digits(r.get("mobile"));
            user.countryCode = r.get("country_code");
            user.password = r.get("password");
            user.name = r.get("name");
            user.lastname = r.get("lastname");
            String adminId = r.get("admin_id");
            if (adminId != null && store.agency(adminId) != null) {
                user.adminId = adminId;
                user.agencies.add(adminId);
            }
            savePicture(user, r.files.get("profile_pic"));
            JsonObject data = store.loginData(user, store.openSession(user));
            data.addProperty("response_msg", "Registered successfully");
            return data;
        }
        throw new Refusal("Invalid request", "INVALID_REQUEST");
    }

    private void checkFree(String email, String mobile) throws Refusal {
        if (store.userByEmail(email) != null) {
            throw new Refusal("Email already registered", "EMAIL_EXIST");
        }
        if (store.userByMobile(mobile) != null) {
            throw new Refusal("Mobile number already registered", "MOBILE_EXIST");
        }
    }

    private static JsonObject otps(Store.Registration registration, String text) {
        JsonObject data = message(text);
        data.addProperty("sms_otp", registration.smsOtp);
        data.addProperty("email_otp", registration.emailOtp);
        return data;
    }

    private void savePicture(Store.User user, Multipart.FilePart picture) throws IOException {
        if (picture == null || picture.bytes.length == 0) {
            return;
        }
        String extension = picture.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String file = "seeker_" + user.seekerId + "_" + System.currentTimeMillis() + extension;
        Files.write(store.uploads.resolve("seeker").resolve(file), picture.bytes);
        user.profilePic = file;
    }

    /** forgetpasswordreset: request_type "1" makes an OTP for a known email, "2" checks it and sets newpassword. */
    private JsonObject forgotPassword(Request r) throws Refusal {
        Store.User user = store.userByEmail(r.get("email"));
        if (user == null) {
            throw new Refusal("No account is registered with this email", "USER_NOT_EXIST");
        }
        String type = r.get("request_type");
        if ("1".equals(type)) {
            // Each request, a resend too, makes a new code; request_type "2" checks the one sent last.
            user.resetOtp = store.otp();
            JsonObject data = message("An OTP has been sent to your email");
            data.addProperty("otp", user.resetOtp);
            return data;
        }
        if ("2".equals(type)) {
            if (user.resetOtp == null || !user.resetOtp.equals(r.get("otp"))) {
                throw new Refusal("Invalid OTP", "INVALID_OTP");
            }
            if (Store.empty(r.get("newpassword"))) {
                throw new Refusal("Please enter new password", "INVALID_REQUEST");
            }
            user.resetOtp = null;
            user.password = r.get("newpassword");
            return message("Password reset successfully");
        }
        throw new Refusal("Invalid request", "INVALID_REQUEST");
    }

    /** resetpassword: changes the session user's password when oldpassword matches. */
    private JsonObject changePassword(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        if (user.password == null || !user.password.equals(r.get("oldpassword"))) {
            throw new Refusal("Old password is incorrect", "INVALID_PASSWORD");
        }
        if (Store.empty(r.get("newpassword"))) {
            throw new Refusal("Please enter new password", "INVALID_REQUEST");
        }
        user.password = r.get("newpassword");
        return message("Password changed successfully");
    }

    /**
     * subadminlist: agencies sorted by distance from lat/lng (or latitude/longitude, or the user's
     * address, or the city), filtered by agency_category_id and search, 30 per page.
     */
    private JsonObject agencyList(Request r) throws Refusal {
        Store.User user = optionalUser(r);
        Double lat = Store.number(r.get("lat"));
        Double lng = Store.number(r.get("lng"));
        if (lat == null || lng == null) {
            lat = Store.number(r.get("latitude"));
            lng = Store.number(r.get("longitude"));
        }
        if (lat == null || lng == null || (lat == 0 && lng == 0)) {
            JsonObject city = store.seed.getAsJsonObject("city");
            lat = user != null ? user.lat : city.get("lat").getAsDouble();
            lng = user != null ? user.lng : city.get("lng").getAsDouble();
        }
        String categoryId = r.get("agency_category_id");
        String search = r.get("search");
        search = Store.empty(search) ? null : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject agency : store.agencies) {
            if (!Store.empty(categoryId) && !categoryId.equals(Store.str(agency, "agency_category_id"))) {
                continue;
            }
            if (search != null && !Store.str(agency, "name").toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            found.add(agency);
        }
        final double fromLat = lat;
        final double fromLng = lng;
        found.sort(Comparator.comparingDouble(a -> Store.distanceKm(fromLat, fromLng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble())));
        Double pageNumber = Store.number(r.get("page"));
        int page = pageNumber == null || pageNumber < 1 ? 1 : pageNumber.intValue();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(agencyItem(found.get(i), user, fromLat, fromLng));
        }
        JsonObject data = message(list.size() == 0 ? "No agencies found" : "Success");
        data.add("subadminlist", list);
        return data;
    }

    /** An agency as the app's Subadminlist, with its distance from lat/lng. */
    private JsonObject agencyItem(JsonObject agency, Store.User user, double lat, double lng) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "address_line_1", "address_line_2", "phone", "fax", "email", "agency_category_id", "creditcard_payment"}) {
            item.addProperty(key, Store.str(agency, key));
        }
        item.addProperty("display_name", Store.str(agency, "name"));
        item.addProperty("lat", Store.str(agency, "lat"));
        item.addProperty("lng", Store.str(agency, "lng"));
        item.addProperty("distance", String.format(Locale.US, "%.1f",
                Store.distanceKm(lat, lng, agency.get("lat").getAsDouble(), agency.get("lng").getAsDouble())));
        String id = Store.str(agency, "id");
        item.addProperty("is_selected", user != null && user.agencies.contains(id) ? "1" : "0");
        item.addProperty("is_default", user != null && id.equals(user.adminId) ? "1" : "0");
        item.addProperty("is_onboarding_form_complete", user != null && formsSigned(user, id) == consentFormNames().size() ? "1" : "0");
        item.add("system_config", store.systemConfig(Store.str(agency, "public_key")));
        return item;
    }

    /**
     * thirdpartysignupseeker: finds the user by social_id, then by email (refused when that account is
     * linked to another account of the same service), or creates one; replies like a login.
     */
    private JsonObject socialLogin(Request r) throws Refusal, IOException {
        String socialId = r.get("social_id");
        String email = r.get("email");
        if (Store.empty(socialId)) {
            throw new Refusal("Social login failed", "INVALID_REQUEST");
        }
        Store.User user = store.userBySocialId(socialId);
        if (user == null && !Store.empty(email)) {
            user = store.userByEmail(email);
            // The email's account is already linked to another account of the same service.
            if (user != null && user.socialId != null && r.get("social_type") != null
                    && r.get("social_type").equals(user.socialType)) {
                throw new Refusal("This email is linked to another " + ("1".equals(user.socialType) ? "Facebook" : "Google")
                        + " account", "SOCIAL_ACCOUNT_MISMATCH");
            }
        }
        if (user == null) {
            user = store.newUser();
            user.email = Store.empty(email) ? null : email.trim();
            user.mobile = "";
            user.name = r.get("name");
            user.lastname = r.get("lastname");
            savePicture(user, r.files.get("profile_pic"));
        }
        user.socialId = socialId;
        user.socialType = r.get("social_type");
        JsonObject data = store.loginData(user, store.openSession(user));
        data.addProperty("response_msg", "Login successful");
        return data;
    }

    /** pages: the HTML text for pages_identifier. */
    private JsonObject page(Request r) throws Refusal {
        String identifier = r.get("pages_identifier");
        String html = identifier == null ? null : Store.str(store.seed.getAsJsonObject("pages"), identifier);
        if (html == null) {
            throw new Refusal("Page not found", "PAGE_NOT_FOUND");
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_desc", html);
        return data;
    }

    private JsonObject agencyCategories(Request r) throws Refusal {
        sessionUser(r);
        JsonArray list = new JsonArray();
        for (JsonObject category : store.agencyCategories) {
            JsonObject item = category.deepCopy();
            item.addProperty("agency_category_status", "1");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("agency_category_list", list);
        return data;
    }

    private JsonObject agency(Request r) throws Refusal {
        JsonObject agency = r.get("admin_id") == null ? null : store.agency(r.get("admin_id"));
        if (agency == null) {
            throw new Refusal("Agency not found", "AGENCY_NOT_FOUND");
        }
        return agency;
    }

    /** setdeafultagency: makes admin_id the user's default agency (its key pays, its name shows). */
    private JsonObject defaultAgency(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        JsonObject agency = agency(r);
        user.adminId = Store.str(agency, "id");
        user.agencies.add(user.adminId);
        JsonArray list = new JsonArray();
        list.add(agencyItem(agency, user, user.lat, user.lng));
        JsonObject data = message("Default agency updated");
        data.add("subadminlist", list);
        return data;
    }

    /** saveagency / uncheckagency: adds or removes admin_id in the user's agencies (not the default one). */
    private JsonObject saveAgency(Request r, boolean add) throws Refusal {
        Store.User user = sessionUser(r);
        String id = Store.str(agency(r), "id");
        if (!add && id.equals(user.adminId)) {
            throw new Refusal("You cannot remove your default agency", "DEFAULT_AGENCY");
        }
        if (!Store.empty(r.get("time_zone"))) {
            user.timezone = r.get("time_zone");
        }
        if (add) {
            user.agencies.add(id);
        } else {
            user.agencies.remove(id);
        }
        JsonObject profile = new JsonObject();
        store.profile(user).entrySet().forEach(e -> profile.addProperty(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        profile.addProperty("admin_id", user.adminId);
        profile.addProperty("creditcard_payment", Store.str(store.agency(user.adminId), "creditcard_payment"));
        profile.addProperty("sound_status", user.soundStatus);
        profile.addProperty("timezone", user.timezone);
        profile.addProperty("verify_email", "1");
        profile.addProperty("convert_added_date", user.addedDate);
        JsonObject data = message(add ? "Agency added" : "Agency removed");
        data.add("user_profile", profile);
        return data;
    }

    /** onboardagency: the user's agencies, default first; is_all_need "1" puts an "All agencies" entry (user_id "") first. */
    private JsonObject userAgencies(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        List<String> ids = new ArrayList<>(user.agencies);
        ids.remove(user.adminId);
        if (user.adminId != null) {
            ids.add(0, user.adminId);
        }
        if (ids.isEmpty()) {
            throw new Refusal("No agency found", "AGENCY_NOT_FOUND");
        }
        JsonArray list = new JsonArray();
        if ("1".equals(r.get("is_all_need"))) {
            JsonObject all = new JsonObject();
            all.addProperty("user_id", "");
            all.addProperty("display_name", "All agencies");
            list.add(all);
        }
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", id);
            item.addProperty("display_name", Store.str(store.agency(id), "name"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("agency", list);
        return data;
    }

    private List<String> consentFormNames() {
        List<String> names = new ArrayList<>();
        store.seed.getAsJsonArray("consent_forms").forEach(name -> names.add(name.getAsString()));
        return names;
    }

    private static int formsSigned(Store.User user, String adminId) {
        return (int) user.signedForms.stream().filter(form -> form.startsWith(adminId + "/")).count();
    }

    /** formlist: the eight consent forms of agency admin_id, each a page served under /forms/consent. */
    private JsonObject consentForms(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        String adminId = Store.str(agency(r), "id");
        List<String> names = consentFormNames();
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            list.add(Sites.form(names.get(i), "https://admin.appserver.example/forms/consent?seeker_id=" + user.seekerId
                    + "&admin_id=" + adminId + "&form=" + i, user.signedForms.contains(adminId + "/" + i)));
        }
        JsonObject data = new JsonObject();
        data.add("forms", list);
        return data;
    }

    /** editseekerprofile (multipart): new name, lastname, email, mobile, country_code and profile_pic. */
    private JsonObject editProfile(Request r) throws Refusal, IOException {
        Store.User user = sessionUser(r);
        String email = r.get("email");
        String mobile = Store.digits(r.get("mobile"));
        if (Store.empty(r.get("name")) || Store.empty(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || mobile.isEmpty()) {
            throw new Refusal("Please enter name, a valid email and mobile number", "INVALID_REQUEST");
        }
        Store.User other = store.userByEmail(email);
        if (other != null && other != user) {
            throw new Refusal("Email already registered", "EMAIL_EXIST");
        }
        other = store.userByMobile(mobile);
        if (other != null && other != user) {
            throw new Refusal("Mobile number already registered", "MOBILE_EXIST");
        }
        user.name = r.get("name");
        user.lastname = r.get("lastname");
        user.email = email.trim();
        user.mobile = mobile;
        if (!Store.empty(r.get("country_code"))) {
            user.countryCode = r.get("country_code");
        }
        savePicture(user, r.files.get("profile_pic"));
        JsonObject data = message("Profile updated successfully");
        data.add("profile", store.profile(user));
        return data;
    }

    /** uploadfiles: records a document or video the user uploaded to the file store. */
    private JsonObject upload(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        user.uploads.add(Bookings.file(r.get("s3_url"), r.get("file_name")));
        return message("File uploaded successfully");
    }

    /** getdistancetime: great-circle distance from lat1/long1 to lat2/long2 and the time at a fixed speed. */
    private JsonObject distanceTime(Request r) throws Refusal {
        sessionUser(r);
        Double lat1 = Store.number(r.get("lat1"));
        Double lng1 = Store.number(r.get("long1"));
        Double lat2 = Store.number(r.get("lat2"));
        Double lng2 = Store.number(r.get("long2"));
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null || (lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            throw new Refusal("Location not available", "INVALID_LOCATION");
        }
        double km = Store.distanceKm(lat1, lng1, lat2, lng2);
        JsonObject data = new JsonObject();
        data.addProperty("distance", Sites.miles(km));
        data.addProperty("time", Sites.duration(km));
        return data;
    }

    private JsonObject deviceToken(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        if (Store.empty(r.get("device_token"))) {
            throw new Refusal("Device token missing", "INVALID_REQUEST");
        }
        user.deviceId = r.get("device_id");
        user.deviceToken = r.get("device_token");
        return message("Device token updated");
    }

    private JsonObject soundStatus(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        String status = r.get("sound_status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new Refusal("Invalid sound status", "INVALID_REQUEST");
        }
        user.soundStatus = status;
        JsonObject data = message("Sound status updated");
        data.addProperty("sound_status", status);
        return data;
    }

    /** sendredflagemail (COVID Symptoms body: user_id, user_type, symptoms[]): records the email to the user's agency. */
    private JsonObject redFlagEmail(Request r) throws Refusal {
        Double id = Store.number(r.get("user_id"));
        Store.User user = id == null ? null : store.users.get(id.longValue());
        if (user == null) {
            throw new Refusal("User not found", "USER_NOT_EXIST");
        }
        List<String> symptoms = new ArrayList<>();
        if (r.fields.get("symptoms") != null && r.fields.get("symptoms").isJsonArray()) {
            r.fields.getAsJsonArray("symptoms").forEach(s -> symptoms.add(s.getAsString()));
        }
        String email = "Red flag symptoms reported by " + user.name + " " + Store.str(store.profile(user), "lastname")
                + " (" + user.email + "): " + String.join(", ", symptoms);
        user.redFlagEmails.add(email);
        Main.log("email: " + email);
        return message("Email sent");
    }
}

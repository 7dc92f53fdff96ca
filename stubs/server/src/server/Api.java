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
import java.time.LocalDate;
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

    Api(Store store) {
        this.store = store;
    }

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
                    data.remove("response_msg");
                    reply = envelope(1, message == null ? "Success" : message, "SUCCESS", data);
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
        Main.sendJson(exchange, code, gson.toJson(reply));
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
            default: return null;
        }
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("response_msg", text);
        return data;
    }

    private Store.User sessionUser(Request r) throws Refusal {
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

    /** The session user when a valid session token is sent, else null (for calls made before login). */
    private Store.User optionalUser(Request r) {
        String token = r.get("session_token");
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

    /** getaddress: the user's service address, default agency name and the once-a-day popup flag. */
    private JsonObject address(Request r) throws Refusal {
        Store.User user = sessionUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("address", user.address);
        data.addProperty("lat", String.valueOf(user.lat));
        data.addProperty("lng", String.valueOf(user.lng));
        JsonObject agency = user.adminId == null ? null : store.agency(user.adminId);
        data.addProperty("display_name", agency == null ? "" : Store.str(agency, "name"));
        data.addProperty("url", Store.str(store.seed, "popup_url"));
        LocalDate today = LocalDate.now();
        data.addProperty("url_status", today.equals(user.popupShownOn) ? "0" : "1");
        user.popupShownOn = today;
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
    private JsonObject agencyList(Request r) {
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
            JsonObject agency = found.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "address_line_1", "address_line_2", "phone", "fax", "email", "agency_category_id"}) {
                item.addProperty(key, Store.str(agency, key));
            }
            item.addProperty("display_name", Store.str(agency, "name"));
            item.addProperty("lat", Store.str(agency, "lat"));
            item.addProperty("lng", Store.str(agency, "lng"));
            item.addProperty("distance", String.format(Locale.US, "%.1f",
                    Store.distanceKm(fromLat, fromLng, agency.get("lat").getAsDouble(), agency.get("lng").getAsDouble())));
            String id = Store.str(agency, "id");
            item.addProperty("is_selected", user != null && user.agencies.contains(id) ? "1" : "0");
            item.addProperty("is_default", user != null && id.equals(user.adminId) ? "1" : "0");
            item.addProperty("is_onboarding_form_complete", "0");
            item.add("system_config", store.systemConfig(Store.str(agency, "public_key")));
            list.add(item);
        }
        JsonObject data = message(list.size() == 0 ? "No agencies found" : "Success");
        data.add("subadminlist", list);
        return data;
    }

    /** thirdpartysignupseeker: finds the user by social_id, then by email, or creates one; replies like a login. */
    private JsonObject socialLogin(Request r) throws Refusal, IOException {
        String socialId = r.get("social_id");
        String email = r.get("email");
        if (Store.empty(socialId)) {
            throw new Refusal("Social login failed", "INVALID_REQUEST");
        }
        Store.User user = store.userBySocialId(socialId);
        if (user == null && !Store.empty(email)) {
            user = store.userByEmail(email);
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
}

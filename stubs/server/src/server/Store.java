// Replacement of the app's backend (a stand-in): the server's state, kept in memory and seeded from
// stubs/server/seed.json (categories, caregivers, agencies, one user, page texts).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A seeker account. */
    static class User {
        long seekerId;
        String email;
        String mobile;
        String countryCode;
        String password;
        String name;
        String lastname;
        String profilePic;
        String cognitoUsername;
        String cognitoPassword;
        String socialId;
        String socialType;
        String addedDate;
        String address;
        double lat;
        double lng;
        /** Default agency, shown as the display name. */
        String adminId;
        /** Agencies the user has chosen. */
        final Set<String> agencies = new LinkedHashSet<>();
        String loginOtp;
        String resetOtp;
        String deviceId;
        String deviceToken;
        String soundStatus = "1";
        String timezone;
        final List<Card> cards = new ArrayList<>();
        String defaultCard;
        /** Files recorded by uploadfiles: {s3_url, file_name, added_date}. */
        final List<JsonObject> uploads = new ArrayList<>();
        /** Consent forms signed, as "agencyId/formIndex". */
        final Set<String> signedForms = new LinkedHashSet<>();
        /** Red-flag emails sent for this user (sendredflagemail). */
        final List<String> redFlagEmails = new ArrayList<>();
    }

    /** A saved card (the token it came from is used up). */
    static class Card {
        String id;
        String last4;
        String brand;
        String funding;
        int expMonth;
        int expYear;
    }

    /** A card token made by the Stripe stand-in and not used yet. */
    static class Token {
        final String id;
        final Card card;
        final String publishableKey;
        boolean used;

        Token(String id, Card card, String publishableKey) {
            this.id = id;
            this.card = card;
            this.publishableKey = publishableKey;
        }
    }

    /**
     * An appointment. status: "0" pending (sent to the caregivers in providerIds), "2" accepted,
     * "21" clocked in (both active), "1" completed, "6" cancelled (both history).
     */
    static class Appointment {
        long id;
        long seekerId;
        String adminId;
        String categoryId;
        String description;
        String address;
        String latitude;
        String longitude;
        String typeOfServicesId;
        String routineVisitId;
        String datetime;
        String hours;
        String timezone;
        double rate;
        boolean cardPayment;
        final List<String> providerIds = new ArrayList<>();
        String providerId;
        String status = "0";
        String cancelReason;
        String addedDate;
        String clockin;
        String clockout;
        String paymentStatus = "0";
        String transactionId;
        String rating;
        String review;
        String compliment;
        String whatsWrong;
        /** Files recorded by appointmentfiles: {s3_url, file_name, added_date}. */
        final List<JsonObject> files = new ArrayList<>();
    }

    /** A sign-up waiting for its two OTPs. */
    static class Registration {
        String smsOtp;
        String emailOtp;
    }

    final Path uploads;
    final JsonObject seed;
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> agencyCategories = new ArrayList<>();
    final List<JsonObject> agencies = new ArrayList<>();
    final List<JsonObject> caregivers = new ArrayList<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** Live session token -> seeker id. */
    final Map<String, Long> sessions = new HashMap<>();
    /** Tokens ended by a later login of the same user on another device. */
    final Set<String> replacedSessions = new LinkedHashSet<>();
    final Map<String, Registration> registrations = new HashMap<>();
    final Map<Long, Appointment> appointments = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** Latest version the store page shows (POST /control/store_version changes it). */
    String storeVersion;
    private final SecureRandom random = new SecureRandom();
    private long nextSeekerId = 1;
    private long nextAppointmentId = 1001;

    Store(Path seedFile, Path uploads, String storeVersion) throws IOException {
        this.uploads = uploads;
        this.storeVersion = storeVersion;
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        addAll(categories, seed.getAsJsonArray("categories"));
        addAll(agencyCategories, seed.getAsJsonArray("agency_categories"));
        addAll(agencies, seed.getAsJsonArray("agencies"));
        addAll(caregivers, seed.getAsJsonArray("caregivers"));
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject o = element.getAsJsonObject();
            User user = new User();
            user.seekerId = o.get("seeker_id").getAsLong();
            user.email = str(o, "email");
            user.mobile = digits(str(o, "mobile"));
            user.countryCode = str(o, "country_code");
            user.password = str(o, "password");
            user.name = str(o, "name");
            user.lastname = str(o, "lastname");
            user.profilePic = str(o, "profile_pic");
            user.cognitoUsername = str(o, "cognito_username");
            user.cognitoPassword = str(o, "cognito_password");
            user.adminId = str(o, "admin_id");
            if (user.adminId != null) {
                user.agencies.add(user.adminId);
            }
            user.address = str(o, "address");
            user.lat = o.get("lat").getAsDouble();
            user.lng = o.get("lng").getAsDouble();
            user.addedDate = now();
            users.put(user.seekerId, user);
            nextSeekerId = Math.max(nextSeekerId, user.seekerId + 1);
        }
        Files.createDirectories(uploads.resolve("seeker"));
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
    }

    /** The member as a string, or null when it is absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static Double number(String s) {
        try {
            return empty(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String base64(String s) {
        return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A random id with the given prefix, e.g. "tok_" + 24 letters and digits. */
    String id(String prefix) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder(prefix);
        for (int i = 0; i < 24; i++) {
            id.append(letters.charAt(random.nextInt(letters.length())));
        }
        return id.toString();
    }

    Appointment newAppointment() {
        Appointment appointment = new Appointment();
        appointment.id = nextAppointmentId++;
        appointment.addedDate = now();
        appointments.put(appointment.id, appointment);
        return appointment;
    }

    /** The publishable keys the backend hands out: the platform's and each agency's. */
    boolean isPublishableKey(String key) {
        if (key != null && key.equals(str(seed, "stripe_publishable_key"))) {
            return true;
        }
        for (JsonObject agency : agencies) {
            if (str(agency, "public_key").equals(key)) {
                return true;
            }
        }
        return false;
    }

    String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        String wanted = digits(mobile);
        for (User user : users.values()) {
            if (!wanted.isEmpty() && (wanted.equals(user.mobile) || wanted.equals(digits(user.countryCode) + user.mobile))) {
                return user;
            }
        }
        return null;
    }

    User userBySocialId(String socialId) {
        for (User user : users.values()) {
            if (socialId != null && socialId.equals(user.socialId)) {
                return user;
            }
        }
        return null;
    }

    User newUser() {
        User user = new User();
        user.seekerId = nextSeekerId++;
        user.addedDate = now();
        JsonObject city = seed.getAsJsonObject("city");
        user.address = str(city, "address");
        user.lat = city.get("lat").getAsDouble();
        user.lng = city.get("lng").getAsDouble();
        users.put(user.seekerId, user);
        return user;
    }

    /** Opens a session; earlier sessions of the same user end as "logged in on another device". */
    String openSession(User user) {
        sessions.entrySet().removeIf(entry -> {
            if (entry.getValue() == user.seekerId) {
                replacedSessions.add(entry.getKey());
                return true;
            }
            return false;
        });
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), user.seekerId);
        return token.toString();
    }

    boolean isSeekerPicture(String file) {
        for (User user : users.values()) {
            if (file.equals(user.profilePic)) {
                return true;
            }
        }
        return false;
    }

    JsonObject category(String id) {
        for (JsonObject category : categories) {
            if (category.get("category_id").getAsString().equals(id)) {
                return category;
            }
        }
        return null;
    }

    JsonObject agency(String id) {
        for (JsonObject agency : agencies) {
            if (agency.get("id").getAsString().equals(id)) {
                return agency;
            }
        }
        return null;
    }

    JsonObject caregiver(String id) {
        for (JsonObject caregiver : caregivers) {
            if (caregiver.get("serviceprovider_id").getAsString().equals(id)) {
                return caregiver;
            }
        }
        return null;
    }

    static boolean inCategory(JsonObject caregiver, String categoryId) {
        for (JsonElement id : caregiver.getAsJsonArray("categories")) {
            if (id.getAsString().equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /** The user as the app's UserProfile (mobile, seeker_id and customer_id are numbers). */
    JsonObject profile(User user) {
        JsonObject p = new JsonObject();
        p.addProperty("seeker_id", user.seekerId);
        p.addProperty("customer_id", user.seekerId);
        p.addProperty("name", user.name);
        p.addProperty("lastname", user.lastname);
        p.addProperty("email", user.email);
        p.addProperty("mobile", user.mobile.isEmpty() || user.mobile.length() > 18 ? 0 : Long.parseLong(user.mobile));
        p.addProperty("country_code", user.countryCode);
        p.addProperty("profile_pic", user.profilePic == null ? "" : user.profilePic);
        p.addProperty("cognito_username", user.cognitoUsername);
        p.addProperty("cognito_password", base64(user.cognitoPassword == null ? "" : user.cognitoPassword));
        p.addProperty("added_date", user.addedDate);
        p.addProperty("status", "1");
        p.addProperty("type", "1");
        p.addProperty("notification_status", "1");
        p.addProperty("normal_login_status", user.password == null ? "0" : "1");
        p.addProperty("form_submit", "0");
        p.addProperty("third_party_id", user.socialId);
        p.addProperty("facebook_profile_id", "1".equals(user.socialType) ? user.socialId : null);
        p.addProperty("google_plus_id", "2".equals(user.socialType) ? user.socialId : null);
        p.addProperty("stripe_id", "cus_seeker_" + user.seekerId);
        return p;
    }

    JsonObject systemConfig(String publishableKey) {
        JsonObject config = new JsonObject();
        config.addProperty("public_key", base64(publishableKey));
        return config;
    }

    /** Everything a successful login, sign-up or social login answers. */
    JsonObject loginData(User user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("session_token", token);
        data.addProperty("pub_chn", "seeker_" + user.seekerId);
        data.addProperty("ser_chn", str(seed, "server_channel"));
        data.addProperty("seeker_id", String.valueOf(user.seekerId));
        data.add("system_config", systemConfig(str(seed, "stripe_publishable_key")));
        data.add("profile", profile(user));
        JsonArray list = new JsonArray();
        categories.forEach(list::add);
        data.add("categories", list);
        return data;
    }
}

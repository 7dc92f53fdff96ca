// Replacement of the app's backend (a stand-in): stands in for the one Stripe call the app's SDK
// (stripe-android 6.1.2) makes, POST https://api.stripe.com/v1/tokens. Billing is not rebuilt: the
// token only carries the card to the replacement's addcard.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the form body, checks the Bearer key against the store, then the card number's length and
 * Luhn sum, the CVC and the expiry, and stores a token holding the new card before answering
 * Stripe-shaped JSON, all under the store's lock.
 */
public class Stripe {

    private final Store store;

    Stripe(Store store) {
        this.store = store;
    }

    /**
     * Form fields card[number], card[exp_month], card[exp_year], card[cvc] (and optional address
     * fields), publishable key as Bearer auth. Answers a card token, or HTTP 401 / 402 with
     * {"error":{"type","code","message","param"}}.
     */
    void tokens(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(Main.readBody(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String key = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        if (!exchange.getRequestMethod().equals("POST")) {
            error(exchange, 405, "invalid_request_error", null, null, "Unrecognized request URL (GET: /v1/tokens).");
            return;
        }
        synchronized (store) {
            if (!store.isPublishableKey(key)) {
                error(exchange, 401, "invalid_request_error", null, null, "Invalid API Key provided: " + key);
                return;
            }
            String number = Store.digits(form.get("card[number]"));
            if (number.length() < 12 || number.length() > 19 || !luhn(number)) {
                error(exchange, 402, "card_error", "incorrect_number", "number", "Your card number is incorrect.");
                return;
            }
            String cvc = String.valueOf(form.get("card[cvc]"));
            if (form.get("card[cvc]") != null && !cvc.matches("[0-9]{3,4}")) {
                error(exchange, 402, "card_error", "invalid_cvc", "cvc", "Your card's security code is invalid.");
                return;
            }
            Store.Card card = new Store.Card();
            try {
                int[] expiry = Bookings.expiry(form.get("card[exp_month]"), form.get("card[exp_year]"));
                card.expMonth = expiry[0];
                card.expYear = expiry[1];
            } catch (Api.Refusal refusal) {
                // Every expiry refusal is reported as invalid_expiry_year, whereas Stripe reports
                // a bad month as invalid_expiry_month.
                error(exchange, 402, "card_error", "invalid_expiry_year", "exp_year", "Your card's expiration date is invalid.");
                return;
            }
            card.id = store.id("card_");
            card.last4 = number.substring(number.length() - 4);
            card.brand = brand(number);
            // Funding here, and country below, are fixed values, while Stripe takes both from the
            // card's issuer.
            card.funding = "credit";
            Store.Token token = new Store.Token(store.id("tok_"), card, key);
            store.tokens.put(token.id, token);

            JsonObject cardJson = new JsonObject();
            cardJson.addProperty("id", card.id);
            cardJson.addProperty("object", "card");
            cardJson.addProperty("brand", card.brand);
            cardJson.addProperty("country", "US");
            cardJson.addProperty("exp_month", card.expMonth);
            cardJson.addProperty("exp_year", card.expYear);
            cardJson.addProperty("funding", card.funding);
            cardJson.addProperty("last4", card.last4);
            cardJson.addProperty("cvc_check", form.get("card[cvc]") == null ? null : "unchecked");
            for (String field : new String[]{"name", "address_line1", "address_line2", "address_city", "address_state", "address_zip", "address_country", "currency"}) {
                cardJson.addProperty(field, form.get("card[" + field + "]"));
            }
            cardJson.addProperty("fingerprint", Integer.toHexString(number.hashCode()));
            JsonObject json = new JsonObject();
            json.addProperty("id", token.id);
            json.addProperty("object", "token");
            json.add("card", cardJson);
            // The client IP is fixed here and livemode is always false, whereas Stripe reports the
            // caller's address and true for live keys.
            json.addProperty("client_ip", "127.0.0.1");
            json.addProperty("created", System.currentTimeMillis() / 1000);
            json.addProperty("livemode", false);
            json.addProperty("type", "card");
            json.addProperty("used", false);
            Main.sendJson(exchange, 200, json.toString());
        }
    }

    private static void error(HttpExchange exchange, int code, String type, String errorCode, String param, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("code", errorCode);
        error.addProperty("param", param);
        error.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", error);
        Main.sendJson(exchange, code, json.toString());
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The brand by number prefix, in the names the SDK's Card uses. */
    static String brand(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        if (number.matches("^(5[1-5]|2[2-7]).*")) {
            return "MasterCard";
        }
        if (number.matches("^3[47].*")) {
            return "American Express";
        }
        if (number.matches("^(6011|65|64[4-9]|622).*")) {
            return "Discover";
        }
        if (number.matches("^35.*")) {
            return "JCB";
        }
        if (number.matches("^(30|36|38|39).*")) {
            return "Diners Club";
        }
        return "Unknown";
    }
}

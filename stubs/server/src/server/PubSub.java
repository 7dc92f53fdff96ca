// Replacement of the app's backend (a stand-in): a small PubNub relay for the paths pubnub-gson 4.19
// calls (subscribe long-poll, publish, time, presence leave/heartbeat), and the backend's part on
// the channels: answers rq_tp "3" (caregivers near a point) and rq_tp "5" (a caregiver's position).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Any publish or subscribe key is accepted without being checked, unlike PubNub, which refuses
 * unknown keys, and published messages are kept only in this process's memory and dropped two
 * minutes after they were sent.
 */
public class PubSub {

    /** One published message. */
    private static class Message {
        final long timetoken;
        final String channel;
        final JsonElement payload;
        final String issuer;
        final String subscribeKey;

        Message(long timetoken, String channel, JsonElement payload, String issuer, String subscribeKey) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.payload = payload;
            this.issuer = issuer;
            this.subscribeKey = subscribeKey;
        }
    }

    private static final long TICKS_PER_MILLI = 10_000L;
    private static final long POLL_MILLIS = 10_000L;
    /** A fresh subscriber also gets what its channels received in this many last milliseconds. */
    private static final long CATCH_UP_MILLIS = 5_000L;
    private static final long KEEP_MILLIS = 120_000L;

    private final Store store;
    private final LinkedList<Message> messages = new LinkedList<>();
    private long lastTimetoken;
    private String lastSubscribeKey = "";

    PubSub(Store store) {
        this.store = store;
    }

    private long nextTimetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * TICKS_PER_MILLI);
        return lastTimetoken;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return decode(pair.substring(eq + 1));
                }
            }
        }
        return null;
    }

    /** GET /v2/subscribe/{subKey}/{channels}/0?tt=..&tr=..: {"t":{"t":tt,"r":region},"m":[...]} */
    void subscribe(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        if (parts.length < 5) {
            Main.sendJson(exchange, 400, "{\"status\":400,\"error\":true,\"message\":\"Invalid path\"}");
            return;
        }
        Set<String> channels = new HashSet<>(Arrays.asList(decode(parts[4]).split(",")));
        String tt = query(exchange, "tt");
        long since;
        try {
            since = tt == null || tt.isEmpty() ? 0 : Long.parseLong(tt);
        } catch (NumberFormatException e) {
            Main.sendJson(exchange, 400, "{\"status\":400,\"error\":true,\"message\":\"Invalid timetoken\"}");
            return;
        }
        JsonArray found = new JsonArray();
        long timetoken;
        synchronized (this) {
            lastSubscribeKey = decode(parts[3]);
            if (since == 0) {
                // A subscribe with no timetoken gets back one about five seconds in the past, so
                // that the next poll also returns what its channels received just before, whereas
                // PubNub answers such a first call with the current timetoken and no earlier
                // messages.
                timetoken = Math.min(nextTimetoken(), (System.currentTimeMillis() - CATCH_UP_MILLIS) * TICKS_PER_MILLI);
            } else {
                // A poll waits at most ten seconds for a message before it answers empty, whereas
                // PubNub keeps a subscribe request open for minutes.
                long deadline = System.currentTimeMillis() + POLL_MILLIS;
                List<Message> fresh = select(channels, since);
                while (fresh.isEmpty() && System.currentTimeMillis() < deadline) {
                    try {
                        wait(Math.max(1, deadline - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        break;
                    }
                    fresh = select(channels, since);
                }
                timetoken = Math.max(since, lastTimetoken);
                for (Message message : fresh) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("a", "1");
                    entry.addProperty("f", 0);
                    entry.addProperty("i", message.issuer);
                    JsonObject published = new JsonObject();
                    published.addProperty("t", String.valueOf(message.timetoken));
                    published.addProperty("r", 1);
                    entry.add("p", published);
                    entry.addProperty("k", message.subscribeKey);
                    entry.addProperty("c", message.channel);
                    entry.add("d", message.payload);
                    entry.addProperty("b", message.channel);
                    found.add(entry);
                }
            }
        }
        JsonObject reply = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("t", String.valueOf(timetoken));
        meta.addProperty("r", 1);
        reply.add("t", meta);
        reply.add("m", found);
        Main.sendJson(exchange, 200, reply.toString());
    }

    private List<Message> select(Set<String> channels, long since) {
        List<Message> fresh = new ArrayList<>();
        for (Message message : messages) {
            if (message.timetoken > since && channels.contains(message.channel)) {
                fresh.add(message);
            }
        }
        return fresh;
    }

    /** GET /publish/{pubKey}/{subKey}/0/{channel}/0/{json} (or POST with the JSON as body): [1,"Sent",tt] */
    void publish(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] parts = rawPath.split("/", 8);
        byte[] body = Main.readBody(exchange);
        if (parts.length < 6) {
            Main.sendJson(exchange, 400, "[0,\"Invalid path\",\"0\"]");
            return;
        }
        String subscribeKey = decode(parts[3]);
        String channel = decode(parts[5]);
        String text = parts.length == 8 ? decode(parts[7]) : new String(body, StandardCharsets.UTF_8);
        JsonElement payload;
        try {
            payload = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            Main.sendJson(exchange, 400, "[0,\"Invalid JSON\",\"0\"]");
            return;
        }
        String issuer = query(exchange, "uuid");
        long timetoken = post(channel, payload, issuer == null ? "" : issuer, subscribeKey);
        Main.log("pubnub " + channel + " <- " + payload);
        Main.sendJson(exchange, 200, "[1,\"Sent\",\"" + timetoken + "\"]");
        // The backend listens on its own channel, the ser_chn of the login reply.
        if (channel.equals(Store.str(store.seed, "server_channel"))) {
            answer(payload, channel, subscribeKey);
        }
    }

    /** Publishes a message of the backend's own on a channel, under the last subscribe key seen. */
    void publishFromServer(String channel, JsonObject payload) {
        post(channel, payload, "server", lastSubscribeKey);
        Main.log("pubnub " + channel + " <- " + payload);
    }

    private synchronized long post(String channel, JsonElement payload, String issuer, String subscribeKey) {
        lastSubscribeKey = subscribeKey;
        long timetoken = nextTimetoken();
        messages.add(new Message(timetoken, channel, payload, issuer, subscribeKey));
        long oldest = (System.currentTimeMillis() - KEEP_MILLIS) * TICKS_PER_MILLI;
        while (!messages.isEmpty() && messages.getFirst().timetoken < oldest) {
            messages.removeFirst();
        }
        notifyAll();
        return timetoken;
    }

    /** GET /time/0: [timetoken] */
    void time(HttpExchange exchange) throws IOException {
        long timetoken;
        synchronized (this) {
            timetoken = nextTimetoken();
        }
        Main.sendJson(exchange, 200, "[" + timetoken + "]");
    }

    /** /v2/presence/...: leave, heartbeat and the rest answer an empty presence envelope. */
    void presence(HttpExchange exchange) throws IOException {
        Main.readBody(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", "OK");
        reply.addProperty("service", "Presence");
        if (path.endsWith("/leave")) {
            reply.addProperty("action", "leave");
        } else if (!path.endsWith("/heartbeat")) {
            // Any other presence call, such as here-now or state, gets an empty payload here
            // instead of the occupancy or state data that PubNub returns.
            reply.add("payload", new JsonObject());
        }
        Main.sendJson(exchange, 200, reply.toString());
    }

    /**
     * The backend's part. rq_tp "3" {lg, lt, cat, pub_chn}: the caregivers of category cat near the
     * point ("lt" latitude, "lg" longitude), nearest first. rq_tp "5"
     * {pr_id, pub_chn}: that caregiver's current position. Both answer {"pro":[...]} on pub_chn.
     */
    private void answer(JsonElement payload, String channel, String subscribeKey) {
        if (payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString()) {
            try {
                payload = new JsonParser().parse(payload.getAsString());
            } catch (RuntimeException e) {
                return;
            }
        }
        if (!payload.isJsonObject()) {
            return;
        }
        JsonObject request = payload.getAsJsonObject();
        String type = Store.str(request, "rq_tp");
        String replyChannel = Store.empty(Store.str(request, "pub_chn")) ? channel : Store.str(request, "pub_chn");
        JsonArray pro = new JsonArray();
        if ("3".equals(type)) {
            String category = Store.str(request, "cat");
            Double lat = Store.number(Store.str(request, "lt"));
            Double lng = Store.number(Store.str(request, "lg"));
            double radius = store.seed.get("search_radius_km").getAsDouble();
            List<JsonObject> near = new ArrayList<>();
            synchronized (store) {
                for (JsonObject caregiver : store.caregivers) {
                    if ((Store.empty(category) || Store.inCategory(caregiver, category))
                            && (lat == null || lng == null || distance(caregiver, lat, lng) <= radius)) {
                        near.add(caregiver.deepCopy());
                    }
                }
            }
            if (lat != null && lng != null) {
                near.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            }
            for (JsonObject caregiver : near) {
                JsonObject item = position(caregiver);
                item.addProperty("category_id", category);
                if (lat != null && lng != null) {
                    item.addProperty("distance", String.format(java.util.Locale.US, "%.1f", distance(caregiver, lat, lng)));
                }
                pro.add(item);
            }
        } else if ("5".equals(type)) {
            synchronized (store) {
                JsonObject caregiver = store.caregiver(String.valueOf(Store.str(request, "pr_id")));
                if (caregiver != null) {
                    pro.add(position(caregiver));
                }
            }
        } else {
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("pro", pro);
        post(replyChannel, reply, "server", subscribeKey);
        Main.log("pubnub " + replyChannel + " <- " + reply);
    }

    private static double distance(JsonObject caregiver, double lat, double lng) {
        return Store.distanceKm(lat, lng, caregiver.get("latitude").getAsDouble(), caregiver.get("longitude").getAsDouble());
    }

    static JsonObject position(JsonObject caregiver) {
        JsonObject item = new JsonObject();
        item.addProperty("serviceprovider_id", Store.str(caregiver, "serviceprovider_id"));
        item.addProperty("name", Store.str(caregiver, "name"));
        item.addProperty("lastname", Store.str(caregiver, "lastname"));
        item.addProperty("current_latitude", Store.str(caregiver, "latitude"));
        item.addProperty("current_longitude", Store.str(caregiver, "longitude"));
        return item;
    }
}

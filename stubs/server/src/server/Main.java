// Replacement of the app's backend (a stand-in): this process plays the admin API server, its image
// store and the PubNub relay for tests, since the real backend cannot be had.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the HTTPS server on port 443 of a loopback address. Arguments: seed file, PKCS12 key store
 * (password "changeit"), folder for uploaded files, the app's version name (the store page's
 * default), the address (127.0.0.1 unless given).
 * Every host name resolves here, so routes go by path, and by host in Sites.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Store store = new Store(Paths.get(args[0]), Paths.get(args[2]), args.length > 3 ? args[3] : "1.0");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        String address = args.length > 4 ? args[4] : "127.0.0.1";
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        Api api = new Api(store);
        PubSub pubSub = new PubSub(store);
        api.bookings = new Bookings(store, api, pubSub);
        Sites sites = new Sites(store, api.bookings);
        server.createContext("/seeker/api/", api::handle);
        server.createContext("/uploads/", exchange -> image(store, exchange));
        server.createContext("/v2/subscribe/", pubSub::subscribe);
        server.createContext("/publish/", pubSub::publish);
        server.createContext("/time/", pubSub::time);
        server.createContext("/v2/presence/", pubSub::presence);
        server.createContext("/v1/tokens", new Stripe(store)::tokens);
        server.createContext("/control/", api.bookings::control);
        server.createContext("/", sites::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("listening on https://" + address + ":443");
    }

    static synchronized void log(String line) {
        System.out.println(java.time.LocalTime.now() + " " + line);
        System.out.flush();
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        log(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath() + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET /uploads/{seeker|provider|category}/{file}: an uploaded file when one is stored under that
     * name; otherwise provider and category pictures, and seeded seeker pictures, are drawn as a
     * square of a colour taken from the name.
     */
    private static void image(Store store, HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 4 || parts[3].isEmpty() || parts[3].startsWith(".")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String folder = parts[2];
        String file = parts[3];
        Path stored = store.uploads.resolve(folder).resolve(file);
        if (Files.isRegularFile(stored)) {
            String type = file.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            send(exchange, 200, type, Files.readAllBytes(stored));
        } else if (folder.equals("provider") || folder.equals("category")
                || (folder.equals("seeker") && store.isSeekerPicture(file))) {
            send(exchange, 200, "image/png", square(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] square(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

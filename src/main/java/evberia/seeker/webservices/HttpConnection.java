/*
 * Fetches a URL with a plain connection and returns the whole body as UTF-8 text.
 */
package evberia.seeker.webservices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/***
 * Reads the body of a URL (the map directions reply) as text.
 */
public class HttpConnection {

    public String readUrl(String mapsApiDirectionsUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mapsApiDirectionsUrl).openConnection();
        try {
            connection.connect();
            StringBuilder body = new StringBuilder();
            // For a 4xx or 5xx status getInputStream throws IOException, so error replies reach
            // the caller as exceptions, not as text.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line gets a trailing newline, including the last.
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            // Runs even when reading throws.
            connection.disconnect();
        }
    }
}

package evberia.seeker.adapter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/***
 * Decodes the values the server sends encoded (cognito_password, system_config.public_key).
 */
public class Utility {

    /**
     * The server sends these values as plain Base64 of their UTF-8 text.
     */
    public static String getDecrypted(String encoded) {
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

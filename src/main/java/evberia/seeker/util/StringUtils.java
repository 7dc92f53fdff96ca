package evberia.seeker.util;

/***
 * Text helpers for the COVID screens.
 */
public class StringUtils {

    /**
     * Puts the entered temperature into the message, which holds one %s for it.
     */
    public static String getTemperatureMessage(String message, String temperature) {
        // Uses the default locale. Extra arguments are ignored, a second format specifier throws
        // MissingFormatArgumentException, and a null temperature prints "null".
        return String.format(message, temperature);
    }
}

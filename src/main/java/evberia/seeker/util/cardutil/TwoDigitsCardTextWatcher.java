package evberia.seeker.util.cardutil;

import android.widget.EditText;

/**
 * Formats a card expiry as two-digit month and year split by a slash, MM/YY, for example typing
 * "0425" shows "04/25".
 */
public class TwoDigitsCardTextWatcher extends OtherCardTextWatcher {

    /**
     * Four digits at most, so typing "04255" keeps "0425" and shows "04/25".
     */
    public TwoDigitsCardTextWatcher(EditText editText) {
        super(editText, 4);
    }

    @Override
    protected String format(String digits) {
        // The slash is added only once a year digit follows, so deleting back past it works.
        return digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
    }
}

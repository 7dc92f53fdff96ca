package evberia.seeker.util.cardutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card number as the digits in groups of four split by spaces, at most 16 digits, for
 * example "4242 4242 4242 4242".
 */
public class OtherCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxDigits;
    /**
     * Set only while this watcher rewrites the text itself.
     */
    private boolean formatting;

    public OtherCardTextWatcher(EditText editText) {
        this(editText, 16);
    }

    /**
     * The limit on the number of digits; subclasses pass their own, for example 4 for an expiry.
     */
    protected OtherCardTextWatcher(EditText editText, int maxDigits) {
        this.editText = editText;
        this.maxDigits = maxDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Everything but digits is dropped first, so pasted text such as "4242-4242" is formatted
        // the same way as typed digits.
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > maxDigits) {
            // Extra digits are cut from the end: 17 typed digits keep the first 16.
            digits = digits.substring(0, maxDigits);
        }
        String formatted = format(digits);
        // Leaving equal text alone also stops the replace from looping.
        if (!formatted.equals(s.toString())) {
            // The replace calls this watcher again; the flag keeps that call from formatting twice.
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // The cursor always jumps to the end after a rewrite, even when the user was editing
            // in the middle.
            editText.setSelection(s.length());
        }
    }

    /** The digits as the field shows them. */
    protected String format(String digits) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit, so "1234567890" shows as "1234 5678 90".
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}

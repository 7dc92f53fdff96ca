package evberia.seeker.util.cardutil;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.stripe.android.CardUtils;
import com.stripe.android.model.Card;

/**
 * Card number field that shows the brand of the number typed so far (Visa, Mastercard, ...) as
 * an icon at its end, using Stripe's brand rules and icons.
 */
public class CreditCardEditText extends AppCompatEditText {

    /**
     * The last brand shown; null while the field is empty.
     */
    private String brand;

    public CreditCardEditText(Context context) {
        super(context);
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every edit, including text set in code.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Masked text such as "**** **** **** 4242" has no known prefix and shows no icon.
        String newBrand = text.length() == 0 ? null : CardUtils.getPossibleCardType(text.toString());
        // TextUtils.equals treats two nulls as equal. Returning early skips resetting the drawable
        // on every keystroke that keeps the brand.
        if (TextUtils.equals(newBrand, brand)) {
            return;
        }
        brand = newBrand;
        // An unknown brand, a cleared field or a brand missing from the map all give null, which
        // clears the icon.
        Integer icon = newBrand == null || Card.UNKNOWN.equals(newBrand) ? null : Card.BRAND_RESOURCE_MAP.get(newBrand);
        // The icon goes in the end (right) slot, and 0 removes it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, icon == null ? 0 : icon, 0);
    }
}

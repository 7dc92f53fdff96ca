package evberia.seeker.listener;

/**
 * Told the country the user picked from the country list.
 */
public interface CountryPickerListener {

    /**
     * All three values belong to the one picked country and arrive together in one call.
     */
    void onSelectCountry(String name, String code, String dialCode);
}

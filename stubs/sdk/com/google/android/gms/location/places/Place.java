// Stand-in for com.google.android.gms.location.places.Place (Google Places SDK, not served in a
// support-library form): a place picked in the autocomplete screen.
package com.google.android.gms.location.places;

public final class Place {

    private final CharSequence name;

    public Place(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }
}

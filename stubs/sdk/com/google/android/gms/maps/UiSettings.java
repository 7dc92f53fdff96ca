// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK): which map controls are
// enabled. Nothing is drawn, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}

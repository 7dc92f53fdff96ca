// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): names the
// drawable resource a marker is drawn with. Nothing is rendered.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in helper: the drawable resource id this descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }
}

// Stand-in for com.uber.sdk.android.rides.RideParameters (Uber rides SDK, not served): the pickup
// and drop-off of a ride request.
package com.uber.sdk.android.rides;

public class RideParameters {

    /** A place given by coordinates, a nickname and an address. */
    public static class Location {
        public final Double latitude;
        public final Double longitude;
        public final String nickname;
        public final String address;

        Location(Double latitude, Double longitude, String nickname, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.nickname = nickname;
            this.address = address;
        }
    }

    public static class Builder {
        private Location pickup;
        private Location dropoff;

        public Builder setPickupLocation(Double latitude, Double longitude, String nickname, String address) {
            pickup = new Location(latitude, longitude, nickname, address);
            return this;
        }

        public Builder setDropoffLocation(Double latitude, Double longitude, String nickname, String address) {
            dropoff = new Location(latitude, longitude, nickname, address);
            return this;
        }

        public RideParameters build() {
            return new RideParameters(pickup, dropoff);
        }
    }

    private final Location pickup;
    private final Location dropoff;

    RideParameters(Location pickup, Location dropoff) {
        this.pickup = pickup;
        this.dropoff = dropoff;
    }
}

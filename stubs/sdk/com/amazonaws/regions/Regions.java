// Stand-in for com.amazonaws.regions.Regions (AWS Android SDK; its services need AWS's own
// servers): the AWS regions the app names.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_2("us-east-2");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

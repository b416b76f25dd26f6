/*
 * Stand-in for the Google Places SDK Place (see com.google.android.libraries.places.api.Places):
 * only the place types and fields the app names.
 */
package com.google.android.libraries.places.api.model;

public final class Place {
    private Place() {
    }

    public enum Type {
        ESTABLISHMENT, POINT_OF_INTEREST, PREMISE, ROUTE, STREET_ADDRESS, SUBPREMISE
    }

    public enum Field {
        ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, NAME, TYPES
    }
}

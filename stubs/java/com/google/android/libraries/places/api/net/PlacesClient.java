/*
 * Stand-in for the Google Places SDK client (see com.google.android.libraries.places.api.Places).
 * The Places web service cannot be reached from this machine, so every request ends in a failed
 * Task carrying an IOException.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class PlacesClient {
    private final String apiKey;

    public PlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forException(new IOException("Places service not reachable (query \"" + request.getQuery() + "\")"));
    }
}

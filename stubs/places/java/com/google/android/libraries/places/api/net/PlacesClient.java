// Stand-in for the Google Places SDK's client type (see api/Places.java): the app only creates it.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}

// Stand-in for the Google Places SDK's autocomplete intent (see api/Places.java). The search runs on
// Google's servers, which can't be reached here: the intent opens AutocompleteActivity, which answers
// RESULT_ERROR with a status that says so.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.List;

/**
 * Reads a place or status out of an autocomplete result intent and builds the intent that starts
 * AutocompleteActivity.
 */
public final class Autocomplete {
    static final String EXTRA_ID = "places_id", EXTRA_NAME = "places_name", EXTRA_ADDRESS = "places_address",
            EXTRA_LAT = "places_lat", EXTRA_LNG = "places_lng", EXTRA_STATUS = "places_status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.hasExtra(EXTRA_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(EXTRA_STATUS);
        // The status code is always NETWORK_ERROR in this stub, whereas the Places SDK returns the
        // status stored in the result intent.
        return new Status(CommonStatusCodes.NETWORK_ERROR, message);
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra("places_mode", mode.name());
        }
    }
}

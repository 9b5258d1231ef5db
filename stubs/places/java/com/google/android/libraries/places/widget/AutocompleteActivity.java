// Stand-in for the Google Places SDK's autocomplete screen (see api/Places.java): Google's place search
// can't be reached here, so it ends at once with RESULT_ERROR and a status that says why.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, "The place search service is not available"));
        finish();
    }
}

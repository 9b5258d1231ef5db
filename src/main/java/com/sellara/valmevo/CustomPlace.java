package com.sellara.valmevo;

import androidx.fragment.app.DialogFragment;

/** The manual place entry; its host receives the place it was given. */
public class CustomPlace extends DialogFragment {

    public interface GetCustomPlaceData {
        void setCustomPlace(double lat, double lang, String placeName);
    }
}

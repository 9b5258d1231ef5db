/*
 * Shows the fixed layout fragment_premium_natal_planet_item, with no state or logic of its own;
 * the empty public constructor lets the framework recreate the fragment by reflection after a
 * configuration change.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;

public class PremiumNatalPlanetItem extends Fragment {


    public PremiumNatalPlanetItem() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_premium_natal_planet_item, container, false);
    }
}

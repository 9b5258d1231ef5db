/*
 * Fills one detail page for a chart body from the "planets" array of the western horoscope JSON
 * held by the NatalChartDataPojo singleton, which must be filled before this page is shown. The
 * page number is mapped through PLANET_POSITION to a row, and that row's name, sign, degree, house
 * and retrograde flag go into the layout. Symbol, colour, ruler, element and modality are looked
 * up through CommonFuctions. Missing data or an out-of-range page leaves the inflated layout
 * untouched.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Detail page of one chart body in NatalDialogFrag, read from the "planets" of the shared western
 * horoscope. Pages follow NatalDialogFrag's order (Sun, Moon, Mercury, Venus, Mars, Jupiter,
 * Saturn, Uranus, Neptune, Pluto, Node, Chiron, Part of Fortune), mapped to the answer's order
 * as PlanetaryPosition maps its rows.
 */
public class NatalDailogDetailsFrag extends Fragment {

    /**
     * Pages 2, 3, 4 and 5 read rows 3, 5, 2 and 4; every other page reads the row with its own
     * number. The array's length of 13 is the page limit checked below.
     */
    private static final int[] PLANET_POSITION = {0, 1, 3, 5, 2, 4, 6, 7, 8, 9, 10, 11, 12};

    public static NatalDailogDetailsFrag newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("num", num);
        NatalDailogDetailsFrag fragment = new NatalDailogDetailsFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_natal_dailog_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = requireActivity();
        // Without arguments the page falls back to 0.
        int page = getArguments() != null ? getArguments().getInt("num") : 0;
        String data = NatalChartDataPojo.getInstance().getWesternHoroscope();
        if (data == null || page < 0 || page >= PLANET_POSITION.length) {
            return;
        }
        try {
            JSONArray planets = new JSONObject(data).getJSONArray("planets");
            // When the planets array is shorter than the mapped row, the method returns early
            // instead of throwing.
            if (PLANET_POSITION[page] >= planets.length()) {
                return;
            }
            JSONObject planet = planets.getJSONObject(PLANET_POSITION[page]);
            String name = planet.getString("name");
            String sign = planet.getString("sign");
            // abs and then truncation split the value into whole degrees and minutes: 15.75 gives
            // "15°45′", and 29.999 gives 29°59′, because minutes are truncated, not rounded.
            double degree = Math.abs(planet.getDouble("norm_degree"));
            int deg = (int) degree;
            int min = (int) ((degree - deg) * 60);

            ((TextView) view.findViewById(R.id.planetName)).setText(name);
            TextView symbol = view.findViewById(R.id.planetSign);
            symbol.setText(CommonFuctions.getPlanetSymbol(name, activity));
            symbol.setTextColor(CommonFuctions.getColor(name, activity));
            ((TextView) view.findViewById(R.id.degreeAndSign)).setText(String.format(Locale.US, "%02d°%02d′", deg, min));
            ((TextView) view.findViewById(R.id.Sign)).setText(sign);
            ((TextView) view.findViewById(R.id.house)).setText(planet.optString("house") + "\nHouse");
            String ruler = CommonFuctions.getRuler(sign, activity);
            ((TextView) view.findViewById(R.id.ruller)).setText(ruler);
            ((TextView) view.findViewById(R.id.rulerLogo)).setText(CommonFuctions.getPlanetSymbol(ruler, activity));
            ((TextView) view.findViewById(R.id.element)).setText(CommonFuctions.getElement(sign, activity));
            ((TextView) view.findViewById(R.id.mode)).setText(CommonFuctions.getModality(sign, activity));
            // optString gives "" when is_retro is absent, and parseBoolean treats only "true", in
            // any case, as true, so a missing flag shows no R.
            boolean retro = Boolean.parseBoolean(planet.optString("is_retro"));
            ((TextView) view.findViewById(R.id.retro1)).setText(retro ? "R" : "");
        } catch (JSONException e) {
            // getString or getDouble throws when a key is missing. Views set before that point
            // stay filled, and the rest keep their layout values.
            e.printStackTrace();
        }
    }
}

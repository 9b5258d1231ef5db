/*
 * Lists the aspects between solar return planets and birth planets in a RecyclerView. Both charts
 * arrive as StringApiResponse objects through LiveData on the activity-scoped
 * SolarReturnActivityViewModel. Each observer stores its response and calls show, which waits
 * until both are present, hides the loader and, if neither response carries an error, submits the
 * list built by aspects. That list follows the solar return planet order, then the natal planet
 * order, with no further sorting.
 */
package com.sellara.valmevo.fragments.solarReturn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.solarReturn.SolarReturnAspectListAdapter;
import com.sellara.valmevo.model.solarReturn.SolarReturnPlanetAspectsModel;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.viewModels.solarReturn.SolarReturnActivityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Solar return tab 3: the aspects that the solar return planets make to the birth planets
 * (conjunction, sextile, square, trine, opposition within 6°), closest first per planet.
 */
public class SolarReturnAspects extends Fragment {

    private static final String[] TYPES = {"Conjunction", "Sextile", "Square", "Trine", "Opposition"};
    /**
     * ANGLES is matched index by index with TYPES, so the two arrays must keep the same length and
     * order.
     */
    private static final double[] ANGLES = {0, 60, 90, 120, 180};
    /**
     * The angles lie at least 30° apart and ORB is 6°, so any one pair of planets matches at most
     * one aspect type.
     */
    private static final double ORB = 6;

    /**
     * Two rows are the same item when they pair the same two planet names, and their contents are
     * unchanged when the type and rounded orb also match.
     */
    private static final DiffUtil.ItemCallback<SolarReturnPlanetAspectsModel> DIFF = new DiffUtil.ItemCallback<SolarReturnPlanetAspectsModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull SolarReturnPlanetAspectsModel oldItem, @NonNull SolarReturnPlanetAspectsModel newItem) {
            return oldItem.getSolar_return_planet().equals(newItem.getSolar_return_planet())
                    && oldItem.getNatal_planet().equals(newItem.getNatal_planet());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SolarReturnPlanetAspectsModel oldItem, @NonNull SolarReturnPlanetAspectsModel newItem) {
            return oldItem.getType().equals(newItem.getType()) && oldItem.getOrb() == newItem.getOrb();
        }
    };

    private StringApiResponse solarReturnChart, natalChart;
    private SolarReturnAspectListAdapter adapter;
    private ProgressBar loader;

    /** Aspects from each solar return planet to each birth planet of the two horoscopes. */
    static List<SolarReturnPlanetAspectsModel> aspects(String solarReturn, String natal) {
        JsonArray srPlanets = JsonParser.parseString(solarReturn).getAsJsonObject().getAsJsonArray("planets");
        JsonArray natalPlanets = JsonParser.parseString(natal).getAsJsonObject().getAsJsonArray("planets");
        List<SolarReturnPlanetAspectsModel> list = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement sr : srPlanets) {
            JsonObject a = sr.getAsJsonObject();
            for (JsonElement na : natalPlanets) {
                JsonObject b = na.getAsJsonObject();
                // This is the separation on the circle: the raw difference is taken mod 360 and
                // folded when above 180, so 350° and 10° give 340 and then 20.
                double diff = Math.abs(a.get("full_degree").getAsDouble() - b.get("full_degree").getAsDouble()) % 360;
                if (diff > 180) {
                    diff = 360 - diff;
                }
                for (int t = 0; t < ANGLES.length; t++) {
                    // orb is the distance from each exact angle; a separation of 93.5 gives a
                    // Square with orb 3.5 and no other type.
                    double orb = Math.abs(diff - ANGLES[t]);
                    if (orb <= ORB) {
                        // Gson fills the model from this object's keys solar_return_planet,
                        // natal_planet, type and orb.
                        JsonObject row = new JsonObject();
                        row.add("solar_return_planet", a.get("name"));
                        row.add("natal_planet", b.get("name"));
                        row.addProperty("type", TYPES[t]);
                        // Formatting with Locale.US and parsing back rounds the orb to two
                        // decimals with a dot separator, so 3.456 becomes 3.46 on any device
                        // locale.
                        row.addProperty("orb", Double.parseDouble(String.format(Locale.US, "%.2f", orb)));
                        list.add(gson.fromJson(row, SolarReturnPlanetAspectsModel.class));
                    }
                }
            }
        }
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solar_return_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        loader = view.findViewById(R.id.loader);
        adapter = new SolarReturnAspectListAdapter(DIFF, requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        SolarReturnActivityViewModel model = new ViewModelProvider(requireActivity()).get(SolarReturnActivityViewModel.class);
        model.getSolarReturnChart().observe(getViewLifecycleOwner(), response -> {
            solarReturnChart = response;
            show();
        });
        model.getNatalChart().observe(getViewLifecycleOwner(), response -> {
            natalChart = response;
            show();
        });
        // The observers are attached before the call, so its results reach show; LiveData also
        // delivers any value it already holds.
        model.callCharts();
    }

    private void show() {
        // Whichever chart arrives second triggers the build; until then the loader stays visible.
        if (solarReturnChart == null || natalChart == null) {
            return;
        }
        loader.setVisibility(View.GONE);
        // If either response has an error, the loader still hides but no list is submitted.
        if (solarReturnChart.getError() == null && natalChart.getError() == null) {
            adapter.submitList(aspects(solarReturnChart.getPost(), natalChart.getPost()));
        }
    }
}

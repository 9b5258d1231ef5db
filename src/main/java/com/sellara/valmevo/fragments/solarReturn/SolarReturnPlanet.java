/*
 * Lists the planets of the solar return chart from the answer held by the activity-wide
 * SolarReturnActivityViewModel. As in the other tabs, the view wires a RecyclerView to
 * SolarReturnPlanetListAdapter, observes getSolarReturnChart and then calls callCharts. A non-null
 * answer hides the loader. If the answer has no error, planets turns its planets array into
 * SRPlanetsModel rows, which the adapter diffs with DIFF.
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
import com.sellara.valmevo.adapter.solarReturn.SolarReturnPlanetListAdapter;
import com.sellara.valmevo.model.solarReturn.SRPlanetsModel;
import com.sellara.valmevo.viewModels.solarReturn.SolarReturnActivityViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Solar return tab 1: the planets of the solar return chart (sign, degree, house, retrograde).
 */
public class SolarReturnPlanet extends Fragment {

    /**
     * Planets are matched by name. A matched row redraws only when its sign, normalized degree,
     * house or retrograde flag changed.
     */
    private static final DiffUtil.ItemCallback<SRPlanetsModel> DIFF = new DiffUtil.ItemCallback<SRPlanetsModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull SRPlanetsModel oldItem, @NonNull SRPlanetsModel newItem) {
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SRPlanetsModel oldItem, @NonNull SRPlanetsModel newItem) {
            return oldItem.getSign().equals(newItem.getSign()) && oldItem.getNormDegree() == newItem.getNormDegree()
                    && oldItem.getHouse() == newItem.getHouse() && oldItem.isRetro() == newItem.isRetro();
        }
    };

    /** The planets of a western horoscope answer, as the solar return planet rows. */
    static List<SRPlanetsModel> planets(String chart) {
        // Each planet is rebuilt as a small camelCase object and handed to Gson, so SRPlanetsModel
        // only receives name, sign, normDegree, house and isRetro. If norm_degree, house or
        // is_retro is missing, the conversions below fail on the null element.
        List<SRPlanetsModel> list = new ArrayList<>();
        JsonArray planets = JsonParser.parseString(chart).getAsJsonObject().getAsJsonArray("planets");
        Gson gson = new Gson();
        for (JsonElement element : planets) {
            JsonObject planet = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("name", planet.get("name"));
            row.add("sign", planet.get("sign"));
            // getAsDouble and getAsInt accept both JSON numbers and numeric strings, so "12.5"
            // becomes 12.5 and "5" becomes 5.
            row.addProperty("normDegree", planet.get("norm_degree").getAsDouble());
            row.addProperty("house", planet.get("house").getAsInt());
            // Reading is_retro as a string and then parsing it handles both a JSON true and the
            // text "TRUE", because case is ignored. Any other text, such as "no", gives false.
            row.addProperty("isRetro", Boolean.parseBoolean(planet.get("is_retro").getAsString()));
            list.add(gson.fromJson(row, SRPlanetsModel.class));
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
        ProgressBar loader = view.findViewById(R.id.loader);
        SolarReturnPlanetListAdapter adapter = new SolarReturnPlanetListAdapter(DIFF, requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        SolarReturnActivityViewModel model = new ViewModelProvider(requireActivity()).get(SolarReturnActivityViewModel.class);
        model.getSolarReturnChart().observe(getViewLifecycleOwner(), response -> {
            // A null value is ignored, which leaves the loader visible.
            if (response == null) {
                return;
            }
            loader.setVisibility(View.GONE);
            if (response.getError() == null) {
                adapter.submitList(planets(response.getPost()));
            }
        });
        model.callCharts();
    }
}

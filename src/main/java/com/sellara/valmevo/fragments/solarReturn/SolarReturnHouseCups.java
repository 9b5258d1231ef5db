/*
 * Lists the house cusps of the solar return chart, taken from the same shared answer the wheel tab
 * uses. The RecyclerView is wired to SolarReturnHouseCuspsListAdapter with DIFF before the
 * fragment observes getSolarReturnChart and calls callCharts. Each non-null answer hides the
 * loader. An answer without an error has its houses array read into Houses objects and submitted
 * to the adapter. An answer with an error only hides the loader and keeps whatever list was
 * already shown.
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.solarReturn.SolarReturnHouseCuspsListAdapter;
import com.sellara.valmevo.model.house.Houses;
import com.sellara.valmevo.viewModels.solarReturn.SolarReturnActivityViewModel;

import java.util.List;

/**
 * Solar return tab 2: the twelve house cusps of the solar return chart.
 */
public class SolarReturnHouseCups extends Fragment {

    /**
     * Two rows are the same item when their house numbers match. They count as unchanged when sign
     * and degree also match, so resubmitting equal cusps redraws nothing. The sign comparison
     * calls equals on the old sign, so that sign must not be null.
     */
    private static final DiffUtil.ItemCallback<Houses> DIFF = new DiffUtil.ItemCallback<Houses>() {
        @Override
        public boolean areItemsTheSame(@NonNull Houses oldItem, @NonNull Houses newItem) {
            return oldItem.getHouse() == newItem.getHouse();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Houses oldItem, @NonNull Houses newItem) {
            return oldItem.getSign().equals(newItem.getSign()) && oldItem.getDegree() == newItem.getDegree();
        }
    };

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
        // The adapter gets the activity rather than the fragment.
        SolarReturnHouseCuspsListAdapter adapter = new SolarReturnHouseCuspsListAdapter(DIFF, requireActivity());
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
                // Gson converts each element of the houses array into a Houses object, using the
                // List<Houses> type token so the items are Houses rather than generic maps. The
                // answer must contain a houses array.
                List<Houses> houses = new Gson().fromJson(
                        JsonParser.parseString(response.getPost()).getAsJsonObject().getAsJsonArray("houses"),
                        new TypeToken<List<Houses>>() {}.getType());
                adapter.submitList(houses);
            }
        });
        model.callCharts();
    }
}

/*
 * Shows the solar return wheel once the activity-wide SolarReturnActivityViewModel delivers its
 * chart answer. When the view is created, the fragment observes getSolarReturnChart and then calls
 * callCharts. Each non-null answer hides the loader, empties the frame, and then either adds a
 * SolarMyView built from wheelData or shows a toast. wheelData only adds keys to the answer's
 * planets and leaves the rest of the JSON as it was.
 */
package com.sellara.valmevo.fragments.solarReturn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.R;
import com.sellara.valmevo.SolarMyView;
import com.sellara.valmevo.viewModels.solarReturn.SolarReturnActivityViewModel;

/**
 * Solar return tab 0: the wheel of the solar return chart.
 */
public class SolarReturnChart extends Fragment {

    /** A western horoscope answer with the planet keys SolarMyView reads (fullDegree, normDegree, isRetro). */
    static String wheelData(String chart) {
        // The answer must be a JSON object with a planets array. Each planet gains fullDegree,
        // normDegree and isRetro beside its snake_case keys, and a missing source key becomes a
        // JSON null.
        JsonObject object = JsonParser.parseString(chart).getAsJsonObject();
        for (JsonElement element : object.getAsJsonArray("planets")) {
            JsonObject planet = element.getAsJsonObject();
            planet.add("fullDegree", planet.get("full_degree"));
            planet.add("normDegree", planet.get("norm_degree"));
            planet.add("isRetro", planet.get("is_retro"));
        }
        return object.toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solar_return_chart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout chartFrame = view.findViewById(R.id.chartFrame);
        ProgressBar loader = view.findViewById(R.id.loader);
        // Scoping the model to the activity gives every solar return tab the same model and the
        // same chart stream.
        SolarReturnActivityViewModel model = new ViewModelProvider(requireActivity()).get(SolarReturnActivityViewModel.class);
        model.getSolarReturnChart().observe(getViewLifecycleOwner(), response -> {
            // A null value is skipped, so the loader stays visible.
            if (response == null) {
                return;
            }
            loader.setVisibility(View.GONE);
            // Emptying the frame first keeps a repeated answer from stacking a second wheel over
            // the first.
            chartFrame.removeAllViews();
            if (response.getError() == null) {
                chartFrame.addView(new SolarMyView(requireContext(), wheelData(response.getPost()), false, true, false));
            } else {
                Toast.makeText(requireContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
            }
        });
        model.callCharts();
    }
}

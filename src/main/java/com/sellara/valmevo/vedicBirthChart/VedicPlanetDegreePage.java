/*
 * Base class for pages built from the planet-degree answer. onCreateView builds a VedicPlanetPage
 * with the subclass's title(). onViewCreated observes a PlanetDegreeViewModel scoped to this
 * fragment and then starts the request. When an answer arrives, the page is cleared and the parsed
 * planets go to showPlanets. An error, or data that is not a JSON array of objects, shows a single
 * Error row.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A vedic page built from the planet-degree answer of the selected profile
 * (PlanetDegreeViewModel). Subclasses turn the planets into rows.
 */
abstract class VedicPlanetDegreePage extends Fragment {
    /**
     * Set in onCreateView; subclasses add their rows to it from showPlanets.
     */
    VedicPlanetPage page;

    abstract String title();

    abstract void showPlanets(List<JSONObject> planets);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new VedicPlanetPage(requireContext(), title());
        return page.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each page subclass has its own model and sends its own
        // request.
        PlanetDegreeViewModel model = new ViewModelProvider(this).get(PlanetDegreeViewModel.class);
        // Observing with the view's lifecycle stops updates when the view is destroyed and avoids
        // adding a second observer when the view is recreated.
        model.getResponse().observe(getViewLifecycleOwner(), response -> {
            // A null value, such as the state before any answer arrives, leaves the loader
            // showing.
            if (response == null) return;
            if (response.getError() != null) {
                page.showError(String.valueOf(response.getError().getMessage()));
                return;
            }
            try {
                page.clearRows();
                showPlanets(VedicPlanetPage.planets(response.getData()));
            } catch (JSONException e) {
                // On a parse failure the raw answer text is shown as the error message.
                page.showError(String.valueOf(response.getData()));
            }
        });
        // Called after observe, so the answer cannot arrive before there is an observer; this runs
        // each time the view is created.
        model.callPlanetDegreeDetailsApi();
    }
}

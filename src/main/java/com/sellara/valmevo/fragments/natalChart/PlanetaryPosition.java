/*
 * Lists the planets of the stored western horoscope in a RecyclerView, one row per planet with its
 * name, degree within the sign, house, sign and retrograde flag. onCreateView reads the horoscope
 * JSON string from the NatalChartDataPojo singleton and wires the adapter to dataList with a
 * fall-down layout animation. getData then fills dataList in the order given by planetPosition and
 * notifies the adapter.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.natalChart.PlanetaryPositionAdapterNew;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.model.natalChart.PlanetaryPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanetaryPosition extends Fragment {
    private Activity activity;
    /**
     * Handed to the adapter by reference, so getData refills this same list instead of replacing
     * it.
     */
    private List<PlanetaryPojo> dataList = new ArrayList<>();
    private String data;
    // Display order of the planets by their index in the response
    private int[] planetPosition = {0,1,3,5,2,4,6,7,8,9,10,11,12};
    private PlanetaryPositionAdapterNew planetaryPositionAdapterNew;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planetary_position, container, false);

        data = NatalChartDataPojo.getInstance().getWesternHoroscope();

        RecyclerView planetaryPositionRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        planetaryPositionAdapterNew = new PlanetaryPositionAdapterNew(dataList, activity);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        planetaryPositionRecyclerView.setLayoutManager(mLayoutManager);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        planetaryPositionRecyclerView.setLayoutAnimation(animation);

        planetaryPositionRecyclerView.setAdapter(planetaryPositionAdapterNew);
        planetaryPositionRecyclerView.scheduleLayoutAnimation();
        planetaryPositionRecyclerView.getAdapter().notifyDataSetChanged();

        // Runs after the adapter is attached, so the notify at the end of getData redraws the new
        // rows.
        getData();

        return view;
    }

    private void getData() {
        dataList.clear();
        // With no stored horoscope the list stays empty.
        if (data != null) {
            try {
                JSONObject mainObject = new JSONObject(data);
                JSONArray planetsArray = mainObject.getJSONArray("planets");
                for (int i = 0; i < planetsArray.length(); i++) {
                    // Row i shows the response element planetPosition[i]: row 2 shows planet 3 and
                    // row 3 shows planet 5, while rows 6 to 12 keep their own index.
                    JSONObject planetObject = planetsArray.getJSONObject(planetPosition[i]);
                    PlanetaryPojo planetaryPojo_planets = new PlanetaryPojo(planetObject.getString("name"),
                            formattedDegree(planetObject.getDouble("norm_degree")),
                            planetObject.getString("house"),
                            planetObject.getString("sign"),
                            planetObject.getBoolean("is_retro"));
                    dataList.add(planetaryPojo_planets);
                }
                planetaryPositionAdapterNew.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Converts decimal degrees to whole degrees and arc minutes, dropping the sign and truncating
     * rather than rounding. For example, 123.75 gives 123°45′, -12.5 gives 12°30′ and 29.999 gives
     * 29°59′.
     */
    private static String formattedDegree(double degree) {
        int positive;
        if (degree < 0) {
            positive = -1;
            degree = degree * positive;
        }
        int deg = (int) degree;
        int min = (int) ((degree - deg) * 60);
        return String.format("%1$s°%2$s′", padZero(deg), padZero(min));
    }

    /**
     * Pads values below 10 to two digits, so 7 becomes "07" and 0 becomes "00"; larger values are
     * returned unchanged, including three-digit degrees such as 123.
     */
    private static String padZero(int input) {
        if (input > 9) {
            return input + "";
        } else {
            return "0" + input;
        }
    }
}

/*
 * Shows the aspects of the shared western horoscope as a vertical list. onCreateView gets the
 * NatalChartDataPojo singleton and sets up a RecyclerView with a linear layout manager and the
 * aspects adapter. It then calls getProfileList, which parses the horoscope JSON string into
 * AspectsTablePojo rows and submits them to that adapter. The adapter must exist before
 * getProfileList runs, because every path through that method ends in submitList.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.natalChart.AspectsTableRecyclerViewAdapter;
import com.sellara.valmevo.model.natalChart.AspectsTablePojo;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AspectsTable extends Fragment {

    /**
     * Set in onAttach and used for the layout manager; it stays null if the host context is not an
     * Activity.
     */
    private Activity activity;
    private AspectsTableRecyclerViewAdapter aspectsTableRecyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * Row buffer that is reused across loads and emptied at the start of each load.
     */
    private List<AspectsTablePojo> dataList=new ArrayList<>();
    private int[] planetPosition={0,1,3,5,2,4,6,7,8,9,10,11,12};
    private NatalChartDataPojo natalChartDataPojo;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aspects_table, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        natalChartDataPojo=NatalChartDataPojo.getInstance();
        aspectsTableRecyclerViewAdapter = new AspectsTableRecyclerViewAdapter(AspectsTablePojo.itemCallback,getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(aspectsTableRecyclerViewAdapter);
        getProfileList();
        return view;
    }

    /*
     * Fills the list with the aspects of the western horoscope and hands it to the adapter
     */
    private void getProfileList() {
        // Clearing first keeps a repeated call from appending the same aspects a second time.
        dataList.clear();

        String natalHoroscope=natalChartDataPojo.getWesternHoroscope();
        // With no horoscope loaded, the adapter still receives the now empty list, so any rows
        // shown earlier disappear.
        if (natalHoroscope==null) {
            aspectsTableRecyclerViewAdapter.submitList(dataList);
            return;
        }
        try {
            JSONObject planetsHouseJsonObject=new JSONObject(natalHoroscope);
            JSONArray aspectJsonArray=planetsHouseJsonObject.getJSONArray("aspects");
            // Each element of aspects needs aspecting_planet, type, aspected_planet and orb; a
            // missing key throws JSONException and ends the loop.
            for (int i=0;i<aspectJsonArray.length();i++)
            {
                JSONObject aspectJsonObject=aspectJsonArray.getJSONObject(i);
                AspectsTablePojo aspectsTablePojo=new AspectsTablePojo(aspectJsonObject.getString("aspecting_planet"),aspectJsonObject.getString("type"),
                            aspectJsonObject.getString("aspected_planet"),aspectJsonObject.getString("orb"),0);
                dataList.add(aspectsTablePojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        aspectsTableRecyclerViewAdapter.submitList(dataList);
    }

}

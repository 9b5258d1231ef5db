/*
 * Shows a searchable list of country names read from the bundled country_list.json asset. onCreate
 * attaches the adapter to the RecyclerView, then loadData reads the asset text through
 * readJSONFromAsset. It turns each entry's "name" into a CountryModel numbered from 1, keeps these
 * in countryModelArrayList and submits them to the adapter. Each search text change or submit runs
 * setFilter over that full list, so the list loaded once is the source for every filter.
 */
package com.sellara.valmevo.activity.placeSelectionModify;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.placeSelectionModify.PlaceSelectionModifyListAdapter;
import com.sellara.valmevo.databinding.ActivityPlaceSelectionModifyBinding;
import com.sellara.valmevo.model.placeSelectionModify.CountryModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PlaceSelectionModify extends AppCompatActivity implements PlaceSelectionModifyListAdapter.CountrySelection, View.OnClickListener {

    private ActivityPlaceSelectionModifyBinding binding;
    private PlaceSelectionModifyListAdapter adapter;


    private ArrayList<CountryModel> countryModelArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlaceSelectionModifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The adapter is built with the CountryModel diff callback and this activity as its
        // selection listener. It has to be attached before loadData submits the first list.
        adapter = new PlaceSelectionModifyListAdapter(CountryModel.itemCallback, this);
        binding.countryList.setLayoutManager(new LinearLayoutManager(this));
        binding.countryList.setAdapter(adapter);

        binding.backBtn.setOnClickListener(this);

        loadData();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setFilter(query);
                // Returning false leaves the SearchView's own submit handling in place; the filter
                // has already been applied by then.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                setFilter(newText);
                return false;
            }
        });
    }

    /**
     * Filters by case-insensitive substring against the full list. An empty query matches every
     * name, so clearing the search restores the whole list. Each match is copied with id i+1, its
     * position in the full list, so filtered ids match the loaded ones; for example, a matching
     * third country keeps id 3.
     */
    private void setFilter(String query) {



        // Until loading has filled the list, filtering does nothing.
        if (countryModelArrayList.size()>0){
            ArrayList<CountryModel> filterCountryList = new ArrayList<>();
            for (int i = 0; i < countryModelArrayList.size(); i++) {
                if (countryModelArrayList.get(i).getCountryName().toLowerCase().contains(query.toLowerCase())){
                    CountryModel countryModel = new CountryModel(i+1,countryModelArrayList.get(i).getCountryName());
                    filterCountryList.add(countryModel);
                }

            }
            if (filterCountryList.size()>0){
                adapter.submitList(filterCountryList);
            }else {
                // With no match the adapter keeps showing the previous list and only a toast
                // appears.
                Toast.makeText(this, "No match found", Toast.LENGTH_SHORT).show();
            }



        }
    }


    private void loadData() {


        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(readJSONFromAsset());
            for (int i = 0; i < jsonArray.length(); i++) {

                // Ids start at 1, so the first JSON entry gets id 1.
                CountryModel countryModel = new CountryModel(i + 1,jsonArray.getJSONObject(i).getString("name"));
                countryModelArrayList.add(countryModel);

            }

            adapter.submitList(countryModelArrayList);

        } catch (JSONException e) {
            e.printStackTrace();

        }


    }

    public String readJSONFromAsset() {
        String json = null;
        try {
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            // On an IOException it returns null instead of the text.
            InputStream is = getAssets().open("country_list.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public void onSelectCountry(CountryModel countryModel) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
finish();
                break;
        }
    }
}

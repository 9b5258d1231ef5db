/*
 * Lets the user pick a country from a bundled asset list, then search places inside it, and
 * returns the chosen place to the caller as an activity result. The country list filters as the
 * user types, and tapping a country reveals the place search and stores the country name. Each
 * place query of two or more trimmed characters goes to the view model. Its LiveData feeds
 * setDataAdapter, which keeps the raw PlacesModel list aligned by index with the shown strings. A
 * tapped place, or a custom place from the CustomPlace dialog, is written into the shared intent
 * as lat, lang, city_name and country_name before the activity finishes with RESULT_OK.
 */
package com.sellara.valmevo.activity.placeSelection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.CustomPlace;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.model.placeSelection.PlaceModelResponse;
import com.sellara.valmevo.model.placeSelection.PlacesModel;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.placeSelection.PlaceSelectionActivityViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;

public class PlaceSelectionActivity extends AppCompatActivity implements View.OnClickListener, CustomPlace.GetCustomPlaceData {

    private SearchView searchView;
    private FancyButton backBtn;
    private ListView listView;
    /**
     * Country names in asset order; also used for the exact-match check when a query is submitted.
     */
    private ArrayList<String> list;
    private MyAdapter myAdapter;
    private SearchView citySearchView;
    private ArrayAdapter<String> cityAdapter, adapter;
    /**
     * Strings shown in the place list: either one "place, country" entry per placeResponse item at
     * the same index, or the single start-typing prompt.
     */
    private ArrayList<String> cityList;
    private MyAdapter cityMyAdapter;
    private ListView cityListView;
    private String countryName;
    private Calendar calendar = Calendar.getInstance();
    private PlaceSelectionActivityViewModel placeSelectionActivityViewModel;
    /**
     * Null while the prompt row is showing, so item taps can tell a real result from the prompt.
     */
    private List<PlacesModel> placeResponse;
    private RequestBody requestBody;
    SharedPreferences sharedPreferences;
    /**
     * One result intent shared by the list-pick and custom-place paths; every extra is stored as a
     * String.
     */
    Intent intent = new Intent();
    private Button addCustomPlace;
    private RelativeLayout addCustomPlaceLayout;
    View gapLayout;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before it is attached so that string resources resolve in the locale
        // chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_selection);
        // The returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        requestBody = new RequestBody();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchView = findViewById(R.id.searchView);
        backBtn = findViewById(R.id.backBtn);
        listView = findViewById(R.id.lv1);
        gapLayout =  findViewById(R.id.gapLayout);
        citySearchView = findViewById(R.id.citySearchView);
        cityListView = findViewById(R.id.lv2);
        addCustomPlaceLayout = findViewById(R.id.addCustomPlaceLayout);
        addCustomPlace = findViewById(R.id.addCustomPlace);
        addCustomPlace.setOnClickListener(this);

        // The view model is scoped to this activity, and its place LiveData is observed at the end
        // of onCreate.
        placeSelectionActivityViewModel = ViewModelProviders.of(this).get(PlaceSelectionActivityViewModel.class);
//      Showing data in the form of list adapter
        list = new ArrayList<>();
        cityList = new ArrayList<>();


        try {
            // Each array element needs a "name"; if parsing fails partway, the list keeps the
            // names read before the failure.
            JSONArray jsonArray = new JSONArray(readJSONFromAsset());
            for (int i = 0; i < jsonArray.length(); i++) {
                //Getting Country Name from json file
                list.add(jsonArray.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // set Adapter to the list View
        myAdapter = new MyAdapter(PlaceSelectionActivity.this, list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(myAdapter);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the country search hides the place search and shows the country list;
                // losing focus hides the list again.
                if (hasFocus) {
                    citySearchView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit accepts only an exact, case-sensitive match from list, since contains
                // compares with equals. Returning false leaves the SearchView's default submit
                // handling in place.
                if (s.length() == 0) {
                    Toast.makeText(PlaceSelectionActivity.this,"No Match found",Toast.LENGTH_LONG).show();
                }else {
                    if(list.contains(s)){
                        listView.setVisibility(View.GONE);
                        myAdapter.getFilter().filter(s);
                    } else {
                        Toast.makeText(PlaceSelectionActivity.this,"No Match found",Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke, so the adapter's positions refer to the filtered
                // rows, not to indexes in list.
                myAdapter.getFilter().filter(s);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The item is read from the adapter at position i, which is a position in the
                // filtered rows.
                citySearchView.setVisibility(View.VISIBLE);
                // Slide the city search in and hand focus over to it
                citySearchView.setAnimation(AnimationUtils.loadAnimation(PlaceSelectionActivity.this, R.anim.slide_in_right));
                citySearchView.setFocusable(true);
                searchView.setFocusable(false);
                searchView.setHovered(false);
                // Passing false writes the name into the box without firing onQueryTextSubmit.
                searchView.setQuery("" + adapterView.getAdapter().getItem(i), false);
                searchView.clearFocus();
                citySearchView.setQueryHint(getResources().getString(R.string.search) + " " + getResources().getString(R.string.in) + " " + adapterView.getAdapter().getItem(i));
                // countryName stays null until a country is tapped. That null is what the place
                // search receives; a custom place then returns an empty country.
                countryName = "" + adapterView.getAdapter().getItem(i);

            }
        });

        citySearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // cityList is empty until the first place query, so focus alone shows nothing
                    // before typing starts.
                    if (!cityList.isEmpty()) {
                        cityListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    cityListView.setVisibility(View.GONE);
                }

            }
        });
        citySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Connectivity is checked on each keystroke; when offline, no request is made and
                // the internet-lost dialog opens instead.
                if (Application.isConnectingToInternet(PlaceSelectionActivity.this)) {
                    // For example, "a" or " a " resets the list to the prompt, while "ab" sends a
                    // request. Nulling placeResponse makes a tap on the prompt row return nothing.
                    if (newText.trim().length() == 0 || newText.trim().length() == 1) {
                        placeResponse = null;
                        cityList.clear();
                        cityList.add(getResources().getString(R.string.start_typing_your_place_name));
                        cityMyAdapter = new MyAdapter(PlaceSelectionActivity.this, cityList);
                        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        cityListView.setAdapter(cityMyAdapter);
                    } else {
                        // The request runs asynchronously, and its result reaches the list through
                        // the getPlaceApiData observer below.
                        placeSelectionActivityViewModel.callPlaceApi(countryName, newText);
                    }

                } else {
                    DisplayInternetConnection("PLACESELECTION");
                }


                return false;
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // A non-null placeResponse means the rows came from setDataAdapter, so row i maps
                // to placeResponse item i.
                if (placeResponse != null) {
                    citySearchView.setQuery("" + adapterView.getAdapter().getItem(i), false);

                    // The loop matches only when j equals the tapped row, so the result is the
                    // place at that row; coordinates are turned into strings with ""+.
                    for (int j = 0 ; j < placeResponse.size(); j++){
                        if(j == i){
                            intent.putExtra("lat", ""+placeResponse.get(i).getLatitude());
                            intent.putExtra("lang", ""+placeResponse.get(i).getLongitude());
                            intent.putExtra("city_name",""+placeResponse.get(i).getPlace());
                            intent.putExtra("country_name",""+placeResponse.get(i).getCountry());
                            //Returning the selected place with status Ok
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                } else {
                    // The prompt row was tapped, so the query text is cleared without a submit.
                    citySearchView.setQuery(null, false);
                }
            }
        });


        backBtn.setOnClickListener(this);

        // The observer is tied to this activity's lifecycle. Null emissions are skipped, an error
        // shows a toast, and a successful response replaces the place list.
        placeSelectionActivityViewModel.getPlaceApiData().observe(this, new Observer<PlaceModelResponse>() {
            @Override
            public void onChanged(PlaceModelResponse placeModelResponse) {
                if (placeModelResponse == null) return;

                if (placeModelResponse.getError() == null) {
                    setDataAdapter(placeModelResponse.getPost());
                } else {
                    displayAlertDialog(placeModelResponse.getError());
                }
            }
        });

    }

    private void displayAlertDialog(Throwable error) {
        // The Throwable is not inspected; every error shows the same generic message.
        Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
    }

    private void setDataAdapter(List<PlacesModel> placesData) {
        // The old results are replaced wholesale, and the strings are rebuilt in the same order so
        // row indexes keep matching placeResponse.
        placeResponse = placesData;
        cityList.clear();
        for (int i = 0; i < placeResponse.size(); i++) {
                // For example, place "Lyon" with country "France" is shown as "Lyon, France".
                cityList.add(placeResponse.get(i).getPlace() + ", " + placeResponse.get(i).getCountry());
            }
            // The list is shown when results exist and hidden when the response has none.
            if (!cityList.isEmpty()) {
                if (cityList.size() != 0) {
                    cityListView.setVisibility(View.VISIBLE);
                }
            } else {
                cityListView.setVisibility(View.GONE);
            }
        // A new adapter is built on each response rather than updating the old one.
        cityMyAdapter = new MyAdapter(PlaceSelectionActivity.this, cityList);
        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityListView.setAdapter(cityMyAdapter);
    }

    public void DisplayInternetConnection(String className) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // The caller's tag goes to the dialog as its CLASS_NAME argument; this activity passes
        // "PLACESELECTION".
        bundle.putString("CLASS_NAME", className);
        InternetLostDialog alertDialog = new InternetLostDialog();
        alertDialog.setArguments(bundle);
        alertDialog.show(fm, "internetConnection");
    }

    //    Json file read from Assets
    public String readJSONFromAsset() {
        // Sizes the buffer from available(), fills it with one read and decodes it as UTF-8;
        // returns null if the asset can't be opened or read.
        String json = null;
        try {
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
    public void onClick(View v) {
        // The back button and the add-custom-place button share this listener, so the handler
        // branches on the view id.
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.addCustomPlace) {
            // Opens the dialog for entering a place by hand.
            new CustomPlace().show(getSupportFragmentManager(), "CustomPlace");
        }

    }

    @Override
    public void setCustomPlace(double lat, double lang, String placeName) {
        intent.putExtra("lat", ""+lat);
        intent.putExtra("lang", ""+lang);
        intent.putExtra("city_name",""+placeName);
        intent.putExtra("country_name",countryName == null ? "" : countryName);
        //Returning the custom place with status Ok
        setResult(RESULT_OK,intent);
        finish();
    }
}

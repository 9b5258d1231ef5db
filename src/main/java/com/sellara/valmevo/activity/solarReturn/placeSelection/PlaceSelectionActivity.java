/*
 * Lets the user pick a place and returns its coordinates and names to the calling activity.
 * Country names come from the country_list.json asset and are shown in a filterable list. Tapping
 * a country reveals a city search, whose text goes with that country to the view model's place
 * API. The results arrive through the LiveData observer and setDataAdapter. Tapping a city row, or
 * entering a place in the CustomPlace dialog, puts lat, lang, city_name and country_name on the
 * shared intent field and finishes with RESULT_OK. countryName, placeResponse and cityList are
 * shared between the listeners, so a country must be chosen before city results mean anything.
 */
package com.sellara.valmevo.activity.solarReturn.placeSelection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.CustomPlace;
import com.sellara.valmevo.R;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.model.placeSelection.PlaceModelResponse;
import com.sellara.valmevo.model.placeSelection.PlacesModel;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.utils.ThemePreference;
import com.sellara.valmevo.viewModels.placeSelection.PlaceSelectionActivityViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSelectionActivity extends AppCompatActivity implements View.OnClickListener, CustomPlace.GetCustomPlaceData {

    private PlaceSelectionActivityViewModel placeSelectionActivityViewModel;
    private ListView listView, cityListView;
    /**
     * list holds the country names from the asset. cityList holds the rows of the city list:
     * either a single typing hint or "place, country" strings built from placeResponse.
     */
    private ArrayList<String> list, cityList;
    private ImageView backBtn;
    private ArrayAdapter<String> adapter, cityAdapter;
    private com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter
            myAdapter, cityMyAdapter;
    private Calendar calendar = Calendar.getInstance();
    /**
     * The result intent is shared by the city click handler and setCustomPlace, which put the
     * extras on it before setResult.
     */
    Intent intent = new Intent();
    /**
     * Set when a country row is tapped and passed to callPlaceApi; it stays null until then.
     */
    private String countryName;
    private RequestBody requestBody;
    private SearchView searchView, citySearchView;
    /**
     * The latest API results, index-aligned with cityList. It is null while the city query has
     * fewer than two characters, so a tap on the hint row clears the query instead of returning a
     * place.
     */
    private List<PlacesModel> placeResponse;
    private RelativeLayout addCustomPlaceLayout, placeSelectionView;
    private Button addCustomPlace;
    View gapLayout;
    private View gapLayout2;
    SharedPreferences sharedPreferences;
    private ProgressBar progressBar;
    private TextView infoText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrap the base context with the locale from LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemePreference.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_selection);
        FirebaseAnalytics.getInstance(this);//started Firebase Event

        // These are the default dark bar colours; applyCurrentTheme replaces them when the light
        // theme is active.
        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#1f002b"));

        // Initializing the request body for API calls.
        requestBody = new RequestBody();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PlaceSelectionActivity.this);
        searchView = findViewById(R.id.searchView);
        // The back icon carries the title_text id, and onClick relies on that id.
        backBtn = findViewById(R.id.title_text);
        listView = findViewById(R.id.lv1);
        gapLayout = findViewById(R.id.gapLayout);
        citySearchView = findViewById(R.id.citySearchView);
        cityListView = findViewById(R.id.lv2);
        addCustomPlaceLayout = findViewById(R.id.addCustomPlaceLayout);
        addCustomPlace = findViewById(R.id.addCustomPlace);
        gapLayout2 = findViewById(R.id.gapLayout_2);
        progressBar = findViewById(R.id.progressBar);
        placeSelectionView = findViewById(R.id.place_id);
        infoText = findViewById(R.id.placeSelectionInfoText);
        // Runs only after all the findViewById calls above, because it restyles those views.
        applyCurrentTheme();
        addCustomPlace.setOnClickListener(this);

        // Creating an instance of the viewModel class for PlaceSelectionActivity.
        placeSelectionActivityViewModel = new ViewModelProvider(this).get(PlaceSelectionActivityViewModel.class);

        // Initializing an ArrayList to store country names in the list.
        list = new ArrayList<>();

        // Initializing an ArrayList to store city names in the list.
        cityList = new ArrayList<>();

        // Reading country names from the assets
        try {
            // Each element's "name" field becomes one country row. On a JSONException the list
            // keeps whatever rows were added before the failing element.
            JSONArray jsonArray = new JSONArray(readJSONFromAsset());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // adding country names
                list.add(jsonObject.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Initializing the adapter for the country list.
        myAdapter = new com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter(PlaceSelectionActivity.this, list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(myAdapter);
        // Focusing the country search shows the country list and hides the city search. Losing
        // focus hides the list again.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
            public boolean onQueryTextSubmit(String newText) {
                // an empty or unknown country name gives no match
                if (newText.length() == 0) {
                    Toast.makeText(PlaceSelectionActivity.this, "No Match found", Toast.LENGTH_LONG).show();
                } else {
                    // The match is exact and case-sensitive: text that differs from a stored name
                    // only in letter case counts as no match. Returning false lets SearchView
                    // carry out its default submit handling.
                    if (list.contains(newText) == true) {
                        listView.setVisibility(View.GONE);
                        myAdapter.getFilter().filter(newText);
                    } else {
                        Toast.makeText(PlaceSelectionActivity.this, "No Match found", Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the country rows; the matching rule belongs to
                // MyAdapter's own filter.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a country reveals the city search and fills the country search with the
                // chosen name. Clearing its focus then triggers the focus listener, which hides
                // the country list. countryName is kept for later API calls.
                citySearchView.setVisibility(View.VISIBLE);
                gapLayout2.setVisibility(View.VISIBLE);
                citySearchView.setAnimation(AnimationUtils.loadAnimation(PlaceSelectionActivity.this, R.anim.slide_in_right));
                citySearchView.setFocusable(true);
                searchView.setFocusable(false);
                searchView.setHovered(false);
                searchView.setQuery("" + parent.getAdapter().getItem(position), false);
                searchView.clearFocus();
                // The hint joins the "search" and "in" strings with the country name, separated by
                // spaces.
                citySearchView.setQueryHint(getResources().getString(R.string.search) + " " + getResources().getString(R.string.in) + " " + parent.getAdapter().getItem(position));
                countryName = "" + parent.getAdapter().getItem(position);
            }
        });

        citySearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the city list appears only if it already has rows, such as a hint
                    // or earlier results.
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
                // Connectivity is checked on every keystroke. When offline, the dialog tagged
                // PLACESELECTION is shown and no API call is made.
                if (Application.isConnectingToInternet(PlaceSelectionActivity.this)) {
                    // Queries with zero or one non-space character skip the API, null
                    // placeResponse and show a single hint row. For example "a" or " b " show the
                    // hint, while "ab" calls callPlaceApi with countryName as it stands.
                    if (newText.trim().length() == 0 || newText.trim().length() == 1) {
                        placeResponse = null;
                        cityList.clear();
                        cityList.add(getResources().getString(R.string.start_typing_your_place_name));
                        cityMyAdapter = new com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter(PlaceSelectionActivity.this, cityList);
                        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        cityListView.setAdapter(cityMyAdapter);
                    } else {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop only acts when position is within placeResponse, and finish ends the
                // activity after the row at position is returned. When placeResponse is null the
                // only row is the hint, so tapping it just clears the query.
                if (placeResponse != null) {
                    citySearchView.setQuery("" + parent.getAdapter().getItem(position), false);
                    for (int i = 0; i < placeResponse.size(); i++) {
                        if (i == position) {
                            // All values are turned into strings with "" concatenation. The "lang"
                            // key carries the longitude.
                            intent.putExtra("lat", "" + placeResponse.get(position).getLatitude());
                            intent.putExtra("lang", "" + placeResponse.get(position).getLongitude());
                            intent.putExtra("city_name", "" + placeResponse.get(position).getPlace());
                            intent.putExtra("country_name", "" + placeResponse.get(position).getCountry());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else {
                    citySearchView.setQuery(null, false);
                }

            }
        });

        backBtn.setOnClickListener(this);

        // Observing the data received by placeApiData in the viewModel class.
        placeSelectionActivityViewModel.getPlaceApiData().observe(PlaceSelectionActivity.this, new Observer<PlaceModelResponse>() {
            @Override
            public void onChanged(PlaceModelResponse placeModelResponse) {

                // Basic null check for validation.
                if (placeModelResponse == null) {
                    return;
                }

                // Setting data if there are no errors; otherwise, handling the error.
                if (placeModelResponse.getError() == null) {
                    setDataAdapter(placeModelResponse.getPost());
                } else {
                    displayAlertDialog(placeModelResponse.getError());
                }
            }
        });
    }

    private void applyCurrentTheme() {
        // Only the light theme changes anything here; the dark look comes from the layout and the
        // colours set in onCreate.
        if (!ThemePreference.isLightTheme(this)) return;

        int lightBg = ContextCompat.getColor(this, R.color.settings_light_background);
        int lightSurface = ContextCompat.getColor(this, R.color.settings_light_surface);
        int lightSurfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt);
        int lightSurfaceStrong = ContextCompat.getColor(this, R.color.settings_light_surface_strong);
        int lightTextPrimary = ContextCompat.getColor(this, R.color.settings_light_text_primary);
        int lightTextSecondary = ContextCompat.getColor(this, R.color.settings_light_text_secondary);
        int lightIcon = ContextCompat.getColor(this, R.color.settings_light_icon);
        int lightHint = ContextCompat.getColor(this, R.color.settings_light_hint);

        placeSelectionView.setBackgroundColor(lightBg);
        infoText.setTextColor(lightTextSecondary);
        backBtn.setColorFilter(lightIcon);

        gapLayout2.setBackgroundColor(lightSurfaceStrong);
        // The progress bar's background is tinted with the light surface colour.
        progressBar.setBackgroundTintList(ColorStateList.valueOf(lightSurface));

        searchView.setBackgroundTintList(ColorStateList.valueOf(lightSurfaceAlt));
        citySearchView.setBackgroundTintList(ColorStateList.valueOf(lightSurfaceAlt));

        listView.setBackgroundColor(lightSurface);
        cityListView.setBackgroundColor(lightSurface);
        listView.setDivider(new ColorDrawable(lightSurfaceStrong));
        cityListView.setDivider(new ColorDrawable(lightSurfaceStrong));
        // setDividerHeight takes pixels, so the dividers are one pixel high.
        listView.setDividerHeight(1);
        cityListView.setDividerHeight(1);

        applySearchViewTheme(searchView, lightTextPrimary, lightHint, lightIcon);
        applySearchViewTheme(citySearchView, lightTextPrimary, lightHint, lightIcon);

        // These override the dark status and navigation bar colours set in onCreate.
        getWindow().setStatusBarColor(lightBg);
        getWindow().setNavigationBarColor(lightBg);
    }

    private void applySearchViewTheme(SearchView searchView, int textColor, int hintColor, int iconColor) {
        // Reaches SearchView's internal appcompat children by id. Each child is null-checked, so a
        // child that isn't found is simply left unstyled.
        AutoCompleteTextView searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextColor(textColor);
            searchText.setHintTextColor(hintColor);
        }

        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ImageView closeIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        ImageView goIcon = searchView.findViewById(androidx.appcompat.R.id.search_go_btn);

        if (searchIcon != null) searchIcon.setColorFilter(iconColor);
        if (closeIcon != null) closeIcon.setColorFilter(iconColor);
        if (goIcon != null) goIcon.setColorFilter(iconColor);
    }

    /**
     * Method to show a generic server error message.
     *
     * @param Error The error returned by the place API (not shown to the user).
     */
    private void displayAlertDialog(Throwable Error) {
        Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
    }

    /**
     * Method to set or update the data in the adapter.
     *
     * @param post List of PlacesModel to be displayed in the adapter.
     */
    private void setDataAdapter(List<PlacesModel> post) {
        // placeResponse is replaced so row indices in cityList keep matching it for the click
        // handler. For example, a post with Paris/France and Lyon/France gives the rows "Paris,
        // France" and "Lyon, France", and tapping row 1 returns Lyon's coordinates.
        placeResponse = post;

        // Clearing previous data
        cityList.clear();
        for (int i = 0; i < placeResponse.size(); i++) {
            cityList.add("" + placeResponse.get(i).getPlace() + ", " + placeResponse.get(i).getCountry());
        }

        // Display or hide the ListView based on data availability
        if (cityList.isEmpty() || cityList.size() == 0) {
            cityListView.setVisibility(View.GONE);
        } else {
            cityListView.setVisibility(View.VISIBLE);
        }

        // Setting up the adapter
        cityMyAdapter = new com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter(PlaceSelectionActivity.this, cityList);
        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityListView.setAdapter(cityMyAdapter);
    }

    public void DisplayInternetConnection(String className) {
        // The class name is passed as the CLASS_NAME argument of InternetLostDialog, which is
        // shown under the tag "internetConnection".
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", className);
        InternetLostDialog internetLostDialog = new InternetLostDialog();
        internetLostDialog.setArguments(bundle);
        internetLostDialog.show(fragmentManager, "internetConnection");
    }

    /**
     * Method to read JSON data from the "country_list.json" file in the assets.
     *
     * @return String containing the JSON data read from the file
     */
    public String readJSONFromAsset() {
        String json = null;
        try {
            // Open the "country_list.json" file
            InputStream is = getAssets().open("country_list.json");

            // Read the content of the file into a byte array
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the byte array to a String
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            // Print the stack trace in case of an exception
            ex.printStackTrace();
            // On an IOException null is returned, and onCreate hands that value straight to new
            // JSONArray.
            return null;
        }

        // Return the JSON data as a String
        return json;
    }

    @Override
    public void onClick(View v) {
        // The back icon carries the title_text id; addCustomPlace opens the manual place entry.
        if (v.getId() == R.id.title_text) {
            // Finishing without setResult leaves the activity result at its default,
            // RESULT_CANCELED.
            finish();
        } else if (v.getId() == R.id.addCustomPlace) {
            // This activity implements CustomPlace.GetCustomPlaceData. Its setCustomPlace method
            // below returns the place entered in the dialog.
            new CustomPlace().show(getSupportFragmentManager(), "CustomPlace");
        }

    }

    /**
     * Implementation of the setCustomPlace method from the CustomPlace interface.
     *
     * @param latitude   Latitude of the custom place
     * @param longitude  Longitude of the custom place
     * @param customText Custom text associated with the place
     */
    @Override
    public void setCustomPlace(double latitude, double longitude, String customText) {
        // countryName is the country most recently picked from the list. If none was picked, the
        // country is returned empty.
        intent.putExtra("lat", "" + latitude);
        // These are the same keys the city list uses, so the caller reads both paths the same way.
        // For example, a latitude of 48.85 becomes the string "48.85", and customText becomes
        // city_name.
        intent.putExtra("lang", "" + longitude);
        intent.putExtra("city_name", "" + customText);
        intent.putExtra("country_name", countryName == null ? "" : countryName);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Lets the user pick a country from the bundled country_list.json asset and returns the choice as
 * an activity result. onCreate loads every entry's "name" into a list, which backs a MyAdapter
 * ListView that the SearchView filters. The list is visible only while the search box has focus.
 * Tapping a row puts the name into the search box, parses the asset again to find that name's
 * "code", and returns "country_name" and "iso_code" with RESULT_OK. The back button finishes
 * without setting a result.
 */
package com.sellara.valmevo.activity.countrySelection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.utils.LocaleHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;

public class CountrySelectionActivity extends AppCompatActivity implements View.OnClickListener {
    private FancyButton backBtn;
    private ListView listView;
    private SearchView searchView;
    private ArrayList<String> list;
    private MyAdapter myAdapter;
    SharedPreferences sharedPreferences;
    /**
     * The result intent is a single field, so extras put on it stay there for the activity's
     * lifetime.
     */
    Intent intent = new Intent();
    View gapLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_place_selection);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

         sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchView = findViewById(R.id.searchView);
        backBtn = findViewById(R.id.backBtn);
        listView = findViewById(R.id.lv1);
        gapLayout = findViewById(R.id.gapLayout);

        list = new ArrayList<>();
        //Setting country data in list
        try {
            // Each array element must have a string "name". If one does not, the exception stops
            // the loop, but names added before it stay in the list.
            JSONArray jsonArr = new JSONArray(readJSONFromAsset());
            for (int i = 0; i < jsonArr.length(); i++) {
                list.add(jsonArr.getJSONObject(i).getString("name"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        myAdapter = new MyAdapter(CountrySelectionActivity.this, list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(myAdapter);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The list is shown only while the search field has focus, so clearing focus after
                // a pick hides it.
                if (hasFocus) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only filters when the text exactly equals a loaded name, case
                // included. A query differing only in letter case from an entry gets the toast.
                // Returning false leaves the SearchView's default submit handling in place.
                if (query.length() == 0) {
                    Toast.makeText(CountrySelectionActivity.this, "No Match found", Toast.LENGTH_LONG).show();
                } else {
                    if (list.contains(query)) {
                        listView.setVisibility(View.GONE);
                        myAdapter.getFilter().filter(query);
                    } else {
                        Toast.makeText(CountrySelectionActivity.this, "No Match found", Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter filter is reapplied on every keystroke, including an empty string
                // when the text is cleared.
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchView.setFocusable(false);
                searchView.setHovered(false);
                // The name is taken from the parent's adapter rather than from list, because after
                // filtering the position refers to the filtered rows, not to the original list
                // order.
                searchView.setQuery(parent.getAdapter().getItem(position) + "", false);
                searchView.clearFocus();


              try {

                    // The asset is read and parsed again on each tap. If several entries share the
                    // tapped name, the last match's code is the one that remains in the intent.
                    JSONArray jsonArr = new JSONArray(readJSONFromAsset());

                    for (int i = 0; i < jsonArr.length(); i++) {
                        // iso_code is only put for the entry whose name matches the clicked row.
                        if(jsonArr.getJSONObject(i).getString("name").equals(parent.getAdapter().getItem(position) + "")){

                            String countryCode = jsonArr.getJSONObject(i).getString("code");
                            intent.putExtra("iso_code", countryCode + "");

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The country name is always returned, even when the code lookup threw or found no
                // match.
                intent.putExtra("country_name", parent.getAdapter().getItem(position) + "");
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        backBtn.setOnClickListener(this);
    }

    public void DisplayInternetConnection(String classname) {
        FragmentManager manager = getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("CLASS_NAME", classname);
        InternetLostDialog dialog = new InternetLostDialog();
        dialog.setArguments(args);
        dialog.show(manager, "internetConnection");
    }

    /**
     * Reads the whole asset in a single read into a buffer sized by available(), decodes it as
     * UTF-8, and returns null if opening or reading throws an IOException.
     */
    public String readJSONFromAsset() {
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
        // Only backBtn is registered with this listener, and finishing here leaves the result at
        // its default, so the caller sees no selection.
        if (v.getId() == R.id.backBtn){
            finish();
        }
    }
}

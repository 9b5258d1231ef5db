/*
 * Lets the user pick a country and returns it to the caller as an activity result. Names are read
 * from the bundled country_list.json asset into a list shown through MyAdapter. The list is
 * visible only while the search field has focus, and typing filters it. A submit is accepted only
 * for an exact name. Tapping an entry reads the asset again to find that name's "code", then the
 * activity finishes with RESULT_OK, carrying "iso_code" and "country_name".
 */
package com.sellara.valmevo.activity.solarReturn.countrySelection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.placeAndCountrySelectionAdapter.MyAdapter;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.utils.ThemePreference;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CountrySelectionActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sharedPreferences;
    private SearchView searchView;
    private ImageView backBtn;
    private TextView infoText;
    private ListView listView;
    private ArrayList<String> list;
    private MyAdapter myAdapter;
    Intent intent = new Intent();
    RelativeLayout placeSelectionView;
    View gapLayout;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context passes through LocaleHelper before the activity uses it, so resources
        // resolve through the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView so that whatever it sets is in place
        // before the layout inflates.
        ThemePreference.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_place_selection);

        FirebaseAnalytics.getInstance(this);
        // Dark bar colours are the default. On the light theme applyCurrentTheme overwrites them
        // later, so these calls must come first.
        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#1f002b"));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        searchView = findViewById(R.id.searchView);
        backBtn = findViewById(R.id.title_text);
        infoText = findViewById(R.id.countrySelectionInfoText);
        listView = findViewById(R.id.lv1);
        gapLayout = findViewById(R.id.gapLayout);
        placeSelectionView = findViewById(R.id.place_id);

        applyCurrentTheme();

        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(placeSelectionView, (view, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.systemBars()
                            | androidx.core.view.WindowInsetsCompat.Type.displayCutout());
            // Pads the root by the system bars and any display cutout so content sits clear of
            // them. Returning CONSUMED stops the insets from reaching child views.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return androidx.core.view.WindowInsetsCompat.CONSUMED;
        });

        list = new ArrayList<>();

        try {
            // Each element must be an object with a "name" string. A bad element throws and ends
            // the loop, so only names added before it are kept.
            JSONArray jsonArray = new JSONArray(readJSONFromAsset());
            for (int k = 0; k < jsonArray.length(); k++){
                String countryName = jsonArray.getJSONObject(k).getString("name");
                list.add(countryName);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        myAdapter = new MyAdapter(this, list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(myAdapter);


        // The list shows only while the search field has focus. It hides whenever focus is lost,
        // including when the item click handler calls clearFocus.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    listView.setVisibility(View.VISIBLE);
                }
                else {
                    listView.setVisibility(View.GONE);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty query and any text that is not an exact, case-sensitive entry in list
                // give the same toast. Only an exact name hides the list and filters the adapter
                // to it.
                if (query.length() == 0 ) {
                    Toast.makeText(CountrySelectionActivity.this, "No Match found",Toast.LENGTH_LONG).show();
                }
                else if (list.contains(query)) {
                    listView.setVisibility(View.GONE);
                    myAdapter.getFilter().filter(query);
                }
                else{
                    Toast.makeText(CountrySelectionActivity.this, "No Match found",Toast.LENGTH_LONG).show();
                }

                // Returning false lets the SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchView.setFocusable(false);
                searchView.setHovered(false);
                // With submit set to false, setQuery puts the picked name in the field without
                // calling onQueryTextSubmit.
                searchView.setQuery(parent.getAdapter().getItem(position)+"", false);


                // get country code
                searchView.clearFocus();
                // Re-reads and parses the asset on each tap. The code is taken from the asset
                // entry whose name equals the clicked item.
                try {
                    // list holds names only, so the code is found by scanning the asset again for
                    // an entry whose name equals the clicked text.
                    JSONArray jsonArray = new JSONArray(readJSONFromAsset());
                    for (int k = 0; k < jsonArray.length(); k++) {
                        if((parent.getAdapter().getItem(position) + "").equals(jsonArray.getJSONObject(k).getString("name"))) {
                            String code = jsonArray.getJSONObject(k).getString("code");
                            // Set only on a match; if several entries share the name, the last
                            // one's code wins. With no match the result carries no "iso_code".
                            intent.putExtra("iso_code", code + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Always set, even when no code was found, so the caller gets a name in every
                // RESULT_OK result.
                intent.putExtra("country_name", parent.getAdapter().getItem(position) + "");

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        backBtn.setOnClickListener(this);
    }

    /**
     * Recolours views only for the light theme. On the dark theme it returns at once and the
     * colours set in onCreate remain.
     */
    private void applyCurrentTheme() {
        if (!com.sellara.valmevo.utils.ThemePreference.isLightTheme(this)) {
            return;
        }

        int pageBackground = ContextCompat.getColor(this, R.color.settings_light_background);
        int cardBackground = ContextCompat.getColor(this, R.color.settings_light_surface);
        int fieldBackground = ContextCompat.getColor(this, R.color.settings_light_surface_alt);
        int strokeColor = ContextCompat.getColor(this, R.color.settings_light_surface_strong);
        int primaryText = ContextCompat.getColor(this, R.color.settings_light_text_primary);
        int secondaryText = ContextCompat.getColor(this, R.color.settings_light_text_secondary);
        int iconTint = ContextCompat.getColor(this, R.color.settings_light_icon);
        int hintColor = ContextCompat.getColor(this, R.color.settings_light_hint);

        placeSelectionView.setBackgroundColor(pageBackground);
        infoText.setTextColor(secondaryText);
        backBtn.setColorFilter(iconTint);

        searchView.setBackgroundTintList(ColorStateList.valueOf(fieldBackground));
        listView.setBackgroundColor(cardBackground);
        listView.setDivider(new ColorDrawable(strokeColor));
        listView.setDividerHeight(1);

        // The SearchView's inner text field and icons are reached through appcompat's own ids, and
        // each lookup is null-checked before use.
        android.widget.AutoCompleteTextView searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchTextView != null) {
            searchTextView.setTextColor(primaryText);
            searchTextView.setHintTextColor(hintColor);
        }

        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ImageView closeIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        ImageView goIcon = searchView.findViewById(androidx.appcompat.R.id.search_go_btn);
        if (searchIcon != null) {
            searchIcon.setColorFilter(iconTint);
        }
        if (closeIcon != null) {
            closeIcon.setColorFilter(iconTint);
        }
        if (goIcon != null) {
            goIcon.setColorFilter(iconTint);
        }

        getWindow().setStatusBarColor(pageBackground);
        getWindow().setNavigationBarColor(pageBackground);
    }

    /**
     * Shows InternetLostDialog under the tag "internetConnection", passing className as its
     * "CLASS_NAME" argument.
     */
    public void DisplayInternetConnection(String className) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", className);
        InternetLostDialog alertDialog = new InternetLostDialog();
        alertDialog.setArguments(bundle);

        alertDialog.show(fm, "internetConnection");
    }

    /**
     * Reads the whole asset as UTF-8 text. It returns null if opening or reading throws
     * IOException.
     */
    public String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("country_list.json");
            // The buffer is sized from available() and filled by one read call, so the text is
            // only as long as those two calls report.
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
        // backBtn is bound to title_text, so this closes the screen without calling setResult and
        // the caller gets RESULT_CANCELED.
        if (v.getId() == R.id.title_text) {
            finish();
        }
    }
}

/*
 * Fills a five-card screen from a JSON string passed in the launching intent. onCreate inflates
 * the view binding and colours it through applyTheme. It then parses the "response" extra: "intro"
 * and "title" fill the header, and a "list" object whose "first" to "fifth" entries each give a
 * "title" and "desc" fills card 1 to card 5. Tapping the title text, the arrow or the toolbar home
 * item closes the screen.
 */
package com.sellara.valmevo.activity.solarReturn.compatibilityLangingForm;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityStarSignCalculatorBinding;
import com.sellara.valmevo.utils.ThemePreference;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSignCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityStarSignCalculatorBinding binding;
    /**
     * Raw JSON taken from the intent's "response" extra; it stays null when the intent carries no
     * extras.
     */
    String response;

    /**
     * Picks colours from ThemePreference and applies them to the window bars and to views in
     * binding, so it can only run after binding has been inflated.
     */
    private void applyTheme() {
        boolean isLight = com.sellara.valmevo.utils.ThemePreference.isLightTheme(this);
        int pageBackground = Color.parseColor(isLight ? "#F8F5F0" : "#1f002b");
        int primaryText = isLight ? Color.parseColor("#211A14") : Color.WHITE;
        int cardBackground = Color.parseColor(isLight ? "#08000000" : "#30ffffff");

        getWindow().setStatusBarColor(pageBackground);
        getWindow().setNavigationBarColor(pageBackground);
        // Dark status bar icons are asked for only on the light theme, where the bar takes the
        // pale page colour.
        androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(isLight);

        binding.getRoot().setBackgroundColor(pageBackground);
        binding.titleText.setTextColor(primaryText);
        binding.arrow.setColorFilter(primaryText);
        binding.topHeadingTxt.setTextColor(primaryText);
        binding.topHeadDecTxt.setTextColor(primaryText);

        // card texts are only recoloured for the light theme
        if (isLight) {
            binding.card1head.setTextColor(Color.BLACK);
            binding.card1txt.setTextColor(Color.BLACK);
            binding.card2head.setTextColor(Color.BLACK);
            binding.card2txt.setTextColor(Color.BLACK);
            binding.card3head.setTextColor(Color.BLACK);
            binding.card3txt.setTextColor(Color.BLACK);
            binding.card4head.setTextColor(Color.BLACK);
            binding.card4txt.setTextColor(Color.BLACK);
            binding.card5head.setTextColor(Color.BLACK);
            binding.card5txt.setTextColor(Color.BLACK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStarSignCalculatorBinding.inflate(getLayoutInflater());setContentView(binding.getRoot());
        // Must come after the binding assignment on the line above, since applyTheme reads
        // binding's views.
        applyTheme();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            response = extras.getString("response");
        }

        try {
            // Every key is read before any text is set. One missing or mistyped key throws
            // JSONException and leaves all views with their layout text, so the screen is never
            // half filled.
            JSONObject json = new JSONObject(response);
            String intro = json.getString("intro");
            String title = json.getString("title");
            JSONObject list = json.getJSONObject("list");

            // third
            String thirdTitle = list.getJSONObject("third").getString("title");
            String thirdDesc= list.getJSONObject("third").getString("desc");

            // fifth
            String fifthTitle = list.getJSONObject("fifth").getString("title");
            String fifthDesc= list.getJSONObject("fifth").getString("desc");

            // fourth
            String fourthTitle = list.getJSONObject("fourth").getString("title");
            String fourthDesc= list.getJSONObject("fourth").getString("desc");

            // first
            String firstTitle = list.getJSONObject("first").getString("title");
            String firstDesc= list.getJSONObject("first").getString("desc");

            //second
            String secondTitle = list.getJSONObject("second").getString("title");
            String secondDesc= list.getJSONObject("second").getString("desc");

            binding.topHeadingTxt.setText(title);
            binding.topHeadDecTxt.setText(intro);
            // Cards follow the key names, from "first" in card 1 to "fifth" in card 5, whatever
            // order the keys were read in above.
            binding.card1head.setText(firstTitle);
            binding.card1txt.setText(firstDesc);
            binding.card2head.setText(secondTitle);
            binding.card2txt.setText(secondDesc);
            binding.card3head.setText(thirdTitle);
            binding.card3txt.setText(thirdDesc);
            binding.card4head.setText(fourthTitle);
            binding.card4txt.setText(fourthDesc);
            binding.card5head.setText(fifthTitle);
            binding.card5txt.setText(fifthDesc);

        } catch (JSONException e) {
            // A parse failure is only logged; the activity stays open and the listeners below are
            // still attached.
            e.printStackTrace();
        }

        FirebaseAnalytics.getInstance(StarSignCalculatorActivity.this);

        // Both views go to onClick below, which finishes the activity for either id.
        binding.titleText.setOnClickListener(this);
        binding.arrow.setOnClickListener(this);
    }

    /*For back Button in Activity*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, but only android.R.id.home closes
        // the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.title_text) {
            finish();
        }

        if (v.getId() == R.id.arrow) {
            finish();
        }
    }
}

/*
 * Shows a paid compatibility report built from a JSON string that arrives in the launching
 * intent's "response" extra, next to a sale price and a struck-through price read from shared
 * preferences. onCreate inflates the view binding and fills in both prices. It then parses the
 * JSON: a top-level title and intro, and a "list" object with five entries, "first" to "fifth",
 * each holding a title and desc. Those values fill the heading and five cards. The buy button
 * opens CompatibilityBuyNow and closes this screen, and the toolbar's up arrow also closes it.
 */
package com.sellara.valmevo.activity.compatibilityLangingForm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityStarSignCalculatorBinding;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSignCalculatorActivity extends AppCompatActivity {

    private ActivityStarSignCalculatorBinding binding;
    private SharedPreferences sharedPreferences;
    String response, normal_amount, strike_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Both prices fall back to their defaults when the keys are missing, so with no stored
        // values and the "$" default symbol the screen shows "$15" as the price and "$25" struck
        // through.
        normal_amount = sharedPreferences.getString("star_price","15");
        strike_amount = sharedPreferences.getString("star_strike_price","25");

        String s = sharedPreferences.getString("price_currency_symbol","$");

        // OR-ing the strike-through flag into the current paint flags keeps the view's existing
        // text flags.
        binding.strikePrice.setPaintFlags(binding.strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Log.d("STRIKE_CHECK", "onCreate: "+strike_amount);
        Log.d("NORMAL_AMOUNT", "onCreate: "+normal_amount);
        binding.strikePrice.setText(s+strike_amount);
        binding.mainPrice.setText(s+normal_amount);

        // The response field is only assigned when the intent carries extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            response = extras.getString("response");
            Log.d("RESONSE_PRINT", "onCreate: "+response);
        }


        // Every value is read before any view is touched, so one missing key throws at its lookup
        // and skips all the setText calls below. The catch only prints the trace, so the screen
        // keeps its layout's own text.
        try {
            JSONObject jsonObject = new JSONObject(response);

            String intro = jsonObject.getString("intro");

            String title = jsonObject
                    .getString("title");
            // "list" must be an object whose keys "first" to "fifth" each map to an object with
            // string fields "title" and "desc".
            JSONObject listObject = jsonObject.getJSONObject("list");

            String third_title = listObject
                    .getJSONObject ("third").getString("title");

            String third_disc = listObject
                    .getJSONObject ("third").getString("desc");

            String fifth_title = listObject
                    .getJSONObject ("fifth").getString("title");

            String fifth_disc = listObject
                    .getJSONObject ("fifth").getString("desc");

            String fourth_title = listObject
                    .getJSONObject ("fourth").getString("title");

            String fourth_disc = listObject
                    .getJSONObject ("fourth").getString("desc");

            String first_title = listObject
                    .getJSONObject ("first").getString("title");

            String first_disc = listObject
                    .getJSONObject ("first").getString("desc");

            String second_title = listObject
                    .getJSONObject ("second").getString("title");

            String second_disc = listObject
                    .getJSONObject ("second").getString("desc");


           binding.topHeadingTxt.setText(title);
           binding.topHeadDecTxt.setText(intro);

           // Cards 1 to 5 take the "first" to "fifth" entries in that order, whatever order the
           // values were read in.
           binding.card1head.setText(first_title);
           binding.card1txt.setText(first_disc);

            binding.card2head.setText(second_title);
            binding.card2txt.setText(second_disc);

            binding.card3head.setText(third_title);
            binding.card3txt.setText(third_disc);

            binding.card4head.setText(fourth_title);
            binding.card4txt.setText(fourth_disc);

            binding.card5head.setText(fifth_title);
            binding.card5txt.setText(fifth_disc);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Your Compatibility Report");
            supportActionBar.setDisplayHomeAsUpEnabled(true);

        }
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.for_comp_black));



        // Passing only the light-navigation-bar flag replaces any other system UI visibility flags
        // on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        binding.buyNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarSignCalculatorActivity.this, CompatibilityBuyNow.class);
                startActivity(intent);
                // Finishing right after starting the purchase screen means pressing back there
                // does not return to this report.
                finish();

            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so all menu selections count as handled, even ones this
        // switch ignores.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}

/*
 * Shows the daily tarot card from two intent extras: "card1", an image name, and "response", a
 * JSON string. onCreate reads the name, description, affirmations and a comma-separated keyword
 * list from the JSON. It puts up to three keywords in a GridView through CustomGridAdapter, adds
 * keyword slots 3 and 4 as standalone TextViews and loads the card picture with Glide. Both the
 * arrow and the reading label finish the screen. A JSONException stops the filling part way and is
 * only printed.
 */
package com.sellara.valmevo.activity.solarReturn.tarot;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityDailyTarotDetailsBinding;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTarotDetails extends AppCompatActivity  {


    /**
     * Both stay null when the activity starts without extras.
     */
    String response, image1;

    private ActivityDailyTarotDetailsBinding binding;

    private GridView gridView;
    /**
     * Holds the CustomGridAdapter made in onCreate; it exists only after the JSON parses.
     */
    private ArrayAdapter<String> gridViewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyTarotDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#1f002b"));

        gridView = findViewById(R.id.gridView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            image1 = bundle.getString("card1");
            response = bundle.getString("response");
            Log.d("RESONSE_PRINT", "onCreate: " + response);
        }

        binding.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.txtReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // If parsing fails, everything below is skipped and the views keep their layout defaults.
        try {
            JSONObject jsonObj = new JSONObject(response);
            // optString returns an empty string for a missing key, so an absent field shows as
            // blank text rather than failing.
            String keywords = jsonObj.optString("keywords");
            String name = jsonObj.optString("name");
            String affirmations = jsonObj.optString("affirmations");
            String dag = jsonObj.optString("desc");

            // Splitting needs exactly comma plus space: "love, hope,trust" yields ["love",
            // "hope,trust"], and an empty keywords string yields one empty element.
            String[] keywordArray = keywords.split(", ");
            // Indices 0 to 2 colour the grid cells and indices 3 and 4 colour the extra TextViews,
            // so the loop below needs all five entries.
            int[] backgroundResources = {
                    R.drawable.fir_background,
                    R.drawable.earth_background,
                    R.drawable.air_background,
                    R.drawable.water_background,
                    R.drawable.mut_background
            };

            // Populate GridView with limited keywords
            String[] limitedKeywords = Arrays.copyOfRange(keywordArray, 0, Math.min(3, keywordArray.length));
            // With five keywords the grid gets the first three; with two keywords it gets both,
            // and the loop adds two blank views.
            gridViewAdapter = new CustomGridAdapter(this, R.layout.grid_item_layout, R.id.textViewGridItem, limitedKeywords, backgroundResources);
            gridView.setAdapter(gridViewAdapter);

            // Add remaining keywords dynamically
            for (int i = 3; i < 5; i++) {
                // An index past the array end gives an empty string, but the view is still added,
                // so two extra views are always created.
                String keyword = i < keywordArray.length ? keywordArray[i] : "";
                TextView textView = new TextView(this);
                textView.setText(keyword);
                // Index 3 gets the water background and index 4 gets the mut background.
                textView.setBackgroundResource(backgroundResources[i]);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_12dp); // Use 12dp padding
                textView.setPadding(padding, padding, padding, padding);
                textView.setMaxLines(2);
                binding.newKeyword.addView(textView);

                // Layout params exist only once the view has a parent, so they are read after
                // addView. The cast depends on newKeyword handing out margin-capable params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                int marginRight = getResources().getDimensionPixelSize(R.dimen.padding_6dp);
                params.rightMargin = marginRight;
            }

            // The image URL is built from the card1 name; the loading drawable shows until Glide
            // finishes.
            Glide.with(this)
                    .load("https://images.example/web/images/tarot/" + image1 + ".png")
                    .placeholder(R.drawable.loading)
                    .into(binding.img);

            binding.name.setText(name);
            binding.description.setText(dag);
            binding.affirmations.setText(affirmations);


            Log.d("KEY_CHECK", "onCreate: " + keywords);
            Log.d("NAME_CHECK", "onCreate: " + name);
            Log.d("AFFIRM_CHECK", "onCreate: " + affirmations);
            Log.d("DESC_CHECK", "onCreate: " + dag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter over the keyword strings that also gives each grid cell a background from the
     * shared array.
     */
    public class CustomGridAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final int[] backgroundResources;

        public CustomGridAdapter(Context context, int resource, int textViewResourceId, String[] objects, int[] backgroundResources) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
            this.backgroundResources = backgroundResources;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is; only a missing one is inflated, so the text and
            // background below must be set on every call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.grid_item_layout, parent, false);
            }

            TextView textView = convertView.findViewById(R.id.textViewGridItem);
            textView.setText(getItem(position));
            // The modulo cycles the backgrounds: with five entries, position 2 uses air_background
            // and position 5 would wrap back to fir_background.
            textView.setBackgroundResource(backgroundResources[position % backgroundResources.length]);

            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only Up has an effect.
        return true;
    }

}

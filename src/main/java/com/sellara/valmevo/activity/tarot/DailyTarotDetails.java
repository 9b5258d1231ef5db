/*
 * Shows the reading for the card chosen on the previous screen. The screen reads the card id and
 * raw JSON response from the intent, then fills the name, description and affirmations. It splits
 * the keywords: up to three go into a grid and the fourth and fifth go into a row of text views.
 * Each keyword gets one of five element backgrounds by its position. The card image is loaded by
 * id with Glide.
 */
package com.sellara.valmevo.activity.tarot;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityDailyTarotDetailsBinding;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyTarotDetails extends AppCompatActivity {

    private ActivityDailyTarotDetailsBinding binding;
    private ActionBar actionBar;
    /**
     * image1 holds the card id as text and response holds the unparsed JSON body, both taken from
     * the intent extras.
     */
    String image1, response;
    private GridView gridView;
    private ArrayAdapter<String> gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyTarotDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));

        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR );

        gridView = findViewById(R.id.gridView);

        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("Readings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Without extras, response stays null and the parse below cannot produce a reading.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            image1 = extras.getString("card1");
            response = extras.getString("response");
            Log.d("RESONSE_PRINT", "onCreate: "+response);
        }

        try {
            // optString with a "" default means missing fields show as blank text instead of
            // throwing.
            JSONObject json = new JSONObject(response);
            String keyword = json.optString("keywords", "");
            String name = json.optString("name", "");
            String affirmations = json.optString("affirmations", "");
            String desc = json.optString("desc", "");

            // Keywords arrive as one comma-space separated string. For example, "a, b, c, d"
            // splits into four items, while an empty string gives one empty item.
            String[] keywordArray = keyword.split(", ");
            int[] backgroundResources = {R.drawable.fir_background, R.drawable.earth_background, R.drawable.air_background, R.drawable.water_background, R.drawable.mut_background};

            // Takes at most the first three keywords for the grid. With "a, b, c, d" the grid gets
            // a, b and c.
            String[] limitedKeywords = Arrays.copyOfRange(keywordArray, 0, Math.min(3, keywordArray.length));
            gridViewAdapter = new CustomGridAdapter(this, R.layout.grid_item_layout, R.id.textViewGridItem, limitedKeywords, backgroundResources);
            gridView.setAdapter(gridViewAdapter);



            // Indexes 3 and 4 become extra text views and use the fourth and fifth backgrounds. A
            // view is added even when no keyword exists at that index, so with "a, b, c, d" the
            // second one is empty.
            for (int i = 3; i < 5; i++) {
                String currentKeyword = (i < keywordArray.length) ? keywordArray[i] : "";
                TextView textView = new TextView(this);
                textView.setText(currentKeyword);

                textView.setBackgroundResource(backgroundResources[i]); // Set background for each TextView

                // Set text color
                textView.setTextColor(Color.BLACK);

                // Set text size
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // Set padding
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_12dp);
                textView.setPadding(padding, padding, padding, padding);

                textView.setMaxLines(2);

                binding.newKeyword.addView(textView);

                // Set margin between TextViews
                ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_6dp);
            }

            // Uses the same id-based image path as the previous screen, so the same card appears.
            Glide.with(this)
                    .load("https://workers.astrologyapi.com/tarot-images/" + image1 + ".png")
                    .placeholder(R.drawable.loading)
                    .into(binding.img);

            binding.name.setText(name);
            binding.description.setText(desc);
            binding.affirmations.setText(affirmations);


            Log.d("KEY_CHECK", "onCreate: "+keyword);

            Log.d("NAME_CHECK", "onCreate: "+name);
            Log.d("AFFIRM_CHECK", "onCreate: "+affirmations);
            Log.d("DESC_CHECK", "onCreate: "+desc);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Grid adapter that inflates grid items itself so it can give each keyword a background by its
     * position.
     */
    public class CustomGridAdapter extends ArrayAdapter<String> {

        private int[] backgroundResources;
        private Context context;

        public CustomGridAdapter(Context context, int resource, int textViewResourceId, String[] objects, int[] backgroundResources) {
            super(context, resource, textViewResourceId, objects);
            this.context = context;
            this.backgroundResources = backgroundResources;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled view is reused; a new item is inflated only when none is supplied.
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.grid_item_layout, parent, false);
            }

            TextView textView = view.findViewById(R.id.textViewGridItem);
            String value = getItem(position);
            textView.setText(value);

            // Set the background resource based on position
            textView.setBackgroundResource(backgroundResources[position % backgroundResources.length]);

            return view;
        }
    }
}

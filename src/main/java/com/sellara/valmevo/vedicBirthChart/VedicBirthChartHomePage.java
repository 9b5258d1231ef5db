/*
 * Introduces the birth chart feature with six coloured info cards and a title painted with a
 * horizontal gradient. It also has a profile spinner filled from the stored users. Choosing a
 * spinner entry writes that user's id to SharedPreferences under SELECTED_PROFILE_ID, the key that
 * the chart screens read when they load their data. Both the detail button and the check card open
 * VedicChartMainActivity.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.ActivityVedicBirthChartHomePageBinding;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;
import java.util.List;

public class VedicBirthChartHomePage extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ActivityVedicBirthChartHomePageBinding binding;
    private AppDatabase appDatabase;
    /**
     * Loaded once in onCreate; spinner positions index straight into it, so its order must match
     * the spinner entries built from it.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Only recorded on each selection; nothing in this class reads it.
     */
    private int profileSelectedPosition;
    private User selectedUser;
    private SharedPreferences sharedPreferences;


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVedicBirthChartHomePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = this.getWindow();
        window.setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        // The light navigation bar flag asks for dark navigation icons; it is set alongside a
        // black bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        dataSetInLinearLayout();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Vedic Birth Chart");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        int[] mColors = new int[]{
                Color.parseColor("#3d7eaa"),
                Color.parseColor("#ffe47a")
        };

        // Positions 0 and 1 put the first colour at the text's left edge and the second at the
        // right edge of the measured width.
        float[] mPositions = new float[]{0f, 1f};

        // Calculate the width of the text
        int textWidth = (int) binding.txt.getPaint().measureText(binding.txt.getText().toString());
// Set the gradient
        LinearGradient mLinearGradient = new LinearGradient(0, 0, textWidth, 0,
                mColors, mPositions, Shader.TileMode.CLAMP);
        // The gradient is sized to the text width measured at this point; CLAMP repeats the end
        // colours past that width.
        binding.txt.getPaint().setShader(mLinearGradient);

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase(); // To get all user details
        userList = appDatabase.appDatabaseObject().readUser();
        // The listener is set before the adapter. Spinner reports its initial selection through
        // onItemSelected after layout, so opening this screen rewrites SELECTED_PROFILE_ID with
        // whichever profile ends up selected.
        binding.spinner.setOnItemSelectedListener(this);
        binding.spinnerLayout.setOnClickListener(this);
        setSpinner();

        binding.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VedicBirthChartHomePage.this, VedicChartMainActivity.class);
                startActivity(intent);
            }
        });

        binding.cardtocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VedicBirthChartHomePage.this, VedicChartMainActivity.class);
                startActivity(intent);
            }
        });

    }



    /**
     * Fills the spinner with user names, then selects the row whose id matches the stored id as a
     * string, ignoring case. For example, a stored "3" with user ids 1 and 3 selects index 1. If
     * nothing matches, the spinner keeps position 0; an empty user list gives an empty spinner.
     */
    private void setSpinner() {
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < userList.size(); i++) {
            spinnerArray.add(userList.get(i).getName());
        }
        Log.d("PROFILEDATA", "setSpinner: " + sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        binding.spinner.setAdapter(adapter);
        // The loop does not stop at the first match, so with duplicate ids the last matching row
        // is selected.
        for (int i = 0; i < userList.size(); i++) {
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(userList.get(i).getId() + "")) {
                binding.spinner.setSelection(i);
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Lets a tap anywhere on the surrounding layout open the spinner's dropdown.
        if (v.getId() == R.id.spinnerLayout){
            binding.spinner.performClick();
        }
    }


    /**
     * apply() writes the id asynchronously. getParent() returns an activity only when this
     * activity is embedded in another, so newProfile is reached only in that case.
     */
    private void updateSelectedProfileData(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SELECTED_PROFILE_ID", String.valueOf(selectedUser.getId()));
        editor.apply();
        if (getParent() instanceof VedicChartMainActivity){
            ((VedicChartMainActivity) getParent()).newProfile();
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        profileSelectedPosition = position;
        // The position is valid for userList because the adapter was built from the same list in
        // the same order.
        selectedUser = userList.get(position);
        updateSelectedProfileData();
        Log.d("Selected User Data", "Name: " + selectedUser.getName());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }






    /**
     * Adds one card per text pair. The colour array is matched to the pairs by index, so adding a
     * pair without adding a colour makes colors[i] throw ArrayIndexOutOfBoundsException.
     */
    private void dataSetInLinearLayout(){
        List<Pair<String, String>> dataEntries = new ArrayList<>();
        dataEntries.add(new Pair<>("Your Nakshatra - Find out your Birth Star and what it says about you.",
                "Nakshatras, comprising 27 lunar constellations, influence your personality and life based on the specific constellation the Moon occupies at your birth."));
        dataEntries.add(new Pair<>("Vedic Zodiac Signs - Know your Vedic sign, offering a fresh perspective on astrology.",
                "Your Ascendant sign represents your outward personality and appearance, while your Moon sign reflects your emotional nature and subconscious. These are determined by the actual positions of constellations at your birth, offering a unique astrological perspective."));
        dataEntries.add(new Pair<>("Planets and Their Positions - See where the planets were when you were born and how this affects you.",
                "The exact positions and degrees of planets at your birth time offer insights into your traits, life path, and potential experiences, each degree adding specific nuances."));
        dataEntries.add(new Pair<>("Your Soul's Planet - Discover the planet that reveals your deepest desires and life goals.",
                "The Atmakaraka, the planet with the highest degree in your birth chart, symbolises your soul's deepest desires and your life's purpose."));
        dataEntries.add(new Pair<>("Key Life Areas - Understand important aspects of your life through Vedic indicators.",
                "Each planet in your birth chart is a signifier for different life aspects, influencing areas like career and relationships through their specific positions."));
        dataEntries.add(new Pair<>("Best Times for Big Decisions - Find out the right times to make important life choices.",
                "These are favourable periods for significant life events, determined by analysing planetary cycles, and useful for planning important decisions and milestones."));

        int[] colors = new int[]{
                Application.getContext().getResources().getColor(R.color.sun_background),
                Application.getContext().getResources().getColor(R.color.moon_background),
                Application.getContext().getResources().getColor(R.color.mars_background_color),
                Application.getContext().getResources().getColor(R.color.mercury_background_color),
                Application.getContext().getResources().getColor(R.color.jupiter_background_color),
                Application.getContext().getResources().getColor(R.color.saturn_background_color)
        };

        for (int i = 0; i < dataEntries.size(); i++) {
            Pair<String, String> dataEntry = dataEntries.get(i);

            // Inflating with a null parent drops the item root's XML layout params; addView then
            // gives the view the container's default params.
            View view = getLayoutInflater().inflate(R.layout.birth_chart_linear_item, null);
            TextView head = view.findViewById(R.id.head);
            CardView cardView = view.findViewById(R.id.card1);
            head.setText(dataEntry.first);
            TextView desc = view.findViewById(R.id.desc);
            desc.setText(dataEntry.second);

            cardView.setCardBackgroundColor(colors[i]);
            // getDimension returns the size already converted to pixels, which setRadius expects.
            cardView.setRadius(getResources().getDimension(R.dimen.margin_12dp)); // Set corner radius

            binding.linearData.addView(view);
        }
    }


}

/*
 * Lets the user pick a saved birth profile and request a zodiac compatibility reading for it.
 * Profiles are loaded from the local database into a spinner, and each selection stores the
 * matching User. The detail button turns that user's birth date, time, coordinates and time zone
 * into a ZODIAC_COMPATIBILITY request. ApiCallSendPost posts the request and returns the raw
 * response string through its PostResponse callback. A non-cancelable dialog covers the wait, and
 * the response is forwarded as text to StarSignCalculatorActivity.
 */
package com.sellara.valmevo.activity.compatibilityLangingForm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.ActivityCompatibilityHomePageBinding;
import com.sellara.valmevo.utils.ApiCallSendPost;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the profile spinner's selection events and the click on the row around the spinner.
 */
public class CompatibilityHomePage extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ActivityCompatibilityHomePageBinding binding;
    private SharedPreferences sharedPreferences;
    private List<User> userList = new ArrayList<>();
    private AppDatabase appDatabase;
    private int profileSelectedPosition;
    /**
     * Set only by onItemSelected. The detail button does nothing while it is null, for example
     * when there are no profiles.
     */
    private User selectedUser;
    private ProgressDialog dialog;
    private boolean proceedData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View binding inflates the layout once, and every view below is reached through binding.
        binding = ActivityCompatibilityHomePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Star Sign Compatibility Report");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        int[] mColors = {
                Color.parseColor("#fcd4e6"),
                Color.parseColor("#f5056c")
        };

        float[] mPositions = {0, 1};

        // Gradient fill for the title text
        int targetWidth = (int) binding.txt.getPaint().measureText(binding.txt.getText().toString());

        // A horizontal gradient from x 0 to the measured width. CLAMP repeats the end colour for
        // any pixels drawn past that width.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, targetWidth, 0, mColors, mPositions, Shader.TileMode.CLAMP);
        binding.txt.getPaint().setShader(mLinearGradient);


        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // Profiles are read once here. The spinner order and onItemSelected's index lookup both
        // depend on this list.
        userList = appDatabase.appDatabaseObject().readUser();

        binding.spinner.setOnItemSelectedListener(this);
        binding.spinnerLayout.setOnClickListener(this);

        setSpinner();


        binding.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Does nothing until a profile has been selected, so no request is built from a
                // missing user.
                if (selectedUser == null) {
                    return;
                }

                // Step 1: Show progress dialog
                dialog = new ProgressDialog(CompatibilityHomePage.this);
                // Not cancelable, so the user cannot leave the wait. Only the response callback or
                // the JSON error path dismisses it.
                dialog.setCancelable(false);
                dialog.setMessage("Please wait......");
                dialog.show();
                String day, month, year, hour, minute;

                try {
                    day = selectedUser.getDate();
                    month = selectedUser.getMonth();
                    year = selectedUser.getYear();
                    hour = selectedUser.getHour();
                    minute = selectedUser.getMinute();


                    JSONObject requestData = new JSONObject();

                    requestData.put("operation", "WEB_API");  // operation type
                    requestData.put("api_type", "ZODIAC_COMPATIBILITY");  // api type
                    // Date and time fields are stored as text in User and converted to integers
                    // here before going into the request.
                    requestData.put("day", Integer.parseInt(day));
                    requestData.put("month", Integer.parseInt(month));
                    requestData.put("year", Integer.parseInt(year));
                    requestData.put("hour", Integer.parseInt(hour));
                    requestData.put("min", Integer.parseInt(minute));
                    requestData.put("lat", selectedUser.getLatitude());
                    requestData.put("lon", selectedUser.getLongitude());
                    requestData.put("tzone", selectedUser.getTimezone());


                    Log.d("REQUEST_DATA", "Request JSON: " + requestData.toString());


                    // Endpoint that ApiCallSendPost posts requestData to.
                    String apiGatewayUrl = "https://compatibility-api.example";

                    // Step 2: Call the API using ApiCallSendPost, passing the PostResponse callback
                    ApiCallSendPost apiTask = new ApiCallSendPost(apiGatewayUrl, new ApiCallSendPost.PostResponse() {
                        @Override
                        public void onResponse(String apiResponse) {
                            // Step 3: Open the next activity and pass the response
                            Intent nameActivity = new Intent(CompatibilityHomePage.this, StarSignCalculatorActivity.class);
                            // The string concatenation turns a null response into the text "null",
                            // so the next screen always gets a non-null extra.
                            nameActivity.putExtra("response", "" + apiResponse);


                            startActivity(nameActivity);
                            // The dialog is dismissed only after the next activity has been
                            // started, so it covers the whole wait.
                            dialog.dismiss();
                            Log.d("STAR_SIGN_RESPONSE", "onResponse: " + apiResponse);
                        }
                    });

                    // Step 4: Execute the API call with request data
                    apiTask.execute(requestData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON build failure, dismisses the dialog so the screen is not left
                    // blocked.
                    dialog.dismiss();
                }


            }
        });
    }

    /**
     * Fills the spinner with profile names in userList order, so a spinner position equals the
     * list index.
     */
    private void setSpinner() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            stringList.add(userList.get(i).getName());
        }

        Log.d("PROFILEDATA", "setSpinner: " + sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        // attaching data adapter to spinner
        binding.spinner.setAdapter(dataAdapter);
        // Preselects the profile whose id matches the stored SELECTED_PROFILE_ID, which defaults
        // to "1". The ids are compared as strings, ignoring case, and the last match wins. The
        // resulting selection event sets selectedUser.
        for (int i = 0; i < userList.size(); i++) {
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase("" + userList.get(i).getId())) {
                binding.spinner.setSelection(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Makes the whole row around the spinner open its dropdown.
        if (v.getId() == R.id.spinnerLayout) {
            binding.spinner.performClick();
        }

    }

    /**
     * Keeps the chosen User for the detail button and logs its birth data fields.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        profileSelectedPosition = position;
        selectedUser = userList.get(position);
        Log.d("Selected User Data", "Name: " + selectedUser.getName());
        Log.d("Selected User Data", "day: " + selectedUser.getDate());
        Log.d("Selected User Data", "month: " + selectedUser.getMonth());
        Log.d("Selected User Data", "year: " + selectedUser.getYear());
        Log.d("Selected User Data", "hour: " + selectedUser.getHour());
        Log.d("Selected User Data", "min: " + selectedUser.getMinute());
        Log.d("Selected User Data", "lat: " + selectedUser.getLatitude());
        Log.d("Selected User Data", "long: " + selectedUser.getLongitude());
        Log.d("Selected User Data", "tzon: " + selectedUser.getTimezone());
        Log.d("Selected User Data", "ID: " + selectedUser.getId());

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

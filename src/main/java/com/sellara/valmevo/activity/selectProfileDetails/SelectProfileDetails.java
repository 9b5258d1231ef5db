/*
 * Shows the activity_select_profile_details layout and nothing more; it has no state, listeners,
 * extras or navigation of its own.
 */
package com.sellara.valmevo.activity.selectProfileDetails;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.R;

public class SelectProfileDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile_details);
    }
}

/*
 * Activity that only inflates the time-zone layout through view binding and sets it as its content
 * view, adding no behaviour of its own.
 */
package com.sellara.valmevo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.databinding.ActivityTimeZoneBinding;

public class TimeZoneActivity extends AppCompatActivity {
    private ActivityTimeZoneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityTimeZoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}

/*
 * Shows the menu of tarot readings and routes a tap to a reading screen. It has the same flow as
 * its twin in the parent package: onCreate binds the layout, titles the action bar, logs creation
 * and colours the system bars. Only when the device is online do the tiles, title and arrow get
 * this activity as their click listener. Otherwise it hands the "ALL_TAROT" key to
 * DisplayInternetConnection. onClick then either starts TaroDaily, Taro2, Taro3 or Taro9, or
 * finishes.
 */
package com.sellara.valmevo.activity.solarReturn.tarot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily;
import com.sellara.valmevo.commonActivity.CommonActivity;
import com.sellara.valmevo.databinding.ActivityAllTarotCardsBinding;

public class AllTarotCardsActivity extends CommonActivity implements View.OnClickListener {


    private ActivityAllTarotCardsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllTarotCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.all_tarot_card);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Log.d("TRAO_AXCTVITY", "onCreate: TARO");
        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#051223"));

        // The network test runs once at creation; an offline start leaves every tile with no
        // listener for the life of this instance.
        if (Application.isConnectingToInternet(this)) {
            binding.onecard.setOnClickListener(this);
            binding.twocard.setOnClickListener(this);
            binding.threecard.setOnClickListener(this);
            binding.dailycard.setOnClickListener(this);
            binding.titleText.setOnClickListener(this);
            binding.arrow.setOnClickListener(this);
        }else {
            String screen = "ALL_TAROT";
            DisplayInternetConnection(screen);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes this activity, returning to whatever started it.
        if (id == android.R.id.home) {
            finish();
        }
        // Returning true for all items stops any other menu item from falling through to the
        // default handling.
        return true;
    }


    public void onClick(View view) {

        // The mapping is not by name: onecard goes to Taro2, twocard to Taro3,
        // threecard to Taro9.
        int id = view.getId();
        // Ids are compared in an if-chain, so an id that matches none of the listed views is
        // silently ignored.
        if (id == R.id.dailycard) {
            // Handle dailycard click
            Intent yes = new Intent(view.getContext(), TaroDaily.class);
            startActivity(yes);
        } else if (id == R.id.onecard) {
            // Handle one card click
            Intent no = new Intent(view.getContext(), Taro2.class);
            startActivity(no);
        } else if (id == R.id.twocard) {
            // Handle two card click
            Intent twocar = new Intent(view.getContext(), Taro3.class);
            startActivity(twocar);
        } else if (id == R.id.threecard) {
            // Handle three card click
            Intent three = new Intent(view.getContext(), Taro9.class);
            startActivity(three);
        } else if (id == R.id.title_text || id == R.id.arrow) {
            // Handle title_text or arrow click
            finish();
        }
    }


}

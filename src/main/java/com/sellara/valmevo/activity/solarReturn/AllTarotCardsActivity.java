/*
 * Shows the menu of tarot readings and opens the reading the user picks. onCreate inflates the
 * view binding, sets the action bar and window colours, and then checks connectivity once. When
 * online, the four reading tiles, the title text and the arrow all share this activity as their
 * click listener, and onClick starts the matching reading screen or closes the menu. When offline,
 * no listener is attached and the "ALL_TAROT" key goes to the inherited DisplayInternetConnection
 * instead.
 */
package com.sellara.valmevo.activity.solarReturn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3;
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2;
import com.sellara.valmevo.commonActivity.CommonActivity;
import com.sellara.valmevo.databinding.ActivityAllTarotCardsBinding;

public class AllTarotCardsActivity extends CommonActivity implements View.OnClickListener {


    /**
     * Set in onCreate before any view is touched; every later view access goes through it.
     */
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
        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#051223"));

        // Connectivity is read only here, so tiles left without listeners while offline stay inert
        // until the activity is created again.
        if (Application.isConnectingToInternet(this)) {
            binding.onecard.setOnClickListener(this);
            binding.twocard.setOnClickListener(this);
            binding.threecard.setOnClickListener(this);
            binding.dailycard.setOnClickListener(this);
            binding.titleText.setOnClickListener(this);
            binding.arrow.setOnClickListener(this);
        }else {
            String screen = "ALL_TAROT";
            // The screen key tells the shared base activity which screen the offline handling came
            // from.
            DisplayInternetConnection(screen);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up in the action bar closes this menu, the same as the arrow and the title in onClick.
        if (id == android.R.id.home) {
            finish();
        }
        // True is returned for every item, so no menu item reaches the superclass handling.
        return true;
    }


    public void onClick(View view) {

        // Tile ids do not match the target class names: onecard opens the yes/no reading (Taro2),
        // twocard the three-card reading (Taro3) and threecard the nine-card reading (Taro9).
        int id = view.getId();
        // Each branch creates a plain Intent with no extras, so the reading screens start without
        // any input from this menu.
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

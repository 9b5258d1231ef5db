/*
 * Menu of tarot reading types. Each of four card views in the binding opens its own activity, and
 * the toolbar up arrow closes the screen. The navigation bar is drawn black with the
 * light-navigation-bar flag set.
 */
package com.sellara.valmevo.activity.tarot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityAllTarotCardsBinding;

public class AllTarotCardsActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityAllTarotCardsBinding binding;
    private ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout and exposes the card views used below as fields.
        binding = ActivityAllTarotCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle("All Tarot Card");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        // setSystemUiVisibility replaces the whole flag set, so only the light navigation flag
        // stays on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        binding.onecard.setOnClickListener(this);
        binding.twocard.setOnClickListener(this);
        binding.threecard.setOnClickListener(this);
        binding.dailycard.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();
        // True is returned for every item, so any menu item counts as handled, but only the home
        // item finishes the activity.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each card id maps to one activity, started from the tapped view's context; ids not
        // listed do nothing.
        switch (view.getId()){
            case R.id.dailycard :
                startActivity(new Intent(view.getContext() , DailyTarot.class));
                break;
            case R.id.onecard :
                startActivity(new Intent(view.getContext(),YesNoActivity.class));
                break;
            case R.id.threecard :
                startActivity(new Intent(view.getContext() , NineCardActivity.class));
                break;
            case R.id.twocard :
                startActivity(new Intent(view.getContext() , TaroCardActivity.class));
                break;
        }
    }
}

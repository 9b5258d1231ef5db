/*
 * Shows a nine-card reading split into past, present and future tabs. Card numbers and the API
 * response arrive as intent extras; the checked radio button decides which three numbers, plus the
 * response, go to a new fragment placed in fragment_container. The screen opens on the past
 * fragment with the past tab highlighted.
 */
package com.sellara.valmevo.activity.tarot;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityNineCardDetailsBinding;

public class NineCardDetails extends AppCompatActivity {
    private ActivityNineCardDetailsBinding binding;
    private ImageView viewPagerImageView;
    private ActionBar actionBar;
    /**
     * Card numbers kept as strings; image2 and image3 take card3 and card2, so the tabs get past
     * image1, image4, image7 = card1, 4, 7; present image2, image6, image9 = card3, 6, 9; future
     * image3, image5, image8 = card2, 5, 8, the same sets NineCardActivity sends per group.
     */
    String image1,image2,image3,image4,image5,image6,image7,image8,image9;
    private String apiData = "";
    String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNineCardDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        // Clears only the light navigation bar bit and keeps the other flags, so navigation icons
        // draw light on the black bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // Highlights past before any tab event, matching the past fragment shown below.
        updateTabColors(0);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Readings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras every field stays null, and the fragments receive null arguments.
        if(extras !=null){
            image1 = extras.getString("card1");
            image2 = extras.getString("card3");
            image3 = extras.getString("card2");
            image4 = extras.getString("card4");
            image5 = extras.getString("card5");
            image6 = extras.getString("card6");
            image7 = extras.getString("card7");
            image8 = extras.getString("card8");
            image9 = extras.getString("card9");
            response = extras.getString("response");
            Log.d("RESONSE_PRINT", "onCreate: " + response);
        }

        // Built like the past branch below so the container holds a fragment before any tab
        // changes.
        TarofirstFrag firstFragment = new TarofirstFrag();
        Bundle Bundle = new Bundle();
        Bundle.putString("image1",image1);
        Bundle.putString("image2",image4);
        Bundle.putString("image3",image7);
        Bundle.putString("response",response);
        firstFragment.setArguments(Bundle);
        replaceFragment(firstFragment);

        binding.tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch builds a fresh fragment with its own argument keys, image1 to
                // image3, image4 to image6 or image7 to image9, and passes the same response to
                // all three.
                if (checkedId == R.id.pasthead) {
                    TarofirstFrag firstFragment = new TarofirstFrag();
                    Bundle firstDataBundle = new Bundle();
                    firstDataBundle.putString("image1",image1);
                    firstDataBundle.putString("image2",image4);
                    firstDataBundle.putString("image3",image7);
                    firstDataBundle.putString("response",response);
                    firstFragment.setArguments(firstDataBundle);
                    replaceFragment(firstFragment);
                    updateTabColors(0);
                } else if (checkedId == R.id.presenthead) {
                    TaroSecondFrag secondFragment = new TaroSecondFrag();
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("image4",image2);
                    dataBundle.putString("image5",image6);
                    dataBundle.putString("image6",image9);
                    dataBundle.putString("response",response);
                    secondFragment.setArguments(dataBundle);
                    replaceFragment(secondFragment);
                    updateTabColors(1);
                } else if (checkedId == R.id.futurehead) {
                    TaroThirdFrag educationFragment = new TaroThirdFrag();
                    Bundle eduBundle = new Bundle();
                    eduBundle.putString("image7",image3);
                    eduBundle.putString("image8",image5);
                    eduBundle.putString("image9",image8);
                    eduBundle.putString("response",response);
                    updateTabColors(2);
                    educationFragment.setArguments(eduBundle);
                    replaceFragment(educationFragment);
                }
            }
        });
    }


    /**
     * Paints all three tabs unselected and then colors only the chosen one; an index other than 0,
     * 1 or 2 leaves every tab unselected.
     */
    private void updateTabColors(int selectedTabIndex) {
        // Default color and text color for unselected tabs
        String unselectedColor = "#90f2f2f2";
        String unselectedTextColor = "#222222";

        // Background and text colors for selected tabs
        String selectedColorCareer = "#DFCCFB";
        String selectedColorEducation = "#B4E4FF";
        String selectedColorMarriage = "#C8E4B2";
        String selectedTextColor = "#222222";

        // Set background and text color for all tabs
        binding.pasthead.setBackgroundColor(Color.parseColor(unselectedColor));
        binding.pasthead.setTextColor(Color.parseColor(unselectedTextColor));

        binding.presenthead.setBackgroundColor(Color.parseColor(unselectedColor));
        binding.presenthead.setTextColor(Color.parseColor(unselectedTextColor));

        binding.futurehead.setBackgroundColor(Color.parseColor(unselectedColor));
        binding.futurehead.setTextColor(Color.parseColor(unselectedTextColor));

        // Set selected tab colors based on the selected tab index
        if (selectedTabIndex == 0) {
            binding.pasthead.setBackgroundColor(Color.parseColor(selectedColorCareer));
            binding.pasthead.setTextColor(Color.parseColor(selectedTextColor));
        } else if (selectedTabIndex == 1) {
            binding.presenthead.setBackgroundColor(Color.parseColor(selectedColorEducation));
            binding.presenthead.setTextColor(Color.parseColor(selectedTextColor));
        } else if (selectedTabIndex == 2) {
            binding.futurehead.setBackgroundColor(Color.parseColor(selectedColorMarriage));
            binding.futurehead.setTextColor(Color.parseColor(selectedTextColor));
        }
    }

    // Function to replace the fragment
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
        );
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen; every item is reported as handled.
        if(id == android.R.id.home){
            finish();
        }return true;
    }
}

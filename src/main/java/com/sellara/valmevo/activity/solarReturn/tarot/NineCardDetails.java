/*
 * Shows a nine-card reading split across past, present and future tabs. onCreate reads nine card
 * names and the response string from the extras once, then shows the past fragment. The RadioGroup
 * listener builds a new fragment for each selection and passes it three of the card names plus the
 * full response. replaceFragment swaps it into fragment_container, and updateTabColors highlights
 * the chosen tab. The card-to-tab split is fixed: past gets cards 1, 4 and 7, present gets cards
 * 3, 6 and 9, and future gets cards 2, 5 and 8.
 */
package com.sellara.valmevo.activity.solarReturn.tarot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.tarot.TaroSecondFrag;
import com.sellara.valmevo.activity.tarot.TaroThirdFrag;
import com.sellara.valmevo.activity.tarot.TarofirstFrag;
import com.sellara.valmevo.databinding.ActivityNineCardDetailsBinding;
import com.sellara.valmevo.viewModels.CommonViewModel;

public class NineCardDetails extends AppCompatActivity {
    private ActionBar actionBar;
    private CommonViewModel model;
    private int apiId = 0;
    private String apiData = "";
    private ProgressDialog dialog;
    private ImageView viewPagerImageView;
    /**
     * These stay null without extras, and the fragments then receive null names and a null
     * response.
     */
    String response, image1, image2, image3, image4, image5, image6, image7, image8, image9;
    private ActivityNineCardDetailsBinding binding;
    Intent extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNineCardDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The navigation bar colour set here is overwritten by the #1f002b call below, which is
        // the one that stays.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        getWindow().setStatusBarColor(Color.parseColor("#1f002b"));
        getWindow().setNavigationBarColor(Color.parseColor("#1f002b"));
        // Past is highlighted before any fragment is attached, to match the default fragment added
        // below.
        updateTabColors(0);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Readings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            image1 = bundle.getString("card1");
            // The extras are crossed here: image2 holds card3 and image3 holds card2. This is why
            // the present tab gets card 3 and the future tab gets card 2.
            image2 = bundle.getString("card3");
            image3 = bundle.getString("card2");
            image4 = bundle.getString("card4");
            image5 = bundle.getString("card5");
            image6 = bundle.getString("card6");
            image7 = bundle.getString("card7");
            image8 = bundle.getString("card8");
            image9 = bundle.getString("card9");
            response = bundle.getString("response");
            Log.d("RESONSE_PRINT", "onCreate: " + response);
        }


        // The first fragment is added directly, because the RadioGroup listener fires only when
        // the checked button changes.
        TarofirstFrag firstFrag = new TarofirstFrag();

        Bundle bundleOne = new Bundle();
        bundleOne.putString("image1", image1);
        // Past uses image1, image4 and image7, which come from card1, card4 and card7.
        bundleOne.putString("image2", image4);
        bundleOne.putString("image3", image7);
        bundleOne.putString("response", response);
        firstFrag.setArguments(bundleOne);

        replaceFragment(firstFrag);


        // Each selection builds a fresh fragment instance, so a fragment's state is lost when the
        // user leaves its tab.
        binding.tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pasthead) {
                    TarofirstFrag firstFrag = new TarofirstFrag();

                    Bundle bundleOne = new Bundle();
                    bundleOne.putString("image1", image1);
                    bundleOne.putString("image2", image4);
                    bundleOne.putString("image3", image7);
                    bundleOne.putString("response", response);
                    firstFrag.setArguments(bundleOne);
                    replaceFragment(firstFrag);
                    updateTabColors(0);

                } else if (checkedId == R.id.presenthead) {
                    TaroSecondFrag secondFrag = new TaroSecondFrag();
                    Bundle bundleTwo = new Bundle();
                    // This fragment's keys are image4 to image6 rather than image1 to image3; each
                    // fragment class has its own key names. The values come from card3, card6 and
                    // card9.
                    bundleTwo.putString("image4", image2);
                    bundleTwo.putString("image5", image6);
                    bundleTwo.putString("image6", image9);
                    bundleTwo.putString("response", response);
                    secondFrag.setArguments(bundleTwo);

                    replaceFragment(secondFrag);
                    updateTabColors(1);

                } else if (checkedId == R.id.futurehead) {
                    TaroThirdFrag thirdFrag = new TaroThirdFrag();
                    Bundle bundleThree = new Bundle();

                    // The future tab takes keys image7 to image9, filled from card2, card5 and
                    // card8.
                    bundleThree.putString("image7", image3);
                    bundleThree.putString("image8", image5);
                    bundleThree.putString("image9", image8);
                    bundleThree.putString("response", response);
                    updateTabColors(2);
                    thirdFrag.setArguments(bundleThree);
                    replaceFragment(thirdFrag);
                }
            }
        });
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


    }


    /**
     * Every tab is first reset to translucent grey; then 0, 1 or 2 picks purple, blue or green.
     * Any other value leaves all three grey.
     */
    private void updateTabColors(int selectedTab) {
        // Reset tab colors to default
        binding.pasthead.setBackgroundColor(Color.parseColor("#90f2f2f2"));
        binding.pasthead.setTextColor(Color.parseColor("#222222"));
        binding.presenthead.setBackgroundColor(Color.parseColor("#90f2f2f2"));
        binding.presenthead.setTextColor(Color.parseColor("#222222"));
        binding.futurehead.setBackgroundColor(Color.parseColor("#90f2f2f2"));
        binding.futurehead.setTextColor(Color.parseColor("#222222"));

        // Set the color of the selected tab
        if (selectedTab == 0) {
            binding.pasthead.setBackgroundColor(Color.parseColor("#DFCCFB"));
            binding.pasthead.setTextColor(Color.parseColor("#222222"));
        } else if (selectedTab == 1) {
            binding.presenthead.setBackgroundColor(Color.parseColor("#B4E4FF"));
            binding.presenthead.setTextColor(Color.parseColor("#222222"));
        } else if (selectedTab == 2) {
            binding.futurehead.setBackgroundColor(Color.parseColor("#C8E4B2"));
            binding.futurehead.setTextColor(Color.parseColor("#222222"));
        }
    }


    /**
     * The transaction is not added to the back stack, so Back leaves the activity instead of
     * stepping back through tabs.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Fade animators play as the old fragment leaves and the new one enters.
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

        fragmentTransaction.replace(R.id.fragment_container, fragment);

        // Commit the transaction
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // True is returned for every item, so only Up has any effect here.
        return true;
    }

}

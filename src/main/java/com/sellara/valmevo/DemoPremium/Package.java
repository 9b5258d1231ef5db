/*
 * Presents plan cards and turns a tap on one into a launch of SelectProfile that carries the
 * chosen plan as a JSON string. onCreate fills a single JSONObject with the signed-in Google
 * account's email, a fixed ref tag, the device model and a newentry flag. onClick then writes the
 * plan name, amount, currency and profile limit into that same object and serializes it into the
 * plan_data extra. The object is shared and put replaces existing keys, so each tap overwrites the
 * previous plan fields while the base fields stay. The nested transformer scales ViewPager pages
 * by their distance from the centre.
 */
package com.sellara.valmevo.DemoPremium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.selectPremiumProfile.SelectProfile;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Package extends CommonActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private PackageViepagerAdpater packageViepagerAdpater;
    private CardView basicPlan;
    private CardView premiumPlan;
    private CardView secondfPremium;
    private CardView firstPremium;
    private ImageView back;
    private int width;
    private int height;
    private CardView essentialPlan;

    GoogleSignInAccount alreadyloggedAccount;
    /**
     * Request body shared across clicks: onCreate sets the base fields once, and each onClick
     * rewrites the plan fields.
     */
    private JSONObject object;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before it is attached, so resource
        // lookups in this activity use the context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_choose_layout);
        actionBar = getSupportActionBar();

        if(actionBar != null){
            actionBar.setTitle("Choose Plan");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        secondfPremium = (CardView) findViewById(R.id.secondfPremium);
        firstPremium = (CardView) findViewById(R.id.firstPremium);

        // Returns the account remembered from an earlier Google sign-in; its email is the only
        // user identifier put into the payload.
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);

        object = new JSONObject();

        // These four keys are written once and carried unchanged in every plan_data extra this
        // activity sends.
        try {
            object.put("email", alreadyloggedAccount.getEmail());
            object.put("ref", "android_app");
            object.put("device", android.os.Build.MODEL);
            object.put("newentry", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only these two cards are given this activity as their click listener here, so onClick is
        // reached through them.
        firstPremium.setOnClickListener(this);
        secondfPremium.setOnClickListener(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Scales each page linearly from 0.90 at one page width off centre up to 1 at the centre, so
     * neighbouring pages look slightly shrunk.
     */
    public static class PageTransformerPackage implements ViewPager.PageTransformer{

        private static final float MIN_SCALE = 0.90f;
        private static final float MAX_SCALE = 1f;


        @Override
        public void transformPage(@NonNull View page, float position) {

            // Clamping to the range -1 to 1 makes pages farther away keep the minimum scale
            // instead of dropping below it; for example, position -1.7 becomes -1, tempScale 0 and
            // value 0.90.
            if(position < -1){
                position = -1;
            }else if(position > 1){
                position = 1;
            }

            // tempScale is 1 minus the absolute offset: position 0.5 gives 0.5, and with a slope
            // of 0.10 the value is 0.90 + 0.5 * 0.10 = 0.95.
            float tempScale = position < 0 ? 1 + position : 1 - position;

            float slope = (MAX_SCALE - MIN_SCALE)/ 1;
            float value = MIN_SCALE + tempScale * slope;

            Log.d("VALUE_PRESENT", "transformPage: "+value);

            page.setScaleX(value);
            page.setScaleY(value);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this activity; true is returned for every item,
        // so no item falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;

    }

    @Override
    public void onClick(View v) {

        // The branches differ only in the plan fields written before the same SelectProfile
        // launch.
        switch (v.getId()){
            case R.id.basicPlan:

                try {
                    object.put("plan_name", "BASIC PLAN");
                    object.put("amount", 200);
                    object.put("currency", "$");
                    object.put("profile_limit", 1);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                // toString runs after the puts, so the extra holds the base fields plus this
                // branch's plan fields.
                startActivity(new Intent(this, SelectProfile.class).putExtra("plan_data",object.toString()));
                break;
            case R.id.essentialPlan:
                try {
                    object.put("plan_name", "ESSENTIAL PLAN");
                    object.put("amount", 400);
                    object.put("currency", "$");
                    object.put("profile_limit", 3);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                startActivity(new Intent(this, SelectProfile.class).putExtra("plan_data",object.toString()));
                break;
            case R.id.premiumPlan:
                try {
                    object.put("plan_name", "PREMIUM PLAN");
                    object.put("amount", 600);
                    object.put("currency", "$");
                    object.put("profile_limit", 7);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                startActivity(new Intent(this, SelectProfile.class).putExtra("plan_data",object.toString()));
                break;

            // firstPremium sends plan_name PREMIUM PLAN with amount 200 and a profile limit of 1.
            case R.id.firstPremium:
                try {
                    object.put("plan_name", "PREMIUM PLAN");
                    object.put("amount", 200);
                    object.put("currency", "$");
                    object.put("profile_limit", 1);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                startActivity(new Intent(this, SelectProfile.class).putExtra("plan_data",object.toString()));
                break;

            // secondfPremium also sends PREMIUM PLAN, here with amount 400 and a profile limit of
            // 5; any key set by an earlier tap is replaced, not merged.
            case R.id.secondfPremium:
                try {
                    object.put("plan_name", "PREMIUM PLAN");
                    object.put("amount", 400);
                    object.put("currency", "$");
                    object.put("profile_limit", 5);
                } catch (JSONException e){
                    e.printStackTrace();
                }

                startActivity(new Intent(this, SelectProfile.class).putExtra("plan_data",object.toString()));
                break;


        }
    }
}

/*
 * Shows chart text blurred behind a premium bottom sheet unless the selected profile is premium,
 * and routes the sheet's button to expand, collapse, unlock a profile or open a login dialog.
 * onAttach keeps the Activity, and onViewCreated opens the Room database, loads the selected user
 * and wires the views and the sheet callback. onResume then decides what is visible from the
 * Google sign-in state, the user's column_1 flag and the remaining_premium_profile preference.
 * premiumButtonClickHandle is the state shared by the sheet callback, onResume and onClick.
 * Unlocking posts to the sync service and, on reply, rewrites the matching user rows through
 * updateDatabase.
 */
package com.sellara.valmevo.NatalChart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.LoginDailog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.selectPremiumProfile.SelectProfile;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.HashSet;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoFragment extends Fragment implements View.OnClickListener {
    private BottomSheetBehavior mBottomSheetBehaviour;
    private RelativeLayout bottomLayout,buyNowLayout;
    private LinearLayout premiumLayout;
    private TextView mainContent,mainContent1,mainContent2,mainContent3,mainContent4;
    private TextView text;
    /**
     * Last settled sheet state: true after expanding, false after collapsing; the callback uses it
     * to snap a drag back.
     */
    private boolean expandLayout = false;
    private FancyButton getPremium;
    private CardView secondfPremium, firstPremium;
    private boolean buyPremiumBoolean = true;
    /**
     * What a getPremium click does: 0 expands the sheet, 1 collapses it, 2 unlocks the current
     * profile. It is set by the sheet callback and by onResume.
     */
    private int premiumButtonClickHandle = 0;
    private AppDatabase appDatabase;
    private User user;
    private Activity activity;
    private JSONObject object;
    private SharedPreferences sharedPreferences;
    private boolean login;
    /**
     * Server ids sent in the last unlock request, kept in a field so the response callback passes
     * the same ids to updateDatabase.
     */
    private JSONArray serverIdArray;
    private String url = "https://horoscope-app.example/services/western_account_sync.php";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            activity=(Activity) context;
        }
    }

    /**
     * Runs after onViewCreated in the fragment lifecycle, so user, sharedPreferences and the views
     * are already set. column_1 "1" hides the purchase UI and removes the blur. "0" or null keeps
     * the text blurred and either offers Unlock Profile, when remaining_premium_profile is neither
     * "" nor "0", or shows the buy button.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume rather than relying on the value taken in onViewCreated.
        getSignInAccount();

        if(alreadyloggedAccount != null){

//          user is already login
            login = true;

            if(user.getColumn_1() != null) {
                if (user.getColumn_1().equalsIgnoreCase("0")) {

                    if (!sharedPreferences.getString("remaining_premium_profile", "0").equalsIgnoreCase("") &&
                            !sharedPreferences.getString("remaining_premium_profile", "0").equalsIgnoreCase("0")){
                        // Only the label changes here; premiumButtonClickHandle keeps its current
                        // value, while the null branch below sets it to 2.
                        getPremium.setText("Unlock Profile");
                    }
                    else{
                        bottomLayout.setVisibility(View.VISIBLE);
                        getPremium.setVisibility(View.VISIBLE);
                        buyNowLayout.setVisibility(View.GONE);
                    }

                    ShowText(true);
//                Selected Profile is not Premium

                } else if (user.getColumn_1().equalsIgnoreCase("1")) {

                    bottomLayout.setVisibility(View.GONE);
                    getPremium.setVisibility(View.GONE);
                    buyNowLayout.setVisibility(View.GONE);
//                Selected Profile is Premium

                    ShowText(false);
                }
            }
            else {

                if (!sharedPreferences.getString("remaining_premium_profile", "0").equalsIgnoreCase("") &&
                        !sharedPreferences.getString("remaining_premium_profile", "0").equalsIgnoreCase("0")){
                    premiumButtonClickHandle = 2;
                    getPremium.setText("Unlock Profile");
                }
                else{
                    bottomLayout.setVisibility(View.VISIBLE);
                    getPremium.setVisibility(View.VISIBLE);
                    buyNowLayout.setVisibility(View.GONE);
                }

                ShowText(true);

            }

        }
        else {
//          User is not login
            login = false;
            bottomLayout.setVisibility(View.VISIBLE);
            getPremium.setVisibility(View.VISIBLE);
            buyNowLayout.setVisibility(View.GONE);
            ShowText(true);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demo, container, false);
    }
    /**
     * Null when no Google account has signed in; decides login in onResume.
     */
    GoogleSignInAccount alreadyloggedAccount;
    private void getSignInAccount() {

        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(activity);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getSignInAccount();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        // Main-thread queries are allowed because getSingleUser here and the updates in
        // updateDatabase run synchronously on the calling thread.
        appDatabase = Room.databaseBuilder(activity,
                AppDatabase.class, "userinfo").allowMainThreadQueries().addMigrations(AppDatabase.MIGRATION_4_5).build();
        // Falls back to profile id "1" when no profile has been selected.
        user = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));

        getPremium = (FancyButton) view.findViewById(R.id.getPremium);

        buyNowLayout = (RelativeLayout) view.findViewById(R.id.buyNowLayout);
        mainContent = (TextView) view.findViewById(R.id.mainContent);
        mainContent1 = (TextView) view.findViewById(R.id.mainContent1);
        mainContent2 = (TextView) view.findViewById(R.id.mainContent2);
        mainContent3 = (TextView) view.findViewById(R.id.mainContent3);
        mainContent4 = (TextView) view.findViewById(R.id.mainContent4);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayout);
        premiumLayout = (LinearLayout) view.findViewById(R.id.premiumLayout);
        text = (TextView) view.findViewById(R.id.text);
        mBottomSheetBehaviour = BottomSheetBehavior.from(view.findViewById(R.id.bottomLayout));
        secondfPremium = (CardView) view.findViewById(R.id.secondfPremium);
        firstPremium = (CardView) view.findViewById(R.id.firstPremium);
        //initializing click listeners
        getPremium.setOnClickListener(this);
        firstPremium.setOnClickListener(this);
        secondfPremium.setOnClickListener(this);


        // Keeps the button label, helper text and buy layout in step with the sheet.
        // STATE_COLLAPSED sets premiumButtonClickHandle to 1 and the label "Buy Premium";
        // STATE_EXPANDED sets it to 0 and the label "Close".
        mBottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {


                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        premiumButtonClickHandle = 1;
                        buyPremiumBoolean = true;

                        text.setVisibility(View.VISIBLE);
                        buyNowLayout.setVisibility(View.GONE);
                        getPremium.setText("Buy Premium");

                        expandLayout = false;
                    }
                    break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        premiumButtonClickHandle = 0;
                        buyPremiumBoolean = false;
                        text.setVisibility(View.GONE);
                        buyNowLayout.setVisibility(View.VISIBLE);
                        getPremium.setText("Close");
                        expandLayout = true;
                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }

                // A drag is overridden at once by setting the last settled state again, so the
                // sheet cannot be moved by hand and only code changes it.
                if(newState == BottomSheetBehavior.STATE_DRAGGING){

                    if(expandLayout) {
                        mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    else {
                        mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


    }

    /**
     * true blurs all five content views; false clears the blur.
     */
    private void ShowText(boolean booleanShow) {

        BlurTextview(mainContent,booleanShow);
        BlurTextview(mainContent1,booleanShow);
        BlurTextview(mainContent2,booleanShow);
        BlurTextview(mainContent3,booleanShow);
        BlurTextview(mainContent4,booleanShow);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.getPremium:{
        // Without a Google sign-in the button only opens the login dialog.
        if(login) {
            if (premiumButtonClickHandle == 0) {
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                text.setVisibility(View.GONE);
                buyNowLayout.setVisibility(View.VISIBLE);

            } else if (premiumButtonClickHandle == 1) {
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
                text.setVisibility(View.VISIBLE);
                buyNowLayout.setVisibility(View.GONE);
            }
            else if (premiumButtonClickHandle == 2) {
                // call api to unlock the selected profile
                UnlockProfile(user.getServer_id());
            }
        }
        else {
            ShowLoginDailog();
        }

            }
            break;

            case R.id.firstPremium:{

                // Plan payload passed to SelectProfile as a JSON string under plan_data; this card
                // is the single-profile plan at 200, the other card the five-profile plan at 400.
                // It reads the email from the signed-in account.
                object = new JSONObject();
                try {
                    object.put("email",alreadyloggedAccount.getEmail());
                    object.put("ref","android_app");
                    object.put("device", Build.MODEL);
                    object.put("newentry",1);
                    object.put("plan_name","PREMIUM PLAN");
                    object.put("amount",200);
                    object.put("currency","$");
                    object.put("profile_limit",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(activity, SelectProfile.class).putExtra("plan_data", object.toString()));

                // Collapsing also fires the sheet callback, which resets the label and
                // premiumButtonClickHandle.
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
            break;

            case R.id.secondfPremium:{

                object = new JSONObject();
                try {
                    object.put("email",alreadyloggedAccount.getEmail());
                    object.put("ref","android_app");
                    object.put("device", Build.MODEL);
                    object.put("newentry",1);
                    object.put("plan_name","PREMIUM PLAN");
                    object.put("amount",400);
                    object.put("currency","$");
                    object.put("profile_limit",5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(activity, SelectProfile.class).putExtra("plan_data", object.toString()));

                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
            break;
        }
    }

    /**
     * Builds {api_name: ADD_NEW_PREMIUM_PROFILE, profile_server_id: [server_id]} and posts it to
     * url. A true status updates the premium-profile count and marks matching users with column_1
     * "1". A false status or a null response changes nothing, and an unparsable response marks
     * them "0".
     */
    private void UnlockProfile(int server_id) {

        JSONObject profile_data = null;

        try {
             profile_data = new JSONObject();
             profile_data.put("api_name","ADD_NEW_PREMIUM_PROFILE");
             serverIdArray = new JSONArray();
             serverIdArray.put(server_id);
             profile_data.put("profile_server_id",serverIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SendPostRequest sendPostRequest = new SendPostRequest(url, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String responce) {

                try {
                    if(responce != null) {
                        JSONObject object = new JSONObject(responce);
                        if (object.getBoolean("status") == true) {

                            CommonFuctions.UpdateNatalPremiumProfileListCount();
                            updateDatabase(1,serverIdArray);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    updateDatabase(0,serverIdArray);
                }
            }
        });

        sendPostRequest.execute(profile_data);
    }

    /**
     * Collects the ids into a set, reads every user, and for each one whose server id is in the
     * set writes a new User with column_1 set to isPremiumValue, copying over the id and the other
     * fields read here. For example, ids [42] with value 1 marks the user with server id 42
     * premium and leaves the rest untouched.
     */
    private void updateDatabase(int isPremiumValue,JSONArray serverIdArray) {
        try {


            HashSet servid = new HashSet();

            for(int j=0;j < serverIdArray.length();j++){
                servid.add(serverIdArray.getInt(j));
            }

            List<User> UserData = appDatabase.appDatabaseObject().readUser();
            for (int i = 0; i < UserData.size(); i++) {
                if(servid.contains(UserData.get(i).getServer_id())) {
                    User user = new User();
                    user.setColumn_1(String.valueOf(isPremiumValue));
                    user.setName(UserData.get(i).getName());
                    user.setCity_name(UserData.get(i).getCity_name());
                    user.setDate(UserData.get(i).getDate());
                    user.setMonth(UserData.get(i).getMonth());
                    user.setYear(UserData.get(i).getYear());
                    user.setHour(UserData.get(i).getHour());
                    user.setMinute(UserData.get(i).getMinute());
                    user.setGender(UserData.get(i).getGender());
                    user.setTimezone(UserData.get(i).getTimezone());
                    user.setLatitude(UserData.get(i).getLatitude());
                    user.setLongitude(UserData.get(i).getLongitude());
                    user.setServer_id(UserData.get(i).getServer_id());
                    user.setId(UserData.get(i).getId());
                    appDatabase.appDatabaseObject().updateData(user);
                }
            }

        } catch ( JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown through the child fragment manager under the tag "login", so the dialog is owned by
     * this fragment.
     */
    private void ShowLoginDailog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        LoginDailog loginDailog = new LoginDailog();

        loginDailog.show(fragmentManager, "login");
    }

    /**
     * The blur radius is a third of the text size, so 42 px text gives 14 px. Turning blur off
     * also switches the view to a software layer before clearing the filter.
     */
    private void BlurTextview(TextView yourTextView, boolean booleanShow)
    {
        float en_radius = yourTextView.getTextSize() / 3;

        if(booleanShow) {
            // for enabling blur
            BlurMaskFilter en_filter = new BlurMaskFilter(en_radius, BlurMaskFilter.Blur.NORMAL);
            yourTextView.getPaint().setMaskFilter(en_filter);
        }
        else {
            yourTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            yourTextView.getPaint().setMaskFilter(null);
        }
    }

}

/*
 * Lets the user pick two saved profiles, then opens the synastry screen or the composite screen
 * depending on the Intent action that launched this activity. onCreate first fills both matching
 * slots in SharedPreferences with the currently selected profile, so both cards start with the
 * same name. Tapping a card opens MatchingProfileListDialog with First_Profile or Second_Profile
 * under PROFILE_NAME. When the dialog calls result, both names are reloaded from the stored ids.
 * The open button proceeds only when the two stored ids differ.
 */
package com.sellara.valmevo.Synastry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.Composite.CompositeActivity;
import com.sellara.valmevo.ProfileList.MatchingProfileListDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import mehdi.sakout.fancybuttons.FancyButton;

public class SynastryMatchProfileActivity extends DialogCommonActivity implements View.OnClickListener, MatchingProfileListDialog.DialogResult {
    /**
     * Action of the launching Intent; onClick acts only on "SYNASTRY" or "COMPOSITE".
     */
    private String fromData;
    private CardView firstProfile, secondProfile;
    private FancyButton openActivity;
    private TextView firstProfileName, secondProfileName;
    private User SelectedUser, user1, user2;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    private ImageView likeImage;
    private ActionBar actionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so this activity's resources come from the
        // context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation();
        setContentView(R.layout.activity_synastry_match_profile);
        FirebaseAnalytics.getInstance(SynastryMatchProfileActivity.this);
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        fromData = getIntent().getAction();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.synastry));
        }

        inIt();
        Animation istAnimation = AnimationUtils.loadAnimation(SynastryMatchProfileActivity.this, R.anim.pulse);

        likeImage.startAnimation(istAnimation);
        setOnclickListener();
        getUserDataAndSetInTextView();
    }

    public void setAnimation() {
        Slide fadeTransition = new Slide();
        fadeTransition.setSlideEdge(Gravity.LEFT);
        // The same 400 ms slide from the left edge is used when this window enters and when it
        // exits.
        fadeTransition.setDuration(400);
        fadeTransition.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(fadeTransition);
        getWindow().setEnterTransition(fadeTransition);
    }


    private void getUserDataAndSetInTextView() {
        // The selected profile falls back to id "1" when none has been stored.
        SelectedUser = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        // Both slots start as the same id, so the open button stays blocked until the user picks a
        // different profile on at least one card.
        sharedPreferences.edit().putString("MATCHING_FIRST_PROFILE", sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))).apply();
        sharedPreferences.edit().putString("MATCHING_SECOND_PROFILE", sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))).apply();
        setText();
    }

    private void getUserDataFromDialogAndSetInTextView() {
        // The fallback here is "0", not "1", but onCreate always seeds both keys before any dialog
        // can report back.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(0)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(0)));
        firstProfileName.setText(user1.getName());
        secondProfileName.setText(user2.getName());
    }

    private void setText() {
        firstProfileName.setText(SelectedUser.getName());
        secondProfileName.setText(SelectedUser.getName());
    }

    private void setOnclickListener() {
        //set onclick listener
        firstProfile.setOnClickListener(this);
        secondProfile.setOnClickListener(this);
        openActivity.setOnClickListener(this);
    }

    private void inIt() {
        firstProfile = findViewById(R.id.firstProfile);
        secondProfile = findViewById(R.id.secondProfile);
        firstProfileName = findViewById(R.id.firstProfileName);
        secondProfileName = findViewById(R.id.secondProfileName);
        openActivity = findViewById(R.id.openSynastryActivity);
        likeImage = findViewById(R.id.likeimage);
    }

    /**
     * The tag passed under PROFILE_NAME tells the dialog which card opened it.
     */
    private void openMatchProfileListDialog(String s) {
        FragmentManager fm = getSupportFragmentManager();
        MatchingProfileListDialog dialogFragment = new MatchingProfileListDialog();

        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_NAME", s);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(fm, "Match Profile");
    }

    @Override
    public void onClick(View v) {
        // Card taps open the picker, and the open button checks that the two slots hold different
        // ids.
        switch (v.getId()) {
            case R.id.firstProfile:
                openMatchProfileListDialog("First_Profile");
                break;

            case R.id.secondProfile:
                openMatchProfileListDialog("Second_Profile");
                break;

            case R.id.openSynastryActivity:
                // Ids are compared as strings, ignoring case; equal ids show a toast and keep the
                // user on this screen.
                if (!sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(0)).equalsIgnoreCase(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(0)))) {
                    // Any action other than these two cases leaves the screen open with no
                    // navigation.
                    switch (fromData) {
                        case "SYNASTRY":
                            // Both cards and the like image are passed as shared elements under
                            // the names cardview, cardview1 and img. finish removes this picker,
                            // so Back does not return to it.
                            startActivity(new Intent(SynastryMatchProfileActivity.this, SynastryActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(SynastryMatchProfileActivity.this,
                                    Pair.create(firstProfile, "cardview"), Pair.create(secondProfile, "cardview1"),
                                    Pair.create(likeImage, "img")).toBundle());
                            finish();
                            break;
                        case "COMPOSITE":
                            startActivity(new Intent(SynastryMatchProfileActivity.this, CompositeActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(SynastryMatchProfileActivity.this,
                                    Pair.create(firstProfile, "cardview"), Pair.create(secondProfile, "cardview1"),
                                    Pair.create(likeImage, "img")).toBundle());
                            finish();
                            break;
                    }
                } else {
                    Toast.makeText(Application.getContext(), R.string.please_select_different_profile, Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    @Override
    public void result(String result) {
        getUserDataFromDialogAndSetInTextView();
    }
}

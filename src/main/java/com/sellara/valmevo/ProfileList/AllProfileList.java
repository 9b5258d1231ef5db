/*
 * Screen that lists saved profiles from the Room database and lets the user filter them by name
 * and open one. getProfileList copies database rows into userList, and the first adapter is built
 * on that same list, so a notify is enough to show them. Each search keystroke builds a filtered
 * list, points shownList at it and swaps in a new adapter. A tap reads the id from shownList,
 * stores it in shared preferences, opens NatalChart and finishes this screen.
 */
package com.sellara.valmevo.ProfileList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.adapter.profileListAdapter.ProfileListAdapter;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.ItemClickSupport;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class AllProfileList extends CommonActivity {

    /**
     * Full set of loaded profiles; it is never replaced, and the first adapter holds this same
     * list.
     */
    private List<UserDataPojo> userList = new ArrayList<>();
    // Profiles currently shown in the list (filtered by the search text)
    private List<UserDataPojo> shownList = userList;
    private ProfileListAdapter profileListAdapter;
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    /**
     * Raw Room entities returned by readUser, converted one by one into userList.
     */
    private List<User>userListData = new ArrayList<>();
    private ActionBar actionBar;
    private RecyclerView recyclerView;
    private EditText searchProfile;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation();
        setContentView(R.layout.activity_all_profile_list);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must run before the RecyclerView setup below, which would otherwise hit null views.
        inIt();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.profile_list));
        }

        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // The adapter shares userList by reference, so rows added later in getProfileList appear
        // after notifyDataSetChanged.
        profileListAdapter = new ProfileListAdapter(userList, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(profileListAdapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes shownList, so after filtering it still matches the tapped
                // row. The id is stored as a string under SELECTED_PROFILE_ID, and finish removes
                // this screen from the back stack.
                sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(shownList.get(position).getId())).apply();
                Intent intent = new Intent(AllProfileList.this, NatalChart.class);
                startActivity(intent);
                finish();
            }
        });


        // Runs only after profileListAdapter is assigned, because getProfileList calls
        // notifyDataSetChanged on it.
        getProfileList();
        addProfileSearchTextListener();

    }
    /**
     * Uses a 400 ms slide from the left edge, slowing as it ends, as both the enter and exit
     * transition of the window.
     */
    public void setAnimation()
    {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);

    }

    private void addProfileSearchTextListener() {

        searchProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match: "ar" keeps "Star" and "ARC". Empty text
                // matches every name, which brings back the full list.
                String text = s.toString().toLowerCase();
                ArrayList<UserDataPojo> filteredList = new ArrayList<>();

                for (int i = 0; i < userList.size(); i++) {

                    final String name = userList.get(i).getName().toLowerCase();


                    if (name.contains(text)) {
                        filteredList.add(userList.get(i));
                    }
                }
                // Replaced here so that click positions line up with the filtered rows.
                shownList = filteredList;
                recyclerView.setLayoutManager(new LinearLayoutManager(AllProfileList.this));
                // A new adapter is created on every keystroke with the three-argument constructor
                // and profile_list_item, while the first adapter used the two-argument form.
                profileListAdapter = new ProfileListAdapter(filteredList, AllProfileList.this,R.layout.profile_list_item);
                recyclerView.setAdapter(profileListAdapter);

                profileListAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Reads users synchronously from Room and copies each one field by field, in constructor
     * order, into a UserDataPojo appended to userList. userList is not cleared first, so each call
     * adds to what is already there.
     */
    private void getProfileList()
    {
        userListData = appDatabase.appDatabaseObject().readUser();


        for (int i = 0; i < userListData.size(); i++) {
            UserDataPojo userDataPojo = new UserDataPojo(userListData.get(i).getId(),
                    userListData.get(i).getName(),
                    userListData.get(i).getGender(),
                    userListData.get(i).getDate(),
                    userListData.get(i).getMonth(),
                    userListData.get(i).getYear(),
                    userListData.get(i).getHour(),
                    userListData.get(i).getMinute(),
                    userListData.get(i).getCity_name(),
                    userListData.get(i).getCountry_code(),
                    userListData.get(i).getLatitude(),
                    userListData.get(i).getLongitude(),
                    userListData.get(i).getTimezone(),
                    userListData.get(i).getServer_id(),
                    userListData.get(i).getColumn_1(),
                    userListData.get(i).getColumn_2(),
                    userListData.get(i).getColumn_3(),
                    userListData.get(i).getColumn_4());
            userList.add(userDataPojo);
        }
        profileListAdapter.notifyDataSetChanged();
    }

    private void inIt() {
        recyclerView = findViewById(R.id.recyclerView);
        searchProfile = findViewById(R.id.search);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows the add-profile item each time the menu is prepared; returning true keeps the menu
        // displayed.
        menu.findItem(R.id.addProfileSymbol).setVisible(true);
        return true;
    }
}

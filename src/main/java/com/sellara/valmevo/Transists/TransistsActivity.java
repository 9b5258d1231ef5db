/*
 * Shows a user's planetary transits for one of five days, from two days ago to two days ahead,
 * split into a faster-planet list and a slower-planet list. onCreate wires the custom action bar,
 * date buttons and two RecyclerViews, loads the selected profile, then fetches today's transits.
 * Each fetch goes through callApi, whose callback refills the two lists that the adapters share
 * and then notifies both. Date buttons, a profile switch, or closing the settings dialog after a
 * transit setting changed all start a new fetch. The selected user and request builder must be set
 * by setNameInActionBar before any fetch.
 */
package com.sellara.valmevo.Transists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.dialogFragments.transitsSettingDialog.TransistsSettingDialog;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransistsActivity extends DialogCommonActivity implements

        ProfileListDialog.OnDialogProfileChange,
        View.OnClickListener,
        TransistsSettingDialog.DismissDailog {


    /**
     * Backs transistsAdapter by reference, so callApi clears and refills this same list instead of
     * replacing it; replacing it would leave the adapter showing the old list.
     */
    List<TransistsDailyPojo> dataList = new ArrayList<>();
    /**
     * Backs transistsAdapter1 the same way and holds the entries that isFasterPlanet classifies as
     * slow.
     */
    List<TransistsDailyPojo> slowdataList = new ArrayList<>();

    /**
     * Indexed by calendar month minus one (0 to 11); only the first three letters are ever shown.
     */
    String[] month = new String[]{
            "January", "Febuary", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };
    /**
     * Holds only the most recently built fast entry; each list keeps its own references.
     */
    TransistsDailyPojo transistsDailyPojo;
    TransistsAdapter transistsAdapter;
    LayoutAnimationController controller = null;

    Button current, priviousOne, priviousTwo, futureOne, futureTwo;
    RecyclerView recyclerView, recyclerView1;
    TextView p1, p2, c, f1, f2, day2, day1, day, fday1, fday2;
    Calendar calendar;

    TransistsAdapter transistsAdapter1;

    TransistsDailyPojo transistsDailyPojo1;
    RequestBody requestBody;
    AppDatabase appDatabase;
    /**
     * Profile whose data is sent with every transit request; replaced by setNameInActionBar
     * whenever the selected profile changes.
     */
    User user;
    private TextView head;
    private TextView head2;
    ProgressBar loader;
    SharedPreferences sharedPreferences;


    // Declare action bar variable

    TextView actionBarProfileName;
    RelativeLayout profileListDialog;
    /**
     * Custom action bar view; inIt looks up the profile name and profile dialog trigger inside it,
     * so it must be set first.
     */
    View view;
    NestedScrollView scroll;
    private float viewScrolled = 0;
    /**
     * Set when a transit setting changes and cleared only after a refetch succeeds in starting, so
     * the settings dialog can trigger at most one reload per batch of changes.
     */
    boolean sharePrefDataChange = false;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the locale LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set Animation
        setAnimation();
        setContentView(R.layout.activity_transite);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must run before inIt, which reads views from the custom action bar view this sets.
        displayActionBar();
        inIt();
        setButtonText();
        setOnClickListener();
        // Creates requestBody and loads user, both needed by the callApi call below.
        setNameInActionBar();
        actionOnActionBarProfile();
        loader.setVisibility(View.VISIBLE);
        // Adapters must exist before callApi, because its response calls notifyDataSetChanged on
        // both.
        callAdapter();
        // Labels use the same day offsets as the buttons; a month of 3 gives index 2 and "Mar",
        // and getCalenderYear adds the two-digit year, giving text like "Mar-24".
        c.setText(month[getCalenderMonth(0) - 1].substring(0, 3) + "-" + getCalenderYear(0));
        day.setText(getCalenderDay(0));
        f2.setText(month[getCalenderMonth(2) - 1].substring(0, 3) + "-" + getCalenderYear(2));
        fday2.setText(getCalenderDay(2));
        f1.setText(month[getCalenderMonth(1) - 1].substring(0, 3) + "-" + getCalenderYear(1));
        fday1.setText(getCalenderDay(1));
        p2.setText(month[getCalenderMonth(-2) - 1].substring(0, 3) + "-" + getCalenderYear(-2));
        day2.setText(getCalenderDay(-2));
        p1.setText(month[getCalenderMonth(-1) - 1].substring(0, 3) + "-" + getCalenderYear(-1));
        day1.setText(getCalenderDay(-1));
        getCalenderDay(0);
        // The first load is for today (offset 0), matching the current button.
        callApi(String.valueOf(getCalenderDate(0)), String.valueOf(getCalenderMonth(0)), String.valueOf(getCalenderFullYear(0)));

    }

    /**
     * Both entering and leaving slide from the left edge for 400 ms, slowing toward the end.
     */
    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot serve
     * two RecyclerViews.
     */
    private void callAdapter() {

        transistsAdapter = new TransistsAdapter(dataList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(transistsAdapter);


        transistsAdapter1 = new TransistsAdapter(slowdataList, this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(transistsAdapter1);

    }

    /**
     * Sends day, month and four-digit year as strings for the active user. The response replaces
     * both lists, so if several calls are in flight, the one that answers last decides what is
     * shown.
     */
    private void callApi(String day, String month, String year) {
        Call<String> call = ApiClient.createService(ApiInterface.class).getTransistsHoroscope(requestBody.GetTransistsHoroscope(TransistsActivity.this, user, day, month, year));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Lists are cleared, and the loader is hidden, even when the body turns out to be
                // null, before any parsing.
                dataList.clear();
                slowdataList.clear();
                head.setVisibility(View.VISIBLE);
                head2.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);

                // Holds the raw JSON text; it is null when the response has no body.
                String data = response.body();

                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getJSONArray and getString throw JSONException if a key is missing,
                        // ending the loop; entries already added stay in the lists.
                        JSONArray jsonArray = jsonObject.getJSONArray("transit_relation");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each relation goes to one list only. The third constructor field is
                            // always "-".
                            if (isFasterPlanet(jsonObject1.getString("transit_planet"))) {
                                transistsDailyPojo = new TransistsDailyPojo(
                                        jsonObject1.getString("transit_planet"),
                                        jsonObject1.getString("natal_planet"),
                                        "-",
                                        jsonObject1.getString("aspect_type"), jsonObject1.getString("start_time"), jsonObject1.getString("end_time"));
                                dataList.add(transistsDailyPojo);

                            } else {
                                transistsDailyPojo1 = new TransistsDailyPojo(
                                        jsonObject1.getString("transit_planet"),
                                        jsonObject1.getString("natal_planet"),
                                        "-",
                                        jsonObject1.getString("aspect_type"), jsonObject1.getString("start_time"), jsonObject1.getString("end_time"));
                                slowdataList.add(transistsDailyPojo1);
                            }
                        }
                        // Both adapters are notified only after the whole array parses without
                        // error.
                        transistsAdapter.notifyDataSetChanged();
                        transistsAdapter1.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }


            }

            // Returns false for the listed slow bodies and points, and true for Sun, Moon,
            // Mercury, Venus, Mars and any name not listed. For example, "Jupiter" goes to the
            // slow list, and an unknown "Ceres" goes to the fast list. Matching is exact and
            // case-sensitive.
            private boolean isFasterPlanet(String Planet) {
                switch (Planet) {
                    case "Saturn":
                    case "Uranus":
                    case "Neptune":
                    case "Pluto":
                    case "Jupiter":
                    case "Lilith":
                    case "Part of Fortune":
                    case "North Node":
                    case "Midheaven":
                    case "Ascendant":
                    case "Chiron":
                    case "Node":
                        return false;
                    case "Sun":
                    case "Moon":
                    case "Mercury":
                    case "Venus":
                    case "Mars":
                    default:
                        return true;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Skips the dialog when the activity is already finishing, since showing a dialog
                // on a finishing activity is not possible.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransistsActivity.this);
                    builder.setMessage(getResources().getString(R.string.error_message));
                    builder.setCancelable(true);
                    builder.setPositiveButton(getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Going home starts MainActivity and closes this screen.
                            startActivity(new Intent(TransistsActivity.this, MainActivity.class));
                            finish();
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Retry always fetches today (offset 0), whichever date button was
                            // selected before.
                            callApi(String.valueOf(getCalenderDate(0)), String.valueOf(getCalenderMonth(0)), String.valueOf(getCalenderFullYear(0)));
                            dialog.cancel();
                        }
                    });

                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

    }


    /**
     * Shifts the current time by a number of days and returns the day of the month, 1 to 31.
     * calendar.add rolls over month and year, so an offset of 1 on a month's last day gives 1.
     */
    private int getCalenderDate(int zero) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, zero);
        return Integer.parseInt(new SimpleDateFormat("dd").format(new Date(calendar.getTimeInMillis())));
    }

    private String getCalenderDay(int zero) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, zero);
        // Returns the short weekday name in the device's default locale, for example "Mon" in
        // English.
        return new SimpleDateFormat("E").format(new Date(calendar.getTimeInMillis()));
    }

    private int getCalenderMonth(int zero) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, zero);
        // Returns the month 1 to 12 for the shifted date. Callers subtract one to index month.
        return Integer.parseInt(new SimpleDateFormat("MM").format(new Date(calendar.getTimeInMillis())));
    }

    private int getCalenderYear(int zero) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, zero);
        // Two-digit year as an int, so "07" parses to 7 and the label would read like "Jan-7".
        return Integer.parseInt(new SimpleDateFormat("yy").format(new Date(calendar.getTimeInMillis())));
    }


    /**
     * Four-digit year, the form sent to the API.
     */
    private int getCalenderFullYear(int zero) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, zero);
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(calendar.getTimeInMillis())));
    }


    /**
     * Button offsets are -2, -1, 0, 1 and 2 days. onClick must use the same offsets so the fetched
     * date matches the label.
     */
    private void setButtonText() {
        current.setText(String.valueOf(getCalenderDate(0)));
        priviousOne.setText(String.valueOf(getCalenderDate(-1)));
        priviousTwo.setText(String.valueOf(getCalenderDate(-2)));
        futureOne.setText(String.valueOf(getCalenderDate(1)));
        futureTwo.setText(String.valueOf(getCalenderDate(2)));
    }

    private void setOnClickListener() {
        current.setOnClickListener(this);
        priviousOne.setOnClickListener(this);
        priviousTwo.setOnClickListener(this);
        futureTwo.setOnClickListener(this);
        futureOne.setOnClickListener(this);
    }

    private void inIt() {
        // These two views come from the action bar's custom view rather than the activity layout,
        // so they need the view set by displayActionBar.
        actionBarProfileName = view.findViewById(R.id.profile);
        profileListDialog = view.findViewById(R.id.profileListDialog);
        current = findViewById(R.id.currentDate);
        priviousOne = findViewById(R.id.priviousone);
        priviousTwo = findViewById(R.id.privioustwo);
        futureOne = findViewById(R.id.futureone);
        futureTwo = findViewById(R.id.futuretwo);
        recyclerView = findViewById(R.id.transistRecyclerView);
        recyclerView1 = findViewById(R.id.transistRecyclerView1);
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        c = findViewById(R.id.c);
        f1 = findViewById(R.id.f1);
        f2 = findViewById(R.id.f2);
        day2 = findViewById(R.id.day2);
        day1 = findViewById(R.id.day1);
        day = findViewById(R.id.day);
        fday1 = findViewById(R.id.fday1);
        fday2 = findViewById(R.id.fday2);
        loader = findViewById(R.id.loader);
        head = findViewById(R.id.head);
        head2 = findViewById(R.id.head2);

    }

    private void displayActionBar() {
        // Shows only the custom view, plus the up arrow, in place of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar_layout);
        view = getSupportActionBar().getCustomView();
    }

    public void setNameInActionBar() {
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Reads the selected profile id, or "1" when none is stored, and loads that user from the
        // local database. The user is dereferenced at once, so a missing row fails here.
        user = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        actionBarProfileName.setText(user.getName());
    }

    private void openProfileListDialog() {
        FragmentManager fm = getSupportFragmentManager();
        ProfileListDialog dialogFragment = new ProfileListDialog();
        // The dialog reports a chosen profile back through newProfile.
        dialogFragment.show(fm, "Select Profile");
    }

    private void actionOnActionBarProfile() {
        profileListDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile list opens only when online; otherwise the inherited connection
                // notice is shown.
                if (Application.isConnectingToInternet(TransistsActivity.this)) {
                    openProfileListDialog();
                } else {
                    DisplayInternetConnection("TRANSISTS");
                }

            }
        });
    }

    @Override
    public void newProfile() {

        if (Application.isConnectingToInternet(TransistsActivity.this)) {
            loader.setVisibility(View.VISIBLE);
            setNameInActionBar();
            callApi(String.valueOf(getCalenderDate(0)), String.valueOf(getCalenderMonth(0)), String.valueOf(getCalenderFullYear(0)));
        } else {
            DisplayInternetConnection("TRANSISTS");
        }

    }

    @Override
    public void onClick(View view) {
        // Each case highlights the tapped button and its two labels, dims the rest, then fetches
        // with that button's day offset.
        switch (view.getId()) {
            case R.id.currentDate:
                loader.setVisibility(View.VISIBLE);
                currentDate(current, priviousOne, priviousTwo, futureOne, futureTwo, c, day, p1, day1, p2, day2, f1, fday1, f2, fday2);
                callApi(String.valueOf(getCalenderDate(0)), String.valueOf(getCalenderMonth(0)), String.valueOf(getCalenderFullYear(0)));
                break;
            case R.id.futureone:
                loader.setVisibility(View.VISIBLE);
                currentDate(futureOne, current, priviousOne, priviousTwo, futureTwo, f1, fday1, c, day, p1, day1, p2, day2, f2, fday2);
                callApi(String.valueOf(getCalenderDate(1)), String.valueOf(getCalenderMonth(1)), String.valueOf(getCalenderFullYear(1)));
                break;
            case R.id.futuretwo:
                currentDate(futureTwo, current, priviousOne, priviousTwo, futureOne, f2, fday2, c, day, p1, day1, p2, day2, f1, fday1);
                loader.setVisibility(View.VISIBLE);
                callApi(String.valueOf(getCalenderDate(2)), String.valueOf(getCalenderMonth(2)), String.valueOf(getCalenderFullYear(2)));
                break;
            case R.id.priviousone:
                loader.setVisibility(View.VISIBLE);

                currentDate(priviousOne, current, priviousTwo, futureOne, futureTwo, p1, day1, c, day, p2, day2, f1, fday1, f2, fday2);
                callApi(String.valueOf(getCalenderDate(-1)), String.valueOf(getCalenderMonth(-1)), String.valueOf(getCalenderFullYear(-1)));
                break;
            case R.id.privioustwo:
                loader.setVisibility(View.VISIBLE);
                currentDate(priviousTwo, current, priviousOne, futureOne, futureTwo, p2, day2, c, day, p1, day1, f1, fday1, f2, fday2);
                callApi(String.valueOf(getCalenderDate(-2)), String.valueOf(getCalenderMonth(-2)), String.valueOf(getCalenderFullYear(-2)));
                break;

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows the transit settings entry on this screen. findItem returns null if the menu lacks
        // that id.
        MenuItem item = menu.findItem(R.id.transistsSetting);
        item.setVisible(true);
        return true;
    }


    /**
     * The first Button is styled as selected and the other four as unselected. The first two
     * TextViews get the primary color and the remaining eight get grey. Argument order therefore
     * decides which day looks active.
     */
    private void currentDate(Button workig, Button nonWorking, Button nonWorking1, Button nonWorking2, Button nonWorking3, TextView current, TextView currentMonth, TextView current1, TextView currentMonth1, TextView current2, TextView currentMonth2, TextView current3, TextView currentMonth3, TextView current4, TextView currentMonth4) {
        workig.setBackground(getResources().getDrawable(R.drawable.circle));
        workig.setTextColor(getResources().getColor(R.color.white));

        nonWorking.setBackground(getResources().getDrawable(R.drawable.circle_white));
        nonWorking.setTextColor(getResources().getColor(R.color.colorPrimary));

        nonWorking1.setBackground(getResources().getDrawable(R.drawable.circle_white));
        nonWorking1.setTextColor(getResources().getColor(R.color.colorPrimary));

        nonWorking2.setBackground(getResources().getDrawable(R.drawable.circle_white));
        nonWorking2.setTextColor(getResources().getColor(R.color.colorPrimary));

        nonWorking3.setBackground(getResources().getDrawable(R.drawable.circle_white));
        nonWorking3.setTextColor(getResources().getColor(R.color.colorPrimary));

        current.setTextColor(getResources().getColor(R.color.colorPrimary));
        currentMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
        current1.setTextColor(Color.parseColor("#999999"));
        currentMonth1.setTextColor(Color.parseColor("#999999"));
        current2.setTextColor(Color.parseColor("#999999"));
        currentMonth2.setTextColor(Color.parseColor("#999999"));
        current3.setTextColor(Color.parseColor("#999999"));
        currentMonth3.setTextColor(Color.parseColor("#999999"));
        current4.setTextColor(Color.parseColor("#999999"));
        currentMonth4.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Only these five keys mark the data as stale; other preference changes are ignored here.
        switch (key) {
            case "transists_aspects_orb":
            case "transists_aspects":
            case "transists_house_type":
            case "transists_node_type":
            case "transists_part_of_fortune":
                sharePrefDataChange = true;
                break;

            default:
                break;
        }

    }

    @Override
    public void onDismissMethodCalled() {
        if (Application.isConnectingToInternet(TransistsActivity.this)) {
            if (sharePrefDataChange) {
                callApi(String.valueOf(getCalenderDate(0)), String.valueOf(getCalenderMonth(0)), String.valueOf(getCalenderFullYear(0)));
                sharePrefDataChange = false;
            }

        } else {
            DisplayInternetConnection("TRANSISTS");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appDatabase is null if onCreate never reached setNameInActionBar.
        if (appDatabase != null) {
            appDatabase.close();
        }
    }
}

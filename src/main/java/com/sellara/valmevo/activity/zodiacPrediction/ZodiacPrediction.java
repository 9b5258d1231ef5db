/*
 * Shows a horoscope screen for one zodiac sign, with a swipeable ViewPager of twelve sign pages, a
 * header line, three tabs (today, tomorrow, and a monthly view on the yesterday tab) and a
 * container that is refilled with prediction rows. onCreate reads the profile timezone, builds the
 * pages, jumps to the sign from the intent, asks the ViewModel for today's data and registers
 * LiveData observers. Tab clicks, page swipes and the error dialog's retry button all set apiName,
 * restyle the tabs and call the ViewModel. The observers then rebuild the rows or show the retry
 * dialog, so signName, apiName and timeZoneString are the state every path shares.
 */
package com.sellara.valmevo.activity.zodiacPrediction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.adapter.zodiacPrediction.DailyHoroscopeAdapter;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.fragments.zodiacPrediction.DailyItemFrag;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.zodiacPrediction.PredictionData;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionMonthlyApiResponse;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrow;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrowApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.zodiacPrediction.ZodiacPredictionViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZodiacPrediction extends DialogCommonActivity implements View.OnClickListener {

    /**
     * Request kinds passed to the ViewModel and stored in apiName; the error dialog's retry button
     * branches on them to repeat the same request.
     */
    private static final int DAILY_API = 0, TOMORROW_API = 1, MONTHLY_API = 2;

    private static final String TAG = "ZodiacPrediction";
    private ActionBar actionBar;
    private ZodiacPredictionViewModel zodiacPredictionViewModel;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DailyHoroscopeAdapter adapter;
    private ViewPager viewPager;
    private BottomNavigationView navigationView;
    private TextView details;
    private ProgressBar loader;
    private TextView yesterday;
    /**
     * Must be updated together with every ViewModel call, because the retry dialog reads it to
     * decide which request to send again and which tab to highlight.
     */
    private int apiName = DAILY_API;
    private TextView today;
    private TextView tomorrow;
    private LinearLayout parent;
    /**
     * Scratch reference to the most recently inflated prediction row; both row builders overwrite
     * it on every loop pass, so only the last row stays referenced here.
     */
    private View v;
    /**
     * one, two and three are tab indicators: setView keeps exactly one visible, one for today, two
     * for tomorrow and three for the monthly view.
     */
    private View one;
    private View two;
    private View three;

    private int width;
    /**
     * Lowercase sign key; getCapitalName, getViewPagerId and getLogoTint throw
     * IllegalStateException for any value outside the twelve names, and a null value fails in
     * their string switch.
     */
    private String signName;
    private int viewPagerPosition;
    /**
     * Sent with every API request; stays "0" when no stored profile is found.
     */
    private String timeZoneString = "0";
    private SharedPreferences sharedPreferences;
    private User user;
    private AppDatabase appDatabase;
    private Calendar calendar;
    /**
     * Order fixes the page index: page i shows sign[i], and getViewPagerId maps names back to the
     * same indices, aries 0 through pisces 11.
     */
    private String[] sign = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius",
            "capricorn", "aquarius", "pisces"};

    @Override
    protected void attachBaseContext(Context base) {
        // All getResources() lookups in this class go through the context returned by
        // LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on the menu inflated elsewhere containing dailyInfoDialog; findItem returns null
        // for an absent id.
        MenuItem help_icon = menu.findItem(R.id.dailyInfoDialog);
        help_icon.setVisible(false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_prediction);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The ViewModel is scoped to this activity, so its LiveData outlives configuration
        // changes.
        zodiacPredictionViewModel = ViewModelProviders.of(this).get(ZodiacPredictionViewModel.class);

        // Screen width in pixels, used only to size the ViewPager's side padding.
        width = getWindowManager().getDefaultDisplay().getWidth();

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.daily_horoscope));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // Looks up the profile id saved under SELECTED_PROFILE_ID, defaulting to "1"; with no
        // matching user the timezone falls back to "0".
        user = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        if (user == null) {
            timeZoneString = "0";
        } else {
            timeZoneString = user.getTimezone();
        }
        parent = findViewById(R.id.parent);
        yesterday = findViewById(R.id.yesterday);
        today = findViewById(R.id.today);
        tomorrow = findViewById(R.id.tomorrow);
        loader = findViewById(R.id.loader);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        viewPager = findViewById(R.id.ViewPager);
        details = findViewById(R.id.details);
        navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigationView.getMenu().getItem(0).setCheckable(false);
        // Initial tab state matches the daily request sent further down: today is highlighted and
        // indicator one is shown.
        setButton(today, yesterday, tomorrow);
        setView(one, two, three);
        // One fragment per sign in array order, so the adapter holds twelve pages.
        for (String s : sign) {
            this.fragments.add(DailyItemFrag.newInstance(s));
        }

        adapter = new DailyHoroscopeAdapter(getSupportFragmentManager(), 0, fragments);
        viewPager.setClipToPadding(false);
        // With clipToPadding off, width / 9 on each side leaves neighbouring pages partly visible;
        // a 1080 px wide screen gives 120 px per side.
        viewPager.setPadding(width / 9, 20, width / 9, 20);
        // Passing true asks ViewPager to draw pages in reverse order while applying the scaling
        // transformer.
        viewPager.setPageTransformer(true, new ZodiacPrediction.PageTransformerZodiac());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (getIntent() != null) {
            // The "signName" extra must be one of the twelve lowercase names; anything else makes
            // getViewPagerId and getCapitalName throw.
            signName = getIntent().getStringExtra("signName");
            // The page-change listener is added only at the end of onCreate, so this initial jump
            // does not reach onPageSelected; the daily request below covers the first page
            // instead.
            viewPager.setCurrentItem(getViewPagerId(signName));
            viewPagerPosition = getViewPagerId(signName);

        }
        // Header text is the localized sign name, the for_text string and today's date in dd MMM
        // form.
        details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
        details.setTextColor(getResources().getColor(getLogoTint(signName)));
        yesterday.setOnClickListener(this);
        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);
        // Sent before the observers exist; LiveData hands its latest value to an observer once the
        // activity is started, so the result is still delivered.
        zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
        apiName = DAILY_API;
        dataChangeObservation();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerPosition = position;
                // Page index is turned back into a name by CommonFuctions, which must follow the
                // same order as the sign array.
                signName = CommonFuctions.getSignNameFromNumber(position);
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
                details.setTextColor(getResources().getColor(getLogoTint(signName)));
                // Swiping always returns to the today view: apiName, tab colours and indicator are
                // reset along with the daily request.
                apiName = DAILY_API;
                zodiacPredictionViewModel.callDailyApi(timeZoneString, CommonFuctions.getSignNameFromNumber(position), DAILY_API);
                setButton(today, yesterday, tomorrow);
                setView(one, two, three);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Registers three observers tied to this activity's lifecycle; it is called once from
     * onCreate, and a second call would add duplicate observers and render each response twice.
     */
    private void dataChangeObservation() {
        try {
            zodiacPredictionViewModel.getZodiacData().observe(this, new Observer<ZodiacPredictionTodayTomorrowApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionTodayTomorrowApiResponse zodiacPredictionTodayTomorrowApiResponse) {
                    // A null response is ignored; a successful response with a null post also
                    // leaves the current rows in place.
                    if (zodiacPredictionTodayTomorrowApiResponse == null) {
                        return;
                    } else if (zodiacPredictionTodayTomorrowApiResponse.getError() == null) {
                        if (zodiacPredictionTodayTomorrowApiResponse.getPost() != null) {
                            try {
                                // Any exception while building rows, not just resource lookups,
                                // ends in the retry dialog rather than crashing.
                                setLaout(zodiacPredictionTodayTomorrowApiResponse.getPost());
                            } catch (Exception e) {
                                e.printStackTrace();
                                displayAlertDialog();
                            }
                        }
                    } else {
                        Throwable throwable = zodiacPredictionTodayTomorrowApiResponse.getError();
                        Toast.makeText(ZodiacPrediction.this, "Error is " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error is " + throwable.getLocalizedMessage());
                        displayAlertDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zodiacPredictionViewModel.getZodiacMonthlyData().observe(this, new Observer<ZodiacPredictionMonthlyApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionMonthlyApiResponse zodiacPredictionMonthlyApiResponse) {
                    // Monthly responses are acted on only when their apiCall flag is set;
                    // otherwise the emission is ignored.
                    if (zodiacPredictionMonthlyApiResponse.apiCall) {
                        if (zodiacPredictionMonthlyApiResponse == null) {
                            return;
                        } else if (zodiacPredictionMonthlyApiResponse.getError() == null) {
                            setMonthlyLaout(zodiacPredictionMonthlyApiResponse.getPost());
                        } else {
                            Throwable throwable = zodiacPredictionMonthlyApiResponse.getError();
                            Toast.makeText(ZodiacPrediction.this, "Error is " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error is " + throwable.getLocalizedMessage());
                            displayAlertDialog();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zodiacPredictionViewModel.getIsUpdating().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // The ViewModel's updating flag alone drives the loader's visibility.
                    if (aBoolean) {
                        showProgressBar();
                    } else {
                        hideProgressBar();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideProgressBar() {
        loader.setVisibility(View.GONE);

    }

    private void showProgressBar() {
        loader.setVisibility(View.VISIBLE);

    }


    /**
     * Expects a JSON object with a "prediction" array and a "prediction_month" string; for
     * {"prediction_month":"M","prediction":["a","b"]} the header ends with M and two heading-less
     * rows are added. The container is cleared before parsing, so on a JSONException it stays
     * empty and only a stack trace is printed.
     */
    private void setMonthlyLaout(String post) {
        if (post != null) {
            try {
                parent.removeAllViews();
                JSONObject jsonObject = new JSONObject(post);
                JSONArray jsonArray = jsonObject.getJSONArray("prediction");
                // This writes the screen header field; the local details declared below shadows it
                // inside the loop.
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + jsonObject.getString("prediction_month"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prediction_item, parent, false);
                    TextView head = v.findViewById(R.id.head);
                    TextView details = v.findViewById(R.id.details);
                    View line = v.findViewById(R.id.line);
                    line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));
                    head.setVisibility(View.GONE);
                    // Each array element is shown through toString, so non-string elements appear
                    // as their JSON text.
                    details.setText(jsonArray.get(i).toString());
                    parent.addView(v);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds six rows for a daily or tomorrow response, pairing the heading at index i with the
     * PredictionData field chosen by setPredictionTypeData for the same i. An empty personal_life
     * value is treated as an unusable response and shows the retry dialog with no rows added.
     */
    private void setLaout(ZodiacPredictionTodayTomorrow post) {
        try {
            parent.removeAllViews();
            PredictionData predictionData = post.getPrediction();
            try {
                if (!predictionData.getPersonal_life().equalsIgnoreCase("")) {
                    if (predictionData.getPersonal_life() != null) {

                        // Heading order here must match the cases in setPredictionTypeData:
                        // personal life, emotions, profession, health, luck, travel.
                        String[] head = new String[]{getResources().getString(R.string.personal_life), getResources().getString(R.string.emotions), getResources().getString(R.string.profession),
                                getResources().getString(R.string.health), getResources().getString(R.string.luck), getResources().getString(R.string.travel)};

                        // Six is the length of the head array and the number of cases in
                        // setPredictionTypeData.
                        for (int i = 0; i < 6; i++) {
                            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prediction_item, parent, false);
                            TextView head1 = v.findViewById(R.id.head);
                            TextView details = v.findViewById(R.id.details);
                            View line = v.findViewById(R.id.line);

                            // Each row's divider takes the colour of the sign currently shown.
                            line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));

                            head1.setText(head[i]);
                            setPredictionTypeData(predictionData, i, details);

                            parent.addView(v);
                        }

                    } else {
                        displayAlertDialog();
                    }
                } else {
                    displayAlertDialog();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                displayAlertDialog();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            displayAlertDialog();
        }
    }

    /**
     * Builds the error dialog on the UI thread, since it is reached from observers and catch
     * blocks. The positive button closes the screen. The negative button repeats the request named
     * by apiName and restores the matching tab colours and indicator; any value other than
     * DAILY_API or TOMORROW_API is treated as the monthly request.
     */
    private void displayAlertDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ZodiacPrediction.this);
                alertDialogBuilder.setMessage(getResources().getString(R.string.please_try_after_sometime));
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.go_to_home),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (apiName == DAILY_API) {
                            setButton(today, yesterday, tomorrow);
                            setView(one, two, three);
                            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
                        } else if (apiName == TOMORROW_API) {
                            setButton(tomorrow, today, yesterday);
                            setView(two, three, one);
                            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, TOMORROW_API);
                        } else {
                            setButton(yesterday, today, tomorrow);
                            setView(three, one, two);
                            zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName, MONTHLY_API);
                        }
                        dialogInterface.cancel();

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // Exceptions thrown by show are only printed, so a failed dialog does not crash
                // the activity.
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the date offset by value days from now, formatted dd MMM in the default locale: 0
     * gives today and 1 tomorrow, and Calendar.add rolls over month ends. It also replaces the
     * calendar field each time.
     */
    private String getCalenderDate(int value) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, value);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
        return simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its own colour and indicator pattern, records apiName and requests data
        // for the current signName.
        int clickedId = v.getId();
        switch (clickedId) {
            case R.id.yesterday:
                // this button loads the monthly prediction
                setButton(yesterday, today, tomorrow);
                setView(three, one, two);
                apiName = MONTHLY_API;
                zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName, MONTHLY_API);
                break;
            case R.id.today:
                // Today and tomorrow set the header date here; the monthly case leaves the header
                // for setMonthlyLaout, which takes the month from the response.
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
                setButton(today, yesterday, tomorrow);
                setView(one, two, three);
                apiName = DAILY_API;
                zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
                break;
            case R.id.tomorrow:
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(1));
                setButton(tomorrow, today, yesterday);
                setView(two, three, one);
                apiName = TOMORROW_API;
                zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, TOMORROW_API);
                break;

        }
    }

    /**
     * First argument gets black text (#000000) and the other two grey (#a6a6a6), so the order of
     * the last two does not matter.
     */
    private void setButton(TextView red, TextView black1, TextView black2) {
        red.setTextColor(Color.parseColor("#000000"));
        black1.setTextColor(Color.parseColor("#a6a6a6"));
        black2.setTextColor(Color.parseColor("#a6a6a6"));
    }

    /**
     * First view becomes visible and the other two GONE, so they take no layout space.
     */
    private void setView(View red, View disabled1, View disabled2) {
        red.setVisibility(View.VISIBLE);
        disabled1.setVisibility(View.GONE);
        disabled2.setVisibility(View.GONE);
    }

    /**
     * Index-to-field mapping must stay aligned with the heading array in setLaout; an index
     * outside 0 to 5 leaves the TextView's text unchanged.
     */
    private void setPredictionTypeData(PredictionData mPredictionData, int position, TextView details1) {
        switch (position) {
            case 0:
                details1.setText(mPredictionData.getPersonal_life());
                break;
            case 1:
                details1.setText(mPredictionData.getEmotions());
                break;
            case 2:
                details1.setText(mPredictionData.getProfession());
                break;
            case 3:
                details1.setText(mPredictionData.getHealth());
                break;
            case 4:
                details1.setText(mPredictionData.getLuck());
                break;
            case 5:
                details1.setText(mPredictionData.getTravel());
                break;
        }
    }

    /**
     * Maps a sign key to its localized display name; capricorn reads R.string.capricon as the
     * resource is named, and any other key throws.
     */
    private String getCapitalName(String signName) {
        switch (signName) {
            case "aries":
                return getResources().getString(R.string.aries);

            case "taurus":
                return getResources().getString(R.string.taurus);

            case "gemini":
                return getResources().getString(R.string.gemini);

            case "cancer":
                return getResources().getString(R.string.cancer);

            case "leo":
                return getResources().getString(R.string.leo);

            case "virgo":
                return getResources().getString(R.string.virgo);

            case "libra":
                return getResources().getString(R.string.libra);

            case "scorpio":
                return getResources().getString(R.string.scorpio);

            case "sagittarius":
                return getResources().getString(R.string.sagittarius);

            case "capricorn":
                return getResources().getString(R.string.capricon);

            case "aquarius":
                return getResources().getString(R.string.aquarius);

            case "pisces":
                return getResources().getString(R.string.pisces);

            default:
                throw new IllegalStateException("Unexpected value: " + signName);
        }
    }

    /**
     * Inverse of the sign array's indices; used to select the starting page from the intent's
     * sign.
     */
    private int getViewPagerId(String name) {
        switch (name) {
            case "aries":
                return 0;

            case "taurus":
                return 1;

            case "gemini":
                return 2;

            case "cancer":
                return 3;

            case "leo":
                return 4;

            case "virgo":
                return 5;

            case "libra":
                return 6;

            case "scorpio":
                return 7;

            case "sagittarius":
                return 8;

            case "capricorn":
                return 9;

            case "aquarius":
                return 10;

            case "pisces":
                return 11;

            default:
                throw new IllegalStateException("Unexpected value: " + name);
        }

    }

    /**
     * Returns a colour resource id rather than a colour value; callers resolve it with
     * getResources().getColor before applying it to text or dividers.
     */
    private int getLogoTint(String signName) {
        switch (signName) {
            case "aries":
                return R.color.aries_color;

            case "taurus":
                return R.color.taurus_color;

            case "gemini":
                return R.color.gemini_color;

            case "cancer":
                return R.color.cancer_color;

            case "leo":
                return R.color.leo_color;

            case "virgo":
                return R.color.virgo_color;

            case "libra":
                return R.color.libra_color;

            case "scorpio":
                return R.color.scorpio_color;

            case "sagittarius":
                return R.color.sagittarius_color;

            case "capricorn":
                return R.color.capricon_color;

            case "aquarius":
                return R.color.aquarius_color;

            case "pisces":
                return R.color.pisces_color;

            default:
                throw new IllegalStateException("Unexpected value: " + signName);
        }
    }

    /**
     * Each of the four known items stores its tab index, 0 to 3, in the BottomNavigationModel
     * singleton and closes this screen; an unknown id returns false, so the item is not shown as
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    BottomNavigationModel.getInstance().changeState(0);
                    finish();
                    return true;
                case R.id.profile:
                    BottomNavigationModel.getInstance().changeState(1);
                    finish();
                    return true;
                case R.id.premium:
                    BottomNavigationModel.getInstance().changeState(2);
                    finish();
                    return true;
                case R.id.now:
                    BottomNavigationModel.getInstance().changeState(3);
                    finish();
                    return true;
            }
            return false;
        }
    };

    /**
     * Scales each page between MIN_SCALE and MAX_SCALE by its distance from the centre, so the
     * centred page is full size and its partly visible neighbours are slightly smaller.
     */
    public static class PageTransformerZodiac implements ViewPager.PageTransformer {

        public static final float MIN_SCALE = 0.9f;
        public static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Clamping to [-1, 1] keeps far-away pages at MIN_SCALE. Worked values: position -0.5
            // gives 0.9 + 0.5 × 0.1 = 0.95, 0.25 gives 0.9 + 0.75 × 0.1 = 0.975, 3 is clamped to 1
            // and gives 0.9, and 0 takes the else branch and gives 1.0.
            float mPosition = position;
            float scaleFactor;
            if (mPosition < -1.0f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                mPosition = -1.0f;
            }

            if (mPosition > 1.0f) { // (1,+Infinity]
                // This page is way off-screen to the right.
                mPosition = 1.0f;
            }

            // The branch is chosen by the unclamped position, but clamping never changes its sign,
            // so both branches work on a value between -1 and 1.
            if (position < 0) {    // [-1,0]
                scaleFactor = mPosition + 1.0f;
                scaleFactor = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);

            } else {              // (0,1]
                scaleFactor = 1.0f - mPosition;
                scaleFactor = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);
            }

            // Logs the computed scale under the VALUE_PRESENT tag on every transform call.
            Log.d("VALUE_PRESENT", "transformPage: " + scaleFactor);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}

/*
 * Shows horoscope text for the twelve zodiac signs in a swipeable pager and fetches today's,
 * tomorrow's or monthly predictions for the selected sign through a view model. onCreate builds
 * one page per sign, jumps to the sign passed in the intent, requests today's data and registers
 * observers; page swipes and the three tab labels then issue new requests. The observers turn each
 * response into rows inside the shared parent layout, while apiName and signName hold the current
 * request so the retry dialog can repeat it. Each call to setButton and setView passes the
 * selected tab first, which blackens its label and shows only its indicator.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.zodiacPrediction.DailyHoroscopeAdapter;
import com.sellara.valmevo.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.fragments.zodiacPrediction.DailyItemFrag;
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

/**
 * Holds the pager, tab views and request state, and handles taps on the three tab labels itself
 * through onClick.
 */
public class ZodiacPrediction extends DialogCommonActivity implements View.OnClickListener {

    private LinearLayout parent;
    /**
     * Reused for the most recently inflated prediction row; each row is added to parent before v
     * is overwritten by the next.
     */
    private View v;
    private TextView yesterday, today, tomorrow;
    private ProgressBar loader;
    private View one, two, three;
    private ActionBar actionBar;
    private int width;
    /**
     * Lowercase sign keys in pager order, aries at index 0 through pisces at 11, which is the same
     * numbering getViewPagerId returns.
     */
    private String[] sign = {"aries", "taurus", "gemini", "cancer", "leo","virgo","libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    /**
     * One fragment per entry of sign, filled in onCreate before the adapter is created, so its
     * order is the page order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TextView details;
    private SharedPreferences sharedPreferences;
    private AppDatabase appDatabase;
    private User user;
    private int viewPagerPosition;
    private String signName;
    private DailyHoroscopeAdapter adapter;
    private Calendar calendar;
    private static final String TAG="ZodiacPrediction";

    /**
     * Request kinds passed to the view model and stored in apiName; the same constant decides
     * which tab the retry dialog reselects.
     */
    private static final int DAILY_API=0;
    private static final int TOMORROW_API=1;
    private static final int MONTHLY_API=2;

    /**
     * Remembers the last request so the retry button in displayAlertDialog can repeat it.
     */
    private int apiName=DAILY_API;
    private ZodiacPredictionViewModel zodiacPredictionViewModel;
    /**
     * Time zone sent with every request; it stays "0" when no stored user is found.
     */
    private String timeZoneString="0";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before anything else uses it, so
        // every resource lookup in this activity goes through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item=menu.findItem(R.id.dailyInfoDialog);
        // Hiding the daily info item on this screen
        item.setVisible(false);
        // Returning true keeps the menu displayed, with the info item hidden.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_prediction);

        FirebaseAnalytics.getInstance(this);
        zodiacPredictionViewModel = new ViewModelProvider(this).get(ZodiacPredictionViewModel.class);
        // Screen width in pixels, used below to size the pager's side padding.
        width = getWindowManager().getDefaultDisplay().getWidth();

        // set action bar
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.daily_horoscope));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Getting instances
        sharedPreferences= CommonFuctions.getDefaultSharePreference();
        appDatabase= CommonFuctions.getDatabase();
        // Retrieving user detail
        user=appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID",String.valueOf(1)));

        // Without a user the default time zone "0" is kept; otherwise the user's stored time zone
        // string goes with each request.
        if (user==null){
            timeZoneString="0";
        }else {
            timeZoneString=user.getTimezone();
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
        // Starts with the today tab selected: its label black and indicator one visible.
        setButton(today, yesterday, tomorrow);
        setView(one, two, three);

        // Page i is built from sign[i], so pages follow the order of sign.
        for (String s : sign) {
            fragments.add(DailyItemFrag.newInstance(s));
        }
        adapter = new DailyHoroscopeAdapter(getSupportFragmentManager(), 0, fragments);
        viewPager.setClipToPadding(false);
        // Side padding of a ninth of the width, with clipping off, lets neighbouring pages show at
        // the edges; at 1080 px wide each side gets 120 px.
        viewPager.setPadding(width / 9, 20, width / 9, 20);
        // PageTransformerZodiac shrinks off-centre pages to as little as 90 percent.
        viewPager.setPageTransformer(true, new PageTransformerZodiac());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The intent must carry a signName extra equal to one of the lowercase keys in sign;
        // getViewPagerId, getCapitalName and getLogoTint throw IllegalStateException for any other
        // value, and a null key fails in their string switch.
        if (getIntent() != null) {
            signName = getIntent().getStringExtra("signName");
            viewPager.setCurrentItem(getViewPagerId(signName));
            // viewPagerPosition tracks the current page here and again in onPageSelected.
            viewPagerPosition = getViewPagerId(signName);
        }

        // Setting headers
        details.setText(getCapitalName(signName) +
                " " + getResources().getString(R.string.for_text) +
                " " + getCalenderDate(0));
        // getLogoTint returns a color resource id, which getColor resolves to the actual color.
        details.setTextColor(getResources().getColor(getLogoTint(signName)));
        yesterday.setOnClickListener(this);
        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);

        // Hitting api to get daily data on start of activity
        zodiacPredictionViewModel.callDailyApi(this.timeZoneString,signName,DAILY_API);
        // This is api name and will be helpful for retry if the call fails
        apiName=DAILY_API;
        // Observing data change
        dataChangeObservation();

        // Each swipe makes the new page's sign current, resets the header to today's date and
        // requests that sign's daily data, so the today tab is reselected whatever tab was active
        // before.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerPosition = position;
                // The position is mapped back to a sign key through CommonFuctions; signName must
                // stay a key accepted by getCapitalName and getLogoTint on the next lines.
                signName=CommonFuctions.getSignNameFromNumber(position);
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
                details.setTextColor(getResources().getColor(getLogoTint(signName)));
                // assigning api name
                apiName=DAILY_API;
                // calling api
                zodiacPredictionViewModel.callDailyApi(timeZoneString,CommonFuctions.getSignNameFromNumber(position),DAILY_API);
                setButton(today, yesterday, tomorrow);
                setView(one, two, three);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Registers three observers with this activity as lifecycle owner: today and tomorrow results,
     * monthly results and the loading flag. Each registration has its own try, so an exception in
     * one still lets the others register. Any value the view model already holds when an observer
     * is added is delivered once the activity is started, so the request made before this call is
     * not missed.
     */
    private void dataChangeObservation(){
        // Observing live data
        // This method is to observe api response change
        try {
            // Handles today and tomorrow responses alike: a response with no error and a post is
            // rendered by setLaout, and any exception while rendering opens the retry dialog; a
            // response with no error and no post changes nothing on screen.
            zodiacPredictionViewModel.getZodiacData().observe(this, new Observer<ZodiacPredictionTodayTomorrowApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionTodayTomorrowApiResponse zodiacPredictionTodayTomorrowApiResponse) {

                    // nothing to show without a response
                    if (zodiacPredictionTodayTomorrowApiResponse == null){
                        return;
                    }
                    else {
                        if(zodiacPredictionTodayTomorrowApiResponse.getError() == null){
                            if(zodiacPredictionTodayTomorrowApiResponse.getPost() != null) {
                                try {
                                    // set UI accordingly of data of Today Prediction
                                    setLaout(zodiacPredictionTodayTomorrowApiResponse.getPost());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    displayAlertDialog();
                                }
                            }
                        }else{
                            // Getting error message of api
                            Throwable error = zodiacPredictionTodayTomorrowApiResponse.getError();
                            // Errors are shown briefly, logged under TAG and then offered for
                            // retry.
                            Toast.makeText(ZodiacPrediction.this,"Error is "+error.getMessage(),Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error is "+error.getLocalizedMessage() );
                            // show alert dialog accordingly
                            displayAlertDialog();
                        }
                    }
                }
            });
        }catch (Exception exception){
            // in case if expected exception come
            exception.printStackTrace();
        }

        // Observing live data for monthly api
        try {
            // Monthly responses are drawn only when their apiCall flag is set; any other monthly
            // value is ignored here.
            zodiacPredictionViewModel.getZodiacMonthlyData().observe(this, new Observer<ZodiacPredictionMonthlyApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionMonthlyApiResponse zodiacPredictionMonthlyApiResponse) {

                    // nothing to show without a response
                    if (zodiacPredictionMonthlyApiResponse == null){
                        return;
                    }

                    // if data is not of monthly api then return
                    if (!zodiacPredictionMonthlyApiResponse.apiCall){
                        return;
                    }
                    // checking if error is null or not
                    if(zodiacPredictionMonthlyApiResponse.getError() == null){
                        // setMonthlyLaout does nothing for a null post, so the previous rows stay
                        // on screen in that case.
                        setMonthlyLaout(zodiacPredictionMonthlyApiResponse.getPost());
                    }else {
                        // else display alert dialog
                        // parsing error message
                        Throwable error = zodiacPredictionMonthlyApiResponse.getError();
                        Toast.makeText(ZodiacPrediction.this,"Error is "+error.getMessage(),Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error is "+error.getLocalizedMessage() );
                        displayAlertDialog();
                    }
                }
            });
        }catch (Exception exception){
            // if exception gives then catching it
            exception.printStackTrace();
        }

        // Observing update status
        try {
            // The view model's updating flag drives the loader's visibility, true showing it and
            // false hiding it.
            zodiacPredictionViewModel.getIsUpdating().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // if progress is true then show it accordingly
                    if (aBoolean){
                        showProgressBar();
                    }else {
                        // else hide its progress bar accordingly
                        hideProgressBar();
                    }
                }
            });
        }catch (Exception exception){
            // catching exception is any gives
            exception.printStackTrace();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the loader takes no space while hidden.
     */
    private void hideProgressBar() {
        loader.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Expects the post to be a JSON object with a prediction array and a prediction_month string.
     * It clears parent, puts the month into the header and adds one row per array element, with
     * the row heading hidden and the element's text as its body. A parse failure is only printed,
     * leaving whatever rows were added before it, and no retry dialog is shown.
     */
    private void setMonthlyLaout(String post) {
        if (post!=null) {
            try {
                parent.removeAllViews();
                JSONObject obj = new JSONObject(post);
                JSONArray propertyArray = obj.getJSONArray("prediction");
                // The header uses the field details; inside the loop a local of the same name
                // refers to each row's own text view.
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + obj.getString("prediction_month"));
                for (int i = 0; i < propertyArray.length(); i++) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prediction_item, parent, false);
                    TextView head = v.findViewById(R.id.head);
                    TextView details = v.findViewById(R.id.details);

                    View line = v.findViewById(R.id.line);
                    // Each row's divider takes the current sign's color.
                    line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));

                    head.setVisibility(View.GONE);
                    details.setText(propertyArray.get(i).toString());
                    parent.addView(v);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears parent and adds six rows in fixed order: personal life, emotions, profession, health,
     * luck and travel. Row i gets headArray[i] as heading and the matching field from
     * setPredictionTypeData, so both must keep the same order. A missing string or color resource
     * opens the retry dialog.
     */
    private void setLaout(ZodiacPredictionTodayTomorrow body) {
        try {
            parent.removeAllViews();
            PredictionData pd = body.getPrediction();
            try {
                // Only a non-empty personal life text leads to the six rows; an empty one opens
                // the retry dialog instead.
                if (!pd.getPersonal_life().equalsIgnoreCase("")) {
                    if (pd.getPersonal_life() != null) {
                        String[] headArray = {getResources().getString(R.string.personal_life)
                                , getResources().getString(R.string.emotions),
                                getResources().getString(R.string.profession),
                                getResources().getString(R.string.health),
                                getResources().getString(R.string.luck),
                                getResources().getString(R.string.travel)};
                        // Six matches the length of headArray and the cases 0 to 5 in
                        // setPredictionTypeData.
                        for (int i = 0; i < 6; i++) {
                            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prediction_item, parent, false);
                            TextView head = v.findViewById(R.id.head);
                            TextView details = v.findViewById(R.id.details);
                            View line = v.findViewById(R.id.line);
                            line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));
                            head.setText(headArray[i]);
                            setPredictionTypeData(pd, i, details);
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
     * Builds the dialog on the UI thread, so it can be called from any thread. Go to home closes
     * the activity; retry repeats the request stored in apiName and reselects its tab first.
     * Dismissing it with back sends no new request.
     */
    private void displayAlertDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ZodiacPrediction.this);
                builder.setMessage(getResources().getString(R.string.please_try_after_sometime));
                builder.setCancelable(true);
                builder.setPositiveButton(
                        getResources().getString(R.string.go_to_home),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(
                        getResources().getString(R.string.retry),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Any other value repeats the monthly request.
                                if (apiName == DAILY_API) {
                                    //Calling daily api
                                    setButton(today, yesterday, tomorrow);
                                    setView(one, two, three);
                                    zodiacPredictionViewModel.callDailyApi(timeZoneString, signName,DAILY_API);
                                } else if (apiName == TOMORROW_API) {
                                    //Calling tomorrow api
                                    setButton(tomorrow, today, yesterday);
                                    setView(two, three, one);
                                    zodiacPredictionViewModel.callDailyApi(timeZoneString, signName,TOMORROW_API);
                                } else {
                                    //Calling monthly api
                                    setButton(yesterday, today, tomorrow);
                                    setView(three, one, two);
                                    zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName,MONTHLY_API);
                                }

                                // The new request's result arrives later through the observers,
                                // not here.
                                dialog.cancel();
                            }
                        });

                // Exceptions from show are printed rather than thrown.
                AlertDialog alert11 = builder.create();
                try {
                    alert11.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Returns the date i days from now as a two-digit day and short month name, in the default
     * locale and time zone. Calendar.add carries over month and year ends, so i = 1 on the last
     * day of a month yields the first of the next. Each call replaces the calendar field.
     */
    private String getCalenderDate(int i) {
        String currentDateAndTime;
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, i);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        currentDateAndTime = sdf.format(new Date(calendar.getTimeInMillis()));
        return currentDateAndTime;
    }

    /**
     * Handles the three tab labels. The yesterday label requests monthly data and leaves the
     * header to be set later from prediction_month; today and tomorrow first set the header date
     * with offsets 0 and 1. apiName is updated with each request so retry repeats it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yesterday) {
            setButton(yesterday, today, tomorrow);
            setView(three, one, two);
            apiName=MONTHLY_API;
            zodiacPredictionViewModel.callMonthlyApi(timeZoneString,signName,MONTHLY_API);
        } else if (id == R.id.today) {
            details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
            setButton(today, yesterday, tomorrow);
            setView(one, two, three);
            apiName=DAILY_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString,signName,DAILY_API);
        } else if (id == R.id.tomorrow) {
            details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(1));
            setButton(tomorrow, today, yesterday);
            setView(two, three, one);
            apiName=TOMORROW_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString,signName,TOMORROW_API);
        }
    }

    /**
     * The first label becomes black and the other two grey; callers pass the selected tab first.
     */
    private void setButton(TextView one, TextView two, TextView three) {
        one.setTextColor(Color.parseColor("#000000"));
        two.setTextColor(Color.parseColor("#a6a6a6"));
        three.setTextColor(Color.parseColor("#a6a6a6"));
    }

    /**
     * Shows only the first indicator view and removes the other two from layout.
     */
    private void setView(View one, View two, View three) {
        one.setVisibility(View.VISIBLE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.GONE);
    }

    /**
     * Scales each page between MIN_SCALE and MAX_SCALE by its distance from the centre of the
     * pager.
     */
    public static class PageTransformerZodiac implements ViewPager.PageTransformer {
        public static final float MAX_SCALE = 1.f;
        public static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(@NonNull View view, float position) {

            // Clamping to the range -1 to 1 keeps the distance factor below non-negative, so pages
            // further away stay at MIN_SCALE.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1;
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1;
            }

            // Linear between the centre and one page away: position 0 gives 1.0, position 0.5 or
            // -0.5 gives 0.5 * 0.1 + 0.9 = 0.95, and position 1 or -1 gives 0.9.
            final float scale = (position < 0 ? position + 1f : 1f - position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;

            // Logs the scale on every transform call, which runs for each attached page while
            // scrolling.
            Log.d("VALUE_PRESENT", "transformPage: " + scale);
            view.setScaleX(scale);
            view.setScaleY(scale);

        }
    }

    /**
     * Maps row index to prediction field; an index outside 0 to 5 leaves the text view unchanged.
     */
    private void setPredictionTypeData(PredictionData pd, int i, TextView details) {
        switch (i) {
            case 0:
                details.setText(pd.getPersonal_life());
                break;
            case 1:
                details.setText(pd.getEmotions());
                break;
            case 2:
                details.setText(pd.getProfession());
                break;
            case 3:
                details.setText(pd.getHealth());
                break;
            case 4:
                details.setText(pd.getLuck());
                break;
            case 5:
                details.setText(pd.getTravel());
                break;
        }
    }

    /**
     * Turns a lowercase sign key into its display name from resources; any other key throws
     * IllegalStateException, and a null key throws NullPointerException from the string switch.
     */
    private String getCapitalName(String header) {
        String name;
        switch (header) {
            case "aries":
                name = getResources().getString(R.string.aries);
                break;
            case "taurus":
                name = getResources().getString(R.string.taurus);
                break;
            case "gemini":
                name = getResources().getString(R.string.gemini);
                break;
            case "cancer":
                name = getResources().getString(R.string.cancer);
                break;

            case "leo":
                name = getResources().getString(R.string.leo);
                break;
            case "virgo":
                name = getResources().getString(R.string.virgo);
                break;
            case "libra":
                name = getResources().getString(R.string.libra);
                break;
            case "scorpio":
                name = getResources().getString(R.string.scorpio);
                break;
            case "sagittarius":
                name = getResources().getString(R.string.sagittarius);
                break;
            case "capricorn":
                name = getResources().getString(R.string.capricon);
                break;
            case "aquarius":
                name = getResources().getString(R.string.aquarius);
                break;
            case "pisces":
                name = getResources().getString(R.string.pisces);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + header);
        }
        return name;
    }

    /**
     * Page index of a sign key, equal to its position in sign and so in fragments; unknown keys
     * throw IllegalStateException.
     */
    private int getViewPagerId(String head) {
        int i;
        switch (head) {
            case "aries":
                i = 0;
                break;
            case "taurus":
                i = 1;
                break;
            case "gemini":
                i = 2;
                break;
            case "cancer":
                i = 3;
                break;
            case "leo":
                i = 4;
                break;
            case "virgo":
                i = 5;
                break;
            case "libra":
                i = 6;
                break;
            case "scorpio":
                i = 7;
                break;
            case "sagittarius":
                i = 8;
                break;
            case "capricorn":
                i = 9;
                break;
            case "aquarius":
                i = 10;
                break;
            case "pisces":
                i = 11;
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + head);
        }
        return i;
    }

    /**
     * Returns the color resource id for a sign, not a resolved color; callers pass it to getColor
     * before using it.
     */
    private int getLogoTint(String head) {
        int i;
        switch (head) {
            case "aries":
                i = R.color.aries_color;
                break;
            case "taurus":
                i = R.color.taurus_color;
                break;
            case "gemini":
                i = R.color.gemini_color;
                break;
            case "cancer":
                i = R.color.cancer_color;
                break;
            case "leo":
                i = R.color.leo_color;
                break;
            case "virgo":
                i = R.color.virgo_color;
                break;
            case "libra":
                i = R.color.libra_color;
                break;
            case "scorpio":
                i = R.color.scorpio_color;
                break;
            case "sagittarius":
                i = R.color.sagittarius_color;
                break;
            case "capricorn":
                i = R.color.capricon_color;
                break;
            case "aquarius":
                i = R.color.aquarius_color;
                break;
            case "pisces":
                i = R.color.pisces_color;
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + head);
        }
        return i;
    }

}

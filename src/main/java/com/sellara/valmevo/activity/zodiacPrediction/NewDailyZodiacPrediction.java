/*
 * Shows a horoscope screen: a ViewPager with one page per zodiac sign, three period selectors
 * (today, tomorrow, and a third that loads monthly data), and two containers filled with
 * prediction rows fetched through ZodiacPredictionViewModel. onCreate reads the timezone from the
 * selected profile, opens on the sign passed in the intent and requests daily data. Swipes and
 * selector clicks then issue new requests and record their kind in apiName. Observers on the view
 * model's LiveData rebuild parent (six rated daily categories) or newParent (monthly text lines),
 * toggle the loader, and on failure open a dialog whose retry repeats the request named by
 * apiName. signName is shared by every handler, and the helpers that take it throw on anything
 * other than the twelve lowercase sign names.
 */
package com.sellara.valmevo.activity.zodiacPrediction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.adapter.zodiacPrediction.DailyHoroscopeAdapter;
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
 * Each selector click, page swipe or retry sends a request through the view model. The observers
 * registered in dataChangeObservation then redraw the screen, so request methods never touch the
 * row containers themselves.
 */
public class NewDailyZodiacPrediction extends DialogCommonActivity implements View.OnClickListener {
    private TextView yesterday, today, tomorrow, details;
    private LinearLayout parent, newParent;
    private ProgressBar loader;
    /**
     * one, two and three are the selection indicators under the three selectors, and exactly one
     * is visible at a time. currentItem is reassigned for every inflated row.
     */
    private View one, two, three, currentItem;
    private ViewPager viewPager;
    private DailyHoroscopeAdapter adapter;
    /**
     * Filled in onCreate in the same order as the sign array, so page index n is the sign at
     * sign[n].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Calendar calendar;
    private SharedPreferences sharedPreferences;
    /**
     * signName is the lowercase sign currently shown, set from the intent and then from each page
     * change. timeZoneString is sent with every request.
     */
    private String signName, timeZoneString;
    private int viewPagerPosition;

    private ZodiacPredictionViewModel zodiacPredictionViewModel;
    /**
     * Request kinds passed to the view model. apiName keeps the last one issued so the retry
     * button can repeat it.
     */
    private static final int DAILY_API = 0, TOMORROW_API = 1, MONTHLY_API = 2;
    private int apiName = DAILY_API;

    /**
     * This order must match getViewPagerId, which returns the index into this array: aries is 0
     * and pisces is 11.
     */
    private String[] sign = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};

    /**
     * Default timezone, used until onCreate reads the selected profile. onCreate also falls back
     * to it when that profile is missing.
     */
    public NewDailyZodiacPrediction() {
        timeZoneString = "0";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the language chosen through LocaleHelper
        // before any view is inflated.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared, so the dailyInfoDialog entry stays hidden on this
        // screen. Returning true keeps the rest of the menu displayed.
        MenuItem dailyInfo = menu.findItem(R.id.dailyInfoDialog);
        dailyInfo.setVisible(false);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_daily_zodiac_prediction);

        FirebaseAnalytics.getInstance(this);

        zodiacPredictionViewModel = ViewModelProviders.of(this).get(ZodiacPredictionViewModel.class);


        // Used below to size the side padding of the pager.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();


        getWindow().setNavigationBarColor(Application.getContext().getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.daily_horoscope));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Looks up the profile whose id is stored under SELECTED_PROFILE_ID, using "1" when
        // nothing is stored. The profile's timezone is then used for every request.
        User selectedUser = CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        // A missing profile keeps the "0" timezone instead of passing null to the view model.
        if (selectedUser == null) {
            timeZoneString = "0";
        } else {
            timeZoneString = selectedUser.getTimezone();
        }
        // init views
        parent = findViewById(R.id.parent);

        newParent = findViewById(R.id.newParent);

        yesterday = findViewById(R.id.yesterday);
        today = findViewById(R.id.today);
        tomorrow = findViewById(R.id.tomorrow);
        loader = findViewById(R.id.loader);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        viewPager = findViewById(R.id.ViewPager);
        details = findViewById(R.id.details);

        // set buttons selected
        setButton(today, yesterday, tomorrow);
        setView(one, two, three);

        // Creates one page fragment per sign, in array order, so page positions line up with
        // getViewPagerId.
        for (String aSign : this.sign)
            fragments.add(DailyItemFrag.newInstance(aSign));
        adapter = new DailyHoroscopeAdapter(getSupportFragmentManager(), 0, fragments);

        viewPager.setClipToPadding(false);
        // Padding of one ninth of the width on each side, together with clipToPadding false, lets
        // the neighbouring pages show at the edges. For example, a 1080 px wide screen gets 120 px
        // on each side.
        viewPager.setPadding(screenWidth / 9, 20, screenWidth / 9, 20);
        viewPager.setPageTransformer(true, new PageTransformerZodiac());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The signName extra must be one of the twelve lowercase names: getViewPagerId,
        // getCapitalName and getLogoTint all throw on any other value, including a missing extra.
        if (getIntent() != null) {
            signName = getIntent().getStringExtra("signName");
            viewPager.setCurrentItem(getViewPagerId(signName));
            viewPagerPosition = getViewPagerId(signName);
        }

        // Heading such as "<localized sign> <for_text> 05 Mar", tinted with the sign's colour. The
        // date is today's, formatted by getCalenderDate(0).
        details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
        details.setTextColor(getResources().getColor(getLogoTint(signName)));

        // hit api to load data
        yesterday.setOnClickListener(this);
        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);

        // The first request always fetches today's data. The result reaches the screen through the
        // observers registered just below.
        zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
        apiName = DAILY_API;

        // Registered once, with this activity as lifecycle owner, so the observers stop when the
        // activity is destroyed.
        dataChangeObservation();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe switches the whole screen to the new sign. The name that
                // getSignNameFromNumber returns is passed to getCapitalName and getLogoTint, which
                // throw on any value outside the twelve lowercase names.
                viewPagerPosition = i;
                signName = CommonFuctions.getSignNameFromNumber(i);
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
                details.setTextColor(getResources().getColor(getLogoTint(signName)));

                // Every page change resets the screen to today: it requests daily data and moves
                // the selector highlight and indicator back to the first pair.
                apiName = DAILY_API;
                // for daily
                zodiacPredictionViewModel.callDailyApi(timeZoneString, CommonFuctions.getSignNameFromNumber(i), DAILY_API);
                setButton(today, yesterday, tomorrow);
                setView(one, two, three);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Hooks three view-model streams to the screen: daily results rebuild parent, monthly results
     * rebuild newParent, and the updating flag shows or hides the loader. Each registration is
     * wrapped separately, so a failure in one still lets the others register.
     */
    private void dataChangeObservation() {
        try {
            zodiacPredictionViewModel.getZodiacData().observe(NewDailyZodiacPrediction.this, new Observer<ZodiacPredictionTodayTomorrowApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionTodayTomorrowApiResponse zodiacPredictionApiResponse) {
                    // A null response is ignored. A response with neither an error nor a post also
                    // changes nothing on screen.
                    if (zodiacPredictionApiResponse == null)
                        return;
                    // Any exception thrown while building the daily rows, not only resource
                    // lookups, ends in the retry dialog.
                    if (zodiacPredictionApiResponse.getError() == null) {
                        if (zodiacPredictionApiResponse.getPost() != null) {
                            try {
                                setLaout(zodiacPredictionApiResponse.getPost());
                            } catch (Exception e) {
                                e.printStackTrace();
                                displayAlertDialog();
                            }
                        }
                    } else {
                        Throwable er = zodiacPredictionApiResponse.getError();
                        Toast.makeText(NewDailyZodiacPrediction.this, "Error is " + er.getMessage(), Toast.LENGTH_SHORT).show();
                        displayAlertDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only monthly responses whose apiCall flag is set are drawn. The others are skipped
            // without touching the screen.
            zodiacPredictionViewModel.getZodiacMonthlyData().observe(NewDailyZodiacPrediction.this, new Observer<ZodiacPredictionMonthlyApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionMonthlyApiResponse zodiacPredictionObject) {
                    if (zodiacPredictionObject.apiCall) {
                        if (zodiacPredictionObject == null)
                            return;
                        if (zodiacPredictionObject.getError() == null) {
                            setMonthlyLaout(zodiacPredictionObject.getPost());
                        } else {
                            Throwable er = zodiacPredictionObject.getError();
                            Toast.makeText(NewDailyZodiacPrediction.this, "Error is " + er.getMessage(), Toast.LENGTH_SHORT).show();
                            displayAlertDialog();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The loader follows the view model's updating flag: visible while true, gone while
            // false.
            zodiacPredictionViewModel.getIsUpdating().observe(NewDailyZodiacPrediction.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isUpdating) {
                    if (isUpdating) {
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
     * Draws the monthly view from a JSON string that holds a "prediction" array and a
     * "prediction_month" label. A null post leaves the screen as it was.
     */
    private void setMonthlyLaout(String post) {
        if (post != null) {
            //Now post it into list
            try {
                // Both containers are cleared, so the daily rows in parent disappear while the
                // monthly lines fill newParent.
                parent.removeAllViews();
                newParent.removeAllViews();

                // A missing key or invalid JSON jumps to the catch below, which only logs the
                // error. The containers stay empty in that case, and no dialog is shown.
                JSONObject jsonObject = new JSONObject(post);
                JSONArray array = jsonObject.getJSONArray("prediction");
                details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + jsonObject.getString("prediction_month"));

                // One row per array element, in array order, with each element converted to text
                // with "" appended.
                for (int i = 0; i < array.length(); i++) {
                    currentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_monthly_prediction_item, newParent, false);

                    TextView head = currentItem.findViewById(R.id.head);
                    TextView details = currentItem.findViewById(R.id.details);
                    View line = currentItem.findViewById(R.id.line);

                    line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));
                    // Monthly rows have no category title. Only the text and the sign-coloured
                    // line are shown.
                    head.setVisibility(View.GONE);
                    details.setText(array.get(i) + "");
                    newParent.addView(currentItem);

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Builds six daily category rows in parent from the prediction. A row is built only when the
     * personal-life text is non-empty; an empty one opens the retry dialog instead.
     */
    private void setLaout(ZodiacPredictionTodayTomorrow zodiacPredictObject) {
        try {

            // Clears any monthly lines in newParent, and any daily rows left from an earlier
            // request, before drawing.
            parent.removeAllViews();
            newParent.removeAllViews();


            PredictionData zodiacPredictPost = zodiacPredictObject.getPrediction();
            try {
                // An empty personal-life text is treated as a failed response and leads to the
                // retry dialog.
                if (!zodiacPredictPost.getPersonal_life().equalsIgnoreCase("")) {
                    if (zodiacPredictPost.getPersonal_life() != null) {

                        // The index order must stay the same across head, img,
                        // setPredictionTypeData and setRatingTypeData: 0 personal life, 1
                        // profession, 2 emotions, 3 health, 4 travel, 5 luck.
                        String[] head = new String[]{getResources().getString(R.string.personal_life), getResources().getString(R.string.profession), getResources().getString(R.string.emotions), getResources().getString(R.string.health), getResources().getString(R.string.travel), getResources().getString(R.string.luck)};
                        int[] img = new int[]{
                                R.drawable.icon_personal_life_new,
                                R.drawable.icon_profession_new,
                                R.drawable.icon_emotions_new,
                                R.drawable.icon_health_new,
                                R.drawable.icon_travel_new,
                                R.drawable.icon_good_luck_new
                        };

                        // The count is fixed at six, matching the lengths of head and img and the
                        // cases handled by both setters.
                        for (int i = 0; i < 6; i++) {

                            currentItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_prediction_item, parent, false);

                            TextView heads = currentItem.findViewById(R.id.head);
                            TextView details = currentItem.findViewById(R.id.details);
                            ProgressBar rating = currentItem.findViewById(R.id.progressBar);
                            TextView ratePercent = currentItem.findViewById(R.id.progressPer);
                            ImageView image = currentItem.findViewById(R.id.img);
                            View line = currentItem.findViewById(R.id.line);

                            // getLogoTint returns a colour resource id, so it is resolved here to
                            // the colour used for both the line and the rating bar.
                            int color = getResources().getColor(getLogoTint(signName));
                            line.setBackgroundColor(color);

                            heads.setText(head[i]);

                            image.setImageResource(img[i]);

                            // Fills the row's text and rating bar for category i. A rating that
                            // does not parse hides that row's bar and percentage.
                            setPredictionTypeData(zodiacPredictPost, i, details);
                            setRatingTypeData(zodiacPredictPost, i, rating, ratePercent);
                            rating.setProgressTintList(ColorStateList.valueOf(color));

                            parent.addView(currentItem);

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
            // Missing resources in this outer block also end in the retry dialog. The daily
            // observer handles any other exception the same way.
            e.printStackTrace();
            displayAlertDialog();
        }
    }

    /**
     * Posted to the UI thread so it can be called from any observer path. "Go to home" closes this
     * activity; "retry" repeats the request recorded in apiName.
     */
    private void displayAlertDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDailyZodiacPrediction.this);
                builder.setMessage(getResources().getString(R.string.please_try_after_sometime));
                // Cancelable, so a back press or a tap outside closes the dialog without finishing
                // the activity or retrying.
                builder.setCancelable(true);
                builder.setPositiveButton(getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Each retry branch restores the same highlight and indicator that the
                        // original click set, then sends the same request kind again.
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

                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                // If the dialog fails to show, the exception is only logged.
                try {
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns today shifted by addCount days as "dd MMM" in the default locale. For example, 1
     * gives tomorrow, such as "06 Mar" when today is 05 Mar. It replaces the calendar field on
     * every call.
     */
    private String getCalenderDate(int addCount) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, addCount);
        // MMM uses the default locale's month abbreviation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
        return dateFormat.format(new Date(calendar.getTimeInMillis()));
    }

    /**
     * Dispatches selector clicks by view id. Each branch highlights its selector, shows its
     * indicator, records apiName and sends a request; ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The "yesterday" selector requests monthly data for the current sign and shows the third
        // indicator. The heading is then replaced with prediction_month by setMonthlyLaout.
        if (i == R.id.yesterday) {
            setButton(yesterday, today, tomorrow);
            setView(three, one, two);
            apiName = MONTHLY_API;
            zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName, MONTHLY_API);
        } else if (i == R.id.today) {
            details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
            setButton(today, yesterday, tomorrow);
            setView(one, two, three);
            apiName = DAILY_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
        } else if (i == R.id.tomorrow) {
            details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(1));
            setButton(tomorrow, today, yesterday);
            setView(two, three, one);
            apiName = TOMORROW_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, TOMORROW_API);
        }
    }

    /**
     * The first view is highlighted in white and the other two are dimmed to grey. Callers pass
     * the selected view first.
     */
    private void setButton(TextView one, TextView two, TextView three) {
        one.setTextColor(Color.parseColor("#ffffff"));
        two.setTextColor(Color.parseColor("#a6a6a6"));
        three.setTextColor(Color.parseColor("#a6a6a6"));
    }

    /**
     * Shows only the first indicator and removes the other two from layout.
     */
    private void setView(View one, View two, View three) {
        one.setVisibility(View.VISIBLE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.GONE);
    }

    /**
     * Sets the row text for category index 0–5, in the order of the head array in setLaout. Any
     * other index leaves the text unchanged.
     */
    private void setPredictionTypeData(PredictionData predictionData, int position, TextView details) {
        switch (position) {
            case 0:
                details.setText(predictionData.getPersonal_life());
                break;

            case 1:
                details.setText(predictionData.getProfession());
                break;

            case 2:
                details.setText(predictionData.getEmotions());
                break;

            case 3:
                details.setText(predictionData.getHealth());
                break;

            case 4:
                details.setText(predictionData.getTravel());
                break;

            case 5:
                details.setText(predictionData.getLuck());
                break;
        }

    }

    /**
     * Sets the row's rating bar and percentage for category index 0–5.
     */
    private void setRatingTypeData(PredictionData predictionData, int position, ProgressBar pb, TextView progress) {
        switch (position) {
            case 0:  //Personal
                setRatingData(predictionData.getPersonal_life_rating(), pb, progress);
                break;

            case 1: //Profession
                setRatingData(predictionData.getProfession_rating(), pb, progress);
                break;

            case 2: //Emotions
                setRatingData(predictionData.getEmotions_rating(), pb, progress);
                break;

            case 3: // Health
                setRatingData(predictionData.getHealth_rating(), pb, progress);
                break;

            case 4:  //Travel
                setRatingData(predictionData.getTravel_rating(), pb, progress);
                break;

            case 5:  //Luck
                setRatingData(predictionData.getLuck_rating(), pb, progress);
                break;

            // An index outside 0–5 hides both the bar and the percentage.
            default:
                pb.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Ratings are numbers on a 0–10 scale given as strings and shown as a percentage. For example,
     * "7.5" fills the bar to 75 and reads "75%".
     */
    private void setRatingData(String rate, ProgressBar pb, TextView progress) {
        double ver = 0;
        try {
            ver = Double.parseDouble(rate);
            // The bar value is rounded up. For example, "6.04" gives about 60.4, so the bar shows
            // 61.
            int prog = (int) Math.ceil((ver / 10) * 100);
            pb.setMax(100);
            pb.setProgress(prog);
            // The label is rounded to nearest, so "6.04" reads "60%" while the bar shows 61.
            int prog2 = (int) Math.round(ver * 10);
            String prog3 = String.format("%d%%", prog2);

            progress.setText(prog3);


        } catch (NumberFormatException er) {
            // A rating that cannot be parsed as a number hides this row's bar and label, and the
            // text stays visible.
            pb.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a lowercase sign name to its localized display name. Any other value throws
     * IllegalStateException, and a null name fails in the switch.
     */
    private String getCapitalName(String signName) {
        switch (signName) {
            case "aries":
                signName = getResources().getString(R.string.aries);
                break;
            case "taurus":
                signName = getResources().getString(R.string.taurus);
                break;
            case "gemini":
                signName = getResources().getString(R.string.gemini);
                break;
            case "cancer":
                signName = getResources().getString(R.string.cancer);
                break;
            case "leo":
                signName = getResources().getString(R.string.leo);
                break;
            case "virgo":
                signName = getResources().getString(R.string.virgo);
                break;
            case "libra":
                signName = getResources().getString(R.string.libra);
                break;
            case "scorpio":
                signName = getResources().getString(R.string.scorpio);
                break;
            case "sagittarius":
                signName = getResources().getString(R.string.sagittarius);
                break;
            case "capricorn":
                signName = getResources().getString(R.string.capricon);
                break;
            case "aquarius":
                signName = getResources().getString(R.string.aquarius);
                break;
            case "pisces":
                signName = getResources().getString(R.string.pisces);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + signName);
        }
        return signName;
    }

    /**
     * Page index for a lowercase sign name, matching the order of the sign array and the fragments
     * list. Any other value throws.
     */
    private int getViewPagerId(String signName) {
        switch (signName) {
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
                throw new IllegalStateException("Unexpected value: " + signName);
        }
    }


    /**
     * Returns the colour resource id for the sign, not a resolved colour, so callers pass it to
     * getColor. Any other name throws.
     */
    private int getLogoTint(String logo) {
        int logoTint;
        switch (logo) {
            case "aries":
                logoTint = R.color.aries_color_new;
                break;

            case "taurus":
                logoTint = R.color.taurus_color_new;
                break;

            case "gemini":
                logoTint = R.color.gemini_color_new;
                break;

            case "cancer":
                logoTint = R.color.cancer_color;
                break;

            case "leo":
                logoTint = R.color.leo_color;
                break;

            case "virgo":
                logoTint = R.color.virgo_color;
                break;

            case "libra":
                logoTint = R.color.libra_color;
                break;

            case "scorpio":
                logoTint = R.color.scorpio_color_new;
                break;

            case "sagittarius":
                logoTint = R.color.sagittarius_color;
                break;

            case "capricorn":
                logoTint = R.color.capricon_color;
                break;

            case "aquarius":
                logoTint = R.color.aquarius_color_new;
                break;

            case "pisces":
                logoTint = R.color.pisces_color;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + logo);
        }


        return logoTint;
    }

    /**
     * Scales pages by their distance from the centre: the centred page is drawn at full size, and
     * pages one slot or more away shrink to MIN_SCALE.
     */
    public static class PageTransformerZodiac implements ViewPager.PageTransformer {
        public static final float MIN_SCALE = 0.9f;
        public static final float MAX_SCALE = 1f;

        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths. It is clamped to [-1,
            // 1] so distant pages keep the minimum size instead of shrinking further.
            if (position < -1f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1f;
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1f;
            }

            // The factor is 1 minus the distance from the centre. For example, position 0.5 gives
            // a factor of 0.5 and a scale of 0.9 + 0.1 × 0.5 = 0.95, and position -1 gives 0.9.
            float scaleFactor = position < 0 ? position + 1f : 1f - position;
            float scale = MIN_SCALE + (1 - MIN_SCALE) * scaleFactor;

            view.setScaleX(scale);
            view.setScaleY(scale);
        }

    }

}

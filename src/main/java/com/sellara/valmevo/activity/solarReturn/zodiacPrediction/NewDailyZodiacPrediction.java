/*
 * Shows a horoscope screen for one zodiac sign, with a swipeable carousel of twelve sign pages
 * above a list of prediction cards. Swiping to a page or tapping a tab asks
 * ZodiacPredictionViewModel for a today, tomorrow or monthly prediction. Three observers
 * registered in dataChangeObservation then rebuild the card list, show failures in a retry dialog,
 * and toggle the loader. signName and apiName record the current sign and request so the retry
 * dialog can repeat it. The theme colour fields must be filled by applyCurrentTheme before
 * setButton or setView read them, which is why onCreate applies the theme first.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.zodiacPrediction.DailyHoroscopeAdapter;
import com.sellara.valmevo.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.databinding.ActivityNewDailyZodiacPredictionBinding;
import com.sellara.valmevo.fragments.zodiacPrediction.DailyItemFrag;
import com.sellara.valmevo.model.zodiacPrediction.PredictionData;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionMonthlyApiResponse;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrow;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrowApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.utils.ThemePreference;
import com.sellara.valmevo.viewModels.zodiacPrediction.ZodiacPredictionViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also serves as the click listener for the three tab labels, the title text and the
 * back arrow, all routed through onClick.
 */
public class NewDailyZodiacPrediction extends DialogCommonActivity implements View.OnClickListener {

    /**
     * Lowercase English sign key taken from the intent or from the selected page. getCapitalName,
     * getViewPagerId and getLogoTint switch on it and throw IllegalStateException for any value
     * outside the twelve keys in sign. It is also the sign sent with every request.
     */
    private String signName;

    /**
     * Kept equal to the index of the page currently shown, from 0 to 11.
     */
    private int viewPagerPosition;

    /**
     * One DailyItemFrag per entry of sign, added in the same order, so page i always belongs to
     * sign[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Card view last inflated by setLaout or setMonthlyLaout; it is replaced on every loop pass.
     */
    private View itemView;

    private DailyHoroscopeAdapter adapter;
    /**
     * Overwritten by each getCalenderDate call.
     */
    private Calendar calendar;

    private ActivityNewDailyZodiacPredictionBinding binding;

    /**
     * Request that is currently shown. The retry button in displayAlertDialog branches on this
     * value, so every path that starts a request sets it too.
     */
    private int apiName = DAILY_API;

    /**
     * Request type codes passed to the ViewModel and stored in apiName.
     */
    private static final int DAILY_API = 0;
    private static final int TOMORROW_API = 1;
    private static final int MONTHLY_API = 2;
    /**
     * Theme colours written by applyCurrentTheme. Until the first call they are 0, which is fully
     * transparent, so setButton and setView must not run earlier.
     */
    private int pageBackgroundColor;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int iconColor;
    private int activeTabColor;
    private int inActiveTabColor;
    private int cardBackgroundColor;
    private boolean isLightTheme;

    /**
     * The order of this array fixes the page order. getViewPagerId and the fragment list both
     * depend on it (aries is 0, pisces is 11).
     */
    private String[] sign = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};

    private ZodiacPredictionViewModel zodiacPredictionViewModel;
    /**
     * Sent unchanged with every request. It stays "0" unless a non-blank stored preference
     * replaces it in onCreate.
     */
    private String timeZoneString = "0";


    /**
     * Wraps the base context through LocaleHelper before the activity binds to it, so every
     * resource string below resolves in the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Hides the dailyInfoDialog item on this screen. findItem must find that id in the menu built
     * for the activity; otherwise menuItem is null here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.dailyInfoDialog);
        menuItem.setVisible(false);
        return true;
    }

    /**
     * Order matters here. The binding becomes the content view before any findViewById, the theme
     * is applied before the tab colours are set, the adapter is attached before setCurrentItem,
     * and the first daily request is made before the page listener exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityNewDailyZodiacPredictionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FirebaseAnalytics.getInstance(this);

        // Track Page View with Mixpanel
        com.mixpanel.android.mpmetrics.MixpanelAPI mixpanelAPI = Application.getMixpanel();
        // Sends one "Page Viewed" event tagged with the page type; a JSONException from put is
        // only logged and the event is still sent.
        JSONObject pageViewProps = new JSONObject();
        try {
            pageViewProps.put("pageType", "Daily Horoscope");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanelAPI.track("Page Viewed", pageViewProps);
        Log.d("MixpanelTracking", "Event 'Page Viewed' sent with props: " + pageViewProps.toString());
        zodiacPredictionViewModel = new ViewModelProvider(this).get(ZodiacPredictionViewModel.class);

        // Screen width in pixels, used to pad the pager. For example, a 1080 px wide screen gives
        // 120 px of side padding.
        int screenWidth = NewDailyZodiacPrediction.this.getWindowManager().getDefaultDisplay().getWidth();

        applyCurrentTheme();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.daily_horoscope));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Reads the stored time zone. A missing key yields "0", and a blank value is ignored so
        // the field keeps its default.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String savedTimeZone = sharedPreferences.getString("timeZone", "0");

        if (savedTimeZone != null && !savedTimeZone.trim().isEmpty()) {
            timeZoneString = savedTimeZone;
        }

        ViewPager viewPager = findViewById(R.id.ViewPager);

        // Starts with the today tab marked active; setButton and setView always highlight their
        // first argument.
        setButton(binding.today, binding.yesterday, binding.tomorrow);

        setView(binding.one, binding.two, binding.three);

        for (String s1 : sign) {
            fragments.add(DailyItemFrag.newInstance(s1));
        }

        adapter = new DailyHoroscopeAdapter(getSupportFragmentManager(), 0, fragments);

        /*controlling the margins*/
        viewPager.setClipToPadding(false);
        // Turning off clipToPadding lets the neighbouring pages show inside the one-ninth side
        // padding, so the current sign sits between partly visible neighbours.
        viewPager.setPadding(screenWidth / 9, 20, screenWidth / 9, 20);
        // Scales pages by their distance from the centre; see PageTransformerZodiac.
        viewPager.setPageTransformer(true, new PageTransformerZodiac());

        viewPager.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // The intent extra must be one of the twelve sign keys. A missing extra leaves signName
        // null, and switching on a null String throws NullPointerException in getViewPagerId.
        if (getIntent() != null) {
            signName = getIntent().getStringExtra("signName");
            // The page listener is only added further down, so this jump does not trigger
            // onPageSelected. The explicit callDailyApi below makes the first load instead.
            viewPager.setCurrentItem(getViewPagerId(signName));
            viewPagerPosition = getViewPagerId(signName);
        }

        // Header reads as the localized sign name, the "for" string, and today's date as a
        // two-digit day plus a short month name.
        binding.details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));

        // getLogoTint returns a colour resource id, so it has to be resolved through
        // getResources().getColor.
        binding.details.setTextColor(getResources().getColor(getLogoTint(signName)));

        binding.yesterday.setOnClickListener(this);
        binding.today.setOnClickListener(this);
        binding.tomorrow.setOnClickListener(this);
        binding.arrow.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);

        apiName = DAILY_API;

        // Observers are registered only once here. A second call would attach duplicate observers
        // to the same data.
        dataChangeObservation();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                viewPagerPosition = position;
                signName = CommonFuctions.getSignNameFromNumber(position);

                binding.details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));

                binding.details.setTextColor(getResources().getColor(getLogoTint(signName)));

                // 0 equals DAILY_API, so a retry after this request repeats the daily call.
                apiName = 0;

                zodiacPredictionViewModel.callDailyApi(timeZoneString, CommonFuctions.getSignNameFromNumber(position), DAILY_API);

                setButton(binding.today, binding.yesterday, binding.tomorrow);
                setView(binding.one, binding.two, binding.three);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Reapplies the theme each time the screen returns, so a theme change made elsewhere shows up.
     * Right after onCreate this repeats the first theme pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyCurrentTheme();
    }

    /**
     * Resolves every colour from the stored light or dark choice and paints the fixed parts of the
     * screen. It ends by recolouring the tab labels with today as the active one.
     */
    private void applyCurrentTheme() {
        isLightTheme = ThemePreference.isLightTheme(this);
        // In the dark theme this transparent value is replaced just below by a fixed colour;
        // inActiveTabColor works the same way.
        pageBackgroundColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_background : android.R.color.transparent);
        if (!isLightTheme) {
            pageBackgroundColor = Color.parseColor("#160424");
        }

        primaryTextColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_text_primary : R.color.white);
        secondaryTextColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_text_secondary : R.color.lightGrey);
        iconColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_icon : R.color.white);
        activeTabColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_button : R.color.white);
        inActiveTabColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_hint : android.R.color.transparent);
        if (!isLightTheme) {
            inActiveTabColor = Color.parseColor("#A6A6A6");
        }
        // Only applied to monthly cards, and only when the light theme is on.
        cardBackgroundColor = ContextCompat.getColor(this, isLightTheme ? R.color.settings_light_surface : R.color.settings_light_background);

        binding.getRoot().setBackgroundColor(pageBackgroundColor);
        binding.titleText.setTextColor(primaryTextColor);
        binding.arrow.setColorFilter(iconColor);
        binding.loader.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(activeTabColor));

        // The extra containers are painted only in the light theme. Each lookup is null-checked,
        // so an id missing from the layout is skipped.
        if (isLightTheme) {
            View viewPager = findViewById(R.id.ViewPager);
            if (viewPager != null) {
                viewPager.setBackgroundColor(pageBackgroundColor);
            }
            View appBarLayout = findViewById(R.id.app_bar_layout);
            if (appBarLayout != null) {
                appBarLayout.setBackgroundColor(pageBackgroundColor);
            }
            View tabContainer = findViewById(R.id.tab_container);
            if (tabContainer != null) {
                tabContainer.setBackgroundColor(pageBackgroundColor);
            }
            View contentScroll = findViewById(R.id.content_scroll);
            if (contentScroll != null) {
                contentScroll.setBackgroundColor(pageBackgroundColor);
            }
        }

        setButton(binding.today, binding.yesterday, binding.tomorrow);
        // System bars take the page colour, and their light-appearance flags follow isLightTheme
        // so the bar icons contrast with it.
        getWindow().setStatusBarColor(pageBackgroundColor);
        getWindow().setNavigationBarColor(pageBackgroundColor);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(isLightTheme);
            windowInsetsController.setAppearanceLightNavigationBars(isLightTheme);
        }
    }


    /**
     * Binds three observers to this activity's lifecycle: daily results, monthly results and the
     * loading flag. Each registration has its own try block, so a failure in one does not stop the
     * others.
     */
    private void dataChangeObservation() {

        try {
            zodiacPredictionViewModel.getZodiacData().observe(this, new Observer<ZodiacPredictionTodayTomorrowApiResponse>() {
                @Override
                public void onChanged(ZodiacPredictionTodayTomorrowApiResponse zodiacPredictionTodayTomorrowApiResponse) {

                    // Daily results: an error shows a toast and the retry dialog; a post rebuilds
                    // the cards. A response with neither leaves the screen as it is.
                    if (zodiacPredictionTodayTomorrowApiResponse != null) {
                        if (zodiacPredictionTodayTomorrowApiResponse.getError() != null) {

                            Throwable error = zodiacPredictionTodayTomorrowApiResponse.getError();

                            Toast.makeText(NewDailyZodiacPrediction.this, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();

                            displayAlertDialog();

                        } else {

                            if (zodiacPredictionTodayTomorrowApiResponse.getPost() != null) {

                                try {

                                    // Any exception while building cards from the post ends in the
                                    // retry dialog instead of leaving the activity.
                                    setLaout(zodiacPredictionTodayTomorrowApiResponse.getPost());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    displayAlertDialog();
                                }
                            }
                        }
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

                    // Monthly results are only handled when apiCall is set on the response.
                    if (zodiacPredictionMonthlyApiResponse.apiCall) {
                        if (zodiacPredictionMonthlyApiResponse != null) {

                            if (zodiacPredictionMonthlyApiResponse.getError() == null) {

                                setMonthlyLaout(zodiacPredictionMonthlyApiResponse.getPost());

                            } else {

                                Throwable error = zodiacPredictionMonthlyApiResponse.getError();

                                Toast.makeText(NewDailyZodiacPrediction.this, "Error is " + error.getMessage(), Toast.LENGTH_SHORT).show();

                                displayAlertDialog();

                            }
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

                    // Shows the loader while the ViewModel reports an update in progress and hides
                    // it otherwise.
                    if (aBoolean == true) {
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
        binding.loader.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        binding.loader.setVisibility(View.VISIBLE);
    }

    /**
     * Expects a JSON object with a "prediction_month" string and a "prediction" array. Each array
     * element becomes one card with its heading hidden, so two elements give two cards. Both
     * containers are cleared first, so a JSONException leaves the list empty and is only logged.
     */
    private void setMonthlyLaout(String prediction) {
        if (prediction != null) {
            try {
                binding.parent.removeAllViews();
                binding.newParent.removeAllViews();

                JSONObject jsonObject = new JSONObject(prediction);

                JSONArray jsonArray = jsonObject.getJSONArray("prediction");


                // For the monthly view the header shows the month label from the response in place
                // of a date.
                binding.details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + jsonObject.getString("prediction_month"));

                for (int i = 0; i < jsonArray.length(); i++) {

                    LayoutInflater inflater = LayoutInflater.from(binding.parent.getContext());

                    // Inflated against newParent with attachToRoot false so it gets that
                    // container's layout params, then added by hand below.
                    itemView = inflater.inflate(R.layout.new_monthly_prediction_item, binding.newParent, false);

                    TextView head = itemView.findViewById(R.id.head);
                    TextView details = itemView.findViewById(R.id.details);
                    View line = itemView.findViewById(R.id.line);
                    // The root of the card layout is cast to CardView, so that layout must keep
                    // CardView as its root.
                    CardView cardView = (CardView) itemView;

                    line.setBackgroundColor(getResources().getColor(getLogoTint(signName)));

                    head.setVisibility(View.GONE);
                    if (isLightTheme) {
                        cardView.setCardBackgroundColor(cardBackgroundColor);
                        details.setTextColor(secondaryTextColor);
                    }
                    details.setText(jsonArray.get(i).toString());
                    binding.newParent.addView(itemView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds six daily cards in a fixed order: personal life, profession, emotions, health, travel
     * and luck. The name and icons arrays share index positions with the cases 0 to 5 of
     * setPredictionTypeData and setRatingTypeData, so a new category has to be added at the same
     * index in all four. Daily cards go into parent, while monthly ones go into newParent.
     */
    private void setLaout(ZodiacPredictionTodayTomorrow zodiacPredictionTodayTomorrow) {
        try {
            binding.parent.removeAllViews();
            binding.newParent.removeAllViews();

            PredictionData predictionData = zodiacPredictionTodayTomorrow.getPrediction();


            Log.d("PRE_DATA_CHECK", "setLaout: " + predictionData);
            try {

                // An empty personal life text is treated as a failed response, and the retry
                // dialog is shown instead of any cards.
                if (!predictionData.getPersonal_life().equalsIgnoreCase("")) {
                    if (predictionData.getPersonal_life() != null) {

                        String[] name = new String[]{getResources().getString(R.string.personal_life), getResources().getString(R.string.profession), getResources().getString(R.string.emotions), getResources().getString(R.string.health), getResources().getString(R.string.travel), getResources().getString(R.string.luck)};
                        int[] icons = new int[]{R.drawable.icon_personal_life_new, R.drawable.icon_profession_new, R.drawable.icon_emotions_new, R.drawable.icon_health_new, R.drawable.icon_travel_new, R.drawable.icon_good_luck_new};

                        for (int i = 0; i < name.length; i++) {

                            LayoutInflater inflater = LayoutInflater.from(binding.parent.getContext());

                            itemView = inflater.inflate(R.layout.new_prediction_item, binding.parent, false);

                            TextView head = itemView.findViewById(R.id.head);
                            TextView details = itemView.findViewById(R.id.details);
                            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
                            TextView progressPer = itemView.findViewById(R.id.progressPer);
                            ImageView img = itemView.findViewById(R.id.img);
                            View line = itemView.findViewById(R.id.line);
                            CardView cardView = (CardView) itemView;

                            int logoTint = getResources().getColor(getLogoTint(signName));
                            line.setBackgroundColor(logoTint);
                            head.setText(name[i]);
                            img.setImageResource(icons[i]);

                            // The light theme uses white cards with the icon tinted in the sign
                            // colour; the dark theme uses a translucent tint on the card.
                            if (isLightTheme) {
                                cardView.setCardBackgroundColor(Color.WHITE);
                                cardView.setBackgroundTintList(android.content.res.ColorStateList.valueOf(Color.WHITE));
                                head.setTextColor(primaryTextColor);
                                details.setTextColor(secondaryTextColor);
                                progressPer.setTextColor(primaryTextColor);
                                img.setColorFilter(logoTint);
                            } else {
                                cardView.setBackgroundTintList(android.content.res.ColorStateList.valueOf(Color.parseColor("#80203177")));
                            }

                            setPredictionTypeData(predictionData, i, details);
                            setRatingTypeData(predictionData, i, progressBar, progressPer);
                            // The rating bar uses the sign colour, the same colour as the accent
                            // line.
                            progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(logoTint));

                            binding.parent.addView(itemView);
                        }
                    } else {
                        displayAlertDialog();
                    }
                } else {
                    displayAlertDialog();
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
                displayAlertDialog();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            displayAlertDialog();
        }
    }

    /**
     * Builds the failure dialog on the UI thread, so it can be called from any callback. The home
     * button closes the activity, and retry repeats the request recorded in apiName.
     */
    private void displayAlertDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDailyZodiacPrediction.this);
                builder.setMessage(getResources().getString(R.string.please_try_after_sometime));
                builder.setCancelable(true);
                builder.setPositiveButton(getResources().getString(R.string.go_to_home),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each branch restores the same tab highlight that onClick sets for that
                        // request, then repeats the request with the current sign.
                        if (apiName == DAILY_API) {
                            setButton(binding.today, binding.yesterday, binding.tomorrow);
                            setView(binding.one, binding.two, binding.three);
                            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
                        } else if (apiName == TOMORROW_API) {
                            setButton(binding.tomorrow, binding.today, binding.yesterday);
                            setView(binding.two, binding.three, binding.one);
                            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, TOMORROW_API);
                        } else {
                            setButton(binding.yesterday, binding.today, binding.tomorrow);
                            setView(binding.three, binding.one, binding.two);
                            zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName, MONTHLY_API);
                        }

                        dialog.cancel();
                    }
                });

                AlertDialog alert11 = builder.create();

                // Any exception from show() is logged, so the dialog is simply not shown.
                try {
                    alert11.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Date days from now in the device's default time zone, not timeZoneString. Calendar.add rolls
     * over months and years, so days = 1 on the last day of a month gives the 1st of the next
     * month. The result is a two-digit day and a short month name in the default locale.
     */
    private String getCalenderDate(int days) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        return sdf.format(new Date(calendar.getTimeInMillis()));
    }

    /**
     * The view with id yesterday starts the monthly request, and its header is filled later from
     * the JSON "prediction_month". Today and tomorrow set the header right away. The title and the
     * arrow both close the activity.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.yesterday) {
            setButton(binding.yesterday, binding.today, binding.tomorrow);
            setView(binding.three, binding.one, binding.two);
            apiName = MONTHLY_API;
            zodiacPredictionViewModel.callMonthlyApi(timeZoneString, signName, MONTHLY_API);
        } else if (id == R.id.today) {
            binding.details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(0));
            setButton(binding.today, binding.yesterday, binding.tomorrow);
            setView(binding.one, binding.two, binding.three);
            apiName = DAILY_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, DAILY_API);
        } else if (id == R.id.tomorrow) {
            binding.details.setText(getCapitalName(signName) + " " + getResources().getString(R.string.for_text) + " " + getCalenderDate(1));
            setButton(binding.tomorrow, binding.today, binding.yesterday);
            setView(binding.two, binding.three, binding.one);
            apiName = TOMORROW_API;
            zodiacPredictionViewModel.callDailyApi(timeZoneString, signName, TOMORROW_API);
        }

        if (id == R.id.title_text) {
            finish();
        }

        if (id == R.id.arrow) {
            finish();
        }
    }

    /**
     * The first argument gets the primary text colour and the other two the inactive colour,
     * whatever the parameter names say. For example, the tomorrow tab calls setButton(tomorrow,
     * today, yesterday).
     */
    private void setButton(TextView yesterday, TextView today, TextView tomorrow) {
        yesterday.setTextColor(primaryTextColor);
        today.setTextColor(inActiveTabColor);
        tomorrow.setTextColor(inActiveTabColor);
    }

    /**
     * Shows only the first indicator, in the active colour, and hides the other two. Callers pair
     * indicator one with today, two with tomorrow, and three with the monthly tab.
     */
    private void setView(View one, View two, View three) {
        one.setBackgroundColor(activeTabColor);
        two.setBackgroundColor(inActiveTabColor);
        three.setBackgroundColor(inActiveTabColor);
        one.setVisibility(View.VISIBLE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.GONE);
    }




    /**
     * Indexes outside 0 to 5 leave the text unchanged.
     */
    private void setPredictionTypeData(PredictionData predictionData, int index, TextView details) {

        switch (index) {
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
     * Only indexes outside 0 to 5 reach the default, which hides both rating widgets.
     */
    private void setRatingTypeData(PredictionData predictionData, int index, ProgressBar progressBar, TextView progressPer) {
        switch (index) {
            case 0:
                setRatingData(predictionData.getPersonal_life_rating(), progressBar, progressPer);
                break;
            case 1:
                setRatingData(predictionData.getProfession_rating(), progressBar, progressPer);
                break;
            case 2:
                setRatingData(predictionData.getEmotions_rating(), progressBar, progressPer);
                break;
            case 3:
                setRatingData(predictionData.getHealth_rating(), progressBar, progressPer);
                break;
            case 4:
                setRatingData(predictionData.getTravel_rating(), progressBar, progressPer);
                break;
            case 5:
                setRatingData(predictionData.getLuck_rating(), progressBar, progressPer);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                progressPer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps the rating string onto the bar and the percentage label. For "6.04", 6.04 / 10 * 100
     * comes out just above 60.4 in floating point, so the ceiling sets the bar to 61. The label
     * rounds 60.4 to 60 and shows "60%", so bar and label can differ by one. A non-numeric string
     * hides both widgets.
     */
    private void setRatingData(String rating, ProgressBar progressBar, TextView progressPer) {
        try {
            // Convert rating to a 0-100 scale (assuming max rating is 10)
            double ratingValue = Double.parseDouble(rating); // e.g., 1.5
            int progress = (int) Math.ceil((ratingValue / 10) * 100); // Convert to percentage out of 100

            progressBar.setMax(100); // Sets progress bar scale to 100
            progressBar.setProgress(progress);

            // Display percentage (rounded to the nearest whole number)
            progressPer.setText(String.format("%d%%", (int) Math.round(ratingValue * 10)));
        } catch (NumberFormatException e) {
            progressBar.setVisibility(View.GONE);
            progressPer.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a sign key to its localized display name, and throws IllegalStateException for any
     * other key.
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
     * Must follow the order of the sign array, because the result is used as the pager index.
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
     * Returns a colour resource id, not a colour value, and throws IllegalStateException for an
     * unknown key.
     */
    private int getLogoTint(String signName) {

        switch (signName) {

            case "aries":
                return R.color.aries_color_new;

            case "taurus":
                return R.color.taurus_color_new;

            case "gemini":
                return R.color.gemini_color_new;

            case "cancer":
                return R.color.cancer_color;


            case "leo":
                return R.color.leo_color;

            case "virgo":
                return R.color.virgo_color;


            case "libra":
                return R.color.libra_color;

            case "scorpio":
                return R.color.scorpio_color_new;

            case "sagittarius":
                return R.color.sagittarius_color;

            case "capricorn":
                return R.color.capricon_color;

            case "aquarius":
                return R.color.aquarius_color_new;

            case "pisces":
                return R.color.pisces_color;

            default:
                throw new IllegalStateException("Unexpected value: " + signName);
        }
    }

    /**
     * Scales each page between 0.9 and 1.0 by its distance from the centre. After clamping
     * position to the range -1 to 1, both branches work out to 0.9 + (1 - |position|) * 0.1. The
     * centred page stays at 1.0, a page at -0.5 becomes 0.95, and pages one slot or more away stay
     * at 0.9.
     */
    public static class PageTransformerZodiac implements ViewPager.PageTransformer {

        public static final float MAX_SCALE = 1.0f;
        public static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            if (position < 0) {
                float scaleXFactor = MIN_SCALE + (position + 1) * (1 - MIN_SCALE);
                page.setScaleX(scaleXFactor);
                page.setScaleY(scaleXFactor);
            } else {
                float scaleYFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE);
                page.setScaleX(scaleYFactor);
                page.setScaleY(scaleYFactor);
            }
        }
    }
}

/*
 * Drives the main dashboard screen: it inflates the view binding, wires every card and premium tab
 * to one onClick switch, and opens the matching screen or dialog. A shared DashboardFragViewModel
 * supplies the gate used by most cards: when dataAvailable() is false they send the user to
 * AddProfile instead. The selected user arrives through a LiveData observer, which fills the
 * profile labels and the userDetails field that the prediction card later reads. Default
 * SharedPreferences hold the offer-banner JSON, the notification-card flag and the image-cache
 * flag, and onSharedPreferenceChanged watches them. When the device is offline, onViewCreated,
 * onResume and the premium tabs show InternetLostDialog.
 */
package com.sellara.valmevo.fragments.mainActivity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.Transists.TransistsActivity;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.blogActivity.BlogPage;
import com.sellara.valmevo.activity.compatibilityLangingForm.CompatibilityHomePage;
import com.sellara.valmevo.activity.moonCalculator.MoonCalculatorHomePage;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.offerBanner.DashBoardOfferWebView;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.activity.tarot.AllTarotCardsActivity;
import com.sellara.valmevo.activity.westernZodiac.WesternZodiac;
import com.sellara.valmevo.activity.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentDashboardBinding;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.vedicBirthChart.VedicBirthChartHomePage;
import com.sellara.valmevo.viewModels.mainActivity.DashboardFragViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that acts as its own click listener for all wired views, and as a preference
 * listener once onViewCreated registers it.
 */
public class DashboardFrag extends Fragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Host activity kept from onAttach; it is assigned only when the attaching context is an
     * Activity, and every intent, Glide call and preference lookup below uses it.
     */
    private Activity activity;

    /**
     * Obtained in onViewCreated from the activity scope, so it is the same instance that other
     * fragments of that activity get for this class.
     */
    private DashboardFragViewModel dashboardFragViewModel;

    /**
     * Request code constant for an in-app update flow.
     */
    private static final int MY_REQUEST_IN_APP_UPDATE_CODE = 111;
    /**
     * Card views looked up by id in inIt; onClickListener and loadAnimation both need inIt to have
     * run first.
     */
    private CardView natalChart, synastryCardView, composite, transists, solarReturn, profileList, addProfile, selectProfile, notification, prediction;
    private LinearLayout topLinearLayout;

    private ImageView like;
    private ImageView closeImgNotification;
    private FancyButton launchAppKundli;

    /**
     * Last non-null user delivered by the getSingleUser observer; the prediction case reads its
     * date and month strings.
     */
    private User userDetails;

    private FragmentDashboardBinding binding;

    private TextView profileName, profilePlace;

    /**
     * Set from the "isUrlActive" flag of the block_details JSON and forced back to false when the
     * "url" value is missing or empty; the shopGo click opens the offer page only while it is
     * true.
     */
    private boolean isUrlActive = false;

    /**
     * Offer page address taken from the "url" key of block_details; it is passed as the "url"
     * extra to DashBoardOfferWebView.
     */
    private String urlString = "";

    /**
     * Default preferences of the activity, assigned in onViewCreated before inIt reads the
     * notification flag.
     */
    private SharedPreferences sharedPreferences;

    /**
     * startDate and endDate are parallel to startMonth and endMonth, one entry per sign index 0 to
     * 11 as getSignName maps it: index 0 runs from month 3 day 21 to month 4 day 20, and index 9
     * wraps the year from month 12 day 22 to month 1 day 20.
     */
    private int[] startDate = {21, 21, 22, 22, 23, 22, 24, 24, 22, 23, 21, 20};
    private int[] endDate = {20, 21, 21, 22, 21, 23, 23, 21, 22, 20, 19, 20};
    private int[] startMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    private int[] endMonth = {4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3};

    //Default constructor for the fragment.
    public DashboardFrag() {
    }

    /**
     * This is the first callback method of the fragments.
     *
     * @param context instance of the context that will come from the caller.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other context type leaves activity null.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    /**
     * This the second callback method of the fragments.
     *
     * @param inflater           of the fragments to inflate layout.
     * @param container          of the fragments to add inflated layout in particular container.
     * @param savedInstanceState of the fragments to recover its data in case of killed/destroy.
     * @return root view of the layout xml.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is attached to no parent here (false); the fragment framework attaches the
        // returned root itself.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * This a call when view created like attached to the application screen.
     *
     * @param view               root view of the fragments.
     * @param savedInstanceState of the fragments to recover its data in case of killed/destroy.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is a FragmentActivity, so this is shared state for the whole
        // activity rather than for this fragment.
        dashboardFragViewModel = ViewModelProviders.of((FragmentActivity) activity).get(DashboardFragViewModel.class);

        // These five section views reach onClick from here regardless of connectivity, unlike the
        // cards wired in onClickListener.
        binding.blogSection.setOnClickListener(this);
        binding.moonSection.setOnClickListener(this);
        binding.vedicChart.setOnClickListener(this);
        binding.tarotSection.setOnClickListener(this);
        binding.starSignCal.setOnClickListener(this);

        // Offer banner setup: shopGo is shown only when "show_block" is true and "block_details"
        // parses as JSON with a non-empty "img"; every other path hides it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            if (sharedPreferences.getBoolean("show_block", false)) {
                binding.shopGo.setVisibility(View.VISIBLE);
                // An empty string is the default, so a missing key lands in the else branch that
                // hides the banner.
                String block_details = sharedPreferences.getString("block_details", "");
                if (!block_details.equalsIgnoreCase("")) {
                    try {
                        // Expected keys: "img" (image loaded by Glide), "isUrlActive" (boolean)
                        // and "url" (offer page); a parse failure goes to the outer JSONException
                        // catch and hides the banner.
                        JSONObject jsonObject = new JSONObject(block_details);
                        try {
                            // Both checks reject an empty "img" value, and a missing key throws
                            // JSONException, which the surrounding catch also turns into a hidden
                            // banner.
                            if (!jsonObject.getString("img").equalsIgnoreCase("")) {
                                if (!jsonObject.getString("img").isEmpty()) {
                                    try {
                                        // Glide loads the image asynchronously into shopArrow;
                                        // this catch only covers the getString call, not image
                                        // load failures.
                                        Glide.with(activity).load(jsonObject.getString("img")).into(binding.shopArrow);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        binding.shopGo.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.shopGo.setVisibility(View.GONE);
                                }
                            } else {
                                binding.shopGo.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.shopGo.setVisibility(View.GONE);
                        }
                        // getBoolean throws when "isUrlActive" is missing or not a boolean, which
                        // jumps to the outer catch and hides the banner even if the image was
                        // found.
                        isUrlActive = jsonObject.getBoolean("isUrlActive");
                        if (isUrlActive) {
                            try {
                                // For example {"img":"x","isUrlActive":true,"url":""} shows the
                                // banner but leaves isUrlActive false, so tapping shopGo does
                                // nothing.
                                if (!jsonObject.getString("url").isEmpty()) {
                                    urlString = jsonObject.getString("url");
                                } else {
                                    isUrlActive = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isUrlActive = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        binding.shopGo.setVisibility(View.GONE);
                    }
                } else {
                    binding.shopGo.setVisibility(View.GONE);
                }
            } else {
                binding.shopGo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.shopGo.setVisibility(View.GONE);
        }

        //Initializing of SharedPreferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Registering here routes later preference edits, including this fragment's own writes to
        // "notificationDisplayLayout", into onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // inIt has to run before onClickListener and the observer below, because both use the
        // views it looks up.
        inIt(view);
        // Offline, the card listeners, cache clearing and user observer are all skipped and only
        // the connection dialog is shown.
        if (Application.isConnectingToInternet(activity)) {
            // The flag defaults to true, so caches are cleared on every online start unless the
            // preference is explicitly false.
            if (sharedPreferences.getBoolean("clear_img_cache", true)) {
                // Glide requires clearMemory on the main thread, so it is posted to a main-thread
                // Handler with zero delay rather than run in the background.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(activity).clearMemory();
                    }
                }, 0);
                // clearDiskCache must run off the main thread, so it goes to the AsyncTask serial
                // executor instead.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(activity).clearDiskCache();
                    }
                });
            }
            // Only this online path wires the profile and feature cards, so offline they have no
            // click listener set by this fragment.
            onClickListener();
            // setSingleUser is only asked for when dataAvailable() is true, so with no data the
            // observer gets no new user from this call.
            if (dashboardFragViewModel.dataAvailable()) {
                dashboardFragViewModel.setSingleUser();
            }
            // The observer is tied to the activity lifecycle, not to the fragment view, so it
            // stays active as long as the activity does.
            dashboardFragViewModel.getSingleUser().observe((LifecycleOwner) activity, new Observer<User>() {
                @Override
                public void onChanged(User user) {
                    // A null user leaves the labels and userDetails unchanged; exceptions from the
                    // setters are printed and swallowed.
                    if (user != null) {
                        try {
                            userDetails = user;
                            profileName.setText(user.getName());
                            profilePlace.setText(user.getCity_name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // "HOME" is the class name handed to the dialog on every offline path in this
            // fragment.
            DisplayInternetConnection("HOME");
        }
    }

    /**
     * Shows InternetLostDialog in the child fragment manager under the tag "internetConnection",
     * passing className in the "CLASS_NAME" argument so the dialog can tell which screen opened
     * it.
     */
    public void DisplayInternetConnection(String className) {
        FragmentManager fm = getChildFragmentManager();
        Bundle arg = new Bundle();
        arg.putString("CLASS_NAME", className);
        InternetLostDialog upgradePremiumDialog = new InternetLostDialog();
        upgradePremiumDialog.setArguments(arg);
        upgradePremiumDialog.show(fm, "internetConnection");
    }

    /**
     * Starts entrance animations on the dashboard cards; it needs inIt to have set the card fields
     * first.
     */
    private void loadAnimation() {
        Animation myanim1 = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
        natalChart.startAnimation(myanim1);
        Animation myanim2 = AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom);
        // One Animation instance is shared by all five cards, so they run as a single synchronized
        // animation.
        prediction.startAnimation(myanim2);
        transists.startAnimation(myanim2);
        solarReturn.startAnimation(myanim2);
        synastryCardView.startAnimation(myanim2);
        composite.startAnimation(myanim2);
        Animation myanim3 = AnimationUtils.loadAnimation(activity, R.anim.right_to_left);
        topLinearLayout.startAnimation(myanim3);
    }

    /**
     * Looks up views that the binding does not expose by name, sets the notification card's
     * visibility from preferences, and wires the premium report buttons and tabs.
     */
    private void inIt(View view) {
        //Initializing the view from the layout file.
        addProfile = view.findViewById(R.id.addNewProfile);
        profileList = view.findViewById(R.id.profileList);
        selectProfile = view.findViewById(R.id.selectProfile);
        profileName = view.findViewById(R.id.profileName);
        profilePlace = view.findViewById(R.id.profilePlace);
        natalChart = view.findViewById(R.id.natalChart);
        synastryCardView = view.findViewById(R.id.synastryCardView);
        composite = view.findViewById(R.id.composite);
        transists = view.findViewById(R.id.transists);
        solarReturn = view.findViewById(R.id.solarReturn);
        topLinearLayout = view.findViewById(R.id.topLinearLayout);
        prediction = view.findViewById(R.id.prediction);
        like = view.findViewById(R.id.like);
        closeImgNotification = view.findViewById(R.id.closeImg);
        launchAppKundli = view.findViewById(R.id.launchApp);
        notification = view.findViewById(R.id.notification);

        // Once closeImg or launchApp has stored true under this key, the notification card stays
        // hidden on every later visit; the default false shows it.
        if (sharedPreferences.getBoolean("notificationDisplayLayout", false)) {
            notification.setVisibility(View.GONE);
        } else {
            notification.setVisibility(View.VISIBLE);
        }

        // premium purchasing click
        binding.premiumFrag.transistsReport.setOnClickListener(this);
        // Report buttons and tabs are wired even offline; their onClick cases check connectivity
        // themselves before opening the landing page.
        binding.premiumFrag.solarReturnReport.setOnClickListener(this);
        binding.premiumFrag.synastryReport.setOnClickListener(this);
        binding.premiumFrag.natalReport.setOnClickListener(this);
        binding.premiumFrag.vedicReport.setOnClickListener(this);
        binding.premiumFrag.compatibilityReport.setOnClickListener(this);

        // Each tab shares a case with one report button in onClick, so a tab and its button open
        // the same landing page id.
        binding.premiumFrag.natalTab.setOnClickListener(this);
        binding.premiumFrag.compatibilitytab.setOnClickListener(this);
        binding.premiumFrag.lifeTab.setOnClickListener(this);
        binding.premiumFrag.solarTab.setOnClickListener(this);
        binding.premiumFrag.loveTab.setOnClickListener(this);
        binding.premiumFrag.vedicTab.setOnClickListener(this);

    }

    /**
     * Wires the profile, feature and notification controls plus the offer banner; it is called
     * only from the online path of onViewCreated.
     */
    private void onClickListener() {
        addProfile.setOnClickListener(this);
        profileList.setOnClickListener(this);
        selectProfile.setOnClickListener(this);
        natalChart.setOnClickListener(this);
        synastryCardView.setOnClickListener(this);
        composite.setOnClickListener(this);
        transists.setOnClickListener(this);
        solarReturn.setOnClickListener(this);
        prediction.setOnClickListener(this);
        closeImgNotification.setOnClickListener(this);
        launchAppKundli.setOnClickListener(this);
        binding.shopGo.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Most cases run only when Application.isClick() returns true; the composite, closeImg,
        // launchApp, prediction, section and shopGo cases skip that check.
        switch (v.getId()) {
            case R.id.addNewProfile:
                if (Application.isClick())
                    AddNewProfile();
                break;
            case R.id.profileList:
                // Asks the shared BottomNavigationModel to move to state 1 instead of starting an
                // activity from here.
                if (Application.isClick()) {
                    BottomNavigationModel.getInstance().changeState(1);
                }
                break;
            case R.id.selectProfile:
                if (Application.isClick()) {
                    // Pattern used by most feature cards: with data the feature opens, and without
                    // it the user is sent to AddNewProfile.
                    if (dashboardFragViewModel.dataAvailable()) {
                        openProfileListDialog();
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.natalChart:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        OpenNatalChartActivity();
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.synastryCardView:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        // The "SYNASTRY" action is set on the intent so the started activity can
                        // tell which flow launched it.
                        Intent intent = new Intent(activity, SynastryMatchProfileActivity.class);
                        intent.setAction("SYNASTRY");
                        // Shared-element transition from the like image under the name "img"; the
                        // target layout needs a view with the same transition name for the
                        // animation to match.
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, like, "img").toBundle());
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.composite:
                // The composite card opens NumerologyActivity, not a composite chart screen.
                if (dashboardFragViewModel.dataAvailable()) {
                    Intent move = new Intent(activity, NumerologyActivity.class);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity);
                    startActivity(move, options.toBundle());
                } else {
                    AddNewProfile();
                }
                break;
            case R.id.transists:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        Intent intent = new Intent(activity, TransistsActivity.class);
                        ActivityOptions options1 = ActivityOptions.makeSceneTransitionAnimation(activity);
                        startActivity(intent, options1.toBundle());
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.solarReturn:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        Intent intent = new Intent(activity, SolarReturnActivity.class);
                        ActivityOptions options2 = ActivityOptions.makeSceneTransitionAnimation(activity);
                        startActivity(intent, options2.toBundle());
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.closeImg:
                // Storing true here keeps the notification card hidden on later visits, as inIt
                // reads this key.
                sharedPreferences.edit().putBoolean("notificationDisplayLayout", true).apply();
                notification.setVisibility(View.GONE);
                break;
            case R.id.launchApp:
                // Launches the installed app with that package if its launcher intent exists,
                // otherwise opens its store listing; in both cases the notification card is
                // dismissed afterwards.
                try {
                    String appPackageName = "com.sellara.kundli";
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, which selects the store branch.
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(appPackageName);
                    if (launchIntent != null) {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                        sharedPreferences.edit().putBoolean("notificationDisplayLayout", true).apply();
                        notification.setVisibility(View.GONE);
                    } else {
                        try {
                            // If no activity can handle the view intent, startActivity throws and
                            // the catch leaves the card visible because the flag is never written.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            startActivity(intent);
                            sharedPreferences.edit().putBoolean("notificationDisplayLayout", true).apply();
                            notification.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.prediction:
                // With data, the sign comes from the birth day and month held in userDetails;
                // without data the general WesternZodiac screen opens instead.
                if (dashboardFragViewModel.dataAvailable()) {
                    // getSign returns null for a day and month outside every range, for example
                    // month 13, and then nothing opens; the same lookup is run twice, once to test
                    // and once to use.
                    if (getSign(Integer.parseInt(userDetails.getDate()), Integer.parseInt(userDetails.getMonth())) != null) {
                        String sign = getSign(Integer.parseInt(userDetails.getDate()), Integer.parseInt(userDetails.getMonth()));
                        Intent intent = new Intent(activity, NewDailyZodiacPrediction.class);
                        intent.putExtra("signName", sign);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, prediction, "dailyHoroscopeTransition").toBundle());
                    }
                } else {
                    // This branch starts its activity without an isClick check or transition
                    // animation.
                    startActivity(new Intent(activity, WesternZodiac.class));
                }
                break;
            // The moon, blog and tarot sections always open, with no data or connectivity check.
            case R.id.moonSection:
                startActivity(new Intent(activity, MoonCalculatorHomePage.class));
                break;
            case R.id.blogSection:
                startActivity(new Intent(activity, BlogPage.class));
                break;
            case R.id.tarotSection:
                startActivity(new Intent(activity, AllTarotCardsActivity.class));
                break;
            case R.id.vedicChart:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        Intent intent = new Intent(activity, VedicBirthChartHomePage.class);
                        startActivity(intent);
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            case R.id.starSignCal:
                if (Application.isClick()) {
                    if (dashboardFragViewModel.dataAvailable()) {
                        Intent intent = new Intent(activity, CompatibilityHomePage.class);
                        startActivity(intent);
                    } else {
                        AddNewProfile();
                    }
                }
                break;
            // Each report and tab pair opens LandingPageOne with an "id" extra: 0 natal, 1
            // transits and life, 2 solar return, 3 synastry and love, 4 vedic, 5 compatibility.
            case R.id.transistsReport:
            case R.id.life_tab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        // Every pair uses the transition name "landTransits" but a different
                        // source image, so the landing page animates from whichever picture was
                        // tapped.
                        intent.putExtra("id", 1);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.natalImg, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
            case R.id.solarReturnReport:
            case R.id.solar_tab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        intent.putExtra("id", 2);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.solarImg, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
            case R.id.synastryReport:
            case R.id.love_tab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        intent.putExtra("id", 3);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.loveImg, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
            case R.id.natalReport:
            case R.id.natal_tab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        intent.putExtra("id", 0);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.img, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
            case R.id.vedicReport:
            case R.id.vedic_tab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        intent.putExtra("id", 4);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.vedicImg, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
            case R.id.compatibilityReport:
            case R.id.compatibilitytab:
                if (Application.isClick()) {
                    if (Application.isConnectingToInternet(activity)) {
                        Intent intent = new Intent(activity, LandingPageOne.class);
                        intent.putExtra("id", 5);
                        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.premiumFrag.imgfirst, "landTransits").toBundle());
                    } else {
                        DisplayInternetConnection("HOME");
                    }
                }
                break;
        }

        // shopGo has no case in the switch, so it is handled separately after it.
        if (v.getId() == R.id.shopGo) {
            try {
                // A tap does nothing while isUrlActive is false, for example when the offer JSON
                // had an empty "url".
                if (isUrlActive) {
                    Intent intent = new Intent(activity, DashBoardOfferWebView.class).putExtra("url", urlString);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start shows a short "try again" toast instead of crashing.
                Toast.makeText(activity, "try again", Toast.LENGTH_SHORT).show();
            }

        }

    }

    //Open the natal chart activity
    private void OpenNatalChartActivity() {
        // Scene transition with no shared element, so only the window transitions defined by the
        // theme run.
        Intent move = new Intent(activity, NatalChart.class);
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity);
        startActivity(move, activityOptions.toBundle());
    }

    /**
     * Opens the profile chooser in the child fragment manager, so the dialog belongs to this
     * fragment rather than the activity.
     */
    private void openProfileListDialog() {
        FragmentManager fm = getChildFragmentManager();
        ProfileListDialog profileListDialog = new ProfileListDialog();
        profileListDialog.show(fm, "Add Profile");
    }

    /**
     * Fallback used by every data-gated card when dataAvailable() is false.
     */
    private void AddNewProfile() {
        Intent move = new Intent(activity, AddProfile.class);
        // The "HOME" action is set so AddProfile can tell it was opened from the dashboard.
        move.setAction("HOME");
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity);
        startActivity(move, activityOptions.toBundle());
    }

    //Checking the shared preference's new changes.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the five chart-setting keys react; other keys, including the notification and cache
        // flags, are ignored.
        if (key.equalsIgnoreCase("house_type") ||
                key.equalsIgnoreCase("node_type") ||
                key.equalsIgnoreCase("part_of_fortune") ||
                key.equalsIgnoreCase("aspects") ||
                key.equalsIgnoreCase("aspects_orb")) {
            // The boolean result is discarded, so any effect comes from the view model call
            // itself.
            dashboardFragViewModel.dataAvailable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated on first display, so on that pass setSingleUser may be called
        // twice; on later resumes this alone refreshes the profile labels.
        if (Application.isConnectingToInternet(activity)) {
            if (dashboardFragViewModel.dataAvailable()) {
                dashboardFragViewModel.setSingleUser();
            }
        } else {
            DisplayInternetConnection("HOME");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //Get the zodiac sign of user from their birthday
    private String getSign(int day, int month) {
        // Scans all twelve ranges, and a later match overwrites an earlier one: for day 21 of
        // month 4, index 0 matches through its end date and then index 1 through its start date,
        // so "taurus" is returned.
        String name = null;
        for (int i = 0; i < startDate.length; i++) {
            // Start test: for day 25 of month 3, index 0 has startMonth 3 and startDate 21 <= 25,
            // so "aries".
            if (startMonth[i] == month && startDate[i] <= day) {
                name = getSignName(i);
            }
            // End test: for day 15 of month 1, index 9 has endMonth 1 and endDate 20 >= 15, so
            // "capricorn"; day 10 of month 3 matches index 11 the same way and gives "pisces".
            if (endMonth[i] == month && endDate[i] >= day) {
                name = getSignName(i);
            }
        }
        // Null means no range matched, which the prediction case treats as nothing to open.
        return name;
    }

    //Get the sign name,because every month has two signs.
    private String getSignName(int i) {
        String signName = null;
        // Maps a table index 0 to 11 to a lowercase sign name in calendar order starting at aries;
        // the name is sent as the "signName" extra.
        switch (i) {
            case 0:
                signName = "aries";
                break;
            case 1:
                signName = "taurus";
                break;
            case 2:
                signName = "gemini";
                break;
            case 3:
                signName = "cancer";
                break;
            case 4:
                signName = "leo";
                break;
            case 5:
                signName = "virgo";
                break;
            case 6:
                signName = "libra";
                break;
            case 7:
                signName = "scorpio";
                break;
            case 8:
                signName = "sagittarius";
                break;
            case 9:
                signName = "capricorn";
                break;
            case 10:
                signName = "aquarius";
                break;
            case 11:
                signName = "pisces";
                break;
            // Any index outside 0 to 11 throws; getSign only passes indexes below
            // startDate.length, which is 12.
            default:
                throw new IllegalStateException("Unexpected value: " + i);
        }
        return signName;
    }


}

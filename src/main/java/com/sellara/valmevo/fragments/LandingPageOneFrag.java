/*
 * Shows a sales landing page for one of several astrology reports, picked by an integer id that
 * newInstance stores and onCreate reads back. onViewCreated chooses titles, headline texts, a card
 * color and a purchase-count figure from that id and the saved language. It then asks
 * CommonViewModel for prices and registers observers, each of which calls loadData on every
 * emission. loadData rebuilds the shared arrayList of CommonLayoutType rows for CommonAdapter from
 * scratch and ends it with a price row built from the latest observed values. Tapping the buy
 * button or its arrow opens the matching purchase screen when Application.dataAvailable() is true,
 * and otherwise opens AddProfile tagged with forAddProfile.
 */
package com.sellara.valmevo.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryLanding.SynastryBuyNow;
import com.sellara.valmevo.Transists.TransistsLanding.TransitsBuyNow;
import com.sellara.valmevo.activity.VedicBuyNow;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.compatibilityLangingForm.CompatibilityBuyNow;
import com.sellara.valmevo.activity.natalLandingForm.NatalBuyNow;
import com.sellara.valmevo.activity.srLandingForm.SolarReturnBuyNow;
import com.sellara.valmevo.adapter.CommonAdapter;
import com.sellara.valmevo.databinding.FragmentLandingPageOneBinding;
import com.sellara.valmevo.model.CommonLayoutType;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.CommonViewModel;

import java.util.ArrayList;

/**
 * The fragment is its own click listener. onViewCreated registers it on both buyNow and
 * buyNowArrow, and onClick handles the two the same way.
 */
public class LandingPageOneFrag extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the report id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "id";

    private CommonViewModel model;
    private FragmentLandingPageOneBinding binding;
    private CommonAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * price, strikePrice and savePrice hold the latest LiveData values and stay null until their
     * observer first fires. langType is read once from preferences in onViewCreated and reused by
     * loadData.
     */
    private String price, strikePrice, savePrice, langType;
    /**
     * The one list instance handed to CommonAdapter. loadData clears and refills it in place, so
     * the adapter always points at the same list.
     */
    private ArrayList<CommonLayoutType> arrayList;
    /**
     * Set in onAttach only when the context is an Activity, and otherwise left null. The adapter,
     * the layout manager, every resource lookup in loadData and both intents go through it.
     */
    private Activity activity;
    /**
     * Selects the report in all three switches. In onClick, 1 maps to TransitsBuyNow, 2 to
     * SolarReturnBuyNow, 3 to SynastryBuyNow, 4 to VedicBuyNow and 5 to CompatibilityBuyNow. 0 and
     * every other value take the natal default branches and NatalBuyNow.
     */
    private int reportId = 0;
    /**
     * Each branch of the onViewCreated switch overwrites forAddProfile, peopleCount, toolBarTitle
     * and cardColor, so the initial value of forAddProfile is always replaced before any click.
     * cardColor is a '#'-prefixed hex string passed into the price row.
     */
    private String peopleCount, toolBarTitle, forAddProfile = "TRANSITSBUYNOW", cardColor;
    /**
     * Both start empty, are set in onViewCreated and are then reused by loadData for the price row
     * and by the header views.
     */
    private String priceDesc = "", landHeadline = "";


    /**
     * The id goes into the arguments Bundle rather than a field, because the framework keeps
     * fragment arguments when it recreates the fragment.
     */
    public static LandingPageOneFrag newInstance(int id) {
        LandingPageOneFrag fragment = new LandingPageOneFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, reportId stays 0, which selects the natal branches everywhere.
        if (getArguments() != null) {
            reportId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context is not an Activity, activity keeps its previous value, which is null on
        // a first attach.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), R.style.DarkTheme);
        // Cloning the inflater with a ContextThemeWrapper inflates this layout under
        // R.style.DarkTheme, layered over the host activity's context.
        LayoutInflater localInflater = inflater.cloneInContext(newContext);
        // attachToRoot is false because the fragment manager adds the returned root view to
        // container itself.
        binding = FragmentLandingPageOneBinding.inflate(localInflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to this fragment, so it is kept across configuration changes.
        // model.price(reportId) starts loading this report's prices, and the results arrive only
        // through the LiveData observed below.
        model = ViewModelProviders.of(this).get(CommonViewModel.class);
        model.price(reportId);

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // The language defaults to "en" when the key is unset. Any other value takes the generic
        // texts here, and loadData skips its English-only rows for it.
        langType = sharedPreferences.getString("language_type", "en");

        String heading = "";
        String desc = "";
        // Each branch sets toolBarTitle before the language check, because the non-English
        // priceDesc formats toolBarTitle into R.string.price_desc.
        switch (reportId) {
            case 1:
                toolBarTitle = getResources().getString(R.string.life_forecast_report);
                forAddProfile = "TRANSITSBUYNOW";
                peopleCount = "35499";
                cardColor = "#595959";
                if (langType.equalsIgnoreCase("en")) {
                    heading = getResources().getString(R.string.transits_landing_heading);
                    desc = getResources().getString(R.string.transits_landing_desc);
                    landHeadline = getResources().getString(R.string.transits_landing_headline);
                    priceDesc = getResources().getString(R.string.transist_landing_price_desc);
                } else {
                    heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    desc = getResources().getString(R.string.life_forecast_report_para);
                    landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
                }
                break;

            case 2:
                toolBarTitle = getResources().getString(R.string.solar_return_report);
                forAddProfile = "SOLARRETURNBUYNOW";
                peopleCount = "28892";
                cardColor = "#595959";
                if (langType.equalsIgnoreCase("en")) {
                    heading = getResources().getString(R.string.solar_return_landing_headline);
                    desc = getResources().getString(R.string.solar_return_landing_desc);
                    landHeadline = getResources().getString(R.string.solar_landing_headline);
                    priceDesc = getResources().getString(R.string.solar_landing_price_desc);
                } else {
                    desc = getResources().getString(R.string.solar_return_report_para);
                    heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
                }
                break;

            // Synastry is the one branch with a different card color. loadData applies the same
            // color to priceLayout and changes peopleDesc.
            case 3:
                toolBarTitle = getResources().getString(R.string.love_compatibility_report);
                forAddProfile = "SYNASTRYBUYNOW";
                peopleCount = "26339";
                cardColor = "#6a4c7d";
                if (langType.equalsIgnoreCase("en")) {
                    heading = getResources().getString(R.string.synastry_landing_heading);
                    desc = getResources().getString(R.string.synastry_llanding_desc);
                    landHeadline = getResources().getString(R.string.synastry_landing_headline);
                    priceDesc = getResources().getString(R.string.synastry_landing_price_desc);
                } else {
                    desc = getResources().getString(R.string.love_compatibility_report_para);
                    heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);;
                }

                break;
            // The Vedic branch ignores langType and sets the same texts in every language.
            case 4:
                toolBarTitle = getResources().getString(R.string.your_vedic_kundli_pdf);
                forAddProfile = "TRANSITSBUYNOW";
                peopleCount = "23873";
                cardColor = "#595959";
                heading = getResources().getString(R.string.vedic_astrology_potrait);
                desc = getResources().getString(R.string.vedic_kundli_desc);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
                break;

            case 5:
                toolBarTitle = getResources().getString(R.string.compatibilty_star_sign_report);
                heading = getResources().getString(R.string.natal_landing_title);
                forAddProfile = "COMPATIBILITYBUYNOW";
                peopleCount = "829";
                cardColor = "#595959";
                if (langType.equalsIgnoreCase("en")) {
                    heading = getResources().getString(R.string.natal_landing_headline);
                    desc = getResources().getString(R.string.natal_landing_desc);
                    landHeadline = getResources().getString(R.string.natal_landing_headline);
                    priceDesc = getResources().getString(R.string.natal_landing_price_desc);
                }else {
                    heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    desc = getResources().getString(R.string.natal_landing_para1);
                    landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
                }
                break;

            default:
                toolBarTitle = getResources().getString(R.string.natal_chart_report);
                heading = getResources().getString(R.string.natal_landing_title);
                forAddProfile = "NATALBUYNOW";
                peopleCount = "32894";
                cardColor = "#595959";
                if (langType.equalsIgnoreCase("en")) {
                    heading = getResources().getString(R.string.natal_landing_headline);
                    desc = getResources().getString(R.string.natal_landing_desc);
                    landHeadline = getResources().getString(R.string.natal_landing_headline);
                    priceDesc = getResources().getString(R.string.natal_landing_price_desc);
                }else {
                    heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    desc = getResources().getString(R.string.natal_landing_para1);
                    landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                    priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
                }
                break;
        }

        // Plain concatenation: for report 2 this shows "28892 People bought this report". For
        // report 3, loadData replaces this text on every price emission.
        binding.peopleDesc.setText(peopleCount + " People bought this report");
        binding.heading.setText(heading);
        binding.desc.setText(desc);
        binding.priceDesc.setText(priceDesc);
        binding.headline.setText(landHeadline);

        // Each of the three price observers calls loadData, so the whole list is rebuilt once per
        // emission. Until all three have arrived, the price entry carries null for the values not
        // yet received. LiveData hands its latest value to a newly added observer, so starting
        // model.price before these registrations loses nothing. The owner is this fragment's view,
        // so these callbacks follow the view's lifecycle rather than the activity's.
        model.getPrice().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The raw value is shown at once, and price keeps it for the price row that
                // loadData appends last.
                binding.mainPrice.setText(s);
                price = s;
                loadData();
            }
        });

        model.getStrikePrice().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.strikePrice.setText(s);
                strikePrice = s;
                loadData();
            }
        });

        model.getSavePrice().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The prefix is added before the value is stored, so both the discount view and
                // the price row receive, for example, "You save " + s. A null s would print as
                // "You save null" by Java string concatenation.
                savePrice = "You save " + s;
                binding.discount.setText(savePrice);
                loadData();
            }
        });

        model.getCoverImage().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                // getCoverImage delivers a drawable resource id as an Integer. A null value fails
                // when unboxed for setImageResource, lands in the catch and shows ic_error
                // instead. The inner try keeps a second failure from escaping the observer.
                try {
                    binding.pdfCard.setImageResource(s);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        binding.pdfCard.setImageResource(R.drawable.ic_error);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Starts the endless fade on the arrow. Its timing is set up in setButtonArrowAnimation.
        setButtonArrowAnimation();
        // OR-ing in STRIKE_THRU_TEXT_FLAG crosses out the old price while keeping the paint flags
        // already set.
        binding.strikePrice.setPaintFlags(binding.strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // No observer callback runs inside onViewCreated, because LiveData dispatches only once
        // the view lifecycle reaches STARTED. So arrayList and adapter, created after the
        // observers are registered, already exist when the first loadData runs.
        arrayList = new ArrayList<>();
        adapter = new CommonAdapter(arrayList, activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        // setHasFixedSize tells RecyclerView that content changes never alter its own size, so a
        // full list reload does not force a re-measure of the view itself.
        binding.reyclerView.setHasFixedSize(true);
        binding.reyclerView.setLayoutManager(layoutManager);
        binding.reyclerView.setAdapter(adapter);

        binding.buyNow.setOnClickListener(this);
        binding.buyNowArrow.setOnClickListener(this);
    }


    /**
     * Rebuilds the whole list on each of the three price emissions. Rows differ by their leading
     * integer and argument shape: 1 is a single title string, 0 is title, paragraph and background
     * hex, 5 is an image address with a background hex, 2 wraps a nested list, and 4 carries the
     * price data. The background hex values here have no '#', unlike cardColor.
     */
    private void loadData() {
        // Clearing first is what keeps repeated calls from piling up copies of every row. Without
        // it, three emissions would show the content three times.
        arrayList.clear();

        // Every report starts with this section title, whatever the language.
        arrayList.add(new CommonLayoutType(1, "What you get"));

        // This nested list is never filled, so each type-2 row receives an empty list.
        ArrayList<CommonLayoutType> commonArrayLists = new ArrayList<>();

        switch (reportId) {
            //Life Forcasts Report Transits
            case 1:
                // For non-English users, only the section titles, image rows, the type-2 row and
                // the price row remain in this branch.
                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t1), activity.getResources().getString(R.string.transits_landing_p1), "ebf0ff"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t2), activity.getResources().getString(R.string.transits_landing_p2), "fee8e6"));
                }

                arrayList.add(new CommonLayoutType(1, "What Do You Get in Your Transit Report "));

                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t3), activity.getResources().getString(R.string.transits_landing_p3), "fbf7df"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t4), activity.getResources().getString(R.string.transits_landing_p4), "e8f5ed"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t5), activity.getResources().getString(R.string.transits_landing_p5), "f3e8fe"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.transits_landing_t6), activity.getResources().getString(R.string.transits_landing_p6), "feefe4"));
                    // This row has an empty title and only carries a paragraph.
                    arrayList.add(new CommonLayoutType(0, "", activity.getResources().getString(R.string.transits_landing_p7), "e2f8f9"));
                }
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/transit_02.jpg", "f3e8fe"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/transit_03.jpg", "ebf0ff"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/transit_04.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(2, commonArrayLists));

                break;


            case 2:

                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t1), activity.getResources().getString(R.string.solar_landing_p1), "ebf0ff"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t2), activity.getResources().getString(R.string.solar_landing_p2), "fee8e6"));
                }
                arrayList.add(new CommonLayoutType(1, "What Do You Get in Your Solar Return Report"));

                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t3), activity.getResources().getString(R.string.solar_landing_p3), "fbf7df"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t4), activity.getResources().getString(R.string.solar_landing_p4), "e8f5ed"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t5), activity.getResources().getString(R.string.solar_landing_p5), "f3e8fe"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t6), activity.getResources().getString(R.string.sola_landing_p6), "feefe4"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.solar_landing_t7), activity.getResources().getString(R.string.solar_landing_p7), "e2f8f9"));
                }
                // Unlike the English-only rows above, these two paragraph rows are shown in every
                // language.
                arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.a_comprehensive_report), activity.getResources().getString(R.string.solar_return_report_para2), "f3e8fe"));
                arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.easy_to_read), activity.getResources().getString(R.string.solar_return_report_para3), "ebf0ff"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/solar_01.jpg", "ebf0ff"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/solar_02.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/solar_03.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(2, commonArrayLists));


                break;


            case 3:
                // Each loadData run for report 3 overrides the header text set in onViewCreated,
                // for example "26339 Relationships Analyzed", and tints priceLayout with the same
                // color as cardColor.
                binding.peopleDesc.setText(peopleCount + " Relationships Analyzed");
                binding.priceLayout.setBackgroundColor(Color.parseColor("#6a4c7d"));
                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t1), activity.getResources().getString(R.string.synastry_landing_p1), "ebf0ff"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t2), activity.getResources().getString(R.string.synastry_landing_p2), "fee8e6"));
                }
                arrayList.add(new CommonLayoutType(1, "What Do You Get in Your Synastry Report "));

                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t3), activity.getResources().getString(R.string.synastry_landing_p3), "fbf7df"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t4), activity.getResources().getString(R.string.synastry_landing_p4), "e8f5ed"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t5), activity.getResources().getString(R.string.synastry_landing_p5), "f3e8fe"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t6), activity.getResources().getString(R.string.synastry_landing_p6), "feefe4"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.synastry_landing_t7), activity.getResources().getString(R.string.synastry_landing_p7), "e2f8f9"));
                }

                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/love_01.jpg", "f3e8fe"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/love_02.jpg", "ebf0ff"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/love_03.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/love_04.jpg", "f5b0a0"));


                arrayList.add(new CommonLayoutType(2, commonArrayLists));
                break;

            //Vedic Kundli
            case 4:
                // The Vedic branch uses fixed English strings instead of resources, with no
                // language check, and has no image rows.
                arrayList.add(new CommonLayoutType(1, "It is packed with 100s of baffling astrological facts about you and your life"));
                arrayList.add(new CommonLayoutType(0, "Let Your Horoscope Do The Talking", "Your horoscope can reveal every little detail about your character, your life and everything else affecting you in your lifetime through the planetary arrangement in the skies at the time of your birth. Find out what your horoscope is shaping your life experiences through the personal horoscope in vedic style by StarPath.", "ebf0ff"));
                arrayList.add(new CommonLayoutType(0, "See what secrets are your birth charts telling about you", "Vedic Astrology does not have one aspect. It has many aspects that can be explored with different charts like Ascendant, Navmansha, moon and more. These charts tell you about different nuances of your subconscious mind and your personality that come together and decide the course and quality of your life.Find out what breathtaking stories are your Vedic charts telling about you and see how you are actually meant to do in this lifetime!", "fee8e6"));
                arrayList.add(new CommonLayoutType(0, "Explore yourself through all the houses and signs in your birth chart", "You would be surprised how the nine planets behave differently in different houses and different signs. And, how drastically that affects your life!, You can't know until you see it and experience it yourself. So, get your free horoscope with detailed analysis and understand the effect of all nine planets on your career, health, finance, relationships and more.", "fbf7df"));
                arrayList.add(new CommonLayoutType(0, "See what the planets have to say about you", "If you want to live a full, meaningful and productive life, you need to know the planet placements in your horoscope. You will have to understand whether a particular planet is yogkaraka, benefic, malefic or neutral in your kundali.The good thing is you can get to know all this analysis in an instant as per house and sign when you rely on the StarPath.", "e8f5ed"));
                arrayList.add(new CommonLayoutType(0, "Do you know who you are with all your numbers put together?", "Did you know that the numbers have their own vibrations which produce various effects and influences on us? This personalized report gives you a complete numerological analysis based on your birthdate and name.", "feefe4"));
                arrayList.add(new CommonLayoutType(0, "Do you have Pitra Dosha?", "Pitra Dosha is a karmic debt of the ancestors and reflected in your horoscope in the form of planetary combinations. Get to know whether your kundli is free from Pitra Dosha and what are their remedies.", "f3e8fe"));
                arrayList.add(new CommonLayoutType(0, "Be clear about your Sadesati timelines", "Sadesati is the seven and a half year period in which Saturn moves through 3 signs. Firstly the Moon sign second being the one before the moon sign and then, the one after the moon sign. This time has the life changing effect on the individual and requires a lot of preparation.The good this is that this report gives you the complete date and time for all the three sadesati periods coming in your life and their remedies before hand.", "e2f8f9"));
                arrayList.add(new CommonLayoutType(0, "Strengthen Yourself Spiritually With Gems and Rudrakhsha", " You need to know that Gems therapy and mantra recitation are two most powerful remedies of averting the malefic effects of planets.Discover the power of different gems, many energetic mantras that can transform the different areas of your life.Figure out which is the best Gem and Mantra for you with StarPath.", "ebf0ff"));
                arrayList.add(new CommonLayoutType(2, commonArrayLists));
                break;

            case 5:
                // Report 5 adds only paragraph rows and no further title, images or type-2 row.
                // English gives six rows; other languages give only the two unconditional ones, so
                // the whole list is the opening title, two rows and the price row.
                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, "What Makes You Uniquely You?", "Find out what makes you unique, from your strengths and weaknesses to your deepest desires.", "ebf0ff"));
                    arrayList.add(new CommonLayoutType(0, "Do You Know Your Love Language?", "Love isn't just about heart flutters and poetic moments. Learn about What's your love style? How do you approach romance and what makes your heart beat faster? Explore the depths of romantic inclinations, relationship dynamics, and even the sizzle (or fizzle) of sexual compatibility linked to your sign. Learn why you might be drawn magnetically to certain signs and the romance lessons your zodiac might be trying to teach you.", "fee8e6"));
                }
                arrayList.add(new CommonLayoutType(0, "Why Do Certain Friendships Click and Some Don’t?", "Learn about the bonds that make your friendships flourish or falter. Learn how to nurture those connections that mean the most. Dive into understanding why that Cancer friend is your go-to person for deep talks, but your Gemini mate is the life of every party. Also, discover the secrets behind those unspoken friendship bonds.", "fbf7df"));
                arrayList.add(new CommonLayoutType(0, "How Compatible Are You with Others?", "Numbers don't lie, especially when the stars are involved. Evaluate your zodiac’s distinct personality traits, delve into love compatibility, pinpoint compatibility highlights and challenges, and discern emotional and sexual compatibility with other zodiac signs, all represented by a transparent compatibility score.", "e8f5ed"));
                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, "What's Your Light and Shadow?", "Every sign has its luminous glow and shadowy corners. Dive into an insightful analysis of the strengths that make your sign shine and the challenges that provide growth. Embrace the full spectrum of your zodiac personality and harness both your radiant positives and intriguing negatives.", "f3e8fe"));
                    arrayList.add(new CommonLayoutType(0, "What Surprises Does the Year Hold for You?", "What’s your Zodiac Year looking like? Whether you're bracing for a whirlwind romance, career highlights, or simply a year of introspection, let us give you a zodiac heads-up for the year ahead.", "fee8e6"));
                }
                break;
            //Natal Chart Report
            default:
                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.natal_landing_t1), activity.getResources().getString(R.string.natal_landing_p1), "ebf0ff"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.natal_landing_t2), activity.getResources().getString(R.string.natal_landing_p2), "fee8e6"));
                }
                // For non-English users, the natal list keeps this title, the two resource rows
                // after it, the four images, the type-2 row and the price row.
                arrayList.add(new CommonLayoutType(1, "What Do You Get in Your Personalized Natal Report"));
                arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.know_what_it_is), activity.getResources().getString(R.string.natal_reporty_para_2), "fbf7df"));
                arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.detailed_report), activity.getResources().getString(R.string.natal_report_para3), "e8f5ed"));

                if (langType.equalsIgnoreCase("en")) {
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.natal_landing_t3), activity.getResources().getString(R.string.natal_landing_p3), "f3e8fe"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.natal_landing_t4), activity.getResources().getString(R.string.natal_landing_p4), "fee8e6"));
                    arrayList.add(new CommonLayoutType(0, activity.getResources().getString(R.string.natal_landing_t5), activity.getResources().getString(R.string.natal_landing_p5), "feefe4"));
                }

                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/natal_01.jpg", "f3e8fe"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/natal_02.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/natal_03.jpg", "fee8e6"));
                arrayList.add(new CommonLayoutType(5, "https://assets-host.example/app-assets/reports/natal_04.jpg", "f3e8fe"));
                arrayList.add(new CommonLayoutType(2, commonArrayLists));

                break;
        }
        // The price row is appended last in every branch with the latest observed values. Values
        // not yet received are null, and the next emission rebuilds the row.
        arrayList.add(new CommonLayoutType(4, price, strikePrice, peopleCount, toolBarTitle, priceDesc, landHeadline, savePrice, cardColor));

        // The whole list was replaced, so there are no per-item change positions to report, and a
        // full data-set change is signalled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fades the arrow from transparent to opaque over 700 ms after a 20 ms offset. The reverse
     * mode then fades it back, giving an endless 1.4 s blink cycle.
     */
    private void setButtonArrowAnimation() {
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(700);
        animation1.setStartOffset(20);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);

        binding.buyNowArrow.startAnimation(animation1);
    }

    @Override
    public void onClick(View v) {
        // Both views lead to the same action, and clicks from any other view id are ignored.
        if (v.getId() == R.id.buyNow || v.getId() == R.id.buyNowArrow) {
            // When Application.dataAvailable() is false, the user is sent to AddProfile instead of
            // the purchase screen.
            if (Application.dataAvailable()) {
                // The nested ternary picks the purchase screen by report id. For example, reportId
                // 5 opens CompatibilityBuyNow, while 0 and any unlisted id fall through to
                // NatalBuyNow.
                Intent intent = reportId == 0 ? new Intent(activity, NatalBuyNow.class) : reportId == 2 ? new Intent(activity, SolarReturnBuyNow.class) : reportId == 1 ? new Intent(activity, TransitsBuyNow.class) :
                        reportId == 5 ? new Intent(activity, CompatibilityBuyNow.class) : reportId == 3 ? new Intent(activity, SynastryBuyNow.class) : reportId == 4 ? new Intent(activity, VedicBuyNow.class) : new Intent(activity, NatalBuyNow.class);
                startActivity(intent);
            } else
                AddNewProfile();
        }
    }

    /**
     * The intent action carries the forAddProfile tag chosen in onViewCreated. Report 3 sends
     * "SYNASTRYBUYNOW", while reports 1 and 4 both send "TRANSITSBUYNOW".
     */
    private void AddNewProfile() {
        Intent intent = new Intent(activity, AddProfile.class);
        intent.setAction(forAddProfile);
        // makeSceneTransitionAnimation needs the host activity, so this call relies on activity
        // having been set in onAttach.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }
}

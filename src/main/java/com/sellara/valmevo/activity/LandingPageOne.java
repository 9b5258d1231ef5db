/*
 * Shows a sales landing screen for one of several astrology reports, picked by the integer "id"
 * extra, and sends the user on to that report's purchase or profile-creation screen. onCreate
 * picks the header texts, counts and card colour for the report and language. It then asks
 * CommonViewModel for pricing and observes the price, saving, strike-through price and cover
 * image. Each pricing update calls loadData, which rebuilds the shared row list that CommonAdapter
 * shows in the RecyclerView, ending with a pricing row built from the latest values. Clicks on the
 * buy controls go to the report's buy screen when Application.dataAvailable() is true, and
 * otherwise to AddProfile with an action string naming that flow.
 */
package com.sellara.valmevo.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryLanding.SynastryBuyNow;
import com.sellara.valmevo.Transists.TransistsLanding.TransitsBuyNow;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.compatibilityLangingForm.CompatibilityBuyNow;
import com.sellara.valmevo.activity.natalLandingForm.NatalBuyNow;
import com.sellara.valmevo.activity.srLandingForm.SolarReturnBuyNow;
import com.sellara.valmevo.adapter.CommonAdapter;
import com.sellara.valmevo.databinding.ActivityLandingPageOneBinding;
import com.sellara.valmevo.model.CommonLayoutType;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.CommonViewModel;

import java.util.ArrayList;

/**
 * One activity serves all report types; reportId is the single switch that every later branch
 * reads, so it must be set before any of them run.
 */
public class LandingPageOne extends AppCompatActivity implements View.OnClickListener {

    /*Variables*/
    private int reportId = 0;
    /**
     * The app-wide default preferences, read only once for the language code.
     */
    private SharedPreferences sharedPreferences;
    /**
     * forAddProfile starts as "TRANSITSBUYNOW" and each branch in onCreate overwrites it; it later
     * becomes the Intent action for AddProfile. cardColor is a "#RRGGBB" string handed to the
     * pricing row.
     */
    private String price, toolBarTitle, forAddProfile = "TRANSITSBUYNOW", langType, cardColor;
    private ActivityLandingPageOneBinding binding;
    /**
     * Each of these is null until its LiveData first delivers a value, so a pricing row built
     * before that carries null for the missing ones.
     */
    private String strikePrice, peopleCount, savePrice;
    /**
     * The same list instance is handed to CommonAdapter. loadData must clear and refill it in
     * place, because assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<CommonLayoutType> arrayList;
    /**
     * Set in onCreate and read again by loadData for the pricing row, which is why they are fields
     * and not locals.
     */
    private String landHeadline = "", priceDesc = "";

    /*Adapter*/
    private CommonAdapter adapter;

    /*Model*/
    private CommonViewModel model;
    /**
     * Kept as a field but only read in onCreate; it is null when the launching Intent had no
     * extras.
     */
    private Bundle extras;


    /**
     * Runs once per activity instance. Header texts are fixed here, while the price-dependent list
     * is filled later by the observers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the binding inflates the layout, so the inflated views
        // resolve their attributes against DarkTheme.
        setTheme(R.style.DarkTheme);
        binding = ActivityLandingPageOneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*Shared Preferences*/
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        /*Report Type*/
        extras = getIntent().getExtras();
        // With no extras, reportId stays 0, which falls through to the Natal branch here and maps
        // to NatalBuyNow in onClick.
        if (extras != null) {
            // getInt returns 0 when the "id" key is absent, so a missing key behaves like the
            // Natal report too.
            reportId = extras.getInt("id");
        }

        /*Model*/
        model = ViewModelProviders.of(this).get(CommonViewModel.class);
        // The price request goes out before the observers attach. LiveData gives an observer the
        // latest value once the activity becomes active, so a value set early is not lost.
        model.price(reportId);

        /*Language*/
        langType = sharedPreferences.getString("language_type", "en");


        // These two only feed the header views set after the branch, unlike landHeadline and
        // priceDesc, which loadData reuses.
        String report_desc = "", heading = "";

        // Each report branch follows the same pattern. For English it uses the report's own
        // landing strings; for other languages it falls back to a shared generic heading and the
        // report's paragraph, and formats price_desc with the toolbar title.
        if (reportId == 1) {  /*Transits*/
            toolBarTitle = getResources().getString(R.string.life_forecast_report);
            forAddProfile = "TRANSITSBUYNOW";
            peopleCount = "35499";
            cardColor = "#595959";
            if (langType.equalsIgnoreCase("en")) {
                heading = getResources().getString(R.string.transits_landing_heading);
                report_desc = getResources().getString(R.string.transits_landing_desc);
                landHeadline = getResources().getString(R.string.transits_landing_headline);
                priceDesc = getResources().getString(R.string.transist_landing_price_desc);
            } else {
                heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                report_desc = getResources().getString(R.string.life_forecast_report_para);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                // price_desc is a format string, and the report title fills its placeholder.
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
            }


        } else if (reportId == 2) {  /*SR*/
            toolBarTitle = getResources().getString(R.string.solar_return_report);
            forAddProfile = "SOLARRETURNBUYNOW";
            peopleCount = "28892";
            cardColor = "#595959";
            if (langType.equalsIgnoreCase("en")) {
                heading = getResources().getString(R.string.solar_return_landing_headline);
                report_desc = getResources().getString(R.string.solar_return_landing_desc);
                landHeadline = getResources().getString(R.string.solar_landing_headline);
                priceDesc = getResources().getString(R.string.solar_landing_price_desc);
            } else {
                heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                report_desc = getResources().getString(R.string.solar_return_report_para);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
            }

        } else if (reportId == 3) {  /*Synastry*/
            toolBarTitle = getResources().getString(R.string.love_compatibility_report);
            forAddProfile = "SYNASTRYBUYNOW";
            peopleCount = "1739";
            cardColor = "#6a4c7d";
            if (langType.equalsIgnoreCase("en")) {
                heading = getResources().getString(R.string.synastry_landing_heading);
                report_desc = getResources().getString(R.string.synastry_llanding_desc);
                landHeadline = getResources().getString(R.string.synastry_landing_headline);
                priceDesc = getResources().getString(R.string.synastry_landing_price_desc);
            } else {
                heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                report_desc = getResources().getString(R.string.love_compatibility_report_para);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
            }
        } else if (reportId == 4) {  /*VEDIC KUNDALI*/
            toolBarTitle = getResources().getString(R.string.your_vedic_kundli_pdf);
            forAddProfile = "TRANSITSBUYNOW";
            peopleCount = "23873";
            cardColor = "#595959";
            heading = getResources().getString(R.string.vedic_astrology_potrait);
            report_desc = getResources().getString(R.string.vedic_kundli_desc);
            landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
            priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
        } else if (reportId == 5) {  /*Compatibility*/
            toolBarTitle = getResources().getString(R.string.compatibilty_star_sign_report);
            forAddProfile = "COMPATIBILITYBUYNOW";
            peopleCount = "1458";
            cardColor = "#595959";
            if (langType.equalsIgnoreCase("en")) {
                heading = getResources().getString(R.string.compatibility_landing_headline);
                report_desc = getResources().getString(R.string.compatibility_landing_desc);
                landHeadline = getResources().getString(R.string.compatibility_new_landing_headline);
                priceDesc = getResources().getString(R.string.compatibility_landing_price_desc);
            } else {
                heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                report_desc = getResources().getString(R.string.natal_landing_para1);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
            }
        } else {  /*Natal*/
            toolBarTitle = getResources().getString(R.string.natal_chart_report);
            forAddProfile = "NATALBUYNOW";
            peopleCount = "32994";
            cardColor = "#595959";
            if (langType.equalsIgnoreCase("en")) {
                heading = getResources().getString(R.string.natal_landing_headline);
                report_desc = getResources().getString(R.string.natal_landing_desc);
                landHeadline = getResources().getString(R.string.natal_landing_headline);
                priceDesc = getResources().getString(R.string.natal_landing_price_desc);
            } else {
                heading = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                report_desc = getResources().getString(R.string.natal_landing_para1);
                landHeadline = getResources().getString(R.string.access_your_horoscope_whenever_you_want);
                priceDesc = getResources().getString(R.string.price_desc, toolBarTitle);
            }
        }


        // The count is a fixed string per report. The Synastry branch of loadData later replaces
        // this text with a "Relationships Analyzed" wording.
        binding.peopleDesc.setText(peopleCount + " People bought this report");
        binding.heading.setText(heading);
        binding.toolbarTitle.setText(toolBarTitle);
        binding.desc.setText(report_desc);
        binding.priceDesc.setText(priceDesc);
        binding.headline.setText(landHeadline);

        // LiveData does not dispatch while the activity is only created, so this callback first
        // runs after onCreate returns. By then arrayList and adapter, created further down, exist.
        // Each of the three price observers rebuilds the whole list.
        model.getPrice().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.mainPrice.setText(s);
                binding.priceToolbar.setText(s);
                // Stored so that loadData can place it in the pricing row. The text views are set
                // directly as well because they sit outside the list.
                price = s;
                loadData();
            }
        });

        model.getSavePrice().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Prefixes the raw saving text; for a delivered value "40%" the view reads "You
                // save 40%".
                savePrice = "You save " + s;
                binding.discount.setText(savePrice);
                // Called from each observer, so the last of the three to arrive produces the
                // complete pricing row.
                loadData();
            }
        });

        model.getStrikePrice().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.strikePrice.setText(s);
                strikePrice = s;
                loadData();
            }
        });

        // The cover is a drawable resource id, not a URL.
        model.getCoverImage().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                // Unboxing a null Integer throws here, as does an invalid id. Both fall to the
                // error drawable, and the inner try keeps a failure of that fallback from crashing
                // the screen.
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


        // Started once; the animation repeats forever on its own.
        setButtonArrowAnimation();

        // verticalOffset is 0 when the app bar is fully expanded and -totalScrollRange when fully
        // collapsed. abs(offset) - range is therefore the distance, in pixels, still left before
        // full collapse.
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The distance can never exceed the scroll range, so the title hides only when the
                // scroll range is above 1600 px and the bar is far from collapsed.
                if (Math.abs(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()) > 1600) {
                    displayToolbarTitle(View.GONE);
                } else {
                    displayToolbarTitle(View.VISIBLE);
                }

                // Example: with a range of 600 and an offset of -500, the distance is 100, so the
                // toolbar price shows. At an offset of -300 the distance is 300, so it hides.
                if (Math.abs(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()) > 160) {
                    binding.priceToolbar.setVisibility(View.GONE);
                } else {
                    binding.priceToolbar.setVisibility(View.VISIBLE);
                }
            }
        });


        // OR-ing the flag keeps the view's existing paint flags, such as antialiasing, and only
        // adds the line through the text.
        binding.strikePrice.setPaintFlags(binding.strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        /*List Creation*/
        arrayList = new ArrayList<>();

        /*Adapter Setup*/
        adapter = new CommonAdapter(arrayList, this);
        // A vertical, non-reversed list, so rows appear in the order loadData adds them.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Tells RecyclerView that content changes will not resize the RecyclerView itself, so it
        // can skip a relayout on updates.
        binding.reyclerView.setHasFixedSize(true);
        binding.reyclerView.setLayoutManager(manager);
        binding.reyclerView.setAdapter(adapter);


        // setDefaultNightMode is app-wide, and AppCompat may recreate running activities to apply
        // it.
        binding.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    // The unchecked state applies MODE_NIGHT_YES as well.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
            }
        });

        /*Click Listeners*/
        binding.buyNow.setOnClickListener(this);
        // The blinking arrow and the button share one handler, so either one starts the same
        // purchase flow.
        binding.buyNowArrow.setOnClickListener(this);
        // The toolbar image acts as a back control and simply closes this screen.
        binding.imgLayoutTool.setOnClickListener(this);
    }

    /**
     * Rebuilds every row from scratch on each call, so repeated calls from the observers never
     * duplicate rows. The first constructor argument picks the row kind. Here 0 carries a title,
     * body and a six-digit hex colour without '#'; 1 carries one line of text; 5 carries an image
     * address and colour; 2 carries a list; and 4 carries the pricing fields.
     */
    private void loadData() {
        // Clearing first is what makes the three observer calls safe; without it each price update
        // would append another full set of rows.
        arrayList.clear();

        // This list is never filled in this method, so each type-2 row receives an empty list.
        ArrayList<CommonLayoutType> sampleList = new ArrayList<>();

        // For non-English languages, Transits keeps only the heading line, the image rows, the
        // list row and the pricing row.
        if (reportId == 1) {  /*Transits*/

            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t1), getResources().getString(R.string.transits_landing_p1), "ebf0ff"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t2), getResources().getString(R.string.transits_landing_p2), "fee8e6"));
            }

            // The heading row text is hard-coded English and is added whatever the language.
            arrayList.add(new CommonLayoutType(1, "Here's what you can see in your transit report "));

            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t3), getResources().getString(R.string.transits_landing_p3), "fbf7df"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t4), getResources().getString(R.string.transits_landing_p4), "e8f5ed"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t5), getResources().getString(R.string.transits_landing_p5), "f3e8fe"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.transits_landing_t6), getResources().getString(R.string.transits_landing_p6), "feefe4"));
            }

            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/transit_02.jpg", "f3e8fe"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/transit_03.jpg", "ebf0ff"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/transit_04.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(2, sampleList));

        } else if (reportId == 2) {  /*SR*/

            // The Solar Return English cards come in two groups around the heading; the two rows
            // after them are added for every language.
            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, getString(R.string.solar_landing_t1), getString(R.string.solar_landing_p1), "ebf0ff"));
                arrayList.add(new CommonLayoutType(0, getString(R.string.solar_landing_t2), getString(R.string.solar_landing_p2), "fee8e6"));
            }

            arrayList.add(new CommonLayoutType(1, "The solar return report will give you details that take all your questions and exchange it with answers. Along with that, it will blow your mind and put a smile on your face."));

            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.solar_landing_t3), getResources().getString(R.string.solar_landing_p3), "fbf7df"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.solar_landing_t4), getResources().getString(R.string.solar_landing_p4), "e8f5ed"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.solar_landing_t5), getResources().getString(R.string.solar_landing_p5), "f3e8fe"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.solar_landing_t6), getResources().getString(R.string.sola_landing_p6), "feefe4"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.solar_landing_t7), getResources().getString(R.string.solar_landing_p7), "e2f8f9"));
            }

            arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.a_comprehensive_report), getResources().getString(R.string.solar_return_report_para2), "f3e8fe"));
            arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.easy_to_read), getResources().getString(R.string.solar_return_report_para3), "ebf0ff"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/solar_01.jpg", "ebf0ff"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/solar_02.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/solar_03.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(2, sampleList));
        } else if (reportId == 3) {  /*Synastry*/

            // Set again on every loadData call; repeating it is harmless because the values do not
            // change.
            binding.peopleDesc.setText(peopleCount + " Relationships Analyzed");
            // Gives the Synastry pricing strip the same purple as its cardColor field.
            binding.priceLayout.setBackgroundColor(Color.parseColor("#6a4c7d"));

            if (langType.equalsIgnoreCase("en")) {

                // In English, Synastry puts its heading first, before the cards, unlike the other
                // reports. Other languages get only the image rows, the list row and the pricing
                // row.
                arrayList.add(new CommonLayoutType(1, "What's Inside?\nJust Pure Insights"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t1), getResources().getString(R.string.synastry_landing_p1), "ebf0ff"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t2), getResources().getString(R.string.synastry_landing_p2), "fee8e6"));
            }

            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t3), getResources().getString(R.string.synastry_landing_p3), "fbf7df"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t4), getResources().getString(R.string.synastry_landing_p4), "e8f5ed"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t5), getResources().getString(R.string.synastry_landing_p5), "f3e8fe"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t6), getResources().getString(R.string.synastry_landing_p6), "feefe4"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.synastry_landing_t7), getResources().getString(R.string.synastry_landing_p7), "e2f8f9"));
                arrayList.add(new CommonLayoutType(0, "Know How You Light Up Their Life", getResources().getString(R.string.synastry_landing_p8), "fdeaa7"));
            }

            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/love_01.jpg", "f3e8fe"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/love_02.jpg", "ebf0ff"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/love_03.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/love_04.jpg", "f5b0a0"));

            arrayList.add(new CommonLayoutType(2, sampleList));

        } else if (reportId == 5) {  /*Compatibility*/

            // Compatibility interleaves language checks. The friendship and compatibility-score
            // cards are added for every language, while the rest are English only.
            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, "What Makes You Uniquely You?", "Find out what makes you unique, from your strengths and weaknesses to your deepest desires.", "ebf0ff"));

                arrayList.add(new CommonLayoutType(0, "Do You Know Your Love Language?", "Love isn't just about heart flutters and poetic moments. Learn about What's your love style? How do you approach romance and what makes your heart beat faster? Explore the depths of romantic inclinations, relationship dynamics, and even the sizzle (or fizzle) of sexual compatibility linked to your sign. Learn why you might be drawn magnetically to certain signs and the romance lessons your zodiac might be trying to teach you.", "fee8e6"));
            }

            arrayList.add(new CommonLayoutType(0, "Why Do Certain Friendships Click and Some Don’t?", "Learn about the bonds that make your friendships flourish or falter. Learn how to nurture those connections that mean the most. Dive into understanding why that Cancer friend is your go-to person for deep talks, but your Gemini mate is the life of every party. Also, discover the secrets behind those unspoken friendship bonds.", "fbf7df"));

            arrayList.add(new CommonLayoutType(0, "How Compatible Are You with Others?", "Numbers don't lie, especially when the stars are involved. Evaluate your zodiac’s distinct personality traits, delve into love compatibility, pinpoint compatibility highlights and challenges, and discern emotional and sexual compatibility with other zodiac signs, all represented by a transparent compatibility score.", "e8f5ed"));

            // This branch adds no image rows and no type-2 row, so after the cards comes only the
            // pricing row.
            if (langType.equalsIgnoreCase("en")) {

                arrayList.add(new CommonLayoutType(0, "What's Your Light and Shadow?", "Every sign has its luminous glow and shadowy corners. Dive into an insightful analysis of the strengths that make your sign shine and the challenges that provide growth. Embrace the full spectrum of your zodiac personality and harness both your radiant positives and intriguing negatives.", "f3e8fe"));

                arrayList.add(new CommonLayoutType(0, "What Surprises Does the Year Hold for You?", "What’s your Zodiac Year looking like? Whether you're bracing for a whirlwind romance, career highlights, or simply a year of introspection, let us give you a zodiac heads-up for the year ahead.", "fee8e6"));
            }


        } else if (reportId == 4) {  /*VEDIC KUNDALI*/

            // Row kind 1 holds this single heading line.
            arrayList.add(new CommonLayoutType(1, "It is packed with 100s of baffling astrological facts about you and your life"));

            /*List 1*/
            arrayList.add(new CommonLayoutType(0, "Let Your Horoscope Do The Talking", "Your horoscope can reveal every little detail about your character, your life and everything else affecting you in your lifetime through the planetary arrangement in the skies at the time of your birth. Find out what your horoscope is shaping your life experiences through the personal horoscope in vedic style by StarChart.", "ebf0ff"));

            /*List 2*/
            arrayList.add(new CommonLayoutType(0, "See what secrets are your birth charts telling about you", "Vedic Astrology does not have one aspect. It has many aspects that can be explored with different charts like Ascendant, Navmansha, moon and more. These charts tell you about different nuances of your subconscious mind and your personality that come together and decide the course and quality of your life.Find out what breathtaking stories are your Vedic charts telling about you and see how you are actually meant to do in this lifetime!", "fee8e6"));

            /*List 3*/
            arrayList.add(new CommonLayoutType(0, "Explore yourself through all the houses and signs in your birth chart", "You would be surprised how the nine planets behave differently in different houses and different signs. And, how drastically that affects your life!, You can't know until you see it and experience it yourself. So, get your free horoscope with detailed analysis and understand the effect of all nine planets on your career, health, finance, relationships and more.", "fbf7df"));

            /*List 4*/
            arrayList.add(new CommonLayoutType(0, "See what the planets have to say about you", "If you want to live a full, meaningful and productive life, you need to know the planet placements in your horoscope. You will have to understand whether a particular planet is yogkaraka, benefic, malefic or neutral in your kundali.The good thing is you can get to know all this analysis in an instant as per house and sign when you rely on the StarChart.", "e8f5ed"));

            /*List 5*/
            arrayList.add(new CommonLayoutType(0, "Do you know who you are with all your numbers put together?", "Did you know that the numbers have their own vibrations which produce various effects and influences on us? This personalized report gives you a complete numerological analysis based on your birthdate and name.", "feefe4"));

            /*List 6*/
            arrayList.add(new CommonLayoutType(0, "Do you have Pitra Dosha?", "Pitra Dosha is a karmic debt of the ancestors and reflected in your horoscope in the form of planetary combinations. Get to know whether your kundli is free from Pitra Dosha and what are their remedies.", "f3e8fe"));

            /*List 7*/
            arrayList.add(new CommonLayoutType(0, "Be clear about your Sadesati timelines", "Sadesati is the seven and a half year period in which Saturn moves through 3 signs. Firstly the Moon sign second being the one before the moon sign and then, the one after the moon sign. This time has the life changing effect on the individual and requires a lot of preparation.The good this is that this report gives you the complete date and time for all the three sadesati periods coming in your life and their remedies before hand.", "e2f8f9"));

            /*List 8*/
            arrayList.add(new CommonLayoutType(0, "Strengthen Yourself Spiritually With Gems and Rudrakhsha", " You need to know that Gems therapy and mantra recitation are two most powerful remedies of averting the malefic effects of planets.Discover the power of different gems, many energetic mantras that can transform the different areas of your life.Figure out which is the best Gem and Mantra for you with StarChart.", "ebf0ff"));

            // The Vedic list ends with the (empty) type-2 row and then the shared pricing row.
            arrayList.add(new CommonLayoutType(2, sampleList));

        } else {   /*NATAL*/

            /*List 1*/
            if (langType.equalsIgnoreCase("en")) {
                // The two English intro cards come before the heading. In other languages the
                // heading becomes the first row.
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.natal_landing_t1), getResources().getString(R.string.natal_landing_p1), "ebf0ff"));
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.natal_landing_t2), getResources().getString(R.string.natal_landing_p2), "fee8e6"));
            }

            arrayList.add(new CommonLayoutType(1, "Wondering What Magical Details Will Your Personalized Natal Chart Report Tell You?"));

            /*List 2*/
            arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.know_what_it_is), getResources().getString(R.string.natal_reporty_para_2), "fbf7df"));

            /*List 3*/
            arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.detailed_report), getResources().getString(R.string.natal_report_para3), "e8f5ed"));

            /*List 4*/
            if (langType.equalsIgnoreCase("en")) {
                // The last three Natal cards are English only.
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.natal_landing_t3), getResources().getString(R.string.natal_landing_p3), "f3e8fe"));

                /*List 5*/
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.natal_landing_t4), getResources().getString(R.string.natal_landing_p4), "fee8e6"));

                /*List 6*/
                arrayList.add(new CommonLayoutType(0, getResources().getString(R.string.natal_landing_t5), getResources().getString(R.string.natal_landing_p5), "feefe4"));
            }

            /*List 2x2*/
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/natal_01.jpg", "f3e8fe"));
            // The Natal images alternate their two background colours, in pairs of matching
            // colours.
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/natal_02.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/natal_03.jpg", "fee8e6"));
            arrayList.add(new CommonLayoutType(5, "https://cdn.example/app-assets/reports/natal_04.jpg", "f3e8fe"));

            // The type-2 row always precedes the pricing row in the branches that add it.
            arrayList.add(new CommonLayoutType(2, sampleList));

        }


        /*Price List*/
        arrayList.add(new CommonLayoutType(4, price, strikePrice, peopleCount, toolBarTitle, priceDesc, landHeadline, savePrice, cardColor));

        // A full refresh is used because the whole list was replaced; per-item notifications would
        // need the old and new positions.
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the buy arrow blink rather than move.
     */
    private void setButtonArrowAnimation() {
        // Fades from fully transparent to fully opaque.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        // The fade in lasts 700 ms, and REVERSE plays the fade out for another 700 ms, so one
        // blink takes about 1.4 s.
        anim.setDuration(700); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        // INFINITE repeats keep the blink running for as long as the view shows it.
        anim.setRepeatCount(Animation.INFINITE);
        binding.buyNowArrow.startAnimation(anim);
    }

    /**
     * Takes a View visibility constant (VISIBLE or GONE) and applies it to the toolbar title only;
     * the price label is toggled separately in the offset listener.
     */
    private void displayToolbarTitle(int visible) {
        binding.toolbarTitle.setVisibility(visible);
    }

    /**
     * Dispatches by view id because this activity is the listener for all three controls.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buyNow || v.getId() == R.id.buyNowArrow) {
            // When Application.dataAvailable() returns false, the user is sent to profile creation
            // instead of a buy screen.
            if (Application.dataAvailable()) {
                // Maps the id to its buy screen: 0 Natal, 1 Transits, 2 Solar Return, 3 Synastry,
                // 4 Vedic, 5 Compatibility. Any other value falls back to Natal, as the landing
                // content does.
                Intent intent = reportId == 0 ? new Intent(this, NatalBuyNow.class)
                        : reportId == 2 ? new Intent(this, SolarReturnBuyNow.class) :
                        reportId == 1 ? new Intent(this, TransitsBuyNow.class) :
                                reportId == 3 ? new Intent(this, SynastryBuyNow.class) :
                                        reportId == 5 ? new Intent(this, CompatibilityBuyNow.class) :
                                                reportId == 4 ? new Intent(this, VedicBuyNow.class) :
                                                        new Intent(this, NatalBuyNow.class);
                // This screen stays on the back stack, so returning from the buy screen lands here
                // again.
                startActivity(intent);
            } else {
                AddNewProfile();
            }
        } else if (v.getId() == R.id.imgLayoutTool) {
            // Closing the activity returns to whatever launched it.
            finish();
        }
    }

    /**
     * Passes the report's flow name as the Intent action, so AddProfile gets it through
     * getAction(). With reportId 4 the action is the same as for Transits.
     */
    private void AddNewProfile() {
        Intent nonFake = new Intent(this, AddProfile.class);
        nonFake.setAction(forAddProfile);
        // The options bundle asks for a scene transition from this activity to AddProfile, with no
        // shared elements named.
        startActivity(nonFake, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }
}

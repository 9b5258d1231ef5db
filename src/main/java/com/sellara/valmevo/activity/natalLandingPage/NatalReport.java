/*
 * Sells the natal chart report: it shows the price and a struck-through higher price read from the
 * default shared preferences, a paged preview of four sample report images, and three buttons.
 * Both buy buttons go to NatalBuyNow when dataAvailable() is true, and otherwise to AddProfile.
 * The sample button opens SamplePdfActivity for the natal sample. onCreate must bind the views in
 * inIt before it sets any text or listeners.
 */
package com.sellara.valmevo.activity.natalLandingPage;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.SamplePdfActivity;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.natalLandingForm.NatalBuyNow;
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class NatalReport extends CommonActivity implements View.OnClickListener {


    private TextView title, buyNatalPdf, price, strikePrice, natalViewSample;
    private ActionBar actionBar;
    private FancyButton buyNow;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private SharedPreferences sharedPreferences;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so that resources resolve in the chosen app
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natal_report);
        FirebaseAnalytics.getInstance(this);
        // Must be assigned before the price lines below read from it.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Runs before any view is used, because price, strikePrice and the buttons stay null until
        // they are looked up here.
        inIt();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.natal_chart_report));
        }
        // Joins the currency symbol and the amount with a space; with no stored values this shows
        // "$ 15".
        price.setText(sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("natal_price", "15"));
        final String value = sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("natal_strike_price", "25");
        // Builds grey, struck-out HTML, so that with default values the text is "$ 25" in grey
        // with a line through it.
        String html = "<strike>" + "<font color='#757575'>" + value + "</font>" + "</strike>";
        strikePrice.setText(Html.fromHtml(html));
        // Sets the strike-through paint flag, which draws the line across the whole text
        // independently of the HTML tag.
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setOnclickListener();
        ViewPagerLoader();
    }

    private void setOnclickListener() {
        buyNatalPdf.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        natalViewSample.setOnClickListener(this);
    }

    private void inIt() {
        viewPager = findViewById(R.id.viewPager);
        title = findViewById(R.id.TitleName);
        buyNatalPdf = findViewById(R.id.buyNatalPdf);
        price = findViewById(R.id.price);
        strikePrice = findViewById(R.id.strikePrice);
        buyNow = findViewById(R.id.buyNow);
        natalViewSample = findViewById(R.id.natalViewSample);
    }

    private void ViewPagerLoader() {
        fragments = new ArrayList<>();
        fragments.add(LandingPdfFrag.newInstance("https://assets.example/app-assets/reports/natal_01.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://assets.example/app-assets/reports/natal_02.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://assets.example/app-assets/reports/natal_03.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://assets.example/app-assets/reports/natal_04.jpg"));
        // With clipping turned off and 100 px of side padding, the neighbouring pages show at the
        // edges beside the centred page; the padding and margin values are pixels, not dp.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(100, 60, 100, 60);
        viewPager.setPageMargin(20);
        ReportViewPagerAdapter viewPagerAdapter = new ReportViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(viewPagerAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNatalPdf:
            // Both buy buttons share one path.
            case R.id.buyNow:
                // dataAvailable() is inherited rather than defined here, and it alone picks
                // between the purchase screen and profile creation.
                if (dataAvailable()) {
                    // Shares the title view under the transition name "natalTitle", so the
                    // animation only pairs up if NatalBuyNow gives a view the same name.
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            title, "natalTitle");
                    Intent intent = new Intent(this, NatalBuyNow.class);
                    startActivity(intent, compat.toBundle());
                } else {
                    AddNewProfile();
                }
                break;
            case R.id.natalViewSample:
                startActivity(new Intent(this, SamplePdfActivity.class).putExtra("sample", "natal"));
                break;
        }
    }

    private void AddNewProfile() {
        Intent intent = new Intent(this, AddProfile.class);
        // The action string is the only data passed to AddProfile, so it is how that screen can
        // tell this flow apart from others.
        intent.setAction("NATALBUYNOW");
        // No shared elements are passed, so only the window transitions play.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(intent, options.toBundle());
    }
}

/*
 * Shows the love compatibility landing screen: a swipeable pager of four sample page images, a
 * price read from default shared preferences beside a struck-through higher price, and buttons to
 * buy or to view a sample. onCreate must bind the views in inIt() before the prices are set and
 * the listeners attached, because those steps use the fields it fills. Either buy button opens
 * SynastryBuyNow with a shared-element transition on the title when dataAvailable() returns true,
 * and otherwise opens AddProfile. The sample link opens SamplePdfActivity with the extra "sample"
 * set to "love".
 */
package com.sellara.valmevo.Synastry.SynastryLanding;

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
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SynastryReport extends CommonActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private  TextView buySynastryPdf,title,price,strikePrice,loveViewSample;
    private FancyButton buynow;
    private ArrayList<Fragment> fragments;
    private int pagePosition =0;
    private SharedPreferences sharedPreferences;
    private ActionBar actionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the framework the context returned by LocaleHelper.onAttach, so later resource
        // lookups, such as the action bar title string, resolve through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synastry_report);

        //Initializing firebase analytics here
        FirebaseAnalytics.getInstance(this);

        // These preferences supply every price shown here, and each read has its own default.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        inIt();

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.love_compatibility_report));
        }

        // Joins the currency symbol and the amount with a space, falling back to "$" and "15", so
        // an empty store shows "$ 15".
        price.setText(sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("love_price","15"));
        // Builds grey struck-through markup for the higher price, which defaults to "$ 25";
        // Html.fromHtml turns the tags into styled spans.
        String text = "<strike><font color='#757575'>"+sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("love_strike_price","25")+"</font></strike>";
        strikePrice.setText(Html.fromHtml(text));
        // ORs in the strike-through flag so any paint flags already set on the view stay set.
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        setOnclickListener();
        // Runs last because the pager setup needs the viewPager field bound by inIt().
        ViewPagerLoader();

    }


    private void setOnclickListener() {
        buySynastryPdf.setOnClickListener(this);
        buynow.setOnClickListener(this);
        loveViewSample.setOnClickListener(this);
    }

    /**
     * Binds every view field from the content layout; any field used before this runs is still
     * null.
     */
    private void inIt() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        buySynastryPdf = (TextView) findViewById(R.id.buySynastryPdf);
        title = (TextView) findViewById(R.id.TitleName);
        price= (TextView) findViewById(R.id.price);
        strikePrice= (TextView) findViewById(R.id.strikePrice);
        buynow = (FancyButton) findViewById(R.id.buyNow);
        loveViewSample= (TextView) findViewById(R.id.loveViewSample);
    }



    //viewpager
    private void ViewPagerLoader() {

        fragments = new ArrayList<>();

        // Each page is a LandingPdfFrag built from one image address, and list order is page
        // order.
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_01.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_02.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_03.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_04.jpg"));

        // Turning off padding clipping lets the 100 px side padding show the neighbouring pages at
        // the edges, with 20 px between pages; these values are raw pixels.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(100,60, 100, 60);
        viewPager.setPageMargin(20);
        //setting adapter
        viewPager.setAdapter(new ReportViewPagerAdapter(getSupportFragmentManager(),fragments, this));


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps pagePosition at the index of the last selected page; it stays 0 until the
                // user first changes page.
                pagePosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both buy controls fall through to one branch, so they behave the same.
            case R.id.buyNow:
            case R.id.buySynastryPdf:
                if (dataAvailable()) {
                    // The title view is the shared element under the name "synastryTitle"; the
                    // transition pairs it only with a view of the same transition name in the
                    // started screen.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, title, "synastryTitle");
                    this.startActivity(new Intent(SynastryReport.this, SynastryBuyNow.class), options.toBundle());
                }else {
                    AddNewProfile();
                }
                break;
            case R.id.loveViewSample:
                // The extra "sample" with value "love" is the only data this launch passes.
                startActivity(new Intent(SynastryReport.this, SamplePdfActivity.class).putExtra("sample","love"));
                break;
        }
    }

    /**
     * Sets the action "SYNASTRYBUYNOW" on the intent and uses a window transition with no shared
     * element.
     */
    private void AddNewProfile() {
        Intent intent = new Intent(SynastryReport.this, AddProfile.class);
        intent.setAction("SYNASTRYBUYNOW");
        startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

    }


}

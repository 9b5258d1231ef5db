/*
 * Landing screen for the solar return report. onCreate binds the views, shows the price and a
 * struck-through former price from the shared preferences, wires the three clickable views to this
 * activity, and fills a ViewPager with three sample-page fragments. Both buy views share one click
 * path: when dataAvailable() is true, the buy form opens with a shared-element transition on the
 * title view; otherwise the add-profile screen opens. The sample view opens the sample PDF screen
 * with the "sample" extra set to "solar".
 */
package com.sellara.valmevo.activity.srLandingPage;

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
import com.sellara.valmevo.activity.srLandingForm.SolarReturnBuyNow;
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SolarReturnReport extends CommonActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TextView buySolarReturnPdf, price, strikePrice , TitleName , solarViewSample;
    private SharedPreferences sharedPreferences;
    private ActionBar actionBar;
    private FancyButton buyNow;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleHelper before the activity uses it, so its
        // resources resolve in the locale that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solar_return_report);
        FirebaseAnalytics.getInstance(this);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // inIt must run before the price lines and setOnclickListener, because they dereference
        // the view fields it assigns.
        inIt();
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String toolbarTitle = getResources().getString(R.string.solar_return_report);
            actionBar.setTitle(toolbarTitle);
        }
        // Each key falls back to its default when unset, so with neither key stored the text reads
        // "$ 15".
        price.setText(sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("solar_price","15"));
        String strikePriceData = sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("solar_strike_price","25");
        // The strike and grey font tags are HTML, turned into spans by Html.fromHtml. With the
        // defaults the text is "$ 25".
        String strikePriceText = "<strike><font color='#757575'>" + strikePriceData + "</font></strike>";
        strikePrice.setText(Html.fromHtml(strikePriceText));
        // The paint flag is OR-ed in, keeping the existing flags, and strikes the whole text as
        // well as the HTML span.
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setOnclickListener();
        ViewPagerLoader();
    }

    private void setOnclickListener() {
        buySolarReturnPdf.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        solarViewSample.setOnClickListener(this);
    }


    private void inIt() {
        viewPager = findViewById(R.id.viewPager);
        TitleName =  findViewById(R.id.TitleName);
        buySolarReturnPdf =  findViewById(R.id.buySolarReturnPdf);
        price =  findViewById(R.id.price);
        strikePrice =  findViewById(R.id.strikePrice);
        buyNow =  findViewById(R.id.buyNow);
        solarViewSample =  findViewById(R.id.solarViewSample);
    }

    private void ViewPagerLoader() {
        fragments = new ArrayList<>();
        String solarReportSample1 = "https://astro-app.example/app-assets/reports/solar_01.jpg";
        String solarReportSample2 = "https://astro-app.example/app-assets/reports/solar_02.jpg";
        String solarReportSample3 = "https://astro-app.example/app-assets/reports/solar_03.jpg";
        fragments.add(LandingPdfFrag.newInstance(solarReportSample1));
        fragments.add(LandingPdfFrag.newInstance(solarReportSample2));
        fragments.add(LandingPdfFrag.newInstance(solarReportSample3));
        viewPager.setClipToPadding(false);
        // A 100 px left and right padding with clipToPadding off lets the neighbouring pages show
        // at the edges, and the 20 px page margin keeps them apart.
        viewPager.setPadding(100, 60, 100, 60);
        viewPager.setPageMargin(20);
        ReportViewPagerAdapter adapter = new ReportViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buySolarReturnPdf:
            // Both buy views fall through to the same branch.
            case R.id.buyNow:
                if(dataAvailable()){
                    ActivityOptionsCompat activityOptionsCompat;
                    // The title view is passed as the shared element under the name
                    // "solarReturnTitle". The opened screen must give a view the same transition
                    // name for it to animate across.
                    activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, TitleName, "solarReturnTitle");
                    startActivity(new Intent(this, SolarReturnBuyNow.class), activityOptionsCompat.toBundle());
                }
                else {
                    AddNewProfile();
                }
                break;
            case R.id.solarViewSample:
                startActivity(new Intent(this, SamplePdfActivity.class).putExtra("sample","solar"));
                break;
        }
    }

    private void AddNewProfile() {
        Intent intent = new Intent(this,AddProfile.class);
        // The action string is the only data passed to the add-profile screen; no extras are set.
        intent.setAction("SOLARRETURNBUYNOW");
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(intent, options.toBundle());
    }
}

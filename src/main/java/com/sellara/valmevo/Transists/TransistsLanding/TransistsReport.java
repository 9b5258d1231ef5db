/*
 * Shows the landing page for a transit report. It reads the sale price and the struck-through
 * price from shared preferences, and it fills a view pager with three sample page images. Both buy
 * buttons open TransitsBuyNow with a shared-element title animation when dataAvailable() returns
 * true, and otherwise open AddProfile. A third button opens SamplePdfActivity for the transit
 * sample. inIt() must run before the price, listener and pager steps, because they all use the
 * views it finds.
 */
package com.sellara.valmevo.Transists.TransistsLanding;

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
import androidx.core.util.Pair;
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

public class TransistsReport extends CommonActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ActionBar actionBar;
    private TextView buyTransistsPdf, TitleName,price, strikePrice,transitViewSample;
    private SharedPreferences sharedPreferences;
    private FancyButton buyNow;




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before onCreate inflates anything, makes every string and
        // layout resolve in the locale that LocaleHelper picks.
        super.attachBaseContext( LocaleHelper.onAttach(newBase) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transists_report);
        // The returned analytics instance is not stored; the call only obtains it for this
        // activity.
        FirebaseAnalytics.getInstance(this);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Looks up every view field; the price text, click listeners and pager setup below would
        // hit null views if this ran later.
        inIt();


        actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle( getResources().getString(R.string.life_forecast_report));
        }

        // set price
        String priceString = sharedPreferences.getString( "price_currency_symbol","$" )+ " " + sharedPreferences.getString( "transit_price","15" );
        // For example, with no stored values this shows "$ 15".
        price.setText( priceString );

        String strikePriceString = sharedPreferences.getString( "price_currency_symbol","$" )+ " " + sharedPreferences.getString( "transit_strike_price","25" );
        String strikePriceValue = "<strike><font color='#757575'>"+strikePriceString+"</font></strike>";
        // Html.fromHtml turns the markup into styled text, so the old price appears grey and
        // struck through.
        strikePrice.setText( Html.fromHtml( strikePriceValue ) );
        // The paint flag adds a strike-through line on top of the HTML styling.
        strikePrice.setPaintFlags( strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setOnclickListener();

        ViewPagerLoader();
    }

    private void setOnclickListener() {
        buyTransistsPdf.setOnClickListener( this );
        buyNow.setOnClickListener( this );
        transitViewSample.setOnClickListener( this );
    }


    private void inIt() {

        // pdf view pager
        viewPager = findViewById( R.id.viewPager );
        buyTransistsPdf = findViewById( R.id.buyTransistsPdf );
        TitleName = findViewById( R.id.TitleName );
        price = findViewById( R.id.price );
        strikePrice = findViewById( R.id.strikePrice );
        buyNow = findViewById( R.id.buyNow );
        transitViewSample = findViewById( R.id.transitViewSample );
    }

    private void ViewPagerLoader() {

        // Each page is a LandingPdfFrag created from one image URL, shown in list order.
        fragments = new ArrayList<>();

        fragments.add( LandingPdfFrag.newInstance( "https://astro-app.example/app-assets/reports/transit_02.jpg" ) );
        fragments.add( LandingPdfFrag.newInstance( "https://astro-app.example/app-assets/reports/transit_03.jpg" ) );
        fragments.add( LandingPdfFrag.newInstance( "https://astro-app.example/app-assets/reports/transit_04.jpg" ) );

        // With clipToPadding off and 100 px of side padding, part of the neighbouring pages shows
        // beside the current one. The 20 px page margin keeps them apart; these values are raw
        // pixels, not dp.
        viewPager.setClipToPadding( false );
        viewPager.setPadding( 100, 60, 100, 60 );
        viewPager.setPageMargin( 20 );

        ReportViewPagerAdapter viewPagerAdapter = new ReportViewPagerAdapter( getSupportFragmentManager(),fragments, TransistsReport.this );
        viewPager.setAdapter( viewPagerAdapter );
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ) {
            // Both buy buttons fall through to the same branch.
            case R.id.buyNow:
            case R.id.buyTransistsPdf:
                if (dataAvailable()){
                    Pair[] pair = new Pair[1];
                    // The title view travels as a shared element under the name "transitsTitle";
                    // the started screen needs a view with that transition name for the animation
                    // to match.
                    pair[0] = new Pair<View, String>( TitleName, "transitsTitle");
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair);
                    startActivity( new Intent( TransistsReport.this, TransitsBuyNow.class ), activityOptions.toBundle() );
                }else {
                    AddNewProfile();
                }
                break;
            case R.id.transitViewSample:
                startActivity( new Intent( TransistsReport.this, SamplePdfActivity.class ).putExtra( "sample", "transit" ) );
                break;
        }
    }


    private void AddNewProfile() {
        Intent intent = new Intent( TransistsReport.this, AddProfile.class );
        // The action string is the only marker set on this intent; it carries no extras.
        intent.setAction( "TRANSITSBUYNOW" );
        startActivity( intent,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle() );
    }
}

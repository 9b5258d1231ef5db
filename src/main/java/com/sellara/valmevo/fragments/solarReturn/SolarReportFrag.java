/*
 * Shows a preview of the solar return report: a swipeable carousel of three remote sample pages, a
 * current price and a struck-through price read from the default shared preferences, and a buy
 * button. onAttach keeps the host activity. onViewCreated binds the views, fills in the prices,
 * registers this fragment as the button's click listener and then builds the pager. A click on the
 * button opens SolarReturnBuyNow with a shared-element transition on the title view.
 */
package com.sellara.valmevo.fragments.solarReturn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.srLandingForm.SolarReturnBuyNow;
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SolarReportFrag extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TextView title, price;
    private FancyButton buyNow;
    private TextView strikePrice;
    /**
     * Set in onAttach only when the context is an Activity; otherwise it stays null.
     */
    private Activity activity;
    private SharedPreferences sharedPreferences;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            this.activity =(Activity) context;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_solar_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        viewPager = view.findViewById(R.id.viewPager);
        title = view.findViewById(R.id.titleName);
        buyNow = view.findViewById(R.id.buyNow);
        price = view.findViewById(R.id.price);
        strikePrice = view.findViewById(R.id.strikePrice);

        // Each preference has a default, so with no stored values the price reads "$ 15" and the
        // struck price "$ 25".
        price.setText(sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("solar_price", "15"));
        String strikePriceText = sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("solar_strike_price", "25");
        String strikePriceText2 = "<strike><font color='#757575'>" + strikePriceText + "</font></strike>";
        // The strike-through is applied twice: once by the HTML strike tag and once by the paint
        // flag below, which is OR-ed into the existing flags so the others stay set.
        strikePrice.setText(Html.fromHtml(strikePriceText2));
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        buyNow.setOnClickListener(this);

        // This must run after the views are bound, because it uses viewPager.
        ViewPagerLoader();

    }


    /**
     * Builds one LandingPdfFrag per sample image URL. The adapter gets the child fragment manager,
     * so these pages belong to this fragment rather than to the activity.
     */
    private void ViewPagerLoader() {

        fragments = new ArrayList<>();
        fragments.add(LandingPdfFrag.newInstance("https://app-host.example/app-assets/reports/solar_01.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://app-host.example/app-assets/reports/solar_02.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://app-host.example/app-assets/reports/solar_03.jpg"));

        // Turning off clipToPadding with 100 px of side padding lets the edges of the neighbouring
        // pages show beside the current one, with 20 px between pages.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(100, 60, 100, 60);
        viewPager.setPageMargin(20);

        ReportViewPagerAdapter reportViewPagerAdapter = new ReportViewPagerAdapter(getChildFragmentManager(), fragments, getActivity());
        viewPager.setAdapter(reportViewPagerAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNow:
                // The name "natalTitle" must match the shared element name in the started
                // activity, or the title will not animate across.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), title, "natalTitle");
                startActivity(new Intent(getActivity(), SolarReturnBuyNow.class), compat.toBundle());
                break;
        }
    }
}

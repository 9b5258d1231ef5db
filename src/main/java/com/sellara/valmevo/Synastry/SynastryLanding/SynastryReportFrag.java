/*
 * Shows the same love report landing content as a fragment: it binds its views in onViewCreated,
 * shows the preference-based price and struck-through price, and loads the four-page sample pager.
 * Its one listener, on buyNow, opens SynastryBuyNow with the title as a shared element and passes
 * two profile ids read from preferences, with no profile check first. The host activity is kept in
 * a field once onAttach confirms the context is an Activity.
 */
package com.sellara.valmevo.Synastry.SynastryLanding;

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

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SynastryReportFrag extends Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView title,price,strikePrice;
    private Activity activity;
    private FancyButton buyNow;
    private ArrayList<Fragment> fragments;
    private SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_synastry_report, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up on the view passed in, which exists only from this callback onward,
        // so all binding happens here.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        title = (TextView) view.findViewById(R.id.titleName);
        buyNow = (FancyButton) view.findViewById(R.id.buyNow);
        price= (TextView) view.findViewById(R.id.price);
        strikePrice= (TextView) view.findViewById(R.id.strikePrice);

        // Uses the same keys and defaults as the activity, so both show "$ 15" and "$ 25" when
        // nothing is stored.
        price.setText(sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("love_price","15"));
        String text = "<strike><font color='#757575'>"+sharedPreferences.getString("price_currency_symbol","$")+" "+sharedPreferences.getString("love_strike_price","25")+"</font></strike>";
        strikePrice.setText(Html.fromHtml(text));
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        //setOnclickListener
        buyNow.setOnClickListener(this);
        // Runs after binding because it needs the viewPager field.
        ViewPagerLoader();
    }

    //viewpager
    private void ViewPagerLoader() {

        // The pages are nested fragments, so the adapter gets getChildFragmentManager(), which
        // ties their lifecycle to this fragment rather than to the host.
        fragments = new ArrayList<>();

        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_01.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_02.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_03.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://cdn.example/app-assets/reports/love_04.jpg"));

        // Unclipped 100 px side padding shows the edges of the neighbouring pages, with a 20 px
        // margin between pages.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(100,60, 100, 60);
        viewPager.setPageMargin(20);
        //setting adapter
        viewPager.setAdapter(new ReportViewPagerAdapter(getChildFragmentManager(),fragments, getActivity()));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.buyNow:
                // The shared element name here is "natalTitle", not the "synastryTitle" used by
                // the activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),title,"natalTitle");
                Intent intent=new Intent(getActivity(), SynastryBuyNow.class);
                // Both ids are strings that default to "1" when their key is missing, so with an
                // empty store profile1 and profile2 are both "1".
                intent.putExtra("profile1",sharedPreferences.getString("MATCHING_FIRST_PROFILE",String.valueOf(1)));
                intent.putExtra("profile2",sharedPreferences.getString("MATCHING_SECOND_PROFILE",String.valueOf(1)));
                startActivity(intent,options.toBundle());
                break;
        }
    }

}

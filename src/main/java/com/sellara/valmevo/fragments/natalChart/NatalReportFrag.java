/*
 * Presents the natal report sales page: a paged preview of four sample report images, the current
 * price and a struck-through price read from shared preferences, and a buy button. onViewCreated
 * binds the views and fills in the prices. ViewPagerLoader then builds one LandingPdfFrag per
 * image URL and hands them to ReportViewPagerAdapter through the child fragment manager. A tap on
 * the buy button opens NatalBuyNow, with the title view as a shared element for the transition.
 */
package com.sellara.valmevo.fragments.natalChart;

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
import com.sellara.valmevo.activity.natalLandingForm.NatalBuyNow;
import com.sellara.valmevo.adapter.reportViewPagerAdapter.ReportViewPagerAdapter;
import com.sellara.valmevo.fragments.landingPdfFrag.LandingPdfFrag;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class NatalReportFrag extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host context is an Activity, otherwise it stays null.
     */
    private Activity activity;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    FancyButton buyNow;
    TextView title;
    private TextView price, strikePrice;

    /**
     * Index of the page last selected in the pager, written by the page change listener; it starts
     * at the first page, 0.
     */
    private int pagePosition = 0;
    private SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_natal_report, container, false);
        return view;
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
        // Each part falls back to its default when the key is missing, so with an empty store the
        // labels read "$ 15" and "$ 25"; the symbol and amount are joined by one space.
        String amount = sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("natal_price", "15");
        price.setText(amount);
        String strAmount = sharedPreferences.getString("price_currency_symbol", "$") + " " + sharedPreferences.getString("natal_strike_price", "25");
        String strPrice = "<strike><font color='#757575'>"+strAmount+"</font></strike>";
        strikePrice.setText(Html.fromHtml(strPrice));
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the other paint flags and
        // draws a line through the whole text, on top of the strike span parsed from the HTML.
        strikePrice.setPaintFlags(strikePrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        buyNow.setOnClickListener(this);

        // Must run after viewPager is bound above, since it configures that view.
        ViewPagerLoader();


    }

    private void ViewPagerLoader() {

        fragments = new ArrayList<>();
        fragments.add(LandingPdfFrag.newInstance("https://reports-host.example/app-assets/reports/natal_01.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://reports-host.example/app-assets/reports/natal_02.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://reports-host.example/app-assets/reports/natal_03.jpg"));
        fragments.add(LandingPdfFrag.newInstance("https://reports-host.example/app-assets/reports/natal_04.jpg"));

        // With clipping off and 100px of side padding, the current page is narrowed and the
        // neighbouring pages show inside the padding, 20px apart.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(100, 60, 100, 60);
        viewPager.setPageMargin(20);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        ReportViewPagerAdapter adapter = new ReportViewPagerAdapter(getChildFragmentManager(), fragments, getActivity());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                pagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buyNow) {
            // The name "natalTitle" must match the shared element's transition name in the started
            // activity's layout, or the title will not animate across.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),title, "natalTitle");
            startActivity(new Intent(getActivity(), NatalBuyNow.class),options.toBundle());
        }
    }
}

/*
 * Shows the planet detail pages in a full-screen dialog. onViewCreated builds one
 * SRPlanetDailogDetailsFrag per fragName entry (eleven in all), each given its index and the same
 * JSON string, and hands them to a ViewPager through NatalDailogAdapter on the child fragment
 * manager. The starting index from the arguments picks the first visible page, the heading and the
 * background color, and a page-change listener keeps the heading and background in step while
 * swiping. onCreate, onCreateDialog and onStart together produce an untitled, full-window dialog,
 * and PageTransformer shrinks the off-center pages.
 */
package com.sellara.valmevo.SolarReturn;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.natalChart.NatalDailogAdapter;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SRPlanetDialogFrag extends DialogFragment {

    ViewPager viewPager;
    RecyclerView recyclerView;
    ArrayList<Fragment> fragments;
    TextView heading;
    NatalDailogAdapter natalAdapter;
    FancyButton back;
    LinearLayout background;
    private float itemWidth, firstItemWidth, padding;
    private  String[] fragName = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto","Ascendant"};
    /**
     * pageNumber must be 0 to 10, because it indexes fragName directly.
     */
    int pageNumber=0,allPixels;
    String apiData;

    /**
     * The "pageName" and "apiData" keys must match those read back in onViewCreated.
     */
    public static SRPlanetDialogFrag newInstance(int pageName, String apiData) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageName", pageName);
        bundle.putString("apiData", apiData);
        SRPlanetDialogFrag natalChartFragmentDialog = new SRPlanetDialogFrag();

        natalChartFragmentDialog.setArguments(bundle);
        return natalChartFragmentDialog;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        setStyle(style, R.style.FullScreenDialogStyle);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested here, before any content is set on the window,
        // because requestFeature fails once content exists.
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.natal_dialog_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In this branch apiData stays null, and that null is still handed to every page.
        if (getArguments() != null) {
            pageNumber=getArguments().getInt("pageName");
            apiData = getArguments().getString("apiData");

        }
        else{
            pageNumber=0;

        }

        viewPager=view.findViewById(R.id.viewpager);

        heading=view.findViewById(R.id.heading);
        back=view.findViewById(R.id.back);
        background=view.findViewById(R.id.background);

        heading.setText(fragName[pageNumber]);

        // The initial background must be set here, because onPageSelected is not guaranteed to
        // fire for the page chosen by setCurrentItem.
        background.setBackgroundColor(getBackColor(fragName[pageNumber]));


        // Combined with the left and right padding set below, turning this off lets the
        // neighbouring pages show in the padded area beside the current one.
        viewPager.setClipToPadding(false);

        fragments=new ArrayList<>();

        // The page order follows fragName, and each page's index is later remapped to a JSON
        // element inside the page itself.
        for (int i =0;i<fragName.length;i++){

            fragments.add(SRPlanetDailogDetailsFrag.newInstance(i,apiData));

        }

        // The child fragment manager ties the pages' lifecycle to this dialog rather than to the
        // activity.
        natalAdapter = new NatalDailogAdapter(getChildFragmentManager(),fragments,getActivity());



        // The padding values are raw pixels, not dp, so the side peek width varies with screen
        // density.
        viewPager.setPadding(120,50,120,150);

        viewPager.setPageTransformer(true, new PageTransformer());




        viewPager.setAdapter(natalAdapter);
        // This call must come after setAdapter; without an adapter there are no pages to select.
        viewPager.setCurrentItem(pageNumber);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // The same index i addresses both fragName and the page list, which is why both
                // are built in the same order.
                heading.setText(fragName[i]);
                background.setBackgroundColor(getBackColor(fragName[i]));


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        natalAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when this fragment is not shown as a dialog, and the window
        // cannot be resized in that case.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Forcing both dimensions to MATCH_PARENT at start makes the window fill the screen
            // regardless of the style's default size.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * The position is clamped to [-1, 1], and the scale is 1 - 0.2 * |position|. The centered page
     * is drawn at full size, a page half a width away at 0.9, and anything further at 0.8.
     */
    public static class PageTransformer implements ViewPager.PageTransformer {
        public static final float MIN_SCALE = 0.8f;
        public static final float MAX_SCALE = 1f;

        public void transformPage(View view, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }
            float scaleFactor = MAX_SCALE;
            if (position < 0) {
                scaleFactor = (1 + position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            } else {
                scaleFactor = (1 - position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    /**
     * Looks up a background color resource per planet name. Node, Chiron and Part of Fortune reuse
     * other planets' colors, and any other name returns 0, which is transparent.
     */
    private int getBackColor(String planetName) {
        switch (planetName) {
            case "Sun":
                return Application.getContext().getResources().getColor(R.color.sun_background);
            case "Moon":
                return Application.getContext().getResources().getColor(R.color.moon_background);
            case "Ascendant":
                return Application.getContext().getResources().getColor(R.color.ascendant_background_color);
            case "Mercury":
                return Application.getContext().getResources().getColor(R.color.mercury_background_color);
            case "Venus":
                return Application.getContext().getResources().getColor(R.color.venus_background_color);
            case "Mars":
                return Application.getContext().getResources().getColor(R.color.mars_background_color);
            case "Jupiter":
                return Application.getContext().getResources().getColor(R.color.jupiter_bachround_color);
            case "Saturn":
                return Application.getContext().getResources().getColor(R.color.saturn_background_color);
            case "Uranus":
                return Application.getContext().getResources().getColor(R.color.uranus_background_color);
            case "Neptune":
                return Application.getContext().getResources().getColor(R.color.neptune_background_color);
            case "Pluto":
                return Application.getContext().getResources().getColor(R.color.pluto_background_color);
            case "Node":
                return Application.getContext().getResources().getColor(R.color.venus_background_color);
            case "Chiron":
                return Application.getContext().getResources().getColor(R.color.mars_background_color);
            case "Part of Fortune":
                return Application.getContext().getResources().getColor(R.color.jupiter_bachround_color);
            default:
                return 0;
        }
    }



}

/*
 * A full-screen dialog that pages through thirteen detail pages, from sun to part of fortune, in a
 * ViewPager and opens at the index passed to newInstance. The heading and background colour follow
 * the current page: the page's localized name from fragName is mapped to a colour by getBackColor.
 * Side padding with clipping turned off lets neighbouring pages show at the edges, and
 * PageTransformer shrinks pages as they move away from centre. onAttach must run before
 * onViewCreated, because it stores the activity and screen size that the padding uses.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.natalChart.NatalDailogAdapter;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class NatalDialogFrag extends DialogFragment{

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private NatalDailogAdapter natalAdapter;
    /**
     * Index of the page shown first; it also indexes fragName.
     */
    private int pageNumber = 0;
    private Activity activity;
    private TextView heading;
    private FancyButton back;
    private LinearLayout background;
    private int width, height;
    /**
     * Order defines page order: entry i is both the heading of page i and the index passed to
     * NatalDailogDetailsFrag.newInstance.
     */
    private String[] fragName;

    /**
     * The int is stored under "pageName" and must be 0–12, or the fragName lookup in onViewCreated
     * throws.
     */
    public static NatalDialogFrag newInstance(int pageNumber) {

        Bundle args = new Bundle();
        args.putInt("pageName", pageNumber);
        NatalDialogFrag dialogFrag = new NatalDialogFrag();
        dialogFrag.setArguments(args);

        return dialogFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.FullScreenDialogStyle);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        // Must happen before the dialog's content is set, which DialogFragment does after this
        // method returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.natal_dialog_frag, container, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragName = new String[]{activity.getResources().getString(R.string.sun), activity.getResources().getString(R.string.moon),
                activity.getResources().getString(R.string.mercury), activity.getResources().getString(R.string.venus),
                activity.getResources().getString(R.string.mars), activity.getResources().getString(R.string.jupiter),
                activity.getResources().getString(R.string.saturn), activity.getResources().getString(R.string.uranus),
                activity.getResources().getString(R.string.neptune), activity.getResources().getString(R.string.pluto),
                activity.getResources().getString(R.string.node), activity.getResources().getString(R.string.chiron),
                activity.getResources().getString(R.string.part_of_fortune_name)
        };
        // Without arguments the dialog opens on the first page.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt("pageName");
        } else {
            pageNumber = 0;
        }
        viewPager = view.findViewById(R.id.viewpager);
        heading = view.findViewById(R.id.heading);
        back = view.findViewById(R.id.back);
        background = view.findViewById(R.id.background);

        // Set here for the starting page, because the page listener is added only after
        // setCurrentItem and so does not fire for it.
        heading.setText(fragName[pageNumber]);
        background.setBackgroundColor(getBackColor(fragName[pageNumber]));

        viewPager.setClipToPadding(false);
        fragments = new ArrayList<>();
        // One detail page per name, in the same order as fragName.
        for (int i = 0; i < fragName.length; i++) {
            fragments.add(NatalDailogDetailsFrag.newInstance(i));
        }

        // The child fragment manager makes the pages belong to this dialog instead of the
        // activity.
        natalAdapter = new NatalDailogAdapter(getChildFragmentManager(), fragments, getActivity());
        // Example: on a 1080×1920 screen the sides get 120 px each, the top 42 px and the bottom
        // 128 px. With clipping off, neighbouring pages show in that side padding.
        viewPager.setPadding((width / 9), height / 45, (width / 9), height / 15);

        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setAdapter(natalAdapter);
        viewPager.setCurrentItem(pageNumber);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                heading.setText(fragName[position]);
                background.setBackgroundColor(getBackColor(fragName[position]));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        natalAdapter.notifyDataSetChanged();
    }

    /**
     * Position is clamped to [-1, 1], and scale falls linearly from 1.0 at the centre to 0.8 at
     * either edge. Example: position 0.5 gives scaleFactor 0.5 and scale 0.8 + 0.5 × 0.2 = 0.9.
     */
    public static class PageTransformer implements ViewPager.PageTransformer {

        public static final float MIN_SCALE = 0.8f;
        public static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1;
            }

            if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1;
            }

            // Modify the default slide transition to shrink the page as well
            float scaleFactor = position < 0 ? position + 1f : 1f - position;

            float scaleY = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);

            view.setScaleX(scaleY);
            view.setScaleY(scaleY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog has a window, so the dialog covers the whole
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Picks a colour by comparing the name with each localized string. Node shares Venus's colour,
     * chiron shares Mars's and part of fortune shares Jupiter's. An unmatched name returns 0.
     */
    private int getBackColor(String name) {

        int col = 0;

        if (activity.getResources().getString(R.string.sun).equals(name)) {

            col = activity.getResources().getColor(R.color.sun_background);

        } else if (activity.getResources().getString(R.string.moon).equals(name)) {

            col = activity.getResources().getColor(R.color.moon_background);

        } else if (activity.getResources().getString(R.string.mercury).equals(name)) {

            col = activity.getResources().getColor(R.color.mercury_background_color);


        } else if (activity.getResources().getString(R.string.venus).equals(name) || activity.getResources().getString(R.string.node).equals(name)) {

            col = activity.getResources().getColor(R.color.venus_background_color);


        } else if (activity.getResources().getString(R.string.mars).equals(name) || activity.getResources().getString(R.string.chiron).equals(name)) {

            col = activity.getResources().getColor(R.color.mars_background_color);


        } else if (activity.getResources().getString(R.string.jupiter).equals(name) || activity.getResources().getString(R.string.part_of_fortune_name).equals(name)) {

            col = activity.getResources().getColor(R.color.jupiter_bachround_color);


        } else if (activity.getResources().getString(R.string.saturn).equals(name)) {

            col = activity.getResources().getColor(R.color.saturn_background_color);


        } else if (activity.getResources().getString(R.string.uranus).equals(name)) {

            col = activity.getResources().getColor(R.color.uranus_background_color);

        } else if (activity.getResources().getString(R.string.neptune).equals(name)) {

            col = activity.getResources().getColor(R.color.neptune_background_color);

        } else if (activity.getResources().getString(R.string.pluto).equals(name)) {

            col = activity.getResources().getColor(R.color.pluto_background_color);

        }

        return col;
    }

}

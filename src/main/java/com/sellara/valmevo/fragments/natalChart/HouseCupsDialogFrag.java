/*
 * Full-screen dialog holding a ViewPager of twelve HouseCupsDailogDetailsFrag pages, opened on the
 * page number from its arguments. The style is set in onCreate, the title bar is removed in
 * onCreateDialog and the window is stretched in onStart. onViewCreated wires up the pager, the
 * heading and the back view, and a page-change listener keeps the heading on the house string plus
 * the one-based page.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.natalChart.NatalDailogAdapter;

import java.util.ArrayList;

/**
 * A full-screen dialog that pages through the twelve houses (HouseCupsDailogDetailsFrag each),
 * opened on the house tapped in HouseCups; the heading follows the current page.
 */
public class HouseCupsDialogFrag extends DialogFragment {

    private static final String PAGE = "pageName";

    public static HouseCupsDialogFrag newInstance(int pageNumber) {
        Bundle args = new Bundle();
        args.putInt(PAGE, pageNumber);
        HouseCupsDialogFrag dialogFrag = new HouseCupsDialogFrag();
        dialogFrag.setArguments(args);
        return dialogFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, or the style is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature only works before the window has content, which is why it runs here
            // and not after the view is inflated.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.natal_dialog_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TextView heading = view.findViewById(R.id.heading);
        View back = view.findViewById(R.id.back);
        // The argument is clamped into 0..11 so it always names a real page: 14 opens page 11 and
        // -2 opens page 0.
        int page = Math.max(0, Math.min(11, requireArguments().getInt(PAGE)));

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            fragments.add(HouseCupsDailogDetailsFrag.newInstance(i));
        }
        viewPager.setClipToPadding(false);
        viewPager.setPageTransformer(true, new NatalDialogFrag.PageTransformer());
        // The child fragment manager keeps the page fragments nested under this dialog.
        viewPager.setAdapter(new NatalDailogAdapter(getChildFragmentManager(), fragments, getActivity()));
        viewPager.setCurrentItem(page);
        // The first page is selected before the listener is attached, so the first heading is set
        // here directly.
        heading.setText(title(page));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                heading.setText(title(position));
            }
        });
        back.setOnClickListener(v -> dismiss());
    }

    private String title(int position) {
        // Position 0 reads as the house string followed by " 1".
        return getString(R.string.house) + " " + (position + 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // onStart runs after the dialog's window is set up, so MATCH_PARENT in both directions
            // stretches it across the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}

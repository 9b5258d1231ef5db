/*
 * Shows a pager with one InfoForm7_1 page per entry of form7_dialog_content.viewpager_img, plus a
 * "page / count" text. pageCount and pages are static so Form5 can reuse them with its own details
 * string. Both read the count from the same JSON, which keeps the adapter's size and the indicator
 * in step. Each page receives its index and the whole details string, rather than just its own
 * entry.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sellara.valmevo.databinding.FragmentInfoForm7Binding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server-described dialog of dialog_type 5: a pager of InfoForm7_1 pages, one per entry of
 * form7_dialog_content.viewpager_img, with a "page / count" indicator.
 */
public class InfoForm7 extends FormDialog {

    public static InfoForm7 newInstance(String details) {
        InfoForm7 form = new InfoForm7();
        form.setArguments(details(details));
        return form;
    }

    /** The number of pages described in the details. */
    static int pageCount(String details) {
        // A missing object or array gives 0, and any exception while parsing also gives 0, so
        // callers never see a failure.
        try {
            JSONObject content = new JSONObject(details).optJSONObject("form7_dialog_content");
            JSONArray pages = content != null ? content.optJSONArray("viewpager_img") : null;
            return pages != null ? pages.length() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Pages of InfoForm7_1 over the same details. */
    static FragmentStatePagerAdapter pages(Fragment host, String details) {
        // The count is read once, when the adapter is built. The adapter does not follow later
        // changes to the details.
        final int count = pageCount(details);
        // Pages live in the host's child fragment manager, so they belong to the dialog fragment.
        // With this behaviour, only the visible page reaches RESUMED.
        return new FragmentStatePagerAdapter(host.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its zero-based position and the full details, and picks out its
                // own entry.
                return InfoForm7_1.newInstance(position, details);
            }

            @Override
            public int getCount() {
                return count;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInfoForm7Binding binding = FragmentInfoForm7Binding.inflate(inflater, container, false);
        // The default "{}" gives zero pages, so the pager is empty and the indicator is blank.
        String details = requireArguments().getString("details", "{}");
        int count = pageCount(details);
        binding.viewPager.setAdapter(pages(this, details));
        binding.loader.setVisibility(View.GONE);
        // The starting text is set here for page index 0. With no pages, the indicator is left
        // empty instead of showing "1 / 0".
        binding.indicator.setText(count > 0 ? "1 / " + count : "");
        binding.viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based: position 2 of 5 shows "3 / 5".
                binding.indicator.setText((position + 1) + " / " + count);
            }
        });
        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}

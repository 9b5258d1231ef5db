/*
 * Pages through the entries of form7_dialog_content.viewpager_img, using the adapter that
 * InfoForm7.pages builds over the same details string. Each tap on the arrow advances one page and
 * dismisses the dialog after the last. The close view dismisses at any point.
 */
package com.sellara.valmevo.dialogFragments.dialogCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.valmevo.databinding.FeedsForm5Binding;

/**
 * Server-described dialog of dialog_type 4: the pages of form7_dialog_content.viewpager_img
 * (as in InfoForm7); the arrow goes to the next page and closes the dialog after the last.
 */
public class Form5 extends FormDialog {

    public static Form5 newInstance(String details) {
        Form5 form = new Form5();
        form.setArguments(details(details));
        return form;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedsForm5Binding binding = FeedsForm5Binding.inflate(inflater, container, false);
        // With no "details" argument this falls back to "{}", which pageCount reads as zero pages.
        String details = requireArguments().getString("details", "{}");
        // The count comes from the same details string as the adapter, so the arrow's bound
        // matches the adapter's getCount.
        int count = InfoForm7.pageCount(details);
        binding.viewPager.setAdapter(InfoForm7.pages(this, details));
        binding.arrowNext.setOnClickListener(v -> {
            // With count 3 on page index 2, next is 3, which is not below 3, so the dialog closes.
            // With count 0, the first tap closes it.
            int next = binding.viewPager.getCurrentItem() + 1;
            if (next < count) {
                binding.viewPager.setCurrentItem(next);
            } else {
                dismiss();
            }
        });
        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}

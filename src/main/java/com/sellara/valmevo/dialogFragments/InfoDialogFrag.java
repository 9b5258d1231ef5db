/*
 * Fills the info dialog layout with one fixed text and closes when its done button is pressed. The
 * content comes from onCreateView, so the layout is shown inside the default dialog window.
 */
package com.sellara.valmevo.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.FragmentInfoDialogBinding;

/**
 * Explains how latitude and longitude are entered in the manual place settings.
 */
public class InfoDialogFrag extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment system adds the returned root to its
        // container itself.
        FragmentInfoDialogBinding binding = FragmentInfoDialogBinding.inflate(inflater, container, false);
        binding.title.setText(R.string.lat_long_info);
        binding.done.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}

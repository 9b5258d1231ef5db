/*
 * Builds a plain full-width FrameLayout as the dialog content and places a
 * SettingPreferencesFragment in it through the child fragment manager. settingXml picks the
 * preference resource, onViewCreated adds the list on first creation only, and onSaveInstanceState
 * stores the frame's generated id so that a recreated child finds a container with the same id.
 * onResume widens the window each time the dialog comes back.
 */
package com.sellara.valmevo.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the chart setting dialogs: a dialog that holds the preference list of one R.xml
 * setting screen. Subclasses name the screen and tell their host when the dialog is closed.
 */
public abstract class SettingDialog extends DialogFragment {

    private static final String STATE_FRAME_ID = "settingFrameId";

    /**
     * Called from onViewCreated and passed to SettingPreferencesFragment.newInstance, so it must
     * return an R.xml preference resource id.
     */
    protected abstract int settingXml();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // The saved id is reused because the child fragment manager restores its fragment into the
        // view with the id it was added to; a fresh id would leave it with no container.
        frameLayout.setId(savedInstanceState != null
                ? savedInstanceState.getInt(STATE_FRAME_ID, View.generateViewId())
                : View.generateViewId());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped on recreation because the child fragment manager already restores the earlier
        // list; replacing it would discard that list's state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), SettingPreferencesFragment.newInstance(settingXml()))
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getView() != null) {
            outState.putInt(STATE_FRAME_ID, getView().getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets full width and content height each time the dialog resumes; the null checks cover
        // the case where there is no dialog or no window yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

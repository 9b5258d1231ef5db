/*
 * Shows a result dialog whose colours, icon and texts depend on an int "result" argument: 1 gives
 * the success look, and any other value gives the failure look. newInstance stores the argument,
 * onViewCreated reads it and styles the views, and onResume widens the window to full screen
 * width.
 */
package com.sellara.valmevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mehdi.sakout.fancybuttons.FancyButton;

public class SuccessFailedDailog extends DialogFragment {
    private Activity activity;
    private int result;
    private RelativeLayout layoutBackground;
    private FancyButton logo;
    private TextView textBtn;
    private TextView head;

    public SuccessFailedDailog() {
    }

    /**
     * Stores result in the arguments bundle, so the value survives the system recreating the
     * fragment, which a constructor parameter would not.
     */
    public static SuccessFailedDailog newInstance(int result) {
        Bundle args = new Bundle();
        args.putInt("result", result);
        SuccessFailedDailog fragment = new SuccessFailedDailog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, result stays 0 and the failure look is used.
        if (getArguments() != null) {
            result = getArguments().getInt("result");
        }
        layoutBackground = (RelativeLayout) view.findViewById(R.id.layoutBackground);
        logo = (FancyButton) view.findViewById(R.id.logoImg);
        textBtn = (TextView) view.findViewById(R.id.btnText);
        head = (TextView) view.findViewById(R.id.head);
        // Each state uses one colour for both the background and the button text, and sets the
        // icon as a one-character glyph string.
        if (result == 1) {
            layoutBackground.setBackgroundColor(Color.parseColor("#e09696"));
            logo.setIconResource("\uf118");
            // activity comes from onAttach and is null when the host context is not an Activity.
            textBtn.setText(activity.getResources().getString(R.string.continue_string));
            textBtn.setTextColor(Color.parseColor("#e09696"));
            head.setText(activity.getResources().getString(R.string.success_string));
        } else {
            layoutBackground.setBackgroundColor(Color.parseColor("#a0d4c3"));
            logo.setIconResource("\uf119");
            textBtn.setText(activity.getResources().getString(R.string.try_again));
            head.setText(activity.getResources().getString(R.string.failed));
            textBtn.setTextColor(Color.parseColor("#a0d4c3"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the XML root are dropped; onResume
        // sets the window size instead.
        View view = inflater.inflate(R.layout.success_failed_dailog, null);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume because the dialog window exists by then; MATCH_PARENT width and
        // WRAP_CONTENT height make the dialog span the screen width and fit its content.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) attributes);
    }
}

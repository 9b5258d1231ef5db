/*
 * Shows a calendar and reacts to each day the user picks. The picked day is formatted into the
 * `date` field, shown on the screen, and then shown again inside a bottom sheet dialog that opens
 * at full screen height with a close button. The listener fills `date` before it opens the sheet,
 * because the sheet reads that field. Each pick builds and shows a new dialog.
 */
package com.sellara.valmevo.activity.moonCalculator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityMoonCalculatorBinding;

public class MoonCalculatorActivity extends AppCompatActivity {

    private ActivityMoonCalculatorBinding binding;

    /**
     * Last picked day as day-month-year text; it is null until the first pick and is shared
     * between the listener and the sheet builder.
     */
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoonCalculatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                // CalendarView reports months from zero, so 1 is added; a callback with month 0
                // and day 5 gives "5-1-" followed by the year.
                date = dayOfMonth + "-" + (month + 1) + "-" + year;
                binding.dateView.setText(date);
                openBottomSheetWithWebView();
            }
        });
    }


    /**
     * Builds a new dialog on each call from the sheet layout, fills its date label from `date`,
     * and sizes the sheet to the whole screen before showing it.
     */
    private void openBottomSheetWithWebView() {
        @SuppressLint("InflateParams")
        View bottomSheetDialog = getLayoutInflater().inflate(R.layout.layout_calculator_bottom_sheet, null);
        TextView datetext = bottomSheetDialog.findViewById(R.id.datetext);
        ProgressBar progressBar = bottomSheetDialog.findViewById(R.id.loader);
        datetext.setText(date);
        final BottomSheetDialog webViewDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        webViewDialog.setContentView(bottomSheetDialog);

        // The content view has a parent only after setContentView on the dialog; that parent is
        // the sheet's FrameLayout inside a CoordinatorLayout, which is why its params are cast to
        // CoordinatorLayout.LayoutParams.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) bottomSheetDialog.getParent()).getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A peek height equal to the screen height makes the sheet open fully expanded instead of
        // partly raised.
        BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.getParent()).setPeekHeight(getResources().getDisplayMetrics().heightPixels);
        ((View) bottomSheetDialog.getParent()).setLayoutParams(params);


        ImageView closeButton = bottomSheetDialog.findViewById(R.id.btnClose);
        // The close button only dismisses this dialog; the activity and its picked date stay as
        // they are.
        closeButton.setOnClickListener(v -> webViewDialog.dismiss());
        webViewDialog.show();
    }

}

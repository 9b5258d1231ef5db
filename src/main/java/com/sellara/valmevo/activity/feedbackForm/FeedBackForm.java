/*
 * Collects a name, email address and message, checks them, and sends them through
 * FeedBackFormViewModel as a JSON object that also carries app and device details. Tapping submit
 * shows the shared progress dialog, disables the button and validates the fields. Each failed
 * check hides the dialog and restores the button. A sent request hands control to two LiveData
 * streams: the status stream shows a result dialog and re-enables the button, and the updating
 * stream hides the progress dialog once it reports false. inIt must bind the views before
 * setOnClickListener uses the submit button.
 */
package com.sellara.valmevo.activity.feedbackForm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.feedbackForm.FeedBackFormViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackForm extends CommonActivity {

    /**
     * Bound by inIt in onCreate; they stay null until then, so nothing may touch them earlier.
     */
    private EditText userName,userMailId,userMessage;
    private Button submit;
    /**
     * Shared by the click handler, which shows it, and by the validation branches and the updating
     * observer, which hide it.
     */
    private ProgressDialog dialog;

    private FeedBackFormViewModel formViewModel;




    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that resources load in the stored language before any layout
        // is inflated.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation();
        setContentView(R.layout.activity_feed_back_form);
        FirebaseAnalytics.getInstance(this);
        dialog = new ProgressDialog(this);
        dialog.setTitle(getResources().getString(R.string.please_wait));
        dialog.setMessage(getResources().getString(R.string.loading));


        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.feedback));
        }

        // The ViewModel is scoped to this activity, so a request in progress and its LiveData
        // outlive a configuration change.
        formViewModel = ViewModelProviders.of(this).get(FeedBackFormViewModel.class);
        // Must come first, because setOnClickListener dereferences submit.
        inIt();
        setOnClickListener();
        // Every emitted value opens a result dialog: true is the success path and false the
        // failure path.
        formViewModel.getFeedBackStatus().observe(this, aBoolean -> displayAlertDialog(aBoolean));
        formViewModel.getUpdating().observe(this, aBoolean -> {
            // Only false hides the progress dialog; true leaves it showing while the request runs.
            if(!aBoolean){
                dialog.dismiss();
            }
        });

    }

    /**
     * On success the OK button clears all three fields; on failure they are kept so the user can
     * resend. Either way the button gets back the label and clickability the click handler took
     * away.
     */
    private void displayAlertDialog(boolean status){
        String title, msg, toast;
        if (status) {
            title = getResources().getString(R.string.feedback);
            msg = getResources().getString(R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon);
            toast = getResources().getString(R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon);
        } else {
            title = getResources().getString(R.string.feedback);
            msg = getResources().getString(R.string.please_try_after_sometime);
            toast = "Server Error";
        }
        new AlertDialog.Builder(FeedBackForm.this).setTitle(title)
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    if (status) {
                        userName.getText().clear();
                        userMailId.getText().clear();
                        userMessage.getText().clear();
                    }
                    dialog.dismiss();
                }).show();
        submit.setText(getResources().getString(R.string.submit_feedback));
        submit.setClickable(true);
        Toast.makeText(this,toast,Toast.LENGTH_LONG).show();
    }

    /**
     * Slides the window from the left edge over 400 ms with deceleration, used for both entering
     * and leaving.
     */
    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    private void setOnClickListener(){
        // Disabling the button blocks repeat taps while validation and sending run; every branch
        // of checkValidation or displayAlertDialog undoes this.
        submit.setOnClickListener(v -> {
            dialog.show();
            submit.setClickable(false);
            submit.setText("Sending.....");
            checkValidation();
        });
    }

    private void checkValidation(){
        // Checks run in order: all fields non-empty, then email format, then connectivity, and
        // only then does a send happen. A field of only spaces is not empty, so "  " passes this
        // test.
        if(!userName.getText().toString().isEmpty() && !userMailId.getText().toString().isEmpty() && !userMessage.getText().toString().isEmpty()){
            if(Patterns.EMAIL_ADDRESS.matcher(userMailId.getText().toString()).matches()) {

                if (Application.isConnectingToInternet(this)) {
                    JSONObject feedBackData = new JSONObject();
                    try {
                        feedBackData.put("name", userName.getText().toString());
                        feedBackData.put("type", "feedback");
                        feedBackData.put("email", userMailId.getText().toString());
                        feedBackData.put("msg", userMessage.getText().toString());
                        // sharedPreferences is inherited; missing keys fall back to "1.0" and "1".
                        feedBackData.put("version", sharedPreferences.getString("VERSION_NAME", "1.0"));
                        feedBackData.put("verscode", sharedPreferences.getString("VERSION_CODE", "1"));
                        feedBackData.put("os", "" + android.os.Build.VERSION.RELEASE);
                        feedBackData.put("device", "" + android.os.Build.MODEL);
                        feedBackData.put("from", "android-app");
                    } catch (JSONException e) {
                        // The exception is only printed, and whatever was put before the failure
                        // is still sent below.
                        e.printStackTrace();
                    }
                    // The progress dialog stays up until the ViewModel reports that it is no
                    // longer updating.
                    formViewModel.callFeedbackResponse(feedBackData);
                } else {
                    dialog.dismiss();
                    submit.setText(getResources().getString(R.string.submit_feedback));
                    submit.setClickable(true);
                    DisplayInternetConnection("FEEDBACK_FORM");
                }

            }else {
                dialog.dismiss();
                submit.setText(getResources().getString(R.string.submit_feedback));
                submit.setClickable(true);
                userMailId.setError("Invalid "+getResources().getString(R.string.email_id));
            }

        }else {
            dialog.dismiss();
            submit.setText(getResources().getString(R.string.submit_feedback));
            submit.setClickable(true);
            Toast.makeText(Application.getContext(),"Fill in all the details",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the four views by id in the layout set in onCreate.
     */
    private void inIt(){
        userName = findViewById(R.id.userName);
        userMailId = findViewById(R.id.userMailId);
        userMessage = findViewById(R.id.userMessage);
        submit = findViewById(R.id.submit);
    }
}

/*
 * Runs a contact form that checks the user's name, email and message and sends them, with app and
 * device details, through ContactUsViewModel as a JSON object. Pressing submit shows a progress
 * dialog and disables the button, then checkValidation either restores the button with an error or
 * hands the payload to the view model. Two LiveData observers close the loop. The contact result
 * drives the outcome dialog and toast. The isDialogShow flag hides the progress dialog when it
 * turns false. inIt must run before setOnClickListerner, because registering the listener
 * dereferences the submit field.
 */
package com.sellara.valmevo.activity.contactUs;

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
import com.sellara.valmevo.viewModels.contactUs.ContactUsViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends CommonActivity {

    private EditText userName;
    private EditText userContact;
    private EditText userEmailId;
    private EditText userMessage;
    private FancyButton submit;
    private ActionBar actionBar;
    private ContactUsViewModel contactUsViewModel;
    private ProgressDialog dialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before it is attached, so resources and
        // strings in this activity resolve through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation();
        setContentView(R.layout.activity_contact_us);


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // One progress dialog is reused for every submission. It is hidden either by a failing
        // validation branch or when the view model's isDialogShow emits false.
        dialog = new ProgressDialog(ContactUs.this);
        dialog.setTitle(getResources().getString(R.string.please_wait));
        dialog.setMessage(getResources().getString(R.string.loading));

        actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setTitle(getResources().getString(R.string.contact));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // ViewModelProviders scopes the view model to this activity, so it and its LiveData
        // persist across configuration changes.
        contactUsViewModel = ViewModelProviders.of(this).get(ContactUsViewModel.class);

        // Views must be bound first: setOnClickListerner calls submit.setOnClickListener and would
        // fail on a null field.
        inIt();
        setOnClickListerner();

        contactUsViewModel.getContactUsData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value means the request succeeded and shows the thank-you message; false
                // shows the retry message.
                displayAlertDialog(aBoolean);
            }
        });
        contactUsViewModel.getIsDialogShow().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only false acts here; a true value leaves the progress dialog as it is.
                if (aBoolean == false) {
                    dialog.dismiss();

                }
            }
        });


    }

    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    private void setOnClickListerner() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();
                // Disabling the button and changing its text blocks repeat submissions until
                // checkValidation's failure branches or displayAlertDialog restore them.
                submit.setClickable(false);
                submit.setText("Sending.....");

                checkValidation();

            }
        });

    }


    /**
     * Checks run in order: the three required fields (the contact number is not checked), the
     * email pattern, and then connectivity. For example, the email "a@b" fails
     * Patterns.EMAIL_ADDRESS, which needs a dotted domain, so the email field gets an error and
     * nothing is sent.
     */
    private void checkValidation() {
        if (userName.getText().toString().isEmpty() || userEmailId.getText().toString().isEmpty() || userMessage.getText().toString().isEmpty()) {
            dialog.dismiss();
            submit.setText(getResources().getString(R.string.submit));
            submit.setClickable(true);

            Toast.makeText(Application.getContext(), "Fill in all the details", Toast.LENGTH_LONG).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
            dialog.dismiss();
            submit.setText(getResources().getString(R.string.submit));
            submit.setClickable(true);
            userEmailId.setError(getString(R.string.enter_valid_email_id));
        } else if (Application.isConnectingToInternet(this)) {

            // Besides the form fields, the payload carries the version name and code from the
            // inherited sharedPreferences (defaulting to "1.0" and "1"), the OS release, the
            // device model and a fixed source tag.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", userName.getText().toString());
                jsonObject.put("type","contact");
                jsonObject.put("email", userEmailId.getText().toString());
                jsonObject.put("msg", userMessage.getText().toString());
                jsonObject.put("version", sharedPreferences.getString("VERSION_NAME","1.0"));
                jsonObject.put("verscode", sharedPreferences.getString("VERSION_CODE","1"));
                jsonObject.put("os",""+ Build.VERSION.RELEASE);
                jsonObject.put("device",""+Build.MODEL);
                jsonObject.put("from","android-app");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress dialog stays up and the button stays disabled here; the observers set
            // up in onCreate handle the reply.
            contactUsViewModel.callContactUsData(jsonObject);
        } else {
            dialog.dismiss();
            submit.setText(getResources().getString(R.string.submit));
            submit.setClickable(true);
            // DisplayInternetConnection, inherited from CommonActivity, is given "CONTACT_US" to
            // identify the screen that lost connectivity.
            DisplayInternetConnection("CONTACT_US");
        }

    }





    /**
     * The title is the same for both outcomes; only the message and toast differ. The form fields
     * are cleared only after a success, and only when OK is pressed.
     */
    private void displayAlertDialog(final boolean status) {
        String title = "";
        String message = "";
        String toastMessage = "";
        if (status) {
            title = getResources().getString(R.string.contact);
            message = getResources().getString(R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon);
            toastMessage = getResources().getString(R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon);
        } else {
            title = getResources().getString(R.string.contact);
            message = getResources().getString(R.string.please_try_after_sometime);
            toastMessage = "Server Error";
        }
        new AlertDialog.Builder(ContactUs.this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (status) {
                            userName.getText().clear();
                            userEmailId.getText().clear();
                            userMessage.getText().clear();
                        }
                        // Here dialog is the DialogInterface parameter, which shadows the
                        // ProgressDialog field, so this call closes the alert itself.
                        dialog.dismiss();

                    }
                })
                .show();
        // The button is re-enabled as soon as the alert appears, not when the user dismisses it.
        submit.setText(getResources().getString(R.string.submit));
        submit.setClickable(true);

        Toast.makeText(ContactUs.this, toastMessage, Toast.LENGTH_LONG).show();
    }

    private void inIt() {
        userName = findViewById(R.id.userName);
        userContact = findViewById(R.id.userContact);
        userEmailId = findViewById(R.id.userEmailId);
        userMessage = findViewById(R.id.userMessage);
        submit = findViewById(R.id.submit);

    }

}

/*
 * Signs the user in with Google and syncs the account with the server. The sync button launches
 * the Google sign-in intent with request code 101. onActivityResult then shows a progress dialog,
 * reads the account and hands it to checkValidation, which builds a CREATE_USER JSON request,
 * sends it through the view model and observes the reply. A reply whose "data" is true is stored
 * through addProfileInDB before the main screen opens; false opens the main screen or the profile
 * slider, depending on dataAvailable(). Each path that leaves the screen calls finish so back does
 * not return here.
 */
package com.sellara.valmevo.activity.syncProfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.createProfileSlider.CreateProfileSlider;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.syncProfile.SyncProfileViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncProfile extends CommonActivity {
    /**
     * Default shared preferences, read for the version, OS and FCM values sent in the request.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Built in onCreate with the email scope requested; the sync button launches its sign-in
     * intent.
     */
    private GoogleSignInClient signInClient;
    /**
     * A new dialog is created for each successful sign-in result, and isShowing is checked before
     * each dismissal.
     */
    private ProgressDialog progressDialog;
    private SyncProfileViewModel syncProfileViewModel;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_profile);
        FirebaseAnalytics.getInstance(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes.
        syncProfileViewModel = ViewModelProviders.of(this).get(SyncProfileViewModel.class);

        FancyButton SyncProfile = findViewById(R.id.btn);
        FancyButton skip = findViewById(R.id.skip);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this,gso);
        SyncProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = signInClient.getSignInIntent();
                // 101 is the request code matched in onActivityResult; results with any other code
                // are ignored there.
                startActivityForResult(signInIntent, 101);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SyncProfile.this, CreateProfileSlider.class));
                // finish removes this screen so back from the slider does not return to it.
                finish();
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Cancelled or failed sign-ins fall through with no dialog
            // and no action.
            if (resultCode == RESULT_OK) {
                try {
                    // The dialog cannot be cancelled, so the user waits for the server reply. It
                    // is dismissed in the observer, in addProfileInDB, or when sign-in fails.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getResources().getString(R.string.sync_your_data_please_wait));
                    progressDialog.setTitle(getResources().getString(R.string.sync));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult throws ApiException when sign-in failed. That case is logged
                    // below and the dialog is dismissed.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        CommonFuctions.UpdateNatalPremiumProfileListCount();
                        checkValidation(account);
                    }
                } catch (ApiException e) {
                    Log.w("MYACCOUNT", "signInResult:failed code=" + e.getStatusCode());
                    if(!isFinishing() && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }
    private void checkValidation(final GoogleSignInAccount account) {
        final JSONObject param = new JSONObject();
        try {
            param.put("api_name", "CREATE_USER");
            // The empty-string concatenation turns a null display name into the text "null". A raw
            // null would make JSONObject.put remove the key instead, as happens for a null email
            // or photo URL below.
            param.put("name", ""+account.getDisplayName());
            param.put("email", account.getEmail());
            param.put("social_login_name", "google");
            param.put("google_token", account.getId());
            param.put("os", "android");
            param.put("img_url", account.getPhotoUrl());
            param.put("app_ver_code", sharedPreferences.getString("VERSION_CODE","v3.9"));
            param.put("app_ver_name", sharedPreferences.getString("VERSION_NAME","42"));
            param.put("os_ver", sharedPreferences.getString("ANDROID_OS_VERSION","0"));
            // Model and manufacturer use the same concatenation, so the keys are always present.
            param.put("phone_name", ""+Build.MODEL);
            param.put("phone_company", ""+Build.MANUFACTURER);
            param.put("fcm_token", sharedPreferences.getString("FCM_TOKEN","123"));
            // The request is sent before observe is attached. A LiveData observer still gets the
            // latest value when it becomes active, so a reply set in between is not lost.
            syncProfileViewModel.callAccountSyncApi(param);
            syncProfileViewModel.getAccountSyncResponse().observe(this, new Observer<String>() {
                @Override
                public void onChanged(final String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException when "status" or "data" is missing or
                        // not a boolean, which lands in the catch below.
                        if(jsonObject.getBoolean("status")){
                            // When "data" is true, the whole reply goes to addProfileInDB; when it
                            // is false, the reply is unused and dataAvailable() picks the next
                            // screen.
                            if(jsonObject.getBoolean("data") == true){
                                addProfileInDB(jsonObject);
                            }
                            else {
                                if(!isFinishing() && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if(dataAvailable())
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                else
                                    startActivity(new Intent(getApplicationContext(), CreateProfileSlider.class));
                                finish();
                            }
                        }
                        else {
                            // The user stays on this screen after the toast and can tap sync
                            // again.
                            Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show();
                            if(!isFinishing() && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks a boolean field, is
                        // logged and the dialog is dismissed.
                        e.printStackTrace();
                        if(!isFinishing() && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request fails; in that case no request is sent and no
            // observer is attached.
            e.printStackTrace();
        }
    }
    /**
     * Hands the reply and this activity to the view model for storing, then dismisses the dialog
     * and opens the main screen, ending this one.
     */
    private void addProfileInDB(JSONObject jsonObject) {
        syncProfileViewModel.addProfileInDatabase(jsonObject,this);
        if(!isFinishing() && progressDialog.isShowing())
            progressDialog.dismiss();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}

/*
 * Shows the outcome of a premium payment and hands control back to the caller. onCreate parses the
 * JSON passed in the objects extra and gives it to the view model's updateOrder. It then observes
 * two LiveData values: the success flag chooses between successResult and failedResult, and the
 * update status hides or shows the progress bar. Each outcome handler restyles the screen and
 * wires its button to return RESULT_OK with the shared returnIntent and then finish.
 */
package com.sellara.valmevo.Instamojo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.room.Room;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.premiumSuccessPage.SuccessFailurePremiumViewModel;

import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessFailurePaymentPremium extends CommonActivity {

    private static final String TAG = "SuccessFailurePaymentPr";
    private NestedScrollView layoutBackground;
    private FancyButton logo;
    private FancyButton textBtn;
    private TextView head;
    private TextView errorDetails;
    /**
     * Single result intent reused by both outcome handlers and by the back press.
     */
    Intent returnIntent = new Intent();

    private AppDatabase appDatabase;
    private SuccessFailurePremiumViewModel model;
    private SharedPreferences sharedPreferences;

    private JSONObject object;
    private Calendar calendar;
    private ProgressDialog dialog;

    private ActionBar actionBar;

    private ProgressBar loader;
    private String url = "https://api.example/services/western_account_sync.php";


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach first, so strings such as the
        // transaction texts resolve through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_payment);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance is
        // kept across configuration changes instead of being rebuilt.
        model = ViewModelProviders.of(this).get(SuccessFailurePremiumViewModel.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Setting up the action bar
        actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle("Payment Status");
            actionBar.setDisplayShowHomeEnabled(true);
        }

        //Building the Database
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "userinfo")
                .allowMainThreadQueries()
                .addMigrations(AppDatabase.MIGRATION_4_5)
                .build();


        // The dialog is prepared with the please-wait and payment-loading texts, and
        // setCancelable(false) stops the user from dismissing it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.setTitle(getResources().getString(R.string.payment_loading));
        dialog.setCancelable(false);


        layoutBackground = (NestedScrollView) findViewById(R.id.layoutBackground);
        logo = (FancyButton) findViewById(R.id.logoImg);
        textBtn = (FancyButton) findViewById(R.id.btnText);
        head = (TextView) findViewById(R.id.head);
        errorDetails = (TextView) findViewById(R.id.errorDetails);
        loader = (ProgressBar) findViewById(R.id.loader);


        // object is assigned only when extras exist and objects holds valid JSON; a parse error is
        // only printed.
        if (getIntent().getExtras() != null) {
            try {
                object = new JSONObject(getIntent().getExtras().getString("objects"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // updateOrder runs before the observers are attached, and LiveData hands an active
        // observer its latest value when it subscribes, so a result posted in between is still
        // delivered.
        model.updateOrder(object);


        // true shows the success screen and false the failure screen; the handler runs again each
        // time the flag changes.
        model.getIsSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    successResult();
                }else{
                    failedResult();
                }
            }
        });

        // true means the update has finished and hides the loader; false keeps it visible.
        model.getUdapteStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    loader.setVisibility(View.GONE);
                }else{
                    loader.setVisibility(View.VISIBLE);
                }
            }
        });



    }

    /**
     * Unlike failedResult, this also makes the logo and button visible, so they appear on this
     * path even if the layout starts them hidden.
     */
    private void successResult() {
        logo.setVisibility(View.VISIBLE);
        textBtn.setVisibility(View.VISIBLE);
        layoutBackground.setBackgroundColor(Color.parseColor("#a0d4c3"));

        // The icon is given as a font glyph string; background, icon and button text share one
        // colour.
        logo.setIconResource("\uf118");
        logo.setTextColor(Color.parseColor("#a0d4c3"));

        textBtn.setText(getResources().getString(R.string.go_back));
        textBtn.setTextColor(Color.parseColor("#a0d4c3"));
        head.setText(getResources().getString(R.string.transaction_success));

        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller receives RESULT_OK with the extra result, and then this activity
                // closes.
                returnIntent.putExtra("result","result");
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

    }

    private void failedResult() {

        layoutBackground.setBackgroundColor(Color.parseColor("#e09696"));
        logo.setIconResource("\uf119");
        logo.setTextColor(Color.parseColor("#e09696"));

        head.setText(getResources().getString(R.string.transaction_failed));

        textBtn.setText(getResources().getString(R.string.go_back));
        // Only the failure path sets an icon on the button; its text and colour are set on both
        // paths.
        textBtn.setIconResource("\uf060");
        textBtn.setTextColor(Color.parseColor("#e09696"));

        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as the success path: RESULT_OK with the same extra.
                returnIntent.putExtra("result","result");
                setResult(RESULT_OK,returnIntent);
                finish();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown on this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED,returnIntent);
        finish();
    }
}

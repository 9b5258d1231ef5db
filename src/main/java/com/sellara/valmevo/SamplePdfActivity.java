/*
 * Opens one of four sample PDFs by handing its web address to whatever app handles ACTION_VIEW,
 * then closes itself. The intent extra "sample" selects both the address and the action-bar title.
 * onCreate sets up the web view and progress dialog, then ends by starting the viewer and calling
 * finish.
 */
package com.sellara.valmevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.utils.LocaleHelper;

public class SamplePdfActivity extends CommonActivity {

    private WebView webView;
    ProgressDialog pDialog;
    Bundle extras;
    private String url;
    private ActionBar actionBar;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before it is attached, so resources such as
        // the loading string resolve through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_pdf);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        actionBar = (ActionBar) getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        extras = getIntent().getExtras();
        if (extras != null) {
            // Matches only "natal", "love", "transit" or "solar" exactly; any other value leaves
            // url and the title unset.
            switch (extras.getString("sample")) {
                case "natal":
                    actionBar.setTitle("Natal Sample PDF");
                    url = "https://sample-host.example/sample/natal.pdf";
                    break;
                case "love":
                    actionBar.setTitle("Love Compatibility Sample PDF");
                    url = "https://sample-host.example/sample/love.pdf";
                    break;
                case "transit":
                    actionBar.setTitle("Life Forecast Sample PDF");
                    url = "https://sample-host.example/sample/transit.pdf";
                    break;
                case "solar":
                    actionBar.setTitle("Solar Return Sample PDF");
                    url = "https://sample-host.example/sample/solar.pdf";
                    break;
            }
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("PDF");
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // Hands the address to an external viewer, and finish right after removes this activity
        // from the back stack, so pressing back returns to the screen before it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;

    }

}

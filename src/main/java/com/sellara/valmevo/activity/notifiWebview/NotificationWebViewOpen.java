/*
 * Shows a full-screen web page whose address arrives in the "url" intent extra, with the action
 * bar hidden. A loader stays visible from the start of each page load until it finishes. Only http
 * and https addresses are loaded, so any other value leaves the view empty. The back button starts
 * MainActivity and closes this screen.
 */
package com.sellara.valmevo.activity.notifiWebview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.databinding.ActivityNotificationWebViewOpenBinding;

public class NotificationWebViewOpen extends AppCompatActivity {
    //define object
    private ActivityNotificationWebViewOpenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize binding
        binding = ActivityNotificationWebViewOpenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //hide toolbar
        getSupportActionBar().hide();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on back button pressed open home activity
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing keeps this screen from staying in the back stack under the home
                // screen.
                finish();
            }
        });


        //set webSettings
        WebSettings webSettings = binding.web.getSettings();
        // JavaScript and DOM storage are turned on so that pages relying on scripts or local
        // storage can work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);


        //get url from intent

        String url = getIntent().getStringExtra("url");

        // web view client set

        binding.web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //on page start to load...
                binding.loader.setVisibility(View.VISIBLE);
                // This fires for every navigation inside the view, including links and redirects,
                // so the loader reappears for each one.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)

            {
                // onPage finished to load..
                binding.loader.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // load web page in web view
        if (isWebUrl(url)) {
            // A null value, or a scheme such as "javascript:" or "file:", is skipped and the page
            // stays blank.
            binding.web.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}

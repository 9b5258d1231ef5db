/*
 * Shows a full-screen web page whose address and toolbar styling come from a JSON object saved
 * under the "block_details" preference. onCreate wires the back button, turns on JavaScript,
 * content access and DOM storage, and installs a client that shows the loader while each page
 * loads. It then reads the JSON and applies it, and closes the activity if that data can't be
 * used.
 */
package com.sellara.valmevo.activity.offerBanner;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.sellara.valmevo.databinding.ActivityDashBoardOfferWebViewBinding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class DashBoardOfferWebView extends AppCompatActivity {
    private ActivityDashBoardOfferWebViewBinding binding;
    private Bundle intent;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();

        // requireNonNull throws if the theme gives no action bar; the layout's own toolbar, title
        // and back button take its place.
        Objects.requireNonNull(this.getSupportActionBar()).hide();
        // Lets the window extend past the screen edges, so the content can draw behind the system
        // bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        binding = ActivityDashBoardOfferWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        intent = getIntent().getExtras();
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fallback title, replaced by the JSON title below only if the url and titleBgColor steps
        // succeed first.
        binding.title.setText("Home");
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation shows the loader here and hides it in onPageFinished, so
                // redirects and link taps repeat the pair.
                binding.loader.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loader.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        try {
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("block_details",""));
            // The page load starts before any color is parsed, so a color that fails to parse
            // still ends in finish() after loading has begun.
            binding.webView.loadUrl(jsonObject.getString("url"));
            binding.toolbar.setBackgroundColor(Color.parseColor(jsonObject.getString("titleBgColor")));
            binding.title.setText(jsonObject.getString("title"));
            binding.title.setTextColor(Color.parseColor(jsonObject.getString("titleColor")));
            binding.back.setColorFilter(Color.parseColor(jsonObject.getString("titleColor")));
        } catch (JSONException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            finish();
        }



    }
}

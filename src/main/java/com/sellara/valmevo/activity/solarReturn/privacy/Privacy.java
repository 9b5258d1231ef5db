/*
 * Shows a hosted privacy policy page inside a WebView, with the screen's background, header and
 * system bars coloured from the saved theme preference. onCreate applies the theme, sets up the
 * WebView and its client, starts the page load, and then wires the header arrow and title to
 * onClick. The WebViewClient swaps a loader view and the WebView while each page loads. Tapping
 * either header control steps back through the WebView's page history and closes the screen only
 * once there is no page left to return to.
 */
package com.sellara.valmevo.activity.solarReturn.privacy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityPrivacyBinding;
import com.sellara.valmevo.utils.ThemePreference;

public class Privacy extends AppCompatActivity implements View.OnClickListener {

    // ViewBinding reference to privacy policy screen views
    private ActivityPrivacyBinding binding;

    // WebView reference used to load the hosted privacy policy page
    private WebView webView;

    // Called when the privacy policy screen is first created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply the saved theme before setting content
        ThemePreference.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // These light-background bar colours are temporary: applyCurrentTheme runs next and
        // overwrites both bars, so the final colour always follows the theme.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.settings_light_background));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.settings_light_background));

        applyCurrentTheme();

        webView = binding.web;

        WebSettings webSettings = webView.getSettings();
        // These settings cover every page this WebView loads, not only the first one.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        // Installing a WebViewClient keeps link navigation inside this WebView, so its history
        // grows and onClick's canGoBack has pages to return to.
        webView.setWebViewClient(new WebViewClient() {

            // Shows the loader while the hosted privacy policy starts loading
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // This runs for every page load, back navigation included, so the page stays
                // hidden until onPageFinished shows it again.
                binding.loader.setVisibility(View.VISIBLE);
                binding.web.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            // Hides the loader and reveals the page after the privacy policy finishes loading
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loader.setVisibility(View.GONE);
                binding.web.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });


        // The load starts only after the client is installed, so the first onPageStarted already
        // shows the loader.
        webView.loadUrl("https://app.example/privacy-policy/");

        binding.arrow.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    private void applyCurrentTheme() {
        boolean lightTheme = ThemePreference.isLightTheme(this);
        // With the light theme, background and bars use settings_light_background; otherwise the
        // background is purple_bg and the title text and arrow icon are white.
        int backgroundColor = ContextCompat.getColor(
                this,
                lightTheme
                        ? R.color.settings_light_background
                        : R.color.purple_bg
        );
        int textColor = ContextCompat.getColor(
                this,
                lightTheme
                        ? R.color.settings_light_text_primary
                        : R.color.white
        );
        int iconColor = ContextCompat.getColor(
                this,
                lightTheme
                        ? R.color.settings_light_icon
                        : R.color.white
        );

        binding.getRoot().setBackgroundColor(backgroundColor);
        binding.arrow.setColorFilter(iconColor);
        binding.titleText.setTextColor(textColor);
        getWindow().setStatusBarColor(backgroundColor);
        getWindow().setNavigationBarColor(backgroundColor);
    }

    // Handles WebView back navigation and activity close for header controls
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arrow || id == R.id.title_text) {
            // Back navigation comes before closing: after following two links, the first tap
            // returns one page, and finish() runs only when canGoBack is false.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}

/*
 * Shows an offer page in a WebView and styles its header from stored settings. onCreate loads the
 * page named by the "url" intent extra and shows the loader while each page loads. It sets the
 * title text and colour from the JSON saved under "block_details" in default shared preferences.
 * Tapping the title text or the arrow closes the activity.
 */
package com.sellara.valmevo.activity.solarReturn.offerBanner;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityDashBoardOfferWebViewBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardOfferWebView extends AppCompatActivity implements View.OnClickListener {

    private ActivityDashBoardOfferWebViewBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDashBoardOfferWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        binding.titleText.setOnClickListener(this);
        binding.arrow.setOnClickListener(this);
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript and DOM storage are switched on so the offer page can run its scripts and use
        // web storage inside the app.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        // The loader is shown when any page starts loading and hidden when it finishes, so
        // redirects and links followed inside the WebView toggle it again.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.loader.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loader.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded: a toast appears and the WebView stays blank,
        // but the header is still set up below.
        if (url != null) {
            binding.webView.loadUrl(url);
        } else {
            Toast.makeText(this, "URL not provided", Toast.LENGTH_SHORT).show();
        }

        try {
            // If the stored JSON is malformed or lacks "title", "titleColor" or "url", the
            // JSONException closes the activity, even when a page has already started loading.
            JSONObject jsonObject1 = new JSONObject(sharedPreferences.getString("block_details", ""));

            binding.titleText.setText(jsonObject1.getString("title"));
            // titleColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
            binding.titleText.setTextColor(Color.parseColor(jsonObject1.getString("titleColor")));
            Log.d("OFFER_URL_CHECK", "onCreate: " + jsonObject1.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The title and the arrow both close the activity; clicks from any other view are ignored.
        if (v.getId() == R.id.title_text) {
            finish();
        }

        if (v.getId() == R.id.arrow) {
            finish();
        }
    }
}

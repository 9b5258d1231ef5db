/*
 * Shows one web page in a WebView under a custom toolbar, taking the link, title and colours from
 * a JSON string passed in the "url" intent extra. onCreate wires the back button to finish and
 * enables the web settings. It then attaches a client that shows the loader from page start to
 * page finish, and only after that reads the JSON and starts loading.
 */
package com.sellara.valmevo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.databinding.ActivityWebViewForDialogBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewForDialog extends AppCompatActivity {
    private ActionBar actionBar;
    private ActivityWebViewForDialogBinding binding;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window lay out past the screen edges instead of being confined to the normal
        // display area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        binding = ActivityWebViewForDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        extras = getIntent().getExtras();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Placeholder title, replaced by web_view_title once the JSON is read; if reading fails,
        // the screen closes instead.
        binding.title.setText("Home");
        WebSettings webSettings = binding.webView.getSettings();
        // The loaded page may run JavaScript, use DOM storage and read content URIs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loader stays visible from each page start until that page finishes,
                // including redirects and links followed inside the view.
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
            // The "url" extra holds JSON, not a bare URL. A malformed string or a missing key
            // closes the screen, but loading has already started if only a later key is absent.
            // A colour Color.parseColor rejects (IllegalArgumentException, or
            // StringIndexOutOfBoundsException for an empty string) closes the screen too.
            JSONObject object = new JSONObject(extras.getString("url"));
            binding.webView.loadUrl(object.getString("web_view_link_url"));
            binding.toolbar.setBackgroundColor(Color.parseColor(object.getString("web_view_title_bg_color")));
            binding.title.setText(object.getString("web_view_title"));
            binding.title.setTextColor(Color.parseColor(object.getString("web_view_title_color")));
            // The back icon is tinted with the title colour so that it matches the title text.
            binding.back.setColorFilter(Color.parseColor(object.getString("web_view_title_color")));
        } catch (JSONException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            finish();
        }
    }
}

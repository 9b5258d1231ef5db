/*
 * Shows the blog inside a full-screen WebView with the action bar hidden and JavaScript and DOM
 * storage turned on. A loader view covers the page while each navigation loads. Both the on-screen
 * arrow and the system back key first step back through the WebView's history, and they leave the
 * activity only when there is nothing left to go back to.
 */
package com.sellara.valmevo.activity.blogActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.databinding.ActivityBlogPageBinding;

import java.util.Objects;

public class BlogPage extends AppCompatActivity {

    private WebView webView;
    private ActivityBlogPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        binding = ActivityBlogPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Objects.requireNonNull(getSupportActionBar()).hide();
        webView = binding.web;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        // Visibility is swapped at both ends of a load: the loader shows and the WebView hides
        // from onPageStarted until onPageFinished reverses it.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.loader.setVisibility(View.VISIBLE);
                binding.web.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                binding.loader.setVisibility(View.GONE);
                binding.web.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });
        // The blog address goes through Application.backendUrl before it is loaded.
        webView.loadUrl(Application.backendUrl("https://app.example/blog?from=app"));

        binding.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This uses the same rule as onBackPressed, so the arrow and the system back key
                // behave the same way.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {

                    finish();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {

        if (webView.canGoBack()){
            webView.goBack();
        }else {

            super.onBackPressed();
        }

    }
}

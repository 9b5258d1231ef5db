/*
 * Passes the notification payload through the fragment arguments, so a recreated dialog reads the
 * same string again. onCreate fixes the window style, onCreateView builds and loads the WebView,
 * and onStart sizes the window once it exists. A payload without a readable page address is logged
 * and the dialog is dismissed instead of being shown.
 */
package com.sellara.valmevo.service.Firebase;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen dialog that shows the web page a notification names: mapData is a JSON object
 * string whose "url" is the page.
 */
public class WebViewNotification extends DialogFragment {

    /**
     * Argument key under which newInstance stores the payload and onCreateView reads it back.
     */
    private static final String ARG_PARAM1 = "mapData";

    public WebViewNotification() {
        // Required empty public constructor
    }

    public static WebViewNotification newInstance(String mapData) {
        WebViewNotification fragment = new WebViewNotification();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mapData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which happens after onCreate, or the
        // title-less theme would not apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        String mapData = getArguments() != null ? getArguments().getString(ARG_PARAM1) : null;
        try {
            // A string that is not JSON, or JSON without a "url" key, throws JSONException and
            // ends in the catch.
            webView.loadUrl(new JSONObject(mapData).getString("url"));
        } catch (JSONException | NullPointerException e) {
            Log.e("WebViewNotification", "no page in " + mapData, e);
            dismiss();
        }
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog window exists only from onStart on. MATCH_PARENT in both directions
            // stretches it over the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}

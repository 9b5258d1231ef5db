/*
 * Sends one JSON body by POST on a background thread and delivers the trimmed answer text, or
 * null, to a PostResponse on the main thread. A caller builds it with a path and a callback, then
 * calls execute with the JSON object. doInBackground opens the connection, writes the body, and
 * checks the status before it reads the answer. onPostExecute passes whatever doInBackground
 * returned straight to the callback, so the callback must handle null.
 */
package com.sellara.valmevo.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.sellara.valmevo.Application;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts one JSON object to url and hands the answer body to the callback on the main thread. A
 * failed request or an answer other than 2xx gives the callback null.
 */
public class ApiCallSendPost extends AsyncTask<JSONObject, Void, String> {

    public interface PostResponse {
        void onResponse(String response);
    }

    /**
     * Passed through Application.backendUrl to build the address that is opened; the raw value is
     * also used in log messages.
     */
    private final String url;
    private final PostResponse postResponse;

    public ApiCallSendPost(String url, PostResponse postResponse) {
        this.url = url;
        this.postResponse = postResponse;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        // Kept outside the try so the finally block can disconnect it on every exit path,
        // including errors.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Application.backendUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Must be set before getOutputStream; without it the connection does not allow a
            // request body to be written.
            connection.setDoOutput(true);
            // Try-with-resources closes the body stream before getResponseCode, which finishes
            // sending the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params[0].toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status from 200 to 299 counts as success; 404 or 500, for example, returns null
            // without reading a body.
            if (code < 200 || code > 299) {
                Log.e("ApiCallSendPost", url + " answered " + code);
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line is rejoined with '\n'. The final
                    // trim removes the trailing newline and any outer whitespace.
                    body.append(line).append('\n');
                }
            }
            return body.toString().trim();
        } catch (IOException e) {
            Log.e("ApiCallSendPost", url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        postResponse.onResponse(response);
    }
}

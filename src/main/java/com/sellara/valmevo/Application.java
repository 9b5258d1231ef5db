package com.sellara.valmevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.preference.PreferenceManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sellara.valmevo.database.AppDatabase;

import java.util.Locale;

/**
 * The app's Application. It keeps the application context and the Mixpanel instance for static
 * use across the app.
 */
public class Application extends android.app.Application {

    /**
     * No Mixpanel project token is known here, so the instance starts opted out of tracking:
     * track() calls are accepted and dropped.
     */
    private static final String MIXPANEL_TOKEN = "no-project-token";

    /** Taps closer together than this count as one (see isClick). */
    private static final long CLICK_INTERVAL_MS = 1000;

    private static Context context;
    public static MixpanelAPI mixpanel;
    private static long lastClickTime;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mixpanel = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN, true, false);
    }

    public static Context getContext() {
        return context;
    }

    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** True when at least one birth profile is stored. */
    public static boolean dataAvailable() {
        return !AppDatabase.getInstance(context).appDatabaseObject().readUser().isEmpty();
    }

    /**
     * Guards against double taps: false when the previous accepted tap was less than a second ago.
     */
    public static boolean isClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Turns a stored 24-hour hour and minute into 12-hour text, e.g. "15", "5" gives "03:05 PM"
     * and "0", "30" gives "12:30 AM".
     */
    public static String getHour(String hour, String minute) {
        int hourValue = Integer.parseInt(hour);
        int shown = hourValue % 12 == 0 ? 12 : hourValue % 12;
        return String.format(Locale.US, "%02d:%02d %s", shown, Integer.parseInt(minute), hourValue < 12 ? "AM" : "PM");
    }

    /**
     * The app's servers can't be reached here. When the default preference "backend_base_url" is
     * set (e.g. "http://127.0.0.1:8080"), https://HOST/PATH becomes BASE/HOST/PATH; otherwise the
     * url is returned unchanged.
     */
    public static String backendUrl(String url) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString("backend_base_url", null);
        int scheme = url.indexOf("://");
        if (base == null || base.isEmpty() || scheme < 0) {
            return url;
        }
        return base.replaceAll("/+$", "") + "/" + url.substring(scheme + 3);
    }
}

package com.sellara.valmevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app language. It is stored in the default preferences under "language_type" ("en" when
 * unset), and the contexts handed out show resources in it.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "language_type";

    /** For attachBaseContext: the context in the stored language. */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, Locale.ENGLISH.getLanguage());
    }

    /** Stores the language and returns a context whose resources are in it. */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}

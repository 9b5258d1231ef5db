/*
 * Decides where the app opens on launch and refreshes cached settings on the way. When the device
 * is online it applies the saved language, records the OS and app version, and sends two
 * asynchronous requests: one for prices and one for a messaging token. Both write into the shared
 * preferences once they complete. It then picks the next screen from the onboarding flags, profile
 * data and any notification "type" extra, starts that screen and finishes itself. When the device
 * is offline it shows only the connection-lost dialog and starts no other screen.
 */
package com.sellara.valmevo.activity.splashScreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.activity.blogActivity.BlogPage;
import com.sellara.valmevo.activity.compatibilityLangingForm.CompatibilityHomePage;
import com.sellara.valmevo.activity.createProfileSlider.CreateProfileSlider;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.notifiWebview.NotificationWebViewOpen;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.offerBanner.DashBoardOfferWebView;
import com.sellara.valmevo.newDashBoard.loginPage.LanguageSelectScreen;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.activity.tarot.AllTarotCardsActivity;
import com.sellara.valmevo.activity.tarot.DailyTarot;
import com.sellara.valmevo.activity.tarot.NineCardActivity;
import com.sellara.valmevo.activity.tarot.TaroCardActivity;
import com.sellara.valmevo.activity.tarot.YesNoActivity;
import com.sellara.valmevo.activity.westernZodiac.WesternZodiac;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.LambdaApiClient;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.vedicBirthChart.VedicBirthChartHomePage;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    /**
     * Destination chosen in onCreate; each branch of the onboarding checks assigns it before
     * startActivity uses it.
     */
    Intent i;
    /**
     * These three arrays are parallel and must stay the same length and order. Index i links a key
     * in the response's price object to the two preference keys it fills, e.g. "solar" fills
     * "solar_price" and "solar_strike_price".
     */
    private String[] priceName = {"natal", "solar", "transit", "love"};
    private String[] price = {"natal_price", "solar_price", "transit_price", "love_price"};
    private String[] priceStrike = {"natal_strike_price", "solar_strike_price", "transit_strike_price", "love_strike_price"};
    /**
     * These hold response key names, not prices. onCreate sets them from the region check, and
     * getPriceValue reads the response through them.
     */
    private String priceCurrency, priceCurrencySymbol, priceAmount,priceAmountKey,priceForStar;
    /**
     * Set only when the launching intent carries a "type" extra. It routes through
     * handleNotification only once onboarding is done and profile data exists.
     */
    private boolean isNotification = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources are resolved, so this activity starts with
        // the saved language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // hasExtra checks only for the key; the value read later with getString can still be
            // null if the extra is not a String.
            if (getIntent().hasExtra("type")) {
                Log.d("data_checkkk", "onCreate: " + getIntent().getExtras().getString("type"));
                isNotification = true;
            }
        }
        if (Application.isConnectingToInternet(this)) {
            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics.getInstance(this);

            // This field must be set before logAllPrices, getPriceValue and getFcmToken run,
            // because all three and their callbacks read it.
            sharedPreferences = CommonFuctions.getDefaultSharePreference();
            String language = sharedPreferences.getString("language_type", "en");
            LocaleHelper.setLocale(SplashActivity.this, language);
            // The language is applied through LocaleHelper and again through the local setLocale.
            // Both use the same "language_type" value, with "en" when none is saved.
            setLocale(sharedPreferences.getString("language_type", "en"));

            // Application info
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                int verCode = pInfo.versionCode;
                // Each value is stored as a String; the version code is converted with
                // String.valueOf.
                sharedPreferences.edit().putString("ANDROID_OS_VERSION", "" + Build.VERSION.RELEASE).apply();
                sharedPreferences.edit().putString("VERSION_NAME", version).apply();
                sharedPreferences.edit().putString("VERSION_CODE", String.valueOf(verCode)).apply();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Pick the response keys for the user's region
            if (CommonFuctions.IndiaLocation()) {
                priceCurrency = "currency_inr";
                priceCurrencySymbol = "currency_symbol_inr";
                priceAmount = "prices_inr";
                priceAmountKey= "vedic_prices_inr";
                priceForStar= "star_prices_inr";
            } else {
                priceCurrency = "currency";
                priceCurrencySymbol = "currency_symbol";
                priceAmount = "prices";
                priceAmountKey="vedic_prices";
                priceForStar= "star_prices";
            }
            // Call the method to log all prices
            logAllPrices();

            Log.d("PRICE_CHECK", "onCreate: "+priceAmount.toString());
            // Both calls only enqueue work and return at once. Navigation below does not wait for
            // them, so their results land in preferences after the next screen has been started.
            getPriceValue();
            getFcmToken();
            // Both flags default to true, so a fresh install always goes to language selection.
            // The later checks are reached only after both flags have been stored as false.
            if (sharedPreferences.getBoolean("FIRST_TIME_USER", true)) {
                i = new Intent(SplashActivity.this, LanguageSelectScreen.class);
            } else {
                if (sharedPreferences.getBoolean("FIRST_TIME_LANGUAGE_SELECT", true)) {
                    i = new Intent(SplashActivity.this, LanguageSelectScreen.class);
                } else {
                    if (Application.dataAvailable()) {
                        if (isNotification) {
                            // By this point isNotification guarantees the extras hold "type".
                            i = handleNotification(getIntent().getExtras().getString("type"));

                        } else {
                            i = new Intent(SplashActivity.this, MainActivity.class);
                        }
                    } else {
                        i = new Intent(SplashActivity.this, CreateProfileSlider.class);
                    }
                }
            }
            startActivity(i);
            finish();
        } else {
            // The string passed here becomes the dialog's "CLASS_NAME" argument.
            DisplayInternetConnection("SPLASH");
        }
    }

    /**
     * Sends os, operation and mode as a JSON string and caches the prices from the reply. Nothing
     * is written unless the reply body parses and its "status" is true.
     */
    private void getPriceValue() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("os", "android");
            jsonObject.put("operation", "APP");
            jsonObject.put("mode", "price");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LambdaApiClient.createService(ApiInterface.class).getCommonApi(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getBoolean throws JSONException when "status" is missing or not boolean.
                        // The catch below then skips every write for this response.
                        if (jsonObject.getBoolean("status")) {
                            // The currency and its symbol are saved only as a pair; if either key
                            // is absent, the old stored values stay.
                            if (jsonObject.has(priceCurrency) && jsonObject.has(priceCurrencySymbol)) {
                                sharedPreferences.edit().putString("price_currency", jsonObject.getString(priceCurrency)).apply();
                                sharedPreferences.edit().putString("price_currency_symbol", jsonObject.getString(priceCurrencySymbol)).apply();
                            }
                            // Each entry is read as [strike, price]. For example, a price object
                            // of {"natal": [999, 499]} stores "999" under natal_strike_price and
                            // "499" under natal_price. Arrays shorter than two leave the old
                            // values, and elements past the second are ignored.
                            for (int i = 0; i < price.length; i++) {
                                String priceKey = price[i];
                                String priceStrikeKey = priceStrike[i];
                                // If the price key is present but is not a JSON object,
                                // getJSONObject throws. The writes already applied in earlier
                                // iterations stay, and the rest of this response is skipped.
                                if (jsonObject.has(priceAmount) && jsonObject.getJSONObject(priceAmount).has(priceName[i])) {
                                    JSONArray jsonArray = jsonObject.getJSONObject(priceAmount).getJSONArray(priceName[i]);
                                    if (jsonArray.length() >= 2) {
                                        sharedPreferences.edit().putString(priceStrikeKey, "" + jsonArray.get(0)).apply();
                                        sharedPreferences.edit().putString(priceKey, "" + jsonArray.get(1)).apply();
                                    }
                                }

                            }
                            // The vedic and star entries use the same [strike, price] layout under
                            // a single fixed name each ("kundli" and "star"). They are stored
                            // under keys that do not depend on region.
                            if (jsonObject.has(priceAmountKey) && jsonObject.getJSONObject(priceAmountKey).has("kundli")) {
                                JSONArray jsonArray1 = jsonObject.getJSONObject(priceAmountKey).getJSONArray("kundli");
                                if (jsonArray1.length()>= 2){
                                    sharedPreferences.edit().putString("vedic_strike_price",""+jsonArray1.get(0)).apply();
                                    sharedPreferences.edit().putString("vedic_price",""+jsonArray1.get(1)).apply();

                                }
                            }
                            if (jsonObject.has(priceForStar) && jsonObject.getJSONObject(priceForStar).has("star")) {
                                JSONArray jsonArray1 = jsonObject.getJSONObject(priceForStar).getJSONArray("star");
                                if (jsonArray1.length()>= 2){
                                    sharedPreferences.edit().putString("star_strike_price",""+jsonArray1.get(0)).apply();
                                    sharedPreferences.edit().putString("star_price",""+jsonArray1.get(1)).apply();

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("RESP_DATA", "onResponse: " + response.body());
                }
            }


            // A network failure writes nothing, so screens keep reading the prices cached by the
            // last successful reply.
            @Override
            public void onFailure(Call<String> call, Throwable t) {


            }
        });
    }

    /**
     * Fetches the push token only while FIRST_TIME_FCM_TOCKEN is true, which is the default. A
     * success stores the token and clears the flag, so later launches skip this. A failed task
     * returns early with the flag still true, so the fetch is retried on the next launch.
     */
    private void getFcmToken() {
        if (sharedPreferences.getBoolean("FIRST_TIME_FCM_TOCKEN", true)) {
            try {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();
                                Log.d("tokenn", "onCreate: token received");
                                sharedPreferences.edit().putString("FCM_TOKEN", token).apply();
                                sharedPreferences.edit().putBoolean("FIRST_TIME_FCM_TOCKEN", false).apply();

                                Log.d("token", "onComplete: token stored");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public so that it can be called with another screen's name. The dialog receives that name as
     * "CLASS_NAME" and is shown under the tag "internetConnection".
     */
    public void DisplayInternetConnection(String className) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", className);
        InternetLostDialog alertDialog = new InternetLostDialog();
        alertDialog.setArguments(bundle);
        alertDialog.show(fm, "internetConnection");
    }

    /**
     * Replaces the process-wide default Locale as well as this activity's resource configuration.
     */
    void setLocale(String localLang) {
        Locale myLocale = new Locale(localLang);
        Locale.setDefault(myLocale);
        //create a configuration object
        Configuration config = getResources().getConfiguration();//getting the current configuration from resources
        //setting locale to the configuration
        config.locale = myLocale;
        //update the configuration with the current context and resources
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // The condition is strictly greater than N, so only API 25 and up take the first branch.
        // Every level has already had updateConfiguration applied just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(myLocale);
            getBaseContext().createConfigurationContext(config);
        } else {
            config.locale = myLocale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is ever shown on this screen.
        return false;
    }

    /**
     * Maps a notification "type" to the screen it opens. Any type not listed falls through to
     * MainActivity, so a new notification type needs a case here to reach its own screen.
     */
    private Intent handleNotification(String typeNoti) {

        Intent intenNotification;
        switch (typeNoti) {
            case "TARO_DAILY":
                intenNotification = new Intent(this, DailyTarot.class);
                break;
            case "TARO_ONE":
                intenNotification = new Intent(this, YesNoActivity.class);
                break;
            case "TARO_THREE":
                intenNotification = new Intent(this, TaroCardActivity.class);
                break;
            case "TARO_NINE":
                intenNotification = new Intent(this, NineCardActivity.class);
                break;
            case "TARO_ALL":
                intenNotification = new Intent(this, AllTarotCardsActivity.class);
                break;
            case "NUMERO":
                if (getIntent().getExtras() != null) {
                    // The "page" value is forwarded unchanged as the string extra "tabNumber";
                    // when it is absent the screen opens with no tab extra.
                    if (getIntent().hasExtra("page")) {
                        intenNotification = new Intent(this, NumerologyActivity.class);
                        intenNotification.putExtra("tabNumber",  getIntent().getStringExtra("page"));
                    } else {
                        intenNotification = new Intent(this, NumerologyActivity.class);
                    }

                } else {
                    intenNotification = new Intent(this, NumerologyActivity.class);
                }

                break;
            case "DAILY_PRE":
                intenNotification = new Intent(this, WesternZodiac.class);
                break;
            case "NATAL_CHART":
                // This repeats the NUMERO handling, with the same "page" to "tabNumber"
                // forwarding.
                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("page")) {
                        intenNotification = new Intent(this, NatalChart.class);
                        intenNotification.putExtra("tabNumber",  getIntent().getStringExtra("page"));
                    } else {
                        intenNotification = new Intent(this, NatalChart.class);
                    }

                } else {
                    intenNotification = new Intent(this, NatalChart.class);
                }
                break;
            case "VEDIC_CHART":
                intenNotification = new Intent(this, VedicBirthChartHomePage.class);
                break;
            case "SOLAR_RETURN":
                intenNotification = new Intent(this, SolarReturnActivity.class);
                break;
            case "SYNASTRY":
                intenNotification = new Intent(this, SynastryMatchProfileActivity.class);
                break;
            case "STAR_SIGN":
                intenNotification = new Intent(this, CompatibilityHomePage.class);
                break;
            case "REPORTS":
                intenNotification = new Intent(this, LandingPageOne.class);
                try {
                    // Integer.parseInt throws NumberFormatException for a missing (null) value as
                    // well as for non-numeric text. Either way the landing page is started without
                    // "id".
                    intenNotification.putExtra("id", Integer.parseInt(getIntent().getExtras().getString("LANDING_FOR")));
                } catch (NumberFormatException e) {
                    // Without a usable id the landing page shows its default, the natal report.
                    e.printStackTrace();
                }

                break;
            case "BLOG_PAGE":
                intenNotification = new Intent(this, BlogPage.class);
                break;
            case "DASH_URL":
                intenNotification = new Intent(this, DashBoardOfferWebView.class);
                break;
            case "WEB_VIEW":
                intenNotification = new Intent(this, NotificationWebViewOpen.class);
                // The url is copied as given; a missing "url" extra passes null.
                intenNotification.putExtra("url", getIntent().getExtras().getString("url"));
                break;
            case "ABOUT_US":
                intenNotification = new Intent(this, AboutUsPage.class);
                break;
            default:
                intenNotification = new Intent(this, MainActivity.class);
                break;
        }
        return intenNotification;
    }

    // Method to log all stored prices
    private void logAllPrices() {
        // Log the stored prices
        for (String priceKey : price) {
            String priceValue = sharedPreferences.getString(priceKey, "");
            Log.d("Price", priceKey + ": " + priceValue);
        }

        // Log the stored strike prices
        for (String priceStrikeKey : priceStrike) {
            String priceStrikeValue = sharedPreferences.getString(priceStrikeKey, "");
            Log.d("Strike Price", priceStrikeKey + ": " + priceStrikeValue);
        }
    }

}

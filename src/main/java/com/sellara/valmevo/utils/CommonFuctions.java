/*
 * Gathers static helpers for an astrology app in one class. Numeric helpers turn coordinates,
 * degrees and time-zone offsets into display strings, and getSign derives a sun sign from a day
 * and month using four parallel date tables, optionally saving it as SIGN_NAME in the default
 * preferences. Long if-chains map sign, planet and aspect names, given either as English literals
 * or as the current localized resource strings, to symbol codes, colors, drawables, qualities,
 * elements and rulers. The rest reads login state, credentials and feature-payment JSON from two
 * preference files, app_preferences and the default one, and requests premium profile counts for
 * the signed-in Google account.
 */
package com.sellara.valmevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. Storage and sign-in helpers reach their context through
 * Application.getContext() and take no Context argument, while the resource-based name lookups
 * need an Activity passed in.
 */
public class CommonFuctions {
    /**
     * Name of the second preferences file. getApiCredential, isFeaturePaymentEnabled and
     * getFeaturePaymentDetails read from it, while login flags, SIGN_NAME and the premium counts
     * live in the default preferences.
     */
    private static final String APP_PREFERENCES = "app_preferences";
    /**
     * The four arrays are parallel and indexed by the sign number that getSignNameFromNumber uses
     * (0 gives "aries", 11 gives "pisces"). Entry i says that sign starts on startDate[i] of
     * startMonth[i] and ends on endDate[i] of endMonth[i]; for index 0 that is the 21st of month 3
     * to the 19th of month 4. Months are 1-based, so a 0-based Calendar month must be shifted by
     * one before calling getSign.
     */
    private static int[] startDate = {21, 20, 21, 21, 23, 23, 23, 23, 22, 22, 20, 19};
    private static int[] endDate = {19, 20, 20, 22, 22, 22, 22, 21, 21, 19, 18, 20};
    private static int[] startMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    private static int[] endMonth = {4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3};

    /**
     * Converts a signed decimal coordinate into padded degrees and arc-minutes followed by a
     * localized direction string. The lat flag chooses between the north/south and east/west
     * pairs, and the sign of fullDegree chooses within the pair. Minutes are truncated, never
     * rounded.
     */
    public static String formattedLatLangDegree(double fullDegree, boolean lat, Activity mActivty) {
        double absDegree = fullDegree;
        // Works on the magnitude so the int cast and the minute arithmetic stay non-negative; the
        // original sign is still read from fullDegree when the direction is chosen below.
        if (fullDegree < 0.0D) {
            absDegree = -1.0D * fullDegree;
        }

        int degree = (int)absDegree;
        // Example: -33.87 gives absDegree 33.87 and degree 33, and 0.87 * 60 = 52.2 truncates to
        // 52, so the result is "33°52′" followed by the R.string.s text.
        int minut = (int)((absDegree - degree) * 60.0D);
        String finalDirection;
        // Zero falls into the north or east branch, because only strictly negative values take the
        // south or west strings.
        if (lat && fullDegree < 0.0D) {
            finalDirection = mActivty.getResources().getString(R.string.s);
        } else if (lat && fullDegree >= 0.0D) {
            finalDirection = mActivty.getResources().getString(R.string.n);
        } else if (!lat && fullDegree < 0.0D) {
            finalDirection = mActivty.getResources().getString(R.string.w);
        } else {
            finalDirection = mActivty.getResources().getString(R.string.e);
        }

        // padZero only pads single digits, so a longitude of 123 degrees keeps all three digits,
        // as in "123°05′".
        String result = String.format("%1$s°%2$s′%3$s", padZero(degree), padZero(minut), finalDirection);
        return result;
    }

    /**
     * Drops the sign entirely, so 12.5 and -12.5 both give "12° 30′". The %02d format pads the
     * minutes to two digits but leaves the degrees unpadded, and the minutes are truncated rather
     * than rounded.
     */
    public static String formatDegreeWithMinutes(double fullDegree) {
        fullDegree = Math.abs(fullDegree);
        int degree = (int)fullDegree;
        int minut = (int)((fullDegree - degree) * 60.0D);
        String result = String.format("%1$d° %2$02d′", degree,minut);
        return result;
    }

    /**
     * Turns a fractional-hour offset into an hours-and-minutes string. The BigDecimal is built
     * from the decimal text, so the fraction stays exact: 5.5 splits into 5 and 0.5, giving 5 * 60
     * + 30 = 330 minutes and "05:30". A null argument becomes the text "null", which the
     * BigDecimal constructor rejects with a NumberFormatException.
     */
    public static String convertTimeZone(Double timeZoneOffset) {
        BigDecimal num = new BigDecimal(String.valueOf(timeZoneOffset));
        // intValue truncates toward zero. For -3.5 the whole part is -3 and the remainder is -0.5,
        // so both parts carry the same sign into the minute sum: -180 + -30 = -210.
        int intpart = num.intValue();
        String beforDecimal = String.valueOf(intpart);
        BigDecimal afterDecimalB = num.subtract(new BigDecimal(intpart));
        String afterDecimal = afterDecimalB.toPlainString();
        // The whole part is parsed back from its text before being multiplied. The fractional
        // minutes are added as a double and the outer cast truncates them, so 5.75 gives 300 +
        // 45.0 = 345 minutes.
        int minutes = (int)(Integer.parseInt(beforDecimal) * 60 + Double.valueOf(Double.parseDouble(afterDecimal) * 60.0));
        String convertTime = formatHoursAndMinutes(minutes);
        return convertTime;
    }

    /**
     * Hours come from integer division and keep their sign through DecimalFormat("00"). Minutes
     * use the absolute remainder, so -210 becomes "-03" and "30", joined as "-03:30".
     */
    private static String formatHoursAndMinutes(int totalMinutes) {
        String minutes = Integer.toString(Math.abs(totalMinutes % 60));
        // The abs of a remainder modulo 60 is always between 0 and 59, so one leading zero is
        // enough to give two digits.
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        return new DecimalFormat("00").format(totalMinutes / 60) + ":" + minutes;
    }

    /**
     * Convenience overload that also persists the result. Calling it, directly or through
     * getZodiacImage(int, int), can write SIGN_NAME into the default preferences.
     */
    public static String getSign(int day, int month) {
        return getSign(day, month, true);
    }

    /**
     * Scans all twelve table entries. A month matches a sign either as its start month with day on
     * or after startDate, or as its end month with day on or before endDate. Each month number
     * appears once in startMonth and once in endMonth, and when both match the later index
     * overwrites the earlier one. Day is not range-checked, and a month outside 1-12 matches
     * nothing, leaving sign null.
     */
    public static String getSign(int day, int month, boolean isState) {
        String sign = null;
        // Example for day 20 and month 4. Index 0 has end month 4, but 19 >= 20 fails; index 1 has
        // start month 4 and 20 <= 20 holds, so the result is "taurus". For day 15 only index 0
        // matches, giving "aries".
        for (int i = 0; i < startDate.length; i++) {
            if (startMonth[i] == month && (startDate[i] <= day)) {
                sign = getSignNameFromNumber(i);
            }

            if (endMonth[i] == month && (endDate[i] >= day)) {
                sign = getSignNameFromNumber(i);
            }
        }

        // Only a non-null, non-empty sign is saved, and the write is skipped when the stored value
        // already equals it. apply() commits to memory at once and to disk in the background.
        if (isState && sign != null && !sign.isEmpty()) {
            Context context = Application.getContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String savedSign = prefs.getString("SIGN_NAME", null);

            if (!sign.equals(savedSign)) {
                prefs.edit().putString("SIGN_NAME", sign).apply();
            }
        }

        return sign;
    }

    /**
     * Uses the zero-based order of the date tables. Any other number comes back as its decimal
     * text (12 gives "12"), never null, so callers can't detect a bad index by checking for null.
     */
    public static String getSignNameFromNumber(int item) {
        switch (item) {
            case 0: return "aries";
            case 1: return "taurus";
            case 2: return "gemini";
            case 3: return "cancer";
            case 4: return "leo";
            case 5: return "virgo";
            case 6: return "libra";
            case 7: return "scorpio";
            case 8: return "sagittarius";
            case 9: return "capricorn";
            case 10:return "aquarius";
            case 11:return "pisces";
            default: return item+"";
        }
    }

    /**
     * Converts an astrology API sign ID (1-12) to its corresponding sign name string.
     * Mapping follows the standard zodiac order: 1=Aries, 2=Taurus, 3=Gemini, 4=Cancer,
     * 5=Leo, 6=Virgo, 7=Libra, 8=Scorpio, 9=Sagittarius, 10=Capricorn, 11=Aquarius, 12=Pisces.
     *
     * @param apiId The sign ID from the Astrology API (1-12)
     * @return The sign name as a lowercase string (e.g., "aries", "taurus"), or null if invalid
     */
    public static String getSignNameFromApiId(int apiId) {
        if (apiId < 1 || apiId > 12) {
            return null;
        }
        // Shifts the one-based ID to the zero-based index, so 1 becomes 0 and yields "aries". The
        // range check above keeps the numeric-text fallback of getSignNameFromNumber from ever
        // being reached.
        return getSignNameFromNumber(apiId - 1);
    }

    /**
     * Builds a remote image address from the lowercase sign name. Any ID outside 1-12 gives null
     * instead of an address, so callers must handle a null return.
     */
    public static String getZodiacImageUrlFromApiId(int apiId) {
        String signName = getSignNameFromApiId(apiId);
        if (signName == null || signName.isEmpty()) {
            return null;
        }
        return "https://cdn.astroapp.example/app-assets/dashboard-v2/zodiacsigns/" + signName + "-dashboard.png";
    }

    /**
     * Takes a planet name, not a number. It is trimmed and lower-cased with Locale.US, so " Sun "
     * and "SUN" both resolve, and case mapping does not depend on the device language. Only the
     * ten listed bodies produce an address; nodes, the ascendant and everything else give null.
     */
    public static String getPlanetImageUrlFromApiId(String planetName) {
        if (planetName == null) {
            return null;
        }

        String normalized = planetName.trim().toLowerCase(Locale.US);

        switch (normalized) {
            case "sun":
            case "moon":
            case "mercury":
            case "venus":
            case "mars":
            case "jupiter":
            case "saturn":
            case "uranus":
            case "neptune":
            case "pluto":
                return "https://cdn.astroapp.example/app-assets/dashboard-v2/3dPlanets/3d_" + normalized + ".png";
            default:
                return null;
        }
    }

    /**
     * Maps a sign name to its symbol drawable, ignoring case and surrounding whitespace, and
     * accepts "scorpion" as an alias for scorpio. Null and unrecognized names fall back to the
     * aries drawable rather than failing, so a bad name shows the aries symbol without any error.
     */
    public static int getZodiacImage(String sign) {
        if (sign == null){
            return  R.drawable.ic_aries_symbol;
        }
        String normalized = sign.trim().toLowerCase(Locale.US);
        switch (normalized) {
            case "aries":
                return R.drawable.ic_aries_symbol;
            case "taurus":
                return R.drawable.ic_taurus_symbol;
            case "gemini":
                return R.drawable.ic_gemini_symbol;
            case "cancer":
                return R.drawable.ic_cancer_symbol;
            case "leo":
                return R.drawable.ic_leo_symbol;
            case "virgo":
                return R.drawable.ic_virgo_symbol;
            case "libra":
                return R.drawable.ic_libra_symbol;
            case "scorpio":
            case "scorpion":
                return R.drawable.ic_scorpion_symbol;
            case "sagittarius":
                return R.drawable.ic_sagittarius_symbol;
            case "capricorn":
                return R.drawable.ic_capricorn_symbol;
            case "aquarius":
                return R.drawable.ic_aquarius_symbol;
            case "pisces":
                return R.drawable.ic_pisces_symbol;
            default:
                return R.drawable.ic_aries_symbol;
        }
    }

    /**
     * Goes through the persisting getSign overload, so looking up the image also updates
     * SIGN_NAME. A date that matches no sign yields null and therefore the aries fallback.
     */
    public static int getZodiacImage(int day, int month) {
        return getZodiacImage(getSign(day, month));
    }

    /**
     * Normalizes the name the same way as getZodiacImage but returns chart drawables. For null or
     * unrecognized names it returns 0 instead of a default; 0 is never a valid Android resource
     * ID, so callers can test for it.
     */
    public static int getChartZodiacImage(String sign){
        if (sign == null){
            return 0;
        }
        String normalized = sign.trim().toLowerCase(Locale.US);
        switch (normalized) {
            case "aries":
                return R.drawable.chart_aries;
            case "taurus":
                return R.drawable.chart_taurus;
            case "gemini":
                return R.drawable.chart_gemini;
            case "cancer":
                return R.drawable.chart_cancer;
            case "leo":
                return R.drawable.chart_leo;
            case "virgo":
                return R.drawable.chart_virgo;
            case "libra":
                return R.drawable.chart_libra;
            case "scorpio":
            case "scorpion":
                return R.drawable.chart_scorpio;
            case "sagittarius":
                return R.drawable.chart_sagittarius;
            case "capricorn":
                return R.drawable.chart_capricorn;
            case "aquarius":
                return R.drawable.chart_aquarius;
            case "pisces":
                return R.drawable.chart_pisces;
            default:
                return 0;
        }
    }

    /**
     * Maps a screen name to a premium key. NatalChart and SolarReturnActivity share the solar
     * return key, and other names give null. A null argument throws a NullPointerException from
     * the string switch.
     */
    public static String setActivityName(String mFile_Name){
        switch (mFile_Name){
            case "NatalChart":
                return "solar_return_premium";
            case "SolarReturnActivity":
                return "solar_return_premium";
            case "SynastryActivity":
                return "synastry_premium";
            default:
                return null;
        }
    }

    /**
     * Resolves a path string to the Activity class to open. Only "daily_horoscope" is special; any
     * other non-null value falls back to MainDashBoard, and a null value throws a
     * NullPointerException from the switch.
     */
    public static Class<?> getPathActivity(String pathActivity) {
        Class<?> classActivity;
        switch (pathActivity) {
            case "daily_horoscope":
                classActivity = NewDailyZodiacPrediction.class;
                break;
            default: {
                classActivity = MainDashBoard.class;
            }
        }
        return classActivity;
    }


    /**
     * Compares the device's current offset from UTC, in hours, with 5.5. getOffset is asked about
     * the current instant, so daylight saving is included. 19,800,000 ms / 3,600,000.0 = 5.5,
     * whose String form is exactly "5.5"; any zone with that same offset also returns true.
     */
    public static boolean IndiaLocation(){
        Calendar cal = Calendar.getInstance();
        String zoneOffset = String.valueOf(cal.getTimeZone().getOffset(new Date().getTime()) / (1000 * 60 * 60.0) );
        boolean IsIndia = zoneOffset.equalsIgnoreCase("5.5");  // IST is UTC+05:30
        return IsIndia;

    }

    /**
     * Left-pads with "0" whenever the value is 9 or less, so 7 gives "07" and 0 gives "00", while
     * 10 and above are returned unchanged. A negative value also takes the padding branch, so -5
     * becomes "0-5".
     */
    public static String padZero(int num) {
        if (num > 9) {
            return num+"";
        }
        return "0" + num;
    }

    /**
     * Hands the application context, not an Activity, to the database's getInstance;
     * getNatalOfflineDatabase below does the same for the natal database.
     */
    public static AppDatabase getDatabase(){
        return AppDatabase.getInstance(Application.getContext());
    }

    public static NatalAppDatabase getNatalOfflineDatabase(){
        return NatalAppDatabase.getInstance(Application.getContext());
    }

    /**
     * True when GoogleSignIn remembers an account or the OTP_LOGIN flag in the default preferences
     * is true. The flag defaults to false when it was never written.
     */
    public static boolean CheckUserLoginOrNot(){

        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Boolean isOtpLogin = prefs.getBoolean("OTP_LOGIN", false);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Application.getContext());
        return account != null || isOtpLogin;
    }

    /**
     * Reads only the OTP flag, so a Google-only login returns false here even though
     * CheckUserLoginOrNot returns true.
     */
    public static boolean isUserOTPLogin() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext())
                .getBoolean("OTP_LOGIN", false);
    }

    public static boolean isLightTheme() {
        return ThemePreference.isLightTheme(Application.getContext());
    }

    /**
     * Returns null when no Google account is signed in, which includes users who logged in only by
     * OTP.
     */
    public static GoogleSignInAccount getLoginProfileDetails(){
        return GoogleSignIn.getLastSignedInAccount(Application.getContext());

    }

    /**
     * Returns the default SharedPreferences (same as PreferenceManager.getDefaultSharedPreferences).
     */
    public static SharedPreferences getDefaultSharePreference() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext());
    }

    /**
     * Reads a value from APP_PREFERENCES first, then falls back to the default SharedPreferences.
     */
    public static String getApiCredential(String key, String defaultValue) {
        // Uses "" as the default, so a missing key and an empty stored value are treated alike and
        // both fall through to the default preferences. The caller's defaultValue is used only by
        // that second lookup.
        String value = Application.getContext()
                .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, "");
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext())
                .getString(key, defaultValue);
    }

    /**
     * Off unless app_preferences holds true for this flag; a missing key reads as false.
     */
    public static boolean isFeaturePaymentEnabled() {
        SharedPreferences prefs = Application.getContext()
                .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean("show_feature_based_payment", false);
    }

    /**
     * Finds the feature's object in the stored payment JSON and returns either the INR or the USD
     * Android price, depending on IndiaLocation. It returns "" when the JSON is absent or
     * unparseable, the feature is missing or not an object, or the price key is absent or JSON
     * null. Example: with {"chart":{"price_inr_android":"99"}} on a device at UTC+5.5,
     * getFeaturePrice("chart") gives "99", but on any other offset it gives "".
     */
    public static String getFeaturePrice(String featureName) {
        JsonObject root = getFeaturePaymentDetails();
        if (root == null || !root.has(featureName)) return "";

        JsonElement featureElement = root.get(featureName);
        if (featureElement == null || !featureElement.isJsonObject()) return "";

        JsonObject featureObj = featureElement.getAsJsonObject();
        // The region check runs on every call, so the price follows the device's current time zone
        // rather than any stored region.
        String priceKey = IndiaLocation() ? "price_inr_android" : "price_usd_android";
        if (featureObj.has(priceKey) && !featureObj.get(priceKey).isJsonNull()) {
            return featureObj.get(priceKey).getAsString();
        }
        return "";
    }

    /**
     * Follows the same lookup path as getFeaturePrice but reads google_play_key, with no region
     * choice. The "" fallback covers the same missing, non-object and null cases.
     */
    public static String getFeatureGooglePlayKey(String featureName) {
        JsonObject root = getFeaturePaymentDetails();
        if (root == null || !root.has(featureName)) return "";

        JsonElement featureElement = root.get(featureName);
        if (featureElement == null || !featureElement.isJsonObject()) return "";

        JsonObject featureObj = featureElement.getAsJsonObject();
        if (featureObj.has("google_play_key") && !featureObj.get("google_play_key").isJsonNull()) {
            return featureObj.get("google_play_key").getAsString();
        }
        return "";
    }

    /**
     * Re-reads and re-parses the stored string on every call, so the two getters above always see
     * the latest saved JSON. Returns null for a missing or empty value. Returns null also for
     * malformed text, or for a top-level value that is not an object: getAsJsonObject throws in
     * that case, and the catch turns it into null.
     */
    public static JsonObject getFeaturePaymentDetails() {
        String json = Application.getContext()
                .getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .getString("feature_based_payment_details_json", null);

        if (json == null || json.isEmpty()) return null;

        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the premium profile counts for the signed-in Google account and saves them as
     * strings in the default preferences. Without a Google account nothing is sent, so OTP-only
     * users never trigger the request and their stored counts stay as they were.
     */
    public static void UpdateNatalPremiumProfileListCount(){
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(Application.getContext());
        if (lastSignedInAccount != null){
            // Uses the framework android.preference.PreferenceManager rather than the androidx one
            // imported above; the response callback writes through this captured instance.
            final SharedPreferences prefs1 = android.preference.PreferenceManager.getDefaultSharedPreferences(Application.getContext());
            JSONObject jsonBody = null;
            try {
                // The body carries the account email and api_name PREMIUM_PLAN_COUNT.
                jsonBody = new JSONObject();
                jsonBody.put("email", lastSignedInAccount.getEmail());
                jsonBody.put("api_name","PREMIUM_PLAN_COUNT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SendPostRequest sendRequest = new SendPostRequest("https://api.astroapp.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String response) {
                    // A null response leaves the stored counts untouched, and a response that
                    // isn't a JSON object is caught below without changing anything.
                    if (response != null) {
                        try {
                            JSONObject array = new JSONObject(response);
                            // Each key is read and applied in turn. If a later key is missing,
                            // getString throws after the earlier values were already applied, so
                            // the three stored counts can end up from different responses.
                            prefs1.edit().putString("premium_profile_limit", array.getString("premium_profile_limit")).apply();
                            prefs1.edit().putString("active_premium_profile", array.getString("active_premium_profile")).apply();
                            prefs1.edit().putString("remaining_premium_profile", array.getString("remaining_premium_profile")).apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            sendRequest.execute(jsonBody);
        }

    }
    /**
     * Maps a planet, point, aspect or sign name to a one-character code, accepting either the
     * English literal or the current localized resource string. Checks run top to bottom and the
     * first match wins. Some codes are shared: "North Node" and "Node" both give "{", and
     * "Inconjunct" and "Quincunx" both give "o". "Midheaven" and "MC" match only as literals, the
     * literal "true" gives ">", and any other name, including null, returns null.
     */
    public static String getPlanetSymbol(String planetName, Activity mActivity){
        if ("Sun".equals(planetName) || mActivity.getResources().getString(R.string.sun).equals(planetName))
            return "Q";// to the sun
        else if ("Moon".equals(planetName) || mActivity.getResources().getString(R.string.moon).equals(planetName))
            return "W"; // to the moon
        else if ("Mars".equals(planetName) || mActivity.getResources().getString(R.string.mars).equals(planetName))
            return "T"; //to Mars
        else if ("Mercury".equals(planetName) || mActivity.getResources().getString(R.string.mercury).equals(planetName))
            return "E"; // to Mercury
        else if ("Jupiter".equals(planetName) || mActivity.getResources().getString(R.string.jupiter).equals(planetName))
            return "Y"; // to Jupiter
        else if ("Venus".equals(planetName) || mActivity.getResources().getString(R.string.venus).equals(planetName))
            return "R"; // to Venus
        else if ("Saturn".equals(planetName) || mActivity.getResources().getString(R.string.saturn).equals(planetName))
            return "U"; // to saturn
        else if ("Uranus".equals(planetName) || mActivity.getResources().getString(R.string.uranus).equals(planetName))
            return "I"; // to Uranus
        else if ("Neptune".equals(planetName) || mActivity.getResources().getString(R.string.neptune).equals(planetName))
            return "O"; // to Neptune
        else if ("Pluto".equals(planetName) || mActivity.getResources().getString(R.string.pluto).equals(planetName))
            return "P"; // to Pluto
        else if ("Ascendant".equals(planetName) || mActivity.getResources().getString(R.string.ascendant).equals(planetName))
            return "Z"; // Ascendant
        else if ("Midheaven".equals(planetName) || "MC".equals(planetName))
            return "X"; // The top of the chart
        else if (mActivity.getString(R.string.north_node).equals(planetName) || "North Node".equals(planetName))
            return "{"; //Ascending node
        else if (mActivity.getString(R.string.lilith).equals(planetName) || "Lilith".equals(planetName))
            return "D"; //Lilith
        else if ("Part of Fortune".equals(planetName) || mActivity.getResources().getString(R.string.part_of_fortune_name).equals(planetName))
            return "<"; //Part of Fortune
        else if (mActivity.getString(R.string.south_node).equals(planetName) || "South Node".equals(planetName))
            return "}"; //Descending node
        else if ("Chiron".equals(planetName) || mActivity.getResources().getString(R.string.chiron).equals(planetName))
            return "M";
        else if ("Conjunction".equals(planetName) || mActivity.getResources().getString(R.string.conjunction).equals(planetName))
            return "q";
        else if ("Opposition".equals(planetName) || mActivity.getResources().getString(R.string.opposition).equals(planetName))
            return "w";
        else if ("Square".equals(planetName) || mActivity.getResources().getString(R.string.square).equals(planetName)|| "Quadratura".equals(planetName))
            return "r";
        else if ("Trine".equals(planetName) || mActivity.getResources().getString(R.string.trine).equals(planetName) || "Trígono".equals(planetName))
            return "e";
        else if ("Sextile".equals(planetName) || mActivity.getResources().getString(R.string.sextile).equals(planetName)|| "Sextil".equals(planetName))
            return "t";
        else if (mActivity.getString(R.string.inconjunct).equals(planetName)|| "Inconjunct".equals(planetName))
            return "o";
        else if ("Semi Square".equals(planetName) || mActivity.getResources().getString(R.string.semi_square).equals(planetName))
            return "y";
        else if ("Sesquiquadrate".equals(planetName) || mActivity.getResources().getString(R.string.sesquiquadrate).equals(planetName))
            return "u";
        else if ("Semi Sextile".equals(planetName) || mActivity.getResources().getString(R.string.semisextile).equals(planetName))
            return "i";
        else if ("Quincunx".equals(planetName) || mActivity.getResources().getString(R.string.quincunx).equals(planetName))
            return "o";
        else if ((mActivity.getString(R.string.quintile).equals(planetName))|| "Quintile".equals(planetName)|| "Quintil".equals(planetName))
            return "[";
        else if ("true".equals(planetName))
            return ">";
        else if ("Aries".equals(planetName) || mActivity.getResources().getString(R.string.aries).equals(planetName))
            return "a";
        else if ("Taurus".equals(planetName) || mActivity.getResources().getString(R.string.taurus).equals(planetName))
            return "s";
        else if ("Gemini".equals(planetName) || mActivity.getResources().getString(R.string.gemini).equals(planetName))
            return "d";
        else if ("Cancer".equals(planetName) || mActivity.getResources().getString(R.string.cancer).equals(planetName))
            return "f";
        else if ("Leo".equals(planetName) || mActivity.getResources().getString(R.string.leo).equals(planetName))
            return "g";
        else if ("Virgo".equals(planetName) || mActivity.getResources().getString(R.string.virgo).equals(planetName))
            return "h";
        else if ("Libra".equals(planetName) || mActivity.getResources().getString(R.string.libra).equals(planetName))
            return "j";
        else if ("Scorpio".equals(planetName) || mActivity.getResources().getString(R.string.scorpio).equals(planetName))
            return "k";
        else if ("Sagittarius".equals(planetName) || mActivity.getResources().getString(R.string.sagittarius).equals(planetName))
            return "l";
        else if ("Capricorn".equals(planetName) || mActivity.getResources().getString(R.string.capricon).equals(planetName))
            return "z";
        else if ("Aquarius".equals(planetName) || mActivity.getResources().getString(R.string.aquarius).equals(planetName))
            return "x";
        else if ("Pisces".equals(planetName) || mActivity.getResources().getString(R.string.pisces).equals(planetName))
            return "c";
        else if ("Node".equals(planetName) || mActivity.getResources().getString(R.string.node).equals(planetName))
            return "{";
        else
            return null;
    }

    /**
     * Returns the localized name of the sign's quality (cardinal, fixed or mutable). Matching is
     * exact and case-sensitive against English literals and localized strings.
     */
    public static String getModality(String item, Activity context){
        String value = "";
        // Each branch lists one English literal alongside the localized names and then the
        // remaining literals; "Capricórnio" is also accepted as cardinal. An unmatched item
        // returns its first three characters, so "Node" gives "Nod". A shorter string throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        if ("Aries".equals(item)
                || context.getResources().getString(R.string.aries).equals(item)
                || context.getResources().getString(R.string.cancer).equals(item)
                || context.getResources().getString(R.string.libra).equals(item)
                || context.getResources().getString(R.string.capricon).equals(item)
                || "Cancer".equals(item) || "Libra".equals(item) || "Capricorn".equals(item)
                || "Capricórnio".equals(item))
            value = context.getResources().getString(R.string.cardinal);
        else if ("Taurus".equals(item)
                || context.getResources().getString(R.string.taurus).equals(item)
                || context.getResources().getString(R.string.leo).equals(item)
                || context.getResources().getString(R.string.scorpio).equals(item)
                || context.getResources().getString(R.string.aquarius).equals(item)
                || "Leo".equals(item) || "Scorpio".equals(item) || "Aquarius".equals(item))
            value = context.getResources().getString(R.string.fixed);
        else if ("Gemini".equals(item)
                || context.getResources().getString(R.string.gemini).equals(item)
                || context.getResources().getString(R.string.virgo).equals(item)
                || context.getResources().getString(R.string.sagittarius).equals(item)
                || context.getResources().getString(R.string.pisces).equals(item)
                || "Virgo".equals(item) || "Sagittarius".equals(item) || "Pisces".equals(item))
            value = context.getResources().getString(R.string.mutable);
        else
            value = item.substring(0, 3);
        return value;
    }

    /**
     * Returns the localized element name (fire, earth, air or water) for a sign. Unlike
     * getModality it compares with equalsIgnoreCase, so "LEO" and "leo" both match.
     */
    public static String getElement(String item, Activity context){
        String value = "";
        // Branches are tried in the order fire, earth, air, water. Any unmatched item falls back
        // to its first three characters, with the same exceptions for short or null input as
        // getModality.
        if ("Sagittarius".equalsIgnoreCase(item)
                || context.getResources().getString(R.string.sagittarius).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.leo).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.aries).equalsIgnoreCase(item)
                || "Leo".equalsIgnoreCase(item) || "Aries".equalsIgnoreCase(item))
            value = context.getResources().getString(R.string.fire);
        else if ("Capricorn".equalsIgnoreCase(item)
                || context.getResources().getString(R.string.capricon).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.virgo).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.taurus).equalsIgnoreCase(item)
                || "Virgo".equalsIgnoreCase(item) || "Taurus".equalsIgnoreCase(item))
            value = context.getResources().getString(R.string.earth);
        else if ("Libra".equalsIgnoreCase(item)
                || context.getResources().getString(R.string.libra).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.aquarius).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.gemini).equalsIgnoreCase(item)
                || "Aquarius".equalsIgnoreCase(item) || "Gemini".equalsIgnoreCase(item))
            value = context.getResources().getString(R.string.air);
        else if ("Scorpio".equalsIgnoreCase(item)
                || context.getResources().getString(R.string.scorpio).equalsIgnoreCase(item)
                || context.getResources().getString(R.string.pisces).equalsIgnoreCase(item)
                || "Pisces".equalsIgnoreCase(item)
                || "Cancer".equalsIgnoreCase(item)
                || context.getResources().getString(R.string.cancer).equalsIgnoreCase(item))

            value = context.getResources().getString(R.string.water);
        else
            value = item.substring(0, 3);
        return value;
    }

    /**
     * Picks a display color for aspects, bodies and signs, with the first matching branch winning.
     * Square and opposition share one color, sextile and trine another, Chiron uses the Mars color
     * and Part of Fortune the Jupiter color. Portuguese sign names are accepted besides English
     * and localized ones. Anything unmatched, including null, gets the sun color.
     */
    public static int getColor(String item, Activity context){
        int color=0;
        if(context.getResources().getString(R.string.square).equals(item) || context.getResources().getString(R.string.opposition).equals(item)
                || "Square".equals(item)|| "Quadratura".equals(item) || "Opposition".equals(item)){
            color=context.getResources().getColor(R.color.transists_text_color);
        }else if(context.getResources().getString(R.string.sextile).equals(item) || context.getResources().getString(R.string.trine).equals(item)
                || "Sextile".equals(item)|| "Sextil".equals(item) || "Trine".equals(item)|| "Trígono".equals(item)){
            color=context.getResources().getColor(R.color.solar_text_color);
        }else if(context.getResources().getString(R.string.conjunction).equals(item) || "Conjunction".equals(item)){
            color=context.getResources().getColor(R.color.synastry_text_color);
        }else if("Sun".equals(item) || context.getResources().getString(R.string.sun).equals(item)){
            color=context.getResources().getColor(R.color.sun_text_color);
        }else if("Moon".equals(item) || context.getResources().getString(R.string.moon).equals(item)){
            color=context.getResources().getColor(R.color.moon_text_color);
        }else if("Mars".equals(item) || context.getResources().getString(R.string.mars).equals(item)
                || context.getResources().getString(R.string.chiron).equals(item)){
            color=context.getResources().getColor(R.color.mars_text_color);
        }else if("Mercury".equals(item) || context.getResources().getString(R.string.mercury).equals(item)){
            color=context.getResources().getColor(R.color.mercury_text_color);
        }else if("Jupiter".equals(item) || context.getResources().getString(R.string.jupiter).equals(item)
                || context.getResources().getString(R.string.part_of_fortune_name).equals(item)){
            color=context.getResources().getColor(R.color.jupiter_text_color);
        }else if("Venus".equals(item) || context.getResources().getString(R.string.venus).equals(item)){
            color=context.getResources().getColor(R.color.venus_text_color);
        }else if("Saturn".equals(item) || context.getResources().getString(R.string.saturn).equals(item)){
            color=context.getResources().getColor(R.color.saturn_text_color);
        }else if("Uranus".equals(item) || context.getResources().getString(R.string.uranus).equals(item)){
            color=context.getResources().getColor(R.color.uranus_text_color);
        }else if("Neptune".equals(item) || context.getResources().getString(R.string.neptune).equals(item)){
            color=context.getResources().getColor(R.color.neptune_text_color);
        }else if("Pluto".equals(item) || context.getResources().getString(R.string.pluto).equals(item)){
            color=context.getResources().getColor(R.color.pluto_text_color);
        }else if("Ascendant".equals(item) || context.getResources().getString(R.string.ascendant).equals(item)){
            color=context.getResources().getColor(R.color.ascendant_text_color);
        }else if("Aries".equals(item) || context.getResources().getString(R.string.aries).equals(item) || "Áries".equals(item)){
            color=context.getResources().getColor(R.color.aries_color);
        }else if("Taurus".equals(item) || context.getResources().getString(R.string.taurus).equals(item)|| "Touro".equals(item)){
            color=context.getResources().getColor(R.color.taurus_color);
        }else if("Gemini".equals(item) || context.getResources().getString(R.string.gemini).equals(item) || "Gêmeos".equals(item)){
            color=context.getResources().getColor(R.color.gemini_color);
        }else if("Cancer".equals(item) || context.getResources().getString(R.string.cancer).equals(item) || "Câncer".equals(item)){
            color=context.getResources().getColor(R.color.cancer_color);
        }else if("Leo".equals(item) || context.getResources().getString(R.string.leo).equals(item) || "Leão".equals(item)){
            color=context.getResources().getColor(R.color.leo_color);
        }else if("Virgo".equals(item) || context.getResources().getString(R.string.virgo).equals(item) || "Virgem".equals(item)){
            color=context.getResources().getColor(R.color.virgo_color);
        }else if("Libra".equals(item) || context.getResources().getString(R.string.libra).equals(item)){
            color=context.getResources().getColor(R.color.libra_color);
        }else if("Scorpio".equals(item) || context.getResources().getString(R.string.scorpio).equals(item)|| "Escorpião".equals(item)){
            color=context.getResources().getColor(R.color.scorpio_color);
        }else if("Sagittarius".equals(item) || context.getResources().getString(R.string.sagittarius).equals(item)|| "Sagitário".equals(item)){
            color=context.getResources().getColor(R.color.sagittarius_color);
        }else if("Capricorn".equals(item) || context.getResources().getString(R.string.capricon).equals(item)|| "Capricórnio".equals(item)){
            color=context.getResources().getColor(R.color.capricon_color);
        }else if("Aquarius".equals(item) || context.getResources().getString(R.string.aquarius).equals(item)|| "Aquário".equals(item)){
            color=context.getResources().getColor(R.color.aquarius_color);
        }else if("Pisces".equals(item) || context.getResources().getString(R.string.pisces).equals(item)|| "Peixes".equals(item)){
            color=context.getResources().getColor(R.color.pisces_color);
        }else{
            color=context.getResources().getColor(R.color.sun_text_color);
        }
        return color;
    }

    /**
     * Abbreviates a few names to their first three characters, taken from the name as passed, so a
     * localized name is cut in its own language. "Semi Square", "North Node" and "South Node"
     * match only as English literals and get fixed short forms, and Part of Fortune uses the pof
     * resource. Anything else, null included, is returned unchanged.
     */
    public static String getShortPlanetName(String planetSingName, Activity context){
        if(context.getResources().getString(R.string.conjunction).equals(planetSingName) || "Conjunction".equals(planetSingName)){
            return planetSingName.substring(0, 3);
        }else if(context.getResources().getString(R.string.opposition).equals(planetSingName)|| "Opposition".equals(planetSingName)){
            return planetSingName.substring(0, 3);
        }else if(context.getResources().getString(R.string.ascendant).equals(planetSingName)|| "Ascendant".equals(planetSingName)){
            return planetSingName.substring(0, 3);
        }else if("Semi Square".equals(planetSingName)){
            return "S Squa";
        }else if(context.getResources().getString(R.string.semisextile).equals(planetSingName)|| "Semisextile".equals(planetSingName)){
            return planetSingName.substring(0, 3);
        }else if("North Node".equals(planetSingName)){
            return "N Node";
        }else if(context.getResources().getString(R.string.part_of_fortune_name).equals(planetSingName)|| "Part of Fortune".equals(planetSingName)){
            return context.getResources().getString(R.string.pof);
        }else if("South Node".equals(planetSingName)){
            return "S Node";
        }else if(context.getResources().getString(R.string.quincunx).equals(planetSingName)|| "Quincunx".equals(planetSingName)){
            return planetSingName.substring(0, 3);
        }
        return planetSingName;
    }

    /**
     * Accepts month numbers as strings with or without a leading zero for 1-9, so "3" and "03"
     * both give the March short form, while 10-12 have only their two-digit spelling. Other
     * strings return null, and a null argument throws a NullPointerException from the switch.
     */
    public static String getMonthShortForm(String  months, Activity mActivity) {
        switch (months){
            case "01" :
            case "1"  :
                return mActivity.getResources().getString(R.string.january_short_form);
            case "02" :
            case "2"  :
                return mActivity.getResources().getString(R.string.feb_short_form);
            case "03" :
            case "3" :
                return mActivity.getResources().getString(R.string.march_short_form);
            case "04":
            case "4" :
                return mActivity.getResources().getString(R.string.april_short_form);
            case "05":
            case "5"  :
                return mActivity.getResources().getString(R.string.may_short_form);
            case "06":
            case "6"  :
                return mActivity.getResources().getString(R.string.june_short_form);
            case "07":
            case "7"  :
                return mActivity.getResources().getString(R.string.july_short_form);
            case "08":
            case "8"  :
                return mActivity.getResources().getString(R.string.august_short_form);
            case "09":
            case "9"  :
                return mActivity.getResources().getString(R.string.september_short_form);
            case "10"  :
                return mActivity.getResources().getString(R.string.octomber_short_form);
            case "11"  :
                return mActivity.getResources().getString(R.string.november_short_form);
            case "12"  :
                return mActivity.getResources().getString(R.string.december_short_form);
            default:
                return null;

        }

    }

    /**
     * Returns the localized ruling planet for a sign, matching only localized sign strings, not
     * English literals. Aries and scorpio give Mars, taurus and libra give Venus, gemini and virgo
     * give Mercury, cancer gives the moon, leo the sun, sagittarius and pisces Jupiter, and
     * capricorn and aquarius Saturn. An empty string also gives Saturn, and any other input yields
     * "".
     */
    public static String getRuler(String planetName, Activity context) {
        String value = "";
        if(context.getResources().getString(R.string.aries).equals(planetName) || context.getResources().getString(R.string.scorpio).equals(planetName)){
            value=context.getResources().getString(R.string.mars);
        }else if (context.getResources().getString(R.string.taurus).equals(planetName)
                || context.getResources().getString(R.string.libra).equals(planetName)){
            value=context.getResources().getString(R.string.venus);
        }else if (context.getResources().getString(R.string.gemini).equals(planetName)
                || context.getResources().getString(R.string.virgo).equals(planetName)){
            value=context.getResources().getString(R.string.mercury);
        }else if (context.getResources().getString(R.string.cancer).equals(planetName)){
            value=context.getResources().getString(R.string.moon);
        }else if (context.getResources().getString(R.string.leo).equals(planetName)){
            value=context.getResources().getString(R.string.sun);
        }else if (context.getResources().getString(R.string.sagittarius).equals(planetName)
                || context.getResources().getString(R.string.pisces).equals(planetName)){
            value=context.getResources().getString(R.string.jupiter);
        }else if (context.getResources().getString(R.string.capricon).equals(planetName)
                || "".equals(planetName)|| context.getResources().getString(R.string.aquarius).equals(planetName)){
            value=context.getResources().getString(R.string.saturn);
        }
        return value;
    }
}

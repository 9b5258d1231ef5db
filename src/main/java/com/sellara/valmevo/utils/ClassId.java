/*
 * Routes a numeric feature id to the screen that serves it, and holds the string actions that tell
 * the add-profile screen which feature asked for a profile. openActivity compares the calling
 * screen's simple class name so that a feature is not reopened on top of itself. Most branches
 * also wait for Application.isClick(), users without a profile go to AddProfile, and report ids go
 * to LandingPageOne with an index extra. A private table of zodiac date ranges, read by getSign
 * and getSignName, maps a day and month to a lower-case sign name.
 */
package com.sellara.valmevo.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.activity.WebViewForDialog;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.activity.westernZodiac.WesternZodiac;

public class ClassId {

    //1. public static fields
    public static final String NATAL_ACTIVITY="natal_activity";
    /**
     * These values, together with NATAL_ACTIVITY above, become the Intent action for AddProfile in
     * openAddProfileActivity, one per feature that needs a profile.
     */
    public static final String NUMEROLOGY_ACTIVITY="numerology_activity";
    public static final String SOLAR_RETURN_ACTIVITY="solar_return_activity";
    public static final String SYNASTRY_ACTIVITY="synastry_activity";


    //Class id constant class
    public static final int NATAL=0;
    /**
     * Ids accepted by openActivity; TRANSITS has no case there, so passing it, or any unlisted
     * number, does nothing.
     */
    public static final int DAILY_HOROSCOPE= 1;
    public static final int SOLAR_RETURN=2;
    public static final int SYNASTRY=3;
    public static final int NUMEROLOGY=4;
    public static final int NATAL_REPORT=5;
    public static final int LIFE_FORECAST_REPORT=6;
    public static final  int SOLAR_RETURN_REPORT=7;
    public static final int LOVE_COMPATIBILITY_REPORT=8;
    public static final int VEDIC_ASTROLOGY_PORTRAIT=9;
    public static final int TRANSITS=10;
    public static final int WEB_VIEW=11;


    public ClassId() {
    }

    /**
     * context must be an Activity on the natal, solar return, numerology and add-profile paths,
     * because they cast it to build a scene transition. webUrl is read only by WEB_VIEW, and
     * profileAvailable only by the profile-based features; the report ids ignore both.
     */
    public static void openActivity(int id,Context context,String webUrl,boolean profileAvailable){
        switch (id){
            case NATAL:
                // Skips the launch when the caller is already NatalChart, compared
                // case-insensitively by simple class name.
                if (!context.getClass().getSimpleName().equalsIgnoreCase("NatalChart")){
                    if (Application.isClick()){
                        if (profileAvailable) {
                            context.startActivity(new Intent(context, NatalChart.class),ActivityOptions
                                    .makeSceneTransitionAnimation((Activity) context).toBundle());
                        } else {
                            openAddProfileActivity(context,NATAL_ACTIVITY);
                        }
                    }
                } break;
            case DAILY_HOROSCOPE:
                // Daily horoscope needs neither a profile nor Application.isClick(); it opens
                // WesternZodiac unless the caller is DailyPredictionMainModify.
                if (!context.getClass().getSimpleName().equalsIgnoreCase("DailyPredictionMainModify")) {
                    if (!context.getClass().getSimpleName().equalsIgnoreCase("DailyPredictionMainModify")) {
                        context.startActivity(new Intent(context, WesternZodiac.class));
                    }
                } break;
            case SOLAR_RETURN:
                if (!context.getClass().getSimpleName().equalsIgnoreCase("SolarReturnActivity")){
                    if (Application.isClick()){
                        if (profileAvailable){
                            context.startActivity(new Intent(context, SolarReturnActivity.class),ActivityOptions
                                    .makeSceneTransitionAnimation((Activity) context).toBundle());
                        } else {
                            openAddProfileActivity(context,SOLAR_RETURN_ACTIVITY);
                        }
                    }
                }
                break;
            case SYNASTRY:
                // Both the profile picker and SynastryActivity count as already being in synastry,
                // so neither opens it again.
                if (!context.getClass().getSimpleName().equalsIgnoreCase("SynastryMatchProfileActivity") && !context.getClass().getSimpleName().equalsIgnoreCase("SynastryActivity")) {
                    if (Application.isClick()) {
                        if (profileAvailable) {
                            Intent intent = new Intent(context, SynastryMatchProfileActivity.class);
                            // Started with the action "SYNASTRY" and, unlike natal, without a
                            // scene transition.
                            intent.setAction("SYNASTRY");
                            context.startActivity(intent);
                        } else {
                            openAddProfileActivity(context, SYNASTRY_ACTIVITY);
                        }

                    }
                } break;
            case NUMEROLOGY:
                if (!context.getClass().getSimpleName().equalsIgnoreCase("NumerologyActivity")){
                    // Unlike natal and solar return, numerology is not gated by
                    // Application.isClick().
                    if (profileAvailable)  context.startActivity(new Intent(context, NumerologyActivity.class),ActivityOptions
                            .makeSceneTransitionAnimation((Activity) context).toBundle());
                    else openAddProfileActivity(context,NUMEROLOGY_ACTIVITY);
                } break;
            // Report ids map to the LandingPageOne extra "id" as the feature id minus five:
            // NATAL_REPORT 5 gives 0, LIFE_FORECAST_REPORT 6 gives 1, and so on up to
            // VEDIC_ASTROLOGY_PORTRAIT 9, which gives 4. Each report path needs an internet
            // connection and otherwise shows a toast.
            case NATAL_REPORT:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(context)){
                        Intent intent = new Intent(context, LandingPageOne.class);
                        intent.putExtra("id",0);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "please check internet connection", Toast.LENGTH_SHORT).show();

                    }
                } break;
            case LIFE_FORECAST_REPORT:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(context)){
                        Intent intent = new Intent(context, LandingPageOne.class);
                        intent.putExtra("id",1);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "please check internet connection", Toast.LENGTH_SHORT).show();

                    }
                } break;
            case SOLAR_RETURN_REPORT:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(context)){
                        Intent intent = new Intent(context, LandingPageOne.class);
                        intent.putExtra("id",2);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "please check internet connection", Toast.LENGTH_SHORT).show();

                    }
                } break;
            case LOVE_COMPATIBILITY_REPORT:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(context)){
                        Intent intent = new Intent(context, LandingPageOne.class);
                        intent.putExtra("id",3);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "please check internet connection", Toast.LENGTH_SHORT).show();

                    }
                } break;
            case VEDIC_ASTROLOGY_PORTRAIT:
                if (Application.isClick()){
                    if (Application.isConnectingToInternet(context)){
                        Intent intent = new Intent(context, LandingPageOne.class);
                        intent.putExtra("id",4);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, "please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Opens WebViewForDialog with webUrl as the "url" extra, with no click, profile or
            // same-screen check.
            case WEB_VIEW:
                context.startActivity(new Intent(context, WebViewForDialog.class).putExtra("url",webUrl));
                break;
        }
    }

    /**
     * The action records which feature asked for a profile; for example, NUMEROLOGY_ACTIVITY gives
     * "numerology_activity". context is cast to Activity for the transition.
     */
    private static void openAddProfileActivity(Context context, String profileId){
        Intent addProfileAct = new Intent(context, AddProfile.class);
        addProfileAct.setAction(profileId);
        context.startActivity( addProfileAct,ActivityOptions
                .makeSceneTransitionAnimation((Activity) context).toBundle());
    }
    //Zodiac sign date ranges, indexed from aries to pisces
    private final int[] startDate = {21, 21, 22, 22, 23, 22, 24, 24, 23, 23, 21, 20};
    /**
     * The four arrays are parallel: index i describes sign i, from aries (0) to pisces (11),
     * starting on startDate[i] of startMonth[i] and ending on endDate[i] of endMonth[i]. Capricorn
     * (9) crosses the year, starting in month 12 and ending in month 1.
     */
    private final int[] endDate = {20, 21, 21, 22, 21, 23, 23, 21, 22, 20, 19, 20};
    private final int[] startMonth = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2};
    private final int[] endMonth = {4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3};

    /**
     * Checks every index and keeps the last match, testing the start month against the start day
     * and the end month against the end day. For 21 April, aries fails its end test (21 > 20) and
     * taurus passes its start test (21 >= 21), giving "taurus"; for 20 April only aries matches. A
     * month outside 1 to 12 matches nothing and yields null.
     */
    private String getSign(int date, int month) {
        String signName = null;
        for (int i = 0; i < startDate.length; i++) {
            if (startMonth[i] == month && startDate[i] <= date) {
                signName = getSignName(i);
            }
            if (endMonth[i] == month && endDate[i] >= date) {
                signName = getSignName(i);
            }
        }


        return signName;
    }

    /**
     * Index order follows the arrays above; values outside 0 to 11 throw IllegalStateException,
     * and getSign never passes such values.
     */
    private String getSignName(int sign) {
        String name = null;
        switch (sign) {
            case 0:
                name = "aries";
                break;
            case 1:
                name = "taurus";
                break;
            case 2:
                name = "gemini";
                break;
            case 3:
                name = "cancer";
                break;
            case 4:
                name = "leo";
                break;
            case 5:
                name = "virgo";
                break;
            case 6:
                name = "libra";
                break;
            case 7:
                name = "scorpio";
                break;
            case 8:
                name = "sagittarius";
                break;
            case 9:
                name = "capricorn";
                break;
            case 10:
                name = "aquarius";
                break;
            case 11:
                name = "pisces";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + sign);
        }
        return name;
    }
}

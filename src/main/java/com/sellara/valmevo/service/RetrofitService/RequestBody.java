/*
 * Builds flat String-to-String maps of birth data and chart options for outgoing chart, report,
 * place and timezone requests, one fresh HashMap per call. Values are mostly turned into text by
 * string concatenation, so a null object becomes the text "null". Chart options (house system,
 * node type, part of fortune, aspects, solar year and solar return date) are read from default
 * SharedPreferences, each with its own fallback. Each screen family reads its own preference keys:
 * plain, "transists_", "synastry_" and "solor_return_". The only shared state is the
 * sharedPreferences field, which each method that reads it assigns first in the same call.
 */
package com.sellara.valmevo.service.RetrofitService;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder returns a new map, so a caller that edits one result does not affect later calls.
 */
public class RequestBody {

    /**
     * Reassigned at the top of every method that reads it, so no method relies on a value left by
     * an earlier call.
     */
    SharedPreferences sharedPreferences;

    /**
     * Natal chart parameters from a User: eight birth fields, then four chart options read from
     * the general preference keys.
     */
    public Map<String, String> GetWesternHoroscope(Context context , User user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getDate());
        map.put("month", "" + user.getMonth());
        map.put("year", "" + user.getYear());
        map.put("hour", "" + user.getHour());
        map.put("min", "" + user.getMinute());
        map.put("lat", "" + user.getLatitude());
        map.put("lon", "" + user.getLongitude());
        map.put("tzone", "" + user.getTimezone());
        // Stored preference keys differ from request keys in one place: "part_of_fortune" is sent
        // as "pof_type". Missing keys fall back to placidus, true, fixed and major.
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        return map;
    }
    /**
     * Same keys as GetWesternHoroscope, but birth data comes from a NewProfileListModel, and the
     * part-of-fortune fallback is "variant" rather than "fixed".
     */
    public Map<String, String> GetWesternHoroscopeNew(Context context , NewProfileListModel profile) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + profile.getBirthDate());
        map.put("month", "" + profile.getBirthMonth());
        map.put("year", "" + profile.getBirthYear());
        map.put("hour", "" + profile.getBirthHour());
        map.put("min", "" + profile.getBirthMin());
        map.put("lat", "" + profile.getBirthLat());
        map.put("lon", "" + profile.getBirthLon());
        map.put("tzone", "" + profile.getBirthTimezone());
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "variant"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        // Logs the whole map, birth coordinates included, under a debug tag.
        Log.d("REQ_LOG_SETTING", "GetWesternHoroscopeNew: req: "+map);
        return map;
    }

    /**
     * Birth date and time come from the profile, while the location comes from the caller's lat,
     * lon and tzone, so a chart can be cast for coordinates other than the stored birth place.
     */
    public Map<String, String> NewGetWesternHoroscopeNew(Context context , NewProfileListModel profile,Double lat,Double lon,Double tzone) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + profile.getBirthDate());
        map.put("month", "" + profile.getBirthMonth());
        map.put("year", "" + profile.getBirthYear());
        map.put("hour", "" + profile.getBirthHour());
        map.put("min", "" + profile.getBirthMin());
        // lat is written here and then unboxed by the latitude test below. A null lat is first
        // stored as "null", and the test then throws NullPointerException before the map is
        // returned.
        map.put("lat", "" + lat);
        map.put("lon", "" + lon);
        map.put("tzone", "" + tzone);
        // High latitudes always use topocentric houses
        if(lat>50)
            map.put("house_type","topocentric");
        else
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        // The house test uses the signed latitude and is strictly greater than 50. For example,
        // 51.2 sends topocentric whatever is stored, while 50.0 or -55.0 send the stored
        // house_type preference.
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "variant"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        // Logs the finished request map, house_type after the latitude override included.
        Log.d("REQ_LOG_SETTING", "GetWesternHoroscopeNew: req: "+map);
        return map;
    }

    /**
     * Plain birth-data map with no preferences. Every field arrives as a String and is copied
     * under the same eight keys as the chart builders; a null argument becomes "null".
     */
    public Map<String, String> getPlanetTropicalRequestBody(String date,
                                                            String month,
                                                            String year,
                                                            String hour,
                                                            String min,
                                                            String blat,
                                                            String blon,String timeZone) {
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + date);
        map.put("month", "" + month);
        map.put("year", "" + year);
        map.put("hour", "" + hour);
        map.put("min", "" + min);
        map.put("lat", "" + blat);
        map.put("lon", "" + blon);
        map.put("tzone", "" + timeZone);
        return map;
    }

    /**
     * Numerology parameters use "date" rather than "day" for the day of month, add the full name,
     * and carry no time or place.
     */
    public Map<String, String> GetNumerology(User user) {
        Map<String, String> map = new HashMap<>();
        map.put("date", "" + user.getDate());
        map.put("month", "" + user.getMonth());
        map.put("year", "" + user.getYear());
        map.put("full_name", "" + user.getName());
        return map;
    }

    /**
     * Profile-based copy of GetNumerology, with the same four keys and getName from the profile.
     */
    public Map<String, String> GetNumerologyNew(NewProfileListModel user) {
        Map<String, String> map = new HashMap<>();
        map.put("date", "" + user.getBirthDate());
        map.put("month", "" + user.getBirthMonth());
        map.put("year", "" + user.getBirthYear());
        map.put("full_name", "" + user.getName());
        return map;
    }


    /**
     * Natal fields from the User plus a transit date. Chart options come from the separate
     * "transists_" keys, so the transit screen's settings stay independent of the natal ones.
     */
    public Map<String, String> GetTransistsHoroscope(Context context , User user,String transistsDate,String transistsMonth,String transistsYear) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getDate());
        map.put("month", "" + user.getMonth());
        map.put("year", "" + user.getYear());
        map.put("hour", "" + user.getHour());
        map.put("min", "" + user.getMinute());
        map.put("lat", "" + user.getLatitude());
        map.put("lon", "" + user.getLongitude());
        map.put("tzone", "" + user.getTimezone());
        // Transit parts are stored without concatenation, so a null argument stays a null map
        // value instead of the text "null".
        map.put("transit_date", transistsDate);
        map.put("transit_month", transistsMonth);
        map.put("transit_year", transistsYear);
        map.put("house_type",""+sharedPreferences.getString("transists_house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("transists_node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("transists_part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("transists_aspects", "major"));

        return map;
    }

    /**
     * Uses the application context instead of a caller context. The result is the profile's natal
     * data plus solar_year, so the request is tied to both the birth chart and a chosen return
     * year.
     */
    public Map<String, String> GetSolarRetrunDetails(NewProfileListModel user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        // Logs the profile's toString before building the map.
        Log.d("API_CALL_CHECK", "GetSolarRetrunDetails: "+user.toString());
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getBirthDate());
        map.put("month", "" + user.getBirthMonth());
        map.put("year", "" + user.getBirthYear());
        map.put("hour", "" + user.getBirthHour());
        map.put("min", "" + user.getBirthMin());
        map.put("lat", "" + user.getBirthLat());
        map.put("lon", "" + user.getBirthLon());
        map.put("tzone", "" + user.getBirthTimezone());
        map.put("house_type", "" + sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type", "" + sharedPreferences.getString("node_type", "true"));
        map.put("pof_type", "" + sharedPreferences.getString("part_of_fortune", "variant"));
        map.put("aspects", "" + sharedPreferences.getString("aspects", "major"));
        // solar_year is kept as a String preference. Without it, the fallback "2024" is sent.
        map.put("solar_year",""+sharedPreferences.getString("solar_year", "2024"));
        Log.d("NEW_SOLAR_RETURN_ID_ISSUE", "NEW DATA CHECK: "+map.toString());

         return map;
    }

    /**
     * Date and time come from SOLAR_RETURN_* preferences that other code must write first; with
     * none stored, the request is for 1/1/2024 at 01:01. Birth coordinates still come from the
     * profile, and options come from the "solor_return_" keys as spelled.
     */
    public Map<String, String> GetSolarRetrunPlanet(NewProfileListModel user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + sharedPreferences.getString("SOLAR_RETURN_DAY", "1"));
        map.put("month", "" + sharedPreferences.getString("SOLAR_RETURN_MONTH", "1"));
        map.put("year", "" + sharedPreferences.getString("SOLAR_RETURN_YEAR", "2024"));
        map.put("hour", "" + sharedPreferences.getString("SOLAR_RETURN_HOUR", "1"));
        map.put("min", "" + sharedPreferences.getString("SOLAR_RETURN_MINUTE", "1"));
        map.put("lat", "" + user.getBirthLat());
        map.put("lon", "" + user.getBirthLon());
        map.put("tzone", "" + user.getBirthTimezone());
        map.put("house_type", "" + sharedPreferences.getString("solor_return_house_type", "placidus"));
        map.put("node_type", "" + sharedPreferences.getString("solor_return_node_type", "true"));
        map.put("pof_type", "" + sharedPreferences.getString("solor_return_part_of_fortune", "fixed"));
        map.put("aspects", "" + sharedPreferences.getString("solor_return_aspects", "major"));
        map.put("solar_year",""+sharedPreferences.getString("solar_year", "2024"));
        // The relocated place, latitude, longitude and timezone are read from "_extra" preference
        // keys, each sent with its own fixed fallback when absent (timezone falls back to "5.5").
        map.put("solar_return_place", "" + sharedPreferences.getString("solar_return_place_name_extra", "major"));
        map.put("solar_return_latitude", "" + sharedPreferences.getString("solar_return_latitude_extra", "major"));
        map.put("solar_return_longitude", "" + sharedPreferences.getString("solar_return_longitude_extra", "major"));
        map.put("solar_return_timezone", "" + sharedPreferences.getString("solar_return_timezone_extra", "5.5"));

        return map;
    }


    /**
     * Same SOLAR_RETURN_* date preferences as GetSolarRetrunPlanet, but the year fallback is
     * "2019". Location comes from the User, options use the general keys, and no solar_year is
     * added.
     */
    public Map<String, String> GetSolarWesternHoroscope(Context context , User user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + sharedPreferences.getString("SOLAR_RETURN_DAY", "1"));
        map.put("month", "" + sharedPreferences.getString("SOLAR_RETURN_MONTH", "1"));
        map.put("year", "" + sharedPreferences.getString("SOLAR_RETURN_YEAR", "2019"));
        map.put("hour", "" + sharedPreferences.getString("SOLAR_RETURN_HOUR", "1"));
        map.put("min", "" + sharedPreferences.getString("SOLAR_RETURN_MINUTE", "1"));
        map.put("lat", "" + user.getLatitude());
        map.put("lon", "" + user.getLongitude());
        map.put("tzone", "" + user.getTimezone());
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        return map;
    }



    /**
     * Preferences come from CommonFuctions.getDefaultSharePreference() rather than
     * PreferenceManager. Every value comes from preferences or constants, so date, time and
     * location must already be stored.
     */
    public  Map<String,String> GetSolarRetrunPlanetChartType(NewProfileListModel user){
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        Map<String,String> map=new HashMap<>();
        map.put("day",""+sharedPreferences.getString("SOLAR_RETURN_DAY","1"));
        map.put("month",""+sharedPreferences.getString("SOLAR_RETURN_MONTH","1"));
        map.put("year",""+sharedPreferences.getString("SOLAR_RETURN_YEAR","2024"));
        map.put("hour",""+sharedPreferences.getString("SOLAR_RETURN_HOUR","1"));
        map.put("min",""+sharedPreferences.getString("SOLAR_RETURN_MINUTE","1"));
        // No concatenation here: a missing key yields its "" fallback, so the request carries
        // empty lat, lon and tzone strings.
        map.put("lat",sharedPreferences.getString("solar_return_latitude_extra",""));
        map.put("lon",sharedPreferences.getString("solar_return_longitude_extra",""));
        map.put("tzone",sharedPreferences.getString("solar_return_timezone_extra",""));

        // Rendering constants: a fixed theme name, PNG output and a 600 chart size. The same three
        // keys appear in the synastry and natal wheel builders.
        map.put("theme_name","WHEEL_CHART_THEME_VALMEVO");

        map.put("image_type","PNG");
        map.put("chart_size","600");

        Log.d("DATA_PRESENT_LOG", "GetSolarRetrunPlanetChartType: "+map.toString());

        return  map;
    }


    /**
     * Two charts in one request. Prime person fields use the "p_" prefix and the second person
     * uses "s_"; options come from "synastry_" keys, followed by the wheel rendering constants.
     */
    public Map<String, String> getSynastryHoroscope(User prime, User sub) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Map<String, String> map = new HashMap<>();
        map.put("p_day", "" + prime.getDate());
        map.put("p_month", "" + prime.getMonth());
        map.put("p_year", "" + prime.getYear());
        map.put("p_hour", "" + prime.getHour());
        map.put("p_min", "" + prime.getMinute());
        map.put("p_lat", "" + prime.getLatitude());
        map.put("p_lon", "" + prime.getLongitude());
        map.put("p_tzone", "" + prime.getTimezone());
        map.put("s_day", "" + sub.getDate());
        map.put("s_month", "" + sub.getMonth());
        map.put("s_year", "" + sub.getYear());
        map.put("s_hour", "" + sub.getHour());
        map.put("s_min", "" + sub.getMinute());
        map.put("s_lat", "" + sub.getLatitude());
        map.put("s_lon", "" + sub.getLongitude());
        map.put("s_tzone", "" + sub.getTimezone());
        map.put("house_type",""+sharedPreferences.getString("synastry_house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("synastry_node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("synastry_part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("synastry_aspects", "major"));
        map.put("theme_name","WHEEL_CHART_THEME_VALMEVO");
        map.put("image_type","PNG");
        map.put("chart_size","600");
        return map;
    }



    /**
     * For the same user and preferences, yields exactly the keys and values of
     * GetWesternHoroscope.
     */
    public Map<String, String> GetWesternHoroscopeWheelChart(Context context,User user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getDate());
        map.put("month", "" + user.getMonth());
        map.put("year", "" + user.getYear());
        map.put("hour", "" + user.getHour());
        map.put("min", "" + user.getMinute());
        map.put("lat", "" + user.getLatitude());
        map.put("lon", "" + user.getLongitude());
        map.put("tzone", "" + user.getTimezone());
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));

        return map;
    }

    /**
     * Natal parameters as in GetWesternHoroscope, read through the application context, plus
     * theme, image type and size for an image response.
     */
    public Map<String, String> GetNatalWheelChartType(User user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getDate());
        map.put("month", "" + user.getMonth());
        map.put("year", "" + user.getYear());
        map.put("hour", "" + user.getHour());
        map.put("min", "" + user.getMinute());
        map.put("lat", "" + user.getLatitude());
        map.put("lon", "" + user.getLongitude());
        map.put("tzone", "" + user.getTimezone());
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        map.put("theme_name","WHEEL_CHART_THEME_VALMEVO");
        map.put("image_type","PNG");
        map.put("chart_size","600");
        return map;

    }
    /**
     * Profile-based wheel chart request. Unlike GetWesternHoroscopeNew, the part-of-fortune
     * fallback here is "fixed".
     */
    public Map<String, String> GetNatalWheelChartTypeNew(NewProfileListModel user) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Log.d("API_CALL_CHECK", "GetNatalWheelChartTypeNew: "+user.toString());
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getBirthDate());
        map.put("month", "" + user.getBirthMonth());
        map.put("year", "" + user.getBirthYear());
        map.put("hour", "" + user.getBirthHour());
        map.put("min", "" + user.getBirthMin());
        map.put("lat", "" + user.getBirthLat());
        map.put("lon", "" + user.getBirthLon());
        map.put("tzone", "" + user.getBirthTimezone());
        map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        map.put("theme_name","WHEEL_CHART_THEME_VALMEVO");
        map.put("image_type","PNG");
        map.put("chart_size","600");
        Log.d("REQUEST_DATA", "GetNatalWheelChartTypeNew: "+map.toString());
        return map;

    }
    /**
     * Wheel chart request with caller-supplied coordinates. latitude is unboxed by the house test,
     * so it must not be null.
     */
    public Map<String, String> getZodiacNatalWheelChartTypeNew(NewProfileListModel user,Double latitude,Double longitude,Double timezone) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        Log.d("API_CALL_CHECK", "GetNatalWheelChartTypeNew: "+user.toString());
        Map<String, String> map = new HashMap<>();
        map.put("day", "" + user.getBirthDate());
        map.put("month", "" + user.getBirthMonth());
        map.put("year", "" + user.getBirthYear());
        map.put("hour", "" + user.getBirthHour());
        map.put("min", "" + user.getBirthMin());
        map.put("lat", "" + latitude);
        map.put("lon", "" + longitude);
        map.put("tzone", "" + timezone);
        // High latitudes always use topocentric houses
        if(latitude>50)
            map.put("house_type","topocentric");
        else
            map.put("house_type",""+sharedPreferences.getString("house_type", "placidus"));
        // Options after the house choice still come from the general keys, so only house_type
        // depends on the latitude.
        map.put("node_type",""+sharedPreferences.getString("node_type", "true"));
        map.put("pof_type",""+sharedPreferences.getString("part_of_fortune", "fixed"));
        map.put("aspects",""+sharedPreferences.getString("aspects", "major"));
        map.put("theme_name","WHEEL_CHART_THEME_VALMEVO");
        map.put("image_type","PNG");
        map.put("chart_size","600");
        Log.d("REQUEST_DATA", "GetNatalWheelChartTypeNew: "+map.toString());
        return map;

    }

    /**
     * Birth fields only, with no preferences or rendering keys.
     */
    public  Map<String,String> getLifeReports(Context context,User user){
        Map<String,String> map=new HashMap<>();
        map.put("day",  "" + user.getDate());
        map.put("month",  "" + user.getMonth());
        map.put("year",  "" + user.getYear());
        map.put("hour",  "" + user.getHour());
        map.put("min",  "" + user.getMinute());
        map.put("lat",  "" + user.getLatitude());
        map.put("lon",  "" + user.getLongitude());
        map.put("tzone",  "" + user.getTimezone());
        return map;
    }

    /**
     * Single-field request keyed "timezone"; a null argument becomes "null".
     */
    public Map<String, String> getDailyHoroscope(String timezone) {

        Map<String, String> map = new HashMap<>();

        map.put("timezone", "" + timezone);


        return map;

    }

    /**
     * Place lookup by country and name, both converted by concatenation and logged.
     */
    public Map<String, String> getPlaceRequestBody(String country, String name) {

        Map<String, String> map = new HashMap<>();
        map.put("country", "" + country);
        map.put("name", "" + name);
        Log.d("PLACE_LOG", "getPlaceRequestBody: "+map);
        return map;
    }

    /**
     * Latitude, longitude and date are passed through unchanged, so a null stays a null map value.
     */
    public Map<String, String> getTimeZone(String latitiude, String longitude,String date) {

        Log.d("birthDetails", "getTimeZone: "+latitiude+" "+longitude+" "+date);
        Map<String, String> map = new HashMap<>();
        map.put("latitude", latitiude);
        map.put("longitude", longitude);
        map.put("date", date);
        return map;
    }


    /**
     * Same as getTimeZone without the date key.
     */
    public Map<String, String> getTimeZoneApi(String latitiude, String longitude) {
        Log.d("log_birthDetails", "getTimeZone: "+latitiude+" "+longitude);
        Map<String, String> map = new HashMap<>();
        map.put("latitude", latitiude);
        map.put("longitude", longitude);
        return map;
    }



    /**
     * Vedic chart parameters: birth fields plus the place name and person name, with ayanamsha
     * fixed to LAHIRI. No preferences are read.
     */
    public Map<String, String> getVedicBirthChartBody(User user) {
        Log.d("USER_LOG_DATA", "getVedicBirthChartBody: "+user.toString());
        Map<String, String> map = new HashMap<>();
        map.put("day",  "" + user.getDate());
        map.put("month",  "" + user.getMonth());
        map.put("year",  "" + user.getYear());
        map.put("hour",  "" + user.getHour());
        map.put("min",  "" + user.getMinute());
        map.put("lat",  "" + user.getLatitude());
        map.put("lon",  "" + user.getLongitude());
        map.put("tzone",  "" + user.getTimezone());
        map.put("place", "" + user.getCity_name());
        map.put("name",  "" + user.getName());
        map.put("ayanamsha", "LAHIRI");
        Log.d("BODY_DATA", "getCommonBody: "+map);
        return map;
    }

    /**
     * Profile version of getVedicBirthChartBody, taking place from getBirthPlace and using the
     * same fixed LAHIRI ayanamsha.
     */
    public Map<String, String> newGetVedicBirthChartBody(NewProfileListModel user) {
        Log.d("USER_LOG_DATA", "getVedicBirthChartBody: "+user.toString());
        Map<String, String> map = new HashMap<>();
        map.put("day",  "" + user.getBirthDate());
        map.put("month",  "" + user.getBirthMonth());
        map.put("year",  "" + user.getBirthYear());
        map.put("hour",  "" + user.getBirthHour());
        map.put("min",  "" + user.getBirthMin());
        map.put("lat",  "" + user.getBirthLat());
        map.put("lon",  "" + user.getBirthLon());
        map.put("tzone",  "" + user.getBirthTimezone());
        map.put("place", "" + user.getBirthPlace());
        map.put("name",  "" + user.getName());
        map.put("ayanamsha", "LAHIRI");
        Log.d("BODY_DATA", "getCommonBody: "+map);
        return map;
    }



}

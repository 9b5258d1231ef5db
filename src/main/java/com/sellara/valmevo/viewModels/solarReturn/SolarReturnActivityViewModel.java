/*
 * Holds the solar return screens' state in five LiveData values fed by four request methods.
 * callUserProfile must run first: callSolarReturnDetailsApi and callCharts read the profile from
 * userProfile and publish a "No profile selected" error while it is empty. callCharts remembers
 * the profile and return moment of its last request in chartKey. stringCallback turns each String
 * reply into a StringApiResponse for any of the string results.
 */
package com.sellara.valmevo.viewModels.solarReturn;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.model.timezone.TimeZone;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The solar return screen's data, for the selected profile (SELECTED_PROFILE_ID): the moment of
 * the solar return of the chosen year (solar_year), the time zone of the return place, the solar
 * return chart (western horoscope at that moment, from the SOLAR_RETURN_* preferences) and the
 * birth chart the return is compared with. The tab fragments share it (activity scope).
 */
public class SolarReturnActivityViewModel extends AndroidViewModel {

    private final MutableLiveData<User> userProfile = new MutableLiveData<>();
    private final MutableLiveData<StringApiResponse> solarReturnDetails = new MutableLiveData<>();
    private final MutableLiveData<TimeZoneApiResponse> timezoneResponse = new MutableLiveData<>();
    private final MutableLiveData<StringApiResponse> solarReturnChart = new MutableLiveData<>();
    private final MutableLiveData<StringApiResponse> natalChart = new MutableLiveData<>();
    private final SharedPreferences sharedPreferences;
    /**
     * Key of the last callCharts request. Built keys always contain "/", so the empty start value
     * never matches and the first call always fetches.
     */
    private String chartKey = "";

    public SolarReturnActivityViewModel(@NonNull Application application) {
        super(application);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
    }

    public void callUserProfile() {
        // Synchronous database read on the main thread; later requests use this value instead of
        // querying again.
        userProfile.setValue(CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))));
    }

    public LiveData<User> getUserProfile() {
        return userProfile;
    }

    /** The solar return moment (solar_return_date, "MM-dd-yyyy HH:mm:ss") of solar_year. */
    public void callSolarReturnDetailsApi() {
        // This is null until callUserProfile has run, and null after it when no profile has the
        // saved id.
        User user = userProfile.getValue();
        if (user == null) {
            solarReturnDetails.setValue(new StringApiResponse(new Throwable("No profile selected")));
            return;
        }
        // Every value is sent as text: the "" + prefix turns numbers into strings, so a latitude
        // of 28.6 is sent as "28.6".
        Map<String, String> body = new HashMap<>();
        body.put("day", "" + user.getDate());
        body.put("month", "" + user.getMonth());
        body.put("year", "" + user.getYear());
        body.put("hour", "" + user.getHour());
        body.put("min", "" + user.getMinute());
        body.put("lat", "" + user.getLatitude());
        body.put("lon", "" + user.getLongitude());
        body.put("tzone", "" + user.getTimezone());
        // These settings use the solor_return_* preference keys, not the birth chart keys, and the
        // aspects default here is "major" rather than "all".
        body.put("house_type", "" + sharedPreferences.getString("solor_return_house_type", "placidus"));
        body.put("node_type", "" + sharedPreferences.getString("solor_return_node_type", "true"));
        body.put("pof_type", "" + sharedPreferences.getString("solor_return_part_of_fortune", "fixed"));
        body.put("aspects", "" + sharedPreferences.getString("solor_return_aspects", "major"));
        body.put("solar_year", "" + sharedPreferences.getString("solar_year", "2024"));
        ApiClient.createService(ApiInterface.class).getSolarReturnDetails(body).enqueue(stringCallback(solarReturnDetails));
    }

    public LiveData<StringApiResponse> getSolarReturnDetails() {
        return solarReturnDetails;
    }

    public void callTimezoneApi(int day, int month, int year, double latitude, double longitude) {
        // Month comes first and nothing is zero-padded, so day 5 and month 3 give a string
        // beginning "3-5-".
        String date = month + "-" + day + "-" + year;
        ApiClient.createService(ApiInterface.class).getTimeZoneData(new RequestBody().getTimeZone(
                String.valueOf(latitude), String.valueOf(longitude), date)).enqueue(new Callback<TimeZone>() {
            @Override
            public void onResponse(@NonNull Call<TimeZone> call, @NonNull Response<TimeZone> response) {
                // Unlike the other replies here, a null body (including any non-2xx reply) is
                // wrapped as it is rather than turned into an error.
                timezoneResponse.setValue(new TimeZoneApiResponse(response.body()));
            }

            @Override
            public void onFailure(@NonNull Call<TimeZone> call, @NonNull Throwable t) {
                // Network and parsing failures are stored as the error.
                timezoneResponse.setValue(new TimeZoneApiResponse(t));
            }
        });
    }

    public LiveData<TimeZoneApiResponse> getTimezoneResponse() {
        return timezoneResponse;
    }

    /**
     * The solar return chart and the birth chart of the selected profile. The tab pages each ask
     * for them; the charts are fetched again only when the profile or the return moment changed.
     */
    public void callCharts() {
        // Read from userProfile, so callUserProfile must have run for a profile to be found.
        User user = userProfile.getValue();
        // The key joins the profile id with the SOLAR_RETURN_* moment. With profile id 7 and none
        // of those preferences set, it is "7/-- :".
        String key = (user == null ? "" : user.getId()) + "/" + sharedPreferences.getString("SOLAR_RETURN_YEAR", "")
                + "-" + sharedPreferences.getString("SOLAR_RETURN_MONTH", "") + "-" + sharedPreferences.getString("SOLAR_RETURN_DAY", "")
                + " " + sharedPreferences.getString("SOLAR_RETURN_HOUR", "") + ":" + sharedPreferences.getString("SOLAR_RETURN_MINUTE", "");
        // Both charts are kept only when the key matches and both hold data. If either is still
        // unset or holds an error, both are requested again.
        if (key.equals(chartKey) && solarReturnChart.getValue() != null && solarReturnChart.getValue().getError() == null
                && natalChart.getValue() != null && natalChart.getValue().getError() == null) {
            return;
        }
        // Recorded before the profile check, so a call without a profile also updates the key.
        chartKey = key;
        if (user == null) {
            // Both charts get the error, so every tab that observes either chart learns that no
            // profile is selected.
            solarReturnChart.setValue(new StringApiResponse(new Throwable("No profile selected")));
            natalChart.setValue(new StringApiResponse(new Throwable("No profile selected")));
            return;
        }
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        // The two requests run side by side on one service instance. Each publishes into its own
        // LiveData in whichever order the replies arrive.
        apiInterface.getWesternHoroscope(new RequestBody().GetSolarWesternHoroscope(getApplication(), user)).enqueue(stringCallback(solarReturnChart));
        apiInterface.getWesternHoroscope(new RequestBody().GetWesternHoroscope(getApplication(), user)).enqueue(stringCallback(natalChart));
    }

    public LiveData<StringApiResponse> getSolarReturnChart() {
        return solarReturnChart;
    }

    public LiveData<StringApiResponse> getNatalChart() {
        return natalChart;
    }

    /**
     * Static, so the callback holds no reference to this view model; every string request here
     * uses it.
     */
    private static Callback<String> stringCallback(MutableLiveData<StringApiResponse> target) {
        return new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // A null body, from an empty 2xx or any non-2xx reply, becomes an error with the
                // status code, for example "Empty response (500)".
                if (response.body() != null) {
                    target.setValue(new StringApiResponse(response.body()));
                } else {
                    target.setValue(new StringApiResponse(new Throwable("Empty response (" + response.code() + ")")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network and parsing failures are stored unchanged as the error.
                target.setValue(new StringApiResponse(t));
            }
        };
    }
}

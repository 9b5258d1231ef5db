/*
 * Serves the birth chart screens from three sources: the selected profile through NatalChartRepo,
 * a chart cached in the natal offline database, and the western horoscope from the server. The
 * cached chart is looked up by profile id, the chart settings saved in preferences and the
 * language. The three public request methods only differ in how they build the request map from a
 * legacy User or a NewProfileListModel. They all go through callWesternHoroscope, which wraps
 * either the reply text or an error in a StringApiResponse on callApi, so one observer handles all
 * of them.
 */
package com.sellara.valmevo.viewModels.natalChart;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.NatalOfflineDatabaseLatest;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.repositories.natalChart.NatalChartRepo;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The birth chart screens' data: the selected profile, its chart cached in the natal database
 * for the current chart settings (null when none is stored), and the western horoscope fetched
 * from the server for a profile.
 */
public class NatalChartViewModel extends AndroidViewModel {

    private final NatalChartRepo natalChartRepo;
    private final SharedPreferences sharedPreferences;
    /**
     * Re-emitted on every setNatalData call, so an observer is called again even when the cached
     * row is the same.
     */
    private final MutableLiveData<NatalOfflineDatabaseLatest> natalData = new MutableLiveData<>();
    /**
     * Result of whichever western horoscope request finished last; it holds either the reply text
     * or a Throwable.
     */
    private final MutableLiveData<StringApiResponse> callApi = new MutableLiveData<>();

    public NatalChartViewModel(@NonNull Application application) {
        super(application);
        natalChartRepo = new NatalChartRepo(application);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
    }

    public void setSelectedUser() {
        natalChartRepo.setSelectedUser();
    }

    public LiveData<User> getSelectedUser() {
        return natalChartRepo.getSelectedUser();
    }

    /** Looks up the cached chart of the selected profile; every call emits, null when none. */
    public void setNatalData() {
        // The profile id, four chart settings and the language are all passed to the query. Each
        // has a default for an unset preference: placidus houses, true node, fixed part of
        // fortune, all aspects and "en". Changing any of these settings therefore changes which
        // cached chart is asked for.
        natalData.setValue(CommonFuctions.getNatalOfflineDatabase().natalDatabaseObject().getSingleNatalUserDataWithLang(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)),
                sharedPreferences.getString("house_type", "placidus"),
                sharedPreferences.getString("node_type", "true"),
                sharedPreferences.getString("part_of_fortune", "fixed"),
                sharedPreferences.getString("aspects", "all"),
                sharedPreferences.getString("language_type", "en")));
    }

    public LiveData<NatalOfflineDatabaseLatest> getNatalData() {
        return natalData;
    }

    public void setCallApi(User user) {
        // Builds the request from a legacy stored User.
        callWesternHoroscope(new RequestBody().GetWesternHoroscope(getApplication(), user));
    }

    public void setCallApiNew(NewProfileListModel profile) {
        // Builds the request from a profile of the newer profile list.
        callWesternHoroscope(new RequestBody().GetWesternHoroscopeNew(getApplication(), profile));
    }

    public void newSetCallApiNew(NewProfileListModel profile, Double latitude, Double longitude, Double timezone) {
        // Takes the coordinates and time zone from the caller rather than from the profile and
        // passes them on as given.
        callWesternHoroscope(new RequestBody().NewGetWesternHoroscopeNew(getApplication(), profile, latitude, longitude, timezone));
    }

    public LiveData<StringApiResponse> getCallApi() {
        return callApi;
    }

    /**
     * Shared by all three request methods. Each call enqueues a new request, and replies update
     * callApi in the order they arrive.
     */
    private void callWesternHoroscope(Map<String, String> body) {
        ApiClient.createService(ApiInterface.class).getWesternHoroscope(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // A 2xx reply with no body, or any non-2xx reply (Retrofit leaves body() null
                // then), becomes an error carrying the status, for example "Empty response (500)".
                if (response.body() != null) {
                    callApi.setValue(new StringApiResponse(response.body()));
                } else {
                    callApi.setValue(new StringApiResponse(new Throwable("Empty response (" + response.code() + ")")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network or parsing failures are passed through unchanged as the error.
                callApi.setValue(new StringApiResponse(t));
            }
        });
    }
}

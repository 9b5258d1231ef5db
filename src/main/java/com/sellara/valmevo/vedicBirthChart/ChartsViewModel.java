/*
 * Requests chart data for the active profile and publishes each outcome through LiveData that the
 * fragment observes. callHoroChartDetailsApi sends the profile's birth-chart body plus a chart id.
 * Every result, whether body, HTTP error or failure, is wrapped in ApiStringResponse and posted to
 * responseData, and isDataLoad is set true alongside it. The profile is fixed when the instance is
 * created.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChartsViewModel extends AndroidViewModel {
    /**
     * Holds the latest outcome. LiveData replays it to a newly attached observer, so a recreated
     * fragment view sees the last result.
     */
    private MutableLiveData<ApiStringResponse> responseData = new MutableLiveData<>();
    private MutableLiveData<ApiStringResponse> birthResponseData = new MutableLiveData<>();
    /**
     * Has no value until the first request ends, and this class only ever sets it to true.
     */
    private MutableLiveData<Boolean> isDataLoad = new MutableLiveData<>();
    private MutableLiveData<User> itemProfileMutableLiveData = new MutableLiveData<>();

    private final AppDatabase appDatabase = CommonFuctions.getDatabase();
    private final RequestBody requestBody = new RequestBody();
    private final SharedPreferences sharedPreferences = CommonFuctions.getDefaultSharePreference();

    /**
     * The selected profile of the profile store, resolved once, when the view model is created. A
     * later change of the selection is not seen by this instance.
     */
    private final NewProfileListModel itemProfile =
            ProfileListManager.INSTANCE.getActiveProfileModelForFortune(com.sellara.valmevo.Application.getContext());
    private SharedPreferences SP;


    public ChartsViewModel(Application application) {
        super(application);
    }

    public LiveData<User> getItemProfile() {
        return itemProfileMutableLiveData;
    }


    /**
     * A non-2xx response posts an error carrying the HTTP status and sets the loaded flag.
     */
    public void callHoroChartDetailsApi(String selectedChartId) {
        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<String> apiResponse = service.getHoroChartDetails(new RequestBody().newGetVedicBirthChartBody(itemProfile), selectedChartId);
        apiResponse.enqueue(new Callback<String>() {


            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // postValue can be called from any thread and delivers the value to observers on
                // the main thread. Two posts made before delivery keep only the later one.
                if (response.isSuccessful()) {
                    Log.d("CHART_DATA", "onResponse: horo_chart/"+selectedChartId);
                    Log.d("CHART_DATA", "onResponse: "+response.body().toString());
                    // A successful body is treated as data; the fragment reads a null error as
                    // success.
                    responseData.postValue(new ApiStringResponse(response.body()));
                    isDataLoad.postValue(true);
                } else {
                    responseData.postValue(new ApiStringResponse(new Exception("HTTP " + response.code())));
                    isDataLoad.postValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network and conversion failures carry the throwable as the error, which the
                // fragment answers with its retry dialog.
                responseData.postValue(new ApiStringResponse(t));
                isDataLoad.postValue(true);
            }
        });

    }



    public LiveData<ApiStringResponse> getResponse() {
        return responseData;
    }

    public LiveData<Boolean> isDataLoad() {
        return isDataLoad;
    }

}

/*
 * Holds screen state for two remote lookups. The first fetches tropical planet data from a birth
 * date, time, coordinates and timezone; the second fetches timezone data from a date and
 * coordinates. Each call method sets a shared loading flag to true, enqueues a Retrofit call, and
 * on completion wraps either the body or the Throwable in a response object. That object is posted
 * to the call's own LiveData, and then the flag is cleared. The flag is one value shared by both
 * calls, so whichever call finishes first sets it false.
 */
package com.sellara.valmevo.viewModels.newTransits;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sellara.valmevo.model.newTransits.ApiResponse;
import com.sellara.valmevo.model.newTransits.TropicalItem;
import com.sellara.valmevo.model.timezone.TimeZone;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiAllLangClient;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTransitsViewModel extends ViewModel {
    private static final String TAG = "NewTransitsViewModel";
    private MutableLiveData<ApiResponse> mApiResponse;
    private MutableLiveData<TimeZoneApiResponse> mTimezoneApiResponse;
    /**
     * True while a request is in flight and false after it completes. Observers read it through
     * getIsUloading.
     */
    private MutableLiveData<Boolean> mIsUpdating;

    public NewTransitsViewModel() {
        mApiResponse = new MutableLiveData<>();
        mTimezoneApiResponse = new MutableLiveData<>();
        mIsUpdating = new MutableLiveData<>();
    }


    public void callOldApi(int date, int month, int year, int hour, int min, double lat, double lon, double tZone) {
        mIsUpdating.setValue(true);

        RequestBody mRequestBody = new RequestBody();
        ApiInterface apiService =
                ApiAllLangClient.createService(ApiInterface.class);

        // Every number becomes a string by concatenation, so tZone 5.5 becomes "5.5" and lat 28.61
        // becomes "28.61". The request body is built from those strings.
        Call<List<TropicalItem>> call = apiService.getPlanetsTropical(
                mRequestBody.getPlanetTropicalRequestBody(
                        date + "", month + "", year + "",
                        hour + "", min + "",
                        lat + "", lon + "", tZone + ""
                ));

        call.enqueue(new Callback<List<TropicalItem>>() {
            @Override
            public void onResponse(Call<List<TropicalItem>> call, Response<List<TropicalItem>> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // A reply that is not successful posts nothing to mApiResponse, so observers see
                // only the flag turning false. The body logged above is null in that case.
                if (response.isSuccessful()) {
                    mApiResponse.postValue(new ApiResponse(response.body()));
                }
                mIsUpdating.setValue(false);

            }

            @Override
            public void onFailure(Call<List<TropicalItem>> call, Throwable t) {
                // Transport failures reach observers as an ApiResponse holding the Throwable, so
                // the same LiveData carries both outcomes.
                mApiResponse.postValue(new ApiResponse(t));
                mIsUpdating.setValue(false);

            }
        });

    }

    public void callTimezoneApi(int day, int month, int year, double lat, double lon) {
        mIsUpdating.setValue(true);

        RequestBody mRequestBody = new RequestBody();
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);
        // The date is sent as month-day-year without zero padding. For example, day 5, month 3 and
        // year 1990 give "3-5-1990".
        final Call<TimeZone> call = apiService.getTimeZoneData(
                mRequestBody.getTimeZone(String.valueOf(lat), String.valueOf(lon), month + "-" + day + "-" + year));
        call.enqueue(new Callback<TimeZone>() {
            @Override
            public void onResponse(Call<TimeZone> call, Response<TimeZone> response) {
                // As with the planet call, an unsuccessful reply posts nothing and only clears the
                // flag.
                if (response.isSuccessful()) {
                    mTimezoneApiResponse.postValue(new TimeZoneApiResponse(response.body()));
                }
                mIsUpdating.setValue(false);

            }

            @Override
            public void onFailure(Call<TimeZone> call, Throwable t) {
                mTimezoneApiResponse.postValue(new TimeZoneApiResponse(t));
                mIsUpdating.setValue(false);
            }
        });

    }

    public LiveData<ApiResponse> getTropicalItem() {
        return mApiResponse;
    }

    public LiveData<Boolean> getIsUloading() {
        return mIsUpdating;
    }

    public LiveData<TimeZoneApiResponse> getTimezoneResponse() {
        return mTimezoneApiResponse;
    }
}

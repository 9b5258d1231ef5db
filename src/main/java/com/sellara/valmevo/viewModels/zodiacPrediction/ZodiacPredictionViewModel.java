package com.sellara.valmevo.viewModels.zodiacPrediction;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionMonthlyApiResponse;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrow;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrowApiResponse;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sun-sign predictions of the daily horoscope screens. callDailyApi asks for today's (api 0) or
 * tomorrow's (api 1) prediction of a sign; callMonthlyApi for the month's. isUpdating is true
 * while a call runs.
 */
public class ZodiacPredictionViewModel extends AndroidViewModel {

    private static final int TOMORROW_API = 1;

    private final MutableLiveData<ZodiacPredictionTodayTomorrowApiResponse> zodiacData = new MutableLiveData<>();
    private final MutableLiveData<ZodiacPredictionMonthlyApiResponse> zodiacMonthlyData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isUpdating = new MutableLiveData<>(false);

    public ZodiacPredictionViewModel(@NonNull Application application) {
        super(application);
    }

    public void callDailyApi(String timeZone, String signName, int api) {
        isUpdating.setValue(true);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<ZodiacPredictionTodayTomorrow> call = api == TOMORROW_API
                ? apiInterface.getTomorrowPrediction(signName, new RequestBody().getDailyHoroscope(timeZone))
                : apiInterface.getDailyPrediction(signName, new RequestBody().getDailyHoroscope(timeZone));
        call.enqueue(new Callback<ZodiacPredictionTodayTomorrow>() {
            @Override
            public void onResponse(@NonNull Call<ZodiacPredictionTodayTomorrow> call, @NonNull Response<ZodiacPredictionTodayTomorrow> response) {
                isUpdating.setValue(false);
                if (response.body() != null) {
                    zodiacData.setValue(new ZodiacPredictionTodayTomorrowApiResponse(response.body()));
                } else {
                    zodiacData.setValue(new ZodiacPredictionTodayTomorrowApiResponse(new Throwable("Empty response (" + response.code() + ")")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ZodiacPredictionTodayTomorrow> call, @NonNull Throwable t) {
                isUpdating.setValue(false);
                zodiacData.setValue(new ZodiacPredictionTodayTomorrowApiResponse(t));
            }
        });
    }

    public void callMonthlyApi(String timeZone, String signName, int api) {
        isUpdating.setValue(true);
        ApiClient.createService(ApiInterface.class).getMonthlyPrediction(signName, new RequestBody().getDailyHoroscope(timeZone)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                isUpdating.setValue(false);
                if (response.body() != null) {
                    zodiacMonthlyData.setValue(new ZodiacPredictionMonthlyApiResponse(response.body(), true));
                } else {
                    zodiacMonthlyData.setValue(new ZodiacPredictionMonthlyApiResponse(new Throwable("Empty response (" + response.code() + ")"), true));
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                isUpdating.setValue(false);
                zodiacMonthlyData.setValue(new ZodiacPredictionMonthlyApiResponse(t, true));
            }
        });
    }

    public LiveData<ZodiacPredictionTodayTomorrowApiResponse> getZodiacData() {
        return zodiacData;
    }

    public LiveData<ZodiacPredictionMonthlyApiResponse> getZodiacMonthlyData() {
        return zodiacMonthlyData;
    }

    public LiveData<Boolean> getIsUpdating() {
        return isUpdating;
    }
}

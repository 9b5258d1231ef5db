/*
 * Requests tropical planet positions from a remote service for one birth moment and place and
 * exposes the outcome as LiveData. Each call to getTropicalItemsList returns a fresh LiveData that
 * the asynchronous callback fills later. The shared mIsUpdating flag is set true when a request
 * starts and false when a response or a failure arrives.
 */
package com.sellara.valmevo.repositories.newTransits;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.model.newTransits.ApiResponse;
import com.sellara.valmevo.model.newTransits.TropicalItem;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiAllLangClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransitsWebServiceRepository {

    Application application;

    /**
     * Shared by all requests from this instance, so with overlapping calls the first one to finish
     * clears it.
     */
    private MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();

    public TransitsWebServiceRepository(Application application) {
        this.application = application;
    }

    /**
     *  Fetch tropical planet positions for the given date, time and place
     * @return live data holding the api response
     */
    public  MutableLiveData<ApiResponse> getTropicalItemsList(int day, int month, int year, int hour, int min, double lat, double lan, double tZone) {
        // setValue must run on the main thread, so this method has to be called from it.
        mIsUpdating.setValue(true);

        final  MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody requestBody = new RequestBody();
        ApiInterface trackApi = ApiAllLangClient.createService(ApiInterface.class);

        // Every number is turned into a string by concatenation; for example, lat 28.5 becomes
        // "28.5" and tZone 5 becomes "5.0".
        trackApi.getPlanetsTropical(
                requestBody
                        .getPlanetTropicalRequestBody(day +"", month+"" , year+"" , hour+ "", min+ "",lat+ "", lan+ "", tZone+""))
                .enqueue(new Callback<List<TropicalItem>>() {
                    @Override
                    public void onResponse(Call<List<TropicalItem>> call, Response<List<TropicalItem>> response) {

                        // An unsuccessful HTTP status posts nothing, so observers of data get no
                        // value and only the updating flag is cleared.
                        if (response.isSuccessful()) {
                            data.postValue( new ApiResponse(response.body()));
                        }

                        mIsUpdating.setValue(false);
                    }

                    @Override
                    public void onFailure(Call<List<TropicalItem>> call, Throwable t) {

                        // Network and response-conversion failures reach here and are wrapped as
                        // an error ApiResponse.
                        data.postValue( new ApiResponse(t));

                        mIsUpdating.setValue(false);
                    }
                });


        // Returned at once while still empty; the value arrives later through postValue.
        return data;
    }

    /**
     * On is updating MutableLiveData
     * @return mIsUpdating
     */
    public MutableLiveData<Boolean> getIsUpdating() {
        return mIsUpdating;
    }

}

/*
 * Sends each place search to the place service and publishes either the list of places found or an
 * error, wrapped in a PlaceModelResponse. Every callPlaceApi call starts its own request and
 * writes to the same LiveData.
 */
package com.sellara.valmevo.viewModels.placeSelection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.model.placeSelection.PlaceModelResponse;
import com.sellara.valmevo.model.placeSelection.PlacesModel;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The place search of the place pickers: callPlaceApi asks for the places of a country whose name
 * matches what the user typed, and getPlaceApiData delivers the places found or the error.
 */
public class PlaceSelectionActivityViewModel extends AndroidViewModel {

    private final MutableLiveData<PlaceModelResponse> placeApiData = new MutableLiveData<>();

    public PlaceSelectionActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public void callPlaceApi(String country, String name) {
        // A service instance is created for every search.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        apiInterface.getPlaceData(new RequestBody().getPlaceRequestBody(country, name)).enqueue(new Callback<List<PlacesModel>>() {
            @Override
            public void onResponse(Call<List<PlacesModel>> call, Response<List<PlacesModel>> response) {
                // Both checks are needed. A 2xx reply without a list becomes an error too, and a
                // 404 gives an IOException reading "place search answered 404".
                if (response.isSuccessful() && response.body() != null) {
                    // postValue works from any thread. If several results are posted before the
                    // main thread runs, observers receive only the last one.
                    placeApiData.postValue(new PlaceModelResponse(response.body()));
                } else {
                    placeApiData.postValue(new PlaceModelResponse(new IOException("place search answered " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<List<PlacesModel>> call, Throwable t) {
                // Network and parsing failures are passed on as they are.
                placeApiData.postValue(new PlaceModelResponse(t));
            }
        });
    }

    public LiveData<PlaceModelResponse> getPlaceApiData() {
        return placeApiData;
    }
}

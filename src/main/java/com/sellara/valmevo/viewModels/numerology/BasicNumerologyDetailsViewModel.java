/*
 * Fetches a profile's numerology numbers from the server and publishes them with a loading flag.
 * Both public entry points build a request map from one of the two profile types and hand it to
 * callNumerologicalNumbers. That method wraps either the parsed numbers or a Throwable in a
 * NumerologicalNumbersApiResponse, so observers read success and failure from one LiveData.
 */
package com.sellara.valmevo.viewModels.numerology;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.numerology.NumerologicalNumbers;
import com.sellara.valmevo.model.numerology.NumerologicalNumbersApiResponse;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The core numerology numbers (life path, personality, expression, soul urge, subconscious self,
 * challenges) of a profile, fetched from the server. isUpdating is true while a call runs.
 */
public class BasicNumerologyDetailsViewModel extends AndroidViewModel {

    private final MutableLiveData<NumerologicalNumbersApiResponse> numerologicalNumbers = new MutableLiveData<>();
    /**
     * Starts as false, so an observer gets a defined state before any request runs.
     */
    private final MutableLiveData<Boolean> isUpdating = new MutableLiveData<>(false);

    public BasicNumerologyDetailsViewModel(@NonNull Application application) {
        super(application);
    }

    /** For the profile selected in the legacy profile store (SELECTED_PROFILE_ID). */
    public void getNumerologicalNumbersData() {
        // Synchronous database read on the main thread; the id falls back to "1" when no selection
        // is saved.
        User user = CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(
                CommonFuctions.getDefaultSharePreference().getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        // A missing profile is reported through the same LiveData as a server error. No request is
        // made and isUpdating is not touched.
        if (user == null) {
            numerologicalNumbers.setValue(new NumerologicalNumbersApiResponse(new Throwable("No profile selected")));
            return;
        }
        callNumerologicalNumbers(new RequestBody().GetNumerology(user));
    }

    public void getNumerologicalNumbersDataNew(NewProfileListModel profile) {
        // No null check here, so the caller must pass a profile.
        callNumerologicalNumbers(new RequestBody().GetNumerologyNew(profile));
    }

    private void callNumerologicalNumbers(Map<String, String> body) {
        // Set to true for both entry points. Each callback clears it before publishing, so
        // observers see loading end just before the result.
        isUpdating.setValue(true);
        ApiClient.createService(ApiInterface.class).getNumerologicalNumbers(body).enqueue(new Callback<NumerologicalNumbers>() {
            @Override
            public void onResponse(@NonNull Call<NumerologicalNumbers> call, @NonNull Response<NumerologicalNumbers> response) {
                isUpdating.setValue(false);
                // Retrofit returns a null body for any non-2xx reply as well as for an empty 2xx
                // one. Both become an error with the status code, for example "Empty response
                // (404)".
                if (response.body() != null) {
                    numerologicalNumbers.setValue(new NumerologicalNumbersApiResponse(response.body()));
                } else {
                    numerologicalNumbers.setValue(new NumerologicalNumbersApiResponse(new Throwable("Empty response (" + response.code() + ")")));
                }
            }

            @Override
            public void onFailure(@NonNull Call<NumerologicalNumbers> call, @NonNull Throwable t) {
                isUpdating.setValue(false);
                // Failures such as no network are published with their own Throwable, and
                // isUpdating has already been cleared.
                numerologicalNumbers.setValue(new NumerologicalNumbersApiResponse(t));
            }
        });
    }

    public LiveData<NumerologicalNumbersApiResponse> getNumerologicalNumbers() {
        return numerologicalNumbers;
    }

    public LiveData<Boolean> getIsUpdating() {
        return isUpdating;
    }
}

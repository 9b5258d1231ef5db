/*
 * Posts the feedback form as JSON through the shared Retrofit service and publishes the outcome
 * through two LiveData values. callFeedbackResponse sets updating to true first, and each callback
 * clears it before setting feedBackStatus, so a progress view closes before the result arrives.
 */
package com.sellara.valmevo.viewModels.feedbackForm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.retrofitAPI.RetroApiClient;
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the feedback form (user/feedback). feedBackStatus tells whether it was accepted;
 * updating is true while the call runs.
 */
public class FeedBackFormViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> feedBackStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updating = new MutableLiveData<>();

    public FeedBackFormViewModel(@NonNull Application application) {
        super(application);
    }

    public void callFeedbackResponse(JSONObject feedBackData) {
        // setValue needs the main thread, and Retrofit on Android runs the callbacks there too.
        updating.setValue(true);
        // Written out as text and re-parsed into a Gson JsonObject, the type the service method
        // accepts as its body.
        JsonObject body = JsonParser.parseString(feedBackData.toString()).getAsJsonObject();
        RetroApiClient.INSTANCE.createService(RetrofitApiInterface.class).feedBackData(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                updating.setValue(false);
                // Only the HTTP status decides the result. Any 2xx counts as accepted whatever the
                // body holds, and anything else counts as rejected.
                feedBackStatus.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                updating.setValue(false);
                // A failed request reports false just like a rejected one, so observers see a
                // single "not sent" outcome.
                feedBackStatus.setValue(false);
            }
        });
    }

    public LiveData<Boolean> getFeedBackStatus() {
        return feedBackStatus;
    }

    public LiveData<Boolean> getUpdating() {
        return updating;
    }
}

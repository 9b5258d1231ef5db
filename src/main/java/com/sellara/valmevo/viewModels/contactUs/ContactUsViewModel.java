/*
 * Posts the contact form as JSON through the shared Retrofit service and reports back through two
 * LiveData values that a screen observes. callContactUsData sets isDialogShow to true before the
 * request. Each callback clears it before setting contactUsData, so an observer sees the dialog
 * state change before the result.
 */
package com.sellara.valmevo.viewModels.contactUs;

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
 * Sends the contact form (user/contact-us). contactUsData tells whether it was accepted;
 * isDialogShow turns false when the call has ended.
 */
public class ContactUsViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> contactUsData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isDialogShow = new MutableLiveData<>();

    public ContactUsViewModel(@NonNull Application application) {
        super(application);
    }

    public void callContactUsData(JSONObject jsonObject) {
        // setValue must run on the main thread, so this method is called from it. The callbacks
        // below also use setValue, because Retrofit on Android delivers enqueue callbacks on the
        // main thread.
        isDialogShow.setValue(true);
        // The org.json object becomes a Gson JsonObject by writing it out as text and parsing that
        // text back, because the service method takes a Gson body.
        JsonObject body = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
        RetroApiClient.INSTANCE.createService(RetrofitApiInterface.class).contactUsData(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                isDialogShow.setValue(false);
                // Any HTTP status outside 200–299 counts as rejected, and the reply body is never
                // read.
                contactUsData.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                isDialogShow.setValue(false);
                // Network and conversion failures also report false, so observers cannot tell a
                // failure from a rejected form.
                contactUsData.setValue(false);
            }
        });
    }

    public LiveData<Boolean> getContactUsData() {
        return contactUsData;
    }

    public LiveData<Boolean> getIsDialogShow() {
        return isDialogShow;
    }
}

/*
 * Sends an UPDATE_ORDER request for a premium order to the order service and publishes whether the
 * order counts as paid. The static updateOrder holds the whole flow, so another view model can
 * reuse it with its own LiveData. The payment status is read from the order before the request,
 * and it is combined with the service's reply only when that reply arrives.
 */
package com.sellara.valmevo.viewModels.premiumPaymentTypes;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.LambdaApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports a premium order's payment outcome to the order service (operation UPDATE_ORDER with
 * the order's payment_status and payment_ref). isSuccessResponse is true only when the payment
 * succeeded and the service accepted the update.
 */
public class PaymentTypesResultViewModel extends AndroidViewModel {

    /**
     * Set once per reply; stays unset until the first update has finished.
     */
    private final MutableLiveData<Boolean> isSuccessResponse = new MutableLiveData<>();

    public PaymentTypesResultViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateOrder(JSONObject object) {
        // Passing null for done skips the completion flag, because this screen only observes the
        // result.
        updateOrder(object, isSuccessResponse, null);
    }

    /** Shared with SuccessFailurePremiumViewModel: posts UPDATE_ORDER, then sets result (and done). */
    public static void updateOrder(JSONObject object, MutableLiveData<Boolean> result, MutableLiveData<Boolean> done) {
        // Read before the request and compared case-insensitively, so "SUCCESS" counts as paid. A
        // missing status reads as "" and counts as not paid.
        final boolean paid = "success".equalsIgnoreCase(object.optString("payment_status"));
        try {
            // Adds the field to the caller's own object, so the JSONObject passed in is changed.
            object.put("operation", "UPDATE_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole order object, operation included, is sent as one JSON string.
        LambdaApiClient.createService(ApiInterface.class).getCommonApi(object.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                boolean accepted = false;
                try {
                    // The reply must be JSON with a true "status". A null body, text that is not
                    // JSON, or a missing or false status all leave accepted false.
                    accepted = response.body() != null && new JSONObject(response.body()).optBoolean("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example a "failed" payment that the service accepts still publishes false.
                // result is set before done, so an observer of done can read the final result.
                result.setValue(paid && accepted);
                if (done != null) {
                    done.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failed request means the update was not recorded, so the result is false
                // whatever the payment status was.
                result.setValue(false);
                if (done != null) {
                    done.setValue(true);
                }
            }
        });
    }

    public LiveData<Boolean> getIsSuccessResponse() {
        return isSuccessResponse;
    }
}

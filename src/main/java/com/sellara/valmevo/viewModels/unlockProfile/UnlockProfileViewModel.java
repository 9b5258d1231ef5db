package com.sellara.valmevo.viewModels.unlockProfile;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.LambdaApiClient;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unlock form's total and order. The total is the price of the chosen reports (natal, solar
 * return, love; the prices stored at start) for each of the chosen number of profiles (1, 3 or 5).
 * Ordering needs a sign-in; the order is created with CREATE_ORDER and handed on with its
 * merchant (razorpay in India, paypal elsewhere).
 */
public class UnlockProfileViewModel extends AndroidViewModel {

    private static final int[] PROFILE_COUNTS = {1, 3, 5};

    private final MutableLiveData<Integer> totalValue = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingStatus = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> apiStatus = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> createOrderResponse = new MutableLiveData<>();
    private final SharedPreferences sharedPreferences;

    public UnlockProfileViewModel(@NonNull Application application) {
        super(application);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
    }

    private int price(String key, String fallback) {
        try {
            return (int) Math.round(Double.parseDouble(sharedPreferences.getString(key, fallback)));
        } catch (NumberFormatException e) {
            return Integer.parseInt(fallback);
        }
    }

    private int total(int setProfile, boolean natal, boolean solar, boolean synastry) {
        if (setProfile < 0 || setProfile >= PROFILE_COUNTS.length) {
            return 0;
        }
        int perProfile = (natal ? price("natal_price", "15") : 0)
                + (solar ? price("solar_price", "15") : 0)
                + (synastry ? price("love_price", "15") : 0);
        return perProfile * PROFILE_COUNTS[setProfile];
    }

    public void setTotal(int setProfile, boolean natal, boolean solar, boolean synastry) {
        totalValue.setValue(total(setProfile, natal, solar, synastry));
    }

    public void callUpgradeApiToCreateOrder(int setProfile, boolean natal, boolean solar, boolean synastry) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplication());
        if (account == null) {
            loginStatus.setValue(false);
            return;
        }
        loginStatus.setValue(true);
        final JSONObject order = new JSONObject();
        try {
            order.put("operation", "CREATE_ORDER");
            order.put("orderfor", "PREMIUM_PROFILE");
            order.put("email", account.getEmail());
            order.put("user_id", "" + sharedPreferences.getLong("google_created_db_id", 0L));
            order.put("profile_count", setProfile >= 0 && setProfile < PROFILE_COUNTS.length ? PROFILE_COUNTS[setProfile] : 0);
            order.put("natal", natal);
            order.put("solar_return", solar);
            order.put("synastry", synastry);
            order.put("amount", "" + total(setProfile, natal, solar, synastry));
            order.put("currency", sharedPreferences.getString("price_currency", "USD"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingStatus.setValue(true);
        LambdaApiClient.createService(ApiInterface.class).getCommonApi(order.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                loadingStatus.setValue(false);
                try {
                    JSONObject result = new JSONObject(response.body() == null ? "{}" : response.body());
                    boolean created = result.optBoolean("status");
                    apiStatus.setValue(created);
                    if (created) {
                        order.put("order_id", result.getString("order_id"));
                        order.put("merchant", CommonFuctions.IndiaLocation() ? "razorpay" : "paypal");
                        createOrderResponse.setValue(order);
                    }
                } catch (JSONException e) {
                    apiStatus.setValue(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                loadingStatus.setValue(false);
                apiStatus.setValue(false);
            }
        });
    }

    public LiveData<Integer> getTotalValue() {
        return totalValue;
    }

    public LiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    public LiveData<Boolean> getLoadingStatus() {
        return loadingStatus;
    }

    public LiveData<Boolean> getApiStatus() {
        return apiStatus;
    }

    public LiveData<JSONObject> getCreateOrderResponse() {
        return createOrderResponse;
    }
}

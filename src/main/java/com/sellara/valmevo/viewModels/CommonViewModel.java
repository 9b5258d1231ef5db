package com.sellara.valmevo.viewModels;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.preference.PreferenceManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.google.gson.JsonObject;
import com.sellara.valmevo.activity.tarot.ApiResponseInString;
import com.sellara.valmevo.retrofitAPI.RetroApiClient;
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface;
import com.sellara.valmevo.utils.ApiCallSendPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared by the report landing pages (prices), the payment sheet (plans) and the tarot readings.
 */
public class CommonViewModel extends ViewModel {

    /** Host of the tarot reading endpoints (yes_no_tarot, tarot_predictions). */
    private static final String TAROT_API_URL = "https://astrology-api.example/";

    private final MutableLiveData<String> price = new MutableLiveData<>();
    private final MutableLiveData<String> strikePrice = new MutableLiveData<>();
    private final MutableLiveData<String> savePrice = new MutableLiveData<>();
    private final MutableLiveData<Integer> coverImage = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> monthlyPlans = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> yearlyPlans = new MutableLiveData<>();
    private final MutableLiveData<ApiResponseInString> tarotResponse = new MutableLiveData<>();

    /**
     * Posts the report's price, strike price, saving and cover from the prices the splash screen
     * stored. Ids: 1 transits, 2 solar return, 3 synastry, 4 Vedic, 5 compatibility; anything
     * else is the natal report. Synastry and compatibility have no cover, so the pages show their
     * fallback image.
     */
    public void price(int reportId) {
        String key;
        Integer cover;
        switch (reportId) {
            case 1:
                key = "transit";
                cover = R.drawable.transits_cover;
                break;
            case 2:
                key = "solar";
                cover = R.drawable.solar_cover;
                break;
            case 3:
                key = "love";
                cover = null;
                break;
            case 4:
                key = "vedic";
                cover = R.drawable.premium_kundli_cover;
                break;
            case 5:
                key = "star";
                cover = null;
                break;
            default:
                key = "natal";
                cover = R.drawable.natal_cover;
                break;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        String symbol = preferences.getString("price_currency_symbol", "$");
        String amount = preferences.getString(key + "_price", "15");
        String strike = preferences.getString(key + "_strike_price", "25");
        price.postValue(symbol + " " + amount);
        strikePrice.postValue(symbol + " " + strike);
        savePrice.postValue(symbol + " " + new BigDecimal(strike).subtract(new BigDecimal(amount)).stripTrailingZeros().toPlainString());
        coverImage.postValue(cover);
    }

    public LiveData<String> getPrice() {
        return price;
    }

    public LiveData<String> getStrikePrice() {
        return strikePrice;
    }

    public LiveData<String> getSavePrice() {
        return savePrice;
    }

    /** A drawable resource id, or null when the report has no cover. */
    public LiveData<Integer> getCoverImage() {
        return coverImage;
    }

    /** The monthly plans the splash screen stored under "monthly_plans"; empty when none. */
    public LiveData<JSONArray> getMonthlyPlans() {
        monthlyPlans.setValue(storedPlans("monthly_plans"));
        return monthlyPlans;
    }

    /** The yearly plans stored under "yearly_plans"; empty when none. */
    public LiveData<JSONArray> getYearlyPlans() {
        yearlyPlans.setValue(storedPlans("yearly_plans"));
        return yearlyPlans;
    }

    private JSONArray storedPlans(String key) {
        String stored = PreferenceManager.getDefaultSharedPreferences(Application.getContext()).getString(key, "[]");
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            Log.e("CommonViewModel", key + " is not a JSON array", e);
            return new JSONArray();
        }
    }

    /**
     * Posts req as JSON to the tarot endpoint and delivers the answer body, or an error when the
     * request failed or was refused, through getTarotResponse.
     */
    public void callTarotApi(String endpoint, Map<String, String> req) {
        new ApiCallSendPost(TAROT_API_URL + endpoint, response -> {
            if (response != null) {
                tarotResponse.setValue(new ApiResponseInString(response));
            } else {
                tarotResponse.setValue(new ApiResponseInString(new IOException(endpoint + " gave no reading")));
            }
        }).execute(new JSONObject(req));
    }

    public LiveData<ApiResponseInString> getTarotResponse() {
        return tarotResponse;
    }

    /** Tells the server what the user did with a nudge ("clicked", "dismissed"). */
    public void setNudgeStatus(String status, String nudgeId) {
        JsonObject body = new JsonObject();
        body.addProperty("nudge_id", nudgeId);
        body.addProperty("status", status);
        RetroApiClient.INSTANCE.createService(RetrofitApiInterface.class).setNudgeStatus(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("NUDGE_STATUS", status + " " + nudgeId + ": " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("NUDGE_STATUS", status + " " + nudgeId, t);
            }
        });
    }
}

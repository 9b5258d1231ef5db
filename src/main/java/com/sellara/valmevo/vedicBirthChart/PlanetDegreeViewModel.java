/*
 * Fetches planet degree data for the active profile and publishes it through LiveData, in the same
 * way as ChartsViewModel. callPlanetDegreeDetailsApi posts to responseData and sets isDataLoad in
 * three cases: a JSON array body with at least one element, a non-2xx response, and a failure. The
 * profile is resolved once when the instance is created, so later requests reuse it.
 */
package com.sellara.valmevo.vedicBirthChart;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanetDegreeViewModel extends AndroidViewModel {
    private MutableLiveData<ApiStringResponse> responseData = new MutableLiveData<>();
    private MutableLiveData<Boolean> isDataLoad = new MutableLiveData<>();

    private final AppDatabase appDatabase = CommonFuctions.getDatabase();
    private final RequestBody requestBody = new RequestBody();
    private final SharedPreferences sharedPreferences = CommonFuctions.getDefaultSharePreference();

    private final NewProfileListModel itemProfile =
            ProfileListManager.INSTANCE.getActiveProfileModelForFortune(com.sellara.valmevo.Application.getContext());

    public PlanetDegreeViewModel(Application application) {
        super(application);
    }

    /**
     * Some outcomes post nothing: a null body, a body that is not a JSON array, or an empty array.
     * In those cases observers get no response and isDataLoad keeps its previous value.
     */
    public void callPlanetDegreeDetailsApi() {
        ApiInterface service = ApiClient.createService(ApiInterface.class);
        Call<String> apiResponse = service.getPlanetDegreeDetails(requestBody.newGetVedicBirthChartBody(itemProfile));
        apiResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    String jsonString = response.body();

                    if (jsonString != null) {
                        try {
                            Log.d("PLANET_POSITION_final", "onResponse:" + jsonString.toString());

                            // Parse the JSON response as a JSON array
                            JSONArray jsonArray = new JSONArray(jsonString);

                            // The same whole body is posted once per element. Since postValue
                            // keeps only the latest pending value, observers may see it once or
                            // several times, each time with identical content.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Log each JSON object in the array
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Log.d("API_DATA_CHECK", "onResponse: " + jsonObject1);
                                responseData.postValue(new ApiStringResponse(response.body()));
                                isDataLoad.postValue(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Handle JSON parsing error
                            Log.e("API_DATA_CHECK", "JSON parsing error: " + e.getMessage());
                        }
                    }
                } else {
                    // Carries the HTTP status text, and the loaded flag is still set so a loader
                    // can hide.
                    responseData.postValue(new ApiStringResponse("Unsuccessful response: " + response.message()));
                    isDataLoad.postValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failure wraps the throwable itself, paired with the loaded flag as in every
                // other posted outcome.
                responseData.postValue(new ApiStringResponse(t));
                isDataLoad.postValue(true);
            }
        });
    }

    public LiveData<ApiStringResponse> getResponse() {
        return responseData;
    }

    public LiveData<Boolean> isDataLoad() {
        return isDataLoad;
    }
}

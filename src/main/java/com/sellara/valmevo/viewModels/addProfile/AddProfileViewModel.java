/*
 * Backs the add/edit profile screen with the local profile database, a natal database, a remote
 * account sync endpoint and a timezone API, and reports results through LiveData fields exposed by
 * the getters at the end. Database methods run synchronously on the caller's thread; network
 * methods return at once and publish their results later. dataSuccessFailure and runApi are
 * written with setValue, so those writes must happen on the main thread. singleUserData,
 * newUserDataStringResponse and the timezone result use postValue and may be fed from any thread.
 */
package com.sellara.valmevo.viewModels.addProfile;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.database.NatalDatabaseAccessInterface;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.timezone.TimeZone;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProfileViewModel extends AndroidViewModel {
    private static final String TAG = "AddProfileViewModel";
    private MutableLiveData<User> singleUserData;
    private MutableLiveData<String> newUserDataStringResponse;
    private MutableLiveData<TimeZoneApiResponse> timeZoneApiResponseMutableLiveData;
    private MutableLiveData<Boolean> dataSuccessFailure;
    private MutableLiveData<Boolean> runApi;
    private SharedPreferences sharedPreferences;
    private AppDatabase userDatabase;
    private NatalDatabaseAccessInterface natalDatabaseAccessInterface;

    public AddProfileViewModel(@NonNull Application application) {
        super(application);
        singleUserData = new MutableLiveData<>();
        newUserDataStringResponse = new MutableLiveData<>();
        timeZoneApiResponseMutableLiveData = new MutableLiveData<>();
        runApi = new MutableLiveData<>();
        dataSuccessFailure = new MutableLiveData<>();
        userDatabase = AppDatabase.getInstance(application);
        natalDatabaseAccessInterface = NatalAppDatabase.getInstance(application).natalDatabaseObject();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

    }

    public void setSingleUserData(int userID) {
        // Uses postValue, so it can be called off the main thread; an observer receives the latest
        // posted user.
        singleUserData.postValue(userDatabase.appDatabaseObject().getSingleUser(String.valueOf(userID)));
    }

    public void deleteUserById(int id) {
        // Deletes rows from the natal database by user id, not from the profile table read by the
        // other methods.
        natalDatabaseAccessInterface.deleteByUserId(id);
    }

    /**
     * Posts true when updateData returns and false when it throws, so observers of
     * getUserChangeData learn the outcome.
     */
    public void updateUserData(User user) {
        try {
            userDatabase.appDatabaseObject().updateData(user);
            dataSuccessFailure.setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
            dataSuccessFailure.setValue(false);
        }

    }

    public long addUserData(User user) {
        return userDatabase.appDatabaseObject().addUser(user);
    }

    public void addNewUserDataInServer(JSONObject requestBody) {
        String ajaxurl = "https://api.example/services/western_account_sync.php";
        // The server's reply is forwarded as a raw string; parsing it is up to the observer.
        SendPostRequest myRequest = new SendPostRequest(ajaxurl, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String response) {
                newUserDataStringResponse.postValue(response);
            }
        });
        myRequest.execute(requestBody);
    }

    public void updateProfileInServer(JSONObject requestBody) {
        // runApi is false while the request is in flight and turns true when a response arrives;
        // because setValue is used, this callback must run on the main thread.
        runApi.setValue(false);
        String ajaxurl = "https://api.example/services/western_account_sync.php";
        SendPostRequest myRequest = new SendPostRequest(ajaxurl, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String response) {
                runApi.setValue(true);
                Log.d(TAG, "onResponse: " + response);
            }
        });
        myRequest.execute(requestBody);
    }

    public void setCurrentUserID() {
        List<User> userDBData = userDatabase.appDatabaseObject().readUser();
        // Takes the last row returned by readUser; an empty table makes get(-1) throw
        // IndexOutOfBoundsException.
        int lastID = userDBData.get(userDBData.size() - 1).getId();
        // The id is stored as a string under SELECTED_PROFILE_ID, matching the String.valueOf form
        // that setSingleUserData uses for lookups.
        sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(lastID)).apply();
    }

    public void callTimeZone(int dayValue, int monthValue, int yearValue, double latitude, double longitude) {
        RequestBody requestBody = new RequestBody();
        // Date is formatted month-day-year without padding: day 5, month 7, year 1990 gives
        // "7-5-1990".
        String stringDate = monthValue + "-" + dayValue + "-" + yearValue;
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<TimeZone> call = apiInterface.getTimeZoneData(requestBody.getTimeZone(String.valueOf(latitude), String.valueOf(longitude), stringDate));
        call.enqueue(new Callback<TimeZone>() {
            @Override
            public void onResponse(Call<TimeZone> call, Response<TimeZone> response) {
                // A response that is not successful posts nothing, so observers get no update in
                // that case.
                if (response.isSuccessful()) {
                    timeZoneApiResponseMutableLiveData.postValue(new TimeZoneApiResponse(response.body()));
                }
            }

            @Override
            public void onFailure(Call<TimeZone> call, Throwable t) {
                // Failures are wrapped in the same TimeZoneApiResponse type as successes, so a
                // single observer handles both.
                timeZoneApiResponseMutableLiveData.postValue(new TimeZoneApiResponse(t));
            }
        });
    }

    public LiveData<Boolean> getUserChangeData() {
        return dataSuccessFailure;
    }

    public LiveData<Boolean> getApiStatus() {
        return runApi;
    }

    public LiveData<TimeZoneApiResponse> getTimezoneResponse() {
        return timeZoneApiResponseMutableLiveData;
    }

    public LiveData<String> getNewUserDataResponse() {
        return newUserDataStringResponse;
    }

    public LiveData<User> getSelectedUserDetails() {
        return singleUserData;
    }

}

package com.sellara.valmevo.viewModels.syncProfile;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account sync after a Google sign-in: posts the account (CREATE_USER) to the account service and
 * publishes its raw reply; addProfileInDatabase stores the reply's profiles that are not deleted
 * and the server user id.
 */
public class SyncProfileViewModel extends AndroidViewModel {

    private static final String URL = "https://php.sample-host.example/services/western_account_sync.php";

    private final MutableLiveData<String> accountSyncResponse = new MutableLiveData<>();

    public SyncProfileViewModel(@NonNull Application application) {
        super(application);
    }

    public void callAccountSyncApi(JSONObject param) {
        new SendPostRequest(URL, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String response) {
                accountSyncResponse.setValue(response);
            }
        }).execute(param);
    }

    public LiveData<String> getAccountSyncResponse() {
        return accountSyncResponse;
    }

    public void addProfileInDatabase(JSONObject jsonObject, Context context) {
        AppDatabase appDatabase = CommonFuctions.getDatabase();
        try {
            JSONArray profiles = jsonObject.getJSONArray("profile");
            if (profiles.length() > 0 && profiles.getJSONObject(0).has("user_id")) {
                CommonFuctions.getDefaultSharePreference().edit()
                        .putLong("google_created_db_id", profiles.getJSONObject(0).getLong("user_id")).apply();
            }
            for (int i = 0; i < profiles.length(); i++) {
                JSONObject profile = profiles.getJSONObject(i);
                if (profile.optInt("is_deleted") != 0) {
                    continue;
                }
                User user = new User();
                user.setName(profile.getString("name"));
                user.setCity_name(profile.getString("place"));
                user.setDate(String.valueOf(profile.getInt("day")));
                user.setMonth(String.valueOf(profile.getInt("month")));
                user.setYear(String.valueOf(profile.getInt("year")));
                user.setHour(String.valueOf(profile.getInt("hour")));
                user.setMinute(String.valueOf(profile.getInt("min")));
                user.setGender(String.valueOf(profile.getInt("gender")));
                user.setTimezone(String.valueOf(profile.getDouble("tzone")));
                user.setLatitude(String.valueOf(profile.getDouble("lat")));
                user.setLongitude(String.valueOf(profile.getDouble("lon")));
                user.setColumn_1(profile.optString("is_premium_profile", "0"));
                user.setServer_id(profile.getInt("id"));
                appDatabase.appDatabaseObject().addUser(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Combines a local lookup with a remote call. callApi first publishes the selected profile from
 * the app database. It then posts a PREMIUM_PLAN_COUNT request carrying the Google account email
 * and the screen name to the account sync service. The reply's three premium counters are saved to
 * shared preferences, and the remaining count is published as an integer, 0 whenever the reply
 * cannot be used.
 */
package com.sellara.valmevo.viewModels.natalChart;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lock page of a premium tab: how many premium profiles the signed-in user's plan still has
 * free (PREMIUM_PLAN_COUNT on the account service), and the selected profile to unlock.
 */
public class LockListFragViewModel extends AndroidViewModel {

    private static final String URL = "https://api.astroapp.example/services/western_account_sync.php";

    private final MutableLiveData<Integer> availableProfileCount = new MutableLiveData<>();
    private final MutableLiveData<User> userData = new MutableLiveData<>();
    /**
     * Default preferences: the selected profile id is read from them, and the plan counters are
     * written back to them.
     */
    private final SharedPreferences sharedPreferences;

    public LockListFragViewModel(@NonNull Application application) {
        super(application);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
    }

    /** unlockFor names the screen the profile is unlocked for (the host activity's class name). */
    public void callApi(String unlockFor) {
        userData.setValue(CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))));
        // This is null when no Google account is signed in. The request is still sent, with an
        // empty email.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplication());
        JSONObject body = new JSONObject();
        try {
            body.put("api_name", "PREMIUM_PLAN_COUNT");
            body.put("email", account != null ? account.getEmail() : "");
            body.put("unlock_for", unlockFor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SendPostRequest(URL, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String response) {
                // Starts at 0, so a null reply, text that is not JSON or a count that is not a
                // whole number all publish 0 free profiles.
                int remaining = 0;
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Each counter is stored as text, "0" when its key is missing. The store
                        // happens before the count is parsed, so the preferences are updated even
                        // when parsing then fails.
                        sharedPreferences.edit()
                                .putString("premium_profile_limit", object.optString("premium_profile_limit", "0"))
                                .putString("active_premium_profile", object.optString("active_premium_profile", "0"))
                                .putString("remaining_premium_profile", object.optString("remaining_premium_profile", "0"))
                                .apply();
                        // For example {"remaining_premium_profile":"3"} yields 3, while "3.0"
                        // throws NumberFormatException and leaves remaining at 0.
                        remaining = Integer.parseInt(object.optString("remaining_premium_profile", "0"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Published for every reply handled here, including failures, so the lock page
                // gets a number after each call.
                availableProfileCount.setValue(remaining);
            }
        }).execute(body);
    }

    public LiveData<Integer> getAvailableProfileCount() {
        return availableProfileCount;
    }

    public LiveData<User> getUserData() {
        return userData;
    }
}

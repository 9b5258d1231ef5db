/*
 * Backs a profile-list dialog. It loads stored profiles from the local database into LiveData,
 * deletes a chosen profile, and pushes an unsynced profile to an account server. Delete and sync
 * index the list last published by setUserList with the caller's position, so setUserList must
 * have run first. Server calls go through SendPostRequest with a JSON body holding the login
 * email, an api_name and a profile object. Deletion changes the local database without waiting for
 * the server. An add reply writes the server-assigned id back into the local row. Two Boolean
 * LiveData fields report the delete and sync outcomes.
 */
package com.sellara.valmevo.viewModels.profileListDialog;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.user.UserList;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListDialogVM extends AndroidViewModel {

    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;
    /**
     * The cached list that the dialog shows. Its positions are the ones deleteProfile and
     * syncProfile receive.
     */
    private MutableLiveData<List<UserList>> setUserList = new MutableLiveData<>();
    private MutableLiveData<Boolean> isUserProfileDeleted = new MutableLiveData<>();
    private MutableLiveData<Boolean> isSyncDone = new MutableLiveData<>();

    public ProfileListDialogVM(Application application) {
        super(application);
        appDatabase = AppDatabase.getInstance(application);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
    }

    /**
     * Copies each User row field by field into a UserList, keeping database order, and publishes
     * the result with setValue. An empty table publishes an empty list.
     */
    public void setUserList() {
        List<User> list = appDatabase.appDatabaseObject().readUser();
        List<UserList> myUserList = new ArrayList<>();
        // If readUser returns null, the previous list stays published unchanged.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UserList userList = new UserList(list.get(i).getId(), list.get(i).getName(),
                        list.get(i).getGender(), list.get(i).getDate(), list.get(i).getMonth(),
                        list.get(i).getYear(), list.get(i).getHour(), list.get(i).getMinute(),
                        list.get(i).getCity_name(), list.get(i).getLatitude(), list.get(i).getLongitude(),
                        list.get(i).getTimezone(), list.get(i).getServer_id(), list.get(i).getColumn_1(),
                        list.get(i).getColumn_2(), list.get(i).getColumn_3(), list.get(i).getColumn_4(),
                        list.get(i).getNatal_premium_for_app(), list.get(i).getSolar_return_premium_for_app(),
                        list.get(i).getSynastry_premium_for_app());
                myUserList.add(userList);
            }
            setUserList.setValue(myUserList);
        }
    }

    /**
     * Removes the profile at the given list position, unless it is the currently selected profile.
     */
    public void deleteProfile(int position) {
        // The selected id is stored as a string and defaults to "1" when absent. It is compared
        // with the row id as text, so row id 1 matches the default. A match refuses the delete and
        // publishes false.
        if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(String.valueOf(setUserList.getValue().get(position).getId()))) {
            isUserProfileDeleted.setValue(false);
        } else {
            // Rebuilds a full User from the cached list entry so that deleteuser receives the same
            // row values that setUserList read.
            User user = new User();
            user.setId(setUserList.getValue().get(position).getId());
            user.setName(setUserList.getValue().get(position).getName());
            user.setGender(setUserList.getValue().get(position).getGender());
            user.setDate(setUserList.getValue().get(position).getDate());
            user.setMonth(setUserList.getValue().get(position).getMonth());
            user.setYear(setUserList.getValue().get(position).getYear());
            user.setHour(setUserList.getValue().get(position).getHour());
            user.setMinute(setUserList.getValue().get(position).getMinute());
            user.setCity_name(setUserList.getValue().get(position).getCity_name());
            user.setLatitude(setUserList.getValue().get(position).getLatitude());
            user.setLongitude(setUserList.getValue().get(position).getLongitude());
            user.setTimezone(setUserList.getValue().get(position).getTimezone());
            user.setServer_id(setUserList.getValue().get(position).getServer_id());
            user.setColumn_1(setUserList.getValue().get(position).getColumn_1());
            user.setColumn_2(setUserList.getValue().get(position).getColumn_2());
            user.setColumn_3(setUserList.getValue().get(position).getColumn_3());
            user.setColumn_4(setUserList.getValue().get(position).getColumn_4());
            user.setNatal_premium_for_app(setUserList.getValue().get(position).getNatal_premium_for_app());
            user.setSolar_return_premium_for_app(setUserList.getValue().get(position).getSolar_return_premium_for_app());
            user.setSynastry_premium_for_app(setUserList.getValue().get(position).getSynastry_premium_for_app());


            try {
                // The server is only asked to delete when a user is logged in and the profile has
                // a server id above zero. Profiles never synced, with server id 0, are only
                // removed locally.
                if (CommonFuctions.CheckUserLoginOrNot() && setUserList.getValue().get(position).getServer_id() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject profileJSON = new JSONObject();
                    profileJSON.put("id", "" + setUserList.getValue().get(position).getServer_id());
                    jsonArray.put(profileJSON);


                    jsonObject.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                    jsonObject.put("api_name", "DELETE_PROFILE");
                    jsonObject.put("profile", profileJSON);


                    SendPostRequest asyncTask = new SendPostRequest("https://sync.horoscope-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is only parsed, and nothing is done with it. Local
                                // deletion below proceeds whatever the server answers.
                                new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    asyncTask.execute(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // After the row is deleted, the list is reloaded so that positions match the new table
            // before observers are told the delete succeeded.
            appDatabase.appDatabaseObject().deleteuser(user);
            setUserList();
            isUserProfileDeleted.setValue(true);
        }


    }

    /**
     * Sends the profile at the given position to the server as ADD_PROFILE, but only if it has no
     * server id yet.
     */
    public void syncProfile(int position) {
        isSyncDone.setValue(false);
        // A server id of 0 marks a profile that was never uploaded. Any other value skips the
        // request entirely.
        if (setUserList.getValue().get(position).getServer_id() == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject profileJSON = new JSONObject();

                profileJSON.put("app_profile_id", "" + setUserList.getValue().get(position).getId());
                profileJSON.put("name", "" + setUserList.getValue().get(position).getName());
                profileJSON.put("gender", "" + setUserList.getValue().get(position).getGender());
                profileJSON.put("day", "" + setUserList.getValue().get(position).getDate());
                profileJSON.put("month", "" + setUserList.getValue().get(position).getMonth());
                profileJSON.put("year", "" + setUserList.getValue().get(position).getYear());
                profileJSON.put("hour", "" + setUserList.getValue().get(position).getHour());
                profileJSON.put("min", "" + setUserList.getValue().get(position).getMinute());
                profileJSON.put("place", "" + setUserList.getValue().get(position).getCity_name());
                profileJSON.put("tzone", "" + setUserList.getValue().get(position).getTimezone());
                profileJSON.put("lat", "" + setUserList.getValue().get(position).getLatitude());
                profileJSON.put("lon", "" + setUserList.getValue().get(position).getLongitude());
                // A non-null value in column 2 other than "0" counts as an unknown birth time. For
                // example, "1" or "2" sends "1", while null or "0" sends "0".
                if (setUserList.getValue().get(position).getColumn_2() != null &&
                        !setUserList.getValue().get(position).getColumn_2().equalsIgnoreCase("0")) {
                    profileJSON.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                } else {
                    profileJSON.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                }

                // Column 1 is sent as is_premium_profile, with null replaced by "0".
                if (setUserList.getValue().get(position).getColumn_1() != null) {
                    profileJSON.put("is_premium_profile", "" + setUserList.getValue().get(position).getColumn_1());
                } else {
                    profileJSON.put("is_premium_profile", "0");
                }

                jsonArray.put(profileJSON);


                jsonObject.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                jsonObject.put("api_name", "ADD_PROFILE");
                jsonObject.put("profile", profileJSON);


                SendPostRequest asyncTask = new SendPostRequest("https://sync.horoscope-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException if "data" is missing or not boolean.
                            // The catch below then only prints the error, and no local update
                            // happens.
                            if (jsonObject.getBoolean("data")) {
                                JSONObject profile = jsonObject.getJSONObject("profile");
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
                                user.setColumn_1(String.valueOf(profile.getString("is_premium_profile")));
                                user.setServer_id(profile.getInt("id"));

                                // A reply without the unknown-time key stores "1" in column 2,
                                // which is the opposite of the "0" sent for a null value.
                                if (profile.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    user.setColumn_2(profile.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                                } else {
                                    user.setColumn_2("1");
                                }
                                // The server echoes app_profile_id, which becomes the User id, so
                                // updateData targets the local row that was uploaded and stores
                                // its new server id.
                                int key = profile.getInt("app_profile_id");
                                user.setId(key);

                                appDatabase.appDatabaseObject().updateData(user);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                asyncTask.execute(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Set true right after the request is handed to the task, or at once when the profile
        // already has a server id. It does not wait for the server reply.
        isSyncDone.setValue(true);

    }

    /**
     * Emits false when the selected profile was protected from deletion, and true after a delete
     * and list reload.
     */
    public LiveData<Boolean> getUserProfileDeleteOrNot() {

        return isUserProfileDeleted;
    }

    public LiveData<Boolean> getSyncDoneProfile() {

        return isSyncDone;
    }

    public LiveData<List<UserList>> getUserList() {

        return setUserList;
    }


}

/*
 * Keeps the state of the profile list screen. It reads the locally stored birth profiles into
 * LiveData, deletes a chosen profile locally (and also on the sync server when the user is logged
 * in), and moves profiles between the local database and a remote account service. The list built
 * by setUserList is the one that deleteProfile and syncProfile index into, so it must be loaded
 * first, and the positions passed in must come from that same reversed list. A sync after sign-in
 * starts in updateAndSyncProfileWithServerData, which posts CREATE_USER. Depending on the reply,
 * it either merges the server's profiles through addProfileInDB or uploads the local ones through
 * syncUserProfile. The sync paths report completion through isSyncDone and failure through
 * errorInSyncProfile, and the screen reads both through the getters.
 */
package com.sellara.valmevo.viewModels.mainActivity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.user.UserList;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AndroidViewModel so that the constructor receives the Application needed to get the
 * database instance.
 */
public class ProfileListFragViewModel extends AndroidViewModel {
    /**
     * Every read and write of profile rows goes through appDatabaseObject() on this instance.
     */
    private AppDatabase appDatabase;

    /**
     * Supplies the selected profile id, the version and device values and the FCM token sent to
     * the server, and receives the google_created_db_id value after a sync.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Holds the rows currently shown, in reverse database order. It stays without a value until
     * setUserList finds a non-null result, so deleteProfile and syncProfile need it to be loaded
     * first.
     */
    private MutableLiveData<List<UserList>> setUserList = new MutableLiveData<>();
    /**
     * False means the last delete was refused because the profile is the selected one, or it
     * failed; setUserProfileDeleteTrue puts it back to true.
     */
    private MutableLiveData<Boolean> isUserProfileDeleted = new MutableLiveData<>();
    /**
     * Set to false when a sync request starts and to true when that sync path finishes, whether or
     * not it succeeded. It has no value before the first sync.
     */
    private MutableLiveData<Boolean> isSyncDone = new MutableLiveData<>();

    /**
     * Set to true by the CREATE_USER, merge and bulk upload paths on failure; syncProfile never
     * sets it.
     */
    private MutableLiveData<Boolean> errorInSyncProfile = new MutableLiveData<>();

    private static final String TAG = "ProfileListFragViewMode";

    /**
     * Seeds the deleted flag with true and the error flag with false, so observers see defined
     * values at once. The list and the sync flag stay empty until the first load or sync.
     */
    public ProfileListFragViewModel(@NonNull Application application) {
        super(application);
        appDatabase = AppDatabase.getInstance(application);
        // The preferences come from the CommonFuctions helper rather than from the Application
        // passed in.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        isUserProfileDeleted.setValue(true);
        errorInSyncProfile.setValue(false);
    }

    /**
     * Process: store profile that read from database to setUserList
     */
    public void setUserList() {
        // Reads every stored profile row in whatever order the DAO returns them.
        List<User> userList = appDatabase.appDatabaseObject().readUser();
        List<UserList> setUserList = new ArrayList<>();

        // If the DAO returns null, nothing is posted and the LiveData keeps its previous list.
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                // Copies the 20 User fields one by one into a UserList; the argument order here
                // must match the UserList constructor.
                setUserList.add(new UserList(
                        userList.get(i).getId(),
                        userList.get(i).getName(),
                        userList.get(i).getGender(),
                        userList.get(i).getDate(),
                        userList.get(i).getMonth(),
                        userList.get(i).getYear(),
                        userList.get(i).getHour(),
                        userList.get(i).getMinute(),
                        userList.get(i).getCity_name(),
                        userList.get(i).getLatitude(),
                        userList.get(i).getLongitude(),
                        userList.get(i).getTimezone(),
                        userList.get(i).getServer_id(),
                        userList.get(i).getColumn_1(),
                        userList.get(i).getColumn_2(),
                        userList.get(i).getColumn_3(),
                        userList.get(i).getColumn_4(),
                        userList.get(i).getNatal_premium_for_app(),
                        userList.get(i).getSolar_return_premium_for_app(),
                        userList.get(i).getSynastry_premium_for_app()));
            }
            // Reverses the list so the last row read is shown first. For example, rows A, B, C
            // become C, B, A, so position 0 refers to C in deleteProfile and syncProfile.
            Collections.reverse(setUserList);
            // setValue is the main-thread LiveData setter, and observers get the new list right
            // away.
            this.setUserList.setValue(setUserList);
        }
    }

    /**
     * Process: return setuserList
     */
    public LiveData<List<UserList>> getUserList() {
        // Exposes the list as read-only LiveData, so only this class can change it.
        return setUserList;
    }

    /**
     * Process: Delete the profile that selected by user
     */
    public void deleteProfile(final int deletePosition) {
        // The whole delete runs inside this try. A missing list or a position out of range lands
        // in the catch at the end, which reloads the list and reports false.
        try {
            // Refuses to delete the currently selected profile. The stored SELECTED_PROFILE_ID,
            // which defaults to "1", is compared as text with the row id; with no stored
            // selection, the profile with id 1 is protected.
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))
                    .equalsIgnoreCase(String.valueOf(setUserList.getValue().get(deletePosition).getId()))) {
                // Only the flag changes on a refusal; the database and the list stay as they are.
                isUserProfileDeleted.setValue(false);
            } else {
                // deleteuser takes a User entity, so one is rebuilt from every field of the shown
                // row.
                User user = new User();
                user.setId(setUserList.getValue().get(deletePosition).getId());
                user.setName(setUserList.getValue().get(deletePosition).getName());
                user.setGender(setUserList.getValue().get(deletePosition).getGender());
                user.setDate(setUserList.getValue().get(deletePosition).getDate());
                user.setMonth(setUserList.getValue().get(deletePosition).getMonth());
                user.setYear(setUserList.getValue().get(deletePosition).getYear());
                user.setHour(setUserList.getValue().get(deletePosition).getHour());
                user.setMinute(setUserList.getValue().get(deletePosition).getMinute());
                user.setCity_name(setUserList.getValue().get(deletePosition).getCity_name());
                user.setLatitude(setUserList.getValue().get(deletePosition).getLatitude());
                user.setLongitude(setUserList.getValue().get(deletePosition).getLongitude());
                user.setTimezone(setUserList.getValue().get(deletePosition).getTimezone());
                user.setServer_id(setUserList.getValue().get(deletePosition).getServer_id());
                user.setColumn_1(setUserList.getValue().get(deletePosition).getColumn_1());
                user.setColumn_2(setUserList.getValue().get(deletePosition).getColumn_2());
                user.setColumn_3(setUserList.getValue().get(deletePosition).getColumn_3());
                user.setColumn_4(setUserList.getValue().get(deletePosition).getColumn_4());
                user.setNatal_premium_for_app(setUserList.getValue().get(deletePosition).getNatal_premium_for_app());
                user.setSolar_return_premium_for_app(setUserList.getValue().get(deletePosition).getSolar_return_premium_for_app());
                user.setSynastry_premium_for_app(setUserList.getValue().get(deletePosition).getSynastry_premium_for_app());

                // Delete the profile from the server too if the user is logged in
                try {
                    // The server copy is removed only when the user is logged in and the row has a
                    // server id above 0. A server id of 0 marks a profile that was never uploaded,
                    // so there is nothing to delete remotely.
                    if (CommonFuctions.CheckUserLoginOrNot() && setUserList.getValue().get(deletePosition).getServer_id() > 0) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonProfileObject = new JSONObject();
                        // The server id is sent as a string.
                        jsonProfileObject.put("id", "" + setUserList.getValue().get(deletePosition).getServer_id());
                        jsonArray.put(jsonProfileObject);
                        jsonObject.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                        jsonObject.put("api_name", "DELETE_PROFILE");
                        // Under "profile" this request carries the single profile object together
                        // with the login email.
                        jsonObject.put("profile", jsonProfileObject);

                        // Posts the request and goes on without waiting for the reply. The local
                        // delete below does not depend on the server's answer.
                        new SendPostRequest("https://sync-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                            @Override
                            public void onResponse(String output) {
                                try {

                                    // The reply is only parsed; a malformed body just prints the
                                    // exception.
                                    JSONObject jsonOutput = new JSONObject(output);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).execute(jsonObject);
                    }
                } catch (JSONException e) {
                    // If building the request fails, the server call is skipped, but the local
                    // delete still goes ahead.
                    e.printStackTrace();
                }

                // The local row is deleted whether or not the server request was sent.
                appDatabase.appDatabaseObject().deleteuser(user);
                // Reloads the list before reporting success, so the screen already holds the list
                // without the deleted row when it reacts to the flag.
                setUserList();
                isUserProfileDeleted.setValue(true);
            }
        } catch (Exception e) {
            // Any failure reloads the list so the screen matches the database, then reports that
            // the delete did not happen.
            e.printStackTrace();
            setUserList();
            isUserProfileDeleted.setValue(false);
        }

    }

    /**
     * Uploads one profile with ADD_PROFILE if it has no server id yet, and on success writes the
     * server's version back over the local row. isSyncDone goes false at the start and true on
     * every exit; errors are only printed, never flagged.
     */
    public void syncProfile(final int selectedPosition) {
        isSyncDone.setValue(false);
        // A server id of 0 means the profile is not on the server yet. Profiles that already have
        // one finish at once in the else branch.
        if (setUserList.getValue().get(selectedPosition).getServer_id() == 0) {
            JSONObject jsonAddProfileObject = null;
            try {
                jsonAddProfileObject = new JSONObject();
                JSONArray jsonProfileArray = new JSONArray();
                JSONObject jsonProfileDetailsObject = new JSONObject();
                // Each value is turned into a string with + "", so a null field is sent as the
                // text "null".
                jsonProfileDetailsObject.put("app_profile_id", setUserList.getValue().get(selectedPosition).getId() + "");
                jsonProfileDetailsObject.put("name", setUserList.getValue().get(selectedPosition).getName() + "");
                jsonProfileDetailsObject.put("gender", setUserList.getValue().get(selectedPosition).getGender() + "");
                jsonProfileDetailsObject.put("day", setUserList.getValue().get(selectedPosition).getDate() + "");
                jsonProfileDetailsObject.put("month", setUserList.getValue().get(selectedPosition).getMonth() + "");
                jsonProfileDetailsObject.put("year", setUserList.getValue().get(selectedPosition).getYear() + "");
                jsonProfileDetailsObject.put("hour", setUserList.getValue().get(selectedPosition).getHour() + "");
                jsonProfileDetailsObject.put("min", setUserList.getValue().get(selectedPosition).getMinute() + "");
                jsonProfileDetailsObject.put("place", setUserList.getValue().get(selectedPosition).getCity_name() + "");
                jsonProfileDetailsObject.put("tzone", setUserList.getValue().get(selectedPosition).getTimezone() + "");
                jsonProfileDetailsObject.put("lat", setUserList.getValue().get(selectedPosition).getLatitude() + "");
                jsonProfileDetailsObject.put("lon", setUserList.getValue().get(selectedPosition).getLongitude() + "");

                // Unknown birth time flag
                if (setUserList.getValue().get(selectedPosition).getColumn_2() != null
                        && !setUserList.getValue().get(selectedPosition).getColumn_2().equalsIgnoreCase("0")) {
                    // Any column_2 value other than "0" (case-insensitive) is sent as "1", and
                    // null or "0" is sent as "0". For example, "2" is sent as "1".
                    jsonProfileDetailsObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                } else {
                    jsonProfileDetailsObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                }

                // Premium profile flag
                if (setUserList.getValue().get(selectedPosition).getColumn_1() != null) {
                    // column_1 is sent as it is when set, and as "0" when null.
                    jsonProfileDetailsObject.put("is_premium_profile", "" + setUserList.getValue().get(selectedPosition).getColumn_1());
                } else {
                    jsonProfileDetailsObject.put("is_premium_profile", "0");
                }

                jsonProfileArray.put(jsonProfileDetailsObject);
                jsonAddProfileObject.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                jsonAddProfileObject.put("api_name", "ADD_PROFILE");
                // This single-profile request puts one object under "profile", while the bulk
                // SYNC_PROFILE request puts an array there.
                jsonAddProfileObject.put("profile", jsonProfileDetailsObject);

                new SendPostRequest("https://sync-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String output) {
                        try {
                            JSONObject jsonAddProfileResponseObject = new JSONObject(output);


                            // The local row is rewritten only when "data" is boolean true;
                            // otherwise it stays unsynced, but the sync is still marked done.
                            if (jsonAddProfileResponseObject.getBoolean("data")) {
                                JSONObject jsonProfileObject = jsonAddProfileResponseObject.getJSONObject("profile");

                                // Builds the replacement row from the profile the server returns.
                                // Numbers pass through getInt or getDouble, so a stored latitude
                                // "12.50" comes back as "12.5".
                                User user = new User();
                                user.setName(jsonProfileObject.getString("name"));
                                user.setCity_name(jsonProfileObject.getString("place"));
                                user.setDate(String.valueOf(jsonProfileObject.getInt("day")));
                                user.setMonth(String.valueOf(jsonProfileObject.getInt("month")));
                                user.setYear(String.valueOf(jsonProfileObject.getInt("year")));
                                user.setHour(String.valueOf(jsonProfileObject.getInt("hour")));
                                user.setMinute(String.valueOf(jsonProfileObject.getInt("min")));
                                user.setGender(String.valueOf(jsonProfileObject.getInt("gender")));
                                user.setTimezone(String.valueOf(jsonProfileObject.getDouble("tzone")));
                                user.setLatitude(String.valueOf(jsonProfileObject.getDouble("lat")));
                                user.setLongitude(String.valueOf(jsonProfileObject.getDouble("lon")));

                                // Premium profile flag
                                user.setColumn_1(String.valueOf(jsonProfileObject.getString("is_premium_profile")));
                                // Storing the server id makes later calls skip this profile and
                                // lets deleteProfile remove it on the server.
                                user.setServer_id(jsonProfileObject.getInt("id"));


                                // Unknown birth time flag
                                if (jsonProfileObject.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    // The unknown-time flag is stored as an integer string; when
                                    // the server omits the key it is stored as "1".
                                    user.setColumn_2(jsonProfileObject.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                                } else {
                                    user.setColumn_2("1");
                                }
                                // Takes the id from the echoed app_profile_id, so the update
                                // targets the local row that was sent.
                                user.setId(jsonProfileObject.getInt("app_profile_id"));
                                // updateData gets a new User. column_3, column_4 and the three
                                // *_premium_for_app fields are not set here, so they keep whatever
                                // a new User holds.
                                appDatabase.appDatabaseObject().updateData(user);
                            }
                            // Marks the sync done whatever "data" said.
                            isSyncDone.setValue(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isSyncDone.setValue(true);
                        }
                    }
                }).execute(jsonAddProfileObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the request cannot be built, the sync ends without a network call.
                isSyncDone.setValue(true);
            }
        } else {
            isSyncDone.setValue(true);
        }
    }

    /**
     * Process: Send the logged in user's details to the server and sync the profiles with it
     */
    public void updateAndSyncProfileWithServerData(final GoogleSignInAccount account) {
        // Clears the error flag and marks the sync as running before anything is sent, so
        // observers can tell this attempt from an earlier one.
        errorInSyncProfile.setValue(false);
        isSyncDone.setValue(false);
        try {
            JSONObject jsonObject = new JSONObject();
            // CREATE_USER registers or looks up the signed-in account; the reply decides whether
            // profiles are merged or uploaded.
            jsonObject.put("api_name", "CREATE_USER");
            jsonObject.put("name", account.getDisplayName() + "");
            jsonObject.put("email", account.getEmail());
            jsonObject.put("social_login_name", "google");
            // google_token carries the sign-in account id from GoogleSignInAccount.getId().
            jsonObject.put("google_token", account.getId());
            jsonObject.put("os", "android");
            // getPhotoUrl returns a Uri or null; org.json's put drops the key when the value is
            // null.
            jsonObject.put("img_url", account.getPhotoUrl());
            // The preference defaults are sent whenever those values were never stored.
            jsonObject.put("app_ver_code", sharedPreferences.getString("VERSION_CODE", "v3.9"));
            jsonObject.put("app_ver_name", sharedPreferences.getString("VERSION_NAME", "42"));
            jsonObject.put("os_ver", sharedPreferences.getString("ANDROID_OS_VERSION", "0"));
            jsonObject.put("phone_name", Build.MODEL + "");
            jsonObject.put("phone_company", Build.MANUFACTURER + "");
            // When no FCM token is stored, the literal default is sent instead.
            jsonObject.put("fcm_token", sharedPreferences.getString("FCM_TOKEN", "123"));

            new SendPostRequest("https://sync-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String output) {
                    try {
                        JSONObject jsonOutput = new JSONObject(output);

                        // A false "status" counts as a failure and ends the sync with the error
                        // flag set.
                        if (jsonOutput.getBoolean("status")) {

                            // A true "data" means the server already has this account and returns
                            // its profiles in the "profile" array.
                            if (jsonOutput.getBoolean("data")) {
                                // if account already created then put its profiles in local database and sync the remaining local profiles to server
                                if (jsonOutput.getJSONArray("profile").length() > 0) {
                                    // Stores the user_id of the first returned profile; it is only
                                    // read when the array has at least one entry.
                                    sharedPreferences.edit().putLong("google_created_db_id", jsonOutput.getJSONArray("profile").getJSONObject(0).getLong("user_id")).apply();
                                }
                                // The merge decides on its own whether any local profiles still
                                // need uploading, and it sets the done flag itself.
                                addProfileInDB(jsonOutput);
                            } else {
                                // if account not created then sync all the profiles of the app to the server
                                if (dataAvailable()) {
                                    // With local profiles present, all of them are uploaded with
                                    // SYNC_PROFILE; with none, the sync is done at once.
                                    syncUserProfile();
                                } else {
                                    isSyncDone.setValue(true);
                                }
                            }
                        } else {
                            errorInSyncProfile.setValue(true);
                            isSyncDone.setValue(true);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks "status", "data" or "profile", ends
                        // the sync with the error flag set.
                        e.printStackTrace();
                        errorInSyncProfile.setValue(true);
                        isSyncDone.setValue(true);
                    }
                }
            }).execute(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            errorInSyncProfile.setValue(true);
            isSyncDone.setValue(true);
        }
    }

    /**
     * Process: for each profile that exists on the online server,
     * check if it exists in mobile; if yes then update the server id of that profile in mobile,
     * if not then add it in local database with its server id
     */
    private void addProfileInDB(final JSONObject jsonOutput) {
        // Takes one snapshot of the local rows before the loop. Rows inserted or updated inside
        // the loop are not reflected in it, so a local row updated earlier still shows server id 0
        // here.
        List<User> userList = appDatabase.appDatabaseObject().readUser();

        try {
            JSONArray jsonProfileArray = jsonOutput.getJSONArray("profile");
            // The label lets an inner match jump straight to the next server profile.
            profileLoop:
            for (int i = 0; i < jsonProfileArray.length(); i++) {
                JSONObject jsonProfileObject = jsonProfileArray.getJSONObject(i);
                // Only server profiles with is_deleted equal to 0 are merged; the others are
                // ignored.
                if (jsonProfileObject.getInt("is_deleted") == 0) {
                    // When the local database is empty, matching is skipped and every live server
                    // profile is inserted.
                    if (dataAvailable()) {

                        // checking if already profile exit in mobile and not updated with server id
                        for (int j = 0; j < userList.size(); j++) {
                            // Only local rows without a server id can match a server profile.
                            if (userList.get(j).getServer_id() == 0) {
                                // When the server sends the unknown-time key, the flag must match
                                // as well, with a null local value counted as "0"; otherwise the
                                // second comparison leaves the flag out.
                                if (jsonProfileObject.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    // Every field is compared as case-insensitive text against the
                                    // server value turned into a string. For example, local day
                                    // "5" matches server day 5, but a local latitude "12.50" does
                                    // not match server 12.5, because that becomes "12.5".
                                    if (userList.get(j).getName().equalsIgnoreCase(jsonProfileObject.getString("name"))
                                            && userList.get(j).getDate().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("day")))
                                            && userList.get(j).getMonth().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("month")))
                                            && userList.get(j).getYear().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("year")))
                                            && userList.get(j).getHour().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("hour")))
                                            && userList.get(j).getMinute().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("min")))
                                            && userList.get(j).getCity_name().equalsIgnoreCase(jsonProfileObject.getString("place"))
                                            && userList.get(j).getLatitude().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("lat")))
                                            && userList.get(j).getLongitude().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("lon")))
                                            && userList.get(j).getTimezone().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("tzone")))
                                            && userList.get(j).getGender().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("gender")))
                                            && (userList.get(j).getColumn_2() != null ? userList.get(j).getColumn_2() : "0").equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)))) {

                                        //updating mobile profile that match server profile field and assign online id to mobile profile
                                        UpdateProfile(userList.get(j), jsonProfileObject.getInt("id"));
                                        // a matched profile is not added again
                                        continue profileLoop;
                                    }
                                } else {
                                    // Same comparison without the unknown-time flag, used when the
                                    // server omits that key.
                                    if (userList.get(j).getName().equalsIgnoreCase(jsonProfileObject.getString("name"))
                                            && userList.get(j).getDate().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("day")))
                                            && userList.get(j).getMonth().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("month")))
                                            && userList.get(j).getYear().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("year")))
                                            && userList.get(j).getHour().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("hour")))
                                            && userList.get(j).getMinute().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("min")))
                                            && userList.get(j).getCity_name().equalsIgnoreCase(jsonProfileObject.getString("place"))
                                            && userList.get(j).getLatitude().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("lat")))
                                            && userList.get(j).getLongitude().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("lon")))
                                            && userList.get(j).getTimezone().equalsIgnoreCase(String.valueOf(jsonProfileObject.getDouble("tzone")))
                                            && userList.get(j).getGender().equalsIgnoreCase(String.valueOf(jsonProfileObject.getInt("gender")))) {

                                        //updating mobile profile that match server profile field and assign online id to mobile profile
                                        UpdateProfile(userList.get(j), jsonProfileObject.getInt("id"));
                                        // a matched profile is not added again
                                        continue profileLoop;
                                    }
                                }
                            }
                        }
                    }
                    //updating  mobile database with profile available on server
                    try {
                        // A server profile with no local match is inserted as a new row that
                        // already carries its server id.
                        User user = new User();
                        user.setName(jsonProfileObject.getString("name"));
                        user.setCity_name(jsonProfileObject.getString("place"));
                        user.setDate(String.valueOf(jsonProfileObject.getInt("day")));
                        user.setMonth(String.valueOf(jsonProfileObject.getInt("month")));
                        user.setYear(String.valueOf(jsonProfileObject.getInt("year")));
                        user.setHour(String.valueOf(jsonProfileObject.getInt("hour")));
                        user.setMinute(String.valueOf(jsonProfileObject.getInt("min")));
                        user.setGender(String.valueOf(jsonProfileObject.getInt("gender")));
                        user.setTimezone(String.valueOf(jsonProfileObject.getDouble("tzone")));
                        user.setLatitude(String.valueOf(jsonProfileObject.getDouble("lat")));
                        user.setLongitude(String.valueOf(jsonProfileObject.getDouble("lon")));

                        // Premium profile flag
                        user.setColumn_1(String.valueOf(jsonProfileObject.getString("is_premium_profile")));
                        if (jsonProfileObject.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                            // Here the flag is read with getString, so it is stored exactly as the
                            // server sent it; when the key is missing it is stored as "1".
                            user.setColumn_2(String.valueOf(jsonProfileObject.getString(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)));
                        } else {
                            user.setColumn_2("1");
                        }
                        user.setServer_id(jsonProfileObject.getInt("id"));
                        // addUser inserts a new row; the local id is not set here.
                        appDatabase.appDatabaseObject().addUser(user);
                    } catch (JSONException e) {
                        // report the error but go on with the next profile
                        e.printStackTrace();
                        // These flags can be set while later profiles and the final upload are
                        // still being processed.
                        errorInSyncProfile.setValue(true);
                        isSyncDone.setValue(true);
                    }
                }
            }

            // check if still present mobile's profile is not have server id
            if (!isProfileSync()) {
                // Rows still at server id 0 after the merge, meaning local-only profiles, are
                // uploaded in one SYNC_PROFILE request that sets the done flag itself.
                syncUserProfile();
            } else {
                isSyncDone.setValue(true);
            }
        } catch (JSONException e) {
            // A missing or malformed "profile" array, or a missing "is_deleted" value, ends the
            // merge with the error flag set.
            e.printStackTrace();
            errorInSyncProfile.setValue(true);
            isSyncDone.setValue(true);
        }
    }

    /**
     * Process: Check if mobile's local database profile have server id or not. If yes then return true.
     */
    private boolean isProfileSync() {
        // Returns true only if no row has server id 0; an empty database also returns true.
        List<User> userList = appDatabase.appDatabaseObject().readUser();
        // This value never changes, so the result is false only through the early return.
        boolean isSync = true;
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getServer_id() == 0) {
                return false;
            }
        }
        return isSync;
    }

    /**
     * Process - update the mobile profile with the server id of the matching online profile.
     */
    private void UpdateProfile(final User userProfile, final int server_id) {
        // Builds a copy of the local row carrying the matched server id. Keeping the same id makes
        // updateData overwrite that row instead of adding one.
        User user = new User();
        user.setName(userProfile.getName());
        user.setCity_name(userProfile.getCity_name());
        user.setDate(userProfile.getDate());
        user.setMonth(userProfile.getMonth());
        user.setYear(userProfile.getYear());
        user.setHour(userProfile.getHour());
        user.setMinute(userProfile.getMinute());
        user.setGender(userProfile.getGender());
        user.setTimezone(userProfile.getTimezone());
        user.setLatitude(userProfile.getLatitude());
        user.setLongitude(userProfile.getLongitude());

        // Premium profile flag in column_1
        user.setColumn_1(userProfile.getColumn_1());
        // Normalises the unknown-time flag to "0" or "1". For example, null gives "0" and "2"
        // gives "1".
        if (userProfile.getColumn_2() != null && !userProfile.getColumn_2().equalsIgnoreCase("0")) {
            user.setColumn_2("1");
        } else {
            user.setColumn_2("0");
        }
        user.setServer_id(server_id);
        user.setId(userProfile.getId());
        // column_3, column_4 and the *_premium_for_app fields are not copied, so the updated row
        // holds whatever a new User has for them.
        appDatabase.appDatabaseObject().updateData(user);
    }

    /**
     * Process: sync local database profile to server
     */
    private void syncUserProfile() {
        // Reads the login email before building the request; it is the account the profiles are
        // filed under.
        String email = CommonFuctions.getLoginProfileDetails().getEmail();

        JSONObject jsonAddProfileObject = new JSONObject();
        JSONArray jsonProfileArray = new JSONArray();

        // This one snapshot is used both to build the request and, inside the callback, to decide
        // which reply entries to apply.
        List<User> userList = appDatabase.appDatabaseObject().readUser();

        try {
            for (int i = 0; i < userList.size(); i++) {
                // A new object is made for every row, but only rows with server id 0 are added to
                // the array. If there are none, an empty array is still sent.
                JSONObject jsonProfileDetailsObject = new JSONObject();
                if (userList.get(i).getServer_id() == 0) {
                    jsonProfileDetailsObject.put("app_profile_id", userList.get(i).getId() + "");
                    jsonProfileDetailsObject.put("name", userList.get(i).getName() + "");
                    jsonProfileDetailsObject.put("gender", userList.get(i).getGender() + "");
                    jsonProfileDetailsObject.put("day", userList.get(i).getDate() + "");
                    jsonProfileDetailsObject.put("month", userList.get(i).getMonth() + "");
                    jsonProfileDetailsObject.put("year", userList.get(i).getYear() + "");
                    jsonProfileDetailsObject.put("hour", userList.get(i).getHour() + "");
                    jsonProfileDetailsObject.put("min", userList.get(i).getMinute() + "");
                    jsonProfileDetailsObject.put("place", userList.get(i).getCity_name() + "");
                    jsonProfileDetailsObject.put("tzone", userList.get(i).getTimezone() + "");
                    jsonProfileDetailsObject.put("lat", userList.get(i).getLatitude() + "");
                    jsonProfileDetailsObject.put("lon", userList.get(i).getLongitude() + "");

                    // Unknown birth time flag
                    if (userList.get(i).getColumn_2() != null && !userList.get(i).getColumn_2().equalsIgnoreCase("0")) {
                        jsonProfileDetailsObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                    } else {
                        jsonProfileDetailsObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                    }

                    // Premium profile flag
                    if (userList.get(i).getColumn_1() != null) {
                        jsonProfileDetailsObject.put("is_premium_profile", "" + userList.get(i).getColumn_1());
                    } else {
                        jsonProfileDetailsObject.put("is_premium_profile", "0");
                    }
                    jsonProfileArray.put(jsonProfileDetailsObject);
                }
            }
            jsonAddProfileObject.put("email", email);
            jsonAddProfileObject.put("api_name", "SYNC_PROFILE");
            // Unlike the single-profile calls, "profile" here is an array of every unsynced row.
            jsonAddProfileObject.put("profile", jsonProfileArray);

            new SendPostRequest("https://sync-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String output) {
                    try {
                        JSONObject jsonAddProfileResponse = new JSONObject(output);
                        JSONArray jsonProfileArray = jsonAddProfileResponse.getJSONArray("profile");
                        // Collects the ids of rows that were unsynced when the request was built,
                        // and applies only reply entries whose app_profile_id is in that set. For
                        // example, with local ids 3 and 7 unsynced and reply entries for 7 and 9,
                        // only row 7 is updated.
                        HashSet<Integer> profileId = new HashSet<>();

                        for (int j = 0; j < userList.size(); j++)
                            if (userList.get(j).getServer_id() == 0)
                                profileId.add(userList.get(j).getId());

                        // updating local user profile with online id and data
                        for (int k = 0; k < jsonProfileArray.length(); k++) {
                            JSONObject jsonProfileObject = jsonProfileArray.getJSONObject(k);
                            if (profileId.contains(jsonProfileObject.getInt("app_profile_id"))) {
                                User user = new User();
                                user.setName(jsonProfileObject.getString("name"));
                                user.setCity_name(jsonProfileObject.getString("place"));
                                user.setDate(String.valueOf(jsonProfileObject.getInt("day")));
                                user.setMonth(String.valueOf(jsonProfileObject.getInt("month")));
                                user.setYear(String.valueOf(jsonProfileObject.getInt("year")));
                                user.setHour(String.valueOf(jsonProfileObject.getInt("hour")));
                                user.setMinute(String.valueOf(jsonProfileObject.getInt("min")));
                                user.setGender(String.valueOf(jsonProfileObject.getInt("gender")));
                                user.setTimezone(String.valueOf(jsonProfileObject.getDouble("tzone")));
                                user.setLatitude(String.valueOf(jsonProfileObject.getDouble("lat")));
                                user.setLongitude(String.valueOf(jsonProfileObject.getDouble("lon")));
                                // Premium profile flag
                                user.setColumn_1(String.valueOf(jsonProfileObject.getString("is_premium_profile")));
                                user.setServer_id(jsonProfileObject.getInt("id"));


                                // Unknown birth time flag
                                if (jsonProfileObject.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    // The flag is stored as an integer string, or as "1" when the
                                    // server omits the key.
                                    user.setColumn_2(jsonProfileObject.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                                } else {
                                    user.setColumn_2("1");
                                }
                                // The update is keyed on the echoed app_profile_id, so it
                                // overwrites the local row that was uploaded.
                                user.setId(jsonProfileObject.getInt("app_profile_id"));
                                appDatabase.appDatabaseObject().updateData(user);
                            }
                        }
                        // Done is set only after every matching entry has been written.
                        isSyncDone.setValue(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorInSyncProfile.setValue(true);
                        isSyncDone.setValue(true);
                    }
                }
            }).execute(jsonAddProfileObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // The request could not be built, so nothing was sent and the sync ends with the error
            // flag set.
            errorInSyncProfile.setValue(true);
            isSyncDone.setValue(true);
        }

    }

    /**
     * Process: check data available in database
     */
    private boolean dataAvailable() {
        // Reads every row just to count them, and returns true when there is at least one.
        if (appDatabase.appDatabaseObject().readUser().size() > 0)
            return true;
        else
            return false;

    }

    /**
     * True after a failed CREATE_USER, merge or bulk upload; it is reset only when the next
     * sign-in sync starts.
     */
    public LiveData<Boolean> getErrorResponse() {
        return errorInSyncProfile;
    }

    /**
     * The screen waits on this going from false to true to know that a sync attempt has finished.
     */
    public LiveData<Boolean> getSyncDoneProfile() {
        return isSyncDone;
    }

    /**
     * Reports whether the last delete happened; false covers both a refused delete of the selected
     * profile and a failed one.
     */
    public LiveData<Boolean> getUserProfileDeleteOrNot() {
        return isUserProfileDeleted;
    }

    /**
     * Resets the flag to true, for example after the screen has reacted to a refused delete, so
     * the same refusal is not handled twice.
     */
    public void setUserProfileDeleteTrue() {
        isUserProfileDeleted.setValue(true);
    }
}

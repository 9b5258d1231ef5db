/*
 * Backs a screen where the user picks saved profiles for a premium purchase. setUserDataList reads
 * every stored User from the Room database, keeps only those whose premium value for the chosen
 * plan key is 0, and publishes them under an "Unselected Profile" header. updateList then re-sorts
 * that published list into a selected block and an unselected block as rows are toggled.
 * setJSONObject adds the chosen server ids, an API name and the stored user id to a request
 * object, and setCreateOrder posts it and publishes the reply. loadDataComplete goes false when a
 * request is prepared and true when it is rejected or answered.
 */
package com.sellara.valmevo.viewModels.selectPremiumProfile;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SelectPremiumProfileViewModel extends AndroidViewModel {
    /**
     * Current rows for the profile list; setUserDataList replaces it from the database and
     * updateList replaces it with a re-sorted copy of its own value.
     */
    private MutableLiveData<List<UserDataPojo>> userDataList = new MutableLiveData<>();
    /**
     * Raw response text from the create-order POST, set only in setCreateOrder's callback.
     */
    private MutableLiveData<String> createOrderResponseInString = new MutableLiveData<>();
    /**
     * Request body built by setJSONObject and handed out through getJSONObject, not sent from
     * here.
     */
    private MutableLiveData<JSONObject> jsonObjectMutableLiveData = new MutableLiveData<>();
    /**
     * Loading flag: false while a request is being prepared or sent, true once setJSONObject
     * rejects an empty selection or the POST answers.
     */
    private MutableLiveData<Boolean> loadDataComplete = new MutableLiveData<>();
    private AppDatabase appDatabase;
    private Application application;
    private SharedPreferences sharedPreferences;

    public SelectPremiumProfileViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Shares the database handle returned by CommonFuctions rather than building a new Room
        // instance.
        appDatabase = CommonFuctions.getDatabase();
    }

    /**
     * Rebuilds the list for the plan key forList. A single key (natal_premium, solar_premium,
     * synastry_premium) keeps users whose one premium value is 0, and a combined key keeps users
     * whose every named value is 0. A key matching none of the seven strings leaves all flags
     * false, so only the header row is published. A null forList throws once there is at least one
     * user.
     */
    public void setUserDataList(String forList) {
        List<UserDataPojo> userList = new ArrayList<>();
        // The DAO returns a plain list, so the read completes on the caller's thread before the
        // loop starts.
        List<User> userListData = appDatabase.appDatabaseObject().readUser();

        // When the read yields null nothing is added, and an empty list is still published below
        // so observers always get a value.
        if (userListData != null) {
            // Header row placed first: first argument 1, title "Unselected Profile", zero ids and
            // premium values, not selected. An empty database still yields this one row.
            userList.add(new UserDataPojo(1, 0, "", "", "", "", "",
                    "", "", "", "", "", "",
                    "", 0, "", "",
                    "", "", false, "Unselected Profile",0,0,0));

            // These mode flags are declared outside the loop, but forList never changes, so every
            // iteration sets the same one.
            boolean isUserProfileAMilestone = false;
            boolean isUserProfileAPair = false;
            boolean isUserProfileATriad = false;

            for (int i = 0; i < userListData.size(); i++) {
                // Premium values not read for the current key stay 0, so the pair and triad tests
                // below in effect check only the values the key names; for natal_solar_premium the
                // synastry value is left at 0 and ignored.
                int isUserPremium = 0, isUserPremiumForNatal = 0, isUserPremiumForSolarReturn = 0, isUserPremiumForSynastry = 0;
                // equalsIgnoreCase means "NATAL_PREMIUM" selects the same branch.
                if (forList.equalsIgnoreCase("natal_premium")) {
                    isUserPremium = userListData.get(i).getNatal_premium_for_app();
                    isUserProfileAMilestone = true;
                } else if (forList.equalsIgnoreCase("solar_premium")) {
                    isUserPremium = userListData.get(i).getSolar_return_premium_for_app();
                    isUserProfileAMilestone = true;
                } else if (forList.equalsIgnoreCase("synastry_premium")) {
                    isUserPremium = userListData.get(i).getSynastry_premium_for_app();
                    isUserProfileAMilestone = true;
                } else if (forList.equalsIgnoreCase("natal_solar_premium")) {
                    isUserPremiumForNatal = userListData.get(i).getNatal_premium_for_app();
                    isUserPremiumForSolarReturn = userListData.get(i).getSolar_return_premium_for_app();
                    isUserProfileAPair = true;
                } else if (forList.equalsIgnoreCase("synastry_solar_premium")) {
                    isUserPremiumForSolarReturn = userListData.get(i).getSolar_return_premium_for_app();
                    isUserPremiumForSynastry = userListData.get(i).getSynastry_premium_for_app();
                    isUserProfileAPair = true;
                } else if (forList.equalsIgnoreCase("synastry_natal_premium")) {
                    isUserPremiumForNatal = userListData.get(i).getNatal_premium_for_app();
                    isUserPremiumForSynastry = userListData.get(i).getSynastry_premium_for_app();
                    isUserProfileAPair = true;
                } else if (forList.equalsIgnoreCase("synastry_natal_solar_premium")) {
                    isUserPremiumForNatal = userListData.get(i).getNatal_premium_for_app();
                    isUserPremiumForSolarReturn = userListData.get(i).getSolar_return_premium_for_app();
                    isUserPremiumForSynastry = userListData.get(i).getSynastry_premium_for_app();
                    isUserProfileATriad = true;
                }

                // Example for solar_premium: users with solar return values 0, 1, 0 give two rows
                // after the header, the first and the third.
                if (isUserProfileAMilestone) {
                    // A nonzero value for the one chosen plan keeps the user out of the list.
                    if (isUserPremium == 0) {
                        // Copies the user's fields into a row with first argument 0, not selected
                        // and an empty title, keeping all three premium values so updateList can
                        // filter the same way later.
                        userList.add(new UserDataPojo(0,
                                userListData.get(i).getId(),
                                userListData.get(i).getName(),
                                userListData.get(i).getGender(),
                                userListData.get(i).getDate(),
                                userListData.get(i).getMonth(),
                                userListData.get(i).getYear(),
                                userListData.get(i).getHour(),
                                userListData.get(i).getMinute(),
                                userListData.get(i).getCity_name(),
                                userListData.get(i).getCountry_code(),
                                userListData.get(i).getLatitude(),
                                userListData.get(i).getLongitude(),
                                userListData.get(i).getTimezone(),
                                userListData.get(i).getServer_id(),
                                userListData.get(i).getColumn_1(),
                                userListData.get(i).getColumn_2(),
                                userListData.get(i).getColumn_3(),
                                userListData.get(i).getColumn_4(),
                                false,
                                "",
                                userListData.get(i).getNatal_premium_for_app(),
                                userListData.get(i).getSolar_return_premium_for_app(),
                                userListData.get(i).getSynastry_premium_for_app()));
                    }
                } else if (isUserProfileAPair) {
                    // For natal_solar_premium a user with natal 0 and solar return 1 is left out;
                    // only users with 0 for both named values pass.
                    if (isUserPremiumForNatal == 0 && isUserPremiumForSolarReturn == 0 && isUserPremiumForSynastry == 0) {
                        userList.add(new UserDataPojo(0,
                                userListData.get(i).getId(),
                                userListData.get(i).getName(),
                                userListData.get(i).getGender(),
                                userListData.get(i).getDate(),
                                userListData.get(i).getMonth(),
                                userListData.get(i).getYear(),
                                userListData.get(i).getHour(),
                                userListData.get(i).getMinute(),
                                userListData.get(i).getCity_name(),
                                userListData.get(i).getCountry_code(),
                                userListData.get(i).getLatitude(),
                                userListData.get(i).getLongitude(),
                                userListData.get(i).getTimezone(),
                                userListData.get(i).getServer_id(),
                                userListData.get(i).getColumn_1(),
                                userListData.get(i).getColumn_2(),
                                userListData.get(i).getColumn_3(),
                                userListData.get(i).getColumn_4(),
                                false,
                                "",
                                userListData.get(i).getNatal_premium_for_app(),
                                userListData.get(i).getSolar_return_premium_for_app(),
                                userListData.get(i).getSynastry_premium_for_app()));
                    }
                } else if (isUserProfileATriad) {
                    // The triad key reads all three premium values, so any nonzero value among
                    // them drops the user.
                    if (isUserPremiumForNatal == 0 && isUserPremiumForSolarReturn == 0 && isUserPremiumForSynastry == 0) {
                        userList.add(new UserDataPojo(0,
                                userListData.get(i).getId(),
                                userListData.get(i).getName(),
                                userListData.get(i).getGender(),
                                userListData.get(i).getDate(),
                                userListData.get(i).getMonth(),
                                userListData.get(i).getYear(),
                                userListData.get(i).getHour(),
                                userListData.get(i).getMinute(),
                                userListData.get(i).getCity_name(),
                                userListData.get(i).getCountry_code(),
                                userListData.get(i).getLatitude(),
                                userListData.get(i).getLongitude(),
                                userListData.get(i).getTimezone(),
                                userListData.get(i).getServer_id(),
                                userListData.get(i).getColumn_1(),
                                userListData.get(i).getColumn_2(),
                                userListData.get(i).getColumn_3(),
                                userListData.get(i).getColumn_4(),
                                false,
                                "",
                                userListData.get(i).getNatal_premium_for_app(),
                                userListData.get(i).getSolar_return_premium_for_app(),
                                userListData.get(i).getSynastry_premium_for_app()));
                    }
                }
            }
        }

        // setValue must be called on the main thread, as LiveData requires.
        userDataList.setValue(userList);
    }

    /**
     * Builds the same row as the copies in setUserDataList for the user at index i and appends it
     * to userList; i must be a valid index into userListData.
     */
    private void userListData(List<UserDataPojo> userList, List<User> userListData, int i) {
        userList.add(new UserDataPojo(0,
                userListData.get(i).getId(),
                userListData.get(i).getName(),
                userListData.get(i).getGender(),
                userListData.get(i).getDate(),
                userListData.get(i).getMonth(),
                userListData.get(i).getYear(),
                userListData.get(i).getHour(),
                userListData.get(i).getMinute(),
                userListData.get(i).getCity_name(),
                userListData.get(i).getCountry_code(),
                userListData.get(i).getLatitude(),
                userListData.get(i).getLongitude(),
                userListData.get(i).getTimezone(),
                userListData.get(i).getServer_id(),
                userListData.get(i).getColumn_1(),
                userListData.get(i).getColumn_2(),
                userListData.get(i).getColumn_3(),
                userListData.get(i).getColumn_4(),
                false,
                "",
                userListData.get(i).getNatal_premium_for_app(),
                userListData.get(i).getSolar_return_premium_for_app(),
                userListData.get(i).getSynastry_premium_for_app()));
    }

    /**
     * Exposes the list read-only; changes go through setUserDataList or updateList.
     */
    public LiveData<List<UserDataPojo>> getUserDataList() {
        return userDataList;
    }

    /**
     * Fills jsonObject in place with the selected profile server ids and publishes that same
     * object, so the caller's reference also sees the added keys. serverIds must not be null.
     */
    public void setJSONObject(JSONObject jsonObject, ArrayList<Long> serverIds) {
        // Reset first so observers see a loading state; it stays false if the JSON puts fail.
        loadDataComplete.setValue(false);
        // An empty selection sends nothing: the flag goes back to true and a toast asks for at
        // least one profile.
        if (serverIds.size() > 0) {
            try {
                // Example: serverIds [12, 40] becomes the JSON array [12,40] under
                // profile_server_id, in list order, with duplicates kept.
                JSONArray profileIds = new JSONArray();
                for (int p = 0; p < serverIds.size(); p++) {
                    profileIds.put(serverIds.get(p));
                }

                jsonObject.put("profile_server_id", profileIds);
                // api_name fixes the server action to NEW_PREMIUM_PLAN; these three keys overwrite
                // any existing values of the same name in jsonObject.
                jsonObject.put("api_name", "NEW_PREMIUM_PLAN");
                // The user id is sent as a string; with no stored google_created_db_id it becomes
                // "0".
                jsonObject.put("user_id", "" + sharedPreferences.getLong("google_created_db_id", 0L));
                // Only reached when all three puts succeed.
                jsonObjectMutableLiveData.setValue(jsonObject);
            } catch (JSONException jsonException) {
                // A failure is only printed: no value is published and loadDataComplete stays
                // false.
                jsonException.printStackTrace();
            }
        } else {
            loadDataComplete.setValue(true);
            // Toast uses the application context, so it shows without an activity reference.
            Toast.makeText(application, "Please select at least one profile", Toast.LENGTH_SHORT).show();
        }
    }

    public LiveData<JSONObject> getJSONObject() {
        return jsonObjectMutableLiveData;
    }

    /**
     * Posts jsonObject through SendPostRequest and reports back only through the callback, which
     * publishes the response text.
     */
    public void setCreateOrder(JSONObject jsonObject) {
        // The endpoint URL is fixed here; the request body is the whole jsonObject, including any
        // keys the caller put in before setJSONObject.
        new SendPostRequest(
                "https://api.example/services/western_account_sync.php",
                new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {
                        // The loading flag is cleared before the response is published, so an
                        // observer of the response already sees loading finished.
                        loadDataComplete.setValue(true);
                        createOrderResponseInString.setValue(response);
                    }
                }).execute(jsonObject);
    }

    /**
     * Applies one row change and regroups the list. selectedUserDataPojo is removed and
     * replacePojo is inserted at position; then rows that pass the same premium filter as
     * setUserDataList are split into a "Selected Profile" block followed by an "Unselected
     * Profile" block. Each header appears only when its block has at least one row.
     */
    public void updateList(UserDataPojo selectedUserDataPojo, UserDataPojo replacePojo, int position, String forList) {
        // These flags make each header go in once, just before the first row of its block.
        boolean firstTimeSelect = true;
        boolean firstTimeUnselect = true;
        // Works on a copy so the published list is not changed until setValue; throws
        // NullPointerException if no list was ever published.
        List<UserDataPojo> getListForFurtherProcessing = new ArrayList<>(Objects.requireNonNull(userDataList.getValue()));
        // Removal uses equals and drops the first match; if no row matches, nothing is removed and
        // the list grows by one.
        getListForFurtherProcessing.remove(selectedUserDataPojo);
        // position must be between 0 and the list size after removal, otherwise add throws
        // IndexOutOfBoundsException.
        getListForFurtherProcessing.add(position, replacePojo);

        // update collects the selected block and secondUpdate the unselected block; they are
        // joined at the end.
        List<UserDataPojo> update = new ArrayList<>();
        List<UserDataPojo> secondUpdate = new ArrayList<>();

        boolean isUserProfileAMilestone = false;
        boolean isUserProfileAPair = false;
        boolean isUserProfileATriad = false;

        // Worked example: [Unselected header, A, B, C] with B replaced at position 2 by a selected
        // B gives [Selected header, B, Unselected header, A, C].
        for (int i = 0; i < getListForFurtherProcessing.size(); i++) {

            int isUserPremium = 0, isUserPremiumForNatal = 0, isUserPremiumForSolarReturn = 0, isUserPremiumForSynastry = 0;
            // Premium values are read from the rows themselves, so replacePojo must carry them for
            // its row to survive the filter.
            if (forList.equalsIgnoreCase("natal_premium")) {
                isUserPremium = getListForFurtherProcessing.get(i).getNatal_premium_for_app();
                isUserProfileAMilestone = true;
            } else if (forList.equalsIgnoreCase("solar_premium")) {
                isUserPremium = getListForFurtherProcessing.get(i).getSolar_return_premium_for_app();
                isUserProfileAMilestone = true;
            } else if (forList.equalsIgnoreCase("synastry_premium")) {
                isUserPremium = getListForFurtherProcessing.get(i).getSynastry_premium_for_app();
                isUserProfileAMilestone = true;
            } else if (forList.equalsIgnoreCase("natal_solar_premium")) {
                isUserPremiumForNatal = getListForFurtherProcessing.get(i).getNatal_premium_for_app();
                isUserPremiumForSolarReturn = getListForFurtherProcessing.get(i).getSolar_return_premium_for_app();
                isUserProfileAPair = true;
            } else if (forList.equalsIgnoreCase("synastry_solar_premium")) {
                isUserPremiumForSolarReturn = getListForFurtherProcessing.get(i).getSolar_return_premium_for_app();
                isUserPremiumForSynastry = getListForFurtherProcessing.get(i).getSynastry_premium_for_app();
                isUserProfileAPair = true;
            } else if (forList.equalsIgnoreCase("synastry_natal_premium")) {
                isUserPremiumForNatal = getListForFurtherProcessing.get(i).getNatal_premium_for_app();
                isUserPremiumForSynastry = getListForFurtherProcessing.get(i).getSynastry_premium_for_app();
                isUserProfileAPair = true;
            } else if (forList.equalsIgnoreCase("synastry_natal_solar_premium")) {
                isUserPremiumForNatal = getListForFurtherProcessing.get(i).getNatal_premium_for_app();
                isUserPremiumForSolarReturn = getListForFurtherProcessing.get(i).getSolar_return_premium_for_app();
                isUserPremiumForSynastry = getListForFurtherProcessing.get(i).getSynastry_premium_for_app();
                isUserProfileATriad = true;
            }

            // Branches are tested triad, pair, milestone, the reverse of setUserDataList, but only
            // one flag can be true for a given forList.
            if (isUserProfileATriad) {
                if (isUserPremiumForNatal == 0 && isUserPremiumForSolarReturn == 0 && isUserPremiumForSynastry == 0) {
                    // Type-1 rows are skipped, so headers from the old list are dropped and only
                    // the headers built below appear.
                    if (getListForFurtherProcessing.get(i).getType() != 1) {
                        // Selection state comes from the row itself, so replacePojo decides which
                        // block the changed profile lands in.
                        if (getListForFurtherProcessing.get(i).isSelected()) {
                            // Cleared before the header is added, so later selected rows skip this
                            // block.
                            if (firstTimeSelect) {
                                firstTimeSelect = false;
                                update.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Selected Profile",0,
                                        0,
                                        0));
                            }
                            // Rows keep their relative order inside each block.
                            update.add(getListForFurtherProcessing.get(i));
                        } else {
                            // The unselected block's header is built the same way and goes into
                            // secondUpdate.
                            if (firstTimeUnselect) {
                                firstTimeUnselect = false;
                                secondUpdate.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Unselected Profile",0,
                                        0,
                                        0));
                            }
                            // Unselected rows wait in secondUpdate so they always follow the
                            // selected block.
                            secondUpdate.add(getListForFurtherProcessing.get(i));
                        }
                    }
                }
            } else if (isUserProfileAPair) {
                // Same split as the triad branch, for keys naming two premium values.
                if (isUserPremiumForNatal == 0 && isUserPremiumForSolarReturn == 0 && isUserPremiumForSynastry == 0) {
                    if (getListForFurtherProcessing.get(i).getType() != 1) {
                        if (getListForFurtherProcessing.get(i).isSelected()) {
                            if (firstTimeSelect) {
                                firstTimeSelect = false;
                                update.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Selected Profile",0,
                                        0,
                                        0));
                            }
                            update.add(getListForFurtherProcessing.get(i));
                        } else {
                            if (firstTimeUnselect) {
                                firstTimeUnselect = false;
                                secondUpdate.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Unselected Profile",0,
                                        0,
                                        0));
                            }
                            secondUpdate.add(getListForFurtherProcessing.get(i));
                        }
                    }
                }
            } else if (isUserProfileAMilestone) {
                // Same split for single-value keys, tested on the one value that key names.
                if (isUserPremium == 0) {
                    if (getListForFurtherProcessing.get(i).getType() != 1) {
                        if (getListForFurtherProcessing.get(i).isSelected()) {
                            if (firstTimeSelect) {
                                firstTimeSelect = false;
                                update.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Selected Profile",0,
                                        0,
                                        0));
                            }
                            update.add(getListForFurtherProcessing.get(i));
                        } else {
                            if (firstTimeUnselect) {
                                firstTimeUnselect = false;
                                secondUpdate.add(new UserDataPojo(1,
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false,
                                        "Unselected Profile",0,
                                        0,
                                        0));
                            }
                            secondUpdate.add(getListForFurtherProcessing.get(i));
                        }
                    }
                }
            }
        }
        // Joining here puts the selected header and rows first; with nothing selected the result
        // starts with the Unselected header.
        update.addAll(secondUpdate);
        // An unknown forList passes no row, so the list is replaced by an empty one.
        userDataList.setValue(update);
    }

    private void updateList(boolean firstTimeSelect, List<UserDataPojo> update) {

    }

    /**
     * Sorts a single row into update or secondUpdate as the loop in updateList does, adding a
     * header when the matching flag is true. The booleans are copies, so a caller must clear its
     * own flag after the first header or each call adds another.
     */
    private void updateList(UserDataPojo getListForFurtherProcessing, boolean firstTimeSelect, List<UserDataPojo> update, boolean firstTimeUnselect, List<UserDataPojo> secondUpdate) {
        // Type-1 rows are ignored, as in updateList's loop.
        if (getListForFurtherProcessing.getType() != 1) {
            if (getListForFurtherProcessing.isSelected()) {
                if (firstTimeSelect) {
                    update.add(new UserDataPojo(1,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            "",
                            "",
                            "",
                            "",
                            false,
                            "Selected Profile",0,
                            0,
                            0));
                }
                // The row itself is appended after any header, so header and row stay adjacent.
                update.add(getListForFurtherProcessing);
            } else {
                if (firstTimeUnselect) {
                    secondUpdate.add(new UserDataPojo(1,
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            "",
                            "",
                            "",
                            "",
                            false,
                            "Unselected Profile",0,
                            0,
                            0));
                }
                // Unselected rows go to secondUpdate, keeping them apart from the selected ones in
                // update.
                secondUpdate.add(getListForFurtherProcessing);
            }
        }
    }

    /**
     * Response text of the last create-order call; it has no value until the first callback runs.
     */
    public LiveData<String> getCreateOrderResponse() {
        return createOrderResponseInString;
    }

    /**
     * Loading state from setJSONObject and setCreateOrder; it has no value until setJSONObject is
     * first called.
     */
    public LiveData<Boolean> getLoadDataStatus() {
        return loadDataComplete;
    }
}

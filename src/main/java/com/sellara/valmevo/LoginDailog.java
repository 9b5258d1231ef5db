/*
 * Shows a dialog with an image pager and a button that starts Google sign-in. It then registers
 * the signed-in account with a remote service and reconciles birth-profile records kept in a local
 * Room database. The login click launches the sign-in intent with request code 101, and
 * onActivityResult passes the account to checkValidation, which posts a CREATE_USER request. When
 * the server returns profiles, addProfileInDB matches each one against local rows on every birth
 * field, either attaching the server id to the local row or inserting a new one. Local rows still
 * without a server id are then sent by syncProfile in a SYNC_PROFILE request. userList is
 * refreshed from the database only by dataAvailable and is read by the matching and sync loops, so
 * dataAvailable must run before them.
 */
package com.sellara.valmevo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity is captured in onAttach and used for preferences, the database, Google sign-in and the
 * indicator views, so everything in onViewCreated depends on attachment having happened first.
 */
public class LoginDailog extends DialogFragment {
    private Activity activity;
    private ViewPager viewPager;
    private LinearLayout indicator;
    private FancyButton login;
    /**
     * Pages for the pager; setPageIndicator draws one dot per entry, so with the single ImageFrag
     * added in onViewCreated it draws one dot.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private LoginDailogImageAdapter adapter;
    private GoogleSignInClient signInClient;
    private SharedPreferences loginPreference;
    private AppDatabase appDatabase;
    /**
     * Cache of all local profiles, replaced by each dataAvailable call; addProfileInDB and
     * syncProfile read it without reloading, and syncProfile's response handler matches returned
     * app_profile_id values against it.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Written only by isProfileSync, which scans it for rows whose server id is still 0.
     */
    private List<User> userList1 = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; with any other context activity stays null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment adds the returned view to the
        // dialog itself.
        View view = inflater.inflate(R.layout.login_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Default preferences hold the version, OS and FCM values that checkValidation copies into
        // its request.
        loginPreference = PreferenceManager.getDefaultSharedPreferences(activity);
        // Database file "userinfo"; allowMainThreadQueries lets the reads, inserts and updates
        // below run directly inside UI and network callbacks, and MIGRATION_4_5 is registered so
        // an existing version 4 database is upgraded through it.
        appDatabase = Room.databaseBuilder(activity, AppDatabase.class, "userinfo")
                .allowMainThreadQueries()
                .addMigrations(AppDatabase.MIGRATION_4_5)
                .build();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicator = (LinearLayout) view.findViewById(R.id.indicator);
        login = (FancyButton) view.findViewById(R.id.login);
        fragments.add(new ImageFrag());
        // The child fragment manager is used because the page fragments are nested inside this
        // dialog fragment.
        adapter = new LoginDailogImageAdapter(getChildFragmentManager(), 0, fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Draws the dots once with the first page marked, before any page-change event has fired.
        setPageIndicator(0);

        // Sign-in asks for the email address, which checkValidation sends and syncProfile later
        // reads back from the last signed-in account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity, gso);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dot row so the selected dot follows each swipe.
                setPageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = signInClient.getSignInIntent();
                // Request code 101 is the value onActivityResult checks; results arriving with any
                // other code are ignored there.
                startActivityForResult(signInIntent, 101);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // MATCH_PARENT width makes the dialog span the screen width, while WRAP_CONTENT height
        // lets it follow the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }


    /**
     * Rebuilds the indicator row from scratch on every call: each page gets a 15 by 15 pixel view
     * with 10 pixel margins, drawn with selected_bg for the page at index and unselected_bg for
     * the rest. For example, with three pages and index 1 the row shows unselected, selected,
     * unselected.
     */
    private void setPageIndicator(int index) {
        // Old dots are removed first so that repeated calls do not keep appending to the row.
        indicator.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(params);
            textView.setBackground(getResources().getDrawable(R.drawable.selected_bg));
            textView.setPadding(2, 2, 2, 2);
            if (i == index) {
                textView.setBackground(getResources().getDrawable(R.drawable.selected_bg));
            } else {
                textView.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
                textView.setAlpha(1);
            }

            indicator.addView(textView);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request 101 are handled; a cancelled sign-in returns without
        // any message.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; its status code is logged and
                // nothing else happens.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    checkValidation(account);
                    CommonFuctions.UpdateNatalPremiumProfileListCount();
                }
            } catch (ApiException e) {
                Log.w("MYACCOUNT", "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }


    /**
     * Builds the CREATE_USER request from the account and device details and posts it, and the
     * reply decides the next step. With status true and data true, the first returned profile's
     * user_id is stored under google_created_db_id and all profiles are merged by addProfileInDB.
     * With data false, the dialog closes and any local profiles are pushed by syncProfile. With
     * status false, the dialog closes and a retry toast is shown.
     */
    private void checkValidation(GoogleSignInAccount user) {

        try {
            JSONObject object = new JSONObject();
            object.put("api_name", "CREATE_USER");
            // Prefixing the empty string turns a null display name into the text "null"; email and
            // img_url are put as they are, and a null value there leaves the key out of the
            // request.
            object.put("name", "" + user.getDisplayName());
            object.put("email", user.getEmail());
            object.put("social_login_name", "google");
            object.put("google_token", user.getId());
            object.put("os", "android");
            object.put("img_url", user.getPhotoUrl());
            // These values come from preferences written elsewhere; the second argument of each
            // getString is what gets sent when the key is absent.
            object.put("app_ver_code", loginPreference.getString("VERSION_CODE", "v3.9"));
            object.put("app_ver_name", loginPreference.getString("VERSION_NAME", "42"));
            object.put("os_ver", loginPreference.getString("ANDROID_OS_VERSION", "0"));
            object.put("phone_name", "" + Build.MODEL);
            object.put("phone_company", "" + Build.MANUFACTURER);
            object.put("fcm_token", loginPreference.getString("FCM_TOKEN", "123"));

            // Posts the request to the account-sync endpoint, and the callback parses the reply
            // text as JSON.
            new SendPostRequest("https://php.sample-host.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getBoolean("status")) {
                            if (object.getBoolean("data")) {
                                // Throws JSONException when profile is missing or empty; the catch
                                // below only logs it, so addProfileInDB is not reached and the
                                // dialog stays open.
                                loginPreference.edit().putLong("google_created_db_id", object.getJSONArray("profile").getJSONObject(0).getLong("user_id")).apply();
                                addProfileInDB(object);
                            } else {
                                // dataAvailable reloads userList here, and syncProfile then reads
                                // that freshly loaded list.
                                if (dataAvailable()) {
                                    dismiss();
                                    syncProfile();
                                } else {
                                    dismiss();
                                }
                            }
                        } else {
                            dismiss();
                            Toast.makeText(activity, R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks status or data, is only
                        // logged and the dialog stays open.
                        e.printStackTrace();
                    }

                }
            }).execute(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges server profiles into the local table and skips any profile whose is_deleted is not 0.
     * Each remaining profile is compared against every local row on name, day, month, year, hour,
     * minute, place, lat, lon, tzone and gender, case-insensitively and as text. The first match
     * gets the server id through UpdateProfile, and a profile with no match is inserted as a new
     * row.
     */
    private void addProfileInDB(JSONObject object) {
        try {
            JSONArray jsonArray = object.getJSONArray("profile");
            // The label lets a match jump straight to the next server profile, so one server
            // profile updates at most one local row and is never also inserted.
            serverProfiles:
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getInt("is_deleted") == 0) {
                    // userList is reloaded for each server profile, so rows inserted for earlier
                    // profiles in this same loop are also candidates for matching.
                    if (dataAvailable()) {
                        for (int j = 0; j < userList.size(); j++) {
                            // Server numbers are compared as their Java text forms: day 7 becomes
                            // "7", so a local "07" does not match, and tzone 5 read by getDouble
                            // becomes "5.0", so a local "5" does not match either.
                            if (userList.get(j).getName().equalsIgnoreCase(jsonObject.getString("name")) &&
                                    userList.get(j).getDate().equalsIgnoreCase(String.valueOf(jsonObject.getInt("day"))) &&
                                    userList.get(j).getMonth().equalsIgnoreCase(String.valueOf(jsonObject.getInt("month"))) &&
                                    userList.get(j).getYear().equalsIgnoreCase(String.valueOf(jsonObject.getInt("year"))) &&
                                    userList.get(j).getHour().equalsIgnoreCase(String.valueOf(jsonObject.getInt("hour"))) &&
                                    userList.get(j).getMinute().equalsIgnoreCase(String.valueOf(jsonObject.getInt("min"))) &&
                                    userList.get(j).getCity_name().equalsIgnoreCase(String.valueOf(jsonObject.getString("place"))) &&
                                    userList.get(j).getLatitude().equalsIgnoreCase(String.valueOf(jsonObject.getDouble("lat"))) &&
                                    userList.get(j).getLongitude().equalsIgnoreCase(String.valueOf(jsonObject.getDouble("lon"))) &&
                                    userList.get(j).getTimezone().equalsIgnoreCase(String.valueOf(jsonObject.getDouble("tzone"))) &&
                                    userList.get(j).getGender().equalsIgnoreCase(String.valueOf(jsonObject.getInt("gender")))) {
                                UpdateProfile(userList.get(j), jsonObject.getInt("id"));
                                continue serverProfiles;
                            }
                        }
                    }
                    // The inner try means a profile with a missing or mistyped field is skipped
                    // while the rest of the array is still processed.
                    try {
                        User user = new User();
                        user.setName(jsonObject.getString("name"));
                        user.setCity_name(jsonObject.getString("place"));
                        user.setDate(String.valueOf(jsonObject.getInt("day")));
                        user.setMonth(String.valueOf(jsonObject.getInt("month")));
                        user.setYear(String.valueOf(jsonObject.getInt("year")));
                        user.setHour(String.valueOf(jsonObject.getInt("hour")));
                        user.setMinute(String.valueOf(jsonObject.getInt("min")));
                        user.setGender(String.valueOf(jsonObject.getInt("gender")));
                        user.setTimezone(String.valueOf(jsonObject.getDouble("tzone")));
                        user.setLatitude(String.valueOf(jsonObject.getDouble("lat")));
                        user.setLongitude(String.valueOf(jsonObject.getDouble("lon")));
                        // is_premium_profile is kept as text in column_1, which is the same value
                        // syncProfile sends back.
                        user.setColumn_1(String.valueOf(jsonObject.getString("is_premium_profile")));
                        user.setServer_id(jsonObject.getInt("id"));
                        appDatabase.appDatabaseObject().addUser(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // After merging, any local rows still holding server id 0, such as ones created only
            // on the device, are pushed through syncProfile.
            if (dataAvailable()) {
                if (!isProfileSync()) {
                    syncProfile();
                }
            } else {
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed and the navigation state set to 1 on every path, including after
        // a parse failure of the profile array.
        dismiss();
        BottomNavigationModel.getInstance().changeState(1);
    }

    /**
     * Returns true when every local row has a nonzero server id, and also when the table is empty;
     * the scan stops at the first row with server id 0.
     */
    private boolean isProfileSync() {
        boolean isSync = true;
        userList1 = appDatabase.appDatabaseObject().readUser();
        for (int i = 0; i < userList1.size(); i++) {
            if (userList1.get(i).getServer_id() == 0) {
                isSync = false;
                break;
            }
        }
        return isSync;
    }

    /**
     * Writes the old row back under the same local id with only the server id changed, storing "0"
     * when column_1 is null. A fresh User is built, so oldData itself keeps its previous server
     * id.
     */
    private void UpdateProfile(User oldData, int id) {
        User user = new User();
        user.setName(oldData.getName());
        user.setCity_name(oldData.getCity_name());
        user.setDate(oldData.getDate());
        user.setMonth(oldData.getMonth());
        user.setYear(oldData.getYear());
        user.setHour(oldData.getHour());
        user.setMinute(oldData.getMinute());
        user.setGender(oldData.getGender());
        user.setTimezone(oldData.getTimezone());
        user.setLatitude(oldData.getLatitude());
        user.setLongitude(oldData.getLongitude());
        if (oldData.getColumn_1() != null) {
            user.setColumn_1(oldData.getColumn_1());
        } else {
            user.setColumn_1("0");
        }
        user.setServer_id(id);
        // The local id is copied from oldData so that the written object refers to the same row.
        user.setId(oldData.getId());
        appDatabase.appDatabaseObject().updateData(user);
    }

    /**
     * Has a side effect: it replaces userList with a fresh read of all rows, which callers rely on
     * before matching or syncing.
     */
    private boolean dataAvailable() {
        userList = appDatabase.appDatabaseObject().readUser();
        return userList.size() > 0;
    }

    /**
     * Sends every cached row whose server id is 0 in a SYNC_PROFILE request keyed by the last
     * signed-in email, with all fields as strings and a missing premium flag sent as "0". The
     * reply's profile array is matched back to local rows by app_profile_id, and each match is
     * overwritten with the server's values, including its server id. Navigation state 1 is set
     * afterwards. It works from userList as last loaded by dataAvailable.
     */
    private void syncProfile() {
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        String email = null;
        // With no signed-in account, email stays null and the put below leaves the key out.
        if (lastSignedInAccount != null) {
            email = lastSignedInAccount.getEmail();
        }
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < userList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                // A JSON object is created for every row, but only rows without a server id are
                // added to the array.
                if (userList.get(i).getServer_id() == 0) {
                    jsonObject.put("app_profile_id", "" + userList.get(i).getId());
                    jsonObject.put("name", "" + userList.get(i).getName());
                    jsonObject.put("gender", "" + userList.get(i).getGender());
                    jsonObject.put("day", "" + userList.get(i).getDate());
                    jsonObject.put("month", "" + userList.get(i).getMonth());
                    jsonObject.put("year", "" + userList.get(i).getYear());
                    jsonObject.put("hour", "" + userList.get(i).getHour());
                    jsonObject.put("min", "" + userList.get(i).getMinute());
                    jsonObject.put("place", "" + userList.get(i).getCity_name());
                    jsonObject.put("tzone", "" + userList.get(i).getTimezone());
                    jsonObject.put("lat", "" + userList.get(i).getLatitude());
                    jsonObject.put("lon", "" + userList.get(i).getLongitude());
                    if (userList.get(i).getColumn_1() != null) {
                        jsonObject.put("is_premium_profile", "" + userList.get(i).getColumn_1());
                    } else {
                        jsonObject.put("is_premium_profile", "0");
                    }
                    array.put(jsonObject);
                }
            }
            // The array is empty when every row already has a server id; the request is still
            // sent.
            object.put("email", email);
            object.put("api_name", "SYNC_PROFILE");
            object.put("profile", array);
            new SendPostRequest("https://php.sample-host.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("profile");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sync_profile = jsonArray.getJSONObject(i);
                            for (int j = 0; j < userList.size(); j++) {
                                // app_profile_id carries back the local id sent above, so it
                                // selects which row to overwrite with the server's fields.
                                if (sync_profile.getInt("app_profile_id") == userList.get(j).getId()) {
                                    User user = new User();
                                    user.setName(sync_profile.getString("name"));
                                    user.setCity_name(sync_profile.getString("place"));
                                    user.setDate(String.valueOf(sync_profile.getInt("day")));
                                    user.setMonth(String.valueOf(sync_profile.getInt("month")));
                                    user.setYear(String.valueOf(sync_profile.getInt("year")));
                                    user.setHour(String.valueOf(sync_profile.getInt("hour")));
                                    user.setMinute(String.valueOf(sync_profile.getInt("min")));
                                    user.setGender(String.valueOf(sync_profile.getInt("gender")));
                                    user.setTimezone(String.valueOf(sync_profile.getDouble("tzone")));
                                    user.setLatitude(String.valueOf(sync_profile.getDouble("lat")));
                                    user.setLongitude(String.valueOf(sync_profile.getDouble("lon")));
                                    user.setColumn_1(String.valueOf(sync_profile.getString("is_premium_profile")));
                                    user.setServer_id(sync_profile.getInt("id"));
                                    user.setId(sync_profile.getInt("app_profile_id"));
                                    appDatabase.appDatabaseObject().updateData(user);
                                }
                            }

                        }
                        // Runs only when the whole reply parsed; a parse error skips it.
                        BottomNavigationModel.getInstance().changeState(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).execute(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows SyncProfileDailog with num set to 1 under the tag syncProfile; the cast requires the
     * host activity to be an AppCompatActivity.
     */
    private void ShowSyncProfileDailog() {
        Bundle bundle = new Bundle();
        bundle.putInt("num", 1);
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        SyncProfileDailog profileDailog = new SyncProfileDailog();
        profileDailog.setArguments(bundle);
        profileDailog.show(fragmentManager, "syncProfile");
    }


}

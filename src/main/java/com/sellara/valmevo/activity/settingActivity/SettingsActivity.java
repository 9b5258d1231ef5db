/*
 * Runs the settings screen: a preference fragment handles the app language and Google Sign-In
 * login or logout, and on sign-in it reconciles the locally stored User profiles with a server
 * account. The login preference either confirms a sign-out or starts the sign-in intent, whose
 * result arrives in onActivityResult. A successful sign-in posts a CREATE_USER request; its
 * response feeds addProfileInDB, which matches server profiles to local rows, assigns server ids
 * or inserts rows, and then hands rows still lacking a server id to syncProfile. The shared
 * userList is refreshed only by dataAvailable(), so each loop over it depends on that call having
 * run first. Signing out resets every local row's server id to 0, which marks it for upload at the
 * next sign-in.
 */
package com.sellara.valmevo.activity.settingActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shell that applies the stored locale, sets a slide transition, and places
 * MySettingsFragment into R.id.frame.
 */
public class SettingsActivity extends CommonActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so that resources used by this activity,
        // including the action bar title, resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window transitions are set during onCreate, so they are in place when this activity
        // enters and leaves.
        setAnimation();


        setContentView(R.layout.activity_settings_main);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, so the title and up
        // button are only set if one exists.
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.settings));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, new MySettingsFragment())
                .commit();
    }

    /**
     * Uses one Slide for both enter and exit: 400 ms from the left edge, easing out with a
     * decelerate curve.
     */
    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the menu's settings entry, because this screen is already the settings screen.
        MenuItem item = menu.findItem(R.id.settings);

        item.setVisible(false);
        return (true);
    }

    /**
     * Holds the language list and the login/logout preference, and carries the whole account-sync
     * flow between the local database and the server.
     */
    public static class MySettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Request code that onActivityResult checks to pick out the sign-in result among other
         * results.
         */
        private static final int RC_SIGN_IN = 101;

        private ListPreference lang;
        private SharedPreferences sharedPreferences;
        private Activity activity;
        private Preference logout;
        private GoogleSignInClient signInClient;
        /**
         * True while a Google account is signed in. It decides whether a click confirms a sign-out
         * or starts a sign-in, and it is set in onStart, after a sign-in result and after a
         * sign-out.
         */
        private boolean login = true;
        /**
         * Snapshot of all local User rows. Only dataAvailable() refills it, and the sync loops
         * read it after that call.
         */
        private List<User> userList = new ArrayList<>();
        private AppDatabase appDatabase;
        /**
         * Separate snapshot that only isProfileSync reads, so refreshing it leaves userList
         * unchanged.
         */
        private List<User> userList1 = new ArrayList<>();

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            // The host activity is kept for dialogs and resources. If the context is not an
            // Activity, the field stays null.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.setting_activity, rootKey);
            sharedPreferences = CommonFuctions.getDefaultSharePreference();
            appDatabase = CommonFuctions.getDatabase();
            lang = findPreference("language_type");
            logout = findPreference("pref_login_logout");
            lang.setOnPreferenceChangeListener(this);
            // The stored language code defaults to "en". The summary shows the entry label that
            // matches the value, not the raw code.
            lang.setValue(sharedPreferences.getString("language_type", "en") + "");
            lang.setSummary(lang.getEntry());

            logout.setOnPreferenceClickListener(this);
            // Configure Google Sign In
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // The client requests the email scope. syncProfile later sends the account email to
            // identify the user.
            signInClient = GoogleSignIn.getClient(Application.getContext(), gso);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // Only the language preference registers this listener, so other keys fall through to
            // return false.
            if (preference.getKey().equalsIgnoreCase("language_type")) {
                // setValue stores the new code itself, and the summary is refreshed from the
                // matching entry label.
                lang.setValue(newValue.toString());
                preference.setSummary("" + lang.getEntry());
                // The code is passed to LocaleHelper and applied to the current resources through
                // setLocale. MainActivity is then started so its screens load with the new
                // language.
                LocaleHelper.setLocale(activity, newValue.toString());

                setLocale(newValue.toString());
                Intent intent = new Intent(Application.getContext(), MainActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TOP removes any activities above an existing MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Application.getContext().startActivity(intent);
            }

            // Returning false stops the framework from storing newValue again, since setValue
            // above has already stored it.
            return false;
        }


        /**
         * Sets the JVM default locale and writes it into the activity's resource configuration. It
         * does nothing when the fragment has no activity, although it works through the stored
         * activity field.
         */
        void setLocale(String localLang) {
            if (getActivity() != null) {
                Locale locale = new Locale(localLang);
                Locale.setDefault(locale);
                Configuration configuration = activity.getResources().getConfiguration();
                configuration.locale = locale;
                activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
                // The check is strictly above N, so on API 24 itself the else branch runs and
                // updates the configuration a second time.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    configuration.setLocale(locale);
                    activity.getApplication().getBaseContext().createConfigurationContext(configuration);
                } else {
                    configuration.locale = locale;
                    activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
                }
            }
        }

        /**
         * Unlike setLocale, this starts from an empty Configuration holding only the locale, and
         * it uses the setLocale call from API 24 upward.
         */
        private void updateLocale(String lang) {
            Locale locale = new Locale("" + lang);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the login/logout key is handled. Every other key returns false untouched.
            switch (preference.getKey()) {
                case "pref_login_logout":
                    // When signed in, the user must confirm before signing out. Otherwise the
                    // sign-in flow starts at once.
                    if (login) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getResources().getString(R.string.do_you_want_to_sign_out));
                        builder.setCancelable(true);
                        builder.setPositiveButton(activity.getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // SignOutFunction works asynchronously, so the dialog closes
                                // before the sign-out completes and before the title changes.
                                SignOutFunction();
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        });

                        builder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    } else {
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with RC_SIGN_IN.
                        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                    }
                    break;
            }
            // Returning false leaves the click unconsumed, so the preference's own default
            // handling still runs.
            return false;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Check for existing Google Sign In account, if the user is already signed in
            // the GoogleSignInAccount will be non-null.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Application.getContext());
            if (account != null) {
                logout.setTitle(activity.getResources().getString(R.string.logout));
                login = true;

            } else {
                logout.setTitle(activity.getResources().getString(R.string.login));
                login = false;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == RC_SIGN_IN) {
                // Cancelled or failed sign-ins are ignored, which leaves the title showing
                // "login".
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        // getResult throws ApiException when sign-in failed. The catch only prints
                        // it, so the title and the flag stay unchanged.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        logout.setTitle(activity.getResources().getString(R.string.logout));
                        // The title and the flag are set before the null check. A null account
                        // then goes straight to SignOutFunction, which resets both.
                        login = true;
                        if (account != null) {
                            // checkValidation starts the server request. The premium count update
                            // follows here, not inside the response callback, so it does not wait
                            // for the sync result.
                            checkValidation(account);

                            CommonFuctions.UpdateNatalPremiumProfileListCount();


                        } else {
                            SignOutFunction();
                        }

                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }


            }
        }

        /**
         * After the sign-out task completes, every local row is rewritten with server_id 0 so the
         * next sign-in uploads it again. The title then returns to "login" and the bottom
         * navigation state is changed.
         */
        private void SignOutFunction() {
            // onComplete runs whether the sign-out succeeded or failed, and the task outcome is
            // not checked.
            signInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                public void onComplete(@NonNull Task<Void> task) {
                    // dataAvailable() refills userList here. Without this call, the loop would
                    // read an old snapshot.
                    if (dataAvailable()) {

                        for (int i = 0; i < userList.size(); i++) {
                            // Builds a new User from the copied fields and the same id, with only
                            // server_id cleared and Column_2 normalised.
                            User user = new User();
                            user.setName(userList.get(i).getName());
                            user.setGender(userList.get(i).getGender());
                            user.setDate(userList.get(i).getDate());
                            user.setMonth(userList.get(i).getMonth());
                            user.setYear(userList.get(i).getYear());
                            user.setHour(userList.get(i).getHour());
                            user.setMinute(userList.get(i).getMinute());
                            user.setCity_name(userList.get(i).getCity_name());
                            user.setLatitude(userList.get(i).getLatitude());
                            user.setLongitude(userList.get(i).getLongitude());
                            user.setServer_id(0);
                            user.setTimezone(userList.get(i).getTimezone());
                            user.setId(userList.get(i).getId());

                            // Normalises the flag: null or "1" becomes "1", and any other value
                            // becomes "0". For example, "2" becomes "0".
                            if (userList.get(i).getColumn_2() != null && !userList.get(i).getColumn_2().equalsIgnoreCase("1")) {
                                user.setColumn_2("0");
                            } else {
                                user.setColumn_2("1");
                            }
                            appDatabase.appDatabaseObject().updateData(user);
                        }
                        logout.setTitle(activity.getResources().getString(R.string.login));
                        // changeState(1) is sent in both branches, so listeners are notified even
                        // when there are no rows.
                        BottomNavigationModel.getInstance().changeState(1);
                        login = false;

                    } else {
                        logout.setTitle(activity.getResources().getString(R.string.login));
                        BottomNavigationModel.getInstance().changeState(1);
                        login = false;
                    }
                }
            });
        }


        /**
         * Sends a CREATE_USER request describing the signed-in account and this device. A failed
         * status shows a toast. When data is true, the user id is stored and the server's profiles
         * are merged. When data is false, the server has no profiles, so any local rows are
         * uploaded.
         */
        private void checkValidation(final GoogleSignInAccount account) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("api_name", "CREATE_USER");
                // Concatenating with "" turns a null display name into the text "null" rather than
                // leaving the field out.
                jsonObject.put("name", "" + account.getDisplayName());
                jsonObject.put("email", account.getEmail());
                jsonObject.put("social_login_name", "google");
                jsonObject.put("google_token", account.getId());
                jsonObject.put("os", "android");
                jsonObject.put("img_url", account.getPhotoUrl());
                // When these keys are missing from preferences, the literal defaults are sent as
                // they are.
                jsonObject.put("app_ver_code", sharedPreferences.getString("VERSION_CODE", "v3.9"));
                jsonObject.put("app_ver_name", sharedPreferences.getString("VERSION_NAME", "42"));
                jsonObject.put("os_ver", sharedPreferences.getString("ANDROID_OS_VERSION", "0"));
                jsonObject.put("phone_name", "" + Build.MODEL);
                jsonObject.put("phone_company", "" + Build.MANUFACTURER);
                jsonObject.put("fcm_token", sharedPreferences.getString("FCM_TOKEN", "123"));
                new SendPostRequest("https://api.example-app.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("status")) {
                                if (jsonObject.getBoolean("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("profile");
                                    // Only the first profile element's user_id is stored. A
                                    // missing key or an empty array throws JSONException, and the
                                    // catch below swallows it.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    // Store values at the time of the login
                                    sharedPreferences.edit().putLong("google_created_db_id", jsonObject1.getLong("user_id")).apply();
                                    addProfileInDB(jsonObject);

                                } else {
                                    if (dataAvailable()) {
                                        // Uploads the local rows, which all have server_id 0 at
                                        // this point if they were reset by a sign-out.
                                        syncProfile();
                                    }
                                }

                            } else {
                                Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }).execute(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * Merges the server's profiles into the local table. Each profile that is not deleted is
         * compared field by field with the local rows. A match gets the server id through
         * UpdateProfile, and an unmatched profile is inserted as a new row. Afterwards, any rows
         * still without a server id are uploaded through syncProfile.
         */
        private void addProfileInDB(JSONObject jsonObject2) {
            try {
                JSONArray jsonObject = jsonObject2.getJSONArray("profile");
                for (int j = 0; j < jsonObject.length(); j++) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(j);
                    boolean update = false;

                    // Profiles with is_deleted other than 0 are skipped entirely: they are neither
                    // matched nor inserted.
                    if (jsonObject1.getInt("is_deleted") == 0) {

                        // The table is reread for every profile, so rows inserted for earlier
                        // profiles in this loop can also match later ones.
                        if (dataAvailable()) {

                            for (int i = 0; i < userList.size(); i++) {

                                // When the server sends the unknown-time key, its value must also
                                // equal Column_2. Otherwise only the other eleven fields are
                                // compared.
                                if (jsonObject1.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    // Numbers become text before comparing. For example,
                                    // getInt("day") of 7 gives "7", which does not equal a stored
                                    // "07", and getDouble of 5 gives "5.0", which does not equal a
                                    // stored "5".
                                    if (userList.get(i).getName().equalsIgnoreCase(jsonObject1.getString("name")) && userList.get(i).getDate().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("day"))) && userList.get(i).getMonth().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("month"))) && userList.get(i).getYear().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("year"))) && userList.get(i).getHour().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("hour"))) && userList.get(i).getMinute().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("min"))) && userList.get(i).getCity_name().equalsIgnoreCase(jsonObject1.getString("place")) && userList.get(i).getLatitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lat"))) && userList.get(i).getLongitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lon"))) && userList.get(i).getTimezone().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("tzone"))) && userList.get(i).getGender().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("gender"))) && userList.get(i).getColumn_2().equalsIgnoreCase(String.valueOf(jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)))) {
                                        update = true;
                                        // The first matching row takes the server id, and the
                                        // break stops any other row from also claiming this
                                        // profile.
                                        UpdateProfile(userList.get(i), jsonObject1.getInt("id"));
                                        break;
                                    }
                                } else {
                                    if (userList.get(i).getName().equalsIgnoreCase(jsonObject1.getString("name")) && userList.get(i).getDate().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("day"))) && userList.get(i).getMonth().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("month"))) && userList.get(i).getYear().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("year"))) && userList.get(i).getHour().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("hour"))) && userList.get(i).getMinute().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("min"))) && userList.get(i).getCity_name().equalsIgnoreCase(jsonObject1.getString("place")) && userList.get(i).getLatitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lat"))) && userList.get(i).getLongitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lon"))) && userList.get(i).getTimezone().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("tzone"))) && userList.get(i).getGender().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("gender")))) {
                                        update = true;
                                        UpdateProfile(userList.get(i), jsonObject1.getInt("id"));
                                        break;
                                    }


                                }
                            }
                        }


                        // No local row matched, so the server profile becomes a new row that
                        // already carries its server id. A JSONException here skips only this
                        // profile.
                        if (!update) {

                            try {
                                User user = new User();
                                user.setName(jsonObject1.getString("name"));
                                user.setCity_name(jsonObject1.getString("place"));
                                user.setDate(String.valueOf(jsonObject1.getInt("day")));
                                user.setMonth(String.valueOf(jsonObject1.getInt("month")));
                                user.setYear(String.valueOf(jsonObject1.getInt("year")));
                                user.setHour(String.valueOf(jsonObject1.getInt("hour")));
                                user.setMinute(String.valueOf(jsonObject1.getInt("min")));
                                user.setGender(String.valueOf(jsonObject1.getInt("gender")));
                                user.setTimezone(String.valueOf(jsonObject1.getDouble("tzone")));
                                user.setLatitude(String.valueOf(jsonObject1.getDouble("lat")));
                                user.setLongitude(String.valueOf(jsonObject1.getDouble("lon")));
                                user.setServer_id(jsonObject1.getInt("id"));
                                if (jsonObject1.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    user.setColumn_2(jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                                } else {
                                    // no unknown-time flag from the server defaults to "1"
                                    user.setColumn_2("1");
                                }
                                appDatabase.appDatabaseObject().addUser(user);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // check the data in Database which is not available to the server
                if (dataAvailable()) {

                    // isProfileSync rereads the table. Any row still at server_id 0 means local
                    // data the server lacks.
                    if (!isProfileSync()) {

                        syncProfile();
                    }

                } else {
                    // This toast appears only when the table is still empty after the merge. When
                    // every row already has a server id, nothing is shown.
                    Toast.makeText(Application.getContext(), "Your Profile Sync is done.", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Uploads every row with server_id 0 as a SYNC_PROFILE request keyed by the account email.
         * Each returned profile is matched back by app_profile_id, and its row is overwritten with
         * the server values and server id. This method does not refresh userList, so callers must
         * call dataAvailable() first.
         */
        private void syncProfile() {
            // Stays null when no one is signed in. org.json's put with a null value removes the
            // key, so the request then has no email field.
            String g_userid = null;
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Application.getContext());
            if (account != null) {
                g_userid = account.getEmail();

            } else {
                Log.d("MYACCOUNT", "Not logged in");
            }


            JSONObject profilejsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {

                for (int i = 0; i < userList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    // Rows that already have a server id are left out, so an upload with nothing
                    // pending sends an empty profile array.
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

                        // The same normalisation as in sign-out: null or "1" sends "1", and
                        // anything else sends "0".
                        if (userList.get(i).getColumn_2() != null && !userList.get(i).getColumn_2().equalsIgnoreCase("1")) {
                            jsonObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                        } else {
                            jsonObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                        }
                        jsonArray.put(jsonObject);
                    }

                }

                profilejsonObject.put("email", g_userid);
                profilejsonObject.put("api_name", "SYNC_PROFILE");
                profilejsonObject.put("profile", jsonArray);

                new SendPostRequest("https://api.example-app.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("profile");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                for (int i = 0; i < userList.size(); i++) {
                                    // Ids are matched as integers: the local row id was sent as
                                    // app_profile_id, and the server echoes it back.
                                    if (jsonObject1.getInt("app_profile_id") == userList.get(i).getId()) {

                                        User user = new User();

                                        user.setName(jsonObject1.getString("name"));
                                        user.setCity_name(jsonObject1.getString("place"));
                                        user.setDate(String.valueOf(jsonObject1.getInt("day")));
                                        user.setMonth(String.valueOf(jsonObject1.getInt("month")));
                                        user.setYear(String.valueOf(jsonObject1.getInt("year")));
                                        user.setHour(String.valueOf(jsonObject1.getInt("hour")));
                                        user.setMinute(String.valueOf(jsonObject1.getInt("min")));
                                        user.setGender(String.valueOf(jsonObject1.getInt("gender")));
                                        user.setTimezone(String.valueOf(jsonObject1.getDouble("tzone")));
                                        user.setLatitude(String.valueOf(jsonObject1.getDouble("lat")));
                                        user.setLongitude(String.valueOf(jsonObject1.getDouble("lon")));
                                        user.setServer_id(jsonObject1.getInt("id"));

                                        if (jsonObject1.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                            user.setColumn_2(jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                                        } else {
                                            user.setColumn_2("1");
                                        }
                                        // The id comes from the response, and it equals the
                                        // matched local id, so the row's values are replaced by
                                        // the server's.
                                        user.setId(jsonObject1.getInt("app_profile_id"));
                                        appDatabase.appDatabaseObject().updateData(user);
                                    }
                                }


                            }

                            // Runs once after all returned profiles are processed, even when none
                            // matched.
                            BottomNavigationModel.getInstance().changeState(1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }).execute(profilejsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true when no row has server_id 0. An empty table also returns true.
         */
        private boolean isProfileSync() {
            boolean profileSync = true;

            userList1 = appDatabase.appDatabaseObject().readUser();

            for (int i = 0; i < userList1.size(); i++) {
                if (userList1.get(i).getServer_id() == 0) {
                    profileSync = false;

                    break;
                }
            }

            return profileSync;
        }


        /**
         * Keeps the local row's own values and id and only attaches the server id, so a matched
         * row is not overwritten with server data.
         */
        private void UpdateProfile(User itemProfile, int id) {
            User user = new User();

            user.setName(itemProfile.getName());
            user.setCity_name(itemProfile.getCity_name());
            user.setDate(itemProfile.getDate());
            user.setMonth(itemProfile.getMonth());
            user.setYear(itemProfile.getYear());
            user.setHour(itemProfile.getHour());
            user.setMinute(itemProfile.getMinute());
            user.setGender(itemProfile.getGender());
            user.setTimezone(itemProfile.getTimezone());
            user.setLatitude(itemProfile.getLatitude());
            user.setLongitude(itemProfile.getLongitude());

            if (itemProfile.getColumn_2() != null && !itemProfile.getColumn_2().equalsIgnoreCase("1")) {
                user.setColumn_2("0");
            } else {
                user.setColumn_2("1");
            }
            user.setId(itemProfile.getId());
            user.setServer_id(id);
            appDatabase.appDatabaseObject().updateData(user);
        }


        /**
         * Besides answering whether the table has rows, this refills userList, and every sync loop
         * depends on that side effect.
         */
        public boolean dataAvailable() {
            boolean isAvailable = false;

            userList = appDatabase.appDatabaseObject().readUser();

            if (userList.size() > 0) {
                isAvailable = true;
            }
            return isAvailable;
        }




    }
}

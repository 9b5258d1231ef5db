/*
 * Shows the app's settings screen: an outer fragment inflates a layout and puts a preference
 * fragment into its child container, and that fragment routes each settings row to a click or
 * change handler. The handlers switch the language and restart from the splash screen, open
 * feedback, contact, privacy and about screens, share or rate the app, and sign in or out with
 * Google Sign-In. After a sign-in, the account is posted to a sync endpoint. Server profiles are
 * then merged with local User rows, and rows still holding server id 0 are uploaded so the
 * returned ids can be written back. The login flag, the database handle and userList are shared
 * across these steps, and userList is reloaded by dataAvailable() before it is looped over.
 */
package com.sellara.valmevo.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.activity.contactUs.ContactUs;
import com.sellara.valmevo.activity.feedbackForm.FeedBackForm;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.activity.solarReturn.privacy.Privacy;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentSettingBinding;
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog;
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
 * Only hosts the preference screen; all settings behaviour lives in the nested MySettingsFragment.
 */
public class SettingFragment extends Fragment {

    /**
     * Set in onCreateView and used to hand the inflated root view back to the framework.
     */
    private FragmentSettingBinding binding;

    public SettingFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToParent leaves attaching the returned root to the fragment
        // framework, as onCreateView requires.
        binding = FragmentSettingBinding.inflate(inflater,container, false);
       return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager so the preference fragment's lifetime follows this
        // fragment, and replace keeps at most one preference fragment in R.id.frame.
        getChildFragmentManager().beginTransaction().replace(R.id.frame, new MySettingsFragment()).commit();
    }

    /**
     * Acts as the single click and change listener for every row it finds, dispatching on the
     * preference key; both handlers return false.
     */
    public static class MySettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Default shared preferences, read for the stored language and the app, OS and token
         * values sent to the server.
         */
        private SharedPreferences sharedPreferences;
        private ListPreference lang;
        private Preference logout, feedback, contact, rateApp, downloadAstrology, privacyPolicy, shareApp, accountDelete, aboutUs;
        private GoogleSignInClient signInClient;
        /**
         * Chooses what the sign-in row does when tapped: true shows the sign-out dialog, false
         * launches the sign-in intent. onStart and the sign-in and sign-out callbacks keep it in
         * step with the row title.
         */
        private boolean login = true;
        private AppDatabase appDatabase;
        /**
         * Reloaded from the database by dataAvailable(); SignOutFunction, addProfileInDB and
         * syncProfile all read whatever it last loaded.
         */
        private List<User> userList = new ArrayList<>();
        /**
         * Filled only by isProfileSync(), so that scan does not replace the contents of userList.
         */
        private List<User> userList1 = new ArrayList<>();
        /**
         * Host activity, kept from onAttach and used for dialogs, resources, transitions and the
         * package manager.
         */
        private Activity activity;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The field is assigned only when the context is an Activity; otherwise it stays null.
            if (context instanceof Activity){
                activity=(Activity) context;
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, @Nullable String rootKey) {
            // Every key looked up below must exist in this XML resource, because the results are
            // used without null checks.
            setPreferencesFromResource(R.xml.setting_activity, rootKey);

            sharedPreferences = CommonFuctions.getDefaultSharePreference();
            appDatabase = CommonFuctions.getDatabase();

            lang = (ListPreference) findPreference("language_type");
            logout = (Preference) findPreference("pref_login_logout");
            feedback = (Preference) findPreference("pref_feedback");
            contact = (Preference) findPreference("pref_contact");
            rateApp = (Preference) findPreference("pref_rateApp");
            shareApp = (Preference) findPreference("pref_shareApp");
            downloadAstrology = (Preference) findPreference("pref_downloadAstrologyApp");
            privacyPolicy = (Preference) findPreference("pref_privacyPolicy");
            accountDelete = (Preference) findPreference("accountDelete");
            aboutUs = (Preference) findPreference("aboutUs");


            lang.setOnPreferenceChangeListener(this);
            // Shows the stored language code in the list, falling back to "en" when nothing is
            // stored, so the summary below shows that entry's label.
            lang.setValue("" + sharedPreferences.getString("language_type", "en"));
            lang.setSummary(lang.getEntry());
            logout.setOnPreferenceClickListener(this);
            feedback.setOnPreferenceClickListener(this);
            contact.setOnPreferenceClickListener(this);
            rateApp.setOnPreferenceClickListener(this);
            shareApp.setOnPreferenceClickListener(this);
            downloadAstrology.setOnPreferenceClickListener(this);
            privacyPolicy.setOnPreferenceClickListener(this);
            accountDelete.setOnPreferenceClickListener(this);
            aboutUs.setOnPreferenceClickListener(this);
            // The email is requested because both the CREATE_USER and SYNC_PROFILE requests send
            // the account email.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().build();

            // Built on the application context, so the same client works inside the sign-out
            // completion callback after the dialog has closed.
            signInClient = GoogleSignIn.getClient(Application.getContext(), gso);

        }

        /**
         * The method returns false, so the framework does not store the new value itself; setValue
         * is called here to apply it instead.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference.getKey().equalsIgnoreCase("language_type")) {
                lang.setValue("" + newValue.toString());
                preference.setSummary("" + lang.getEntry());
                // The locale is applied twice, through LocaleHelper and through setLocale below,
                // before the app is restarted from the splash screen.
                LocaleHelper.setLocale(activity, newValue.toString());
                 setLocale(newValue.toString());


                // Restarts from the splash screen so its screens are built again under the new
                // locale.
                Intent i = new Intent(Application.getContext(), SplashScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                // application context rather than from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Application.getContext().startActivity(i);

            }
            return false;
        }

        /**
         * Makes the code the JVM default locale and writes it into the activity resources'
         * configuration. Nothing happens when the fragment has no activity.
         */
        void setLocale(String localLang) {
            if (getActivity() != null) {
                Locale myLocale = new Locale(localLang);

                Locale.setDefault(myLocale);
                Configuration config = activity.getResources().getConfiguration();
                config.locale = myLocale;
                activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                // Build.VERSION_CODES.N is API 24, so this branch runs on API 25 and above; at API
                // 24 and below the configuration update is repeated instead.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    config.setLocale(myLocale);
                    this.activity.getApplication().getBaseContext().createConfigurationContext(config);
                }else{
                    config.locale = myLocale;
                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                }
            }
        }

        private void updateLocale(String lang){
            Locale locale = new Locale(""+lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        }

        /**
         * Dispatches on the preference key. Returning false leaves the click unreported as
         * handled; unknown keys fall through without effect.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            switch (preference.getKey()) {
                case "pref_login_logout":
                    // The login flag was set from the last signed-in account in onStart, so the
                    // row either confirms a sign-out or starts a sign-in.
                    if (login) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getResources().getString(R.string.do_you_want_to_sign_out));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                activity.getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        // Sign-out runs asynchronously; the dialog closes at once,
                                        // without waiting for its completion callback.
                                        SignOutFunction();
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                });

                        builder.setNegativeButton(
                                activity.getResources().getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                    } else {
                        // Request code 101 must match the check in onActivityResult, where the
                        // sign-in result is read.
                        startActivityForResult(signInClient.getSignInIntent(), 101);
                    }
                    break;
                case "pref_feedback":
                    startActivity(new Intent(activity, FeedBackForm.class), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    break;
                case "pref_contact":
                    startActivity(new Intent(activity, ContactUs.class), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    break;
                case "pref_rateApp":
                    RatingDialog();
                    break;
                case "pref_shareApp":
                    String appPackageName = activity.getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The store link is built from this app's own package name, so it always
                    // points at the running app's listing.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);

                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    break;
                case "pref_privacyPolicy":
                    startActivity(new Intent(activity, Privacy.class), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    break;
                case "pref_downloadAstrologyApp":
                    try {
                        // Opens the other app directly when it is installed. Otherwise
                        // getLaunchIntentForPackage returns null and its store page is opened in a
                        // viewer.
                        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.sellara.kundli");
                        if (launchIntent != null) {
                            startActivity(launchIntent);//null pointer check in case package name was not found
                        } else {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sellara.kundli"));
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "accountDelete":

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Do you want to Delete Your account?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The account is not deleted in the app; confirming opens a
                                    // web page in a browser where deletion is done.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://horoscope-service.example/account-delete"));
                                    startActivity(browserIntent);
                                    dialog.cancel();
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
                case "aboutUs":
                    startActivity(new Intent(activity, AboutUsPage.class), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    break;
            }
            return false;
        }

        /**
         * Runs before the user can tap the row, so the title and the login flag always start out
         * matching the cached sign-in state.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (GoogleSignIn.getLastSignedInAccount(Application.getContext()) != null) {
                logout.setTitle(activity.getResources().getString(R.string.logout));
                login = true;
            } else {
                logout.setTitle(activity.getResources().getString(R.string.login));
                login = false;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Only a successful result for request 101 is handled; cancelled sign-ins and other
            // request codes leave the title and flag unchanged.
            if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                try {

                    // getResult throws ApiException when sign-in failed, which skips every update
                    // below and only prints the error.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException.class);
                    // The title and flag switch to signed-in before the null check; a null account
                    // then runs SignOutFunction, which switches them back.
                    logout.setTitle(activity.getResources().getString(R.string.logout));
                    login = true;
                    if (account != null) {
                        // Starts the server account sync, which posts the account and merges
                        // profiles asynchronously.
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

        public void RatingDialog() {
            // Uses the child fragment manager so the dialog belongs to this preference fragment.
            FragmentManager ft = getChildFragmentManager();
            RatingDialog ratingDialog = new RatingDialog();
            ratingDialog.show(ft, "ratingDailog");


        }

        /**
         * Signs out of the Google client and, once that task completes, whether or not it
         * succeeded, clears each local profile's server id and resets the row to its sign-in
         * state.
         */
        private void SignOutFunction() {
            signInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // dataAvailable() reloads userList here, so the loop below walks the rows
                    // currently in the database.
                    if (dataAvailable()) {

                        for (int i = 0; i < userList.size(); i++) {

                            // Each row is rebuilt with the same local id and server id 0, so the
                            // next sign-in treats it as not yet uploaded.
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
                            // Normalises the unknown-time column: null or "1" becomes "1", any
                            // other value becomes "0". For example, "0" stays "0" and "2" becomes
                            // "0".
                            if (userList.get(i).getColumn_2() != null && !userList.get(i).getColumn_2().equalsIgnoreCase("1")) {
                                user.setColumn_2("0");
                            } else {
                                user.setColumn_2("1");
                            }
                            appDatabase.appDatabaseObject().updateData(user);


                        }

                        logout.setTitle(activity.getResources().getString(R.string.login));
                        // Both branches end the same way: the title reads login, the bottom
                        // navigation gets state 4 and the flag becomes false.
                        BottomNavigationModel.getInstance().changeState(4);
                        login = false;
                    } else {

                        logout.setTitle(activity.getResources().getString(R.string.login));
                        BottomNavigationModel.getInstance().changeState(4);
                        login = false;
                    }

                }
            });

        }

        /**
         * Posts a CREATE_USER request for the signed-in account. The response then decides whether
         * server profiles are merged in or local ones uploaded.
         */
        private void checkValidation(GoogleSignInAccount account) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("api_name", "CREATE_USER");
                jsonObject.put("name", "" + account.getDisplayName());
                jsonObject.put("email", account.getEmail());
                jsonObject.put("social_login_name", "google");
                // The account id is sent under the google_token key.
                jsonObject.put("google_token", account.getId());
                jsonObject.put("os", "android");
                jsonObject.put("img_url", account.getPhotoUrl());
                // Each version, OS and token value comes from shared preferences, with a fixed
                // default when the key is missing.
                jsonObject.put("app_ver_code", sharedPreferences.getString("VERSION_CODE", "v3.9"));
                jsonObject.put("app_ver_name", sharedPreferences.getString("VERSION_NAME", "42"));
                jsonObject.put("os_ver", sharedPreferences.getString("ANDROID_OS_VERSION", "0"));
                jsonObject.put("phone_name", "" + Build.MODEL);
                jsonObject.put("phone_company", "" + Build.MANUFACTURER);
                jsonObject.put("fcm_token", sharedPreferences.getString("FCM_TOKEN", "123"));


                SendPostRequest postRequest = new SendPostRequest("https://php.horoscope-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // A false status only shows a toast. A missing status or data key
                            // throws JSONException, which is printed and ends the handling.
                            if (jsonObject1.getBoolean("status")) {
                                // When data is true the server holds profiles: the first profile's
                                // user_id is stored under google_created_db_id, then all profiles
                                // are merged into the database.
                                if (jsonObject1.getBoolean("data")) {
                                    sharedPreferences.edit().putLong("google_created_db_id", jsonObject1.getJSONArray("profile").getJSONObject(0).getLong("user_id")).apply();
                                    addProfileInDB(jsonObject1);

                                } else {

                                    // When data is false, local profiles, if any, are uploaded so
                                    // the server gets a copy of them.
                                    if (dataAvailable()) {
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
                });

                postRequest.execute(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reloads userList from the database as a side effect and reports whether at least one
         * local profile exists; callers rely on that reload before reading userList.
         */
        public boolean dataAvailable() {
            userList = appDatabase.appDatabaseObject().readUser();
            return userList.size() > 0;
        }

        /**
         * Merges server profiles into the local table: each live server profile either tags a
         * matching local row with its server id or is inserted as a new row.
         */
        private void addProfileInDB(JSONObject jsonObject) {

            try {
                JSONArray jsonArray = jsonObject.getJSONArray("profile");

                // A server profile that matches a local one only updates it and is not added again
                profiles:
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // Profiles whose is_deleted value is anything but 0 are skipped entirely.
                    if (jsonObject1.getInt("is_deleted") == 0) {

                        // The local list is reread from the database for every server profile, so
                        // the comparison sees the table as it is at that moment.
                        if (dataAvailable()) {

                            for (int j = 0; j < userList.size(); j++) {

                                // When the server sends the unknown-time key, that value must
                                // match as well, which makes twelve fields to compare instead of
                                // eleven.
                                if (jsonObject1.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                    // Server numbers are turned into strings with String.valueOf
                                    // before a case-insensitive compare. So a tzone of 5.5 matches
                                    // "5.5", an integer day 7 matches "7", and a stored "5.50"
                                    // would not match.
                                    if ((userList.get(j).getName().equalsIgnoreCase(jsonObject1.getString("name")))
                                            && (userList.get(j).getDate().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("day"))))
                                            && (userList.get(j).getMonth().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("month"))))
                                            && (userList.get(j).getYear().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("year"))))
                                            && (userList.get(j).getHour().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("hour"))))
                                            && (userList.get(j).getMinute().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("min"))))
                                            && (userList.get(j).getCity_name().equalsIgnoreCase(jsonObject1.getString("place")))
                                            && (userList.get(j).getLatitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lat"))))
                                            && (userList.get(j).getLongitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lon"))))
                                            && (userList.get(j).getTimezone().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("tzone"))))
                                            && (userList.get(j).getGender().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("gender"))))
                                            && (userList.get(j).getColumn_2().equalsIgnoreCase(String.valueOf(jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME))))

                                    ) {

                                        // The server's id is passed as the index argument and
                                        // becomes the local row's server id, so the row counts as
                                        // synced.
                                        UpdateProfile(userList.get(j), jsonObject1.getInt("id"));

                                        // Jumps to the next server profile, so a matched profile
                                        // is never inserted as a new row.
                                        continue profiles;


                                    }
                                } else {
                                    if ((userList.get(j).getName().equalsIgnoreCase(jsonObject1.getString("name")))
                                            && (userList.get(j).getDate().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("day"))))
                                            && (userList.get(j).getMonth().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("month"))))
                                            && (userList.get(j).getYear().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("year"))))
                                            && (userList.get(j).getHour().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("hour"))))
                                            && (userList.get(j).getMinute().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("min"))))
                                            && (userList.get(j).getCity_name().equalsIgnoreCase(jsonObject1.getString("place")))
                                            && (userList.get(j).getLatitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lat"))))
                                            && (userList.get(j).getLongitude().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("lon"))))
                                            && (userList.get(j).getTimezone().equalsIgnoreCase(String.valueOf(jsonObject1.getDouble("tzone"))))
                                            && (userList.get(j).getGender().equalsIgnoreCase(String.valueOf(jsonObject1.getInt("gender"))))


                                    ) {

                                        // Same update as the unknown-time branch; a missing key
                                        // here throws JSONException, which the outer catch prints,
                                        // ending the whole merge.
                                        UpdateProfile(userList.get(j), jsonObject1.getInt("id"));

                                        continue profiles;


                                    }
                                }

                            }
                        }
                        // A JSONException while building the new row only skips this one profile,
                        // unlike a failure during matching.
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

                                // The server value is stored as given; when the key is absent the
                                // column defaults to "1".
                                user.setColumn_2("" + jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME));
                            } else {
                                user.setColumn_2("1");
                            }

                            appDatabase.appDatabaseObject().addUser(user);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Afterwards, if any local row still has server id 0 those rows are uploaded; with
                // no local rows a completion toast is shown; if all rows are synced, nothing
                // further happens.
                if (dataAvailable()) {
                    if (!isProfileSync())
                        syncProfile();

                } else {
                    Toast.makeText(Application.getContext(), "Your Profile Sync is done.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Uploads every local profile in userList whose server id is 0, then writes the server ids
         * returned for them back into their rows. Callers must have loaded userList through
         * dataAvailable() first.
         */
        private void syncProfile() {
            GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(Application.getContext());
            String email = null;
            if (gsa != null) {
                email = gsa.getEmail();
            } else {
                // With no signed-in account, email stays null; JSONObject.put with a null value
                // removes the key, so the request then carries no email.
                Log.d("MYACCOUNT", "Not logged in");
            }

            JSONObject jsonObjectParent = new JSONObject();
            JSONArray jsonProfiles = new JSONArray();

            try {

                for (int i = 0; i < userList.size(); i++) {
                    JSONObject jsonProfile = new JSONObject();
                    // Rows that already have a server id are skipped, so only profiles the server
                    // has not seen are sent; app_profile_id carries the local id back in the
                    // response.
                    if (userList.get(i).getServer_id() == 0) {

                        jsonProfile.put("app_profile_id", "" + userList.get(i).getId());
                        jsonProfile.put("name", "" + userList.get(i).getName());
                        jsonProfile.put("gender", "" + userList.get(i).getGender());
                        jsonProfile.put("day", "" + userList.get(i).getDate());
                        jsonProfile.put("month", "" + userList.get(i).getMonth());
                        jsonProfile.put("year", "" + userList.get(i).getYear());
                        jsonProfile.put("hour", "" + userList.get(i).getHour());
                        jsonProfile.put("min", "" + userList.get(i).getMinute());
                        jsonProfile.put("place", "" + userList.get(i).getCity_name());
                        jsonProfile.put("tzone", "" + userList.get(i).getTimezone());
                        jsonProfile.put("lat", "" + userList.get(i).getLatitude());
                        jsonProfile.put("lon", "" + userList.get(i).getLongitude());
                        // Same unknown-time normalisation as on sign-out: null or "1" is sent as
                        // "1", anything else as "0".
                        if (userList.get(i).getColumn_2() != null && !userList.get(i).getColumn_2().equalsIgnoreCase("1")) {
                            jsonProfile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                        } else {
                            jsonProfile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                        }

                        jsonProfiles.put(jsonProfile);
                    }

                }

                jsonObjectParent.put("email", email);
                jsonObjectParent.put("api_name", "SYNC_PROFILE");
                jsonObjectParent.put("profile", jsonProfiles);

                SendPostRequest syncRequest = new SendPostRequest("https://php.horoscope-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("profile");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                for (int j = 0; j < userList.size(); j++) {
                                    // Server profiles are paired with local rows by app_profile_id
                                    // equal to the local id, read from userList as it stands when
                                    // the response arrives.
                                    if (jsonObject1.getInt("app_profile_id") == userList.get(j).getId()) {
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

                                            user.setColumn_2("" + jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME));
                                        } else {
                                            user.setColumn_2("1");
                                        }
                                        // Keeping the local id makes updateData overwrite the
                                        // existing row rather than add one, now carrying the
                                        // server id.
                                        user.setId(jsonObject1.getInt("app_profile_id"));
                                        appDatabase.appDatabaseObject().updateData(user);
                                    }
                                }
                            }
                            // Runs after every returned profile is processed, even when none
                            // matched a local row.
                            BottomNavigationModel.getInstance().changeState(1);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                syncRequest.execute(jsonObjectParent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns false as soon as any local row has server id 0 and true otherwise, including
         * when the table is empty.
         */
        private boolean isProfileSync() {
            userList1 = appDatabase.appDatabaseObject().readUser();
            boolean status = false;
            for (int i = 0; i < userList1.size(); i++) {
                if (userList1.get(i).getServer_id() == 0) {

                    return status;
                }
            }

            return true;
        }

        /**
         * Writes a copy of the local row with the same local id and its unknown-time column
         * normalised to "0" or "1", storing index as the server id.
         */
        private void UpdateProfile(User user, int index) {
            User user1 = new User();
            user1.setName(user.getName());
            user1.setCity_name(user.getCity_name());
            user1.setDate(user.getDate());
            user1.setMonth(user.getMonth());
            user1.setYear(user.getYear());
            user1.setHour(user.getHour());
            user1.setMinute(user.getMinute());
            user1.setGender(user.getGender());
            user1.setTimezone(user.getTimezone());
            user1.setLatitude(user.getLatitude());
            user1.setLongitude(user.getLongitude());
            // Null or "1" is stored as "1" and any other value as "0", the same rule used for
            // sign-out and upload.
            if (user.getColumn_2() != null && !user.getColumn_2().equalsIgnoreCase("1"))
                user1.setColumn_2("0");
            else
                user1.setColumn_2("1");
            user1.setServer_id(index);
            user1.setId(user.getId());
            appDatabase.appDatabaseObject().updateData(user1);
        }

    }

}

/*
 * Offers to upload locally stored profiles that the server does not know yet, in a dialog that
 * cannot be cancelled. "Sync now" shows a progress dialog and posts the unsynced profiles together
 * with the signed-in Google email. When the response arrives, it writes each returned server id
 * back into the matching local row. Both "later" and a successful sync signal state 1 to
 * BottomNavigationModel and then close the dialog. The num argument from newInstance decides
 * whether "later" also closes the progress dialog.
 */
package com.sellara.valmevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.room.Room;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncProfileDailog extends DialogFragment implements View.OnClickListener {


    private FancyButton later;
    private FancyButton syncNow;
    private AppDatabase appDatabase;
    /**
     * Kept as a field so the response callback matches against the same list that was read before
     * the request was sent.
     */
    private List<User> userList = new ArrayList<>();
    private Activity activity;
    /**
     * Taken from the "num" argument in onViewCreated. It stays 0 when no arguments were set.
     */
    private int num;
    private ProgressDialog dailog;

    public SyncProfileDailog() {
    }

    /**
     * The value goes into the fragment arguments, so it survives the fragment being recreated.
     */
    public static SyncProfileDailog newInstance(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);

        SyncProfileDailog fragment = new SyncProfileDailog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Only set when the host is an Activity. The database, the progress dialog and the
            // sign-in lookup all use it afterwards.
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sync_profile_dailog,
                container, false);
        // Back presses and outside touches are ignored, so only the buttons or a successful sync
        // can close this dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opens the "userinfo" Room database with main-thread queries allowed and the 4→5
        // migration. This lets readUser and updateData run directly on the UI thread here and in
        // the callback.
        appDatabase = Room.databaseBuilder(activity, AppDatabase.class, "userinfo")
                .allowMainThreadQueries().addMigrations(AppDatabase.MIGRATION_4_5).build();

        // Not cancelable, so only the code paths in onClick and in the response handler close it.
        dailog=new ProgressDialog(activity);
        dailog.setCancelable(false);
        dailog.setTitle(activity.getResources().getString(R.string.please_wait));
        dailog.setMessage(activity.getResources().getString(R.string.profile_syncing_is_in_process));
        if (getArguments() != null) {
            num=getArguments().getInt("num");
        }

        later = (FancyButton) view.findViewById(R.id.later);
        syncNow = (FancyButton)view.findViewById(R.id.synNow);
        later.setOnClickListener(this);
        syncNow.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
         DisplayMetrics metrics = new DisplayMetrics();
         getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int height = metrics.heightPixels;
         int width = metrics.widthPixels;
          // The transparent window background lets the inflated layout's own background define the
          // dialog's shape.
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
          params.width = WindowManager.LayoutParams.WRAP_CONTENT;
          // The window keeps its content width but a fixed height of 900 pixels, whatever the
          // screen size.
          params.height = 900;
          (( Window) dialog.getWindow()).setAttributes((WindowManager.LayoutParams) params);


        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.synNow){
            dailog.show();
            syncProfile();
        }

        if (v.getId()==R.id.later){
            // A dialog created with newInstance(1) also dismisses the progress dialog on "later".
            // Any other value leaves it alone.
            if (num==1){
                dailog.dismiss();
            }

            BottomNavigationModel.getInstance().changeState(1);
            dismiss();
        }

    }

    private void syncProfile()
    {
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        String email = null;
        // With no signed-in Google account, email stays null. org.json's put with a null value
        // removes the key, so the request then carries no "email" field.
        if(googleSignInAccount!=null)
        {
            email = googleSignInAccount.getEmail();
        }
        // Reads every local profile on the main thread. The loop below keeps only those whose
        // server_id is still 0.
        userList = appDatabase.appDatabaseObject().readUser();
        JSONObject jsonObject = new JSONObject();
        JSONArray profileArray = new JSONArray();

        try {
            // only profiles not yet known to the server are sent
            for(int i=0;i<userList.size();i++)
            {
                JSONObject getNewProfile = new JSONObject();
                if(userList.get(i).getServer_id() == 0)
                {
                    // Each value is concatenated onto "" and sent as text. For example, local id 7
                    // becomes "7", and a null name becomes the string "null".
                    getNewProfile.put("app_profile_id", ""+userList.get(i).getId());
                    getNewProfile.put("name", ""+userList.get(i).getName());
                    getNewProfile.put("gender", ""+userList.get(i).getGender());
                    getNewProfile.put("day", ""+userList.get(i).getDate());
                    getNewProfile.put("month", ""+userList.get(i).getMonth());
                    getNewProfile.put("year", ""+userList.get(i).getYear());
                    getNewProfile.put("hour", ""+userList.get(i).getHour());
                    getNewProfile.put("min", ""+userList.get(i).getMinute());
                    getNewProfile.put("place", ""+userList.get(i).getCity_name());
                    getNewProfile.put("tzone", ""+userList.get(i).getTimezone());
                    getNewProfile.put("lat", ""+userList.get(i).getLatitude());
                    getNewProfile.put("lon", ""+userList.get(i).getLongitude());

                    profileArray.put(getNewProfile);
                }
            }
            // The request body has the form {"email", "api_name":"SYNC_PROFILE", "profile":[...]}.
            // An empty array is still sent when every profile already has a server id.
            jsonObject.put("email", email);
            jsonObject.put("api_name", "SYNC_PROFILE");
            jsonObject.put("profile", profileArray);

            SendPostRequest asyncTask = new SendPostRequest("https://php.service.example/services/western_account_sync.php",
                    new SendPostRequest.PostResponse() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response must contain a "profile" array. A missing key or a
                                // non-JSON body throws, which lands in the catch below.
                                JSONObject receivedJsonObj = new JSONObject(response);
                                JSONArray profileArray = receivedJsonObj.getJSONArray("profile");

                                for(int i=0;i<profileArray.length();i++)
                                {
                                    JSONObject profileObject = profileArray.getJSONObject(i);

                                    // Each returned profile is checked against every local user,
                                    // and rows are matched by comparing app_profile_id with the
                                    // local id.
                                    for(int x=0;x<userList.size();x++)
                                    {
                                        if(profileObject.getInt("app_profile_id") == userList.get(x).getId())
                                        {
                                            // A new User is filled only from the response, and
                                            // nothing is copied from the local record. This means
                                            // the stored row reflects exactly what the server
                                            // returned for these fields.
                                            User user = new User();
                                            user.setName(profileObject.getString("name"));
                                            user.setCity_name(profileObject.getString("place"));
                                            // getInt and getDouble accept numbers or numeric
                                            // strings, so the string values sent above are read
                                            // back correctly if the server echoes them.
                                            user.setDate(String.valueOf(profileObject.getInt("day")));
                                            user.setMonth(String.valueOf(profileObject.getInt("month")));
                                            user.setYear(String.valueOf(profileObject.getInt("year")));
                                            user.setHour(String.valueOf(profileObject.getInt("hour")));
                                            user.setMinute(String.valueOf(profileObject.getInt("min")));
                                            user.setGender(String.valueOf(profileObject.getInt("gender")));
                                            user.setTimezone(String.valueOf(profileObject.getDouble("tzone")));
                                            user.setLatitude(String.valueOf(profileObject.getDouble("lat")));
                                            user.setLongitude(String.valueOf(profileObject.getDouble("lon")));
                                            user.setServer_id(profileObject.getInt("id"));
                                            // Setting the id to the returned app_profile_id makes
                                            // updateData target the same local row that was
                                            // uploaded.
                                            user.setId(profileObject.getInt("app_profile_id"));
                                            appDatabase.appDatabaseObject().updateData(user);
                                        }
                                    }

                                }
                                // These calls run only if every returned profile parsed; a
                                // JSONException skips them and closes only the progress dialog.
                                BottomNavigationModel.getInstance().changeState(1);
                                dismiss();
                                dailog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dailog.dismiss();
                            }
                        }
                    });
            // The request runs as an async task. onResponse handles the reply, and this method
            // returns immediately with the progress dialog still showing.
            asyncTask.execute(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Lists stored birth profiles in a RecyclerView and wires each row to select, edit, delete or
 * upload its profile. Binding reads the shared database and default preferences, then fills in the
 * date line, gender avatar, a cloud tint from the server id and a marker for the profile whose id
 * matches SELECTED_PROFILE_ID. Delete and sync post JSON to a sync service through SendPostRequest
 * when the user is logged in; delete also removes the local row, and a successful upload writes
 * the server's copy back to the database. Listeners capture the bound position, so list changes
 * must be followed by notify calls that rebind rows.
 */
package com.sellara.valmevo.adapter.profileListAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.LoginDailog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.MyViewHolder> {

    private Context context;
    private Context activity;
    private List<UserDataPojo> userList;
    private int resourceId;
    private AppDatabase appDatabase;
    private User userData;
    private SharedPreferences sharedPreferences;

    public ProfileListAdapter(List<UserDataPojo> horizontalList, Context context,int resourceId) {
        this.userList = horizontalList;
        this.context = context;
        this.resourceId = resourceId;
    }
     /**
      * Leaves resourceId at 0. The list is held by reference, so removals made by this adapter
      * also change the caller's list.
      */
     public ProfileListAdapter(List<UserDataPojo> userDataPojoList, Context context) {
        this.userList = userDataPojoList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.profile_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Fetched on each bind rather than in a constructor; the click listeners below read these
        // fields when tapped, getting whatever the latest bind stored.
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        final UserDataPojo user = userList.get(position);
        holder.profileName.setText(user.getName());

        // Column_2 holds the unknown-time flag: any non-null value other than "0" shows the date
        // with the unknown_time label instead of the time and city. Date parts go through
        // Integer.parseInt, so a non-numeric stored value throws NumberFormatException during
        // binding.
        if(userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("0")){
            holder.profileDateTime.setText(
                    CommonFuctions.padZero(Integer.parseInt(user.getDate())) + "-" + CommonFuctions.padZero(Integer.parseInt(user.getMonth())) + "-" + user.getYear() +" | "+
                            context.getResources().getString(R.string.unknown_time));
        }
        else {
            // Known time: day-month-year, then hour:minute, then the city, joined by " | ". Day,
            // month, hour and minute are parsed as ints and passed through CommonFuctions.padZero,
            // while the year is used as stored.
            holder.profileDateTime.setText(
                    CommonFuctions.padZero(Integer.parseInt(user.getDate())) + "-" + CommonFuctions.padZero(Integer.parseInt(user.getMonth())) + "-" + user.getYear() +
                            " | "+
                            CommonFuctions.padZero(Integer.parseInt(user.getHour())) + ":" + CommonFuctions.padZero(Integer.parseInt(user.getMinute()))+
                            " | "+
                            user.getCity_name()
            );
        }

        holder.profilePlace.setText(user.getCity_name());

        holder.profileDelete.setGhost(true);
        holder.profileEdit.setGhost(true);

        // Gender "0" loads the male drawable and "1" the female one, via Glide with the
        // application context at 50x50 and a loading placeholder. Any other value shows a dash
        // icon set directly. getGender must not return null here.
        if (user.getGender().equalsIgnoreCase("0")) {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.male)
                    .placeholder(R.drawable.loading)
                    .override(50, 50)
                    .into(holder.circleImageView);
        }
        else if (user.getGender().equalsIgnoreCase("1")) {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.female)
                    .placeholder(R.drawable.loading)
                    .override(50, 50)
                    .into(holder.circleImageView);
        }
        else {
            holder.circleImageView.setImageResource(R.drawable.ic_dash);
        }

        // A server id of 0 marks a profile never uploaded (orange cloud); any other value counts
        // as synced (green). The sync handler below relies on the same 0 test.
        if(userList.get(position).getServer_id() == 0){
            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_orange)));
        }else {
            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_green)));
        }

        // With no stored selection the default "1" is used, so profile id 1 shows as selected. For
        // example, a stored "5" shows the marker only on the row whose id is 5.
        if (userList.get(position).getId() == Integer.parseInt(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)))) {
            holder.selected.setVisibility(View.VISIBLE);
        }
        else {
            holder.selected.setVisibility(View.GONE);
        }

        // Each listener captures the position bound here; the notifyItemRangeChanged after a
        // delete is what rebinds later rows so their captured positions stay in step.
        holder.profileSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the chart screen starts; apply() updates the in-memory
                // preferences at once, so the new activity reads the new selection.
                sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(userList.get(position).getId())).apply();
                context.startActivity(new Intent(context,NatalChart.class));
                BottomNavigationModel.getInstance().changeState(1);
            }
        });
        holder.profileDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is offered only with a connection; offline, a toast is shown and no
                // dialog appears.
                if (Application.isConnectingToInternet(context)) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);

                    builder.setMessage(context.getResources().getString(R.string.this_will_delete_your_profile_permanently));
                    builder.setTitle(context.getResources().getString(R.string.please_confirm));

                    builder.setPositiveButton(context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The currently selected profile can't be deleted. The string
                            // comparison uses the same default "1", so profile 1 is protected when
                            // nothing is stored.
                            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(String.valueOf(user.getId()))) {
                                Toast.makeText(context, R.string.you_cant_delete_selected_profile, Toast.LENGTH_LONG).show();
                            }
                            else {
                                // A User carrying only the local id is built as the key passed to
                                // deleteuser.
                                userData = new User();
                                userData.setId(userList.get(position).getId());
                                try{

                                    // Only a logged-in user with an uploaded profile (server id
                                    // above 0) sends DELETE_PROFILE, keyed by the server id and
                                    // the login email. The request is started with execute and not
                                    // awaited, so the local delete below runs whatever the server
                                    // answers, and also for profiles never uploaded.
                                    if(CommonFuctions.CheckUserLoginOrNot()){
                                        if(userList.get(position).getServer_id() > 0){
                                            JSONObject jsonObject = new JSONObject();
                                            JSONObject innerJSONObject = null;
                                            JSONArray jsonArray = new JSONArray();
                                            innerJSONObject = new JSONObject();
                                            innerJSONObject.put("id",""+userList.get(position).getServer_id());
                                            jsonArray.put(innerJSONObject);
                                            jsonObject.put("email",CommonFuctions.getLoginProfileDetails().getEmail());
                                            jsonObject.put("api_name","DELETE_PROFILE");
                                            jsonObject.put("profile",innerJSONObject);

                                            new SendPostRequest("https://sync.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                                public void onResponse(String response) {

                                                    try {
                                                        JSONObject jsonObjectResponse = new JSONObject(response);


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).execute(jsonObject);
                                        }

                                    }

                                }catch (JSONException exception){
                                    exception.printStackTrace();
                                }


                                // Order matters: the database row goes first, then the list entry,
                                // then notifyItemRemoved for the removal and
                                // notifyItemRangeChanged so rows after it rebind with shifted
                                // positions.
                                appDatabase.appDatabaseObject().deleteuser(userData);
                                userList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, userList.size());
                                dialog.cancel();
                            }
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else {
                    Toast.makeText(Application.getContext(), R.string.please_check_your_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.profileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the local profile id under ProfileEditId with action
                // EDIT_PROFILE; the id, not the position, identifies the profile there.
                context.startActivity(new Intent(context,AddProfile.class)
                        .setAction("EDIT_PROFILE")
                        .putExtra("ProfileEditId",userList.get(position).getId()));

            }
        });

        holder.profileSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the checks. The not-logged-in and already-synced
                // branches dismiss it at once, and an upload dismisses it when its response
                // arrives.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                progressDialog.show();
                if(CommonFuctions.CheckUserLoginOrNot()){
                    // Only unsynced profiles (server id 0) are uploaded. Every field is sent as a
                    // string, and app_profile_id lets the response be matched back to the local
                    // row.
                    if(userList.get(position).getServer_id() == 0){
                        try{
                            JSONObject jsonObject = new JSONObject();
                            JSONObject innerJSONObject = null;
                            JSONArray jsonArray = new JSONArray();
                            innerJSONObject = new JSONObject();

                            innerJSONObject.put("app_profile_id",""+ userList.get(position).getId());
                            innerJSONObject.put("name",""+ userList.get(position).getName());
                            innerJSONObject.put("gender",""+ userList.get(position).getGender());
                            innerJSONObject.put("day",""+ userList.get(position).getDate());
                            innerJSONObject.put("month",""+ userList.get(position).getMonth());
                            innerJSONObject.put("year",""+ userList.get(position).getYear());
                            innerJSONObject.put("hour",""+ userList.get(position).getHour());
                            innerJSONObject.put("min",""+ userList.get(position).getMinute());
                            innerJSONObject.put("place",""+ userList.get(position).getCity_name());
                            innerJSONObject.put("tzone",""+ userList.get(position).getTimezone());
                            innerJSONObject.put("lat",""+ userList.get(position).getLatitude());
                            innerJSONObject.put("lon",""+ userList.get(position).getLongitude());
                            // The unknown-time flag follows the same Column_2 rule as the date
                            // line: non-null and not "0" sends "1", otherwise "0". Column_1 is
                            // sent as is_premium_profile, defaulting to "0" when null.
                            if(userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("0")){
                                innerJSONObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME,"1");
                            }else {
                                innerJSONObject.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME,"0");
                            }
                            if (userList.get(position).getColumn_1() != null) {
                                innerJSONObject.put("is_premium_profile",""+ userList.get(position).getColumn_1());
                            }else {
                                innerJSONObject.put("is_premium_profile","0");
                            }
                            jsonArray.put(innerJSONObject);
                            jsonObject.put("email",CommonFuctions.getLoginProfileDetails().getEmail());
                            jsonObject.put("api_name","ADD_PROFILE");
                            jsonObject.put("profile",innerJSONObject);
                            new SendPostRequest("https://sync.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                public void onResponse(String response) {
                                    try {
                                        // Dismissed before parsing, so an unparseable response
                                        // still closes the dialog; its JSONException is then only
                                        // printed.
                                        progressDialog.dismiss();
                                        JSONObject jsonObjectResponse = new JSONObject(response);
                                        // When data is true, the server's copy overwrites the
                                        // local row. Numbers are read as int or double and stored
                                        // back as strings, the local id comes from app_profile_id,
                                        // and a missing unknown-time key is stored as "1". For
                                        // example, a response with id 42 gives server id 42.
                                        if(jsonObjectResponse.getBoolean("data")){
                                            JSONObject dataObj = jsonObjectResponse.getJSONObject("profile");
                                            User user = new User();
                                            user.setName(dataObj.getString("name"));
                                            user.setCity_name(dataObj.getString("place"));
                                            user.setDate(String.valueOf(dataObj.getInt("day")));
                                            user.setMonth(String.valueOf(dataObj.getInt("month")));
                                            user.setYear(String.valueOf(dataObj.getInt("year")));
                                            user.setHour(String.valueOf(dataObj.getInt("hour")));
                                            user.setMinute(String.valueOf(dataObj.getInt("min")));
                                            user.setGender(String.valueOf(dataObj.getInt("gender")));
                                            user.setTimezone(String.valueOf(dataObj.getDouble("tzone")));
                                            user.setLatitude(String.valueOf(dataObj.getDouble("lat")));
                                            user.setLongitude(String.valueOf(dataObj.getDouble("lon")));
                                            user.setColumn_1(String.valueOf(dataObj.getString("is_premium_profile")));
                                            user.setServer_id(dataObj.getInt("id"));
                                            if (dataObj.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                                user.setColumn_2("" + dataObj.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME));
                                            } else {
                                                user.setColumn_2("1");
                                            }
                                            user.setId(dataObj.getInt("app_profile_id"));
                                            appDatabase.appDatabaseObject().updateData(user);
                                            // Updating the in-memory entry keeps later binds green
                                            // and sends a second tap down the already-synced
                                            // branch.
                                            userList.get(position).setServer_id(user.getServer_id());
                                            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_green)));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).execute(jsonObject);

                        }catch (JSONException jsonException){
                            jsonException.printStackTrace();
                        }

                    }
                    else {
                        // Already synced: nothing to send
                        progressDialog.dismiss();
                    }
                }
                else {
                    progressDialog.dismiss();
                    // Not logged in: the login dialog is shown instead of uploading.
                    ShowLoginDailog();
                }
            }
        });
    }
    /**
     * Casts the context to AppCompatActivity to reach its fragment manager, so this path needs the
     * adapter to have been built with such an activity, not an application context.
     */
    private void ShowLoginDailog(){
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
        LoginDailog loginDailog = new LoginDailog();
        loginDailog.show(fm,"login");
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the count drops as soon as a delete removes an
        // entry.
        return userList.size();
    }

    /**
     * Looks up each row view once per holder; onBindViewHolder only sets values and listeners on
     * these references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profileName, profileDateTime, profilePlace;
        ImageView selected,profileSync;
        ImageView circleImageView;
        FancyButton profileDelete, profileEdit;
        CardView profileSelect;

        MyViewHolder(View itemView) {
            super(itemView);
            profileName = itemView.findViewById(R.id.profileName);
            profileDateTime = itemView.findViewById(R.id.profileDateTime);
            profilePlace = itemView.findViewById(R.id.profilePlace);
            profileDelete = itemView.findViewById(R.id.profileDelete);
            profileEdit = itemView.findViewById(R.id.profileEdit);
            circleImageView = itemView.findViewById(R.id.profileImage);
            profileSelect = itemView.findViewById(R.id.profileSelect);
            selected = itemView.findViewById(R.id.selectedImg);
            profileSync = itemView.findViewById(R.id.profileSync);

        }
    }
}

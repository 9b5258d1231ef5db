/*
 * Lists stored birth profiles inside a dialog and handles per-row select, edit, delete and cloud
 * sync. Rows are drawn from a mutable list held by reference, so a delete removes the profile from
 * Room, from that same list and from the view. The selected profile's id is kept as a string in
 * the default SharedPreferences under SELECTED_PROFILE_ID. Delete and sync first look up the last
 * Google sign-in account, whose email goes into the JSON POSTed through SendPostRequest. A
 * successful sync writes the returned server id back into Room and into the row's item.
 */
package com.sellara.valmevo.adapter.profileListDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.LoginDailog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain RecyclerView.Adapter, not a diffing one, so every list change must be followed by the
 * matching notify call.
 */
public class ProfileListDailogAdapter extends RecyclerView.Adapter<ProfileListDailogAdapter.MyViewHolder> {
    /**
     * The same list object the caller passed in. Removing an item here also changes the caller's
     * list.
     */
    private List<UserDataPojo> userList;
    private Context context;
    private User userData;
    private int resourceId;
    private boolean login = false;
    private Context activity;
    private SharedPreferences sharedPreferences;
    /**
     * Set by CheckUserLoginOrNot before each delete or sync request. Those requests read its
     * email, so they run only after that check returned true.
     */
    private GoogleSignInAccount alreadyloggedAccount;

    /**
     * Reassigned on every bind, and the click handlers read whichever instance the field holds at
     * click time. The delete and update calls run on the UI thread.
     */
    private AppDatabase appDatabase;

    ProfileListDialog profileListDialog;

    public ProfileListDailogAdapter(List<UserDataPojo> userList, Context context, int resourceId, ProfileListDialog profileListDialog) {
        this.userList = userList;
        this.context = context;
        this.resourceId = resourceId;
        this.profileListDialog = profileListDialog;
    }

    /**
     * Leaves resourceId at 0.
     */
    public ProfileListDailogAdapter(List<UserDataPojo> userList, Context context, ProfileListDialog profileListDialog) {
        this.userList = userList;
        this.context = context;
        this.profileListDialog = profileListDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class,
                "userinfo")
                .allowMainThreadQueries()   //Allows room to do operation on main thread
                .addMigrations(AppDatabase.MIGRATION_4_5)
                .build();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // position is captured as final by every listener below. It only stays correct because a
        // delete rebinds the later rows.
        final UserDataPojo user = userList.get(position);

        holder.profileName.setText(user.getName());

        try {
            // A null column_2 or "0" means the time is known and gives "date-month-year |
            // hour:minute". Any other value replaces the time with the unknown-time string.
            if (user.getColumn_2() == null || user.getColumn_2().equalsIgnoreCase("0")) {
                holder.profileDateTime.setText(CommonFuctions.padZero(Integer.parseInt(user.getDate())) + "-"
                        + CommonFuctions.padZero(Integer.parseInt(user.getMonth())) + "-" + user.getYear() + " | " + CommonFuctions.padZero(Integer.parseInt(user.getHour()))+":"+CommonFuctions.padZero(Integer.parseInt(user.getMinute())));
            } else {
                holder.profileDateTime.setText(CommonFuctions.padZero(Integer.parseInt(user.getDate())) + "-"
                        + CommonFuctions.padZero(Integer.parseInt(user.getMonth())) + "-" + user.getYear() + " | " + context.getResources().getString(R.string.unknown_time));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // On a parse failure, the known-time layout is used whatever column_2 holds. It shows
            // the stored values as they are, without parsing them.
            holder.profileDateTime.setText(user.getDate() + "-"
                    + user.getMonth() + "-" + user.getYear() + " | " + user.getHour() + ":" + user.getMinute());
            e.printStackTrace();
        }
        holder.profilePlace.setText(user.getCity_name());

        holder.profileDelete.setGhost(true);
        holder.profileEdit.setGhost(true);

        if (user.getGender().equalsIgnoreCase("0")) {
            holder.circleImageView.setImageResource(R.drawable.male);
        } else if (user.getGender().equalsIgnoreCase("1")) {
            holder.circleImageView.setImageResource(R.drawable.female);
        } else {
            holder.circleImageView.setImageResource(R.drawable.ic_dash);
        }
        // A server_id of 0 marks a profile never uploaded, shown with an orange cloud. Any other
        // value gets a green cloud.
        if (userList.get(position).getServer_id() == 0) {
            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_orange)));
        } else {
            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_green)));
        }

        // With no stored selection the default "1" is used, so the profile with id 1 shows as
        // selected. A stored value that is not numeric throws here.
        if (userList.get(position).getId() == Integer.parseInt(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)))) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        holder.profileSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the chosen id as a string, opens the natal chart screen and switches the
                // shared bottom-navigation state to 1.
                sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(userList.get(position).getId())).apply();
                context.startActivity(new Intent(context, NatalChart.class));
                BottomNavigationModel.getInstance().changeState(1);

            }
        });

        holder.profileDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection is required before the confirm dialog opens, even for a profile
                // that was never synced.
                if (Application.isConnectingToInternet(context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.this_will_delete_your_profile_permanently));
                    builder.setTitle(context.getResources().getString(R.string.please_confirm));
                    builder.setPositiveButton(context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The current selection, or id 1 when nothing is stored, cannot be
                            // deleted. The ids are compared as strings.
                            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(String.valueOf(user.getId()))) {
                                Toast.makeText(context, context.getResources().getString(R.string.you_cant_delete_selected_profile), Toast.LENGTH_LONG).show();

                            } else {
                                // The entity passed to deleteuser carries only the local id.
                                userData = new User();
                                userData.setId(userList.get(position).getId());

                                try {
                                    // The server is asked to delete only when a user is signed in
                                    // and the profile has a server id above 0. The response is
                                    // ignored, and the local delete below runs whatever the
                                    // request's outcome.
                                    if (CheckUserLoginOrNot()) {
                                        if (userList.get(position).getServer_id() > 0) {
                                            JSONObject jsonObject = new JSONObject();
                                            JSONArray jsonArray = new JSONArray();
                                            JSONObject profile = new JSONObject();
                                            profile.put("id", "" + userList.get(position).getServer_id());
                                            jsonArray.put(profile);

                                            jsonObject.put("email", alreadyloggedAccount.getEmail());
                                            jsonObject.put("api_name", "DELETE_PROFILE");
                                            jsonObject.put("profile", profile);

                                            SendPostRequest sendPostRequest = new SendPostRequest("https://sync.astro-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                                @Override
                                                public void onResponse(String response) {
                                                }
                                            });
                                            sendPostRequest.execute(jsonObject);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Order matters: the Room row, then the list item, then the view.
                                // notifyItemRangeChanged rebinds every later row so their
                                // listeners capture shifted positions. For example, deleting
                                // position 2 of 5 makes the old position 3 rebind as 2.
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
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                }

            }
        });

        holder.profileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Edit is keyed by the local id under the extra ProfileEditId with action
                // EDIT_PROFILE. The dialog closes so the edit screen is in front.
                context.startActivity(new Intent(context, AddProfile.class).setAction("EDIT_PROFILE").putExtra("ProfileEditId", userList.get(position).getId()));
                profileListDialog.dismiss();
            }
        });

        holder.profileSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When signed out, the login dialog opens. When signed in, only profiles with
                // server_id 0 are uploaded, and a tap on an already synced profile does nothing.
                if (CheckUserLoginOrNot()) {
                    if (userList.get(position).getServer_id() == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject profile = new JSONObject();


                            profile.put("app_profile_id", "" + userList.get(position).getId()); //server actually return app profile id
                            profile.put("name", "" + userList.get(position).getName());
                            profile.put("gender", "" + userList.get(position).getGender());
                            profile.put("day", "" + userList.get(position).getDate());
                            profile.put("month", "" + userList.get(position).getMonth());
                            profile.put("year", "" + userList.get(position).getYear());
                            profile.put("hour", "" + userList.get(position).getHour());
                            profile.put("min", "" + userList.get(position).getMinute());
                            profile.put("place", "" + userList.get(position).getCity_name());
                            profile.put("tzone", "" + userList.get(position).getTimezone());
                            profile.put("lat", "" + userList.get(position).getLatitude());
                            profile.put("lon", "" + userList.get(position).getLongitude());
                            // The unknown-time flag uses the same rule as the date line: a null
                            // column_2 or "0" sends "0", anything else sends "1".
                            if (userList.get(position).getColumn_2() == null || userList.get(position).getColumn_2().equalsIgnoreCase("0")) {
                                profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                            } else {
                                profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                            }

                            jsonArray.put(profile);

                            jsonObject.put("email", alreadyloggedAccount.getEmail());
                            jsonObject.put("api_name", "ADD_PROFILE");
                            jsonObject.put("profile", profile);

                            SendPostRequest sendPostRequest = new SendPostRequest("https://sync.astro-service.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                @Override
                                public void onResponse(String response) {
                                    // A failed request answers null; the row stays unsynced.
                                    if (response == null) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(response);
                                        // Only "data" set to true is taken as success. A missing
                                        // key or field throws JSONException, which is logged, and
                                        // the row stays unsynced.
                                        if (jsonObject1.getBoolean("data")) {
                                            JSONObject jsonObject2 = jsonObject1.getJSONObject("profile");
                                            User user1 = new User();
                                            user1.setName(jsonObject2.getString("name"));
                                            user1.setCity_name(jsonObject2.getString("place"));
                                            user1.setDate(String.valueOf(jsonObject2.getInt("day")));
                                            user1.setMonth(String.valueOf(jsonObject2.getInt("month")));
                                            user1.setYear(String.valueOf(jsonObject2.getInt("year")));
                                            user1.setHour(String.valueOf(jsonObject2.getInt("hour")));
                                            user1.setMinute(String.valueOf(jsonObject2.getInt("min")));
                                            user1.setGender(String.valueOf(jsonObject2.getInt("gender")));
                                            user1.setTimezone(String.valueOf(jsonObject2.getDouble("tzone")));
                                            user1.setLatitude(String.valueOf(jsonObject2.getDouble("lat")));
                                            user1.setLongitude(String.valueOf(jsonObject2.getDouble("lon")));
                                            user1.setServer_id(jsonObject2.getInt("id"));
                                            // A reply without the unknown-time key stores column_2
                                            // as "1".
                                            if (jsonObject2.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)) {
                                                user1.setColumn_2("" + jsonObject2.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME));
                                            } else {
                                                user1.setColumn_2("1");
                                            }

                                            // The local id comes from the echoed app_profile_id,
                                            // so updateData writes to the row that was uploaded
                                            // rather than adding a new one.
                                            user1.setId(jsonObject2.getInt("app_profile_id"));

                                            appDatabase.appDatabaseObject().updateData(user1);
                                            // Updating the in-memory item keeps the cloud green on
                                            // later binds. The tint set on this holder shows the
                                            // change at once.
                                            user.setServer_id(user1.getServer_id());
                                            holder.profileSync.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cloud_color_green)));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            sendPostRequest.execute(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ShowLoginDailog();
                }

            }
        });
    }

    private void ShowLoginDailog() {
        // The adapter's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        final AppCompatActivity frag = (AppCompatActivity) context;
        final FragmentManager fm = frag.getSupportFragmentManager();
        LoginDailog loginDailog = new LoginDailog();
        loginDailog.show(fm, "login");
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up each row view once per holder, so binds do not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profileName, profileDateTime, profilePlace;
        FancyButton profileDelete, profileEdit;
        ImageView circleImageView;
        CardView profileSelect;
        ImageView selected, profileSync;

        MyViewHolder(View view) {
            super(view);
            profileName = (TextView) view.findViewById(R.id.profileName);
            profileDateTime = (TextView) view.findViewById(R.id.profileDateTime);
            profilePlace = (TextView) view.findViewById(R.id.profilePlace);
            profileDelete = (FancyButton) view.findViewById(R.id.profileDelete);
            profileEdit = (FancyButton) view.findViewById(R.id.profileEdit);
            circleImageView = (ImageView) view.findViewById(R.id.profileImage);
            profileSelect = (CardView) view.findViewById(R.id.profileSelect);
            selected = (ImageView) view.findViewById(R.id.selectedImg);
            profileSync = (ImageView) view.findViewById(R.id.profileSync);
        }
    }

    private boolean CheckUserLoginOrNot() {
        // A null last-signed-in account counts as signed out. The result is also stored in login
        // and returned.
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(context);
        return login = alreadyloggedAccount != null;
    }
}

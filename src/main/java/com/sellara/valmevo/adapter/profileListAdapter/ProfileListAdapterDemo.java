/*
 * Binds a list of locally stored birth profiles to cards showing the name, birth month, day and
 * year, the time or an unknown-time note, the place, and a gender icon. Each card's popup menu
 * deletes, syncs or edits that profile. Delete and sync post JSON to a remote account-sync service
 * when the user is logged in, and delete also removes the local database row and the list entry.
 * Tapping a card writes its id to the default shared preferences as the selected profile and opens
 * the natal chart screen. The database and preferences handles are fetched again on each bind and
 * shared by every listener this adapter creates.
 */
package com.sellara.valmevo.adapter.profileListAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListAdapterDemo extends RecyclerView.Adapter<ProfileListAdapterDemo.MyViewHolder> {

    private Context activity;
    /**
     * The list is held by reference and changed in place: delete removes entries from it and sync
     * patches server ids inside it, so the caller's list object changes too.
     */
    private List<UserDataPojo> userList;
    /**
     * Used to inflate popup menus and dialogs, look up strings and start activities; the login
     * path casts it to AppCompatActivity, so it must be an activity of that type.
     */
    private Context context;
    private int resourceId;


    public ProfileListAdapterDemo(List<UserDataPojo> userList, Context context, int resourceId) {
        this.userList = userList;
        this.context = context;
        this.resourceId = resourceId;
    }

    /**
     * Same as the three-argument form, except that resourceId stays at its default of 0.
     */
    public ProfileListAdapterDemo(List<UserDataPojo> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_item_demo, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // These are stored in fields on each bind so that the click listeners created below, which
        // run later, can reach them.
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        UserDataPojo user = userList.get(position);


        holder.profileName.setText(user.getName());
        Calendar cal = Calendar.getInstance();
        // day 1 keeps the month from rolling over on long months
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so a stored month of "3" becomes index 2 and shows as
        // March in an English locale. A non-numeric month throws NumberFormatException during
        // bind.
        cal.set(Calendar.MONTH, Integer.parseInt(user.getMonth()) - 1);
        String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        holder.profileDateTime.setText(month_name);
        holder.date.setText(CommonFuctions.padZero(Integer.parseInt(user.getDate())));
        holder.year.setText(user.getYear());

        // A non-null column_2 other than "0" marks the birth time as unknown, so the localized
        // unknown-time text replaces hour:minute. A null or "0" value takes the time branch, which
        // parses hour and minute as integers.
        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("0")) {
            holder.profilePlace.setText(context.getResources().getString(R.string.unknown_time) + " | " + user.getCity_name());
        } else {
            holder.profilePlace.setText(CommonFuctions.padZero(Integer.parseInt(user.getHour())) + ":" + CommonFuctions.padZero(Integer.parseInt(user.getMinute())) + " | " + user.getCity_name());
        }
        // Gender "0" and "1" load bundled drawables through Glide with a loading placeholder and a
        // 50 by 50 size override; any other value sets the dash icon directly. A null gender
        // throws here.
        if (user.getGender().equalsIgnoreCase("0")) {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.male)
                    .placeholder(R.drawable.loading)
                    .override(50, 50)
                    .into(holder.circleImageView);
        } else if (user.getGender().equalsIgnoreCase("1")) {
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.female)
                    .placeholder(R.drawable.loading)
                    .override(50, 50)
                    .into(holder.circleImageView);
        } else {
            holder.circleImageView.setImageResource(R.drawable.ic_dash);
        }

        int selectedProfileId = userList.get(position).getId();
        String selectedId = sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1));
        int selectedUserId = Integer.parseInt(selectedId);
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is anchored to the tapped menu icon and is rebuilt from the profiles
                // menu resource each time it opens.
                PopupMenu menu = new PopupMenu(context, view);
                menu.getMenuInflater().inflate(R.menu.profiles_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.delete) {
                            // Delete is offered only while online; when offline, a toast is shown
                            // and nothing changes.
                            if (Application.isConnectingToInternet(context)) {

                                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                                builder3.setMessage(context.getResources().getString(R.string.this_will_delete_your_profile_permanently));
                                builder3.setTitle(context.getResources().getString(R.string.please_confirm));
                                builder3.setPositiveButton(context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int which) {


                                        // Compares the stored selection with this profile's id as
                                        // strings, with "1" used when nothing is stored. The
                                        // selected profile therefore cannot be deleted; for
                                        // example, a stored "4" blocks deleting profile 4.
                                        if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(String.valueOf(user.getId())))
                                            Toast.makeText(context, R.string.you_cant_delete_selected_profile, Toast.LENGTH_LONG).show();
                                        else {
                                            // Only the local id is copied into the User that is
                                            // later passed to the local delete.
                                            userData = new User();
                                            userData.setId(userList.get(position).getId());
                                            try {
                                                // The server is contacted only for a logged-in user
                                                // and a profile with a positive server id, one
                                                // uploaded by an earlier sync. Otherwise only the
                                                // local copy is removed.
                                                if (CommonFuctions.CheckUserLoginOrNot()) {
                                                    if (userList.get(position).getServer_id() > 0) {
                                                        //send delete profile request

                                                        JSONObject obj = new JSONObject();
                                                        JSONArray jsonArray = new JSONArray();

                                                        JSONObject objProfile = new JSONObject();

                                                        // The server id, not the local id, identifies the
                                                        // profile in the delete request.
                                                        objProfile.put("id", "" + userList.get(position).getServer_id());

                                                        jsonArray.put(objProfile);

                                                        // The request body carries the login email, the api
                                                        // name and the single profile object.
                                                        obj.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                                                        obj.put("api_name", "DELETE_PROFILE");
                                                        obj.put("profile", objProfile);

                                                        // execute sends the request asynchronously. The
                                                        // reply is parsed, but nothing in this adapter
                                                        // depends on it, so the outcome does not hold back
                                                        // the local delete below.
                                                        new SendPostRequest("https://php.app.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                                            @Override
                                                            public void onResponse(String response) {

                                                                try {
                                                                    JSONObject responseObj = new JSONObject(response);

                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        }).execute(obj);


                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // A JSON error while building the request is
                                                // printed, and the local delete below still runs.
                                                e.printStackTrace();
                                            }
                                            // The local removal happens at once, without waiting
                                            // for the server: the row is deleted, the entry leaves
                                            // the list, and the RecyclerView is told the item is
                                            // gone.
                                            appDatabase.appDatabaseObject().deleteuser(userData);
                                            userList.remove(position);
                                            notifyItemRemoved(position);
                                            // The rows from position onward are rebound so that
                                            // the position each listener captured matches the
                                            // shortened list again.
                                            notifyItemRangeChanged(position, userList.size());
                                            dialog.cancel();
                                        }
                                    }
                                });


                                builder3.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancel only closes the confirmation; the profile and
                                        // list stay as they are.
                                        dialog.cancel();

                                    }
                                });
                                AlertDialog dialog1 = builder3.create();
                                dialog1.show();
                            } else {
                                Toast.makeText(Application.getContext(), R.string.please_check_your_internet_connection, Toast.LENGTH_LONG).show();
                            }
                        } else if (item.getItemId() == R.id.sync) {

                            // The wait dialog is shown before any check. Each branch below
                            // dismisses it, and for an upload this happens in the response
                            // callback.
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                            progressDialog.show();

                            if (CommonFuctions.CheckUserLoginOrNot()) {
                                //user is login
                                //check if profile is not uploaded before
                                if (userList.get(position).getServer_id() == 0) {

                                    try {
                                        JSONObject obj = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();

                                        JSONObject objProfile = new JSONObject();

                                        // Every value is sent as a string. The local id goes as
                                        // app_profile_id so the reply can be matched back to the
                                        // local row.
                                        objProfile.put("app_profile_id", "" + userList.get(position).getId());
                                        objProfile.put("name", "" + userList.get(position).getName());
                                        objProfile.put("gender", "" + userList.get(position).getGender());

                                        objProfile.put("day", "" + userList.get(position).getDate());
                                        objProfile.put("month", "" + userList.get(position).getMonth());
                                        objProfile.put("year", "" + userList.get(position).getYear());

                                        objProfile.put("hour", "" + userList.get(position).getHour());
                                        objProfile.put("min", "" + userList.get(position).getMinute());

                                        objProfile.put("place", "" + userList.get(position).getCity_name());
                                        objProfile.put("tzone", "" + userList.get(position).getTimezone());

                                        objProfile.put("lat", "" + userList.get(position).getLatitude());
                                        objProfile.put("lon", "" + userList.get(position).getLongitude());

                                        // The stored flag is normalized for the server: a non-null
                                        // column_2 other than "0" sends "1", and null or "0" sends
                                        // "0".
                                        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("0")) {
                                            objProfile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                                        } else {
                                            objProfile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                                        }

                                        // column_1 is sent as is_premium_profile, with null sent
                                        // as "0".
                                        if (userList.get(position).getColumn_1() != null) {
                                            objProfile.put("is_premium_profile", "" + userList.get(position).getColumn_1());
                                        } else {
                                            objProfile.put("is_premium_profile", "0");
                                        }


                                        jsonArray.put(objProfile);

                                        obj.put("email", CommonFuctions.getLoginProfileDetails().getEmail());
                                        obj.put("api_name", "ADD_PROFILE");
                                        obj.put("profile", objProfile);

                                        // The same endpoint as delete is used, selected by the api
                                        // name ADD_PROFILE.
                                        new SendPostRequest("https://php.app.example/services/western_account_sync.php", new SendPostRequest.PostResponse() {
                                            @Override
                                            public void onResponse(String response) {

                                                try {
                                                    // Dismissing before parsing closes the dialog even
                                                    // when the reply is not valid JSON.
                                                    progressDialog.dismiss();
                                                    JSONObject responseObj = new JSONObject(response);
                                                    // Only a reply whose data field is true is applied.
                                                    // A missing data or profile field throws
                                                    // JSONException, which is caught below and leaves
                                                    // local data unchanged.
                                                    if (responseObj.getBoolean("data")) {

                                                        JSONObject objData = responseObj.getJSONObject("profile");

                                                        // Rebuilds the full local record from the server's
                                                        // copy and turns numbers back into the string form
                                                        // User stores; for example, tzone 5.5 becomes "5.5".
                                                        User u = new User();
                                                        u.setName(objData.getString("name"));
                                                        u.setCity_name(objData.getString("place"));
                                                        u.setDate(String.valueOf(objData.getInt("day")));
                                                        u.setMonth(String.valueOf(objData.getInt("month")));
                                                        u.setYear(String.valueOf(objData.getInt("year")));


                                                        u.setHour(String.valueOf(objData.getInt("hour")));
                                                        u.setMinute(String.valueOf(objData.getInt("min")));

                                                        u.setGender(String.valueOf(objData.getInt("gender")));


                                                        u.setTimezone(String.valueOf(objData.getDouble("tzone")));
                                                        u.setLatitude(String.valueOf(objData.getDouble("lat")));
                                                        u.setLongitude(String.valueOf(objData.getDouble("lon")));
                                                        u.setColumn_1(String.valueOf(objData.getString("is_premium_profile")));


                                                        // The server-assigned id is what marks this profile
                                                        // as uploaded for later sync and delete checks.
                                                        u.setServer_id(objData.getInt("id"));

                                                        // When the reply has no unknown-time key, column_2
                                                        // is set to "1", which the binder above reads as
                                                        // unknown time.
                                                        if (objData.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME))
                                                            u.setColumn_2("" + objData.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME));
                                                        else
                                                            u.setColumn_2("1");

                                                        // The echoed app_profile_id sets the local id, so
                                                        // the update targets the row that was sent.
                                                        u.setId(objData.getInt("app_profile_id"));


                                                        //save user to local database
                                                        appDatabase.appDatabaseObject().updateData(u);
                                                        // The in-memory entry gets the new server id, so a
                                                        // later delete from this card also reaches the
                                                        // server. No notify is issued, since nothing shown
                                                        // on the card changes.
                                                        for (UserDataPojo p : userList) {
                                                            if (p.getId() == u.getId()) {
                                                                p.setServer_id(u.getServer_id());
                                                            }
                                                        }

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }).execute(obj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }


                                } else {
                                    progressDialog.dismiss();
                                }
                            } else {
                                //user is not login
                                progressDialog.dismiss();
                                // Without a login, no request is sent and the login dialog opens
                                // instead.
                                ShowLoginDailog();
                            }


                        } else if (item.getItemId() == R.id.edit) {
                            // Opens the profile form in edit mode and passes the local id under
                            // ProfileEditId.
                            context.startActivity(new Intent(context, AddProfile.class).setAction("EDIT_PROFILE").putExtra("ProfileEditId", userList.get(position).getId()));
                        }


                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });

                menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {

                    }
                });
                menu.show();

            }
        });

        holder.profileSelect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // apply writes asynchronously. The id stored here is the one the delete
                        // check above compares against.
                        sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(userList.get(position).getId())).apply();
                        context.startActivity(new Intent(context, NatalChart.class));
                        BottomNavigationModel.getInstance().changeState(1);
                    }
                });

    }

    private void ShowLoginDailog() {
        // Requires context to be an AppCompatActivity; any other Context throws ClassCastException
        // here.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        LoginDailog alertDialog = new LoginDailog();
        alertDialog.show(fm, "login");
    }

    @Override
    public int getItemCount() {
        // Reflects removals at once, because delete shrinks this same list.
        return userList.size();
    }

    /**
     * Looks up each view once per inflated row, so later binds reuse the cached references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView profileName,  profileDateTime, profilePlace, date, year;
        ImageView circleImageView, selected, menu;
        CardView profileSelect;
        View divider;

        MyViewHolder(View itemView) {
            super(itemView);
            profileName = itemView.findViewById(R.id.profileName);
            profileDateTime = itemView.findViewById(R.id.profileDateTime);
            profilePlace = itemView.findViewById(R.id.profilePlace);
            circleImageView = itemView.findViewById(R.id.profileImage);
            profileSelect = itemView.findViewById(R.id.profileSelect);
            selected = itemView.findViewById(R.id.selectedImg);
            menu = itemView.findViewById(R.id.menu);
            date = itemView.findViewById(R.id.date);
            year = itemView.findViewById(R.id.year);
            divider = itemView.findViewById(R.id.divider);

        }
    }

    /**
     * Set on each bind, not in the constructor, so it is null until the first bind; listeners only
     * run after a bind.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Reassigned on every confirmed delete, replacing the previous instance.
     */
    private User userData;
    private AppDatabase appDatabase;
}

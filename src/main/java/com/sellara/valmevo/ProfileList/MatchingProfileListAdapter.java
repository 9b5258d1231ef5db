/*
 * RecyclerView adapter that shows a list of UserDataPojo profiles as read-only rows. Each bind
 * fills in the name, birth date with time or an unknown-time label, city, and an avatar picked by
 * gender, then hides the delete, edit and sync controls. onBindViewHolder also builds a Room
 * database and reads the default shared preferences into fields every time a row is bound.
 * MyViewHolder looks up each row's views once, when the row is inflated.
 */
package com.sellara.valmevo.ProfileList;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.sellara.valmevo.R;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class MatchingProfileListAdapter extends RecyclerView.Adapter<MatchingProfileListAdapter.MyViewHolder> {



    /**
     * Held by reference, so changes the caller makes show up after a notify call.
     */
    private List<UserDataPojo> userList;
    int firstProfilePosition,secondProfilePosition;
    private Context context;
    /**
     * Set only by the three-argument constructor and stays 0 with the two-argument one;
     * onCreateViewHolder inflates profile_list_item either way.
     */
    int resourceId;
    AppDatabase appDatabase;
    Context activity;
    User userData;
    SharedPreferences sharedPreferences;
    public MatchingProfileListAdapter(List<UserDataPojo> userList, Context context,int layoutResourceId) {
        this.userList = userList;
        this.context = context;
        this.resourceId = layoutResourceId;
    }

    public MatchingProfileListAdapter(List<UserDataPojo> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Builds the "userinfo" Room database on every bind, with main-thread queries allowed and
        // MIGRATION_4_5 applied, and stores it in a field.
        appDatabase = Room.databaseBuilder(context,AppDatabase.class, "userinfo")
                .allowMainThreadQueries()
                .addMigrations(AppDatabase.MIGRATION_4_5)
                .build();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        UserDataPojo user = userList.get(position);


        // Displaying the user details in the views
        holder.profileName.setText(user.getName());

        // Column_2 acts as a time flag. "1" shows hour:minute, any other non-null value shows the
        // unknown_time string, and null also shows hour:minute. Values are joined as returned,
        // with no padding or formatting added here.
        if(user.getColumn_2()!=null)
        {
            if (!user.getColumn_2().equalsIgnoreCase("1")) {
                holder.profileDateTime.setText(user.getDate() + "-" + user.getMonth() + "-" + user.getYear() + " | " + context.getResources().getString(R.string.unknown_time));
            } else {
                holder.profileDateTime.setText(user.getDate() + "-" + user.getMonth() + "-" + user.getYear() + " | " + user.getHour() + ":" + user.getMinute());
            }
        }
        else
        {
            holder.profileDateTime.setText(user.getDate() + "-" + user.getMonth() + "-" + user.getYear() + " | " + user.getHour() + ":" + user.getMinute());
        }


        holder.profilePlace.setText(user.getCity_name());
        // Both buttons are set to ghost style even though they are hidden below.
        holder.profileDelete.setGhost(true);
        holder.profileEdit.setGhost(true);

        // Gender "0" shows the male image and "1" the female image; any other value shows a dash
        // icon.
        if (user.getGender().equalsIgnoreCase("0")) {
            holder.circleImageView.setImageResource(R.drawable.male);
        } else if (user.getGender().equalsIgnoreCase("1")) {
            holder.circleImageView.setImageResource(R.drawable.female);
        } else {
            holder.circleImageView.setImageResource(R.drawable.ic_dash);
        }

        // Delete, edit and sync are hidden on every row, and profileSelect gets no click listener
        // here, so rows from this adapter are display-only.
        holder.profileDelete.setVisibility(View.GONE);
        holder.profileEdit.setVisibility(View.GONE);
        holder.profileSync.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }


    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every later
     * bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView profileName,profileDateTime,profilePlace;
        FancyButton profileDelete,profileEdit;
        ImageView profileSync;
        CardView profileSelect;
        ImageView circleImageView;
        MyViewHolder(View itemView)
        {
            super(itemView);
            profileName = itemView.findViewById(R.id.profileName);
            profileDateTime = itemView.findViewById(R.id.profileDateTime);
            profilePlace = itemView.findViewById(R.id.profilePlace);
            profileDelete =  itemView.findViewById(R.id.profileDelete);
            profileEdit =  itemView.findViewById(R.id.profileEdit);
            circleImageView = itemView.findViewById(R.id.profileImage);
            profileSelect = itemView.findViewById(R.id.profileSelect);
            profileSync = itemView.findViewById(R.id.profileSync);
        }
    }
}

/*
 * Binds saved profiles into selectable rows, diffing list updates through the DiffUtil callback
 * the caller passes in. Each row shows the name, a short month name, the day and year, either a
 * time or an unknown-time label with the city, a gender icon and a premium color strip. Tapping a
 * row's select view passes its adapter position to the GetSelectedProfile listener given at
 * construction. The caller uses that position to look up the profile.
 */
package com.sellara.valmevo.adapter.profileListAdapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ProfileListItemDemoBinding;
import com.sellara.valmevo.model.user.UserList;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.Calendar;
import java.util.Locale;

public class ProfileListAdapterRecyclerSelect extends ListAdapter<UserList, ProfileListAdapterRecyclerSelect.MyViewHolder> {
    /**
     * Receives row taps. Only getClickProfileId is called in this adapter.
     */
    private GetSelectedProfile getSelectedProfile;

    public ProfileListAdapterRecyclerSelect(DiffUtil.ItemCallback<UserList> diffCallback, GetSelectedProfile getSelectedProfile) {
        super(diffCallback);
        this.getSelectedProfile = getSelectedProfile;
    }

    @NonNull
    @Override
    public ProfileListAdapterRecyclerSelect.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_item_demo_select, parent, false);
        return new ProfileListAdapterRecyclerSelect.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileListAdapterRecyclerSelect.MyViewHolder holder, int position) {
        UserList userList = getItem(position);
        holder.bind(userList);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ProfileListItemDemoBinding binding;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ProfileListItemDemoBinding.bind(itemView);
            binding.profileSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or is not laid out, so the listener must handle -1.
                    getSelectedProfile.getClickProfileId(getAdapterPosition());
                }
            });

        }

        /**
         * Month, date and hour come from the item as strings and are parsed here, so a non-numeric
         * month or date throws NumberFormatException out of binding.
         */
        public void bind(UserList userList) {
            binding.profileName.setText(userList.getName());
            Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the month because Calendar is lenient. On the 31st,
            // setting the month to April (index 3) would roll over to May 1 and show the wrong
            // name.
            cal.set(Calendar.DATE, 1);
            // Stored months are 1-based and Calendar months are 0-based. For example, "2" becomes
            // index 1, which prints "Feb" in an English locale.
            cal.set(Calendar.MONTH, (Integer.parseInt(userList.getMonth())) - 1);
            String monthName = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            String profileDateTime = monthName;
            binding.profileDateTime.setText(profileDateTime);
            binding.date.setText(CommonFuctions.padZero(Integer.parseInt(userList.getDate())));
            binding.year.setText(userList.getYear());
            // A null column_2 or "1" shows the hour and minute. Any other value shows the
            // unknown-time string, with the city after the bar in both cases.
            if (userList.getColumn_2() == null || userList.getColumn_2().equalsIgnoreCase("1")) {
                binding.profilePlace.setText(Application.getHour(userList.getHour(), userList.getMinute()) + " | " + userList.getCity_name());
            } else {
                binding.profilePlace.setText(Application.getContext().getResources().getString(R.string.unknown_time) + " | " + userList.getCity_name());
            }
            // Gender "0" loads the male drawable and "1" the female one, through Glide at 50x50
            // with a loading placeholder. Any other value sets the dash icon directly.
            if (userList.getGender().equalsIgnoreCase("0")) {
                Glide.with(Application.getContext())
                        .load(R.drawable.male)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into((binding.profileImage));
            } else if (userList.getGender().equalsIgnoreCase("1")) {
                Glide.with(Application.getContext())
                        .load(R.drawable.female)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into((binding.profileImage));
            } else {
                binding.profileImage.setImageResource(R.drawable.ic_dash);
            }
            // Any nonzero premium value colors the strip blue, and 0 sets it to white.
            if (userList.getNatal_premium_for_app() != 0) {
                binding.natalPremium.setBackgroundColor(Color.parseColor("#2e5284"));
            } else {
                binding.natalPremium.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * Row callbacks keyed by adapter position. Delete, edit and sync are declared here but not
     * triggered by this adapter.
     */
    public interface GetSelectedProfile {
        public void getClickProfileId(int position);

        public void getDeleteProfileId(int position);

        public void getEditProfileId(int position);

        public void getSyncProfileId(int position);


    }
}

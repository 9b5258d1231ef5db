/*
 * Displays user profiles as cards through a ListAdapter, which diffs list updates with the
 * DiffUtil callback the caller supplies. Each holder binds one item's name, birth date, time or
 * unknown-time note, place, gender icon and premium marker color. Delete, sync, edit and card taps
 * are not handled here. The holder reports the row's current adapter position to the
 * GetSelectedProfile callback, and the caller performs the action.
 */
package com.sellara.valmevo.adapter.profileListAdapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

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

public class ProfileListAdapterRecycler extends ListAdapter<UserList, ProfileListAdapterRecycler.MyViewHolder> {

    /**
     * Receives every row action; the listeners call it without a null check, so it must be
     * non-null.
     */
    private GetSelectedProfile getSelectedProfile;

    public ProfileListAdapterRecycler(@NonNull DiffUtil.ItemCallback<UserList> diffCallback, GetSelectedProfile getSelectedProfile) {
        super(diffCallback);
        this.getSelectedProfile = getSelectedProfile;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_list_item_demo, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileListAdapterRecycler.MyViewHolder holder, int position) {
        // getItem reads from the list last submitted to the ListAdapter.
        holder.bind(getItem(position));

    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ProfileListItemDemoBinding binding;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The binding is created once per holder and the listeners are attached here, not in
            // bind, so they read the row's position at click time.
            binding = ProfileListItemDemoBinding
                    .bind(itemView);


            binding.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the popup with the application context, anchored to the tapped icon.
                    PopupMenu menu = new PopupMenu(Application.getContext(), view);
                    menu.getMenuInflater().inflate(R.menu.profiles_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.delete) {
                                // getAdapterPosition is read at click time and can be
                                // RecyclerView.NO_POSITION (-1) while the row is being removed;
                                // the callback gets that value unchanged.
                                getSelectedProfile.getDeleteProfileId(getAdapterPosition());
                            } else if (menuItem.getItemId() == R.id.sync) {
                                getSelectedProfile.getSyncProfileId(getAdapterPosition());
                            } else if (menuItem.getItemId() == R.id.edit) {
                                getSelectedProfile.getEditProfileId(getAdapterPosition());
                            }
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

            binding.profileSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card tap passes only the position; choosing and opening the profile is
                    // up to the callback.
                    getSelectedProfile.getClickProfileId(getAdapterPosition());
                }
            });
        }

        public void bind(UserList userList) {

            binding.profileName.setText(userList.getName());


            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months are zero-based, so a stored month of "12" selects index 11, shown as
            // December in an English locale.
            cal.set(Calendar.MONTH, Integer.parseInt(userList.getMonth()) - 1);
            String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

            binding.profileDateTime.setText(month_name);
            binding.date.setText(CommonFuctions.padZero(Integer.parseInt(userList.getDate())));
            binding.year.setText(userList.getYear());

            // In this adapter the unknown-time note shows when column_2 is non-null and not "1"; a
            // null or "1" value shows the time built by Application.getHour.
            if (userList.getColumn_2() != null && !userList.getColumn_2().equalsIgnoreCase("1")) {
                binding.profilePlace.setText(Application.getContext().getResources().getString(R.string.unknown_time) + " | " + userList.getCity_name());
            } else {
                binding.profilePlace.setText(Application.getHour(userList.getHour(), userList.getMinute()) + " | " + userList.getCity_name());
            }

            // Gender "0" and "1" load bundled drawables through Glide at 50 by 50; any other value
            // shows the dash icon, and a null gender throws.
            if (userList.getGender().equalsIgnoreCase("0")) {
                Glide.with(Application.getContext())
                        .load(R.drawable.male)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into(binding.profileImage);
            } else if (userList.getGender().equalsIgnoreCase("1")) {
                Glide.with(Application.getContext())
                        .load(R.drawable.female)
                        .placeholder(R.drawable.loading)
                        .override(50, 50)
                        .into(binding.profileImage);
            } else {
                binding.profileImage.setImageResource(R.drawable.ic_dash);
            }

            // Any nonzero natal premium value gives the marker one fixed background color and zero
            // gives the other; both hex strings are parsed on every bind.
            if (userList.getNatal_premium_for_app() != 0) {
                binding.natalPremium.setBackgroundColor(Color.parseColor("#2e5284"));
            } else {
                binding.natalPremium.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

    }

    /**
     * Each method receives the adapter position of the row whose action was chosen, not a profile
     * id, so the implementer must look the item up itself.
     */
    public interface GetSelectedProfile {
        void getDeleteProfileId(int position);

        void getSyncProfileId(int position);

        void getEditProfileId(int position);

        void getClickProfileId(int position);
    }

}

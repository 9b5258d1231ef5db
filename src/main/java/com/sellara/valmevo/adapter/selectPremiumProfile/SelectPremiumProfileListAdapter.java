/*
 * Shows a mixed list of UserDataPojo items in a RecyclerView, each as a heading row or a profile
 * row. An item's type field picks the row: 1 gives a heading and 0 gives a profile. The layout
 * resource ID doubles as the view type, which keeps getItemViewType, onCreateViewHolder and
 * onBindViewHolder in agreement. Tapping a profile row sends its adapter position to the
 * GetSelectedProfile callback, which maps it back to an item. The highlight comes from each item's
 * isSelected flag, so the caller changes it by submitting an updated list.
 */
package com.sellara.valmevo.adapter.selectPremiumProfile;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.databinding.RecycerviewHeaderBinding;
import com.sellara.valmevo.databinding.SelectProfileListItemBinding;
import com.sellara.valmevo.utils.CommonFuctions;

public class SelectPremiumProfileListAdapter extends ListAdapter<UserDataPojo, RecyclerView.ViewHolder> {
    private static final String TAG = "SelectPremiumProfileLis";
    private GetSelectedProfile getSelectedProfile;


    public SelectPremiumProfileListAdapter(@NonNull DiffUtil.ItemCallback<UserDataPojo> diffCallback, GetSelectedProfile getSelectedProfile) {
        super(diffCallback);
        this.getSelectedProfile = getSelectedProfile;


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout ID returned by getItemViewType. Any other value, such as -1 for
        // an unknown item type, matches neither branch and reaches the null return.
        if (viewType == R.layout.select_profile_list_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_profile_list_item, parent, false);
            return new ProfileViewHolder(view);
        } else if (viewType == R.layout.recycerview_header) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycerview_header, parent, false);
            return new HeadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The item is read before branching so the exception message can report its type.
        UserDataPojo userDataPojo = getItem(position);

        int viewType = getItemViewType(position);

        if (viewType == R.layout.select_profile_list_item) {
            ((ProfileViewHolder) holder).bind(userDataPojo);
        } else if (viewType == R.layout.recycerview_header) {
            ((HeadingViewHolder) holder).bind(userDataPojo);
        } else throw new IllegalStateException("Unexpected value: " + userDataPojo.getType());


    }

    @Override
    public int getItemViewType(int position) {
        // A type of 1 maps to the heading layout, 0 to the profile layout, and anything else to
        // -1, which neither onCreateViewHolder nor onBindViewHolder handles.
        switch (getCurrentList().get(position).getType()) {
            case 1:
                return R.layout.recycerview_header;
            case 0:
                return R.layout.select_profile_list_item;
            default:
                return -1;
        }
    }


    class ProfileViewHolder extends RecyclerView.ViewHolder {

        private SelectProfileListItemBinding binding;

        public ProfileViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = SelectProfileListItemBinding.bind(itemView);

            // The listener is attached once per holder. getAdapterPosition is read at click time,
            // so it gives the row the holder is bound to now, not the one it was created for.
            binding.profileSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSelectedProfile.getProfileId(getAdapterPosition());
                }
            });
        }

        public void bind(UserDataPojo mApplicationData) {
            binding.profileName.setText(mApplicationData.getName());
            // Date, month, hour and minute are stored as strings, parsed to int and passed through
            // CommonFuctions.padZero. The year is inserted as stored, giving date-month-year |
            // hour:minute. Non-numeric text makes Integer.parseInt throw NumberFormatException.
            String dateTime = CommonFuctions.padZero(Integer.parseInt(mApplicationData.getDate())) + "-"
                    + CommonFuctions.padZero(Integer.parseInt(mApplicationData.getMonth()))
                    + "-" + mApplicationData.getYear() + " | "
                    + CommonFuctions.padZero(Integer.parseInt(mApplicationData.getHour())) + ":"
                    + CommonFuctions.padZero(Integer.parseInt(mApplicationData.getMinute()));

            binding.profileDateTime.setText(dateTime);
            binding.profilePlace.setText(mApplicationData.getCity_name());

            // Gender "0" gives the male image, "1" the female image, and any other value the dash
            // icon. equalsIgnoreCase is called on getGender's result, so a null gender throws
            // NullPointerException.
            if (mApplicationData.getGender().equalsIgnoreCase("0")) {
                binding.profileImage.setImageResource(R.drawable.male);
            } else if (mApplicationData.getGender().equalsIgnoreCase("1")) {
                binding.profileImage.setImageResource(R.drawable.female);
            } else {
                binding.profileImage.setImageResource(R.drawable.ic_dash);
            }

            // The background is set in both cases because holders are reused. Without this, a
            // highlight could stay on a row that is rebound to an unselected profile.
            binding.profileSelect.setBackgroundColor(mApplicationData.isSelected() ? Color.parseColor("#d1d6e0") : Color.WHITE);
        }
    }

    class HeadingViewHolder extends RecyclerView.ViewHolder {

        private RecycerviewHeaderBinding binding;

        public HeadingViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = RecycerviewHeaderBinding.bind(itemView);
        }

        public void bind(UserDataPojo mApplicationData) {
            // A heading row shows only the item's heading text; its other fields are ignored.
            binding.header.setText(mApplicationData.getHeading());
        }
    }


    /**
     * Receives the adapter position of the tapped row, not the item. That position can be
     * RecyclerView.NO_POSITION if the holder is not bound at click time.
     */
    public interface GetSelectedProfile {
        void getProfileId(int position);
    }


}

/*
 * Lists the profiles read from the local database in a RecyclerView, with a search box that
 * filters by name. onCreateView first loads every profile into userList and shows it. Each search
 * edit then builds a new filtered list and swaps in a fresh adapter. A tap on a row resolves its
 * position against shownList, the list currently shown. The tap saves that profile's id to the
 * default shared preferences, notifies the host activity if it implements OnDialogProfileChange,
 * and closes the dialog.
 */
package com.sellara.valmevo.dialogFragments.profileListDiaog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.adapter.profileListDialog.ProfileListDailogAdapter;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.databinding.ActivityProfileListDialogBinding;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored profiles (searchable by name). Picking one stores its id as
 * SELECTED_PROFILE_ID and tells the host activity through OnDialogProfileChange.newProfile().
 */
public class ProfileListDialog extends DialogFragment {

    /**
     * View binding kept in a field so showList can reach the RecyclerView after onCreateView.
     */
    private ActivityProfileListDialogBinding binding;
    /**
     * Every profile read from the database. Search always filters this full list, never the
     * previous result.
     */
    private final List<UserDataPojo> userList = new ArrayList<>();
    /**
     * The list behind the current adapter. Click positions index into this list, so a row in a
     * filtered view maps to the right profile.
     */
    private List<UserDataPojo> shownList = userList;
    private SharedPreferences sharedPreferences;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityProfileListDialogBinding.inflate(inflater, container, false);
        // Same preferences that the click handler writes SELECTED_PROFILE_ID into.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Profiles must be loaded before the first showList, or the first list shown would be
        // empty.
        readProfiles();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showList(userList);

        ItemClickSupport.addTo(binding.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The id is stored as its string form, under the key that the host reads after
                // newProfile().
                sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(shownList.get(position).getId())).apply();
                // A host that does not implement the interface is not notified, but the selection
                // is still saved and the dialog still closes.
                if (getActivity() instanceof OnDialogProfileChange) {
                    ((OnDialogProfileChange) getActivity()).newProfile();
                }
                dismiss();
            }
        });

        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The match is a case-insensitive substring test: "an" finds "Anna" because both
                // sides are upper-cased. An empty query matches every profile.
                List<UserDataPojo> found = new ArrayList<>();
                for (UserDataPojo user : userList) {
                    if (user.getName().toUpperCase().contains(s.toString().toUpperCase())) {
                        found.add(user);
                    }
                }
                showList(found);
            }
        });

        binding.closeDialog.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private void showList(List<UserDataPojo> list) {
        shownList = list;
        // A new adapter is built for each list, which also resets the scroll position.
        binding.recyclerView.setAdapter(new ProfileListDailogAdapter(list, getContext(), this));
    }

    private void readProfiles() {
        // A null result leaves userList empty, so the dialog shows an empty list.
        List<User> users = CommonFuctions.getDatabase().appDatabaseObject().readUser();
        if (users == null) {
            return;
        }
        for (User u : users) {
            // Copies each stored User, field by field, into the UserDataPojo shape that the
            // adapter and click handler use.
            userList.add(new UserDataPojo(u.getId(), u.getName(), u.getGender(), u.getDate(), u.getMonth(), u.getYear(),
                    u.getHour(), u.getMinute(), u.getCity_name(), u.getCountry_code(), u.getLatitude(), u.getLongitude(),
                    u.getTimezone(), u.getServer_id(), u.getColumn_1(), u.getColumn_2(), u.getColumn_3(), u.getColumn_4()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Implemented by host activities that need to reload after a new profile is chosen.
     */
    public interface OnDialogProfileChange {
        void newProfile();
    }
}

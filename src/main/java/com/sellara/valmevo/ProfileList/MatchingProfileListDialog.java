/*
 * Shows an untitled, full-width dialog that lists the profiles stored in the local database, so
 * the user can pick one for matching or open the screen that adds a new profile. onCreateView
 * first looks up the views, then builds the adapter, and then fills the shared userList from the
 * database. The adapter must exist before getProfileList calls notifyDataSetChanged on it. Typing
 * in the search box swaps in a filtered copy of the list with its own click handler. A pick saves
 * the chosen id in the default shared preferences, under a key set by the "PROFILE_NAME" argument,
 * and passes the id to the host activity through DialogResult.
 */
package com.sellara.valmevo.ProfileList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.adapter.profileListAdapter.ProfileListAdapter;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

public class MatchingProfileListDialog extends DialogFragment {


    /**
     * Set in onAttach only when the context is an Activity; otherwise it stays null.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private MatchingProfileListAdapter matchingProfileListAdapter;
    private FancyButton closeBtn;
    /**
     * Full list loaded from the database and handed to the adapter in SetRecyclerViewAdapter. Rows
     * appear only after getProfileList appends to it and notifies the adapter.
     */
    private List<UserDataPojo> userList = new ArrayList<>();
    private List<User> userListData = new ArrayList<>();
    private AppDatabase appDatabase;
    /**
     * Read from the "PROFILE_NAME" argument. "First_Profile" or "Second_Profile", compared
     * ignoring case, picks which preference key a selection is written to.
     */
    private String whichProfile;
    private SharedPreferences sharedPreferences;
    private EditText searchProfile;
    FancyButton addProfile;
    /**
     * Row last picked from the filtered list.
     */
    private UserDataPojo user;
    /**
     * The host activity, cast in onCreateView; the cast throws ClassCastException if the activity
     * does not implement DialogResult.
     */
    DialogResult dialogResult;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            activity=(Activity) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, on the dialog's window, because a window feature has to
        // be requested before any content is set on it.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.matching_profile_list_dialog, container, false);

        appDatabase=CommonFuctions.getDatabase();
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(Application.getContext());

        dialogResult= (DialogResult) getActivity();


        inIt(view);

        if (getArguments()!=null){
            whichProfile=getArguments().getString("PROFILE_NAME");
        }
        // The order matters: the adapter is created before getProfileList notifies it. The plain
        // click listener is set before any search replaces it.
        SetRecyclerViewAdapter();
        getProfileList();
        RecyclerViewItemCLickListener();
        closeDailog();
        searchProfile();


        addProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddProfile with the action "SYNASTRYMATCHPROFILE" and closes this dialog.
                // The list is loaded only in onCreateView, so a new profile shows up the next time
                // the dialog opens.
                startActivity(new Intent(getActivity(),AddProfile.class).setAction(
                       "SYNASTRYMATCHPROFILE"));
               dismiss();
            }
        });


        return view;
    }


    private void RecyclerViewItemCLickListener(){
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Both checks run in turn. For a value other than the two names, nothing is saved
                // and the dialog stays open, but the result callback below still fires.
                if (whichProfile.equalsIgnoreCase("First_Profile")){
                    sharedPreferences.edit().putString("MATCHING_FIRST_PROFILE",
                            String.valueOf(userList.get(position).getId())).apply();
                    dismiss();
                }


                if (whichProfile.equalsIgnoreCase("Second_Profile")){
                    sharedPreferences.edit().putString("MATCHING_SECOND_PROFILE",
                            String.valueOf(userList.get(position).getId())).apply();
                    dismiss();
                }


                // Runs on every click, after any dismiss call, with the id as a string taken from
                // the unfiltered userList at the clicked position.
                dialogResult.result(String.valueOf(userList.get(position).getId()));


            }
        });
    }




    public void SetRecyclerViewAdapter() {
        matchingProfileListAdapter = new MatchingProfileListAdapter(userList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(matchingProfileListAdapter);
        // userList is still empty at this point, so the list shows no rows until getProfileList
        // fills it.
        matchingProfileListAdapter.notifyDataSetChanged();
    }


    private void searchProfile(){
        searchProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), recyclerView);
            }
        });
    }


    /**
     * Matches names against the full userList as a substring, ignoring case. For example, "an"
     * keeps "Anna" and "Brian", and an empty string keeps every profile. Each keystroke builds a
     * new adapter and layout manager for the same RecyclerView.
     */
    private void filter(String text, RecyclerView myListView) {
        //new array list that will hold the filtered data
        ArrayList<UserDataPojo> temp = new ArrayList<>();

        //looping through existing elements
        for (UserDataPojo s : userList) {
            //if the existing elements contains the search input
            if (s.getName().toUpperCase().contains(text.toUpperCase())) {
                //adding the element to filtered list
                temp.add(s);
            }
        }

        //creating an adapter with the filtered list
        ProfileListAdapter adapter = new ProfileListAdapter(temp,getContext(), R.layout.profile_list_item);

        myListView.setHasFixedSize(false);

        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getContext());

        myListView.setLayoutManager(mLayoutManager);

        // Replaces the earlier click handler so that the position indexes temp, the filtered rows.
        // It otherwise handles a pick the same way as RecyclerViewItemCLickListener.
        ItemClickSupport.addTo(myListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                user=temp.get(position);

                if (whichProfile.equalsIgnoreCase("First_Profile")){
                    sharedPreferences.edit().putString("MATCHING_FIRST_PROFILE",
                            String.valueOf(user.getId())).apply();
                    dismiss();
                }


                if (whichProfile.equalsIgnoreCase("Second_Profile")){
                    sharedPreferences.edit().putString("MATCHING_SECOND_PROFILE",
                            String.valueOf(user.getId())).apply();
                    dismiss();
                }

                dialogResult.result(String.valueOf(user.getId()));


            }
        });

        // Setting a new adapter drops the one made in SetRecyclerViewAdapter, so the filtered list
        // is what the user sees from now on.
        myListView.setAdapter(adapter); //setting the adapter
        adapter.notifyDataSetChanged(); //notifying the data change




    }




    private void closeDailog(){
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }




    private void inIt(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        closeBtn=view.findViewById(R.id.closeDialog);
        searchProfile=view.findViewById(R.id.search);
        addProfile=view.findViewById(R.id.addProfile);
    }


    private void getProfileList() {
        // The query runs synchronously on the thread that runs onCreateView.
        userListData = appDatabase.appDatabaseObject().readUser();

        for (int i = 0; i < userListData.size(); i++) {
            // Copies every field of the database row into a UserDataPojo, which is the type the
            // adapters and the click handlers work with.
            UserDataPojo user = new UserDataPojo(userListData.get(i).getId(), userListData.get(i).getName(),
                    userListData.get(i).getGender(), userListData.get(i).getDate(), userListData.get(i).getMonth(), userListData.get(i).getYear(),
                    userListData.get(i).getHour(), userListData.get(i).getMinute(), userListData.get(i).getCity_name(), userListData.get(i).getCountry_code(),
                    userListData.get(i).getLatitude(), userListData.get(i).getLongitude(), userListData.get(i).getTimezone(),userListData.get(i).getServer_id(),userListData.get(i).getColumn_1(),userListData.get(i).getColumn_2(),userListData.get(i).getColumn_3(),userListData.get(i).getColumn_4());
            // Appends without clearing first, so a second call would show each profile twice.
            userList.add(user);
        }
        matchingProfileListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, once the dialog's window exists, so the dialog spans the screen width
        // and its height fits its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }


    public interface OnProfileSelectedListener {
        void onProfileSelected(UserDataPojo user);
    }

    public void setDialogResult(DialogResult dialogResult) {
    }

    /**
     * Callback the host activity implements to receive the selected profile's id as a string.
     */
    public interface DialogResult{
        public void result(String profileId);
    }

}

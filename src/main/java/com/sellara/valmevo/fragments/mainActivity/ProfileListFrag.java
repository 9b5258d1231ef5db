/*
 * Shows the stored profiles in a searchable list and handles add, edit, delete and sync actions,
 * plus Google sign-in. Data comes from a ProfileListFragViewModel taken from the host activity.
 * LiveData observers keep userList as the full list and submit it to the adapter, while the search
 * box submits only a filtered copy, so adapter positions and userList indexes can differ. Adapter
 * callbacks arrive as positions and are resolved through the adapter's current list; for delete
 * and sync they are then mapped back into userList. A sign-in result with request code 101
 * refreshes the header, asks the model to update and sync profiles, and updates the premium
 * profile count.
 */
package com.sellara.valmevo.fragments.mainActivity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.LoginDailog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.adapter.profileListAdapter.ProfileListAdapterRecycler;
import com.sellara.valmevo.databinding.FragmentProfileListBinding;
import com.sellara.valmevo.dialogFragments.menuList.MenuListDialog;
import com.sellara.valmevo.model.user.UserList;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.mainActivity.ProfileListFragViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileListFrag extends Fragment implements View.OnClickListener, ProfileListAdapterRecycler.GetSelectedProfile {

    private static final String TAG = "ProfileListFrag";
    private Activity activity;
    private GoogleSignInClient signInClient;
    private FragmentProfileListBinding binding;
    private ProfileListFragViewModel model;
    private ProgressDialog dialog;
    private ProfileListAdapterRecycler adapterRecycler;
    /**
     * Holds the last full list the model delivered. The search filter reads from it, and delete
     * and sync map adapter items back to their index in it. It starts empty, so a search finds
     * nothing until the first list arrives.
     */
    private List<UserList> userList = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            activity = (Activity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding together with the view, so the fragment, which can outlive its view,
        // keeps no reference to the old view hierarchy.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setAnimation();
        binding = FragmentProfileListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model comes from the host activity's store, not the fragment's. Its LiveData and
        // list therefore survive this view being recreated and can be shared with other fragments
        // of the same activity.
        model = ViewModelProviders.of((FragmentActivity) activity).get(ProfileListFragViewModel.class);

        // One progress dialog is kept for the sign-in flow. onActivityResult shows it, and either
        // the user list observer or a failed sign-in dismisses it.
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getResources().getString(R.string.please_wait));

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The client asks for the account email on top of the default sign-in, and googleLogin
        // uses it to build the sign-in intent.
        signInClient = GoogleSignIn.getClient(activity, gso);

        checkUserLoginOrNot();

        // The adapter must exist before the observers are registered, because the list observer
        // submits to adapterRecycler as soon as the LiveData holds a value.
        setRecyclerviewAdapter();

        //set Initial Profile List
        model.setUserList();

        binding.login.setOnClickListener(this);
        binding.addprofile.setOnClickListener(this);
        if (this.userList != null) {
            addProfileSearchTextListener();
        }

        // Observers use the view lifecycle owner. They are removed when this view is destroyed,
        // and each new view of this fragment registers a fresh set.
        dataChangeObservation();
    }

    /**
     * Switches the header between the signed-in card and the login button. When signed in, the
     * name, email and photo come from CommonFuctions.getLoginProfileDetails(), and the photo is
     * scaled to 65 by 65 with a male placeholder. Any exception while filling the card is printed
     * and ignored, and the card stays visible.
     */
    private void checkUserLoginOrNot() {
        if (CommonFuctions.CheckUserLoginOrNot()) {
            binding.gmailLayout.setVisibility(View.VISIBLE);
            binding.loginLayout.setVisibility(View.GONE);

            GoogleSignInAccount acc = CommonFuctions.getLoginProfileDetails();
            try {
                binding.gmailName.setText(acc.getDisplayName());
                binding.gmailEmail.setText(acc.getEmail());
                (Glide.with(Application.getContext())
                        .load(CommonFuctions.getLoginProfileDetails()
                                .getPhotoUrl())
                        .placeholder(R.drawable.male)
                        .centerInside()
                        .fitCenter()
                        .override(65, 65))
                        .into(binding.imgLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            binding.gmailLayout.setVisibility(View.GONE);
            binding.loginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setRecyclerviewAdapter() {
        // Items are diffed with UserList.itemCallback. This fragment receives the click, edit,
        // delete and sync callbacks, each with an adapter position.
        adapterRecycler = new ProfileListAdapterRecycler(UserList.itemCallback, (ProfileListAdapterRecycler.GetSelectedProfile) this);
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapterRecycler);
    }

    //Livedata
    private void dataChangeObservation() {
        // Each new list replaces userList and the adapter contents, which also drops any search
        // filter being shown. It also closes the sign-in progress dialog if it is open.
        model.getUserList().observe(getViewLifecycleOwner(), new Observer<List<UserList>>() {
            @Override
            public void onChanged(List<UserList> userLists) {
                if(dialog.isShowing()){dialog.dismiss();}
                userList = userLists;
                adapterRecycler.submitList(userLists);
            }
        });

        model.getUserProfileDeleteOrNot().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // False means the model refused the delete. After the toast,
                // model.setUserProfileDeleteTrue() is called, because LiveData redelivers its
                // latest value to each new view's observer.
                if(!aBoolean){
                    Toast.makeText(activity, R.string.you_cant_delete_selected_profile,Toast.LENGTH_LONG).show();
                    model.setUserProfileDeleteTrue();
                }
            }
        });

        model.getSyncDoneProfile().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True reloads the list. The reloaded list reaches the list observer and replaces
                // any filtered view with the full list.
                if(aBoolean){
                    //Call when any one profile is synced and refresh Profile List
                   model.setUserList();
                }
            }
        });

        model.getErrorResponse().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    Toast.makeText(activity, R.string.something_went_wrong_please_try_again,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sets a 400 ms slide from the left edge, with deceleration, as both the exit and enter
     * transition of the host window. It runs from onCreateView before inflation. Any exception is
     * printed and ignored, so the view is still created.
     */
    public void setAnimation() {
        try {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            activity.getWindow().setExitTransition(slide);
            activity.getWindow().setEnterTransition(slide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addProfileSearchTextListener() {
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matches the query against profile names from the full userList, ignoring case
                // and accepting any substring, and only the adapter gets the result. Example: with
                // Anna, Bob and Dan, typing "an" shows Anna and Dan, so adapter position 1 is Dan
                // while Dan is index 2 in userList. Clearing the text matches every name again.
                String text = s.toString().toLowerCase();
                ArrayList<UserList> temp = new ArrayList();
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).getName().toLowerCase().contains(text)) {
                        temp.add(userList.get(i));
                    }
                }
                adapterRecycler.submitList(temp);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of googleLogin (request code 101) with RESULT_OK is handled. A cancelled
        // sign-in never shows the dialog.
        if (requestCode == 101 && resultCode == activity.RESULT_OK) {
            dialog.show();
            try {
                // getResult throws ApiException when sign-in fails. The catch below handles it and
                // only closes the dialog.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException.class);
                if (account != null) {

                    // On success the dialog stays up; the user list observer closes it when the
                    // model delivers a list.
                    checkUserLoginOrNot();
                    //Update and call for Sync
                    model.updateAndSyncProfileWithServerData(account);

                    //Set Premium Count
                    CommonFuctions.UpdateNatalPremiumProfileListCount();

                } else {
                    dialog.dismiss();
                }

            } catch (ApiException e) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addprofile) {
            openAddProfileActivity();
        }else if (v.getId() == R.id.login) {
            googleLogin();
        }

    }

    private void googleLogin() {
        Intent signInIntent = signInClient.getSignInIntent();
        // This request code must match the check in onActivityResult, or the account is never
        // read.
        startActivityForResult(signInIntent, 101);
    }

    private void openAddProfileActivity() {
        Intent i = new Intent(activity, AddProfile.class);
        // Opened with the action "ALL_PROFILE_LIST" and no extras. The edit path instead sends
        // "EDIT_PROFILE" and a profile id.
        i.setAction("ALL_PROFILE_LIST");
        startActivity(i, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public void getClickProfileId(int position) {
        FragmentManager fm = getChildFragmentManager();
        // The position is resolved through the adapter's current list, which may be filtered, so
        // the dialog gets the id of the profile that was actually tapped.
        MenuListDialog listDialog = MenuListDialog.newInstance(adapterRecycler.getCurrentList().get(position).getId());
        listDialog.show(fm, "fragment_menu");
    }

    @Override
    public void getEditProfileId(int position) {
        try {
            // An out-of-range position makes getCurrentList().get throw. The exception is printed
            // and nothing opens.
            Intent i = new Intent(activity, AddProfile.class)
                    .setAction("EDIT_PROFILE")
                    .putExtra("ProfileEditId", adapterRecycler.getCurrentList().get(position).getId());
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeleteProfileId(int position) {
        deleteProfileById(position);
    }

    /**
     * Deletion is offered only when online; offline the user gets a toast and no dialog. The model
     * is called only after the user confirms with the delete button.
     */
    private void deleteProfileById(int position) {
        if (Application.isConnectingToInternet(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getResources().getString(R.string.this_will_delete_your_profile_permanently));
            builder.setTitle(activity.getResources().getString(R.string.please_confirm));
            builder.setPositiveButton(activity.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // indexOf compares with equals and returns -1 when the tapped item is not in
                    // userList. Any exception from the lookup or the model is printed, and the
                    // dialog still closes.
                    try {
                        // The adapter position is mapped to its index in the full list before it
                        // goes to the model, as the menu and edit actions resolve it first.
                        model.deleteProfile(userList.indexOf(adapterRecycler.getCurrentList().get(position)));

                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(Application.getContext(), R.string.please_check_your_internet_connection,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getSyncProfileId(int position) {
        syncProfileById(position);
    }

    private void syncProfileById(int position) {

        // This local dialog hides the field of the same name and is dismissed right after
        // model.syncProfile returns. The refreshed list arrives later through the
        // getSyncDoneProfile observer.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getResources().getString(R.string.please_wait));
        dialog.show();
        // Syncing needs a signed-in account; without one, the login dialog is shown instead.
        if (CommonFuctions.CheckUserLoginOrNot()) {

            // Same mapping as delete: the filtered adapter position is turned into the item's
            // index in the full userList.
            model.syncProfile(userList.indexOf(adapterRecycler.getCurrentList().get(position)));

            dialog.dismiss();

        } else {
            dialog.dismiss();
            ShowLoginDailog();
        }
    }

    private void ShowLoginDailog() {
        LoginDailog loginDailog = new LoginDailog();
        loginDailog.show(getChildFragmentManager(), "login");
    }
}

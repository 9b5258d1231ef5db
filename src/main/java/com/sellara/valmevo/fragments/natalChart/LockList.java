/*
 * Shows a single button on a locked profile screen that lets the user unlock the profile, buy more
 * unlocks, or sign in. In onViewCreated, a last signed-in Google account marks the user as logged
 * in and, only then, asks LockListFragViewModel to call its API with the host activity's class
 * name. Two LiveData observers feed state to the click handler: the available-profile count sets
 * `isUpgrade` and the button text, and the user data fills `object` with the profile server id
 * that ConfirmationDialog receives. After UnlockProfileForm returns RESULT_OK, the host activity,
 * which must implement CallFragment, is told to refresh.
 */
package com.sellara.valmevo.fragments.natalChart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sellara.valmevo.PremiumLoginDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.unlockProfile.UnlockProfileForm;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.databinding.FragmentLockListBinding;
import com.sellara.valmevo.dialogFragments.confirmationDialog.ConfirmationDialog;
import com.sellara.valmevo.viewModels.natalChart.LockListFragViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockList extends Fragment implements View.OnClickListener {
    private static final String TAG = "LockList";
    private Activity activity;
    private LockListFragViewModel model;
    /**
     * Defaults to false, so a click made before the first count arrives takes the
     * confirmation-dialog path.
     */
    private boolean isUpgrade;
    private boolean login = false;
    private GoogleSignInAccount alreadyLoggedAccount;
    private final int PREMIUM_PROFILE_COUNT = 5;
    private final int PREMIUM_PROFILE_REMAING_COUNT = 2;
    /**
     * The host activity's simple class name, passed to the ViewModel's API call.
     */
    private String unlockFor;
    private CallFragment doneSync;
    private FragmentLockListBinding binding;

    public LockList() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLockListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This returns null when no Google account is signed in, which makes `login` false.
        alreadyLoggedAccount = GoogleSignIn.getLastSignedInAccount(activity);
        login = alreadyLoggedAccount != null;
        model = ViewModelProviders.of(((FragmentActivity) activity)).get(LockListFragViewModel.class);
        // This throws ClassCastException unless the host activity implements CallFragment.
        doneSync = (CallFragment) activity;
        binding.btn.setOnClickListener(this);
        unlockFor = activity.getClass().getSimpleName();
        // Observers are attached even when not signed in, but the API call is made only for a
        // signed-in user.
        if (login) {
            model.callApi(unlockFor);
        }
        observeChanges();
    }

    private void observeChanges() {
        // Tied to the view lifecycle, so updates stop at onDestroyView before `binding` is set to
        // null.
        model.getAvailableProfileCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(Integer count) {
                // A positive count means unlocks remain, so the button unlocks. Zero or less
                // switches to upgrade mode, and INVISIBLE hides the text while keeping its layout
                // space.
                if (count > 0) {
                    isUpgrade = false;
                    binding.text.setVisibility(View.VISIBLE);
                    binding.btn.setText("Unlock this profile");
                } else {
                    isUpgrade = true;
                    binding.text.setVisibility(View.INVISIBLE);
                    binding.btn.setText("Upgrade Features");
                }
            }
        });

        // Tied to the activity instead of the view, so updates can arrive while no view exists.
        // This observer writes only to `object` and never touches `binding`.
        model.getUserData().observe((LifecycleOwner) activity, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                try {
                    // Wraps the server id in a one-element array stored under "profile_server_id",
                    // replacing the earlier value on each emission.
                    JSONArray data = new JSONArray();
                    data.put(user.getServer_id());
                    object.put("profile_server_id", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Shared between the user-data observer, which fills it, and onClick, which hands it to
     * ConfirmationDialog. It exists from construction, so a click before user data arrives passes
     * an empty object.
     */
    JSONObject object = new JSONObject();

    @Override
    public void onClick(View view) {
        if (view.getId() == com.sellara.valmevo.R.id.btn) {
            if (login) {
                if (isUpgrade) {
                    Intent intent = new Intent(getActivity(), UnlockProfileForm.class);
                    // Request code 321 ties the result back to onActivityResult below.
                    startActivityForResult(intent, LOCKLIST_FINISH_ACTIVITY_CODE);
                } else {
                    new ConfirmationDialog(activity, object).show(getChildFragmentManager(), "confirm_dialog");
                }
            } else {
                // Users who are not signed in always get the login dialog, whatever the profile
                // count is.
                openLoginDialog();
            }
        }
    }

    public void openLoginDialog() {
        FragmentManager fm = getChildFragmentManager();
        PremiumLoginDialog premiumLoginDialog = new PremiumLoginDialog();
        premiumLoginDialog.show(fm, "login_premium");
    }

    private final int LOCKLIST_FINISH_ACTIVITY_CODE = 321;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code triggers a refresh, and the refresh happens even
        // when the returned Intent is null.
        if (requestCode == LOCKLIST_FINISH_ACTIVITY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                }
                doneSync.refreshFragment();
            }
        }
    }

    /**
     * Containing Activity must implement this interface
     */
    public interface CallFragment {
        /**
         * Called by this fragment after an upgrade returns RESULT_OK, so the host can rebuild its
         * content.
         */
        void refreshFragment();
    }
}

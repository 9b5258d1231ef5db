/*
 * Shows a fixed confirm/cancel dialog and acts on the request object it was given. Confirm
 * branches on api_name: one branch hands the request to an activity-scoped view model and closes
 * the dialog, while the other sends a post request and waits for the reply before closing. The
 * activity field is shared by both paths and falls back to getActivity when the dialog was created
 * without arguments.
 */
package com.sellara.valmevo.dialogFragments.confirmationDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.FragmentConfirmationDialogBinding;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.SendPostRequest;
import com.sellara.valmevo.viewModels.selectPremiumProfile.SelectPremiumProfileViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user to confirm a premium request. A premium-plan order (api_name NEW_PREMIUM_PLAN,
 * from SelectProfile) is handed to the host's SelectPremiumProfileViewModel.setCreateOrder, which
 * goes on to payment. Otherwise the profiles in "profile_server_id" are unlocked on the plan the
 * user already has (ADD_NEW_PREMIUM_PROFILE); on success the host is told through FragmentRefresh.
 */
public class ConfirmationDialog extends DialogFragment {

    private static final String URL = "https://horoscope-app.example/services/western_account_sync.php";

    /**
     * Used as the ViewModel owner, the toast context and the FragmentRefresh target; null until
     * the constructor or onCreateView sets it.
     */
    private Activity activity;
    /**
     * Empty by default, so with the no-argument constructor optString returns an empty string and
     * confirm takes the unlock branch.
     */
    private JSONObject jsonObject = new JSONObject();

    /**
     * The fragment system recreates the dialog through this constructor, which leaves activity and
     * jsonObject at their defaults.
     */
    public ConfirmationDialog() {
    }

    public ConfirmationDialog(Activity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentConfirmationDialogBinding binding = FragmentConfirmationDialogBinding.inflate(inflater, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        binding.title.setText(R.string.confirmation_dialog_title);
        binding.details.setText(R.string.confirmation_dialog_details);
        binding.cancelBtn.setText(R.string.confirmation_dialog_cancel);
        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.confirmBtn.setOnClickListener(v -> {
            // Both conditions must hold: a NEW_PREMIUM_PLAN request from a host that is not a
            // FragmentActivity goes to unlockProfiles instead.
            if ("NEW_PREMIUM_PLAN".equals(jsonObject.optString("api_name")) && activity instanceof FragmentActivity) {
                // Scoping the provider to the activity returns the same view model instance the
                // host holds, so the host can read the order from it.
                new ViewModelProvider((FragmentActivity) activity).get(SelectPremiumProfileViewModel.class).setCreateOrder(jsonObject);
                dismiss();
            } else {
                unlockProfiles();
            }
        });
        return binding.getRoot();
    }

    /**
     * Sends only api_name and the profile ids copied from jsonObject. opt returns null for a
     * missing key, and putting null removes the key, so the request then carries api_name alone.
     */
    private void unlockProfiles() {
        JSONObject request = new JSONObject();
        try {
            request.put("api_name", "ADD_NEW_PREMIUM_PROFILE");
            request.put("profile_server_id", jsonObject.opt("profile_server_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SendPostRequest(URL, new SendPostRequest.PostResponse() {
            @Override
            public void onResponse(String response) {
                boolean done = false;
                try {
                    // done is true only when the reply is non-null, parses as JSON and has a
                    // status that reads as true; a missing or non-boolean status throws and leaves
                    // it false.
                    done = response != null && new JSONObject(response).getBoolean("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (done) {
                    // The count update and the host refresh happen only on success, and a host
                    // that does not implement FragmentRefresh is not told.
                    CommonFuctions.UpdateNatalPremiumProfileListCount();
                    if (activity instanceof FragmentRefresh) {
                        ((FragmentRefresh) activity).informFragmentToRefresh();
                    }
                } else if (activity != null) {
                    // On failure, a toast is shown only if an activity is known.
                    Toast.makeText(activity, "Something went wrong Try Again ", Toast.LENGTH_SHORT).show();
                }
                // dismiss needs the fragment to still be attached to its manager, which may no
                // longer be the case when the reply arrives.
                if (isAdded()) {
                    dismiss();
                }
            }
        }).execute(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the window full width with content height each time it resumes, once the dialog
        // and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Implemented by a host activity that wants to reload after profiles have been unlocked.
     */
    public interface FragmentRefresh {
        void informFragmentToRefresh();
    }
}

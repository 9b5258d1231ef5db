/*
 * Lets the user pick up to a plan's profile limit from a list the view model supplies, then starts
 * the order and payment steps. The plan JSON arrives as an extra. Taps toggle a row through the
 * view model and record its server id in a shared list, whose size drives the counter label and
 * the Next button. A search screen can return one profile, which is marked selected the same way.
 * Next hands the plan and the ids to the view model, and its emissions open a confirmation dialog.
 * A create-order reply then opens a payment screen and closes this one.
 */
package com.sellara.valmevo.activity.selectPremiumProfile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.razorPayPayment.RazorPayPayment;
import com.sellara.valmevo.activity.serachAndSelectPremiumProfile.SearchPremiumProfile;
import com.sellara.valmevo.activity.typesOfPayment.TypesOfPayment;
import com.sellara.valmevo.adapter.selectPremiumProfile.SelectPremiumProfileListAdapter;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.databinding.ActivitySelectProfileBinding;
import com.sellara.valmevo.dialogFragments.confirmationDialog.ConfirmationDialog;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.selectPremiumProfile.SelectPremiumProfileViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectProfile extends CommonActivity implements SelectPremiumProfileListAdapter.GetSelectedProfile,
        View.OnClickListener, ConfirmationDialog.FragmentRefresh {
    private static final String TAG = "SelectProfile";
    private SelectPremiumProfileViewModel model;
    private SelectPremiumProfileListAdapter selectPremiumProfileListAdapter;
    private ActivitySelectProfileBinding binding;
    private ActionBar actionBar;
    /**
     * source is compared against "razorpay" to choose the payment screen; unlockProfileFor is the
     * plan's "orderfor" value and is passed on every list load and update.
     */
    private String data, unlockProfileFor, source;
    /**
     * Server ids of the selected profiles; its size is checked against profileCount and shown as
     * "x of profileCount".
     */
    private final ArrayList<Long> number = new ArrayList<>();
    /**
     * Holds the plan data, is later replaced by the view model's object, and then receives
     * "orderId" before going to payment.
     */
    private JSONObject jsonObject;
    private ProgressDialog dialog;
    /**
     * Stays 1 when there are no extras or the plan JSON cannot be parsed.
     */
    private int profileCount = 1;
    final int LAUNCH_SECOND_ACTIVITY = 123;
    /**
     * Shared by both exit paths so each reports its result with the same intent.
     */
    Intent returnIntent = new Intent();
    private final int SUCCESS_ACTIVITY_CODE = 456;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, not only Home, so no item falls through to the superclass
        // handler.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        model = ViewModelProviders.of(this).get(SelectPremiumProfileViewModel.class);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Select Profile");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        jsonObject = new JSONObject();

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait...");
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data = extras.getString("plan_data");
            try {
                // If "profile_limit" parses but "orderfor" is missing, profileCount keeps the
                // parsed value while unlockProfileFor stays null.
                jsonObject = new JSONObject(data);
                profileCount = jsonObject.getInt("profile_limit");
                unlockProfileFor = jsonObject.getString("orderfor");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no selection and the default limit this reads "Select Profile \n( 0 of 1 )".
        binding.selectProfileCount.setText("Select Profile \n( " + number.size() + " of " + profileCount + " )");
        selectPremiumProfileListAdapter = new SelectPremiumProfileListAdapter(UserDataPojo.itemCallback, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(selectPremiumProfileListAdapter);

        model.setUserDataList(unlockProfileFor);

        binding.NextPage.setOnClickListener(this);
        binding.searchProfileLayout.setOnClickListener(this);
        binding.search.setOnClickListener(this);

        setViewModelObservation();
    }

    private void setViewModelObservation() {
        model.getUserDataList().observe(this, new Observer<List<UserDataPojo>>() {
            @Override
            public void onChanged(final List<UserDataPojo> userData) {
                selectPremiumProfileListAdapter.submitList(userData);
            }
        });

        // The confirmation dialog opens only when this LiveData emits, and each emission shows a
        // new dialog.
        model.getJSONObject().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(final JSONObject jsonObject1) {
                jsonObject = jsonObject1;
                final ConfirmationDialog confirmationFragment = new ConfirmationDialog(SelectProfile.this, jsonObject1);
                confirmationFragment.show(getSupportFragmentManager(), "confirm_dialog");
            }
        });

        model.getCreateOrderResponse().observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // A false status does nothing here: no screen opens and no message shows;
                        // only a null response gets the toast.
                        if (jsonObject1.getBoolean("status")) {
                            jsonObject.put("orderId", jsonObject1.getString("orderId"));
                            // Calling equalsIgnoreCase on the literal means a null source falls to
                            // the else branch instead of throwing.
                            if ("razorpay".equalsIgnoreCase(source)) {
                                Intent intent = new Intent(SelectProfile.this, RazorPayPayment.class);
                                intent.putExtra("object", jsonObject.toString());
                                intent.putExtra("creditCard", false);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(SelectProfile.this, TypesOfPayment.class).putExtra("object", jsonObject.toString()).putExtra("premium_plan", true));
                            }
                            finish();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SelectProfile.this, "Something went wrong Try Again ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        model.getLoadDataStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // true means loading has finished and hides the spinner, false shows it.
                if (status)
                    dialog.dismiss();
                else
                    dialog.show();
            }
        });
    }

    @Override
    public void getProfileId(int position) {
        final List<UserDataPojo> oldList = selectPremiumProfileListAdapter.getCurrentList();
        final UserDataPojo oldListItem = oldList.get(position);
        // Deselecting is always allowed, and selecting only while fewer than profileCount are
        // chosen. For example, with a limit of 2 and two already chosen, a third tap shows the
        // toast.
        if (oldListItem.isSelected())
            setDataList(position, oldListItem);
        else if (number.size() < profileCount)
            setDataList(position, oldListItem);
        else
            Toast.makeText(Application.getContext(), "You can't select more than " + profileCount + " profile", Toast.LENGTH_SHORT).show();
    }

    private void setDataList(int position, UserDataPojo oldListItem) {
        // Copies every field of the tapped row into a new object with the selected flag flipped
        // and an empty string in that slot, so the adapter gets a new instance rather than a
        // mutated one.
        final UserDataPojo selectedData = new UserDataPojo(oldListItem.getType(), oldListItem.getId(), oldListItem.getName(), oldListItem.getGender(), oldListItem.getDate(), oldListItem.getMonth(),
                oldListItem.getYear(), oldListItem.getHour(), oldListItem.getMinute(), oldListItem.getCity_name(), oldListItem.getCountry_code(), oldListItem.getLatitude(),
                oldListItem.getLongitude(), oldListItem.getTimezone(), oldListItem.getServer_id(), oldListItem.getColumn_1(), oldListItem.getColumn_2(), oldListItem.getColumn_3(),
                oldListItem.getColumn_4(), !oldListItem.isSelected(), "", oldListItem.getNatal_premium_for_app(), oldListItem.getSolar_return_premium_for_app(),
                oldListItem.getSynastry_premium_for_app());
        model.updateList(oldListItem,selectedData, position, unlockProfileFor);

        // Reads the row from a copy of the adapter's current list after the update call. The
        // branches treat that row as the state before the toggle: unselected means the id is
        // added, selected means it is removed.
        final UserDataPojo newListItem = new ArrayList<>(selectPremiumProfileListAdapter.getCurrentList()).get(position);
        if (!newListItem.isSelected()) {
            number.add((long) newListItem.getServer_id());
        } else {
            int index = -1;
            if (number.size() > 0) {
                // Keeps the last matching position; if nothing matches, index stays -1.
                for (int i = 0; i < number.size(); i++) {
                    if (number.get(i) == newListItem.getServer_id()) {
                        index = i;
                    }
                }
            }
            try {
                // index is an int, so this removes by position, not by value. A -1 index throws
                // IndexOutOfBoundsException, which the catch turns into a toast.
                number.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

        binding.selectProfileCount.setText("Select Profile \n( " + number.size() + " of " + profileCount + " )");

        // Next is enabled and green only while at least one id is recorded. Reaching zero disables
        // it and prompts the user.
        if (number.size() > 0) {
            binding.NextPage.setClickable(true);
            binding.NextPage.setBackgroundColor(Color.parseColor("#339933"));
        } else {
            binding.NextPage.setClickable(false);
            binding.NextPage.setBackgroundColor(Color.parseColor("#f2f2f2"));
            Toast.makeText(Application.getContext(), "Please select at least one profile", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.searchProfileLayout || view.getId() == R.id.search) {
            ArrayList<UserDataPojo> list = new ArrayList<>(selectPremiumProfileListAdapter.getCurrentList());
            Intent intent = new Intent(SelectProfile.this, SearchPremiumProfile.class);
            // Sends the current rows, the selected ids and the limit to the search screen,
            // animating the search bar as the shared element "searchText".
            startActivityForResult(intent.putParcelableArrayListExtra("data",list)
                            .putExtra("countArray", number)
                            .putExtra("profileCount", profileCount),
                    LAUNCH_SECOND_ACTIVITY, ActivityOptionsCompat.makeSceneTransitionAnimation(SelectProfile.this, binding.searchProfileLayout, "searchText").toBundle());
        } else if (view.getId() == R.id.NextPage) {
            // Only hands the plan and ids to the view model; the dialog opens later through the
            // getJSONObject observer.
            model.setJSONObject(jsonObject,number);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==LAUNCH_SECOND_ACTIVITY){
            if(resultCode==Activity.RESULT_OK){
                UserDataPojo userDataPojo = data.getParcelableExtra("returnData");
                if (userDataPojo != null){
                    // The returned profile is marked selected before the update, so it replaces
                    // the matching row as a selected item.
                    userDataPojo.setSelected(true);
                    final List<UserDataPojo> oldList = selectPremiumProfileListAdapter.getCurrentList();
                    UserDataPojo oldListItem = null;
                    int position = 0;
                    // Matches by id and keeps the last match; with no match, oldListItem stays
                    // null and position stays 0.
                    for (int i = 0; i < oldList.size(); i++) {
                        if (oldList.get(i).getId() == userDataPojo.getId()) {
                            oldListItem = oldList.get(i);
                            position = i;
                        }
                    }
                    try {
                        // The id is added before the list update, and the counter label and Next
                        // button are not refreshed on this path.
                        number.add((long) userDataPojo.getServer_id());
                        model.updateList(oldListItem, userDataPojo, position, unlockProfileFor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == SUCCESS_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // Passes RESULT_OK with a "result" extra back to the caller and closes this
                // screen.
                returnIntent.putExtra("result", "result");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED to the caller when leaving by Back.
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown; only the Home arrow from the action bar
        // remains.
        return false;
    }

    @Override
    public void informFragmentToRefresh() {
        // Called back from the confirmation dialog, and it simply closes this screen.
        finish();
    }
}

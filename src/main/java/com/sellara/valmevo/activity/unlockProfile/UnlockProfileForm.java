/*
 * Lets the user build a profile-unlock order from a profile count in a dropdown plus up to three
 * add-on checkboxes, and shows the running total. Every change sends the full current selection to
 * UnlockProfileViewModel through setTotal. The screen reacts only through the LiveData observers
 * set up in setObserveDataChange: total, login status, loading and the created order. Buy now asks
 * the model to create the order, and when the order JSON arrives a payment screen is opened by
 * merchant. A RESULT_OK from that screen is passed back to this screen's caller before it
 * finishes.
 */
package com.sellara.valmevo.activity.unlockProfile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.sellara.valmevo.PremiumLoginDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.premiumPaymentTypes.PaymentTypesResult;
import com.sellara.valmevo.activity.typesOfPayment.TypesOfPayment;
import com.sellara.valmevo.databinding.ActivityUnlockProfileFormBinding;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.unlockProfile.UnlockProfileViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class UnlockProfileForm extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener , AutoCompleteTextView.OnDismissListener{
    private static final String TAG = "UnlockProfileForm";

    private ActivityUnlockProfileFormBinding binding;
    /**
     * Index of the chosen dropdown entry: 0, 1 or 2 for 1, 3 or 5 profiles. -1 means nothing is
     * chosen yet, and that -1 is still sent to the model if Buy now is pressed first.
     */
    private int setProfile = -1;
    private boolean natalProfile = false;
    private boolean solarProfile = false;
    private boolean synastryProfile = false;
    private UnlockProfileViewModel model;
    private ProgressDialog dialog;
    private JSONObject createOrderResponse;
    /**
     * Request code shared by both payment launches so onActivityResult can tell their result
     * apart.
     */
    private final int LOCKLIST_FINISH_ACTIVITY_CODE=765;
    Intent returnIntent=new Intent();
    /**
     * Set once an entry is picked; onDismiss reads it to spot a dropdown closed without a choice.
     */
    private boolean isSelected=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnlockProfileFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialog = new ProgressDialog(this);
        // The user cannot dismiss it while a request runs; only the loading observer hides it.
        dialog.setCancelable(false);
        dialog.setTitle("Please wait....");
        model = ViewModelProviders.of(this).get(UnlockProfileViewModel.class);
        // Sends the empty starting selection so the total observer fills in the price before any
        // input.
        model.setTotal(setProfile, natalProfile, solarProfile, synastryProfile);
        binding.cancel.setOnClickListener(this);
        binding.buyNow.setOnClickListener(this);

        // The model must exist before these two calls: setObserveDataChange reads it right away,
        // and the listeners set in setspinner call it later.
        setspinner();
        setObserveDataChange();

        binding.check1.setOnCheckedChangeListener(this);
        binding.check2.setOnCheckedChangeListener(this);
        binding.check3.setOnCheckedChangeListener(this);


    }


    private void setspinner() {
        ArrayList<String> list=new ArrayList<>();
        list.add("1 profile");
        list.add("3 profiles");
        list.add("5 profiles");
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this, R.layout.list_item,list);
        binding.autoTextView.setAdapter(adapter);
        binding.autoTextView.setOnDismissListener(this);
        binding.autoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isSelected=true;
                // The list position serves as the profile tier index, so "3 profiles" gives 1.
                setProfile=i;
                model.setTotal(setProfile, natalProfile, solarProfile, synastryProfile);
            }
        });
    }

    private void setObserveDataChange() {

        // Each observer is bound to this activity's lifecycle and is removed when the activity is
        // destroyed.
        model.getTotalValue().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aInteger) {
                // Only the currency sign depends on location; the number is shown exactly as the
                // model worked it out.
                if(CommonFuctions.IndiaLocation()) {
                    binding.price.setText("₹" + aInteger);
                }else{
                    binding.price.setText("$" + aInteger);
                }
            }
        });
        model.getLoginStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    showLoginDialog();
                }
            }
        });

        model.getLoadingStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    dialog.show();
                } else {
                    dialog.dismiss();
                }
            }
        });

        model.getApiStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // API status is observed but not acted upon here
            }
        });

        // Razorpay orders skip the method list and go straight to PaymentTypesResult; any other
        // merchant opens TypesOfPayment with premium_plan true. A missing merchant key throws
        // inside the try, and then no screen opens.
        model.getCreateOrderResponse().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject object) {

                //once order is created then It will go Payment Activity...

                try {
                    if(object.get("merchant").toString().equalsIgnoreCase("razorpay")) {
                    startActivityForResult(new Intent(UnlockProfileForm.this, PaymentTypesResult.class)
                            .putExtra("object", object.toString())
                            .putExtra("creditCard", false), LOCKLIST_FINISH_ACTIVITY_CODE);
                }else{
                    startActivityForResult(new Intent(UnlockProfileForm.this, TypesOfPayment.class)
                            .putExtra("object", object.toString())
                            .putExtra("premium_plan", true), LOCKLIST_FINISH_ACTIVITY_CODE);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cancel) {
            finish();
        } else if (view.getId() == R.id.buyNow) {

          checkUserLoginOrNot();
        }
    }

    /**
     * Despite its name this only asks the model to create the order; the login dialog is shown
     * only from the getLoginStatus observer.
     */
    private void checkUserLoginOrNot() {
        model.callUpgradeApiToCreateOrder(setProfile, natalProfile, solarProfile, synastryProfile);
    }

    private void showLoginDialog() {
        FragmentManager fm = getSupportFragmentManager();
        PremiumLoginDialog dialog = new PremiumLoginDialog();
        dialog.show(fm, "login_premium");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // All three boxes share this listener. Each one updates its own flag, then sends the whole
        // selection again so the total stays current.
        int id = compoundButton.getId();
        if (id == R.id.check1) {
            natalProfile = b;
            model.setTotal(setProfile, natalProfile, solarProfile, synastryProfile);
        } else if (id == R.id.check2) {
            solarProfile = b;
            model.setTotal(setProfile, natalProfile, solarProfile, synastryProfile);
        } else if (id == R.id.check3) {
            synastryProfile = b;
            model.setTotal(setProfile, natalProfile, solarProfile, synastryProfile);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a payment that did not return RESULT_OK, leave this screen open.
        if (requestCode == LOCKLIST_FINISH_ACTIVITY_CODE && resultCode == RESULT_OK) {
            data.getStringExtra("result");
            returnIntent.putExtra("result","result");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onDismiss() {
        // Clears the field's focus when the dropdown closes before any entry has been picked.
        if(!isSelected){
            binding.autoTextView.clearFocus();
        }
    }
}

/*
 * Lets the user search a list of profiles passed in through the launching intent and pick one,
 * which goes back to the caller as the activity result. onCreate reads the list, a count array and
 * a limit from the extras, sets up the RecyclerView adapter, and observes the view model's
 * filtered list. Each text change sends the full list and the lowercased query to the view model,
 * and each filtered list it emits is submitted to the adapter. Tapping a row calls getProfileId,
 * which returns that profile with RESULT_OK only while the count array is smaller than the limit.
 */
package com.sellara.valmevo.activity.serachAndSelectPremiumProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.adapter.selectPremiumProfile.SelectPremiumProfileListAdapter;
import com.sellara.valmevo.database.UserDataPojo;
import com.sellara.valmevo.databinding.ActivitySearchPremiumProfileBinding;
import com.sellara.valmevo.viewModels.serachAndSelectPremiumProfile.SearchPremiumProfileViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPremiumProfile extends AppCompatActivity implements View.OnClickListener , SelectPremiumProfileListAdapter.GetSelectedProfile{

    private static final String TAG = "SearchPremiumProfile";
    private ActivitySearchPremiumProfileBinding binding;
    /**
     * The full, unfiltered list from the "data" extra. Every search filters this list, not the
     * adapter's current list.
     */
    List<UserDataPojo> arraylist = new ArrayList<>();
    private SearchPremiumProfileViewModel model;
    /**
     * One result intent is reused by every setResult call, and only getProfileId adds an extra to
     * it.
     */
    Intent returnIntent = new Intent();

    private SelectPremiumProfileListAdapter selectPremiumProfileListAdapter;
    /**
     * The maximum number of selections. It stays 0 when there are no extras, so getProfileId then
     * always cancels, because a size is never below 0.
     */
    private int profileCount;
    /**
     * Holds entries that were already chosen. Only its size is read, as a count compared against
     * profileCount.
     */
    private ArrayList<Long> countArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //view binding
        binding = ActivitySearchPremiumProfileBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        model = ViewModelProviders.of(SearchPremiumProfile.this).get(SearchPremiumProfileViewModel.class);
        selectPremiumProfileListAdapter = new SelectPremiumProfileListAdapter(UserDataPojo.itemCallback,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchPremiumProfile.this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(selectPremiumProfileListAdapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arraylist = extras.getParcelableArrayList("data");
            // This is an unchecked cast, so the "countArray" extra is expected to be an ArrayList
            // of Long.
            countArray = (ArrayList<Long>) extras.get("countArray");
            profileCount = extras.getInt("profileCount");
        }
        // focus the search field
        binding.searchText.requestFocus();

        binding.backBtn.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        addProfileSearchTextListener();

        // submitList diffs each new filtered list against the previous one, using
        // UserDataPojo.itemCallback to match items.
        model.getFilterList().observe(this, new Observer<List<UserDataPojo>>() {
            @Override
            public void onChanged(List<UserDataPojo> userDataPojos) {
                selectPremiumProfileListAdapter.submitList(userDataPojos);
            }
        });
    }



    // filter profiles as the search text changes
    private void addProfileSearchTextListener() {
        binding.searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased before it reaches the view model.
                String text = s.toString().toLowerCase();

                model.filterUserList(arraylist,text);
                // A non-empty query hides the hint and shows the cancel button. An empty query
                // brings back the hint and hides cancel as INVISIBLE, so the layout keeps its
                // space.
                if(text.length() > 0){
                    binding.msg.setVisibility(View.GONE);
                    binding.cancel.setVisibility(View.VISIBLE);
                }else{
                    binding.msg.setVisibility(View.VISIBLE);
                    binding.msg.setText("Search profile");
                    binding.cancel.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button acts like backBtn and cancels without any returnData.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, returnIntent);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                setResult(RESULT_CANCELED, returnIntent);
                supportFinishAfterTransition();
                break;
            case R.id.cancel:
                // Clearing the text fires onTextChanged with an empty string, which refilters the
                // list and restores the hint.
                binding.searchText.getText().clear();
                break;
        }
    }

    @Override
    public void getProfileId(int pos) {
        // For example, with profileCount 3 and two entries in countArray, 2 < 3, so the tapped
        // profile is returned. With three entries, the activity cancels and shows the toast
        // instead.
        if (countArray.size() < profileCount) {

                // pos indexes the adapter's current filtered list, so it can differ from the
                // profile's position in arraylist.
                UserDataPojo ub = selectPremiumProfileListAdapter.getCurrentList().get(pos);
                returnIntent.putExtra("returnData", ub);
                setResult(RESULT_OK, returnIntent);
                finishAfterTransition();
        } else {
            setResult(RESULT_CANCELED, returnIntent);
            supportFinishAfterTransition();
            // The toast uses the application context, not this activity, which is already
            // finishing.
            Toast.makeText(Application.getContext(), "You con't select more than " + profileCount +" profile", Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Filters a caller-supplied user list by a name query and publishes the result as LiveData, which
 * observers read through getFilterList; each filterUserList call replaces the previous result.
 */
package com.sellara.valmevo.viewModels.serachAndSelectPremiumProfile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.UserDataPojo;

import java.util.ArrayList;
import java.util.List;

public class SearchPremiumProfileViewModel extends AndroidViewModel {
    private static final String TAG = "SearchPremiumProfileVie";
    /**
     * Holds no value until filterUserList first runs.
     */
    private MutableLiveData<List<UserDataPojo>> userListMutableData = new MutableLiveData<>();

    public SearchPremiumProfileViewModel(@NonNull Application application) {
        super(application);
    }

    public void filterUserList(List<UserDataPojo> listItems,String query){
        final ArrayList<UserDataPojo> letterWiseFilteredList = new ArrayList<>();
        // An empty query publishes an empty list instead of every user.
        if (query.length()>=1) {
            for (int i = 0; i < listItems.size(); i++) {
                final UserDataPojo item = listItems.get(i);
                // For example, name "Anna" and query "nn" matches unless the item is already
                // selected.
                if (item.getName().toLowerCase().contains(query) && !item.isSelected()){
                    letterWiseFilteredList.add(listItems.get(i));
                }
            }
            // LiveData.setValue must be called on the main thread.
            userListMutableData.setValue(letterWiseFilteredList);
        }else {
            userListMutableData.setValue(new ArrayList<UserDataPojo>());
        }
    }

    public LiveData<List<UserDataPojo>> getFilterList(){
        return userListMutableData;
    }

}

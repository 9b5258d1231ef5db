/*
 * Looks up one profile in the app database by the id saved in default shared preferences and
 * publishes it for the home tab. dataAvailable only forwards to the application class, so this
 * view model keeps no state of its own about stored profiles.
 */
package com.sellara.valmevo.viewModels.mainActivity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;

/**
 * The legacy home tab's selected profile (SELECTED_PROFILE_ID, "1" when unset).
 */
public class DashboardFragViewModel extends AndroidViewModel {

    private final MutableLiveData<User> singleUser = new MutableLiveData<>();

    public DashboardFragViewModel(@NonNull Application application) {
        super(application);
    }

    /** True when at least one profile is stored. */
    public boolean dataAvailable() {
        return com.sellara.valmevo.Application.dataAvailable();
    }

    public void setSingleUser() {
        // The query runs synchronously on the calling thread, which must be the main thread
        // because of setValue. The preference is read again on every call, so a changed selection
        // is picked up by the next call.
        singleUser.setValue(CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(
                CommonFuctions.getDefaultSharePreference().getString("SELECTED_PROFILE_ID", String.valueOf(1))));
    }

    public LiveData<User> getSingleUser() {
        return singleUser;
    }
}

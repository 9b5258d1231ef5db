/*
 * Publishes one stored profile, looked up by the numeric id the caller passes rather than by the
 * saved selection.
 */
package com.sellara.valmevo.viewModels.menuList;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;

/**
 * The profile whose menu (natal, solar return, synastry, numerology, daily) is shown.
 */
public class MenuListViewModel extends AndroidViewModel {

    private final MutableLiveData<User> user = new MutableLiveData<>();

    public MenuListViewModel(@NonNull Application application) {
        super(application);
    }

    public void setUser(int userId) {
        // The int id is turned into the string key the query takes. The lookup runs on the calling
        // thread, which must be the main thread for setValue.
        user.setValue(CommonFuctions.getDatabase().appDatabaseObject().getSingleUser(String.valueOf(userId)));
    }

    public LiveData<User> getUser() {
        return user;
    }
}

package com.sellara.valmevo.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.DatabaseAccessInterface;
import com.sellara.valmevo.database.User;

import java.util.List;

/**
 * Loads the profiles stored in the app db
 */
public class ProfileRepository {


    private DatabaseAccessInterface databaseAccessInterface;

    private LiveData<List<User>> allProfile;

    /**
     * Opens the app database singleton and keeps its DAO. It also keeps the LiveData of all users,
     * which is queried once here per repository instance.
     */
    public ProfileRepository(Application application) {


        databaseAccessInterface = AppDatabase.getInstance(application).appDatabaseObject();
        allProfile = databaseAccessInterface.getAllUserData();
    }


}

/*
 * ViewModel that, when created, loads the app's default shared preferences and builds its own Room
 * database instance for the "userinfo" file.
 */
package com.sellara.valmevo.viewModels.razorPayPayment;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.room.Room;

import com.sellara.valmevo.database.AppDatabase;

public class RazorPayViewModel extends AndroidViewModel {
    private AppDatabase appDatabase;
    private SharedPreferences sharedPreferences;

    public RazorPayViewModel(@NonNull Application application) {
        super(application);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);

        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
        appDatabase = Room.databaseBuilder(application, AppDatabase.class, "userinfo")
                .allowMainThreadQueries()
                .build();
    }
}

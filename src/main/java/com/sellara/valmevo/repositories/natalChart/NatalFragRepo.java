/*
 * Prepares natal chart data for the selected profile, using the same preference keys and defaults
 * as NatalChartRepo. Unlike that class, it keeps the user as LiveData returned by the database
 * rather than a value it posts itself. The constructor reads the selected profile id, opens the
 * user query and keeps the NatalChartDataPojo singleton. It then opens the offline natal query
 * with the same six arguments.
 */
package com.sellara.valmevo.repositories.natalChart;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.utils.CommonFuctions;

public class NatalFragRepo {

    private LiveData<User> userLiveData;
    NatalChartDataPojo natalChartDataPojo;
    private LiveData<NatalOfflineDatabaseLatest> natalCheckData;
    private MutableLiveData<String> natalData = new MutableLiveData<>();
    private SharedPreferences sharedPreferences;
    private NatalAppDatabase natalDatabase;
    private AppDatabase appDatabase;

    public NatalFragRepo(Application application) {

        natalDatabase = CommonFuctions.getNatalOfflineDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = AppDatabase.getInstance(application);
        // The LiveData follows changes to this one user row. It does not follow later changes to
        // SELECTED_PROFILE_ID, and it falls back to profile "1" when none is stored.
        userLiveData = appDatabase.appDatabaseObject().getSingleUserLiveData(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
        natalChartDataPojo = NatalChartDataPojo.getInstance();


        // The arguments are positional: profile id, house type, node type, part of fortune,
        // aspects and language. Changing their order would silently query other settings.
        natalCheckData = natalDatabase.natalDatabaseObject().getSingleNatalUserDataWithLangLiveData(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)),
                sharedPreferences.getString("house_type", "placidus"),
                sharedPreferences.getString("node_type", "true"),
                sharedPreferences.getString("part_of_fortune", "fixed"),
                sharedPreferences.getString("aspects", "all"),
                sharedPreferences.getString("language_type", "en"));


    }
}

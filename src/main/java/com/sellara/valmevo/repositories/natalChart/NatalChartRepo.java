/*
 * Supplies natal chart data for the profile selected in the shared preferences. The constructor
 * gets the database handles, posts the western horoscope text from the NatalChartDataPojo
 * singleton and sets up a LiveData query on the offline natal database. setSelectedUser loads the
 * selected profile's User and posts it to userLiveData, which getSelectedUser returns. Observers
 * receive no user until setSelectedUser has been called.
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

public class NatalChartRepo {

    private LiveData<NatalOfflineDatabaseLatest> natalCheckData;
    private MutableLiveData<String> natalData = new MutableLiveData<>();
    private SharedPreferences sharedPreferences;
    private NatalAppDatabase natalDatabase;
    private AppDatabase appDatabase;
    private MutableLiveData<User> userLiveData = new MutableLiveData<>();

    public NatalChartRepo(Application application) {

        natalDatabase = CommonFuctions.getNatalOfflineDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = AppDatabase.getInstance(application);
        // postValue delivers the value to observers later on the main thread, so this works even
        // if the repository is built off the main thread.
        natalData.postValue(NatalChartDataPojo.getInstance().getWesternHoroscope());
        // The profile id and the five chart settings are read once, here. A later change to the
        // selected profile or to the settings does not change this query. With nothing stored, it
        // uses profile "1", placidus houses, "true" nodes, fixed part of fortune, all aspects and
        // English.
        natalCheckData = natalDatabase.natalDatabaseObject().getSingleNatalUserDataWithLangLiveData(
                sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)),
                sharedPreferences.getString("house_type", "placidus"),
                sharedPreferences.getString("node_type", "true"),
                sharedPreferences.getString("part_of_fortune", "fixed"),
                sharedPreferences.getString("aspects", "all"),
                sharedPreferences.getString("language_type", "en"));

    }


    public void setSelectedUser() {
        // getSingleUser returns the User itself, not LiveData, so the lookup runs on the calling
        // thread each time. The profile id is read fresh from the preferences on every call.
        userLiveData.postValue(appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))));
    }

    public LiveData<User> getSelectedUser() {
        return userLiveData;
    }

}

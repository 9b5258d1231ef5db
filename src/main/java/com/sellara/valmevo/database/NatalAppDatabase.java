/*
 * Holds one lazily built Room database per process for the cached natal answers. getInstance uses
 * double-checked locking on a volatile field, so racing first callers get the same instance.
 */
package com.sellara.valmevo.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The natal-chart answer cache (file "natal_offline_data"). */
@Database(entities = {NatalOfflineDatabaseLatest.class}, version = 1)
public abstract class NatalAppDatabase extends RoomDatabase {

    private static volatile NatalAppDatabase instance;

    public abstract NatalDatabaseAccessInterface natalDatabaseObject();

    public static NatalAppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NatalAppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity;
                    // allowMainThreadQueries lets the blocking DAO calls run on the UI thread
                    // without Room throwing.
                    instance = Room.databaseBuilder(context.getApplicationContext(), NatalAppDatabase.class, "natal_offline_data")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}

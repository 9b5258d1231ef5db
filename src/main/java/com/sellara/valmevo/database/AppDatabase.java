/*
 * Holds one process-wide Room database over the User entity. It is opened lazily by getInstance
 * and reached through the accessor returned by appDatabaseObject. The schema is at version 5, and
 * the one registered migration, from 4, adds three integer columns to users.
 */
package com.sellara.valmevo.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The profile database (file "userinfo"). Queries may run on the main thread, as the screens call
 * them directly.
 */
@Database(entities = {User.class}, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    /** Version 5 added the per-report premium counts of each profile. */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each column is NOT NULL with DEFAULT 0, which SQLite needs in order to add such a
            // column, so existing rows start at 0.
            database.execSQL("ALTER TABLE users ADD COLUMN natal_premium_for_app INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE users ADD COLUMN solar_return_premium_for_app INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE users ADD COLUMN synastry_premium_for_app INTEGER NOT NULL DEFAULT 0");
        }
    };

    // volatile makes the fully built instance visible to other threads once it is assigned.
    private static volatile AppDatabase instance;

    public abstract DatabaseAccessInterface appDatabaseObject();

    public static AppDatabase getInstance(Context context) {
        // The unlocked first check lets every call after creation return without taking the lock.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check under the lock means two threads that both saw null build only
                // one database.
                if (instance == null) {
                    // The application context is used so the singleton keeps no activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "userinfo")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_4_5)
                            .build();
                }
            }
        }
        return instance;
    }
}

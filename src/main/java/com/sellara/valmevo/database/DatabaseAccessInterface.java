/*
 * Room DAO for the users table: plain methods block and return a snapshot, LiveData ones re-query
 * whenever the table changes, and update and delete match rows by the User's id.
 */
package com.sellara.valmevo.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/** The stored birth profiles. */
@Dao
public interface DatabaseAccessInterface {

    @Query("SELECT * FROM users")
    List<User> readUser();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM users WHERE id = :id")
    User getSingleUser(String id);

    @Query("SELECT * FROM users WHERE id = :id")
    LiveData<User> getSingleUserLiveData(String id);

    @Query("SELECT * FROM users")
    LiveData<List<User>> getAllUserData();

    /** Returns the new row id. */
    @Insert
    long addUser(User user);

    @Update
    void updateData(User user);

    @Delete
    void deleteuser(User user);
}

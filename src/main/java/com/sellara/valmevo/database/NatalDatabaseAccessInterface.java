/*
 * Room DAO for the natal answer cache, keyed by profile id, four chart settings and language.
 * Inserts always add a new row, so one key can hold several rows, and the reads take the newest.
 * The image update ignores language, and deletion clears a profile's whole cache.
 */
package com.sellara.valmevo.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/** The cached natal-chart answers. */
@Dao
public interface NatalDatabaseAccessInterface {

    @Insert
    void addNatalData(NatalOfflineDatabaseLatest natalData);

    /**
     * Returns null when nothing matches. Every key column is compared with =, so a null argument
     * matches no row. Among duplicates, ORDER BY id DESC returns the last inserted.
     */
    @Query("SELECT * FROM natal_offline WHERE userId = :userId AND houseType = :houseType AND nodeType = :nodeType"
            + " AND partOfFortune = :partOfFortune AND aspects = :aspects AND lang = :lang ORDER BY id DESC LIMIT 1")
    NatalOfflineDatabaseLatest getSingleNatalUserDataWithLang(String userId, String houseType, String nodeType,
                                                              String partOfFortune, String aspects, String lang);

    /**
     * The LiveData re-queries after each change to natal_offline and emits null while no row
     * matches.
     */
    @Query("SELECT * FROM natal_offline WHERE userId = :userId AND houseType = :houseType AND nodeType = :nodeType"
            + " AND partOfFortune = :partOfFortune AND aspects = :aspects AND lang = :lang ORDER BY id DESC LIMIT 1")
    LiveData<NatalOfflineDatabaseLatest> getSingleNatalUserDataWithLangLiveData(String userId, String houseType, String nodeType,
                                                                                String partOfFortune, String aspects, String lang);

    /** Stores the chart image URL on every cached answer of the profile with these settings. */
    @Query("UPDATE natal_offline SET chartData = :chartData WHERE userId = :userId AND houseType = :houseType"
            + " AND nodeType = :nodeType AND partOfFortune = :partOfFortune AND aspects = :aspects")
    void updateNatalDatabaseByHouseNodePartOfFortuneAspects(String chartData, String userId, String houseType,
                                                            String nodeType, String partOfFortune, String aspects);

    @Query("DELETE FROM natal_offline WHERE userId = :userId")
    void deleteByUserId(int userId);
}

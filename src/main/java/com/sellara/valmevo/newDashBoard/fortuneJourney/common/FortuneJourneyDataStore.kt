/*
 * Records which items of a fortune journey have been completed, with each journey type kept
 * separately inside one shared preferences DataStore. keyName adds a per-type suffix, so instances
 * for different types never touch each other's entries. storedState streams the completed set
 * together with the completion order. markCompleted adds an item to both, and clear removes both
 * keys for this type only.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

private val Context.fortuneJourneyDataStore by preferencesDataStore(name = "synastry_fortune_journey")

class FortuneJourneyDataStore(
    context: Context,
    private val type: FortuneJourneyType
) {
    private val appContext = context.applicationContext

    private val completedIdsKey = stringSetPreferencesKey(keyName("completed_ids"))
    // The order is kept as one comma-joined string because the string-set key above does not keep
    // insertion order.
    private val completionOrderKey = stringPreferencesKey(keyName("completed_static_order"))

    val storedState: Flow<FortuneJourneyStoredState> = appContext.fortuneJourneyDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // When the read fails with an IOException, collectors get empty state, meaning
                // nothing completed, instead of an error.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { prefs ->
            val completedIds = prefs[completedIdsKey].orEmpty()
            // An absent or empty value splits to [""], and the filter then turns that into an
            // empty list.
            val completionOrder = prefs[completionOrderKey]
                .orEmpty()
                .split(ORDER_SEPARATOR)
                .filter { it.isNotBlank() }

            FortuneJourneyStoredState(
                completedIds = completedIds,
                completionOrder = completionOrder
            )
        }

    suspend fun markCompleted(itemId: String) {
        appContext.fortuneJourneyDataStore.edit { prefs ->
            val completed = prefs[completedIdsKey].orEmpty()
            // The early return leaves the store unchanged, so repeated calls for the same id
            // neither duplicate it nor move it later in the order.
            if (itemId in completed) {
                return@edit
            }

            prefs[completedIdsKey] = completed + itemId

            val order = prefs[completionOrderKey]
                .orEmpty()
                .split(ORDER_SEPARATOR)
                .filter { it.isNotBlank() }

            // For example, stored "a,b" plus "c" is saved as "a,b,c".
            prefs[completionOrderKey] = (order + itemId)
                .distinct()
                .joinToString(ORDER_SEPARATOR)
        }
    }

    suspend fun clear() {
        appContext.fortuneJourneyDataStore.edit { prefs ->
            prefs.remove(completedIdsKey)
            prefs.remove(completionOrderKey)
        }
    }

    // SYNASTRY keeps the bare name "completed_ids", while ACG gives "completed_ids_acg".
    private fun keyName(base: String): String = when (type) {
        FortuneJourneyType.SYNASTRY -> base
        FortuneJourneyType.SOLAR_RETURN -> "${base}_solar_return"
        FortuneJourneyType.BIRTH_CHART -> "${base}_birth_chart"
        FortuneJourneyType.ACG -> "${base}_acg"
    }

    private companion object {
        const val ORDER_SEPARATOR = ","
    }
}

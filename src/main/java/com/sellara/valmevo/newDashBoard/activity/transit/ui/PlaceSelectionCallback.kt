/*
 * Handles the time zone lookup for a newly chosen place. A usable offset is saved under "timeZone"
 * in placePreferences, and then syncLocationToServer runs with this callback's place data. A bad
 * status, a missing or out-of-range offset, or a network failure instead increments
 * locationRefreshToken at once and returns.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PlaceSelectionCallback(
    private val placePreferences: SharedPreferences,
    private val newPlaceLabel: String,
    private val latitude: String,
    private val longitude: String,
    private val locationRefreshToken: MutableIntState,
    private val settingsService: RetrofitApiInterface,
    private val context: Context,
    private val placeLabel: MutableState<String>
) : Callback<TimeZone> {
    override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
        // Only finite offsets between -24 and +18 hours are accepted
        val locationTimeZone = response.body()?.timezone
            ?.takeIf {
                // The Double becomes the stored string via toString: 5.5 gives "5.5" and 5.0 gives
                // "5.0", while NaN or 20.0 gives null.
                it.isFinite() &&
                    it in -24.0..18.0
            }
            ?.toString()
        // Nothing is saved or synced on this path, so the previous time zone stays in preferences.
        if (!response.isSuccessful || locationTimeZone == null) {
            setLocationRefreshToken(locationRefreshToken, getLocationRefreshToken(locationRefreshToken) + 1)
            return
        }

        // The offset is written with apply() before the server sync starts, whether or not that
        // sync later succeeds.
        placePreferences.edit()
            .putString("timeZone", locationTimeZone)
            .apply()
        // The token is not incremented here; the increment is deferred to the onComplete lambda
        // that syncLocationToServer receives.
        syncLocationToServer(
            settingsService = settingsService,
            context = context,
            placePreferences = placePreferences,
            placeLabel = placeLabel,
            placeName = newPlaceLabel,
            latitude = latitude,
            longitude = longitude,
            timeZone = locationTimeZone,
            onComplete = {
                setLocationRefreshToken(locationRefreshToken, getLocationRefreshToken(locationRefreshToken) + 1)
            }
        )
    }

    override fun onFailure(call: Call<TimeZone>, throwable: Throwable) {
        setLocationRefreshToken(locationRefreshToken, getLocationRefreshToken(locationRefreshToken) + 1)
    }
}

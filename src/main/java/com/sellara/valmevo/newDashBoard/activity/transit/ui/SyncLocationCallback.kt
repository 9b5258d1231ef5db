/*
 * Handles the server reply to a location sync. On a successful status it sets FOR_RELOAD_API in
 * "AppPrefs" and passes onComplete to reloadSyncedLocation. On any other status, or on a transport
 * failure, it calls onComplete directly.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SyncLocationCallback(
    private val context: Context,
    private val onComplete: () -> Unit,
    private val settingsService: RetrofitApiInterface,
    private val placePreferences: SharedPreferences,
    private val placeLabel: MutableState<String>
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("FOR_RELOAD_API", true)
                .apply()
            // onComplete is handed on rather than called here, so the caller's completion step
            // waits for the reload.
            reloadSyncedLocation(settingsService, placePreferences, placeLabel, onComplete)
        } else {
            onComplete()
        }
    }

    override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
        onComplete()
    }
}

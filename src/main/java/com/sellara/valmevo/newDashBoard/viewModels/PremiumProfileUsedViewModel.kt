/*
 * Sends a fire-and-forget PUT for one profile id through the main Retrofit service and only logs
 * the outcome. No LiveData or other state is exposed, so callers cannot learn whether the call
 * succeeded.
 */
package com.sellara.valmevo.newDashBoard.viewModels

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tells the server that a premium profile has had its premium content used
 * (PUT user/profile/mark-premium-used/{id}).
 */
class PremiumProfileUsedViewModel : ViewModel() {

    fun setPremiumUsedApi(profileId: Int) {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .userIsPremiumUsed(profileId)
            .enqueue(object : Callback<JsonObject> {
                // Runs on the main thread for every HTTP reply, error codes included, and logs
                // only the code.
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Log.d("PremiumProfileUsed", "mark-premium-used $profileId: ${response.code()}")
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e("PremiumProfileUsed", "mark-premium-used $profileId failed", t)
                }
            })
    }
}

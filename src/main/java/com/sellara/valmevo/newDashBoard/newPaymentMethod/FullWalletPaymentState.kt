/*
 * Holds the outcome of one payment-order request across configuration changes. submit sends the
 * request, and the callback posts true or false to result. onCleared cancels a call that is still
 * in flight. A cancelled call posts nothing, so observers see no failure once the holder is
 * cleared.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FullWalletPaymentState : ViewModel() {
    val result = MutableLiveData<Boolean>()
    var started = false
    var coupledUpdated = false
    private var paymentCall: Call<JsonObject>? = null

    fun submit(request: JsonObject) {
        // This guard lets submit send at most once per instance; later calls send nothing, even
        // after a failure.
        if (started) return
        started = true
        val call = RetroApiClient.createPaymentService(RetrofitApiInterface::class.java)
            .initiatePaymentOrder(request)
        paymentCall = call
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                result.value = isSuccessfulPayment(response)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!call.isCanceled) {
                    result.value = false
                }
            }
        })
    }

    override fun onCleared() {
        paymentCall?.cancel()
    }

    companion object {
        /**
         * Success needs an HTTP success code, a body status of 200 and a success of true. Any
         * exception while reading the body, such as a non-numeric status, yields false.
         */
        internal fun isSuccessfulPayment(response: Response<JsonObject>): Boolean = runCatching {
            val responseBody = response.body()
            response.isSuccessful &&
                    responseBody?.get("status")?.asInt == 200 &&
                    responseBody.get("success")?.asBoolean == true
        }.getOrDefault(false)
    }
}

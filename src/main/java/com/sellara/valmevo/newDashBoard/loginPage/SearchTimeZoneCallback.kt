/*
 * Writes the timezone from a successful lookup into page.btz, falling back to 0.0 when the body or
 * its value is missing, and then re-evaluates the proceed button. An unsuccessful HTTP reply
 * changes nothing, and a failed call only shows a toast before re-evaluating the button.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.widget.Toast

import com.sellara.valmevo.model.timezone.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchTimeZoneCallback(
    private val page: SliderProfilePage
) : Callback<TimeZone> {
    override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
        if (response.isSuccessful) {
            page.btz = response.body()?.timezone ?: 0.0
            page.updateProceedButtonVisibility()
        }
    }

    override fun onFailure(call: Call<TimeZone>, t: Throwable) {
        Toast.makeText(page, "Something went wrong", Toast.LENGTH_SHORT).show()
        page.updateProceedButtonVisibility()
    }
}

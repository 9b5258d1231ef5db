/*
 * Handles the server reply to an add-profile request made from SliderProfilePage and turns a
 * confirmed save into navigation to the next screen. The constructor captures the name, gender
 * text and month. The date, time, coordinates, place and timezone are read from the page's fields
 * only when the reply arrives, so those fields must still hold the submitted values. When the
 * reply's JSON carries status 200 and success true, the birth details are packed into a Bundle,
 * page.value picks the destination activity, and the page is finished. Any other reply, or a
 * transport failure, shows a toast and dismisses page.dialog, so the user stays on the form.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.google.gson.JsonObject
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.introScreen.AstrologicalLoader
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.AddPartnerDetailForm
import com.sellara.valmevo.utils.CommonFuctions

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * month is passed in separately and is the only source of birth_month; page.tM appears only in the
 * debug log below.
 */
class AddProfileApiDataCallback(
    private val fullName: String,
    private val genderText: String,
    private val page: SliderProfilePage,
    private val month: Int
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        Log.d("ADD_PROFILE_SUCCESS", "onResponse: $response")

        // isSuccessful covers HTTP 2xx only. The body is then parsed again with org.json, so it
        // must carry an integer status, a boolean success and a string message, or
        // getInt/getBoolean/getString throw JSONException. A null body turns into the text "null",
        // which JSONObject also rejects.
        if (response.isSuccessful) {
            Log.d("ADD_PROFILE_SUCCESS", "onResponse: ${response.body().toString()}")
        val jsonObject = JSONObject(response.body().toString())
        val statusCode = jsonObject.getInt("status")
        val success = jsonObject.getBoolean("success")
        // Required field: throws if the response has no message.
        jsonObject.getString("message")


        // Both checks must pass. An HTTP 200 whose JSON has status 201, or success false, goes to
        // the toast branch further down.
        if (statusCode == 200 && success) {

            // Every value is stored as a String, including the numeric date, time, coordinates and
            // timezone, so any screen reading firstProfileDetail must use getString. For example,
            // tD 5 is stored as "5" with no padding.
            val firstProfileDetail = Bundle()
            firstProfileDetail.putString("name", fullName)
            firstProfileDetail.putString("gender", genderText)
            firstProfileDetail.putString("birth_date", page.tD.toString())
            firstProfileDetail.putString("birth_month", month.toString())
            firstProfileDetail.putString("birth_year", page.tY.toString())

            firstProfileDetail.putString("birth_hour", page.tH.toString())
            firstProfileDetail.putString("birth_min", page.tMin.toString())
            firstProfileDetail.putString("birth_lat", page.blat.toString())
            firstProfileDetail.putString("birth_lon", page.blon.toString())
            // City and country are joined with a single space; for example, cityName "Pune" and
            // countryName "India" give "Pune India".
            firstProfileDetail.putString(
                "birth_place",
                "${page.cityName} ${page.countryName}"
            )
            firstProfileDetail.putString("birth_timezone", page.btz.toString())

            Log.d(
                "DATA SLIDERPROFILE",
                "onResponse: ${page.tD} ${page.tM} ${page.tY} ${page.tH} ${page.tMin} ${page.blat} ${page.blon} ${page.btz}"
            )
            // This block runs only for a logged-in user whose page still has firstProfile set.
            val loginStatus = CommonFuctions.CheckUserLoginOrNot()
            if (loginStatus && page.firstProfile) {
                val monthText = month.toString().padStart(2, '0')
                val tDText = page.tD.toString().padStart(2, '0')
                val tHText = page.tH.toString().padStart(2, '0')
                val tMinText = page.tMin.toString().padStart(2, '0')
                val eventProperties: MutableMap<String, String> = HashMap()
                val profileUpdates: MutableMap<String, String> = HashMap()
                eventProperties["name"] = fullName
                eventProperties["birth_place"] = "${page.cityName} ${page.countryName}"
                profileUpdates["name"] = fullName
                profileUpdates["birth_place"] = "${page.cityName} ${page.countryName}"
                eventProperties["date_of_birth"] =
                    "${page.tY}-$monthText-$tDText $tHText:$tMinText:00"
                eventProperties["language"] = Locale.getDefault().language
                profileUpdates["date_of_birth"] = "${page.tY}-$monthText-$tDText"
                profileUpdates["language"] = Locale.getDefault().language
                var userEmail = ""

                if (CommonFuctions.isUserOTPLogin()) {
                    userEmail =
                        CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
                            ?: ""
                } else {
                    userEmail = CommonFuctions.getLoginProfileDetails()?.email ?: ""
                }
                eventProperties["email"] = userEmail
                profileUpdates["email"] = userEmail
                if (page.bgender == 0) {
                    eventProperties["gender"] = "male"
                    profileUpdates["gender"] = "male"
                } else if (page.bgender == 1) {
                    eventProperties["gender"] = "female"
                    profileUpdates["gender"] = "female"
                } else {
                    eventProperties["gender"] = "other"
                    profileUpdates["gender"] = "other"
                }
                val firstName = page.binding.fName.text
                val lastName = page.binding.lName.text
                val dob = page.binding.birthDateText.text.toString()
                val gender = page.bgender



                Log.d(
                    "SMARTECH_SEND_DATA",
                    "onResponse: $firstName${lastName},$dob,$gender $userEmail"
                )


                // Clearing the flag means a second successful save from the same page instance
                // skips the block above.
                page.firstProfile = false
                Log.d("USER_LIST_EMPTY", "onResponse: userProfileList is empty")




            }

            // page.value chooses the next screen. Four values open AstrologicalLoader and differ
            // only in slider_page_key: horizontalCardPage gives birth, verticalCardPage gives
            // daily, moonPage gives moon and transitPage gives transit. lovePage opens
            // AddPartnerDetailForm with "love". Any other value opens MainDashBoard without the
            // bundle.
            when (page.value) {
                "horizontalCardPage" -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            AstrologicalLoader::class.java
                        )
                    intent.putExtra(
                        "slider_page_key",
                        "birth"
                    )
                    intent.putExtra("firstProfileDetail", firstProfileDetail)
                    page.startActivity(intent)
                    // Each branch finishes the profile page after starting the next screen, so
                    // pressing Back from there does not return to this form.
                    page.finish()
                }

                "verticalCardPage" -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            AstrologicalLoader::class.java
                        )
                    intent.putExtra(
                        "slider_page_key",
                        "daily"
                    )
                    intent.putExtra("firstProfileDetail", firstProfileDetail)
                    page.startActivity(intent)
                    page.finish()
                }

                "moonPage" -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            AstrologicalLoader::class.java
                        )
                    intent.putExtra(
                        "slider_page_key",
                        "moon"
                    )
                    intent.putExtra("firstProfileDetail", firstProfileDetail)
                    page.startActivity(intent)
                    page.finish()
                }

                "lovePage" -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            AddPartnerDetailForm::class.java
                        )
                    intent.putExtra(
                        "slider_page_key",
                        "love"
                    )
                    intent.putExtra("firstProfileDetail", firstProfileDetail)
                    page.startActivity(intent)
                    page.finish()
                }

                "transitPage" -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            AstrologicalLoader::class.java
                        )
                    intent.putExtra(
                        "slider_page_key",
                        "transit"
                    )
                    intent.putExtra("firstProfileDetail", firstProfileDetail)
                    page.startActivity(intent)
                    page.finish()
                }

                else -> {
                    val intent =
                        Intent(
                            page.applicationContext,
                            MainDashBoard::class.java
                        )
                    page.startActivity(intent)
                    page.finish()
                }
            }
        } else {
            // Reached when HTTP succeeded but the JSON reports a status other than 200 or success
            // false. Dismissing page.dialog hands control back to the form.
            Toast.makeText(page, "Something issue happened", Toast.LENGTH_SHORT).show()
            page.dialog.dismiss()
        }
        } else {
            // Reached for non-2xx HTTP replies and handled the same way as a rejected JSON reply.
            Toast.makeText(page, "Something issue happened", Toast.LENGTH_SHORT).show()
            page.dialog.dismiss()
        }
    }

    /**
     * Retrofit calls this for network errors and for conversion errors. The toast shows the
     * throwable's message, which is the text "null" when the throwable has no message.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Log.d("ADD_PROFILE_SUCCESS", "onFailure: $call")
        Toast.makeText(page, "${t.message}", Toast.LENGTH_SHORT).show()
        page.dialog.dismiss()
        println("Failed to submit request. Error: ${t.message}")
    }

}

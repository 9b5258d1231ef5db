/*
 * Collects a name, email and message from a feedback form, validates them, posts them as a JSON
 * body through the Retrofit service, and shows a themed dialog with the outcome. Submit clicks go
 * through checkFields, which copies the field text into the three string properties that
 * feedBackServerApiData then reads, so validation must run before each request. isFeedbackClick is
 * set before the call is enqueued and cleared in both callbacks, so repeated taps are ignored
 * while a request is in flight. After a successful reply, pressing OK in the dialog clears the
 * form.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.databinding.ActivityFeedBackPageBinding
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.ThemePreference

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener, so one onClick serves the title, the back arrow and the
 * submit button.
 */
class FeedBackPage : CommonActivity() ,View.OnClickListener{

    private lateinit var binding: ActivityFeedBackPageBinding
    /**
     * These three hold the last values read by checkFields and stay empty until the first submit.
     */
    private var userName: String = ""
    private var userMailId: String = ""
    private var userMessage: String = ""

    /**
     * True only while a feedback request is pending.
     */
    private var isFeedbackClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation so the views are created with the stored theme.
        ThemePreference.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These light colors are provisional, because applyCurrentTheme below sets both bars again
        // from the current theme.
        window.statusBarColor = ContextCompat.getColor(this, R.color.settings_light_background)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.settings_light_background)

        applyCurrentTheme()

        binding.titleText.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.submit.setOnClickListener(this)



    }

    /**
     * Each color is picked by one light/dark check, so in the dark theme the background becomes
     * purple_bg and the primary text becomes white.
     */
    private fun applyCurrentTheme() {
        val isLight = ThemePreference.isLightTheme(this)
        val backgroundColor = if (isLight) R.color.settings_light_background else R.color.purple_bg
        val primaryText = if (isLight) R.color.settings_light_text_primary else R.color.white
        val secondaryText = if (isLight) R.color.settings_light_text_secondary else R.color.lightGrey
        val iconTint = ContextCompat.getColor(this, if (isLight) R.color.settings_light_icon else R.color.white)
        val borderColor = ContextCompat.getColor(this, if (isLight) R.color.settings_light_border else R.color.white)

        binding.root.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        binding.arrow.setColorFilter(iconTint)
        binding.titleText.setTextColor(ContextCompat.getColor(this, primaryText))
        binding.subText.setTextColor(ContextCompat.getColor(this, secondaryText))
        // The same border tint, text, hint and icon tint colors go to all three input fields.
        listOf(binding.userName, binding.userMailId, binding.userMessage).forEach { editText ->
            editText.backgroundTintList = ColorStateList.valueOf(borderColor)
            editText.setTextColor(ContextCompat.getColor(this, primaryText))
            editText.setHintTextColor(ContextCompat.getColor(this, if (isLight) R.color.settings_light_hint else R.color.light_gray_color))
            TextViewCompat.setCompoundDrawableTintList(editText, ColorStateList.valueOf(iconTint))
        }
        binding.submit.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (isLight) R.color.settings_light_button else R.color.rahu_background_color)
        )
        binding.submit.setTextColor(ContextCompat.getColor(this, if (isLight) R.color.settings_light_button_text else R.color.rahu_text_color))
        window.statusBarColor = ContextCompat.getColor(this, backgroundColor)
        window.navigationBarColor = ContextCompat.getColor(this, backgroundColor)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_text -> {
                finish()
            }

            R.id.arrow -> {
                finish()
            }

            R.id.submit -> {
                // The in-flight flag is tested first, so while a request is pending the
                // short-circuit skips validation and none of its messages appear.
                if (!isFeedbackClick && checkFields()) {
                    if (Application.isConnectingToInternet(this)) {
                        isFeedbackClick = true
                        feedBackServerApiData()
                    } else {
                        DisplayInternetConnection("FEEDBACK_FORM")
                    }

                }
            }
        }
    }

    /**
     * Empty fields are checked before the email format, so a blank form gets the toast and not the
     * field error. The test uses isEmpty, so a field holding only spaces passes it.
     */
    private fun checkFields(): Boolean {
        userName = binding.userName.text.toString()
        userMailId = binding.userMailId.text.toString()
        userMessage = binding.userMessage.text.toString()

        when {
            userName.isEmpty() || userMailId.isEmpty() || userMessage.isEmpty() -> {
                Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show()
                return false
            }

            // An invalid address puts the error on the email field itself.
            !Patterns.EMAIL_ADDRESS.matcher(userMailId).matches() -> {
                binding.userMailId.error = "Enter a valid email address"
                return false
            }

            else -> return true
        }
    }

    private fun feedBackServerApiData() {
        // The body carries the keys name, email and feedback_message.
        val payment_order_body = JsonObject()
        payment_order_body.addProperty("name", userName)
        payment_order_body.addProperty("email", userMailId)
        payment_order_body.addProperty("feedback_message", userMessage)
        Log.d("JUST_REQ_CHECK", "getPaymentServerApiData: $payment_order_body")
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .feedBackData(payment_order_body).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: $response")
                    // The flag is cleared for every HTTP reply, success or not, so the user can
                    // submit again.
                    isFeedbackClick = false
                    if (response.isSuccessful) {
                        val body = response.body()
                        val responseObj = JSONObject(body.toString())
                        val status = responseObj.getInt("status")
                        val success = responseObj.getBoolean("success")
                        val message = responseObj.getString("message")
                        // Both conditions must hold, so a body with status 200 but success false
                        // still shows the error dialog.
                        if (status == 200 && success) {
                            showDialogue(true)
                        } else {
                            showDialogue(false)
                        }
                    } else {
                        // A non-2xx HTTP status also leads to the error dialog.
                        showDialogue(false)
                    }
                }

                // When the call itself fails, the message is only printed and no dialog appears.
                // Clearing the flag is what lets the user retry.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    isFeedbackClick = false
                    val errorMessage = "Failed to initiate payment order. Error: ${t.message}"
                    println(errorMessage)
                }
            })
    }

    /**
     * Each boolean picks a title and message resource pair, and the dialog style follows the
     * current light or dark theme.
     */
    private fun showDialogue(success: Boolean) {
        val title = if (success) R.string.contact else  R.string.server_error
        val message = if (success) R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon else R.string.please_try_after_sometime
        AlertDialog.Builder(this, if (ThemePreference.isLightTheme(this)) R.style.CustomAlertDialogThemeLight else R.style.CustomAlertDialogTheme)
            .setTitle(getString(title))
            .setMessage(getString(message))
            .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                dialog.dismiss()
                // Input is cleared only after a success, so after an error the user can retry
                // without retyping.
                if (success) {
                    binding.userName.text.clear()
                    binding.userMailId.text.clear()
                    binding.userMessage.text.clear()
                }
            }
            .show()
    }

}

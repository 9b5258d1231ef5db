/*
 * Shows a contact form (name, email, message) and a tappable mail-us address, coloured for the
 * light or dark theme. onCreate inflates the layout, sets fixed bar colours and then lets
 * applyCurrentTheme replace them with theme colours. A submit tap goes through checkFields, which
 * copies the three inputs into the userName, userMailId and userMessage fields, then a
 * connectivity check, then feedBackServerApiData. That method posts those fields as JSON and opens
 * a confirmation dialog on success. The isSubmitClick flag blocks repeat submissions while a
 * request is in flight.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.databinding.ActivityContactUsPageBinding
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.ThemePreference

import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsPage : CommonActivity(), View.OnClickListener {

    private lateinit var binding: ActivityContactUsPageBinding

    /**
     * These three are filled only by checkFields, and feedBackServerApiData reads them, so
     * checkFields must run before any request is built.
     */
    private var userName = ""
    private var userMailId = ""
    private var userMessage = ""
    /**
     * Set to true just before a request is enqueued so further submit taps do nothing; only the
     * failure callback sets it back to false.
     */
    private var isSubmitClick = false
    private var login = false
    private var dialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate and inflation, so whatever it applies to the activity is in
        // place before the layout's views are created.
        ThemePreference.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Status Bar Colour
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.settings_light_background)
        // Navigation Bar Colour
        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.settings_light_background)

        // Apply theme AFTER setContentView
        applyCurrentTheme()

        // All four views share this activity as listener, and onClick tells them apart by view id.
        binding.titleText.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.submit.setOnClickListener(this)
        binding.mailUsSection.setOnClickListener(this)

        dialog = ProgressDialog(this)
        dialog?.setTitle(getString(R.string.please_wait))
        dialog?.setMessage(getString(R.string.loading))
    }

    private fun applyCurrentTheme() {
        // Each colour below picks a light resource when isLight is true and a dark one otherwise;
        // in dark mode, for example, text is white on a purple_bg background.
        val isLight = ThemePreference.isLightTheme(this)

        val backgroundColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_background else R.color.purple_bg
        )

        val primaryText = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_text_primary else R.color.white
        )

        val secondaryText = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_text_secondary else R.color.lightGrey
        )

        val iconColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_icon else R.color.white
        )

        val borderColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_border else R.color.white
        )

        // --- Root Background ---
        binding.root.setBackgroundColor(backgroundColor)

        // --- Arrow Icon ---
        binding.arrow.setColorFilter(iconColor)

        // --- Title & Subtitle ---
        binding.titleText.setTextColor(primaryText)
        binding.subText.setTextColor(secondaryText)

        // --- EditText fields (Name, Email, Message) ---
        val fields = listOf(binding.userName, binding.userMailId, binding.userMessage)
        // The same border tint, icon tint, text colour and hint colour are applied to all three
        // input fields.
        fields.forEach { field ->

            // Background border/tint
            field.backgroundTintList = ColorStateList.valueOf(borderColor)

            // Drawable start icon tint (compat version)
            TextViewCompat.setCompoundDrawableTintList(
                field,
                ColorStateList.valueOf(iconColor)
            )

            // Text + Hint colors
            field.setTextColor(primaryText)
            field.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    if (isLight) R.color.settings_light_hint else R.color.light_gray_color
                )
            )
        }

        // --- Submit Button ---
        val btnBg = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_button else R.color.rahu_background_color
        )

        val btnText = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_button_text else R.color.rahu_text_color
        )

        binding.submit.backgroundTintList = ColorStateList.valueOf(btnBg)
        binding.submit.setTextColor(btnText)

        // --- Mail Us Icon + Text ---
        binding.mailIcon.setColorFilter(iconColor)
        binding.mailUs.setTextColor(primaryText)

        // --- System Bars ---
        window.statusBarColor = backgroundColor
        // Together with the status bar line above, this overwrites the light colours set in
        // onCreate, so in dark theme both system bars match purple_bg.
        window.navigationBarColor = backgroundColor
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the title text and the back arrow simply close the activity.
            R.id.title_text, R.id.arrow -> finish()
            R.id.mailUsSection -> {
                // The address used is whatever text the mailUs view currently shows.
                openEmailClient(binding.mailUs.text.toString())
            }

            R.id.submit -> {
                // Nested checks run in order: the in-flight guard, then field validation, then
                // connectivity; a failure at any step sends nothing.
                if (!isSubmitClick) {
                    if (checkFields()) {
                        // When offline, isSubmitClick stays false, so the user can tap submit
                        // again after the connection notice.
                        if (Application.isConnectingToInternet(this)) {
                            isSubmitClick = true
                            // api for sending
                            HashMap<String, String>().apply {
                                put("name", binding.userName.text.toString())
                                put("email", binding.userMailId.text.toString())
                                put("description", userMessage)
                                put("language", Locale.getDefault().language)
                            }.also {
                                // The request body comes from the fields checkFields just stored,
                                // with the message sent under the key contact_reason.
                                feedBackServerApiData()
                            }
                        } else {
                            DisplayInternetConnection("CONTACT_US")
                        }
                    }
                }
            }
        }
    }

    private fun checkFields(): Boolean {
        // Besides validating, this stores the current input text in the fields that the request
        // later reads.
        userName = binding.userName.text.toString()
        userMailId = binding.userMailId.text.toString()
        userMessage = binding.userMessage.text.toString()


        // Only zero-length text fails here, so input made only of spaces, such as "  ", passes
        // this check.
        if (userName.isEmpty() || userMailId.isEmpty() || userMessage.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.msg_fill_all_fields),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // A malformed address such as "a@b" sets an inline error on the email field instead of
        // showing a toast.
        if (!Patterns.EMAIL_ADDRESS.matcher(userMailId).matches()) {
            binding.userMailId.error = getString(R.string.error_email_invalid)
            return false
        }

        return true
    }

    private fun feedBackServerApiData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", userName)
        jsonObject.addProperty("email", userMailId)
        jsonObject.addProperty("contact_reason", userMessage)

        val call = RetroApiClient.createService(RetrofitApiInterface::class.java)
            .contactUsData(jsonObject)

        // enqueue sends the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, so the dialog can be shown directly from them.
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    // The Gson body is turned back into text and parsed with org.json to read the
                    // status, success and message keys.
                    val responsePlanetData = JSONObject(response.body().toString())

                    val status = responsePlanetData.getInt("status")
                    val success = responsePlanetData.getBoolean("success")
                    val message = responsePlanetData.getString("message")
                    // The dialog opens only for an HTTP-successful response whose body has status
                    // 200 and success true; any other response shows nothing.
                    if (status == 200 && success) {
                        showDialogue(true)
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                println("Failed to submit request. Error: ${t.message}")
                // Clearing the flag lets the user submit again after a network or conversion
                // failure.
                isSubmitClick = false
            }
        })
    }

    private fun showDialogue(isSuccess: Boolean) {
        // The title and message both depend on isSuccess: true gives the thank-you text, false
        // gives the server-error text.
        val title = if (isSuccess) R.string.contact else R.string.server_error
        val msg = if (isSuccess)
            R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon
        else
            R.string.please_try_after_sometime

        // The dialog style follows the same light or dark choice as the rest of the screen.
        AlertDialog.Builder(
            this,
            if (ThemePreference.isLightTheme(this))
                R.style.CustomAlertDialogThemeLight
            else
                R.style.CustomAlertDialogTheme
        )
            .setTitle(getString(title))
            .setMessage(getString(msg))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                // The inputs are cleared only when OK is tapped after a success; the stored
                // userName, userMailId and userMessage fields keep their values.
                if (isSuccess) {
                    binding.userName.text.clear()
                    binding.userMailId.text.clear()
                    binding.userMessage.text.clear()
                }
            }
            .show()
    }


    private fun openEmailClient(mail: String) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data =
                Uri.parse("mailto:$mail")
        }

        // resolveActivity returns null when no installed app can handle the intent, so a toast is
        // shown instead of starting an activity that would throw.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show()
        }
    }

}

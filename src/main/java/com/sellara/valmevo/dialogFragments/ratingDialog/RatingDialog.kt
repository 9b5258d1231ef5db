/*
 * Shows a star-rating dialog that posts the chosen rating and optional text to a feedback endpoint
 * and, for high ratings, opens the app's Play Store page. onAttach captures the host activity,
 * which must implement EditDialogListener to receive the server's result message. onViewCreated
 * binds the views, registers this fragment as click and rating listener, and applies light-theme
 * colors. onRatingChanged stores the rating in a field that onClick reads; closing or submitting
 * writes a preference and logs an analytics event named after the action.
 */
package com.sellara.valmevo.dialogFragments.ratingDialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingDialog : DialogFragment(), View.OnClickListener, RatingBar.OnRatingBarChangeListener  {
    private var alreadyLoggedAccount: GoogleSignInAccount? = null
    private var listener: EditDialogListener? = null
    /**
     * Holds the last rating set on the bar; it stays 0 until the user touches the bar, and onClick
     * ignores a submit while it is 0.
     */
    private var rating = 0f
    private lateinit var ratingBar: RatingBar
    private lateinit var tip: EditText
    private lateinit var close: ImageView
    private lateinit var submit: CardView
    /**
     * Counts rating changes only so that the tip field is made visible on the first change and not
     * touched again on later ones.
     */
    private var count = 0
    private var animation: Animation? = null
    private var login = false
    private var primaryProfileName = ""
    private var userProfileList: List<NewProfileListModel> = emptyList()
    private var selectedProfileId: Int = -1
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var mActivity: Activity

    /**
     * Implemented by the host activity, which receives a localized message once the feedback
     * request gets an HTTP response.
     */
    interface EditDialogListener {
        fun updateResult(inputText: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity is lateinit, so a non-Activity context leaves it unset, and the reads in
        // onViewCreated would then throw UninitializedPropertyAccessException.
        if (context is Activity) {
            this.mActivity = context
        }

        // Verify that the host activity implements the callback interface.
        listener = try {
            // A failed cast is rethrown as a RuntimeException that names the context, so a host
            // without the interface fails at attach time rather than when feedback returns.
            context as EditDialogListener
        } catch (ex: ClassCastException) {
            // The host Activity does not implement the listener interface; throw exception.
            throw RuntimeException("$context must implement EditDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener turns the network callback's listener?.updateResult into a no-op
        // after the fragment leaves its host.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is set, so the title is removed here,
        // ahead of inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return inflater.inflate(R.layout.rating_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
        tip = view.findViewById<View>(R.id.tip) as EditText
        close = view.findViewById<View>(R.id.close) as ImageView
        submit = view.findViewById<View>(R.id.submit) as CardView
        ratingBar = view.findViewById<View>(R.id.rating) as RatingBar
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity)
        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        val selectedProfile = userProfileList.firstOrNull { it.id == selectedProfileId }

        // This registration is the only thing that fills the rating field; without it, submit
        // would never pass its rating check.
        ratingBar.onRatingBarChangeListener = this

        close.setOnClickListener(this)
        submit.setOnClickListener(this)

        primaryProfileName = resolveLoginName()

        applyCurrentTheme(view)
    }

    private fun applyCurrentTheme(root: View) {
        // Only the light theme overrides colors; otherwise the inflated layout keeps the colors it
        // declares.
        if (!ThemePreference.isLightTheme(requireContext())) return

        // These views are looked up as nullable and updated through ?. so a layout without them is
        // skipped, while close, tip and submit are lateinit and must exist.
        val container = root.findViewById<View?>(R.id.ratingContainer)
        val title = root.findViewById<TextView?>(R.id.ratingTitle)
        val subtitle = root.findViewById<TextView?>(R.id.ratingSubtitle)
        val submitText = root.findViewById<TextView?>(R.id.submitText)

        val surface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        val textPrimary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val textSecondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val iconColor = ContextCompat.getColor(requireContext(), R.color.settings_light_icon)

        (root as? CardView)?.setCardBackgroundColor(surface)
        container?.setBackgroundColor(surface)
        // Both the background color and its tint are set to the surface color, so a tint declared
        // in the layout cannot recolor the container.
        container?.backgroundTintList = ColorStateList.valueOf(surface)

        title?.setTextColor(textPrimary)
        subtitle?.setTextColor(textSecondary)
        close.setColorFilter(iconColor)

        tip.setTextColor(textSecondary)
        tip.setHintTextColor(textSecondary)
        tip.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.settings_light_border)
        )

        submit.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.settings_light_button)
        )
        submitText?.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.settings_light_button_text)
        )
    }

    override fun onClick(v: View) {
        // page stays null when a click does nothing, such as submit with no rating, so no
        // analytics event is logged for it.
        var page: String? = null
        val bundle = Bundle()
        bundle.putString("data", "click")
        when (v.id) {
            R.id.close -> {
                // Closing writes 0 under date_firstlaunch and, unlike a submit, leaves RATING_DONE
                // unset.
                sharedPreferences.edit().putLong("date_firstlaunch", 0).apply()
                page = "RatingClose"
                dismiss()
            }

            R.id.submit -> {
                // With no rating chosen, submit neither sends feedback nor dismisses nor logs, so
                // the dialog stays open.
                if ((rating > 0)) {
                    page = "Ratingsubmit"
                    val userDetails: MutableMap<String?, Any?> = HashMap()
                    userDetails["name"] = resolveLoginName()
                    userDetails["email"] = getAlreadyLoggedEmail()
                    userDetails["rating"] = rating
                    userDetails["language"] = (Locale.getDefault().language ?: "")

                    Log.d("RATING_DAILOG_DATA", "onClick: language: " + Locale.getDefault().language + " " + resolveLoginName() + " " + rating + " " + Locale.getDefault().language)
                    // Sends the rating as text, for example 4.0 becomes "4.0", together with the
                    // tip text, which is empty if the user typed nothing.
                    feedBack("Links", "Rate App", rating.toString(), tip.text.toString())

                    // The threshold is strictly above 3, so 3.0 shows the thank-you toast while
                    // 4.0 opens the store listing for this package through ACTION_VIEW.
                    if (rating > 3) {
                        val appPackageName = mActivity.packageName
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                    } else {
                        Toast.makeText(requireContext(), "Thank you for your feedback!", Toast.LENGTH_SHORT).show()
                    }
                    // The feedback request is already enqueued and runs on its own after the
                    // dialog closes; the result reaches the host only through the listener.
                    dismiss()
                    sharedPreferences.edit().putBoolean("RATING_DONE", true).apply()
                }
            }
        }
        if (page != null) {
            mFirebaseAnalytics.logEvent(page, bundle)
        }
    }

    /**
     * A rating of 2.5 gets the improve hint, while exactly 3.0 gets the like-most hint, because
     * the check is strictly below 3.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (count == 0) {
            count++
            tip.visibility = View.VISIBLE
        }
        this.rating = ratingBar.rating
        if (rating < 3) {
            tip.hint = getString(R.string.what_can_we_improve)
        } else {
            tip.hint = getString(R.string.what_do_you_like_most)
        }
    }

    /**
     * Builds a JSON body with page, section, rating and message, then sends it asynchronously with
     * enqueue. A 2xx response passes the thank-you string to the listener, and any other status
     * passes the server-error string. A transport failure shows a toast instead and does not call
     * the listener.
     */
    private fun feedBack(page: String, section: String, rating: String, message: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("section", section)
        jsonObject.addProperty("rating", rating)
        jsonObject.addProperty("message", message)

        val retrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        retrofitApiInterface.getFeedback(jsonObject).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    Log.d("RESPONSE_BODY_DIALOG", "onResponse: ${response.body()}")
                    listener?.updateResult(getString(R.string.thank_you_for_contacting_us_we_shall_get_back_to_you_soon))
                } else {
                    listener?.updateResult(getString(R.string.server_error))
                    Log.d("RESPONSE_ERROR", "Error in response: ${response.errorBody()}")
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Log.d("FAILURE", "onFailure: ${t.message}")
                Toast.makeText(mActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * In OTP login mode the email comes from the user_email_otp preference; otherwise it comes
     * from the signed-in account. An empty string is returned when neither gives a value.
     */
    private fun getAlreadyLoggedEmail(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "") ?: ""
        } else {
            alreadyLoggedAccount?.email ?: ""
        }
    }

    /**
     * The name follows the same OTP-or-account choice as the email. When the account or its
     * display name is null, the result is "no name".
     */
    private fun resolveLoginName(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "") ?: "no name"
        } else {
            alreadyLoggedAccount?.displayName ?: "no name"
        }
    }
}

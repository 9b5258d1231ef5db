/*
 * Screen that collects a buyer's email, phone, report language and birth profile, then hands a
 * JSON order to the payment-type screen. onCreate reads the report details from the launching
 * intent and picks the merchant from the device location. It also loads the stored profiles and
 * copies the selected profile's birth data into the upper-case fields, which setProfileDetails
 * renders. Picking another profile in the bottom sheet goes through onProfileClicked, which
 * overwrites the same fields. The checkout button runs checkPhoneEmailValidation, which packs
 * those fields, the intent extras and the chosen language key into a JSON string, starts
 * PaymentTypes with it and closes this screen.
 */
package com.sellara.valmevo.newDashBoard.landingPages

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityNewNatalBuyNowBinding
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentTypes
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.newDashBoard.reports.applyReportBuyNowTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class NewNatalBuyNow : AppCompatActivity(), View.OnClickListener,
    ProfileClickListener, AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityNewNatalBuyNowBinding
    /**
     * When true, setProfileDetails shows the unknown-time label instead of hour and minute.
     */
    private var timeIsUnknown: Boolean = false
    private var selectedProfileGender: Int = 0
    private lateinit var progressDialog: ProgressDialog
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var userProfileList: List<NewProfileListModel>
    private var selectedProfileId: Int = -1
    /**
     * Birth data of the selected profile, kept as strings. onCreate and onProfileClicked fill
     * these, setProfileDetails shows them, and checkout copies them into the payload.
     */
    private var NAME: String? = null
    private var GENDER: String? = null
    private var DATE: String? = null
    private var MONTH: String? = null
    private var YEAR: String? = null
    private var HOUR: String? = null
    private var MINUTE: String? = null
    private var CITY_NAME: String? = null
    private var LATITUDE: String? = null
    private var LONGITUDE: String? = null
    private var TIMEZONE: String? = null
    private lateinit var sharedPreferencesProfile: SharedPreferences
    private var profileSelectedPosition: Int = 0
    /**
     * Holds "razorpay" or "paypal", set in onCreate and sent as the payload's merchant.
     */
    private var source = ""
    /**
     * Display names for the spinner. langListKey holds the matching keys at the same positions.
     */
    private lateinit var langList: Array<String>
    private var pdfLangAdapter: ArrayAdapter<*>? = null
    private lateinit var langListKey: Array<String>
    /**
     * Stays null until the spinner listener reports a selection.
     */
    private var selectedLangauge: String? = null
    /**
     * Extras read from the launching intent. Each is null when the intent lacks that key.
     */
    private var formType: String? = null
    private var playStorePaymentId: String? = null
    private var reportName: String? = null
    private var reportImageUrl: String? = null
    private var reportType: String? = null
    private var reportFormattedName: String? = null
    private var reportPrice: String? = null
    private var reportStrikePrice: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewNatalBuyNowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both theme calls come after setContentView because applyActivitySpecificLightTheme looks
        // views up with findViewById.
        applyReportBuyNowTheme(this, binding.root)
        applyActivitySpecificLightTheme()
        
        formType = intent.getStringExtra("FORM_TYPE")
        playStorePaymentId = intent.getStringExtra("PLAY_STORE_PAYMENT_ID")
        reportName = intent.getStringExtra("REPORT_NAME_FOR_REQ_BODY")
        reportImageUrl = intent.getStringExtra("REPORT_IMAGE_URL")
        reportType = intent.getStringExtra("REPORT_TYPE")
        reportFormattedName = intent.getStringExtra("REPORT_FORMATTED_NAME")
        reportPrice = intent.getStringExtra("REPORT_PRICE")
        reportStrikePrice = intent.getStringExtra("REPORT_STRIKE_PRICE")
        
        Log.d("BUY_NOW_INTENT", "FORM_TYPE: $formType")
        Log.d("BUY_NOW_INTENT", "PLAY_STORE_PAYMENT_ID: $playStorePaymentId")
        Log.d("BUY_NOW_INTENT", "REPORT_NAME: $reportName")
        Log.d("BUY_NOW_INTENT", "REPORT_IMAGE_URL: $reportImageUrl")
        Log.d("BUY_NOW_INTENT", "REPORT_TYPE: $reportType")
        Log.d("BUY_NOW_INTENT", "REPORT_FORMATTED_NAME: $reportFormattedName")
        
        sharedPreferences = CommonFuctions.getDefaultSharePreference()
        FirebaseAnalytics.getInstance(this)
        Log.d("NATAL", "onCreate: ")
        // Shown when checkout is tapped and dismissed on every validation failure so the user can
        // retry.
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.please_wait))
        progressDialog.setTitle(resources.getString(R.string.loading))
        setOnclickListener()
        binding.reportHead.text = reportFormattedName

        // The merchant chosen here is sent as "merchant" in the checkout payload.
        if (CommonFuctions.IndiaLocation()) {
            source = "razorpay"
        } else {
            source = "paypal"
        }

        // Outside India the phone field is hidden and filled with ten zeros. That value is
        // non-blank, matches Patterns.PHONE and has a length within 1..10, so the phone checks at
        // checkout pass.
        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            binding.userPhoneNumber.setText("0000000000")
        }
        sharedPreferencesProfile =
            this.getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)!!
        userProfileList = ProfileListManager.getUserProfiles(this)
        // resolve the selected profile id
        selectedProfileId =
            ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        Log.d(
            "SELECTED_PROFILE",
            "onCreate: selectedProfileId: $selectedProfileId"
        )
        binding.profileName.text = userProfileList.find { it.id == selectedProfileId }?.name ?: ""
        // set profile details
        NAME = userProfileList.find { it.id == selectedProfileId }?.name ?: ""
        GENDER = userProfileList.find { it.id == selectedProfileId }?.gender ?: ""
        DATE = userProfileList.find { it.id == selectedProfileId }?.birthDate?.toString()
        MONTH = userProfileList.find { it.id == selectedProfileId }?.birthMonth?.toString()
        YEAR = userProfileList.find { it.id == selectedProfileId }?.birthYear?.toString()
        HOUR = userProfileList.find { it.id == selectedProfileId }?.birthHour?.toString()
        MINUTE = userProfileList.find { it.id == selectedProfileId }?.birthMin?.toString()
        CITY_NAME = userProfileList.find { it.id == selectedProfileId }?.birthPlace.toString()
        LATITUDE = userProfileList.find { it.id == selectedProfileId }?.birthLat ?: ""
        LONGITUDE = userProfileList.find { it.id == selectedProfileId }?.birthLon ?: ""
        TIMEZONE = userProfileList.find { it.id == selectedProfileId }?.birthTimezone ?: ""
        // A missing profile counts as having a known time.
        timeIsUnknown = userProfileList.find { it.id == selectedProfileId }?.isUnknownTime ?: false
        setProfileDetails()
        binding.profileLayout.setOnClickListener(this)

        langList = resources.getStringArray(R.array.pdf_lang)
        langListKey = resources.getStringArray(R.array.pdf_lang_key)

        pdfLangAdapter =
            ArrayAdapter(this, com.sellara.valmevo.R.layout.activity_helper, langList)

        // More than one entry means several languages can be chosen. A single entry shows the
        // English-only notice.
        if (langList.size > 1) {
            binding.reportsLanguage.text =
                getString(R.string.reports_are_available_in_all_languages)
        } else {
            binding.reportsLanguage.text =
                getString(R.string.reports_are_only_available_in_english_for_now)
        }

        binding.confirmLangSpinner.adapter = pdfLangAdapter

        // The spinner position indexes langListKey, so langListKey needs at least as many entries
        // as langList. For example, choosing position 1 stores langListKey[1].
        binding.confirmLangSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedLangauge = langListKey[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        // Pre-fills the email for a logged-in user. Manual entry is still possible either way.
        if (CommonFuctions.CheckUserLoginOrNot()) {
            binding.userEmailId.setText(resolveLoginEmail())
        }
    }

    /**
     * profileLayout gets its listener separately in onCreate, after the profiles are loaded.
     */
    private fun setOnclickListener(){
        binding.apply.setOnClickListener(this)
        binding.couponDetails.setOnClickListener(this)
        binding.checkoutBtn.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.profileLayout -> {
                // show profile bottom sheet
                val profileListBottomSheetFragment = ProfileListBottomSheetFragment()
                profileListBottomSheetFragment.setProfileClickListener(this)
                profileListBottomSheetFragment.show(
                    this.supportFragmentManager,
                    profileListBottomSheetFragment.tag
                )
            }

            R.id.checkoutBtn -> {
                // The dialog stays up during validation. Only the failure branches dismiss it.
                progressDialog.show()
                checkPhoneEmailValidation()
            }

            R.id.apply -> {
                checkCouponValidation()
            }

            // Both the back arrow and the title close the screen.
            R.id.arrow,R.id.title_text -> {
                finish()
            }
        }
    }

    //on profile clicked listener
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Replaces every field that onCreate filled, so the next checkout sends this profile's
        // data.
        selectedProfileId = profile.id
        binding.profileName.text = profile.name
        NAME = profile.name
        GENDER = profile.gender
        DATE = profile.birthDate.toString()
        MONTH = profile.birthMonth.toString()
        YEAR = profile.birthYear.toString()
        HOUR = profile.birthHour.toString()
        MINUTE = profile.birthMin.toString()
        CITY_NAME = profile.birthPlace
        LATITUDE = profile.birthLat
        LONGITUDE = profile.birthLon
        TIMEZONE = profile.birthTimezone
        timeIsUnknown = profile.isUnknownTime
        setProfileDetails()
    }

    /**
     * Checks run in order: email present, email format, phone present, then phone format. The
     * first failure dismisses the dialog and shows its own toast. For example, an email of three
     * spaces is not empty but is blank, so it gets the email-required message.
     */
    private fun checkPhoneEmailValidation() {
        if (binding.userEmailId.text.toString()
                .isNotEmpty() && !binding.userEmailId.text.toString().isBlank()
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userEmailId.text.toString())
                    .matches()
            ) {
                if (binding.userPhoneNumber.text.toString()
                        .isNotEmpty() && !binding.userPhoneNumber.text.toString().isBlank()
                ) {
                    // The pattern and the length must both hold. A number typed with a country
                    // code that reaches 12 characters fails the 1..10 length test even when
                    // Patterns.PHONE matches.
                    if (Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString())
                            .matches() && binding.userPhoneNumber.text.toString().length in 1..10
                    ) {
                        // With org.json, putting a null value removes the key. Null fields such as
                        // an unset selectedLangauge or a missing extra are therefore left out of
                        // the payload.
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("email", binding.userEmailId.text.toString())
                            jsonObject.put("report_name", "NATAL")
                            jsonObject.put("product_id", 4)
                            jsonObject.put("merchant", source)
                            jsonObject.put("amount", reportPrice ?: "")
                            jsonObject.put("amount_strike", reportStrikePrice ?: "")
                            jsonObject.put("number", binding.userPhoneNumber.text.toString())
                            jsonObject.put("selectedReportLanguage", selectedLangauge)
                            jsonObject.put("name", NAME)
                            jsonObject.put("gender", GENDER)
                            jsonObject.put("day", DATE)
                            jsonObject.put("month", MONTH)
                            jsonObject.put("year", YEAR)
                            jsonObject.put("hour", HOUR)
                            jsonObject.put("min", MINUTE)
                            jsonObject.put("place", CITY_NAME)
                            jsonObject.put("lat", LATITUDE)
                            jsonObject.put("lon", LONGITUDE)
                            jsonObject.put("tzone", TIMEZONE)

                            // The app language comes from preferences with "en" as the default. It
                            // is separate from selectedReportLanguage, which comes from the
                            // spinner.
                            jsonObject.put(
                                "language",
                                sharedPreferences.getString("language_type", "en")
                            )
                            jsonObject.put("report_formatted_name", reportFormattedName)
                            jsonObject.put("report_image_url", reportImageUrl)
                            jsonObject.put("product_type", reportType)
                            jsonObject.put("play_store_payment_id", playStorePaymentId)
                            jsonObject.put("report_name_for_req_body", reportName)
                        } catch (e: JSONException) {
                            // A JSONException here stops the activity instead of sending a partial
                            // payload.
                            throw RuntimeException(e)
                        }
                        // The whole order travels as one string extra under "jsonObject". Calling
                        // finish removes this screen, so going back from PaymentTypes does not
                        // return here.
                        val intent = Intent(this, PaymentTypes::class.java)
                        intent.putExtra("jsonObject", jsonObject.toString())
                        startActivity(intent)
                        finish()
                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(
                            this,
                            getString(R.string.phone_number_is_not_valid),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    progressDialog.dismiss()
                    Toast.makeText(
                        this,
                        getString(R.string.phone_number_is_required), Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                progressDialog.dismiss()
                Toast.makeText(
                    this,
                    getString(R.string.email_is_not_valid), Toast.LENGTH_LONG
                ).show()
            }
        } else {
            progressDialog.dismiss()
            Toast.makeText(this, getString(R.string.email_is_required), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Runs the same email checks as checkout, then requires a non-empty coupon. It only shows
     * toasts and never touches the progress dialog.
     */
    private fun checkCouponValidation() {
        if (binding.userEmailId.text.toString()
                .isNotEmpty() && !binding.userEmailId.text.toString().equals("")
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userEmailId.text.toString())
                    .matches()
            )
                if (binding.coupon.text.toString()
                        .isNotEmpty() && !binding.coupon.text.toString().equals("")
                )
                // a coupon is entered; nothing further happens here
                else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.coupan_is_not_empty),
                        Toast.LENGTH_LONG
                    ).show()
                }
            else
                Toast.makeText(
                    this,
                    resources.getString(R.string.email_is_not_valid),
                    Toast.LENGTH_LONG
                ).show()
        } else
            Toast.makeText(
                this,
                resources.getString(R.string.email_is_required),
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Reads the fields as they stand, so callers set them first, as onCreate and onProfileClicked
     * both do.
     */
    private fun setProfileDetails() {
        binding.profileNameConfirm.text = NAME
        binding.profilePlace.text = CITY_NAME
        // Joins day, month and year with hyphens. Day and month pass through padZero and the year
        // is used as stored. toInt needs DATE and MONTH to be numeric strings.
        binding.profileDate.text =
            "${DATE?.let { CommonFuctions.padZero(it.toInt()) }}-${
                MONTH?.let { CommonFuctions.padZero(it.toInt()) }
            }-${YEAR}"
        if (timeIsUnknown) {
            binding.profileTime.text = getString(R.string.unknown_time)
        } else {
            // Hour and minute are joined with a colon, each through padZero. They also need to be
            // numeric strings.
            binding.profileTime.text =
                "${HOUR?.let { CommonFuctions.padZero(it.toInt()) }}:${
                    MINUTE?.let {
                        CommonFuctions.padZero(it.toInt())
                    }
                }"
        }
        // Trimming and lowercasing make the match tolerant of input like " Female ", which becomes
        // "female" and gives 1. Any other value, including null, gives 2 and the dash icon.
        when (GENDER?.trim()?.lowercase(Locale.ROOT)) {
            "male" -> {
                binding.profileImg.setImageResource(R.drawable.male)
                selectedProfileGender = 0
            }

            "female" -> {
                binding.profileImg.setImageResource(R.drawable.female)
                selectedProfileGender = 1
            }

            else -> {
                binding.profileImg.setImageResource(R.drawable.ic_dash)
                selectedProfileGender = 2
            }
        }
        // tint the profile image to match the current theme
        if (ThemePreference.isLightTheme(this)) {
            binding.profileImg.setColorFilter(
                ContextCompat.getColor(this, R.color.settings_light_icon)
            )
        } else {
            binding.profileImg.setColorFilter(
                ContextCompat.getColor(this, R.color.white)
            )
        }
    }

    /**
     * In the dark theme this returns at once and the layout's own colors stay in place.
     */
    private fun applyActivitySpecificLightTheme() {
        if (!ThemePreference.isLightTheme(this)) return

        // Converts dp to px by truncating. At density 2.75, px(1) gives 2.
        fun px(value: Int): Int = (value * resources.displayMetrics.density).toInt()
        // Replaces the view's background with a rounded fill and stroke. A null view, from an id
        // missing in the layout, is skipped.
        fun applyStroke(radius: Float, strokeWidth: Int, strokeColor: Int, view: View?, fillColor: Int) {
            if (view == null) return
            view.background = GradientDrawable().apply {
                cornerRadius = radius
                setColor(fillColor)
                setStroke(strokeWidth, strokeColor)
            }
        }

        val lightSurface = ContextCompat.getColor(this, R.color.settings_light_surface)
        val lightSurfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
        val lightBorder = ContextCompat.getColor(this, R.color.settings_light_border)
        val lightIcon = ContextCompat.getColor(this, R.color.settings_light_icon)
        // At density 0.75, px(1) truncates to 0, so coerceAtLeast keeps the stroke at 1 px.
        val lightStroke = px(1).coerceAtLeast(1)
        // A 12 dp radius in pixels. At density 2.0 it is 24.
        val cornerRadius = 12 * resources.displayMetrics.density

        // findViewById returns null for an id absent from the layout, and the safe call then skips
        // it.
        findViewById<CardView>(R.id.profileDetailsCard)?.setCardBackgroundColor(lightSurface)
        findViewById<CardView>(R.id.languageSpinnerCard)?.setCardBackgroundColor(lightSurface)

        applyStroke(cornerRadius, lightStroke, lightBorder, findViewById(R.id.profileLayout), lightSurfaceAlt)
        applyStroke(cornerRadius, lightStroke, lightBorder, findViewById(R.id.userCouponLayout), lightSurface)

        findViewById<View>(R.id.profileSelectorContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.reportLanguageContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.userEmailId)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)
        // The cast assumes confirmLangSpinner is a Spinner in the layout.
        findViewById<View>(R.id.confirmLangSpinner)?.let { spinner ->
            (spinner as Spinner).backgroundTintList = ColorStateList.valueOf(lightIcon)
        }

        binding.userEmailId.setTextColor(ContextCompat.getColor(this, R.color.settings_light_text_primary))
        binding.userEmailId.setHintTextColor(ContextCompat.getColor(this, R.color.settings_light_hint))
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * OTP logins read the email saved under "user_email_otp". Other logins use the stored login
     * profile's email. Both fall back to an empty string.
     */
    private fun resolveLoginEmail(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "") ?: ""
        } else {
            CommonFuctions.getLoginProfileDetails()?.email ?: ""
        }
    }
}

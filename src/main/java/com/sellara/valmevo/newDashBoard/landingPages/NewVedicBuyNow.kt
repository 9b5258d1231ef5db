/*
 * Collects the buyer's details for a Vedic report purchase and hands them to the payment screen.
 * onCreate reads report metadata from intent extras, loads the stored profiles and copies the
 * selected one into string fields, fills the language and chart spinners, and prefills the email
 * for logged-in users. Those fields are shared state: setProfileDetails renders them,
 * onProfileClicked replaces them when a profile is picked from the bottom sheet, and
 * checkPhoneEmailValidation reads them. Tapping checkout shows a progress dialog, validates email
 * and phone, then packs everything into a JSON string extra, starts PaymentTypes and closes this
 * screen. In light theme, extra colours and stroked backgrounds are applied to the cards and
 * fields.
 */
package com.sellara.valmevo.newDashBoard.landingPages

import android.app.ProgressDialog
import android.content.Context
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
import com.sellara.valmevo.databinding.ActivityNewVedicBuyNowBinding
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

/**
 * Acts as the click handler for the screen's buttons and as the profile listener given to
 * ProfileListBottomSheetFragment, so a profile chosen there comes back through onProfileClicked.
 */
class NewVedicBuyNow : AppCompatActivity(), View.OnClickListener, ProfileClickListener,
    AdapterView.OnItemSelectedListener {

    private lateinit var binding:ActivityNewVedicBuyNowBinding
    private lateinit var progressDialog: ProgressDialog

    /**
     * Birth details of the chosen profile, held as strings. onCreate and onProfileClicked write
     * them, setProfileDetails formats them for display, and checkPhoneEmailValidation sends them
     * as they are under day, month, year, hour and so on.
     */
    private var GENDER: String? = null
    private var MINUTE: String? = null
    private var HOUR: String? = null
    private var TIMEZONE: String? = null
    private var YEAR: String? = null
    private var MONTH: String? = null
    private var DATE: String? = null
    private var LONGITUDE: String? = null
    private var LATITUDE: String? = null
    private var CITY_NAME: String? = null
    private var NAME: String? = null
    private var reportName: String? = null

    /**
     * Read once from the launching intent in onCreate. Most are copied into the checkout JSON, and
     * reportFormattedName also titles the screen. A missing extra stays null.
     */
    private var formType: String? = null
    private var playStorePaymentId: String? = null
    private var reportImageUrl: String? = null
    private var reportType: String? = null
    private var reportFormattedName: String? = null
    private var reportPrice: String? = null
    private var reportStrikePrice: String? = null

    /**
     * Payment merchant picked in onCreate from the user's location and sent as merchant in the
     * checkout JSON.
     */
    private var source: String? = null

    /**
     * langList with langListKey, and chartList with chartId, are parallel pairs: a spinner
     * position indexes the key array to get the value sent in the JSON.
     */
    private lateinit var langList: Array<String>
    private lateinit var langListKey: Array<String>
    private var selectedLangauge: String? = null
    private lateinit var chartList: Array<String>
    private lateinit var chartId: Array<String>
    private var selectedChart: String? = null
    private lateinit var sharedPreferencesProfile: SharedPreferences
    /**
     * 0 for male, 1 for female and 2 for any other gender text, set in setProfileDetails.
     */
    private var selectedProfileGender: Int = 0
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * -1 until onCreate resolves the stored default profile id.
     */
    private var selectedProfileId: Int = -1
    private lateinit var selectedProfile: NewProfileListModel
    /**
     * When true, the confirmation card shows the unknown-time text, yet HOUR and MINUTE are still
     * put into the JSON.
     */
    private var timeIsUnknown: Boolean = false
    private var pdfLangAdapter: ArrayAdapter<*>? = null
    private var pdfChartAdapter: ArrayAdapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVedicBuyNowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity-specific theme runs after the shared one, so in light theme its card
        // colours and backgrounds replace any that were set earlier on the same views.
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
        // Default preferences, read at checkout for the app language.
        sharedPreferences = CommonFuctions.getDefaultSharePreference()

        FirebaseAnalytics.getInstance(this)

        binding.reportHead.text = reportFormattedName
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.please_wait))
        progressDialog.setTitle(resources.getString(R.string.loading))

        // IndiaLocation picks razorpay and otherwise paypal; the same check below decides whether
        // the phone field is shown.
        source = if (CommonFuctions.IndiaLocation()) "razorpay" else "paypal"

        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            // With the field hidden the user cannot type a number, so a ten-digit value is filled
            // in to pass the checkout phone checks, which need a non-empty entry of 1 to 10
            // characters.
            binding.userPhoneNumber.setText("0000000000")
        }

        sharedPreferencesProfile = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        // getOrSetDefaultProfileId returns the id to use for this list, and the next statement
        // needs it to match one of these profiles.
        userProfileList = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager
            .getOrSetDefaultProfileId(this, userProfileList)
        // firstOrNull yields null when no profile has that id, and !! then throws a
        // NullPointerException during onCreate.
        selectedProfile =
            userProfileList.firstOrNull { it.id == selectedProfileId }!!

        binding.profileName.text = selectedProfile.name ?: ""
        // Nullable name, gender and coordinates fall back to empty strings here, while the birth
        // numbers and place go through toString, which turns a null value into the text null.
        NAME = selectedProfile.name ?: ""
        GENDER = selectedProfile.gender ?: ""
        DATE = selectedProfile.birthDate.toString()
        MONTH = selectedProfile.birthMonth.toString()
        YEAR = selectedProfile.birthYear.toString()
        HOUR = selectedProfile.birthHour.toString()
        MINUTE = selectedProfile.birthMin.toString()
        CITY_NAME = selectedProfile.birthPlace.toString()
        LATITUDE = selectedProfile.birthLat ?: ""
        LONGITUDE = selectedProfile.birthLon ?: ""
        TIMEZONE = selectedProfile.birthTimezone ?: ""
        timeIsUnknown = selectedProfile.isUnknownTime
        binding.profileLayout.setOnClickListener(this)

        // Only the first language of the list is offered
        langList = arrayOf(resources.getStringArray(R.array.pdf_lang)[0])
        langListKey = resources.getStringArray(R.array.pdf_lang_key)
        pdfLangAdapter =
            ArrayAdapter(this, R.layout.activity_helper, langList)
        // After the line above, langList holds one entry, so its size is 1 and the English-only
        // message is shown.
        if (langList.size > 1) {
            binding.reportsLanguage.text = getString(R.string.reports_are_available_in_all_languages)
        } else {
            binding.reportsLanguage.text = getString(R.string.reports_are_only_available_in_english_for_now)
        }
        binding.confirmLangSpinner.adapter = pdfLangAdapter
        binding.confirmLangSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // With a single language entry the position is 0, so langListKey[0] is stored
                    // and later sent as selectedReportLanguage.
                    selectedLangauge = langListKey[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // Logged-in users get their email prefilled; others type it, and either way it is
        // validated at checkout.
        if (CommonFuctions.CheckUserLoginOrNot()) {
            binding.userMailId.setText(resolveLoginEmail())
        }

        chartList = resources.getStringArray(R.array.pdf_chart)
        // Matched to chartList by index, so the label at position 1 sends SOUTH_INDIAN as
        // chart_style.
        chartId = arrayOf("NORTH_INDIAN", "SOUTH_INDIAN", "EAST_INDIAN")
        pdfChartAdapter =
            ArrayAdapter(this, R.layout.activity_helper, chartList)
        binding.confirmChartSpinner.adapter = pdfChartAdapter
        binding.confirmChartSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    selectedChart = chartId[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // setProfileDetails needs the birth fields set above; the click listeners are attached
        // after the views are filled.
        setProfileDetails()
        setOnclickListener()
    }

    private fun setOnclickListener() {
        binding.apply.setOnClickListener(this)
        binding.couponDetails.setOnClickListener(this)
        binding.checkoutBtn.setOnClickListener(this)
        binding.couponDetails.setOnClickListener(this)
        binding.profileLayout.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Renders the shared birth fields into the confirmation card, with the date as day-month-year
     * and the time as hour:minute, each part passed through CommonFuctions.padZero after toInt.
     * For DATE "5", MONTH "11" and YEAR "1990" it prints padZero(5)-padZero(11)-1990. toInt throws
     * NumberFormatException if a field is not an integer string, such as the text null.
     */
    private fun setProfileDetails() {
        binding.profileNameConfirm.text = NAME
        binding.profilePlace.text = CITY_NAME
        binding.profileDate.text = "${DATE?.let { CommonFuctions.padZero(it.toInt()) }}-${
            MONTH?.let { CommonFuctions.padZero(it.toInt()) }}-${YEAR}"
        if (timeIsUnknown) {
            binding.profileTime.text = getString(R.string.unknown_time)
        } else {
            binding.profileTime.text = "${HOUR?.let { CommonFuctions.padZero(it.toInt()) }}:${
                MINUTE?.let { CommonFuctions.padZero(it.toInt()) }}"
        }
        // The text is trimmed and lowercased first, so " Female " matches female. Anything else,
        // including a null gender, gets the dash icon and 2.
        when (GENDER?.trim()?.lowercase()) {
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
        binding.profileImg.setColorFilter(
            ContextCompat.getColor(
                this,
                if (ThemePreference.isLightTheme(this)) R.color.settings_light_icon
                else R.color.white
            )
        )
    }

    /**
     * Runs after onClick has shown the progress dialog. It checks, in order, that the email is
     * present, that it matches Patterns.EMAIL_ADDRESS, that the phone is present, and that the
     * phone matches Patterns.PHONE with 1 to 10 characters. The first failure dismisses the dialog
     * and shows its toast. An entry such as 12345678901 has 11 characters and fails the last
     * check.
     */
    private fun checkPhoneEmailValidation() {
        if (binding.userMailId.text.toString().isNotEmpty() &&
            !binding.userMailId.text.toString().equals("", ignoreCase = true)
        ) {

            if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {

                if (binding.userPhoneNumber.text.toString().isNotEmpty() &&
                    !binding.userPhoneNumber.text.toString().equals("", ignoreCase = true)
                ) {

                    if (Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString())
                            .matches() && binding.userPhoneNumber.text.toString().length in 1..10
                    ) {

                            // Request body for the payment screen. report_name and product_id are
                            // fixed here, and the rest come from the form, the shared birth fields
                            // and the intent extras. org.json's put removes the key when given
                            // null, so a missing extra or unset spinner value is left out rather
                            // than sent as null.
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("email", binding.userMailId.text.toString())
                                jsonObject.put("report_name", "VEDIC")
                                jsonObject.put("product_id", 8)
                                jsonObject.put("merchant", source)
                                jsonObject.put("chart_style", selectedChart)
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
                                // Reads the app language preference and defaults to en when none
                                // is stored.
                                jsonObject.put(
                                    "language", sharedPreferences.getString(
                                        "language_type", "en"
                                    )
                                )
                                jsonObject.put("report_formatted_name", reportFormattedName)
                                jsonObject.put("report_image_url", reportImageUrl)
                                jsonObject.put("product_type", reportType)
                                jsonObject.put("play_store_payment_id", playStorePaymentId)
                                jsonObject.put("report_name_for_req_body", reportName)
                            } catch (e: JSONException) {
                                throw RuntimeException(e)
                            }

                            // The JSON travels as a string under the jsonObject extra; finish
                            // removes this screen, so Back from payment does not return to it.
                            val intent = Intent(this, PaymentTypes::class.java)
                            intent.putExtra("jsonObject", jsonObject.toString())
                            startActivity(intent)
                            finish()

                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(this, getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show()
                    }

                } else {
                    progressDialog.dismiss()
                    Toast.makeText(this, getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show()
                }

            } else {
                progressDialog.dismiss()
                Toast.makeText(this, getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show()
            }

        } else {
            progressDialog.dismiss()
            Toast.makeText(this, getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * OTP logins read the email stored under user_email_otp, and other logins read it from the
     * login profile. Either way it falls back to an empty field when nothing is found.
     */
    private fun resolveLoginEmail(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "") ?: ""
        } else {
            CommonFuctions.getLoginProfileDetails()?.email ?: ""
        }
    }

    /**
     * Does nothing unless the light theme is active. Sizes scale with screen density: at density
     * 2.75 the stroke is 2 px and the corners 33 px, while at density 0.75 the stroke rounds down
     * to 0 and is raised to 1. Views are looked up as nullable, so any view missing from the
     * layout is skipped.
     */
    private fun applyActivitySpecificLightTheme() {
        if (!ThemePreference.isLightTheme(this)) return

        val surface = ContextCompat.getColor(this, R.color.settings_light_surface)
        val softSurface = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
        val border = ContextCompat.getColor(this, R.color.settings_light_border)
        val icon = ContextCompat.getColor(this, R.color.settings_light_icon)
        val strokeWidth = (1 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val cornerRadius = 12f * resources.displayMetrics.density

        findViewById<CardView?>(R.id.profileDetailsCard)?.setCardBackgroundColor(surface)
        findViewById<CardView?>(R.id.languageSpinnerCard)?.setCardBackgroundColor(surface)
        findViewById<CardView?>(R.id.chartSpinnerCard)?.setCardBackgroundColor(surface)

        applyStroke(cornerRadius, strokeWidth, border, findViewById(R.id.profileLayout), softSurface)
        applyStroke(cornerRadius, strokeWidth, border, findViewById(R.id.userCouponLayout), surface)
        findViewById<View?>(R.id.profileSelectorContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.reportLanguageContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.chartSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.userMailId)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<Spinner?>(R.id.confirmLangSpinner)?.backgroundTintList = ColorStateList.valueOf(icon)
        findViewById<Spinner?>(R.id.confirmChartSpinner)?.backgroundTintList = ColorStateList.valueOf(icon)
    }

    /**
     * Replaces the view's background with a new rounded, stroked GradientDrawable. A null view, as
     * findViewById returns when the id is absent, is ignored.
     */
    private fun applyStroke(cornerRadius: Float, strokeWidth: Int, strokeColor: Int, view: View?, fillColor: Int) {
        if (view == null) return
        view.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * profileLayout opens the profile bottom sheet with this activity as listener. checkoutBtn
     * shows the progress dialog before validation, which dismisses it on failure. couponDetails
     * hides itself and shows the coupon input, and arrow and the title close the screen.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.profileLayout -> {
                val fragment = ProfileListBottomSheetFragment()
                fragment.setProfileClickListener(this)
                fragment.show(supportFragmentManager, fragment.tag)
            }
            R.id.checkoutBtn -> {
                progressDialog.show()
                checkPhoneEmailValidation()
            }
            R.id.apply -> {
                checkCouponValidation()
            }
            R.id.couponDetails -> {
                binding.couponDetails.visibility = View.GONE
                binding.userCouponLayout.visibility = View.VISIBLE
            }
            R.id.arrow -> { finish() }
            R.id.title_text -> { finish() }
        }
    }

    /**
     * Checks that the email is present and well formed before looking at the coupon, and shows a
     * toast for the first missing or invalid input.
     */
    private fun checkCouponValidation() {
        if (binding.userMailId.text.toString().isNotEmpty() &&
            !binding.userMailId.text.toString().equals("", ignoreCase = true)
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
                if (binding.userCoupon.text.toString().isNotEmpty() &&
                    !binding.userCoupon.text.toString().equals("", ignoreCase = true)
                ) {
                } else {
                    Toast.makeText(this, resources.getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called by the bottom sheet with the picked profile. It overwrites the id and every shared
     * birth field, then redraws the confirmation card, so the next checkout sends the new values.
     * Unlike onCreate, nullable fields are copied without empty-string fallbacks.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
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

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }
}

/*
 * Shows a checkout screen for a report chosen elsewhere: it reads report details from intent
 * extras, fills birth details from a stored profile, collects email and phone, and hands a JSON
 * order to PaymentTypes. onCreate loads the profile list, picks the selected profile, copies its
 * fields into the activity's string fields, and wires the language spinner and click listeners.
 * onProfileClicked replaces those fields when the user picks another profile from the bottom
 * sheet, and both paths end in setProfileDetails, which renders them. The checkout button runs
 * checkPhoneEmailValidation, which reads the same fields to build the request, starts PaymentTypes
 * and closes this screen.
 */
package com.sellara.valmevo.newDashBoard.landingPages

import android.annotation.SuppressLint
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityNewCompatibilityBuyNowBinding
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

/**
 * Acts as its own click listener and profile picker callback; the spinner in use gets a separate
 * anonymous listener in onCreate, so spinner events go there rather than to this class's
 * onItemSelected and onNothingSelected.
 */
class NewCompatibilityBuyNow : AppCompatActivity(), View.OnClickListener, ProfileClickListener,
    AdapterView.OnItemSelectedListener {

    private lateinit var binding: ActivityNewCompatibilityBuyNowBinding
    private lateinit var progressDialog: ProgressDialog
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var langList: Array<String>
    private lateinit var langListKey: Array<String>
    /**
     * Holds the key from pdf_lang_key at the spinner position, not the shown label; it stays null
     * until the spinner reports a selection.
     */
    private var selectedLangauge: String? = null
    private lateinit var pdfLangAdapter: ArrayAdapter<String>
    /**
     * Either razorpay or paypal, chosen in onCreate from CommonFuctions.IndiaLocation and sent as
     * the merchant field of the request.
     */
    private var source: String? = null
    /**
     * NAME through TIMEZONE hold the selected profile's details as text; onCreate and
     * onProfileClicked both write them, and setProfileDetails and the checkout request both read
     * them.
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
    /**
     * When true, setProfileDetails shows the unknown-time label instead of HOUR and MINUTE, while
     * the hour and minute are still put into the request.
     */
    private var timeIsUnknown: Boolean = false
    /**
     * -1 means no profile is chosen; onCreate replaces it with the first profile's id when any
     * profile exists.
     */
    private var selectedProfileId: Int = -1
    /**
     * Set by setProfileDetails: 0 for male, 1 for female, 2 for any other or missing gender.
     */
    private var selectedProfileGender: Int = 0
    private lateinit var sharedPreferencesProfile: SharedPreferences
    private lateinit var userProfileList: List<NewProfileListModel>
    private var formType: String? = null
    /**
     * Extras copied from the launching intent; each is null when its extra is absent and goes into
     * the request JSON under its own key.
     */
    private var playStorePaymentId: String? = null
    private var reportName: String? = null
    private var reportImageUrl: String? = null
    private var reportType: String? = null
    private var reportFormattedName: String? = null
    private var reportPrice: String? = null
    private var reportStrikePrice: String? = null


    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewCompatibilityBuyNowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The shared report theme is applied first so that applyActivitySpecificLightTheme can
        // then override the backgrounds of particular views in light mode.
        applyReportBuyNowTheme(this, binding.root)
        applyActivitySpecificLightTheme()

        // Receive intent extras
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
        // Must be assigned before checkout, which reads language_type from these preferences for
        // the request.
        sharedPreferences = CommonFuctions.getDefaultSharePreference()

        // Set title dynamically
        binding.reportHead.text = reportFormattedName

        FirebaseAnalytics.getInstance(this)

        // Shown by the checkout click and dismissed on every failing validation branch; the
        // successful path finishes the activity instead.
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.please_wait))
        progressDialog.setTitle(resources.getString(R.string.loading))

        // Payment source depends on the user's location
        source = if (CommonFuctions.IndiaLocation()) {
            "razorpay"
        } else {
            "paypal"
        }

        // Outside India the phone field is hidden but filled with ten zeros, so the required-phone
        // checks at checkout still pass: the text is non-empty, PHONE matches a run of digits, and
        // its length of 10 lies within 1..10.
        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            binding.userPhoneNumber.setText("0000000000")
        }

        // Profile List Start
        sharedPreferencesProfile = getSharedPreferences(
            "SELECTED_PROFILE_SF",
            MODE_PRIVATE
        )
        userProfileList = ProfileListManager.getUserProfiles(this)

        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)

        Log.d(
            "SELECTED_PROFILE",
            "onCreate: selectedProfileId: $selectedProfileId"
        )

        // When the manager yields -1 and profiles exist, the first profile becomes the selection
        // and its id is saved under selected_profile_id in SELECTED_PROFILE_SF.
        if (selectedProfileId == -1) {
            if (userProfileList.isNotEmpty()) {
                selectedProfileId = userProfileList.first().id
                sharedPreferencesProfile.edit()
                    .putInt("selected_profile_id", selectedProfileId)
                    .apply()
            }
        }
        // Find the selected profile
        val selectedProfileStart = userProfileList.firstOrNull { it.id == selectedProfileId }
        binding.profileName.text = selectedProfileStart?.name ?: ""
        NAME = selectedProfileStart?.name ?: ""
        GENDER = selectedProfileStart?.gender ?: ""
        // With no profile the date and time fields stay null, so nothing is parsed from them,
        // while the fields using ?: fall back to an empty string.
        DATE = selectedProfileStart?.let { "${it.birthDate}" }
        MONTH = selectedProfileStart?.let { "${it.birthMonth}" }
        YEAR = selectedProfileStart?.let { "${it.birthYear}" }
        HOUR = selectedProfileStart?.let { "${it.birthHour}" }
        MINUTE = selectedProfileStart?.let { "${it.birthMin}" }
        CITY_NAME = selectedProfileStart?.birthPlace ?: ""
        LATITUDE = selectedProfileStart?.birthLat ?: ""
        LONGITUDE = selectedProfileStart?.birthLon ?: ""
        TIMEZONE = selectedProfileStart?.birthTimezone ?: ""
        timeIsUnknown = selectedProfileStart?.isUnknownTime ?: false
        // Profile List End

        langList = resources.getStringArray(R.array.pdf_lang)
        // Only the first language entry is kept, so the spinner shows a single item while
        // langListKey keeps the full key array; position 0 then maps to langListKey[0].
        langList = arrayOf(langList[0])
        langListKey = resources.getStringArray(R.array.pdf_lang_key)
        pdfLangAdapter = ArrayAdapter(this, R.layout.activity_helper, langList)

        // The note depends on how many entries remain; with the single entry kept above, the
        // English-only string is shown.
        if (langList.size > 1) {
            binding.reportsLanguage.text = getString(R.string.reports_are_available_in_all_languages)
        } else {
            binding.reportsLanguage.text = getString(R.string.reports_are_only_available_in_english_for_now)
        }

        binding.confirmSpinner.setAdapter(pdfLangAdapter)
        // A spinner with an adapter reports its first item once laid out, so this listener
        // normally sets selectedLangauge to langListKey[0] without any user action.
        binding.confirmSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedLangauge = langListKey[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Prefills the email only for logged-in users; otherwise the field must be typed before
        // checkout or coupon apply will get past the email check.
        if (CommonFuctions.CheckUserLoginOrNot()) {


            binding.userMailId.setText(resolveLoginEmail())

        }

        // Listeners are wired before rendering, and setProfileDetails runs last so that the
        // profile fields filled above are already in place.
        setOnclickListener()
        setProfileDetails()

    }


    /**
     * Every view registered in setOnclickListener comes here and is told apart by id; the back
     * arrow and the title both close the screen.
     */
    override fun onClick(v: View) {


        val id = v.id
        when (id) {


            R.id.profileLayout -> {

                // Open Profile List
                val bottomSheet = ProfileListBottomSheetFragment()
                bottomSheet.profileClickListener = this
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)


            }

            R.id.checkoutBtn -> {
                // The dialog is shown before validation, so checkPhoneEmailValidation has to
                // dismiss it on each early return.
                progressDialog.show()
                checkPhoneEmailValidation()

            }

            R.id.apply -> {
                checkCouponValidation()

            }

            R.id.arrow,
            R.id.title_text -> {
                finish()
            }


        }


    }

    private fun checkPhoneEmailValidation() {



        // An empty email skips straight to the final else, which reports email_is_required; the
        // phone is then never examined.
        if(binding.userMailId.text.toString().isNotEmpty()
            &&!binding.userMailId.text.toString().equals("")){

            if (!Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()){
                progressDialog.dismiss()
                Toast.makeText(
                    this,
                    getString(R.string.email_is_not_valid),
                    Toast.LENGTH_LONG
                ).show()
                return

            }

            if(binding.userPhoneNumber.text.toString().isNotEmpty()
                &&!binding.userPhoneNumber.text.toString().equals("")){

                if (!Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString()).matches()){
                    progressDialog.dismiss()
                    Toast.makeText(
                        this,
                        getString(R.string.phone_number_is_not_valid),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // Text of 11 or more characters is rejected even when PHONE accepted it, for
                // example a number written with a country code prefix.
                if (binding.userPhoneNumber.text.toString().length !in 1..10){
                    progressDialog.dismiss()
                    Toast.makeText(
                        this,
                        getString(R.string.phone_number_is_not_valid),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }


            }else{
                progressDialog.dismiss()
                Toast.makeText(
                    this,
                    getString(R.string.phone_number_is_required),
                    Toast.LENGTH_LONG
                ).show()
                return
            }


        }else{
            progressDialog.dismiss()
            Toast.makeText(
                this,
                getString(R.string.email_is_required),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Each put stores the current field values; with org.json a null value removes the key, so
        // null fields such as an absent report extra or an unselected language are left out rather
        // than sent.
        val requestBodyJsonObject = JSONObject()

        try {
            requestBodyJsonObject.put("email", binding.userMailId.text.toString())
            requestBodyJsonObject.put("report_name", "STAR_SIGN")
            // report_name and product_id are fixed values, while the report extras go in under
            // their own keys; amount and amount_strike fall back to an empty string when the price
            // extras are absent.
            requestBodyJsonObject.put("product_id", 8)
            requestBodyJsonObject.put("merchant", source)
            requestBodyJsonObject.put("amount", reportPrice ?: "")
            requestBodyJsonObject.put("amount_strike", reportStrikePrice ?: "")
            requestBodyJsonObject.put("number", binding.userPhoneNumber.text.toString())
            requestBodyJsonObject.put("selectedReportLanguage", selectedLangauge)
            requestBodyJsonObject.put("name", NAME)
            requestBodyJsonObject.put("gender", GENDER)
            requestBodyJsonObject.put("day", DATE)
            requestBodyJsonObject.put("month", MONTH)
            requestBodyJsonObject.put("year", YEAR)
            requestBodyJsonObject.put("hour", HOUR)
            requestBodyJsonObject.put("min", MINUTE)
            requestBodyJsonObject.put("place", CITY_NAME)
            requestBodyJsonObject.put("lat", LATITUDE)
            requestBodyJsonObject.put("lon", LONGITUDE)
            requestBodyJsonObject.put("tzone", TIMEZONE)
            // The language falls back to en when language_type was never stored.
            requestBodyJsonObject.put("language", sharedPreferences.getString("language_type", "en"))
            requestBodyJsonObject.put("report_formatted_name", reportFormattedName)
            requestBodyJsonObject.put("report_image_url", reportImageUrl)
            requestBodyJsonObject.put("product_type", reportType)
            requestBodyJsonObject.put("play_store_payment_id", playStorePaymentId)
            requestBodyJsonObject.put("report_name_for_req_body", reportName)
        } catch (e: JSONException) {
            // A JSONException is rethrown unchecked, so the screen never proceeds with a partially
            // built body.
            throw RuntimeException(e)
        }



        // The body travels as a string extra named jsonObject; finish removes this screen, so
        // going back from PaymentTypes does not return to it.
        val intent = Intent(this, PaymentTypes::class.java).apply {
            putExtra("jsonObject", requestBodyJsonObject.toString())
        }
        startActivity(intent)
        finish()

    }


    /**
     * OTP logins read the address stored under user_email_otp in the default preferences; other
     * logins use the login profile's email. Either way a missing value becomes an empty string,
     * leaving the field blank.
     */
    private fun resolveLoginEmail(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "").orEmpty()
        } else {
            CommonFuctions.getLoginProfileDetails()?.email.orEmpty()
        }
    }

    private fun setOnclickListener() {
        binding.apply.setOnClickListener(this)
        binding.couponDetails.setOnClickListener(this)
        binding.checkoutBtn.setOnClickListener(this)
        binding.profileLayout.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Applies the same email checks as checkout but without the progress dialog, then requires a
     * non-empty coupon, showing a toast at the first failure.
     */
    private fun checkCouponValidation() {



        if(binding.userMailId.text.toString().isNotEmpty()
            &&!binding.userMailId.text.toString().equals("")){

            if (!Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()){
                Toast.makeText(this,resources.getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show()
                return

            }


        }else{
            Toast.makeText(this,resources.getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
            return
        }

        if(!(binding.userCoupon.text.toString().isNotEmpty()
                    &&!binding.userCoupon.text.toString().equals(""))){
            Toast.makeText(this,resources.getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG).show()
            return
        }


    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Updates only in-memory fields and the views; the new id is not written to
     * SELECTED_PROFILE_SF. Unlike onCreate, the date and time fields are always filled here, so
     * setProfileDetails always parses them.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        selectedProfileId = profile.id

        binding.profileName.text = profile.name
        NAME = profile.name
        GENDER = profile.gender
        DATE = "${profile.birthDate}"
        MONTH = "${profile.birthMonth}"
        YEAR = "${profile.birthYear}"
        HOUR = "${profile.birthHour}"
        MINUTE = "${profile.birthMin}"
        CITY_NAME = profile.birthPlace
        LATITUDE = profile.birthLat
        LONGITUDE = profile.birthLon
        TIMEZONE = profile.birthTimezone
        timeIsUnknown = profile.isUnknownTime

        setProfileDetails()


    }

    /**
     * DATE, MONTH, HOUR and MINUTE must hold integer text because toInt is applied to any non-null
     * value. Example: DATE 5, MONTH 3 and YEAR 1990 give padZero(5) + "-" + padZero(3) + "-1990",
     * with the year left unpadded.
     */
    private fun setProfileDetails(){


        binding.profileNameConfirm.text = NAME
        binding.profilePlace.text = CITY_NAME
        binding.profileDate.text =
            DATE?.let { CommonFuctions.padZero(it.toInt()) } + "-" + MONTH?.let {
                CommonFuctions.padZero(
                    it.toInt()
                )
            } + "-" + YEAR
        // The time row shows either the unknown-time label or padded HOUR and MINUTE joined by a
        // colon, for example padZero(7) + ":" + padZero(30).
        if (timeIsUnknown) {
            binding.profileTime.text = getString(R.string.unknown_time)
        } else {
            binding.profileTime.text = HOUR?.let { CommonFuctions.padZero(it.toInt()) } + ":" + MINUTE?.let {
                CommonFuctions.padZero(
                    it.toInt()
                )
            }
        }

        // The gender match ignores case and surrounding spaces, so " Female " picks the female
        // image and code 1; anything else, including the empty string from a missing profile,
        // shows ic_dash and code 2.
        if(GENDER?.trim()?.lowercase(Locale.ROOT) == "male"){
            binding.profileImg.setImageResource(R.drawable.male)
            selectedProfileGender = 0
        }else if(GENDER?.trim()?.lowercase(Locale.ROOT) == "female"){
            binding.profileImg.setImageResource(R.drawable.female)
            selectedProfileGender = 1
        }else{
            // No gender is selected
            binding.profileImg.setImageResource(R.drawable.ic_dash)
            selectedProfileGender = 2
        }

        // Img color pick as theme
        binding.profileImg.setColorFilter(ContextCompat.getColor(this,if (ThemePreference.isLightTheme(this)) R.color.settings_light_icon else R.color.white))


    }

    /**
     * Runs only in light theme. It recolours the cards and gives several views either a stroked
     * rounded background or the light edittext drawable; findViewById returns null for ids the
     * layout lacks, and each call skips such views.
     */
    private fun applyActivitySpecificLightTheme() {
        if (!ThemePreference.isLightTheme(this)) return

        val surface = ContextCompat.getColor(this, R.color.settings_light_surface)
        val surfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
        val border = ContextCompat.getColor(this, R.color.settings_light_border)
        val iconTint = ContextCompat.getColor(this, R.color.settings_light_icon)
        // The stroke is one dp in pixels, truncated and floored at 1: density 2.75 gives 2, and
        // density 0.75 gives 0, which is raised to 1. The radius keeps its fraction, so 12 × 2.75
        // = 33 px.
        val strokePx = (1 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val radiusPx = 12 * resources.displayMetrics.density

        findViewById<CardView>(R.id.profileDetailsCard)?.setCardBackgroundColor(surface)
        findViewById<CardView>(R.id.languageSpinnerCard)?.setCardBackgroundColor(surface)

        // profileLayout gets the alternate surface fill and the coupon layout the plain surface,
        // both with the same border colour and width.
        applyStroke(radiusPx, strokePx, border, findViewById(R.id.profileLayout), surfaceAlt)
        applyStroke(radiusPx, strokePx, border, findViewById(R.id.userCouponLayout), surface)

        findViewById<View?>(R.id.profileSelectorContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.reportLanguageContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.userMailId)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)
        // The spinner keeps its own background; only its tint changes to the icon colour.
        findViewById<android.widget.Spinner?>(R.id.confirmSpinner)?.backgroundTintList = ColorStateList.valueOf(iconTint)
    }

    /**
     * A null view is ignored; otherwise a new GradientDrawable is built on each call and replaces
     * whatever background the view had.
     */
    private fun applyStroke(
        radiusPx: Float,
        strokePx: Int,
        strokeColor: Int,
        targetView: View?,
        fillColor: Int
    ) {
        targetView ?: return
        val drawable = GradientDrawable().apply {
            cornerRadius = radiusPx
            setColor(fillColor)
            setStroke(strokePx, strokeColor)
        }
        targetView.background = drawable
    }

}

/*
 * Collects two birth profiles, a report language and the buyer's email and phone, checks them, and
 * opens the payment screen with one JSON string that describes a synastry report order. onCreate
 * reads the report details from the launching Intent, loads the user's saved profiles and fills
 * both sides from the same default profile. Tapping either profile card opens a bottom sheet; the
 * pick is written to a private preferences file and then read back into that side's fields. The
 * per-side fields are shared state: the display methods read them, and checkout copies them into
 * p_ and s_ keys. Checkout shows a progress dialog first; validation then either dismisses it with
 * a message or launches PaymentTypes and finishes.
 */
package com.sellara.valmevo.SynastryLanding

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
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.sellara.valmevo.R
import com.sellara.valmevo.dialogFragments.alertDialog.AlertDialog
import com.sellara.valmevo.databinding.ActivityNewSynastryBuyNowBinding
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
 * Serves as its own view click listener and as the profile-pick listener handed to each bottom
 * sheet.
 */
class NewSynastryBuyNow : AppCompatActivity(), View.OnClickListener,
    ProfileClickListener, OnItemSelectedListener {


    private lateinit var binding: ActivityNewSynastryBuyNowBinding
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var progressDialog: ProgressDialog
    /**
     * Sent as "merchant" in the order JSON. Set once in onCreate from the location check, to
     * either razorpay or paypal.
     */
    private var source: String? = null
    private var formType: String? = null
    private var playStorePaymentId: String? = null
    private var reportName: String? = null
    private var reportImageUrl: String? = null
    private var reportType: String? = null
    private var reportFormattedName: String? = null
    private var reportPrice: String? = null
    private var reportStrikePrice: String? = null
    /**
     * -1 means no profile is chosen. It starts as the default profile id. loadSelectedProfiles
     * then overwrites it with the id of each side it loads, so once both sides are loaded it holds
     * the second side's id.
     */
    private var selectedProfileId: Int = -1

    /**
     * Private file "SELECTED_PROFILE_SF". It holds the default selected id and the Gson JSON of
     * each side's pick, and these values persist across launches.
     */
    private lateinit var profileSharedPreferences: SharedPreferences
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * Keys under which saveSelectedProfile stores each side's pick and loadSelectedProfiles reads
     * it back.
     */
    private val FIRST_PROFILE_KEY = "first_profile"
    private val SECOND_PROFILE_KEY = "second_profile"
    private var firstProfileBundle: Bundle? = null
    private var secondProfileBundle: Bundle? = null
    /**
     * Records which card opened the bottom sheet, so the next onProfileClicked knows whether to
     * store the pick as the first or the second side. onClick sets it before the sheet is shown.
     */
    private var isFirstProfileClicked: Boolean = false
    /**
     * String ids of the sides loaded from a stored pick. Both stay null until loadSelectedProfiles
     * finds the matching key. Checkout compares them to stop the same profile from being used on
     * both sides.
     */
    private var firstProfileId: String? = null
    private var secondProfileId: String? = null
    /**
     * When true, the display shows the unknown-time label instead of hour and minute. HOUR and
     * MINUTE are still sent at checkout.
     */
    private var firstProfileTimeIsUnknown: Boolean = false
    private var secondProfileTimeIsUnknown: Boolean = false

    // ----------------------------------
    //             MALE DATA
    // ----------------------------------
    private var NAME: String? = null
    /**
     * First side's data, all held as text and sent under p_ keys. onCreate sets "" for each field
     * when no profile matches selectedProfileId.
     */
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

    // ----------------------------------
    //             FEMALE DATA
    // ----------------------------------
    private var FEMALE_NAME: String? = null
    /**
     * Second side's data, sent under s_ keys, with the same empty-text fallback as the first side.
     */
    private var FEMALE_GENDER: String? = null
    private var FEMALE_DATE: String? = null
    private var FEMALE_MONTH: String? = null
    private var FEMALE_YEAR: String? = null
    private var FEMALE_HOUR: String? = null
    private var FEMALE_MINUTE: String? = null
    private var FEMALE_CITY_NAME: String? = null
    private var FEMALE_LATITUDE: String? = null
    private var FEMALE_LONGITUDE: String? = null
    private var FEMALE_TIMEZONE: String? = null

    /**
     * 0, 1 or 2 for a gender text of male, female or anything else. Both display methods write it,
     * and setFemaleProfileDetails always runs after setProfileDetails, so it ends with the second
     * side's value.
     */
    private var selectedProfileGender = 0

    // Array of languages
    private lateinit var langList: Array<String>
    /**
     * Parallel to langList: the spinner shows langList[i] and a selection stores langListKey[i].
     * Both arrays must be in the same order, and the key array must be at least as long as the
     * shown list.
     */
    private lateinit var langListKey: Array<String>
    /**
     * Sent as selectedReportLanguage. Stays null until the spinner reports a selection.
     */
    private var selectedLangauge: String? = null


    private var pdfLangAdapter: ArrayAdapter<*>? = null

    /**
     * Order matters here. userProfileList and selectedProfileId must be set before the profile
     * fields, because findSelectedProfile reads both. The fields must then be set before
     * setProfileDetails and setFemaleProfileDetails draw them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // take binding's instance
        binding = ActivityNewSynastryBuyNowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The shared report theme is applied first, so the light-theme overrides in the next call
        // replace its backgrounds on the views they touch.
        applyReportBuyNowTheme(this, binding.root)
        applyActivitySpecificLightTheme()

        // Each extra is read as a String and is null when the caller omits it. Passing null to
        // JSONObject.put removes that key, so an omitted extra such as REPORT_TYPE is left out of
        // the checkout JSON. The two price extras fall back to empty text instead.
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

        Log.d("SYNASTRY", "onCreate: ")

        // sharedPreference
        sharedPreferences = CommonFuctions.getDefaultSharePreference()

        //Obtain the Firebase Analytics instance.
        FirebaseAnalytics.getInstance(this@NewSynastryBuyNow)



        binding.reportHead.text = reportFormattedName

        // initialise progressDialog
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.please_wait))
        progressDialog.setTitle(resources.getString(R.string.loading))

        // The merchant and the phone field's visibility both follow the same location check.
        if (CommonFuctions.IndiaLocation()) {
            source = "razorpay"
        } else {
            source = "paypal"
        }

        // set phone number validation
        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            // Outside India, the hidden phone field is pre-filled with ten zeros. That value
            // passes the phone pattern and the 10-character limit, so checkout is not blocked by a
            // field the user cannot see.
            binding.userPhoneNumber.setText("0000000000")
        }


        //load profile data
        profileSharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)

        // Load user profiles from the profile list manager
        userProfileList = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        Log.d("SELECTED_PROFILE", "onCreate: selectedProfileId: $selectedProfileId")

        // If no profile is selected (no default), select the first profile from the list
        if (selectedProfileId == -1) {
            // With an empty profile list the id stays -1. findSelectedProfile then returns null,
            // and every field below falls back to empty text or false.
            if (userProfileList.isNotEmpty()) {
                selectedProfileId = userProfileList.first().id
                // Save the selectedProfileId in SharedPreferences
                profileSharedPreferences.edit().putInt("selected_profile_id", selectedProfileId)
                    .apply()
            }
        }

        // language
        langList = resources.getStringArray(R.array.pdf_lang)
        langListKey = resources.getStringArray(R.array.pdf_lang_key)

        pdfLangAdapter = ArrayAdapter(
            this,
            R.layout.activity_helper, langList
        )

        // More than one language entry selects the all-languages note; a single entry selects the
        // English-only note.
        if (langList.size > 1){
            binding.reportsLanguage.text = getString(R.string.reports_are_available_in_all_languages)
        } else{
            binding.reportsLanguage.text = getString(R.string.reports_are_only_available_in_english_for_now)
        }

        // setting adapter to language Spinner
        binding.confirmLangSpinner.adapter = pdfLangAdapter
        binding.confirmLangSpinner.onItemSelectedListener = object : OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Maps the shown position to the key at the same index; for example, position 2
                // stores langListKey[2]. A key array shorter than the shown list throws here.
                selectedLangauge = langListKey[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //setting up MALE PROFILE
        binding.profileName.text = findSelectedProfile()?.name ?: ""
        NAME = findSelectedProfile()?.name ?: ""
        GENDER = findSelectedProfile()?.gender ?: ""
        DATE = findSelectedProfile()?.birthDate?.toString() ?: ""
        MONTH = findSelectedProfile()?.birthMonth?.toString() ?: ""
        YEAR = findSelectedProfile()?.birthYear?.toString() ?: ""
        HOUR = findSelectedProfile()?.birthHour?.toString() ?: ""
        MINUTE = findSelectedProfile()?.birthMin?.toString() ?: ""
        CITY_NAME = findSelectedProfile()?.birthPlace?.toString() ?: ""
        LATITUDE = findSelectedProfile()?.birthLat ?: ""
        LONGITUDE = findSelectedProfile()?.birthLon ?: ""
        TIMEZONE = findSelectedProfile()?.birthTimezone ?: ""
        firstProfileTimeIsUnknown = findSelectedProfile()?.isUnknownTime ?: false

        //setting up FEMALE PROFILE
        binding.femaleprofileName.text = findSelectedProfile()?.name ?: ""
        FEMALE_NAME = findSelectedProfile()?.name ?: ""
        FEMALE_GENDER = findSelectedProfile()?.gender ?: ""
        FEMALE_DATE = findSelectedProfile()?.birthDate?.toString() ?: ""
        FEMALE_MONTH = findSelectedProfile()?.birthMonth?.toString() ?: ""
        FEMALE_YEAR = findSelectedProfile()?.birthYear?.toString() ?: ""
        FEMALE_HOUR = findSelectedProfile()?.birthHour?.toString() ?: ""
        FEMALE_MINUTE = findSelectedProfile()?.birthMin?.toString() ?: ""
        FEMALE_CITY_NAME = findSelectedProfile()?.birthPlace?.toString() ?: ""
        FEMALE_LATITUDE = findSelectedProfile()?.birthLat ?: ""
        FEMALE_LONGITUDE = findSelectedProfile()?.birthLon ?: ""
        FEMALE_TIMEZONE = findSelectedProfile()?.birthTimezone ?: ""
        secondProfileTimeIsUnknown = findSelectedProfile()?.isUnknownTime ?: false

        setOnclickListener()

        //setting profile data
        setProfileDetails()
        setFemaleProfileDetails()

        // set user email id if the user is logged in
        if (CommonFuctions.CheckUserLoginOrNot()) {
            // The email is pre-filled only for logged-in users. Other users must type one before
            // checkout passes.
            binding.userMailId.setText(resolveLoginEmail())
        }
    }

    /**
     * Helper function to find the currently selected profile by its ID
     */
    private fun findSelectedProfile(): NewProfileListModel? {
        // Returns null when no profile has the id, including the -1 sentinel.
        return userProfileList.firstOrNull { it.id == selectedProfileId }
    }

    /**
     * Integer text goes through padZero and its string form is used. Null or non-integer text
     * gives an empty string, so a bad day, month, hour or minute shows as a blank segment instead
     * of throwing.
     */
    private fun padOrBlank(value: String?): String =
        value?.toIntOrNull()?.let { CommonFuctions.padZero(it).toString() } ?: ""

    /**
     * Each view here routes to onClick, which tells them apart by view id.
     */
    private fun setOnclickListener() {
        binding.apply {
            apply.setOnClickListener(this@NewSynastryBuyNow)
            couponDetails.setOnClickListener(this@NewSynastryBuyNow)
            checkoutBtn.setOnClickListener(this@NewSynastryBuyNow)

            // click event for profile to edit it
            profileLayoutMale.setOnClickListener(this@NewSynastryBuyNow)
            profileLayoutFemale.setOnClickListener(this@NewSynastryBuyNow)
            arrow.setOnClickListener(this@NewSynastryBuyNow)
        }
    }

    /**
     * Both profile cards open the same bottom sheet. isFirstProfileClicked, set before the sheet
     * is shown, decides which side onProfileClicked fills.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.profileLayout_male -> {
                isFirstProfileClicked = true
                // Create and show the bottom sheet
                val bottomSheetFragment = ProfileListBottomSheetFragment().apply {
                    setProfileClickListener(this@NewSynastryBuyNow)  // Pass the click listener
                }
                bottomSheetFragment.show(
                    supportFragmentManager,
                    bottomSheetFragment.tag
                )

            }
            R.id.profileLayout_female -> { // second profile action
                isFirstProfileClicked = false
                // Create and show the bottom sheet
                val bottomSheetFragment = ProfileListBottomSheetFragment().apply {
                    setProfileClickListener(this@NewSynastryBuyNow)  // Pass the click listener
                }
                bottomSheetFragment.show(
                    supportFragmentManager,
                    bottomSheetFragment.tag
                )
            }
            R.id.checkoutBtn -> {
                // The progress dialog is shown before validation, and every failing branch of
                // checkPhoneEmailValidation dismisses it.
                progressDialog.show()
                checkPhoneEmailValidation()

            }
            R.id.apply -> {

                checkCouponValidation()
            }
            R.id.arrow -> {
                finish()
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: email
     * present, email pattern, phone present, phone pattern, at most 10 characters, then distinct
     * sides. Only when all pass is the order JSON built and the payment screen opened.
     */
    private fun checkPhoneEmailValidation() {
        if (binding.userMailId.text.toString().isNotEmpty() && !binding.userMailId.text.toString()
                .equals("", true)
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
                if (binding.userPhoneNumber.text.toString().isNotEmpty() && !binding.userPhoneNumber.text.toString()
                        .equals("", true)
                ) {
                    if (Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString()).matches()) {
                        // Length counts every character, so a 12-character entry such as
                        // "919876543210" ends here with the not-valid message.
                        if (binding.userPhoneNumber.text.toString().length <= 10 && binding.userPhoneNumber.text.toString().isNotEmpty()) {
                            // Both ids are null until a pick has been loaded through the sheet,
                            // and null equals null. Checkout therefore shows the alert while
                            // neither side has been picked. It proceeds once the two id strings
                            // differ.
                            if (firstProfileId == secondProfileId){
                                progressDialog.dismiss()
                                AlertDialog().show(supportFragmentManager, "alert")
                            } else {
                                // Every value is copied from the fields at the moment of checkout,
                                // so the JSON reflects the latest pick for each side.
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("email", binding.userMailId.text.toString())
                                    jsonObject.put("report_name", "SYNASTRY")
                                    jsonObject.put("product_id", 6)
                                    jsonObject.put("merchant", source)
                                    // The price texts fall back to "", so these two keys are
                                    // always present, unlike the other nullable values.
                                    jsonObject.put("amount", reportPrice?:"")
                                    jsonObject.put("amount_strike", reportStrikePrice?:"")
                                    jsonObject.put("number", binding.userPhoneNumber.text.toString())

                                    // If the spinner has reported no selection yet, the null value
                                    // removes this key.
                                    jsonObject.put("selectedReportLanguage", selectedLangauge)

                                    jsonObject.put("p_name", NAME)
                                    Log.d("FIRST_NAME", "$NAME")
                                    jsonObject.put("p_gender", GENDER)
                                    jsonObject.put("p_birth_date", DATE)
                                    jsonObject.put("p_birth_month", MONTH)
                                    jsonObject.put("p_birth_year", YEAR)
                                    jsonObject.put("p_birth_hour", HOUR)
                                    jsonObject.put("p_birth_min", MINUTE)
                                    jsonObject.put("p_birth_lat", LATITUDE)
                                    jsonObject.put("p_birth_lon", LONGITUDE)
                                    jsonObject.put("p_birth_place", CITY_NAME)
                                    jsonObject.put("p_birth_tzone", TIMEZONE)

                                    jsonObject.put("s_name", FEMALE_NAME)
                                    Log.d("FEMALE_NAME", "$FEMALE_NAME")
                                    jsonObject.put("s_gender", FEMALE_GENDER)
                                    jsonObject.put("s_birth_date", FEMALE_DATE)
                                    jsonObject.put("s_birth_month", FEMALE_MONTH)
                                    jsonObject.put("s_birth_year", FEMALE_YEAR)
                                    jsonObject.put("s_birth_hour", FEMALE_HOUR)
                                    jsonObject.put("s_birth_min", FEMALE_MINUTE)
                                    jsonObject.put("s_birth_lat", FEMALE_LATITUDE)
                                    jsonObject.put("s_birth_lon", FEMALE_LONGITUDE)
                                    jsonObject.put("s_birth_place", FEMALE_CITY_NAME)
                                    jsonObject.put("s_birth_tzone", FEMALE_TIMEZONE)

                                    // App language from the default preferences, separate from the
                                    // chosen report language; defaults to "en".
                                    jsonObject.put("language", sharedPreferences.getString(
                                            "language_type",
                                            "en"
                                        ))

                                    jsonObject.put("report_formatted_name", reportFormattedName)
                                    jsonObject.put("report_image_url", reportImageUrl)
                                    jsonObject.put("product_type", reportType)

                                    jsonObject.put("play_store_payment_id", playStorePaymentId)
                                    jsonObject.put("report_name_for_req_body", reportName)


                                } catch (e: JSONException) {
                                    // A JSONException is rethrown as an unchecked exception, so
                                    // this method does not turn it into a message or dismiss the
                                    // dialog.
                                    throw RuntimeException(e)
                                }

                                // The whole order travels as one JSON string extra. finish removes
                                // this screen, so going back from the payment screen does not
                                // return here.
                                val intent = Intent(this, PaymentTypes::class.java)
                                intent.putExtra("jsonObject", jsonObject.toString())
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            progressDialog.dismiss()
                            Toast.makeText(
                                this, getString(R.string.phone_number_is_not_valid),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(
                            this, getString(R.string.phone_number_is_not_valid),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    progressDialog.dismiss()
                    Toast.makeText(
                        this, getString(R.string.phone_number_is_required),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                progressDialog.dismiss()
                Toast.makeText(
                    this, getString(R.string.email_is_not_valid),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            progressDialog.dismiss()
            Toast.makeText(
                this, getString(R.string.email_is_required),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Reports only problems, each as a toast and in order: missing email, invalid email, then
     * empty coupon. Unlike checkout, it does not use the progress dialog.
     */
    private fun checkCouponValidation() {
        if (binding.userMailId.text.toString().isNotEmpty() && !binding.userMailId.text.toString()
                .equals("", true)
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
                if (binding.userCoupon.text.toString().isNotEmpty() && !binding.userCoupon.text.toString()
                        .equals("", true)
                ) {
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.coupan_is_not_empty),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.email_is_not_valid),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.email_is_required),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The save must come before the load. apply updates the in-memory preferences at once, so
     * loadSelectedProfiles reads the new pick straight back. The load reads both keys, so a pick
     * stored earlier for the other side, even in a past launch, is applied now too.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Save the clicked profile, then load and set the profile details from the shared preference
        saveSelectedProfile(profile)
        loadSelectedProfiles()

        setProfileDetails()
        setFemaleProfileDetails()
    }

    /**
     * Draws the first side only from the fields, so it must run after onCreate or
     * loadSelectedProfiles has set them.
     */
    private fun setProfileDetails() {
        binding.profileNameConfirmMale.text = NAME
        binding.profilePlace.text = CITY_NAME
        // Shown as day-month-year, with only the day and month passed through padZero. DATE and
        // MONTH that are not integer text are shown blank.
        binding.profileDate.text =
            padOrBlank(DATE) + "-" + padOrBlank(MONTH) + "-" + YEAR
        if (firstProfileTimeIsUnknown){
            binding.profileTime.text = getString(R.string.unknown_time)
        } else{
            // HOUR and MINUTE that are not integer text are shown blank. When the time is unknown,
            // this branch is skipped and the label text is shown instead.
            binding.profileTime.text = padOrBlank(HOUR) + ":" + padOrBlank(MINUTE)
        }
        // Gender text is trimmed and lowercased with Locale.ROOT, so " Male " matches male.
        // Anything else, including an empty value, shows the dash icon and stores 2.
        if (GENDER?.trim()?.lowercase(Locale.ROOT) == "male") {
            binding.profileImg.setImageResource(R.drawable.male)
            selectedProfileGender = 0
        } else if (GENDER?.trim()?.lowercase(Locale.ROOT) == "female") {
            binding.profileImg.setImageResource(R.drawable.female)
            selectedProfileGender = 1
        } else {
            binding.profileImg.setImageResource(R.drawable.ic_dash)
            selectedProfileGender = 2
        }
        // The icon tint follows the theme: the light icon color in light mode, white otherwise.
        binding.profileImg.setColorFilter(
            ContextCompat.getColor(
                this,
                if (ThemePreference.isLightTheme(this)) R.color.settings_light_icon else R.color.white
            )
        )
    }
    /**
     * Mirrors setProfileDetails for the second side, with the same date, time and gender rules.
     */
    private fun setFemaleProfileDetails() {
        binding.profileNameConfirmFemale.text = FEMALE_NAME
        binding.femaleprofilePlace.text = FEMALE_CITY_NAME
        binding.femaleprofileDate.text = padOrBlank(FEMALE_DATE) + "-" + padOrBlank(FEMALE_MONTH) + "-" + FEMALE_YEAR
        if (secondProfileTimeIsUnknown){
            binding.femaleprofileTime.text = getString(R.string.unknown_time)
        } else{
            binding.femaleprofileTime.text = padOrBlank(FEMALE_HOUR) + ":" + padOrBlank(FEMALE_MINUTE)
        }
        if (FEMALE_GENDER?.trim()?.lowercase(Locale.ROOT) == "male") {
            binding.femaleprofileImg.setImageResource(R.drawable.male)
            selectedProfileGender = 0
        } else if (FEMALE_GENDER?.trim()?.lowercase(Locale.ROOT) == "female") {
            binding.femaleprofileImg.setImageResource(R.drawable.female)
            selectedProfileGender = 1
        } else {
            binding.femaleprofileImg.setImageResource(R.drawable.ic_dash)
            selectedProfileGender = 2
        }
        binding.femaleprofileImg.setColorFilter(
            ContextCompat.getColor(
                this,
                if (ThemePreference.isLightTheme(this)) R.color.settings_light_icon else R.color.white
            )
        )
    }


    /**
     * Each key is read on its own, and a missing key leaves that side's fields and id unchanged.
     * When both keys exist, the second block runs last, so selectedProfileId ends as the second
     * side's id.
     */
    private fun loadSelectedProfiles() {
        val firstProfileJson = profileSharedPreferences.getString(FIRST_PROFILE_KEY, null)
        val secondProfileJson = profileSharedPreferences.getString(SECOND_PROFILE_KEY, null)

        // Load first profile if exists
        firstProfileJson?.let {
            // Built from the JSON written by saveSelectedProfile. The integer birth fields become
            // plain digit text through toString, so padOrBlank always finds an integer in them.
            val profile = Gson().fromJson(it, NewProfileListModel::class.java)
            selectedProfileId = profile.id
            firstProfileId = profile.id.toString()

            binding.profileName.text = profile.name
            binding.profileNameConfirmMale.text = profile.name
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
            firstProfileBundle = createProfileBundle(profile)
            firstProfileTimeIsUnknown = profile.isUnknownTime
        }

        // Load second profile if exists
        secondProfileJson?.let {
            val profile = Gson().fromJson(it, NewProfileListModel::class.java)
            selectedProfileId = profile.id
            secondProfileId = profile.id.toString()

            binding.femaleprofileName.text = profile.name
            binding.profileNameConfirmFemale.text = profile.name
            FEMALE_NAME = profile.name
            FEMALE_GENDER = profile.gender
            FEMALE_DATE = profile.birthDate.toString()
            FEMALE_MONTH = profile.birthMonth.toString()
            FEMALE_YEAR = profile.birthYear.toString()
            FEMALE_HOUR = profile.birthHour.toString()
            FEMALE_MINUTE = profile.birthMin.toString()
            FEMALE_CITY_NAME = profile.birthPlace
            FEMALE_LATITUDE = profile.birthLat
            FEMALE_LONGITUDE = profile.birthLon
            FEMALE_TIMEZONE = profile.birthTimezone
            secondProfileTimeIsUnknown = profile.isUnknownTime
            secondProfileBundle = createProfileBundle(profile)
        }
    }

    // Convert the profile object into a Bundle
    private fun createProfileBundle(profile: NewProfileListModel): Bundle {
        val bundle = Bundle()
        bundle.putInt("ID", profile.id)
        bundle.putString("NAME", profile.name)
        bundle.putString("GENDER", profile.gender)
        bundle.putInt("BIRTH_DATE", profile.birthDate)
        bundle.putInt("BIRTH_MONTH", profile.birthMonth)
        bundle.putInt("BIRTH_YEAR", profile.birthYear)
        bundle.putInt("BIRTH_HOUR", profile.birthHour)
        bundle.putInt("BIRTH_MIN", profile.birthMin)
        bundle.putString("BIRTH_PLACE", profile.birthPlace)
        bundle.putString("LATITUDE", profile.birthLat)
        bundle.putString("LONGITUDE", profile.birthLon)
        bundle.putDouble("TIMEZONE", profile.birthTimezone.toDouble())
        return bundle
    }


    // Helper function to save the selected profile
    private fun saveSelectedProfile(profile: NewProfileListModel) {
        // isFirstProfileClicked chooses the key, and a new pick for a side replaces that side's
        // earlier JSON.
        val editor = profileSharedPreferences.edit()
        if (isFirstProfileClicked) {
            // Store as first profile
            editor.putString(FIRST_PROFILE_KEY, Gson().toJson(profile))
        } else {
            // Store as second profile
            editor.putString(SECOND_PROFILE_KEY, Gson().toJson(profile))
        }
        editor.apply()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    // ------------------------------------------------------------------------------
    //                       Activity-specific light theme overrides
    // ------------------------------------------------------------------------------

    private fun applyActivitySpecificLightTheme() {
        // Only apply light theme styles for light mode.
        if (!ThemePreference.isLightTheme(this)) return

        // Core light palette colors
        val lightSurface = ContextCompat.getColor(this, R.color.settings_light_surface)
        val lightSurfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
        val lightBorder = ContextCompat.getColor(this, R.color.settings_light_border)
        val lightIcon = ContextCompat.getColor(this, R.color.settings_light_icon)

        // Corner radius and stroke width in pixels
        val density = resources.displayMetrics.density
        // The stroke is one dp rounded down to whole pixels but never below one. Density 0.75
        // gives 0, which is raised to 1; density 2.625 gives 2. The 12 dp radius stays fractional,
        // for example 36 px at density 3.
        val strokeWidthPx = (1 * density).toInt().coerceAtLeast(1)
        val radiusPx = 12 * density

        // Helper to build a light rounded background
        fun applyStroke(view: View, fillColor: Int) {
            // Each call builds a new drawable, so the styled views never share one mutable
            // background.
            val bg = GradientDrawable().apply {
                cornerRadius = radiusPx
                setColor(fillColor)
                setStroke(strokeWidthPx, lightBorder)
            }
            view.background = bg
        }

        // Spinner card: swap card background to light surface
        findViewById<CardView?>(R.id.languageSpinnerCard)?.setCardBackgroundColor(lightSurface)

        // Profile cards (male & female)
        applyStroke(binding.profileLayoutMale, lightSurfaceAlt)
        applyStroke(binding.profileLayoutFemale, lightSurfaceAlt)

        // Coupon layout card
        findViewById<View?>(R.id.userCouponLayout)?.let { applyStroke(it, lightSurface) }

        // Containers and rounded sections used around the screen
        findViewById<View?>(R.id.profileSelectorContainerMale)?.setBackgroundResource(R.drawable.edittext_background_light)
        // These nullable lookups skip any view the current layout does not contain, instead of
        // throwing.
        findViewById<View?>(R.id.profileSelectorContainerFemale)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)

        // Simple rounded backgrounds for mail and phone entries
        findViewById<View?>(R.id.userMailId)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View?>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)

        // Language spinner icon tint
        findViewById<Spinner?>(R.id.confirmLangSpinner)?.backgroundTintList =
            ColorStateList.valueOf(lightIcon)
    }

    /**
     * OTP logins read the email saved under "user_email_otp" in the default preferences; other
     * logins use the login profile's email. Both paths return "" instead of null.
     */
    private fun resolveLoginEmail(): String {
        return if (CommonFuctions.isUserOTPLogin()) {
            CommonFuctions.getDefaultSharePreference()
                .getString("user_email_otp", "") ?: ""
        } else {
            CommonFuctions.getLoginProfileDetails()?.email ?: ""
        }
    }

}

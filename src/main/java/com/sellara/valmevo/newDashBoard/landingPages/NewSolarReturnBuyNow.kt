/*
 * Collects everything needed to buy a solar return report and hands it to the payment screen.
 * onCreate reads the report details from the launching intent and loads the saved profiles.
 * setProfileDetails then copies the chosen profile's birth data into the form and uses the birth
 * place as the first solar return place. It also starts an asynchronous timezone lookup that fills
 * solarReturnTimezone. A profile picked from the bottom sheet, or a place picked in
 * onActivityResult, replaces that state and starts a new lookup. On checkout, the email, phone and
 * timezone are validated in turn, and the state is packed into one JSON string for PaymentTypes.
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

import androidx.appcompat.app.ActionBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.firebase.analytics.FirebaseAnalytics
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.databinding.ActivityNewSolarReturnBuyNowBinding
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentTypes
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.newDashBoard.reports.applyReportBuyNowTheme
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that is its own click listener and its own profile-sheet listener. Both spinners use
 * anonymous listeners in onCreate, not this class's onItemSelected or onNothingSelected.
 */
class NewSolarReturnBuyNow : CommonActivity(), View.OnClickListener, ProfileClickListener,
    AdapterView.OnItemSelectedListener{
    private lateinit var binding: ActivityNewSolarReturnBuyNowBinding
    /**
     * Birth data of the selected profile, kept as strings. They are set in onCreate and
     * onProfileClicked, shown by setProfileDetails and sent unchanged in the checkout payload as
     * name, gender, day, month, year, hour, min, place, lat, lon and tzone.
     */
    private var LATITUDE: String? = null
    private var LONGITUDE: String? = null
    private var TIMEZONE: String? = null
    private var NAME: String? = null
    private var DATE:String? = null
    private var MONTH: String? = null
    private var YEAR: String? = null
    private var HOUR: String? = null
    private var MINUTE: String? = null
    private var GENDER: String? = null
    private var CITY_NAME: String? = null
    /**
     * Merchant string chosen in onCreate from CommonFuctions.IndiaLocation() and sent as
     * "merchant" in the payload.
     */
    private var source: String? = null
    private var sharedPreferencess: SharedPreferences? = null
    private var sharedPreferencesProfile : SharedPreferences? = null
    private var actionBar: ActionBar? = null
    private var progressDialog: ProgressDialog? = null

    // Intent data variables
    private var formType: String? = null
    /**
     * Intent extras read once in onCreate. Apart from reportImageUrl's log line, they matter only
     * as payload fields or, for reportFormattedName, as the header text. A missing extra stays
     * null.
     */
    private var playStorePaymentId: String? = null
    private var reportName: String? = null
    private var reportImageUrl: String? = null
    private var reportType: String? = null
    private var reportFormattedName: String? = null
    private var reportPrice: String? = null
    private var reportStrikePrice: String? = null
    // Time
    private var timeIsUnknown: Boolean = false

    private var selectedProfileId: Int = -1  // <-- No ID yet

    private lateinit var langList: Array<String>
    private lateinit var langListKey: Array<String>
    private lateinit var yearList: Array<String>
    private lateinit var yearListKey : Array<String>

    /**
     * Keys taken from the spinners, not their labels. selectedYear comes from yearListKey and
     * selectedLangauge from langListKey, by the same position.
     */
    private var selectedYear: String? = null
    private var selectedLangauge: String? = null

    private lateinit var pdfLangAdapter: ArrayAdapter<*>
    private lateinit var reportYearAdapter: ArrayAdapter<*>
    /**
     * Builds the timezone request bodies. The ?. calls mean a null here would pass a null body to
     * service.getTimeZone.
     */
    private var apiRequestBody: RequestBody? = RequestBody()/*Api class*/
    /**
     * Request code for PlaceSelectionActivity, matched in onActivityResult. The autocomplete path
     * uses 9 instead.
     */
    val PLACE_REQUEST_CODE = 121
    /**
     * Solar return place, which can differ from the birth place. setProfileDetails first fills it
     * with the profile's birth data, and place results in onActivityResult overwrite it.
     * solarReturnTimezone is set only by a successful lookup or the India shortcut, so checkout
     * tests isInitialized before reading it.
     */
    private lateinit var solarReturnPlaceName: String
    private lateinit var solarReturnLatitude: String
    private lateinit var solarReturnLongitude: String
    private lateinit var solarReturnTimezone: String
    /**
     * 0 for male, 1 for female, 2 for anything else, as set in setProfileDetails.
     */
    private var selectedProfileGender: Int = 0
    /**
     * Birth date parts used as the "month-day-year" date in every timezone request. Because
     * setProfileDetails sets them during onCreate, a later place pick always finds them
     * initialized.
     */
    private lateinit var solarDay: String
    private lateinit var solarMonth: String
    private lateinit var solarYear: String
    private lateinit var userProfileList: MutableList<NewProfileListModel>
    /**
     * Sets up the screen in a fixed order. The themes are applied first. Intent extras and the
     * profile come next, because setProfileDetails at the end reads the fields they fill. Views
     * and spinners are wired last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSolarReturnBuyNowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyReportBuyNowTheme(this, binding.root)
        // Runs after applyReportBuyNowTheme, so in light theme its per-view colors replace
        // whatever the shared theme set on the same views.
        applyActivitySpecificLightTheme()

        // Extract intent data
        formType = intent.getStringExtra("FORM_TYPE")
        playStorePaymentId = intent.getStringExtra("PLAY_STORE_PAYMENT_ID")
        reportName = intent.getStringExtra("REPORT_NAME_FOR_REQ_BODY")
        reportImageUrl = intent.getStringExtra("REPORT_IMAGE_URL")
        reportType = intent.getStringExtra("REPORT_TYPE")
        reportFormattedName = intent.getStringExtra("REPORT_FORMATTED_NAME")
        reportPrice = intent.getStringExtra("REPORT_PRICE")
        reportStrikePrice = intent.getStringExtra("REPORT_STRIKE_PRICE")

        // Log extracted values for confirmation
        Log.d("BUY_NOW_INTENT", "FORM_TYPE: $formType")
        Log.d("BUY_NOW_INTENT", "PLAY_STORE_PAYMENT_ID: $playStorePaymentId")
        Log.d("BUY_NOW_INTENT", "REPORT_NAME: $reportName")
        Log.d("BUY_NOW_INTENT", "REPORT_IMAGE_URL: $reportImageUrl")
        Log.d("BUY_NOW_INTENT", "REPORT_TYPE: $reportType")
        Log.d("BUY_NOW_INTENT", "REPORT_FORMATTED_NAME: $reportFormattedName")

        // Created here but shown only when checkout is pressed. Every failure branch of
        // checkPhoneEmailValidation dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage(resources.getString(R.string.please_wait))
        progressDialog!!.setTitle(resources.getString(R.string.loading))

        binding.reportHead.text = reportFormattedName
        sharedPreferencess = CommonFuctions.getDefaultSharePreference()
        FirebaseAnalytics.getInstance(this)

        // The same location test drives the merchant choice here and the phone field's visibility
        // below.
        if (CommonFuctions.IndiaLocation()) {
            source = "razorpay"
        }

        else {
            source = "paypal"
        }

        sharedPreferencesProfile = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)

        // ✅ Load profile list from ProfileListManager
        userProfileList = ProfileListManager.getUserProfiles(this)

        // ✅ Pick the default profile the first time
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        Log.d("SELECTED_PROFILE", "onCreate: selectedProfileId: $selectedProfileId")

        // ✅ Set initial profile data
        val selectedProfile = userProfileList.find { it.id == selectedProfileId }
        binding.profileName.text = selectedProfile?.name ?: ""
        NAME = selectedProfile?.name ?: ""
        GENDER = selectedProfile?.gender ?: ""
        // With no profile the day, month, hour and minute stay null, so nothing is parsed from
        // them; a string template turns a null year or place into the text "null", whereas the
        // name, gender and coordinates fall back to an empty string.
        DATE = selectedProfile?.let { "${it.birthDate}" }
        MONTH = selectedProfile?.let { "${it.birthMonth}" }
        YEAR = "${selectedProfile?.birthYear}"
        HOUR = selectedProfile?.let { "${it.birthHour}" }
        MINUTE = selectedProfile?.let { "${it.birthMin}" }
        CITY_NAME = "${selectedProfile?.birthPlace}"
        LATITUDE = selectedProfile?.birthLat  ?: ""
        LONGITUDE = selectedProfile?.birthLon  ?: ""
        TIMEZONE = selectedProfile?.birthTimezone  ?: ""
        timeIsUnknown = selectedProfile?.isUnknownTime  ?: false

        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.title = resources.getString(R.string.solar_return_report)
        }


        // Outside India the phone field is hidden but given a ten-digit value. That way checkout's
        // non-empty phone check sees text instead of an empty field.
        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            binding.userPhoneNumber.setText("0000000000")
        }

        val tz = Calendar.getInstance().timeZone
        val currentOffsetFromGMT = tz.getOffset(Date().time)
        if (CommonFuctions.IndiaLocation()) {
            binding.phoneTextLayout.visibility = View.VISIBLE
        } else {
            binding.phoneTextLayout.visibility = View.GONE
            binding.userPhoneNumber.setText("0000000000")
        }

        binding.emailTextLayout.hint = resources.getString(R.string.email_id)
        binding.phoneTextLayout.hint = resources.getString(R.string.phone_number)


        // Pre-fills the email only for a logged-in user, and resolveLoginEmail may still return
        // "".
        if (CommonFuctions.CheckUserLoginOrNot()) {
            binding.userMailId.setText(resolveLoginEmail())
        }

        // The labels and keys are parallel by index. Choosing "2026-27" stores "2026" in
        // selectedYear.
        yearList = arrayOf("2025-26","2026-27","2027-28")
        yearListKey = arrayOf("2025","2026","2027")

        // langList feeds the spinner and langListKey the stored value, so the two resource arrays
        // must match position for position.
        langList = resources.getStringArray(R.array.pdf_lang)
        langListKey = resources.getStringArray(R.array.pdf_lang_key)
        pdfLangAdapter = ArrayAdapter<Any?>(this, R.layout.activity_helper, langList as Array<Any?>)

        reportYearAdapter = ArrayAdapter<Any?>(this, R.layout.activity_helper, yearList as Array<Any?>)


        // More than one entry means several languages are offered. A single entry shows the
        // English-only notice.
        if (langList.size>1){
            binding.reportsLanguage.text = getString(R.string.reports_are_available_in_all_languages)
        } else{
            binding.reportsLanguage.text = getString(R.string.reports_are_only_available_in_english_for_now)
        }

        binding.confirmLangSpinner.setAdapter(pdfLangAdapter)
        binding.confirmLangSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // override the abstract methods of the AdapterView.OnItemSelectedListener interface
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes into langListKey, so a shorter key array would throw here.
                selectedLangauge = langListKey[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.confirmYearSpinner.setAdapter(reportYearAdapter)
        binding.confirmYearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // override the abstract methods of the AdapterView.OnItemSelectedListener interface
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedYear = yearListKey[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // Must follow the profile fields set above, since it reads NAME through TIMEZONE and
        // starts the timezone lookup for the default place.
        setProfileDetails()
        setOnclickListener()
    }

    /**
     * Shows the current profile fields and resets the solar return place and date to them. It then
     * asks the API for the timezone at that place, keyed by the birth date. Because
     * onProfileClicked calls this too, a profile change discards a place picked earlier.
     */
    private fun setProfileDetails() {
        binding.profileNameConfirm.text = NAME
        binding.profilePlace.text = CITY_NAME
        // Day and month are parsed to Int and passed through CommonFuctions.padZero, while the
        // year is printed as stored. A null day or month shows as "null" in the text.
        binding.profileDate.text = "${DATE?.toInt()?.let { CommonFuctions.padZero(it) }}-${MONTH?.toInt()?.let { CommonFuctions.padZero(it) }}-${YEAR}"

        // When the time is unknown, the hour and minute are not parsed, so null or non-numeric
        // values there are not read.
        if(timeIsUnknown){
            binding.profileTime.text = getString(R.string.unknown_time)
        }else{
            binding.profileTime.text = "${HOUR?.toInt()?.let { CommonFuctions.padZero(it) }}:${MINUTE?.toInt()?.let { CommonFuctions.padZero(it) }}"
        }

        // Matching is trimmed and case-insensitive, so " Male " picks the male icon and code 0.
        // Any other text, including empty, gets code 2.
        if(GENDER?.trim()?.lowercase() == "male"){
            binding.profileImg.setImageResource(R.drawable.male)
            selectedProfileGender = 0
        } else   if(GENDER?.trim()?.lowercase() == "female"){
            binding.profileImg.setImageResource(R.drawable.female)
            selectedProfileGender = 1
        }else{
            binding.profileImg.setImageResource(R.drawable.ic_dash)
            selectedProfileGender = 2
        }
        val iconTint = if (ThemePreference.isLightTheme(this)) ContextCompat.getColor(this, R.color.settings_light_icon) else ContextCompat.getColor(this, R.color.white)
        binding.profileImg.setColorFilter(iconTint)

        // toString on a null field yields "null", so these lateinit values are always assigned and
        // never left uninitialized.
        solarReturnPlaceName = CITY_NAME.toString()
        solarReturnLatitude = LATITUDE.toString()
        solarReturnLongitude = LONGITUDE.toString()
        binding.solarPlaceName.setText(CITY_NAME)

        solarDay = DATE.toString()
        solarMonth = MONTH.toString()
        solarYear = YEAR.toString()

      var service = ApiClient.createService(ApiInterface::class.java)

      // Date order is month-day-year. A birth date of day 7, month 3, year 1990 gives "3-7-1990".
      var jsonObjectCall = apiRequestBody?.getTimeZone(solarReturnLatitude,solarReturnLongitude,"${solarMonth}-${solarDay}-${solarYear}")
      service.getTimeZone(jsonObjectCall)
          .enqueue(object : Callback<String> {
              override fun onResponse(call: Call<String>, response: Response<String>) {
                  // Only a parseable 2xx body updates solarReturnTimezone. Otherwise the previous
                  // value, or no value, stays, and the checkout guard catches the uninitialized
                  // case.
                  if (response.isSuccessful) {
                      try {
                          val jsonObject =  response.body()?.let { JSONObject(it) }
                          var timezone = jsonObject?.getDouble("timezone")
                          solarReturnTimezone =  timezone.toString()
                      } catch (e: JSONException) {
                          e.printStackTrace()
                      }
                  } else {
                      Toast.makeText(
                          this@NewSolarReturnBuyNow,
                          R.string.something_went_wrong_please_try_again,
                          Toast.LENGTH_SHORT
                      ).show()
                  }
              }
              override fun onFailure(call: Call<String>, t: Throwable) {
              }

          })
    }

    /**
     * Every listed view routes to onClick, which tells them apart by view id.
     */
    private fun setOnclickListener(){
        binding.apply.setOnClickListener(this)
        binding.checkoutBtn.setOnClickListener(this)
        binding.couponDetails.setOnClickListener(this)
        binding.solarPlace.setOnClickListener(this)
        binding.profileLayout.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id, and each branch returns at once. Back arrow and title
     * both close the screen without a result.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.profileLayout) {
            val profileListBottomSheet = ProfileListBottomSheetFragment()
            profileListBottomSheet.setProfileClickListener(this)  // ✅ Set listener
            profileListBottomSheet.show(supportFragmentManager, profileListBottomSheet.tag)
            return
        }

        if (v.id == R.id.apply) {
            checkCouponValidation()
            return
        }

        // The dialog is shown before validation, so each exit path of checkPhoneEmailValidation
        // must dismiss it or leave the screen.
        if (v.id == R.id.checkoutBtn) {
            progressDialog?.show()
            checkPhoneEmailValidation()
            return
        }

        // Reveals the coupon input in place of its link. Nothing hides it again in this class.
        if (v.id == R.id.couponDetails) {
            binding.couponDetails.visibility = View.GONE
            binding.userCouponLayout.visibility = View.VISIBLE
            return
        }

        if (v.id == R.id.arrow) {
            finish()
            return
        }

        if (v.id == R.id.title_text) {
            finish()
            return
        }

        // The result comes back to onActivityResult under PLACE_REQUEST_CODE.
        if (v.id == R.id.solarPlace) {
            if (sharedPreferencess?.getBoolean("use_google",true) == true) {
                val intent = Intent(this, PlaceSelectionActivity::class.java)
                startActivityForResult(intent,PLACE_REQUEST_CODE)
            } else {
                val intent = Intent(this, PlaceSelectionActivity::class.java)
                startActivityForResult(intent,PLACE_REQUEST_CODE)
            }
            return
        }
    }

    /**
     * Checks run in a fixed order: empty email, email pattern, empty phone, phone pattern, then
     * the timezone. The first failure dismisses the dialog and shows its message, and on success
     * the payload goes to PaymentTypes.
     */
    private fun checkPhoneEmailValidation() {
        if (binding.userMailId.text.toString().isNotEmpty() && !binding.userMailId.text.toString()
                .isBlank()
        ) {
            if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
                if (binding.userPhoneNumber.text.toString().isNotEmpty() && !binding.userPhoneNumber.text.toString()
                        .isBlank()
                ) {
                    if (Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString()).matches()) {
                        // report_name and product_id are fixed for this report type. The price
                        // fields fall back to "" when the intent lacked them.
                        var jsonObject = JSONObject()
                        jsonObject.put("email",binding.userMailId.text.toString())
                        jsonObject.put("report_name","SOLAR_RETURN")
                        jsonObject.put("product_id",5)
                        jsonObject.put("merchant",source)
                        jsonObject.put("amount",reportPrice ?: "")
                        jsonObject.put("amount_strike",reportStrikePrice ?: "")
                        jsonObject.put("number",binding.userPhoneNumber.text.toString())

                        // JSONObject.put with a null value removes the key rather than storing
                        // null. So an unset spinner key or intent extra is simply absent from the
                        // payload.
                        jsonObject.put("selectedReportLanguage",selectedLangauge)
                        jsonObject.put("selectedReportYear",selectedYear)

                        jsonObject.put("solar_return_place",solarReturnPlaceName)
                        jsonObject.put("solar_return_latitude",solarReturnLatitude)
                        jsonObject.put("solar_return_longitude",solarReturnLongitude)
                        // The timezone comes from an asynchronous lookup that may still be running
                        // or may have failed. Checkout stops here instead of sending the payload
                        // without it.
                        if (!::solarReturnTimezone.isInitialized) {
                            progressDialog?.dismiss()
                            Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show()
                            return
                        }
                        jsonObject.put("solar_return_timezone",solarReturnTimezone)

                        jsonObject.put("name",NAME)
                        jsonObject.put("gender",GENDER)
                        jsonObject.put("day",DATE)
                        jsonObject.put("month",MONTH)
                        jsonObject.put("year",YEAR)
                        jsonObject.put("hour",HOUR)
                        jsonObject.put("min",MINUTE)
                        jsonObject.put("place",CITY_NAME)
                        jsonObject.put("lat",LATITUDE)
                        jsonObject.put("lon",LONGITUDE)
                        jsonObject.put("tzone",TIMEZONE)
                        // Uses the inherited sharedPreferences. The value is "en" when the key is
                        // missing and a single space when the preferences object is null.
                        jsonObject.put("language",sharedPreferences?.getString("language_type", "en") ?: " ")

                        // Add intent data to jsonObject
                        jsonObject.put("report_formatted_name", reportFormattedName)
                        jsonObject.put("report_image_url", reportImageUrl)
                        jsonObject.put("product_type", reportType)

                        // Add dynamic fields
                        jsonObject.put("play_store_payment_id", playStorePaymentId)
                        jsonObject.put("report_name_for_req_body", reportName)


                        // The whole payload travels as one string extra. finish() closes this
                        // form, so back from payment does not return to it.
                        val intent = Intent(this, PaymentTypes::class.java)
                        intent.putExtra("jsonObject",jsonObject.toString())
                        startActivity(intent)
                        finish()
                    } else {
                        progressDialog?.dismiss()
                        Toast.makeText(this, R.string.phone_number_is_not_valid, Toast.LENGTH_LONG)
                            .show()
                    }
                } else {
                    progressDialog?.dismiss()
                    Toast.makeText(this, R.string.phone_number_is_required, Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                progressDialog?.dismiss()
                Toast.makeText(this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show()
            }
        } else {
            progressDialog?.dismiss()
            Toast.makeText(this, R.string.email_is_required, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Replaces every profile field with the picked profile, without the null fallbacks used in
     * onCreate. It then reruns setProfileDetails, which also resets the solar return place to the
     * new birth place and starts a new timezone lookup.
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
        Log.d("GENDER", "${GENDER}")
        setProfileDetails()

        Log.d("SELECTED_PROFILE", "onProfileClicked: ${profile.name}")
        Log.d("SELECTED_PROFILE", "Selected Profile ID: $selectedProfileId")
        Log.d("SELECTED_PROFILE", "Selected Profile Name: ${profile.name}")
        Log.d("SELECTED_PROFILE", "Selected Profile Gender: ${profile.gender}")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("Not yet implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * OTP logins keep the email in default preferences under "user_email_otp". Other logins read
     * it from the stored login profile, and either way the result falls back to "".
     */
    private fun resolveLoginEmail(): String {
        if (CommonFuctions.isUserOTPLogin()) {
            return CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "") ?: ""
        }
        return CommonFuctions.getLoginProfileDetails()?.email ?: ""
    }

    /**
     * Applies only in light theme. Each findViewById uses a safe call, so a layout without one of
     * these ids is skipped without error.
     */
    private fun applyActivitySpecificLightTheme() {
        if (!ThemePreference.isLightTheme(this)) return

        val lightSurface = ContextCompat.getColor(this, R.color.settings_light_surface)
        val lightSurfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
        val lightBorder = ContextCompat.getColor(this, R.color.settings_light_border)
        val lightIcon = ContextCompat.getColor(this, R.color.settings_light_icon)
        // Converts 1dp to pixels with at least 1px. Density 2.75 gives 2, and density 0.75 gives
        // 0, which is raised to 1.
        val borderWidth = (1 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        // 12dp in pixels. At density 3 this is 36f.
        val cornerRadius = 12f * resources.displayMetrics.density

        findViewById<CardView>(R.id.profileDetailsCard)?.setCardBackgroundColor(lightSurface)
        findViewById<CardView>(R.id.languageSpinnerCard)?.setCardBackgroundColor(lightSurface)
        findViewById<CardView>(R.id.yearSpinnerCard)?.setCardBackgroundColor(lightSurface)
        findViewById<CardView>(R.id.solarPlace)?.setCardBackgroundColor(lightSurface)

        // The profile row uses the alternate surface color and the coupon layout the plain one,
        // both with the same border.
        applyStroke(cornerRadius, borderWidth, lightBorder, findViewById(R.id.profileLayout), lightSurfaceAlt)
        applyStroke(cornerRadius, borderWidth, lightBorder, findViewById(R.id.userCouponLayout), lightSurface)

        findViewById<View>(R.id.profileSelectorContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.reportLanguageContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.yearSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.userMailId)?.setBackgroundResource(R.drawable.edittext_background_light)
        findViewById<View>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)

        findViewById<Spinner>(R.id.confirmLangSpinner)?.backgroundTintList = ColorStateList.valueOf(lightIcon)
        findViewById<Spinner>(R.id.confirmYearSpinner)?.backgroundTintList = ColorStateList.valueOf(lightIcon)

        binding.solarPlaceName.setTextColor(ContextCompat.getColor(this, R.color.settings_light_text_primary))
    }

    /**
     * Replaces the view's background with a new rounded, filled and stroked drawable, and does
     * nothing for a null view.
     */
    private fun applyStroke(radius: Float, width: Int, color: Int, view: View?, fillColor: Int) {
        if (view == null) return
        view.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(fillColor)
            setStroke(width, color)
        }
    }

    /**
     * Validates only the email field, in the same order as checkout: empty first, then the
     * pattern.
     */
    private fun checkCouponValidation() {
        if (binding.userMailId.text.toString().isEmpty() || binding.userMailId.text.toString().equals("",true)) {
            Toast.makeText(this, R.string.email_is_required, Toast.LENGTH_LONG).show()
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
            Toast.makeText(this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the full-screen Places autocomplete with request code 9. The LAT_LNG field requested
     * here is what onActivityResult dereferences with !!.
     */
    private fun googlePlaceSelector() {
        Places.createClient(this)
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, fields
        ).build(this)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 9)
    }

    /**
     * Handles two place pickers. Code 9 is the Places autocomplete and PLACE_REQUEST_CODE is
     * PlaceSelectionActivity. Both overwrite the solar return place. Only a new timezone lookup or
     * the India shortcut replaces solarReturnTimezone, so until it lands, the earlier value
     * remains.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    val place = Autocomplete.getPlaceFromIntent(it)
                    // Depends on LAT_LNG having been requested in googlePlaceSelector. The display
                    // name here is the address, not the place name.
                    solarReturnLatitude = place.latLng!!.latitude.toString()
                    solarReturnLongitude = place.latLng!!.longitude.toString()
                    solarReturnPlaceName = place.address.toString()
                    binding.solarPlaceName.text = place.address
                    // Stores the picked place in the inherited preferences under the "_extra"
                    // keys. Nothing in this class reads them back.
                    sharedPreferences?.edit {
                        putString("solar_return_place_name_extra", solarReturnPlaceName)
                        putString("solar_return_latitude_extra", solarReturnLatitude)
                        putString("solar_return_longitude_extra", solarReturnLongitude)
                    }

                    var service = ApiClient.createService(ApiInterface::class.java)

                    // Sends the new coordinates with the unchanged birth date in month-day-year
                    // order, as in setProfileDetails.
                    var jsonObjectCall = apiRequestBody?.getTimeZone(solarReturnLatitude,solarReturnLongitude,"${solarMonth}-${solarDay}-${solarYear}")
                    service.getTimeZone(jsonObjectCall)
                        .enqueue(object : Callback<String> {
                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                if (response.isSuccessful) {
                                    try {
                                        val jsonObject = JSONObject(response.body())
                                        var timezone = jsonObject.getDouble("timezone")
                                        solarReturnTimezone =  timezone.toString()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    Toast.makeText(
                                        this@NewSolarReturnBuyNow,
                                        R.string.something_went_wrong_please_try_again,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            override fun onFailure(call: Call<String>, t: Throwable) {
                            }

                        })
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data!!)
            }
        } else if (requestCode == PLACE_REQUEST_CODE) {
        when(resultCode){
            RESULT_OK -> {
                // PlaceSelectionActivity returns its coordinates as strings under "lat" and
                // "lang", and a missing extra becomes "".
                val lat = data?.getStringExtra("lat") ?: ""
                val lang = data?.getStringExtra("lang") ?: ""
                val cityName = data?.getStringExtra("city_name") ?: ""
                val countryName = data?.getStringExtra("country_name") ?: ""

                // Parsing and reprinting normalizes the text, so "28.6100" is stored as "28.61".
                solarReturnLatitude = "${lat.toDouble()}"
                solarReturnLongitude = "${lang.toDouble()}"
                // A result of city "Pune" and country "India" is shown as "Pune, India".
                solarReturnPlaceName  = "${cityName}, ${countryName}"
                binding.solarPlaceName.text = solarReturnPlaceName

                // The country match ignores case. An Indian place sets the timezone to "5.5" at
                // once with no network call, so checkout can proceed immediately.
                if(countryName.equals("India",true)){
                    solarReturnTimezone =  "5.5"
                }else{
                    // Other countries need the lookup. Until its callback succeeds,
                    // solarReturnTimezone keeps its previous value or stays uninitialized.
                    var service = ApiClient.createService(ApiInterface::class.java)

                    var jsonObjectCall = apiRequestBody?.getTimeZone(solarReturnLatitude, solarReturnLongitude, "${solarMonth}-${solarDay}-${solarYear}")
                    service.getTimeZone(jsonObjectCall)
                        .enqueue(object : Callback<String> {
                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                if (response.isSuccessful) {
                                    try {
                                        val jsonObject = JSONObject(response.body())
                                        var timezone = jsonObject.getDouble("timezone")
                                        solarReturnTimezone = timezone.toString()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    Toast.makeText(
                                        this@NewSolarReturnBuyNow,
                                        R.string.something_went_wrong_please_try_again,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                            }

                        })
                }

            }

            AutocompleteActivity.RESULT_ERROR -> {
                Autocomplete.getStatusFromIntent(data!!)
            }
            }
        }
    }


}

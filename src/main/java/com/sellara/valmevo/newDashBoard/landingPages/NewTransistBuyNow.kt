/*
 * Runs a checkout screen for a transit report. It reads the report details from the launching
 * intent, loads the saved user profiles and copies the chosen profile's birth data into fields,
 * and offers one language and one duration. On checkout it validates the email and phone, packs
 * the contact, birth and report data into a JSON object and passes it as a string to PaymentTypes,
 * then closes itself. onCreate and onProfileClicked both write the birth fields, and
 * setProfileDetails redraws the profile card from them, so it has to run after each write.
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
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityNewTransitsBuyNowBinding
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
 * Handles every tap on the screen itself and takes profile picks from
 * ProfileListBottomSheetFragment through ProfileClickListener. The birth fields below hold text
 * forms of the chosen profile's values and go into the checkout JSON unchanged.
 */
class NewTransistBuyNow : AppCompatActivity(),View.OnClickListener, ProfileClickListener, AdapterView.OnItemSelectedListener {

	private lateinit var binding: ActivityNewTransitsBuyNowBinding
	private var CITY_NAME: String? = null
	private var LATITUDE: String? = null
	private var LONGITUDE: String? = null
	private var TIMEZONE: String? = null
	private var DATE: String? = null
	private var MONTH: String? = null
	private var YEAR: String? = null
	private var HOUR: String? = null
	private var MINUTE: String? = null
	private var NAME: String? = null
	/**
	 * Set only by setProfileDetails: 0 for male, 1 for female and 2 for any other gender text,
	 * including the empty string used when no profile matches.
	 */
	private var selectedProfileGender = 0
	private lateinit var langList: Array<String>
	private lateinit var langListKey: Array<String>
	private lateinit var pdfLangAdapter: ArrayAdapter<*>
	private lateinit var transitDurationList: Array<String>
	private lateinit var pdfTransitDurationAdapter: ArrayAdapter<*>
	private lateinit var sharedPreferences: SharedPreferences
	/**
	 * Holds the label from the local duration array, not from the spinner's resource strings.
	 */
	private var selectedTransitDuration: String? = null
	private var GENDER: String? = null
	private var source: String? = null
	/**
	 * Stays null until the language spinner reports a selection.
	 */
	private var selectedLangauge: String? = null
	private var timeIsUnknown: Boolean = false
	private var formType: String? = null
	private var playStorePaymentId: String? = null
	private var reportName: String? = null
	private var reportImageUrl: String? = null
	private var reportType: String? = null
	private var reportFormattedName: String? = null
	private lateinit var progressDialog: ProgressDialog
	private var reportPrice: String? = null
	private var reportStrikePrice: String? = null

	private lateinit var sharedPreferencesProfile: SharedPreferences
	/**
	 * -1 means no profile is chosen; if the list is empty it stays -1 after onCreate.
	 */
	private var selectedProfileId = -1
	private lateinit var userProfileList: List<NewProfileListModel>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityNewTransitsBuyNowBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Both theme calls come after setContentView because applyActivitySpecificLightTheme finds
		// its views with findViewById.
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

		FirebaseAnalytics.getInstance(this)
		sharedPreferences = CommonFuctions.getDefaultSharePreference() ////get user selected language from shredpreference

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics.getInstance(this)

		progressDialog = ProgressDialog(this)
		progressDialog.setMessage(this@NewTransistBuyNow.resources.getString(R.string.please_wait))
		progressDialog.setTitle(this@NewTransistBuyNow.resources.getString(R.string.loading))

		binding.reportHead.text = reportFormattedName

		// The merchant string decides the payment provider sent in the checkout JSON: razorpay
		// when CommonFuctions.IndiaLocation() is true, paypal otherwise.
		source = if (CommonFuctions.IndiaLocation()) {
			"razorpay"
		} else {
			"paypal"
		}

		//set visibility of phone number based on location

		val location = CommonFuctions.IndiaLocation()

		if (location){
			binding.phoneTextLayout.visibility = View.VISIBLE
		}
		else{
			// The phone field is hidden outside India, but checkPhoneEmailValidation still checks
			// it. Ten zeros give it a value whose length, 10, falls inside the 1..10 range that
			// check accepts.
			binding.phoneTextLayout.visibility = View.GONE
			binding.userPhoneNumber.setText("0000000000")
		}

		// ---- Selected Profile ----
		sharedPreferencesProfile = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
		userProfileList = ProfileListManager.getUserProfiles(this)
		// If this returns -1 and profiles exist, the block below picks the first profile and
		// stores its id under selected_profile_id. With an empty list nothing is stored and the
		// lookups below find no match.
		selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)

		Log.d("SELECTED_PROFILE", "onCreate: selectedProfileId: $selectedProfileId")

		if (selectedProfileId == -1){
			if (userProfileList.isNotEmpty()) {
				selectedProfileId = userProfileList.first().id
				sharedPreferencesProfile.edit().putInt("selected_profile_id", selectedProfileId).apply()
			}
		}

		if (CommonFuctions.CheckUserLoginOrNot()) {
			// Prefills the email only for logged-in users; otherwise the user must type one before
			// checkout or coupon checks pass.
			binding.userMailId.setText(resolveLoginEmail())
		}

		//---Language Adapters Init---
		langList = resources.getStringArray(R.array.pdf_lang)
		/* only the first language is offered */
		langList = arrayOf(langList[0])
		// The key array is indexed by the same position as the reduced label list, so position 0
		// maps to the first key.
		langListKey = resources.getStringArray(R.array.pdf_lang_key)

		// langList now has exactly one entry, so the size check below is never greater than 1 and
		// the English-only text is shown. pdf_lang must hold at least one item or langList[0]
		// throws.
		pdfLangAdapter = ArrayAdapter(this, R.layout.activity_helper, langList)

		/* set the language text */
		if (langList.size>1) {
			binding.reportsLanguage.text = getString(R.string.reports_are_available_in_all_languages)
		}else{
			binding.reportsLanguage.text = getString(R.string.reports_are_only_available_in_english_for_now)
		}

		/* setting languages */
		binding.confirmLangSpinner.adapter = pdfLangAdapter

		//---Listener ---
		binding.confirmLangSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// The spinner normally reports position 0 once it is laid out with its adapter,
				// which is how selectedLangauge usually gets the first key without any user
				// action.
				selectedLangauge = langListKey[position]
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {
			}

		}


		//--- Transit Duration Adapter ---
		/* only the first duration can be selected */
		val duration = arrayOf("6 Month", "12 Month")
		// The spinner shows the resource labels, while the stored value comes from the two-item
		// duration array above. The listener reads that array by position, so only position 0 is
		// ever read from it.
		transitDurationList = this.resources.getStringArray(R.array.pdf_transit_duration)
		pdfTransitDurationAdapter = ArrayAdapter(this, R.layout.activity_helper, transitDurationList)
		binding.confirmTransitsDurationSpinner.adapter = pdfTransitDurationAdapter

		//---Listener ---
		binding.confirmTransitsDurationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Choosing any entry other than the first snaps the spinner back to position 0.
				// That re-fires this listener with position 0, so selectedTransitDuration ends up
				// as "6 Month".
				if (position == 0) {
					selectedTransitDuration = duration[position]
				} else {
					binding.confirmTransitsDurationSpinner.setSelection(0)
					Toast.makeText(this@NewTransistBuyNow, "Currently not available", Toast.LENGTH_SHORT).show()
				}
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {
			}

		}


		// ---- Selected Profile ----
		// Initialize member variables with Elvis operator to handle potential nulls
		binding.profileName.text = userProfileList.firstOrNull { it.id == selectedProfileId }?.name ?: ""
		// Each lookup searches userProfileList again by selectedProfileId. With no match, name,
		// gender, latitude, longitude and timezone become "", and timeIsUnknown becomes false.
		NAME = userProfileList.firstOrNull { it.id == selectedProfileId }?.name ?: ""
		GENDER = userProfileList.firstOrNull { it.id == selectedProfileId }?.gender ?: ""
		// When no profile matches, the day, month, hour and minute stay null, and toString on a
		// null result gives the text "null". The Elvis lines give "" instead.
		DATE = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthDate?.toString()
		MONTH = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthMonth?.toString()
		YEAR = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthYear.toString()
		HOUR = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthHour?.toString()
		MINUTE = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthMin?.toString()
		CITY_NAME = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthPlace.toString()
		LATITUDE = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthLat ?: ""
		LONGITUDE = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthLon ?: ""
		TIMEZONE = userProfileList.firstOrNull { it.id == selectedProfileId }?.birthTimezone ?: ""
		timeIsUnknown = userProfileList.firstOrNull { it.id == selectedProfileId }?.isUnknownTime ?: false

		// Must follow the field assignments above, since it only reads those fields.
		setProfileDetails()

		// Listeners are attached last, so a tap cannot reach checkout before the profile fields
		// are filled.
		setOnclickListener()
	}

		private fun setOnclickListener() {
			binding.apply {
				apply.setOnClickListener(this@NewTransistBuyNow)
				couponDetails.setOnClickListener(this@NewTransistBuyNow)
				checkoutBtn.setOnClickListener(this@NewTransistBuyNow)
				profileLayout.setOnClickListener(this@NewTransistBuyNow)
				arrow.setOnClickListener(this@NewTransistBuyNow)
				titleText.setOnClickListener(this@NewTransistBuyNow)
			}
		}

		/**
		 * Redraws the profile card from the shared fields. The date text is day-month-year, with
		 * day and month passed through padZero. A null DATE or MONTH puts the word null into the
		 * text, and a non-numeric value such as "null" makes toInt throw NumberFormatException.
		 * Hour and minute follow the same rule.
		 */
		private fun setProfileDetails() {
			binding.profileNameConfirm.text = NAME
			binding.profilePlace.text = CITY_NAME
			binding.profileDate.text = "${DATE?.let { CommonFuctions.padZero(it.toInt()) }}-" +
					"${MONTH?.let { CommonFuctions.padZero(it.toInt()) }}-" +
					YEAR

			if (timeIsUnknown) {
				binding.profileTime.text = getString(R.string.unknown_time)
			} else {
				binding.profileTime.text = "${HOUR?.let { CommonFuctions.padZero(it.toInt())  }}:" +
						"${MINUTE?.let { CommonFuctions.padZero(it.toInt()) }}"
			}
			// Gender is trimmed and lower-cased before comparing, so " Male " picks the male image
			// and sets 0. Any other text, including "", falls to the dash icon and 2.
			if (GENDER?.trim()?.lowercase() == "male") {
				binding.profileImg.setImageResource(R.drawable.male)
				selectedProfileGender = 0
			} else if (GENDER?.trim()?.lowercase() == "female") {
				binding.profileImg.setImageResource(R.drawable.female)
				selectedProfileGender = 1
			} else {
				binding.profileImg.setImageResource(R.drawable.ic_dash)
				selectedProfileGender = 2
			}
			// The tint is applied after the image is set, so each of the three gender icons gets
			// the theme colour.
			val isLight = ThemePreference.isLightTheme(this)
			binding.profileImg.setColorFilter(
				ContextCompat.getColor(
					this,
					if (isLight) R.color.settings_light_icon else R.color.white
				)
			)
		}

		/**
		 * Opens the profile picker, starts checkout, checks a coupon, reveals the coupon field, or
		 * closes the screen; the back arrow and the title both just finish.
		 */
		override fun onClick(v: View) {
			when (v.id) {
				R.id.profileLayout -> {
					val profileListBottomSheetFragment = ProfileListBottomSheetFragment()
					profileListBottomSheetFragment.setProfileClickListener(this@NewTransistBuyNow)
					// The sheet reports the tapped profile back through onProfileClicked, which
					// set this activity as its listener on the line above.
					profileListBottomSheetFragment.show(supportFragmentManager, profileListBottomSheetFragment.tag)
				}

				R.id.checkoutBtn -> {
					// The dialog is shown before validation; every failing branch of
					// checkPhoneEmailValidation dismisses it before its toast.
					progressDialog.show()
					checkPhoneEmailValidation()
				}
				R.id.apply -> {
					checkCouponValidation()
				}

				// Hides the coupon prompt and shows the coupon entry; nothing here hides the entry
				// again.
				R.id.couponDetails -> {
					binding.couponDetails.visibility = View.GONE
					binding.userCouponLayout.visibility = View.VISIBLE
				}

				R.id.arrow -> {
					finish()
				}

				R.id.title_text -> {
					finish()
				}

				else -> {}
			}
		}

		/**
		 * Checks fields in a fixed order and stops at the first failure with its own toast: email
		 * present, email matches Patterns.EMAIL_ADDRESS, phone present, phone matches
		 * Patterns.PHONE, then phone length 1 to 10. For example, an 11-digit number passes the
		 * pattern but fails the length check and shows phone_number_is_not_valid.
		 */
		private fun checkPhoneEmailValidation() {
			if (binding.userMailId.text.toString().isNotEmpty()) {
				if (!binding.userMailId.text.toString().equals("", ignoreCase = true)) {
					if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches()) {
						if (binding.userPhoneNumber.text.toString().isNotEmpty()) {
							if (!binding.userPhoneNumber.text.toString().equals("", ignoreCase = true)) {
								if (Patterns.PHONE.matcher(binding.userPhoneNumber.text.toString()).matches()) {
									if (binding.userPhoneNumber.text.toString().length in 1..10) {
										// The JSON goes to the next screen as its only payload. It
										// mixes fixed values (report_name TRANSIT, product_id 7)
										// with intent extras, the selected profile's birth fields
										// and the contact fields. org.json drops any key whose
										// value is null, so a null language or report extra is
										// simply absent.
										val jsonObject = JSONObject()
										try {
											jsonObject.put("email", binding.userMailId.text.toString())
											jsonObject.put("report_name", "TRANSIT")
											jsonObject.put("product_id", 7)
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
											// This is the app's stored language preference, with
											// en as the default. It is separate from
											// selectedReportLanguage, which comes from the
											// spinner.
											jsonObject.put("language", sharedPreferences.getString("language_type", "en"))

											jsonObject.put("report_formatted_name", reportFormattedName)
											jsonObject.put("report_image_url", reportImageUrl)
											jsonObject.put("product_type", reportType)
											jsonObject.put("play_store_payment_id", playStorePaymentId)
											jsonObject.put("report_name_for_req_body", reportName)


										} catch (e: JSONException) {
											// JSONException is rethrown unchecked, so a failure
											// here crashes instead of going back to the form.
											throw RuntimeException(e)
										}
										// The payload travels as a string extra named jsonObject.
										// This screen finishes right after starting PaymentTypes,
										// so back navigation skips it.
										val intent = Intent(this, PaymentTypes::class.java)
										intent.putExtra("jsonObject", jsonObject.toString())
										startActivity(intent)
										finish()
									} else {
										progressDialog.dismiss()
										Toast.makeText(this,this.resources.getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show()
									}
								} else {
									progressDialog.dismiss()
									Toast.makeText(this,this.resources.getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show()
								}
							} else {
								progressDialog.dismiss()
								Toast.makeText(this,this.resources.getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show()
							}
						} else {
							progressDialog.dismiss()
							Toast.makeText(this,this.resources.getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show()
						}
					} else {
						progressDialog.dismiss()
						Toast.makeText(this,this.resources.getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show()
					}
				} else {
					progressDialog.dismiss()
					Toast.makeText(this,this.resources.getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
				}
			} else {
				progressDialog.dismiss()
				Toast.makeText(this,this.resources.getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
			}
		}

		/**
		 * Uses the same email checks as checkout, then requires a non-empty coupon. When
		 * everything passes it returns without a toast; only failures give feedback. The progress
		 * dialog is not involved here.
		 */
		private fun checkCouponValidation() {
					if (binding.userMailId.text.toString().isNotEmpty())
					{
						if (!binding.userMailId.text.toString().equals("", ignoreCase = true))
						{

							if (Patterns.EMAIL_ADDRESS.matcher(binding.userMailId.text.toString()).matches())
							{
								if (binding.userCoupon.text.toString().isNotEmpty())
								{
									if (!binding.userCoupon.text.toString().equals("", ignoreCase = true))
									{
										return
									}
								}
								// Reached when the email is valid but the coupon is empty.
								Toast.makeText(this,this.resources.getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG).show()
								return
							}
							Toast.makeText(this,this.resources.getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show()
							return
						}
					}
					// Reached for an empty email field; a non-matching email is handled by the
					// earlier toast and return.
					Toast.makeText(this,this.resources.getString(R.string.email_is_required), Toast.LENGTH_LONG).show()
				}

		override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
			TODO("Not yet implemented")
		}

		/**
		 * Runs only in light theme. It repaints cards, containers, inputs and spinner arrows with
		 * the settings light palette. Every lookup uses a safe call, so a view missing from the
		 * layout is skipped.
		 */
		private fun applyActivitySpecificLightTheme() {
			if (!ThemePreference.isLightTheme(this)) return
			val lightSurface = ContextCompat.getColor(this, R.color.settings_light_surface)
			val lightSurfaceAlt = ContextCompat.getColor(this, R.color.settings_light_surface_alt)
			val lightBorder = ContextCompat.getColor(this, R.color.settings_light_border)
			val lightIcon = ContextCompat.getColor(this, R.color.settings_light_icon)
			// A 1dp stroke turned into pixels, never below 1: density 0.75 gives 0, raised to 1;
			// density 2.75 gives 2.
			val strokeWidth = (1 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
			// Stays a float in pixels; at density 3 this gives 36.
			val cornerRadius = 12 * resources.displayMetrics.density
			findViewById<androidx.cardview.widget.CardView>(R.id.profileDetailsCard)
				?.setCardBackgroundColor(lightSurface)
			findViewById<androidx.cardview.widget.CardView>(R.id.languageSpinnerCard)
				?.setCardBackgroundColor(lightSurface)
			findViewById<androidx.cardview.widget.CardView>(R.id.durationSpinnerCard)
				?.setCardBackgroundColor(lightSurface)
			applyStroke(cornerRadius, strokeWidth, lightBorder, findViewById(R.id.profileLayout), lightSurfaceAlt)
			applyStroke(cornerRadius, strokeWidth, lightBorder, findViewById(R.id.userCouponLayout), lightSurface)
			findViewById<View>(R.id.profileSelectorContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<View>(R.id.reportLanguageContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<View>(R.id.languageSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<View>(R.id.durationSectionContainer)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<View>(R.id.userMailId)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<View>(R.id.userPhoneNumber)?.setBackgroundResource(R.drawable.edittext_background_light)
			findViewById<Spinner>(R.id.confirmLangSpinner)?.backgroundTintList = ColorStateList.valueOf(lightIcon)
			findViewById<Spinner>(R.id.confirmTransitsDurationSpinner)?.backgroundTintList = ColorStateList.valueOf(lightIcon)
		}

		/**
		 * Replaces the view's whole background with a new rounded drawable, so any earlier
		 * background drawable on that view is dropped. A null view is ignored.
		 */
		private fun applyStroke(
			cornerRadius: Float,
			strokeWidth: Int,
			strokeColor: Int,
			view: View?,
			fillColor: Int
		) {
			view ?: return
			val drawable = GradientDrawable()
			drawable.cornerRadius = cornerRadius
			drawable.setColor(fillColor)
			drawable.setStroke(strokeWidth, strokeColor)
			view.background = drawable
		}

		override fun onNothingSelected(parent: AdapterView<*>?) {
			TODO("Not yet implemented")
		}

		/**
		 * Copies the tapped profile into the shared fields and redraws the card. Unlike onCreate,
		 * every birth number is converted with plain toString, and place, latitude, longitude and
		 * timezone are taken directly. The new id is kept only in memory, not written to
		 * SELECTED_PROFILE_SF.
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

		/**
		 * Users who logged in by OTP get the email saved under user_email_otp in the default
		 * preferences; others get the email from the login profile details. orEmpty turns a
		 * missing value into "".
		 */
		private fun resolveLoginEmail(): String {
			return if (CommonFuctions.isUserOTPLogin()) {
				CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "").orEmpty()
			} else {
				CommonFuctions.getLoginProfileDetails()?.email.orEmpty()
			}
		}

}

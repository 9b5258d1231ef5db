/*
 * Shows a screen where the user picks one of their saved profiles and sends that profile's birth
 * data as a zodiac compatibility request, then opens the result screen with the reply. onCreate
 * inflates the layout, applies the light or dark theme, loads the profile list and copies the
 * selected profile's birth fields into private properties. The profile bottom sheet reports a new
 * pick through onProfileClicked, which overwrites the same properties. apiCallFun reads only those
 * properties, so the request always uses whichever profile was copied in last.
 */
package com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowCompat

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.compatibilityLangingForm.StarSignCalculatorActivity
import com.sellara.valmevo.databinding.ActivityStarSignCalculatorHomeBinding
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.ApiCallSendPost
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements both listener interfaces so that this one instance handles the view clicks and
 * receives the profile pick from the bottom sheet.
 */
class StarSignCalculatorHome : AppCompatActivity(), View.OnClickListener, ProfileClickListener {

    /**
     * Set only in onCreate; onProfileClicked does not replace it, so after a new pick it still
     * holds the profile chosen at startup.
     */
    private lateinit var selectedProfile: NewProfileListModel
    lateinit var binding: ActivityStarSignCalculatorHomeBinding
    lateinit var sharedPreferences: SharedPreferences
    lateinit var dialog: ProgressDialog
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * Holds -1 until onCreate stores the id that ProfileListManager resolves.
     */
    private var selectedProfileId: Int = -1
    /**
     * The fields from here down are a snapshot of one profile's data and are the only values
     * apiCallFun puts into the request.
     */
    private var profileName: String = ""
    private var profileId: Int = 0
    private var profileGender: String = ""
    private var profileBirthDate: Int = 0
    private var profileBirthMonth: Int = 0
    private var profileBirthYear: Int = 0
    private var profileBirthHour: Int = 0
    private var profileBirthMin: Int = 0
    private var profileBirthPlace: String = ""
    private var profileLatitude: String = ""
    private var profileLongitude: String = ""

    private var profileTimezone: Double = 0.0


    // ==========================================================
// APPLY THEME FROM SETTINGS
// ==========================================================
    private fun applyTheme() {

        // The setting is read once per call, and applyTheme runs only from onCreate, so a later
        // theme change shows only once the activity is created again.
        val isLight = ThemePreference.isLightTheme(this)

        val bgColor = if (isLight) "#F8F5F0".toColorInt() else "#1f002b".toColorInt()
        val textColor = if (isLight) "#211A14".toColorInt() else Color.WHITE

        // Header
        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor

        val controller =
            WindowCompat.getInsetsController(window, window.decorView)

        // True gives dark system bar icons on the light background, and false gives light icons on
        // the dark one.
        controller.isAppearanceLightStatusBars = isLight
        controller.isAppearanceLightNavigationBars = isLight

        binding.root.setBackgroundColor(bgColor)
        binding.titleText.setTextColor(textColor)

        binding.arrow.setColorFilter(textColor)
        binding.arrow.background = GradientDrawable().apply {

            // Converts 12 dp to pixels, so a device density of 3.0 gives a 36 px corner radius.
            cornerRadius = 12f * resources.displayMetrics.density

            setColor(
                if (isLight)
                    Color.WHITE
                else
                    "#15ffffff".toColorInt()
            )

            // Stroke is at least one pixel wide
            setStroke(
                resources.displayMetrics.density.toInt().coerceAtLeast(1),
                if (isLight)
                    "#DED6CC".toColorInt()
                else
                    "#493153".toColorInt()
            )
        }

        binding.txt1.setTextColor(textColor)
        binding.tapToChangeText.setTextColor(textColor)

        // Card and selector backgrounds follow the same light and dark split as the arrow button
        // above.
        binding.profileLayout.setCardBackgroundColor(
            if (isLight)
                Color.WHITE
            else
                "#15ffffff".toColorInt()
        )

        binding.profileSelectorContainer.setBackgroundColor(
            if (isLight)
                "#F1EBE3".toColorInt()
            else
                "#20ffffff".toColorInt()
        )

        binding.profileName.setTextColor(textColor)

        binding.arrowdown.setColorFilter(textColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarSignCalculatorHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the binding assignment, because applyTheme touches binding views and reading
        // an unset lateinit property throws.
        applyTheme()
        sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)

        // Get profiles from ProfileListManager
        userProfileList = ProfileListManager.getUserProfiles(this)

        // Get the selected profile id, or set a default one
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)

        // Requires the resolved id to match an entry in userProfileList; if nothing matches, the
        // !! operator throws a NullPointerException.
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!
        Log.d("STAR_SIGN_CALCULATOR", "onCreate: $selectedProfile")



        profileName = selectedProfile.name
        profileGender = selectedProfile.gender
        profileBirthDate = selectedProfile.birthDate
        profileBirthMonth = selectedProfile.birthMonth
        profileBirthYear = selectedProfile.birthYear
        profileBirthHour = selectedProfile.birthHour
        profileBirthMin = selectedProfile.birthMin
        profileLongitude = selectedProfile.birthLon
        profileLatitude = selectedProfile.birthLat
        profileBirthPlace = selectedProfile.birthPlace
        // Stored as a Double because apiCallFun sends it as the numeric tzone value.
        profileTimezone = selectedProfile.birthTimezone.toDouble()
        binding.profileName.text = selectedProfile.name

        // [1] Create the gradient shader
        val gradientColors = intArrayOf("#fcd4e6".toColorInt(), "#f5056c".toColorInt())
        val gradientPositions = floatArrayOf(0f, 1f)

        // The width comes from the paint's current text size and text, so the gradient runs from
        // x=0 to the end of the string. CLAMP keeps the end colour past that width, so a wider
        // text box still paints pink beyond the measured text.
        val textWidth = binding.txt.paint.measureText(binding.txt.text.toString()).toInt()

        val shader = LinearGradient(
            0f, 0f,
            textWidth.toFloat(), 0f,
            gradientColors, gradientPositions,
            Shader.TileMode.CLAMP
        )

// [2] Apply the shader to the TextView's paint
        binding.txt.paint.shader = shader

        sharedPreferences = CommonFuctions.getDefaultSharePreference()

        // Handle profile layout click to open the bottom sheet
        binding.profileLayout.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.detailBtn.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here matches no branch and does nothing.
        when (v?.id) {
            R.id.profileLayout -> {
                // Show bottom sheet to select profile
                val bottomSheetFragment = ProfileListBottomSheetFragment()
                bottomSheetFragment.setProfileClickListener(this)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            // Both the title and the back arrow close the activity.
            R.id.title_text, R.id.arrow ->{
                finish()
            }
            R.id.detailBtn -> {
                apiCallFun()
            }
        }
    }

    // Handle profile selection from the bottom sheet
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Only the id, the displayed name and the copied fields change here; nothing is written to
        // storage in this method.
        selectedProfileId = profile.id // Update the selected profile ID
        binding.profileName.text = profile.name
        Log.d("SELECTED_PROFILE", "onProfileClicked: ${profile.name}")

        Log.d("SELECTED_PROFILE", "Selected Profile ID: ${profile.id}")
        Log.d("SELECTED_PROFILE", "Selected Profile Name: ${profile.name}")
        Log.d("SELECTED_PROFILE", "Selected Profile Gender: ${profile.gender}")

        // Overwrites the snapshot that apiCallFun sends, so the next detail tap uses this profile.
        profileName = profile.name
        profileGender = profile.gender
        profileBirthDate = profile.birthDate
        profileBirthMonth = profile.birthMonth
        profileBirthYear = profile.birthYear
        profileBirthHour = profile.birthHour
        profileBirthMin = profile.birthMin
        profileLongitude = profile.birthLon
        profileLatitude = profile.birthLat
        profileBirthPlace = profile.birthPlace
        profileTimezone = profile.birthTimezone.toDouble()
    }

    private fun apiCallFun() {

        // A new non-cancelable dialog is made on every call. Only the response callback or the
        // JSONException handler dismisses it, and it blocks the screen until then, which also
        // stops a repeat tap on the detail button.
        dialog = ProgressDialog(this)
        dialog.setCancelable(false)
        dialog.setMessage("Please wait...")
        dialog.show()


        try {
            // Request body: the operation and api_type keys select the call, and the remaining
            // keys carry the birth date, time, location and timezone.
            val JRequestObject = JSONObject()
            JRequestObject.put("operation", "WEB_API")
            JRequestObject.put("api_type", "ZODIAC_COMPATIBILITY")
            JRequestObject.put("day", profileBirthDate)
            JRequestObject.put("month",profileBirthMonth)
            JRequestObject.put("year", profileBirthYear)
            JRequestObject.put("hour", profileBirthHour)
            JRequestObject.put("min", profileBirthMin)
            // Latitude and longitude go in as the strings stored on the profile, while tzone goes
            // in as a Double.
            JRequestObject.put("lat", profileLatitude)
            JRequestObject.put("lon", profileLongitude)
            JRequestObject.put("tzone", profileTimezone)

            Log.d("REQ_DATA", "apiCallFun: $JRequestObject")

            // The request object is passed to execute, and the lambda receives the response. The
            // lambda starts StarSignCalculatorActivity with the response under the "response"
            // extra, then dismisses the dialog.
            ApiCallSendPost(
                "https://starsign-api.example"
            ) { response ->
                // Open the star sign result screen with the response data
                startActivity(
                    Intent(this, StarSignCalculatorActivity::class.java)
                        .putExtra("response", response)
                )
                Log.d("RESPO", "onCreate: $response")
                dialog.dismiss()
            }
                .execute(JRequestObject)
        } catch (e: JSONException) {
            // JSONObject.put can throw JSONException before execute runs, so the dialog is
            // dismissed here or it would stay on screen.
            e.printStackTrace()
            dialog.dismiss()
        }

    }
}

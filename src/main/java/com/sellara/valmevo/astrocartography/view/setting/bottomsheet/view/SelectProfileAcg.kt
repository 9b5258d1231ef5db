/*
 * Shows a screen where the user picks a saved profile and then opens the astrocartography map. The
 * profile list comes from ProfileListManager when the screen is created and again on every resume.
 * Picks made in ProfileListBottomSheetFragment come back through onProfileClicked, which updates
 * the shared selection fields and labels. The calculate button opens NewAddProfile when the list
 * is empty. Otherwise it opens ACGIntroClass once, guarded by a stored flag, and Acg after that.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.Acg
import com.sellara.valmevo.databinding.ActivityAcgSelectProfileBinding
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.ThemePreference

/**
 * Implements ProfileClickListener so the bottom sheet opened below can report the chosen profile
 * back to this activity.
 */
class SelectProfileAcg : AppCompatActivity(), ProfileClickListener {

    private lateinit var binding: ActivityAcgSelectProfileBinding
    private var selectedProfile: NewProfileListModel? = null
    /**
     * Holds -1 whenever no profiles exist; refreshSelectedProfile resets it to that value.
     */
    private var selectedProfileId: Int = -1
    /**
     * Starts empty, so until a refresh runs, both buttons would route to NewAddProfile.
     */
    private var userProfileList: List<NewProfileListModel> = emptyList()
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcgSelectProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after setContentView because it styles views held by the binding.
        applyTheme()

        // Must be assigned before any tap, because the calculate listener reads the FIRST_TIME
        // flag from these preferences.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        refreshSelectedProfile()

        binding.calculateBtn.setOnClickListener {

            // With no profiles, the user is sent to add one; onResume reloads the list when they
            // come back.
            if (userProfileList.isEmpty()) {
                val intent = Intent(this, NewAddProfile::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            // The stored flag means the intro was already started, so a missing key, which
            // defaults to false, counts as the first time.
            val isFirstTime = !sharedPreferences.getBoolean("FIRST_TIME", false)

            if (isFirstTime) {
                // If it's the first time, navigate to ACGIntroClass
                sharedPreferences.edit().putBoolean("FIRST_TIME", true).apply()

                // The flag was saved before this launch, so every later tap goes straight to Acg,
                // even if the intro is left early.
                val intent = Intent(this, ACGIntroClass::class.java)
                intent.putExtra("FIRST_TIME", true)
                startActivity(intent)
            } else {
                // If it's not the first time, navigate directly to Acg
                val intent = Intent(this, Acg::class.java)
                startActivity(intent)
            }
        }


        binding.profileSelector.setOnClickListener {
            if (userProfileList.isEmpty()) {
                val intent = Intent(this, NewAddProfile::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            // A new sheet is made for each tap, and the listener is attached before show so the
            // pick reaches onProfileClicked.
            val bottomSheet = ProfileListBottomSheetFragment()
            bottomSheet.setProfileClickListener(this)
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }

        binding.backImg.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads profiles after returning from another screen, so a newly added profile appears.
        // The selection is reset to the id returned by getOrSetDefaultProfileId.
        refreshSelectedProfile()
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        // Reloads the list so later emptiness checks in the click handlers match the stored
        // profiles.
        userProfileList = ProfileListManager.getUserProfiles(this)
        Log.d("USERLIST", "onViewCreated: ${userProfileList.toString()}")
        selectedProfileId = profile.id
        selectedProfile = profile
        binding.profileName.text = profile.name
        // Replaces the add-profile wording that an empty list leaves on the button.
        binding.calculateBtnText.text = getString(R.string.your_astrocartography_map)
    }

    private fun refreshSelectedProfile() {
        userProfileList = ProfileListManager.getUserProfiles(this)
        if (userProfileList.isEmpty()) {
            Log.w("AcgActivity", "No profiles available for ACG profile selection")
            selectedProfile = null
            selectedProfileId = -1
            binding.profileName.text = getString(R.string.no_profiles_found_please_add_a_profile)
            binding.calculateBtnText.text = getString(R.string.add_profile)
            return
        }

        // If this id matches no profile, for example 7 when only ids 3 and 5 exist, the next line
        // falls back to the first profile. first() cannot throw here, because the empty case
        // returned above.
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        val fallbackProfile = userProfileList.firstOrNull { it.id == selectedProfileId } ?: userProfileList.first()
        selectedProfile = fallbackProfile
        binding.profileName.text = fallbackProfile.name
        binding.calculateBtnText.text = getString(R.string.your_astrocartography_map)
    }

    private fun applyTheme() {
        val isLight = ThemePreference.isLightTheme(this)
        // Each colour below is picked from a light or dark pair by the same theme flag.
        val pageBackground = if (isLight) {
            color(R.color.settings_light_background)
        } else {
            color(R.color.purple_bg)
        }
        val cardBackground = if (isLight) {
            color(R.color.settings_light_surface)
        } else {
            color(R.color.light_transparent)
        }
        val primaryText = if (isLight) {
            color(R.color.settings_light_text_primary)
        } else {
            color(R.color.white)
        }
        val secondaryText = if (isLight) {
            color(R.color.settings_light_text_secondary)
        } else {
            color(R.color.lightGrey)
        }
        val iconColor = if (isLight) {
            color(R.color.settings_light_icon)
        } else {
            color(R.color.white)
        }
        val cardStroke = if (isLight) {
            color(R.color.settings_light_border)
        } else {
            Color.parseColor("#452C4F")
        }
        // The accent is the same in both themes, so the calculate button keeps one colour.
        val accentColor = Color.parseColor("#E75274")

        window.statusBarColor = pageBackground
        window.navigationBarColor = pageBackground
        // Setting the light-bar flags to isLight gives dark bar icons on the light background and
        // light icons on the dark one.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight
            isAppearanceLightNavigationBars = isLight
        }

        binding.root.setBackgroundColor(pageBackground)
        binding.backImg.setColorFilter(iconColor)
        binding.astroTitle.setTextColor(primaryText)
        binding.astroDesc.setTextColor(secondaryText)
        binding.txtSelectProfile.setTextColor(secondaryText)
        binding.profileName.setTextColor(primaryText)
        binding.imgDownArrow.setColorFilter(iconColor)
        applyShapeBackground(binding.profileSelector, cardBackground, cardStroke, 12f)
        // Fill and stroke share one colour, so the button shows no visible border.
        applyShapeBackground(binding.calculateBtn, accentColor, accentColor, 12f)
    }

    private fun applyShapeBackground(
        view: View,
        fillColor: Int,
        strokeColor: Int,
        radiusDp: Float
    ) {
        val shapeDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Converts dp to pixels: 12 dp at density 2.75 gives a 33 px radius.
            cornerRadius = radiusDp * resources.displayMetrics.density
            setColor(fillColor)
            // The stroke width is the density truncated to an int, with a minimum of 1. Density
            // 0.75 gives 1 px, and 2.75 gives 2 px.
            setStroke(maxOf(resources.displayMetrics.density.toInt(), 1), strokeColor)
        }
        view.background = shapeDrawable
    }

    private fun color(resId: Int): Int = ContextCompat.getColor(this, resId)
}

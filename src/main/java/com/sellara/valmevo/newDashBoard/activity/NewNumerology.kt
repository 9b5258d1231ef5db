/*
 * Shows the numerology numbers for one saved profile and lets the user switch profiles. onCreate
 * applies the theme, records a page-view event and, only when online, decides which profile is
 * selected. It reads the stored profile id, falls back to the first profile, and asks the view
 * model for that profile's numbers. The view model's LiveData drives the rest: a result is drawn
 * by setLayout, an error opens a retry dialog, and the updating flag toggles the loader.
 * selectedProfileId and selectedProfile must point at the same profile, and the choice is
 * persisted so the profile picker and later visits agree.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.database.AppDatabase
import com.sellara.valmevo.database.User
import com.sellara.valmevo.databinding.ActivityNewNumerologyBinding
import com.sellara.valmevo.model.numerology.NumerologicalNumbers
import com.sellara.valmevo.newDashBoard.fragment.numerology.NumerologyCommonBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.viewModels.numerology.BasicNumerologyDetailsViewModel

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NewNumerology : CommonActivity(), View.OnClickListener , ProfileClickListener{

    private lateinit var binding: ActivityNewNumerologyBinding
    // viewModel
    private lateinit var basicNumerologyDetailsViewModel: BasicNumerologyDetailsViewModel
    private lateinit var appDatabase: AppDatabase
    private var userList: List<User> = ArrayList()
    private var selectedUser: User? = null
    // profile list sf
    private lateinit var sharedPreferences: SharedPreferences
    private var profileSelectedPosition = 0
    // profile list
    private var userProfileList: List<NewProfileListModel> = emptyList()
    /**
     * -1 means no profile has been chosen; the same sentinel is used as the default when reading
     * preferences.
     */
    private var selectedProfileId: Int = -1
    /**
     * Only assigned once onCreate has found a profile; every read is either after that point or
     * guarded by isInitialized.
     */
    private lateinit var selectedProfile: NewProfileListModel

    /**
     * Picks every color from the light or dark palette in one pass, so all views switch together
     * when ThemePreference changes.
     */
    private fun applyTheme() {
        val isLight = ThemePreference.isLightTheme(this)
        val screenBg = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_background else R.color.purple_bg
        )
        val topTextColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_text_primary else R.color.white
        )
        val secondaryTextColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_text_secondary else R.color.lightGrey
        )
        val iconColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_icon else R.color.white
        )
        val surfaceColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_surface else R.color.white_15
        )
        val surfaceAltColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.settings_light_surface_alt else R.color.light_transparent
        )
        val buttonColor = if (isLight) {
            ContextCompat.getColor(this, R.color.settings_light_button)
        } else {
            ContextCompat.getColor(this, R.color.white_15)
        }
        val borderColor = if (isLight) {
            ContextCompat.getColor(this, R.color.settings_light_border)
        } else {
            // The dark border uses a literal color instead of a resource, unlike the light branch.
            android.graphics.Color.parseColor("#493153")
        }

        window.statusBarColor = screenBg
        window.navigationBarColor = screenBg
        // Dark status and navigation bar icons are requested only on the light background, so the
        // icons stay readable on either screen color.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight
            isAppearanceLightNavigationBars = isLight
        }

        binding.root.setBackgroundColor(screenBg)
        binding.titleText.setTextColor(topTextColor)
        binding.arrow.setColorFilter(iconColor)

        binding.subHeading.setTextColor(secondaryTextColor)
        binding.tapToChangeText.setTextColor(secondaryTextColor)

        binding.profileLayout.setCardBackgroundColor(surfaceColor)
        binding.profileSelectorContainer.setBackgroundColor(
            android.graphics.Color.parseColor(if (isLight) "#F1EBE3" else "#20ffffff")
        )
        binding.profileName.setTextColor(topTextColor)
        binding.arrowdown.setColorFilter(iconColor)
        // The loader's background is cleared so it sits directly over the themed screen color.
        binding.loader.background = null
        applyStrokeBackground(binding.arrow, surfaceColor, borderColor)

        binding.challengeBottomLayout.setBackgroundColor(buttonColor)
        binding.soulBottomLayout.setBackgroundColor(buttonColor)
        binding.subBottomLayout.setBackgroundColor(buttonColor)
        // The profile card gets its rounded, stroked drawable last, replacing the plain card
        // background set above.
        applyStrokeBackground(binding.profileLayout, surfaceColor, borderColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewNumerologyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTheme()

        // 1) Get a reference to the Mixpanel instance
        val mixpanel = Application.getMixpanel()

        // 2) Create a JSON object with event properties
        val eventProperties = JSONObject()
        eventProperties.put("pageType", "Numerology Calculator")

        // 3) Send the event
        mixpanel.track("Page Viewed", eventProperties)
        Log.d("MixpanelTracking", "Event 'Page Viewed' sent with props: $eventProperties")
        // The view model comes from ViewModelProvider, so it and its LiveData outlive
        // configuration changes of this activity.
        basicNumerologyDetailsViewModel = ViewModelProvider(this)[BasicNumerologyDetailsViewModel::class.java]

        // opt out of edge-to-edge enforcement
        theme.applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false)


        // All profile, click and data setup happens only when connected; offline, none of the
        // listeners below are attached.
        if (Application.isConnectingToInternet(this)) {
            sharedPreferences = CommonFuctions.getDefaultSharePreference()
            appDatabase = CommonFuctions.getDatabase()
            userList = appDatabase.appDatabaseObject().readUser()
            // title click
            binding.titleText.setOnClickListener{
                finish()
            }
            binding.arrow.setOnClickListener{
                finish()
            }

            // This replaces the default preferences assigned just above; every read and write of
            // selected_profile_id in this activity uses this file.
            sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
            userProfileList = ProfileListManager.getUserProfiles(this)

            // With no profiles there is nothing to compute, so the activity closes before
            // selectedProfile could be left uninitialized.
            if(userProfileList.isEmpty()){
                Toast.makeText(this,R.string.add_a_profile_to_get_started,Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            // The id stored by an earlier choice, or -1 when none was ever saved.
            selectedProfileId = sharedPreferences.getInt("selected_profile_id", -1)

            // Handle cases where no profile is selected (e.g., first run)
            if (selectedProfileId == -1 || userProfileList.firstOrNull { it.id == selectedProfileId } == null) {
                // If no profile is saved or found, select the first one by default
                val firstProfile = userProfileList.firstOrNull()
                // Since the list was checked as non-empty, this always finds a profile. It saves
                // the profile's id so later launches reuse it; after this if/else selectedProfile
                // is always set.
                if (firstProfile != null) {
                    selectedProfileId = firstProfile.id
                    sharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()
                    selectedProfile = firstProfile
                }
            }else{
                // first is safe here because the condition above already confirmed a profile with
                // this id exists.
                selectedProfile = userProfileList.first { it.id==selectedProfileId }
            }

            Log.d("SELECTED_PROFILE_LOG_NEW_VAL","onClick: ${selectedProfile}")

            binding.profileName.text=userProfileList.find { it.id==selectedProfileId }?.name ?: ""
            binding.profileLayout.setOnClickListener(this)
            binding.lifePathLayout.setOnClickListener(this)
            binding.personalityLayout.setOnClickListener(this)
            binding.expressionLayout.setOnClickListener(this)
            binding.cardChallenge.setOnClickListener(this)
            binding.cardSoul.setOnClickListener(this)
            binding.cardSub.setOnClickListener(this)


            // The view model is asked for data before the observers below are registered; LiveData
            // still hands the latest value to an observer once it starts observing.
            if (::selectedProfile.isInitialized) {
                basicNumerologyDetailsViewModel.getNumerologicalNumbersDataNew(selectedProfile)
            }

            updateSelectedProfileUI()
            dataChangeObservation()
            fetchData()
        } else {
            DisplayInternetConnection("NEW_NUMEROLOGY")
        }


    }

    /**
     * Builds a rounded rectangle with a one-dp stroke rounded down to whole pixels. For example,
     * density 2.75 gives 2 px, and density 0.75 gives 0, which is raised to 1 px.
     */
    private fun applyStrokeBackground(view: View, fillColor: Int, strokeColor: Int) {
        val background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.padding_12dp)
            setColor(fillColor)
            setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), strokeColor)
        }
        view.background = background
    }

    /**
     * Each numerology card opens the same bottom sheet with a different index. The soul card
     * passes 3 and the challenge card 4, so the index order does not follow the order the
     * listeners are attached in onCreate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.profileLayout -> {
                val bottomSheetFragment = ProfileListBottomSheetFragment()
                bottomSheetFragment.setProfileClickListener(this)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.lifePathLayout -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(0)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.personalityLayout -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(1)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.expressionLayout -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(2)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.cardSoul -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(3)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.cardChallenge -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(4)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
            R.id.cardSub -> {
                val bottomSheetFragment = NumerologyCommonBottomSheet.getInstance(5)
                bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
            }
        }
    }

    private fun dataChangeObservation() {
        // A null value is ignored. Otherwise a filled error shows a toast plus the retry dialog,
        // and a response without an error is rendered.
        basicNumerologyDetailsViewModel.numerologicalNumbers.observe(this) { response ->
            if (response == null) {
                return@observe
            }
            if (response.error == null) {
                setLayout(response.post)
            } else {
                response.error
                Toast.makeText(
                    this,
                    R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT
                ).show()
                displayAlertDialog()
            }
        }
        basicNumerologyDetailsViewModel.isUpdating.observe(this) { aBoolean ->
            if (aBoolean) {
                binding.loader.visibility = View.VISIBLE
            } else {
                binding.loader.visibility = View.GONE
            }
        }
    }

    /**
     * Looks the profile up again by id. If the id is not in the list loaded at startup, the name
     * is cleared but the selectedProfile already held is kept.
     */
    private fun updateSelectedProfileUI() {
        val selectedProfile = userProfileList.firstOrNull { it.id == selectedProfileId }
        if (selectedProfile != null) {
            this.selectedProfile = selectedProfile
            binding.profileName.text = this.selectedProfile.name
        } else {
            Toast.makeText(this, "Selected profile not found", Toast.LENGTH_SHORT).show()
            binding.profileName.text = ""
        }
    }

    private fun fetchData() {
        if (::selectedProfile.isInitialized) {
            basicNumerologyDetailsViewModel.getNumerologicalNumbersDataNew(selectedProfile)
        }
    }

    /**
     * binding.main becomes visible only here, so the content stays hidden until the first
     * successful response arrives.
     */
    private fun setLayout(response: NumerologicalNumbers) {
        binding.main.visibility = View.VISIBLE
        val lifePathNumber = response.lifepath_number
        val personalityNumber = response.personality_number
        val expressionNumber = response.expression_number
        val soulUrgeNumber = response.soul_urge_number
        val subconsciousSelfNumber = response.subconscious_self_number

        binding.lifepath.text = "" + lifePathNumber
        binding.personalityNumber.text = "" + personalityNumber
        binding.expression.text = "" + expressionNumber
        binding.soulUrge.text = "" + soulUrgeNumber
        binding.subCnscious.text = "" + subconsciousSelfNumber
        // The life path number is shown in two places, the summary value and the detailed
        // life-path card.
        binding.lifeNumber.text = "" + lifePathNumber

        binding.img.setImageResource(R.drawable.ic_life_path_number)
        val userName = if (::selectedProfile.isInitialized) selectedProfile.name else ""

        if (userName.isNotEmpty()) {
            // Only the first character is upper-cased using the device locale; for example "anna"
            // becomes "Anna". The isNotEmpty check keeps substring(0, 1) in range.
            val capitalizedFirstChar = userName.substring(0, 1).uppercase(Locale.getDefault()) + userName.substring(1)
            try {
                binding.lifeDesc.text = HtmlCompat.fromHtml(
                    getString(R.string.life_desc_with_name, capitalizedFirstChar, lifePathNumber),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.lifeDesc.text = HtmlCompat.fromHtml(
                getString(R.string.life_desc_without_name, lifePathNumber),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        // Each description is set in its own try block, so a missing string resource skips only
        // that card.
        try {
            binding.personalityNum.text = "" + personalityNumber
            binding.personalityDesc.text = getString(R.string.personality_desc, personalityNumber)
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        }
        try {
            binding.expressionNum.text = "" + expressionNumber
            binding.expressionDesc.text = getString(R.string.expression_desc, expressionNumber)
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        }
        // With several challenge numbers, each is cast to Int, repeats are dropped keeping
        // first-seen order, and the rest are joined with ", ". For example, [2, 0, 2, 2] becomes
        // "2, 0". A single number is shown as is.
        if (response.challenge_numbers.size > 1) {
            var challengeList = ArrayList<Int>()
            for (i in 0 until response.challenge_numbers.size) {
                challengeList.add(response.challenge_numbers[i] as Int)
            }
            challengeList = removeDuplicates(challengeList)
            val jsonArray = JSONArray(challengeList)
            var result: String? = null
            try {
                result = jsonArray.join(", ")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            binding.challenge.text = result
        } else {
            binding.challenge.text = "" + response.challenge_numbers[0]
        }
    }


    /**
     * The dialog is built on the UI thread. "Go to home" opens MainDashBoard and closes this
     * screen, while "Retry" asks the view model's getNumerologicalNumbersData again and closes
     * only the dialog.
     */
    private fun displayAlertDialog() {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.error_message))
            builder.setCancelable(true)
            builder.setPositiveButton(
                resources.getString(R.string.go_to_home)
            ) { dialog: DialogInterface, which: Int ->
                startActivity(
                    Intent(
                        this,
                        MainDashBoard::class.java
                    )
                )
                dialog.cancel()
                finish()
            }
            builder.setNegativeButton(
                resources.getString(R.string.retry)
            ) { dialog: DialogInterface, which: Int ->
                basicNumerologyDetailsViewModel.getNumerologicalNumbersData()
                dialog.cancel()
            }
            val alert = builder.create()
            // show() is wrapped in a try block so an exception from it is printed instead of
            // propagating out of the callback.
            try {
                alert.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps the first occurrence of each element in its original order; each contains check scans
     * the whole new list, so the cost grows with the square of the size.
     */
    private fun <T> removeDuplicates(list: ArrayList<T>): ArrayList<T> {
        val newList = ArrayList<T>()
        for (element in list) {
            if (!newList.contains(element)) {
                newList.add(element)
            }
        }
        return newList
    }

    /**
     * Called by the profile picker bottom sheet. It persists the choice before updating state, so
     * the stored id matches what is shown even if the screen is left right after.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Update profile selection
        selectedProfileId = profile.id

        // Persist new selected profile in SharedPreferences
        sharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()

        // Update UI for selected profile
        binding.profileName.text = profile.name
        // This assignment must come before updateSelectedProfileUI, so fetchData uses the clicked
        // profile even when its id is missing from the list loaded in onCreate.
        selectedProfile = profile
        updateSelectedProfileUI()

        // Fetch data for the selected profile
        fetchData()
    }
}

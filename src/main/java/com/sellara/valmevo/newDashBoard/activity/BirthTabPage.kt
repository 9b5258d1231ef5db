/*
 * Shows one user profile's natal chart data in six swipeable tabs. onCreate resolves the profile
 * from saved preferences and the profile list, then setFragment asks NatalChartViewModel for data
 * and observes two LiveData streams. Any emission of getNatalData sends a request for the profile.
 * The callApi result either stores the raw response in the shared NatalChartDataPojo and builds
 * the tabs, or shows a dialog offering retry or exit. The tabs are built once, guarded by
 * isFragmentSetup, and applyCurrentTheme recolours the views and system bars in onCreate and in
 * every onResume.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.sellara.valmevo.Application
import com.sellara.valmevo.PremiumLoginDialog
import com.sellara.valmevo.R
import com.sellara.valmevo.adapter.natalChart.NatalAdapter
import com.sellara.valmevo.commonActivity.CommonActivity
import com.sellara.valmevo.databinding.ActivityBirthTabPageBinding
import com.sellara.valmevo.dialogFragments.confirmationDialog.ConfirmationDialog
import com.sellara.valmevo.dialogFragments.westernHoroscopeSettingDialog.WesternHoroscopeSettingDialog
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.fragments.natalChart.KeyWord
import com.sellara.valmevo.fragments.natalChart.NatalChartFragment
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.birthPages.BirthAspectsDetails
import com.sellara.valmevo.newDashBoard.fragment.birthPages.BirthHouseCups
import com.sellara.valmevo.newDashBoard.fragment.birthPages.BirthNatalChart
import com.sellara.valmevo.newDashBoard.fragment.birthPages.BirthPlanetaryPosition
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.searchAi.VoiceInputBottomSheetFragment
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.viewModels.natalChart.NatalChartViewModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Of the callbacks it implements, openFrag switches to the first keyword tab and RefreshPage
 * reruns the build-once tab setup.
 */
class BirthTabPage : CommonActivity(), WesternHoroscopeSettingDialog.DismissDailog,
    PremiumLoginDialog.DoneSync,
    ConfirmationDialog.FragmentRefresh,VoiceInputBottomSheetFragment.VoiceInputListener,
    NatalChartFragment.ViewKeyWordFrag {


    private lateinit var natalChartDataPojo: NatalChartDataPojo
    private lateinit var settingSharedPreferences: SharedPreferences
    private lateinit var chartViewModel: NatalChartViewModel
    private var sharePrefDataChange = false
    /**
     * Tab index to show when the tabs are built; it comes from the "tabNumber" extra, defaults to
     * 0, and is updated on page selection only while online.
     */
    private var pagePosition = 0

    private lateinit var natalAdapter: NatalAdapter
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var viewPager: ViewPager
    /**
     * -1 means no profile id was stored.
     */
    private var selectedProfileId=-1
    private lateinit var userProfileList: List<NewProfileListModel>
    private lateinit var selectedProfile: NewProfileListModel
    // Tracks whether fragment setup is done
    private var isFragmentSetup = false

    private lateinit var birthNatalChart: BirthNatalChart
    private lateinit var keywordFragment0: KeyWord
    private lateinit var keywordFragment1: KeyWord
    private lateinit var birthPlanetaryPosition: BirthPlanetaryPosition
    private lateinit var birthHouseCups: BirthHouseCups
    private lateinit var birthAspectsDetails: BirthAspectsDetails
    private lateinit var binding: ActivityBirthTabPageBinding

    companion object {
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 200
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        binding=ActivityBirthTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewPager = binding.pageViewer

        chartViewModel = ViewModelProvider(this)[NatalChartViewModel::class.java]

        settingSharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // Colours the screen before any data arrives; binding is already inflated, so its views
        // exist.
        applyCurrentTheme()

        sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        userProfileList=ProfileListManager.getUserProfiles(this)
        // The selected id is read from the "SELECTED_PROFILE_SF" preferences under
        // "selected_profile_id".
        selectedProfileId=sharedPreferences.getInt("selected_profile_id",-1)
        // With no stored id and at least one profile, the first profile's id is saved so that
        // later opens reuse it; with an empty list the id stays -1.
        if (selectedProfileId == -1) {
            if (userProfileList.isNotEmpty()) {
                selectedProfileId = userProfileList.first().id
                sharedPreferences.edit{ putInt("selected_profile_id", selectedProfileId) }
            }
        }
        // Uses the profile matching the stored id, or the first loaded profile if none matches.
        // With no profiles loaded there is nothing to show, so the activity closes.
        val profile = userProfileList.find { it.id == selectedProfileId } ?: userProfileList.firstOrNull()
        if (profile == null) {
            finish()
            return
        }
        // Set before setFragment because callApi reads it; the finish path returns earlier, so
        // setFragment never runs without a profile.
        selectedProfile = profile

        Log.d("SELECTED_PROFILE_LOG_NEW_VAL", "onClick: $selectedProfile")

        // The back arrow and the title both close the screen.
        binding.arrow.setOnClickListener {
            finish()
        }
        binding.titleText.setOnClickListener{
            finish()
        }
        setFragment()
    }

    override fun onResume() {
        super.onResume()
        // Re-apply theme when returning to this activity (e.g., from settings)
        applyCurrentTheme()
    }

    private fun setFragment() {
        // The successful response is written into this shared instance, not into the fragments
        // directly.
        natalChartDataPojo = NatalChartDataPojo.getInstance()

        // Get position from intent
        val intent = intent
        if (intent != null && intent.extras != null && intent.hasExtra("tabNumber")) {
            // The extra is a string parsed to Int; for example "3" opens the planetary position
            // tab once the tabs exist.
            pagePosition = intent.getStringExtra("tabNumber")?.toInt() ?: 0
        }
        // When offline, setNatalData is skipped and the "BIRTH-TAB" connection message is shown
        // instead.
        if (Application.isConnectingToInternet(this)) {
            chartViewModel.setNatalData()
        } else {
            DisplayInternetConnection("BIRTH-TAB")
        }
        // Both branches call callApi, so every emission, null or not, sends a new request for
        // selectedProfile.
        chartViewModel.getNatalData().observe(this) { natalLiveData ->
            if (natalLiveData == null) {
                callApi()
            } else {
                try {
                    callApi()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // A null result is ignored. An error hides the loader and shows the generic error.
        // Otherwise the loader shows while the body is parsed.
        chartViewModel.callApi.observe(this) { responseCallApi ->
            if (responseCallApi == null) return@observe
            if (responseCallApi.error == null) {
                binding.loader.visibility = View.VISIBLE
                val apiResponse = responseCallApi.post
                try {
                    val jsondata = JSONObject(apiResponse)
                    // A body containing a "status" key is treated as an error and its "msg" is
                    // shown; if "msg" is absent, getString throws the JSONException caught below.
                    // Any other JSON is stored and the tabs are built.
                    val isError = jsondata.has("status")
                    if (isError) {
                        val msg = jsondata.getString("msg")
                        showError(msg)
                    } else {
                        natalChartDataPojo.setWesternHoroscope(apiResponse)
                        setupFragmentsOnce()
                        binding.loader.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                showError(getString(R.string.error_message))
                binding.loader.visibility = View.GONE
            }
        }
    }

    /**
     * Later responses from a retry or RefreshPage return here at once, so the adapter, tab binding
     * and page listener are attached only once, and the same fragment instances stay in place.
     */
    private fun setupFragmentsOnce() {
        if (isFragmentSetup) return

        birthNatalChart = BirthNatalChart()
        keywordFragment0 = KeyWord.newInstance(0)
        keywordFragment1 = KeyWord.newInstance(1)
        birthPlanetaryPosition = BirthPlanetaryPosition()
        birthHouseCups = BirthHouseCups()
        birthAspectsDetails = BirthAspectsDetails()

        // List order sets the tab indexes: 0 chart, 1 and 2 keyword pages (newInstance 0 and 1), 3
        // planetary positions, 4 house cusps, 5 aspects. openFrag depends on index 1.
        fragments = arrayListOf(
            birthNatalChart,
            keywordFragment0,
            keywordFragment1,
            birthPlanetaryPosition,
            birthHouseCups,
            birthAspectsDetails
        )

        natalAdapter = NatalAdapter(
            supportFragmentManager,
            fragments,
            this
        )

        viewPager.adapter = natalAdapter
        binding.tablayout.setupWithViewPager(viewPager)
        natalAdapter.notifyDataSetChanged()
        // A limit of 6 covers every other page from any position, so all six fragments are kept
        // created instead of being destroyed when swiped away.
        viewPager.offscreenPageLimit = fragments.size
        // Set after the adapter is attached so the index refers to real pages; ViewPager clamps
        // values outside 0 to 5.
        viewPager.currentItem = pagePosition

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Optional: handle scroll events
            }

            override fun onPageSelected(position: Int) {
                if (Application.isConnectingToInternet(this@BirthTabPage)) {
                    // Offline swipes still change the visible tab but leave pagePosition
                    // unchanged.
                    pagePosition = position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Optional: handle scroll state changes
            }
        })

        isFragmentSetup = true
    }


    /**
     * Skips the dialog when the activity is finishing. "Go to home" cancels the dialog and closes
     * the screen. "Retry" sends the request again, and its result comes back through the callApi
     * observer in setFragment. An exception from show is only printed.
     */
    private fun showError(msg: String) {
        if (!isFinishing) {
            runOnUiThread {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(msg)
                builder.setCancelable(true)
                builder.setPositiveButton(getString(R.string.go_to_home)) { dialog, _ ->
                    dialog.cancel()
                    finish()
                }
                builder.setNegativeButton(getString(R.string.retry)) { dialog, _ ->
                    callApi()
                    dialog.cancel()
                }
                val alert = builder.create()
                try {
                    alert.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //Call Api
    private fun callApi() {
        // Starts the request for the selected profile; the answer arrives through
        // chartViewModel.callApi, not as a return value.
        chartViewModel.setCallApiNew(
            selectedProfile
        )
    }

    /**
     * findItem returns null when the menu lacks an item, so each item is made visible only if
     * present.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.astroSetting)
        item?.isVisible = true
        val natalInfo = menu.findItem(R.id.natalInfoDialog)
        natalInfo?.isVisible = true
        return super.onPrepareOptionsMenu(menu)
    }

    /** A card of the natal chart page opens the first keyword page (index 1, see setupFragmentsOnce). */
    override fun openFrag() {
        viewPager.currentItem = 1
    }

    override fun onDismissMethodCalled() {
        if (sharePrefDataChange) {
            sharePrefDataChange = false

        }
    }

    /**
     * Once the tabs exist this does nothing, because of the isFragmentSetup guard.
     */
    override fun RefreshPage() {
        setupFragmentsOnce()
    }

    override fun onVoiceInputCompleted(recognizedText: String) {
        Log.d("RECONISED_TEXT","onVoiceInputCompleted: $recognizedText")
    }


    /**
     * Apply theme based on user preference
     */
    private fun applyCurrentTheme() {
        val context = this
        // Every colour below is picked from either the light palette or the dark one, based on
        // this flag.
        val isLightTheme = ThemePreference.isLightTheme(context)

        // Define colors for light and dark modes
        val backgroundColor = if (isLightTheme) {
            ContextCompat.getColor(context, R.color.settings_light_background)
        } else {
            ContextCompat.getColor(context, R.color.purple_bg)
        }

        val textColor = if (isLightTheme) {
            ContextCompat.getColor(context, R.color.settings_light_text_primary)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }

        val secondaryTextColor = if (isLightTheme) {
            ContextCompat.getColor(context, R.color.settings_light_text_secondary)
        } else {
            ContextCompat.getColor(context, R.color.quantum_grey500)
        }

        val iconColor = if (isLightTheme) {
            ContextCompat.getColor(context, R.color.settings_light_button)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }

        // Apply colors to the activity
        binding.root.setBackgroundColor(backgroundColor)
        // The root's first child gets the same background so it doesn't cover the root colour with
        // its own.
        binding.root.getChildAt(0)?.setBackgroundColor(backgroundColor)

        // Apply to toolbar elements
        binding.arrow.setColorFilter(textColor)
        binding.titleText.setTextColor(textColor)
        binding.tablayout.setBackgroundColor(Color.TRANSPARENT)

        // Apply to TabLayout
        binding.tablayout.setSelectedTabIndicatorColor(
            if (isLightTheme) ContextCompat.getColor(context, R.color.settings_light_button)
            else ContextCompat.getColor(context, R.color.white)
        )
        binding.tablayout.setSelectedTabIndicatorHeight(resources.getDimensionPixelSize(R.dimen.dimen_2dp))
        // Unselected tabs use the secondary grey for the theme, and the selected tab uses
        // textColor.
        binding.tablayout.setTabTextColors(
            if (isLightTheme) ContextCompat.getColor(context, R.color.settings_light_text_secondary) else ContextCompat.getColor(context, R.color.lightGrey),
            textColor
        )

        // Apply to ViewPager
        binding.pageViewer.setBackgroundColor(backgroundColor)

        // Apply to progress bar
        binding.loader.indeterminateTintList = ColorStateList.valueOf(iconColor)

        // Update system UI
        window.statusBarColor = backgroundColor
        // The system bars take the page background so they blend with the screen.
        window.navigationBarColor = backgroundColor

        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // In the light theme the status bar and navigation bar icons are drawn dark so they stay
        // visible on the light background.
        windowInsetsController?.apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }

    override fun informFragmentToRefresh() {
    }

}

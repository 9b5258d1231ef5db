/*
 * Every tab change, whether from a tap, navigateTo, openFromExtras or the BottomNavigationModel
 * listener, ends in showTab, which builds a new fragment and replaces whatever sits in frame.
 * Programmatic changes go through selectTab, which sets the navigation's selected item so the item
 * listener calls showTab. A bundle for the birth-chart tab waits in pendingBirthBundle until
 * showTab consumes it. The nudge lives in Compose state, so setting or clearing it recomposes the
 * overlay.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui.NewMoonCalendarHomePage
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.AllTarotCard
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.calculators.ui.ChineseCalculatorActivity
import com.sellara.valmevo.commonActivity.dynamicPopup.Nudge
import com.sellara.valmevo.commonActivity.dynamicPopup.NudgeUI
import com.sellara.valmevo.community.ui.CommunityDeepLink
import com.sellara.valmevo.community.ui.CommunityStartDestination
import com.sellara.valmevo.databinding.ActivityMainDashBoardBinding
import com.sellara.valmevo.festival.halloween.ui.HalloweenIntroOverlay
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.AstrologersListScreen
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.NewBirthFragment
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.ComposeDashBoardV5
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.ui.NewMatchingV3
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.InAppReviewFun
import com.sellara.valmevo.utils.LocaleHelper
import com.sellara.valmevo.utils.ThemePreference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The dashboard: a bottom navigation over the `frame` container with five tabs (0 home, 1 birth
 * chart, 2 moon calendar, 3 love, 4 chat), the extended menu of further tools, and the launch
 * extras FRAG / TAB (which tab, and which page of it), isSubscription (opens the subscription
 * sheet), show_video_intro (plays the intro video over the dashboard) and loader_key (read by the
 * home tab). The user's nudge (user/nudge/for-user), if the server has one, shows over the
 * dashboard; its action opens the subscription sheet with it. Each visit counts towards the Play
 * review prompt (InAppReviewFun: asked for after five days in a row). Other screens switch tabs
 * through BottomNavigationModel.changeState(i) or navigateTo(key, bundle).
 */
class MainDashBoard : AppCompatActivity(), BottomNavigationModel.OnCustomStateListener {

    private lateinit var binding: ActivityMainDashBoardBinding
    /**
     * Set right after applyTheme in onCreate and never reset.
     */
    private var themeSyncCompleted = false

    /** The bundle the next birth-chart tab opens with (TAB "solar"/"vedic", TAB_INDEX). */
    private var pendingBirthBundle: Bundle? = null

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * Compose state read inside the nudge view's content; writing it from the network callback or
     * the dismiss handler recomposes that view.
     */
    private val nudge = mutableStateOf<Nudge?>(null)
    private lateinit var inAppReview: InAppReviewFun

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainDashBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inAppReview = InAppReviewFun(this)

        ThemePreference.applyTheme(this)
        themeSyncCompleted = true

        addTabs(binding.navigation.menu)
        // Menu item ids come from TAB_IDS in order, so a tapped item's position there is the index
        // showTab expects; an id not in TAB_IDS gives -1, which showTab treats as home.
        binding.navigation.setOnItemSelectedListener { item ->
            showTab(TAB_IDS.indexOf(item.itemId))
            true
        }
        // onResume registers again, so the shared model calls back into whichever dashboard
        // instance was last resumed.
        BottomNavigationModel.getInstance().setListener(this)
        setUpExtendedMenu()
        binding.fakeProfile.setOnClickListener {
            startActivity(Intent(this, NewProfileAndSettings::class.java))
        }
        binding.fakeCommunity.setOnClickListener {
            startActivity(CommunityDeepLink.createIntent(this, CommunityStartDestination.Home()))
        }

        // Composed only while there is a nudge: the theme's full-size surface would cover the tabs.
        binding.nudgeComposeView.setContent {
            val shown = nudge.value
            if (shown != null) {
                ValmeVoTheme(transparentBackground = true, isBottomSheet = true) {
                    // The flag is true for a dismissal, which is reported to the server with the
                    // nudge id; false opens the subscription sheet built with that nudge. Either
                    // way the state is cleared first, removing the overlay.
                    NudgeUI(this, shown) { dismissed ->
                        nudge.value = null
                        if (dismissed) {
                            profileFlowViewModel.setNudgeStatus("dismissed", shown.nudge_id)
                        } else {
                            NewLockPageBottomPaymentSheet(shown).show(supportFragmentManager, "LockPageBottomSheet")
                        }
                    }
                }
            }
        }

        // Only on a fresh start: after recreation the fragment manager restores the frame's
        // fragment, and replaying the extras would replace it and fetch the nudge again.
        if (savedInstanceState == null) {
            loadNudge()
            openFromExtras(intent)
            if (intent.getBooleanExtra(HalloweenIntroOverlay.EXTRA_SHOW_VIDEO_INTRO, false)) {
                HalloweenIntroOverlay(this).show()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the newest launch, so later reads see these
        // extras.
        setIntent(intent)
        openFromExtras(intent)
    }

    override fun onResume() {
        super.onResume()
        BottomNavigationModel.getInstance().setListener(this)
        inAppReview.onAppVisible()
    }

    override fun onPause() {
        super.onPause()
        inAppReview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppReview.onDestroy()
    }

    /** Whether the dashboard has applied the stored theme; the home tab waits for it. */
    fun isThemeSyncCompleted(): Boolean = themeSyncCompleted

    /**
     * Opens the screen named by key. "NewBirthFragment" selects the birth-chart tab with bundle as
     * its arguments; the other tab fragments select their tab; any other key opens the home tab.
     */
    fun navigateTo(key: String, bundle: Bundle?) {
        Log.d("MainDashBoard", "navigateTo $key $bundle")
        when (key) {
            "NewBirthFragment" -> {
                // If the birth-chart fragment is already showing, it is updated in place with the
                // bundle instead of being replaced.
                val shown = supportFragmentManager.findFragmentById(R.id.frame)
                if (shown is NewBirthFragment) {
                    shown.applyNavigation(bundle)
                } else {
                    // Otherwise the bundle waits in pendingBirthBundle; selecting tab 1 leads to
                    // showTab, which hands it to the new fragment.
                    pendingBirthBundle = bundle
                    selectTab(1)
                }
            }
            "NewMoonCalendarHomePage" -> selectTab(2)
            "NewMatchingV3", "NEW_MATCHING" -> selectTab(3)
            "AstrologersListScreen", "CHAT" -> selectTab(4)
            else -> selectTab(0)
        }
    }

    override fun stateChanged(num: Int) {
        selectTab(num)
    }

    private fun selectTab(index: Int) {
        // Out-of-range indexes are clamped: 7 opens tab 4 and -1 opens tab 0.
        val tab = index.coerceIn(0, TAB_IDS.size - 1)
        // When the tab is already selected, showTab is called directly rather than relying on the
        // item listener, so a repeated request still rebuilds the tab.
        if (binding.navigation.selectedItemId == TAB_IDS[tab]) {
            showTab(tab)
        } else {
            binding.navigation.selectedItemId = TAB_IDS[tab]
        }
    }

    private fun showTab(index: Int) {
        // Any index outside 1..4, including the -1 from an unknown menu id, falls to the home
        // fragment.
        val fragment: Fragment = when (index) {
            // Takes and clears the pending bundle in one step, so it reaches one fragment only; a
            // plain tap on the tab finds it null and opens with no arguments.
            1 -> NewBirthFragment().apply { arguments = pendingBirthBundle }.also { pendingBirthBundle = null }
            2 -> NewMoonCalendarHomePage()
            3 -> NewMatchingV3()
            4 -> AstrologersListScreen()
            else -> ComposeDashBoardV5()
        }
        binding.extendedMenuContent.visibility = View.GONE
        // The commit allows state loss, so a switch requested after state is saved, such as from
        // onNewIntent, still goes through, though it may not survive a later recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame, fragment)
            .commitAllowingStateLoss()
    }

    /** FRAG picks the tab (TAB the birth-chart page); isSubscription opens the subscription sheet. */
    private fun openFromExtras(launch: Intent) {
        val frag = launch.getStringExtra("FRAG")
        val tab = launch.getStringExtra("TAB")
        // FRAG is matched case-insensitively; a missing or unknown value opens home.
        when (frag?.lowercase()) {
            "birth", "chart", "newbirthfragment" -> navigateTo("NewBirthFragment", Bundle().apply {
                putString("TAB", tab)
                // TAB_INDEX is 1 for solar or vedic and 0 otherwise, so FRAG=chart with TAB=vedic
                // opens page 1 and with no TAB opens page 0; TAB is passed on even when null.
                putInt("TAB_INDEX", if (tab == "solar" || tab == "vedic") 1 else 0)
            })
            "moon" -> selectTab(2)
            "love" -> selectTab(3)
            "chat" -> selectTab(4)
            "transit" -> {
                // Home is selected first so the dashboard behind the transit screen shows a tab
                // when the user returns.
                selectTab(0)
                startActivity(Intent(this, TransitHost::class.java))
            }
            else -> selectTab(0)
        }
        // Only the presence of a string under isSubscription matters; any value, even "false",
        // opens the sheet.
        if (launch.getStringExtra("isSubscription") != null) {
            NewLockPageBottomPaymentSheet().show(supportFragmentManager, "LockPageBottomSheet")
        }
    }

    /** The extended menu: its header toggles the buttons; each button opens its tool. */
    private fun setUpExtendedMenu() {
        binding.extendedMenuContent.visibility = View.GONE
        binding.extendedLayout.setOnClickListener {
            binding.extendedMenuContent.visibility =
                if (binding.extendedMenuContent.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.acgBtn.setOnClickListener { openTool(Intent(this, SelectProfileAcg::class.java)) }
        binding.chineseCalBtn.setOnClickListener { openTool(Intent(this, ChineseCalculatorActivity::class.java)) }
        // The moon tool opens the moon calendar in FragmentLoadActivity, a separate screen, rather
        // than switching to tab 2.
        binding.moonBtn.setOnClickListener {
            openTool(Intent(this, FragmentLoadActivity::class.java).putExtra("fragmentToLoad", "NewMoonCalendarHomePage"))
        }
        binding.numerologyBtn.setOnClickListener { openTool(Intent(this, NewNumerology::class.java)) }
        binding.tarotBtn.setOnClickListener { openTool(Intent(this, AllTarotCard::class.java)) }
        binding.transitBtn.setOnClickListener { openTool(Intent(this, TransitHost::class.java)) }
        // The solar and vedic buttons stay in this activity: they collapse the menu and open
        // birth-chart page 1 with TAB set, through navigateTo.
        binding.solarBtn.setOnClickListener {
            binding.extendedMenuContent.visibility = View.GONE
            navigateTo("NewBirthFragment", Bundle().apply { putString("TAB", "solar"); putInt("TAB_INDEX", 1) })
        }
        binding.vedicBtn.setOnClickListener {
            binding.extendedMenuContent.visibility = View.GONE
            navigateTo("NewBirthFragment", Bundle().apply { putString("TAB", "vedic"); putInt("TAB_INDEX", 1) })
        }
    }

    private fun loadNudge() {
        RetroApiClient.createService(RetrofitApiInterface::class.java).setNudgeForUser()
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The nudge sits under the body's response key; a missing body, a missing key
                    // or a non-object value leaves the state null, so no overlay appears.
                    val found = response.body()?.get("response")
                    if (response.isSuccessful && found != null && found.isJsonObject) {
                        nudge.value = Gson().fromJson(found, Nudge::class.java)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.d("MainDashBoard", "no nudge: ${t.message}")
                }
            })
    }

    private fun openTool(target: Intent) {
        binding.extendedMenuContent.visibility = View.GONE
        startActivity(target)
    }

    private fun addTabs(menu: Menu) {
        // titles and icons are indexed in step with TAB_IDS, so all three arrays must keep the
        // same order and length.
        val titles = intArrayOf(R.string.home, R.string.birth_chart, R.string.moon, R.string.love, R.string.chat)
        val icons = intArrayOf(
            R.drawable.categories_home, R.drawable.birth_chart_new_icon, R.drawable.chart_moon,
            R.drawable.categories_love, R.drawable.bg_chat_bubble_left
        )
        for (i in TAB_IDS.indices) {
            menu.add(Menu.NONE, TAB_IDS[i], i, titles[i]).setIcon(icons[i])
        }
    }

    companion object {
        /**
         * Position in this array is the tab index for selectTab, showTab and stateChanged;
         * reordering it changes what every index opens.
         */
        private val TAB_IDS = intArrayOf(
            R.id.navigation_home, R.id.navigation_birth_chart, R.id.navigation_moon,
            R.id.navigation_love, R.id.navigation_chat
        )
    }
}

/*
 * Routes every app launch to a single destination screen. onCreate checks the launch in a fixed
 * order: a chat-offer route in the extras, then a community notification payload, then an
 * ACTION_VIEW deep link. Each of these returns early. Only an ordinary launch reaches the online
 * branch, which applies the saved language, caches version data, starts the pricing and FCM token
 * requests, and picks the first screen from preference flags. handleNotification maps a push
 * "type" extra to an intent. getUserPrice writes region-specific prices into preferences
 * asynchronously. The startActivity override adds the video-intro flag to any MainDashBoard
 * launch. Almost every path starts one activity and then finishes.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.SynastryLanding.NewSynastryBuyNow
import com.sellara.valmevo.activity.solarReturn.BirthPlanetaryActivity
import com.sellara.valmevo.activity.solarReturn.blogActivity.BlogPage
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.MonthlyMoonCalender
import com.sellara.valmevo.activity.solarReturn.offerBanner.DashBoardOfferWebView
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.AllTarotCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily
import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.NewDailyZodiacPrediction
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.astropulse.ui.newintro.AstropulseLandingPg
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.calculators.ui.Big3Activity
import com.sellara.valmevo.calculators.ui.BlackMoonLilithActivity
import com.sellara.valmevo.calculators.ui.ChironActivity
import com.sellara.valmevo.calculators.ui.JunoActivity
import com.sellara.valmevo.calculators.ui.KnowYourNodesActivity
import com.sellara.valmevo.chinese.bazi.ui.BaziChartActivity
import com.sellara.valmevo.chinese.taisui.ui.TaiSuiActivity
import com.sellara.valmevo.chinese.ziweidoushu.ui.ZiWeiDouShu
import com.sellara.valmevo.community.ui.CommunityDeepLink
import com.sellara.valmevo.community.ui.CommunityStartDestination
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.dialogFragments.ratingDialog.DialogActivity
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog
import com.sellara.valmevo.features.coupled.ui.CoupledLandingActivity
import com.sellara.valmevo.festiveTasks.ui.QuizGame
import com.sellara.valmevo.festiveTasks.ui.Recap
import com.sellara.valmevo.newDashBoard.activity.FragmentLoadActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.Loshu
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator.StarSignCalculatorHome
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatOfferScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity.InteractiveBirthChartActivity
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage.DynamicPage
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbActivity
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.UserQuestionPage
import com.sellara.valmevo.newDashBoard.landingPages.NewCompatibilityBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewNatalBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewSolarReturnBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewTransistBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewVedicBuyNow
import com.sellara.valmevo.newDashBoard.profileIntelligence.ui.ProfileIntelligenceActivity
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.reports.ReportLanding
import com.sellara.valmevo.newDashBoard.reports.listingPage.DynamicReportsListing
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.talk.TalkAstrologerSelectionActivity
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.LocaleHelper
import com.sellara.valmevo.webview.WebViewActivity
import com.sellara.valmevo.whatsnew.WhatsNewActivity

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreen : AppCompatActivity() {

    /**
     * Set in onCreate when the launch intent carries a "type" extra. It makes a logged-in user's
     * first screen come from handleNotification.
     */
    private var isNotification:Boolean = false
    private var netcoreNotification:Boolean = false
    /**
     * Assigned only on the online path of onCreate. logAllPrices, getUserPrice and getFcmToken
     * read it, so they must run after that assignment.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned next to sharedPreferences from CommonFuctions. It supplies the language and
     * receives the LAST_MONTHLY_STRIKE and LAST_YEARLY_STRIKE values written by getUserPrice.
     */
    private lateinit var languageSharedPreferences: SharedPreferences
    private var priceCurrency: String? = null
    private var priceCurrencySymbol: String? = null
    private var priceAmount: String? = null
    private var priceAmountKey: String? = null
    private var priceForStar: String? = null
    private var tab: String? = null
    private var frag: String? = null
    private var url: String? = null
    private var title: String? = null
    var i: Intent? = null
    private var landingFor: String? = null
    private var type: String? = null
    private val priceName = arrayOf("natal", "solar", "transit", "love")
    /**
     * price and priceStrike list the preference keys that logAllPrices prints. They are the same
     * keys getUserPrice writes for NATAL, SOLAR_RETURN, TRANSIT and SYNASTRY.
     */
    private val price = arrayOf("natal_price", "solar_price", "transit_price", "love_price")
    private val priceStrike = arrayOf("natal_strike_price", "solar_strike_price", "transit_strike_price", "love_strike_price")

    val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
    private val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    /**
     * Every startActivity call in this class goes through this override, including each deep-link
     * branch and the routing in onCreate. When app_preferences holds show_video_intro = true and
     * the target is MainDashBoard, the intent gets show_video_intro = true and the transition is
     * suppressed. For example, the deep-link fallback to MainDashBoard gets the flag, while a
     * WesternZodiac launch passes through unchanged. An intent with no component has a null
     * className and never matches.
     */
    override fun startActivity(intent: Intent) {
        val prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        val showIntro = prefs.getBoolean("show_video_intro", false)

        // Open MainDashBoard without a transition and let it play the video intro
        if (showIntro) {
            val destination = intent.component?.className
            if (destination == MainDashBoard::class.java.name) {
                intent.putExtra("show_video_intro", true)
                super.startActivity(intent)
                // overridePendingTransition(0, 0) must come straight after super.startActivity to
                // affect that transition.
                overridePendingTransition(0, 0)
                return
            }
        }

        super.startActivity(intent)
    }
    /**
     * Wraps the base context with the result of LocaleHelper.onAttach before any resources are
     * loaded.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RatingDialog();
        val intentAction = intent.action
        val intentData: Uri? = intent.data
        // Flattens every launch extra into a String map. Each value goes through toString and a
        // null value becomes an empty string, so an Int extra 3 reads as "3". A key that is absent
        // still reads as null from the map.
        val incomingExtras = intent.run {
            val keys = extras?.keySet()
            if (extras == null  || keys == null) {
                emptyMap<String, String>()
            } else {
                keys.associateWith { key -> extras?.get(key)?.toString().orEmpty() }
            }
        }
        Log.d("COMMUNITY_DL", "Splash launch action=$intentAction uri=$intentData extras=$incomingExtras")

        // The chat-offer check runs first, so a payload that is also a community notification
        // still opens ChatOfferScreen. Either the type or the deep_link extra can carry the route,
        // in any form that isChatOfferRoute accepts.
        if (incomingExtras["type"].isChatOfferRoute() || incomingExtras["deep_link"].isChatOfferRoute()) {
            startActivity(Intent(this, ChatOfferScreen::class.java))
            finish()
            return
        }

        // A non-null result from the community parser wins over every later rule, including
        // ACTION_VIEW handling and notification routing.
        CommunityDeepLink.fromNotificationData(incomingExtras)?.let { destination ->
            Log.d("COMMUNITY_DL", "Splash parsed community destination from extras=$destination")
            startActivity(CommunityDeepLink.createIntent(this, destination))
            finish()
            return
        }
        // This only logs. A COMMUNITY type that the parser rejects falls through to the paths
        // below, where handleNotification can later send a logged-in user to the community home.
        if (incomingExtras["type"] == "COMMUNITY") {
            Log.d("COMMUNITY_DL", "Splash COMMUNITY extras present but parser returned null")
        }

        // Handle deep link if present
        if (Intent.ACTION_VIEW == intentAction && intentData != null) {
            CommunityDeepLink.fromUri(intentData)?.let { destination ->
                Log.d("COMMUNITY_DL", "Splash parsed community destination from uri=$destination")
                startActivity(CommunityDeepLink.createIntent(this, destination))
                finish()
                return
            }
            val path = intentData.path
            Log.d("PATH_DATA", "onCreate: path = $path")

            // Extract query parameters from the URI
            val id = intentData.getQueryParameter("id")
            // id, frag and payment are read for every deep link, but only the Dynamic-report, Frag
            // and Subscription branches use them.
            val frag = intentData.getQueryParameter("frag")
            val subscription = intentData.getQueryParameter("payment")

            Log.d("PASSED_DATA", "onCreate: id = $id, frag = $frag, subscription = $subscription")
            Log.d("SUBSCRPTION", "onCreate: subscription = $subscription")

            // Process the path value
            val deeplinkingValue = path?.replaceFirst("/", "")
            Log.d("VALUE_DEEPLINK", "onCreate: deepLinkingValue = $deeplinkingValue, id = $id, frag = $frag")

            Log.d("PATH", "onCreate: path = " + path + ", id = " + id)
            Log.d("PATH_VALUE", "onCreate: Modified Path Value = " + deeplinkingValue + ", id = " + id)

            // replaceFirst removes only the leading slash, so the whole remaining path is matched.
            // For example, /Taro-nine becomes "Taro-nine" and hits its branch, while
            // /app/Taro-nine becomes "app/Taro-nine" and falls to the else branch. Matching is
            // case-sensitive, which is why some routes list several spellings.
            deeplinkingValue?.let { value ->
                when (value) {
                    "ZI_WEI_DOU_SHU" -> {
                            startActivity(Intent(this, ZiWeiDouShu::class.java))
                        finish()}
                    "TAI_SUI" -> {
                        startActivity(Intent(this, TaiSuiActivity::class.java))
                        finish()
                    }
                    "TALK" -> {
                        startActivity(TalkAstrologerSelectionActivity.intent(this))
                        finish()
                    }
                    "Feedback-page" -> {
                        Log.d("DEEP_LINK", "Redirecting to FeedBackPage")
                        startActivity(Intent(this, FeedBackPage::class.java))
                        finish()
                    }
                    "daily-pre" -> {
                        Log.d("DEEP_LINK", "Redirecting to WesternZodiac")
                        startActivity(Intent(this, WesternZodiac::class.java))
                        finish()
                    }
                    "quizGame" -> {
                        Log.d("DEEP_LINK", "Redirecting to QuizGame screen")
                        startActivity(Intent(this, QuizGame::class.java))
                        finish()
                    }
                    "Dynamic-report" -> {
                        // Report screens need a profile. With one, the id query parameter is
                        // passed as REPORT_TYPE, or null when the parameter is absent. Without
                        // one, the user goes to NewAddProfile. The trailing apply only calls
                        // finish after startActivity.
                        if (ProfileUtils.isProfileAvailable(this@SplashScreen)) {
                            startActivity(Intent(this@SplashScreen, ReportLanding::class.java).apply {
                                Log.d("DEEP_LINK", "Redirecting to ReportLanding with ID: $id")
                                putExtra("REPORT_TYPE", id)
                            }).apply {
                                finish()
                            }
                        } else {
                            startActivity(Intent(this@SplashScreen, NewAddProfile::class.java))
                            finish()
                        }
                    }

                    "VIEW_ALL_REPORTS" -> {
                        startActivity(Intent(this, DynamicReportsListing::class.java))
                        finish()
                    }
                    "PROFILE_INTELLIGENCE" -> {
                        startActivity(Intent(this, ProfileIntelligenceActivity::class.java))
                        finish()
                    }
                    "Rate-app" -> {
                        Log.d("DEEP_LINK", "Redirecting to RatingDialog")
                        startActivity(Intent(this, DialogActivity::class.java))
                        finish()
                    }
                    "Taro-nine" -> {
                        Log.d("DEEP_LINK", "Redirecting to TaroNineCard")
                        startActivity(Intent(this, Taro9::class.java))
                        finish()
                    }
                    "Taro-three" -> {
                        Log.d("DEEP_LINK", "Redirecting to TaroThreeCard")
                        startActivity(Intent(this, Taro3::class.java))
                        finish()
                    }
                    "Taro-one" -> {
                        Log.d("DEEP_LINK", "Redirecting to TaroYesNo")
                        startActivity(Intent(this, Taro2::class.java))
                        finish()
                    }
                    "Taro-daily" -> {
                        Log.d("DEEP_LINK", "Redirecting to TaroDaily")
                        startActivity(Intent(this, TaroDaily::class.java))
                        finish()
                    }
                    "westernZodiac" -> {
                        Log.d("DEEP_LINK", "Redirecting to WesternZodiac")
                        startActivity(Intent(this, WesternZodiac::class.java))
                        finish()
                    }

                    "login" -> {
                        Log.d("DEEP_LINK", "Redirecting to loginpage")
                        startActivity(Intent(this, NewLoginPage::class.java))
                        finish()
                    }
                    "COUPLED" -> {
                        Log.d("DEEP_LINK", "Redirecting to coupled screen")
                        startActivity(Intent(this, CoupledLandingActivity::class.java))
                        finish()

                    }
                    "Numerology" -> {
                        Log.d("DEEP_LINK", "Redirecting to NewNumerology")
                        startActivity(Intent(this, NewNumerology::class.java))
                        finish()
                    }
                    "Vedic-chart" -> {
                        Log.d("DEEP_LINK", "Redirecting to VedicBirthChartHome")
                        startActivity(Intent(this, VedicBirthChartHome::class.java))
                        finish()
                    }
                    "LOSHU_GRID" -> {
                        startActivity(Intent(this, Loshu::class.java))
                        finish()
                    }
                    "monthly-moon" -> {
                        Log.d("DEEP_LINK", "Redirecting to Monthly Moon screen")
                        startActivity(Intent(this, MonthlyMoonCalender::class.java))
                        finish()
                    }
                    "Blog-page" -> {
                        Log.d("DEEP_LINK", "Redirecting to BlogPage")
                        startActivity(Intent(this, BlogPage::class.java))
                        finish()
                    }

                    "chat_offer","CHAT_OFFER","chat-offer" -> {
                        Log.d("DEEP_LINK", "Redirecting to ChatOfferScreen")
                        startActivity(Intent(this, ChatOfferScreen::class.java))
                        finish()
                    }
                    "talk", "TALK_TO_ASTROLOGER" -> {
                        startActivity(TalkAstrologerSelectionActivity.intent(this))
                        finish()
                    }

                    "MOON_AFFIRMATION" -> {
                        // MOON_AFFIRMATION and moon open FragmentLoadActivity with the same
                        // fragment name. The showAffirmation extra is the only difference.
                        val moonAffirmationIntent = Intent(this, FragmentLoadActivity::class.java).apply {
                            putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                            putExtra("showAffirmation", true)
                        }
                        startActivity(moonAffirmationIntent)
                        finish()
                    }
                    "moon" -> {
                        val moonCalendarIntent = Intent(this, FragmentLoadActivity::class.java).apply {
                            putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                        }
                        startActivity(moonCalendarIntent)
                        finish()
                    }
                    "BIRTH_CHART_INSIGHTS" -> { startActivity(Intent(this, BirthPlanetaryActivity::class.java))
                        finish()
                    }
                    "WHATS_NEW" -> { startActivity(Intent(this, WhatsNewActivity::class.java))
                        finish()
                    }
                    "About-us" -> {
                        Log.d("DEEP_LINK", "Redirecting to AboutUsPage")
                        startActivity(Intent(this, AboutUsPage::class.java))
                        finish()
                    }
                    "tarot" -> { Log.d("DEEP_LINK", "Redirecting to Tarot screen")
                        startActivity(Intent(this, AllTarotCard::class.java))
                        finish() }
                    "Web-view" -> {
                        // url and title are read from the launch intent's extras, not from the URI
                        // query. When there are no extras, the title falls back to "Web View".
                        val extras = intent.extras
                        val title = extras?.getString("title") ?: "Web View"
                        val url = extras?.getString("url") ?: ""
                        Log.d("DEEP_LINK", "Redirecting to WebViewActivity with URL: $url")
                        val webviewIntent = Intent(this, WebViewActivity::class.java).apply {
                            putExtra("url", url)
                            putExtra("title", title)
                        }
                        startActivity(webviewIntent)
                        finish()
                    }
                    "DYNAMIC_PAGE" -> {
                        // The url extra is forwarded to DynamicPage under the key id.
                        val url = intent.extras?.getString("url") ?: ""
                        Log.d("DEEP_LINK", "Redirecting to DynamicPage with URL: $url")
                        val dynamicPageIntent = Intent(this, DynamicPage::class.java).apply {
                            putExtra("id", url)
                        }
                        startActivity(dynamicPageIntent)
                        finish()
                    }
                    "Dash-url" -> { Log.d("DEEP_LINK", "Redirecting to DashBoardOfferWebView")
                        startActivity(Intent(this, DashBoardOfferWebView::class.java))
                        finish() }
                    "wallet" -> {
                        val walletIntent = Intent(this, WalletV2::class.java).apply { }
                        startActivity(walletIntent)
                        finish()
                    }
                    "Love-Purchased" -> { Log.d("DEEP_LINK_VALUE", "onCreate: NATAL-PURCHASED"); startActivity(Intent(this, NewSynastryBuyNow::class.java)); finish() }
                    "Natal-purchased" -> { Log.d("DEEP_LINK_VALUE", "onCreate: NATAL-PURCHASED"); startActivity(Intent(this, NewNatalBuyNow::class.java)); finish() }
                    "Solar-Purchased" -> { Log.d("DEEP_LINK_VALUE", "onCreate: NATAL-PURCHASED"); startActivity(Intent(this, NewSolarReturnBuyNow::class.java)); finish() }
                    "Life-Forecast-Purchased" -> { startActivity(Intent(this, NewTransistBuyNow::class.java)); finish() }
                    "Vedic-Astrology-Purchased" -> { startActivity(Intent(this, NewVedicBuyNow::class.java)); finish() }
                    "Star-Sign-Purchased" -> { startActivity(Intent(this, NewCompatibilityBuyNow::class.java)); finish() }
                    "Astro-pulse" -> {
                        Log.d("DEEP_LINK", "Redirecting to AstroPulse")
                        startActivity(Intent(this, AstropulseLandingPg::class.java))
                        finish()
                    }
                    "INTERACTIVE_BIRTH_CHART" -> { startActivity(Intent(this, InteractiveBirthChartActivity::class.java))
                        finish()
                    }
                    "daily-pre-direct" -> {
                        // SIGN_NAME in the default preferences decides the target. A missing or
                        // blank value opens WesternZodiac; a value such as "Leo" opens
                        // NewDailyZodiacPrediction with signName "Leo".
                        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                        val signName = preferences.getString("SIGN_NAME", null)
                        Log.d("SIGN_NAME", "Splash read SIGN_NAME = $signName")
                        if (signName.isNullOrBlank()) {
                            startActivity(Intent(this, WesternZodiac::class.java))
                        } else {
                            startActivity(Intent(this, NewDailyZodiacPrediction::class.java).apply {
                                putExtra("signName", signName)
                            })
                        }
                        finish()
                    }
                    "YEAR_JOURNEY" -> {
                        val yearJourneyIntent = Intent(this, InkClimbActivity::class.java).apply {
                        }
                        startActivity(yearJourneyIntent)
                        finish()
                    }
                    "ACG" -> {
                        startActivity(Intent(this, SelectProfileAcg::class.java))
                        finish()
                    }
                    "BAZI" -> {
                        startActivity(Intent(this, BaziChartActivity::class.java))
                        finish()
                    }
                    "Frag" -> {
                        // The frag and id query parameters become the FRAG and TAB extras. For
                        // example, ?frag=CHAT&id=2 gives FRAG "CHAT" and TAB "2". subscription is
                        // only logged here.
                        Log.d("DEEP_LINK", "Redirecting to MainDashBoard with FRAG: $frag, TAB: $id")
                        val fragIntent = Intent(this, MainDashBoard::class.java)
                        Log.d("SUBSCRPTION", "onCreate deep-link: $subscription")
                        fragIntent.putExtra("FRAG", frag)
                        fragIntent.putExtra("TAB", id)
                        startActivity(fragIntent)
                        finish()
                    }
                    "Subscription" -> {
                        // The raw payment query value is forwarded as isSubscription and is null
                        // when the link has none.
                        val profileIntent = Intent(this, MainDashBoard::class.java).apply {
                            putExtra("isSubscription",subscription)
                        }
                        startActivity(profileIntent)
                        finish()
                    }

                    "recap" -> {
                        Log.d("DEEP_LINK", "Redirecting to Recap screen")
                        startActivity(Intent(this, Recap::class.java))
                        finish()
                    }
                    "transit" -> {
                        startActivity(Intent(this, TransitHost::class.java))
                        finish()
                    }
                    "PAYMENT_PAGE" -> {
                        // This is the only branch that does not finish. The bottom sheet is shown
                        // over the splash activity, which stays open beneath it.
                        val bottomSheet = NewLockPageBottomPaymentSheet()
                        bottomSheet.show(supportFragmentManager, "LockPageBottomSheet")
                    }
                    else -> {
                        // Unknown paths fall back to the dashboard. Through the startActivity
                        // override, they can still pick up the video-intro flag.
                        Log.d("DEEP_LINK", "No matching deep link path found: $value. Redirecting to MainDashBoard.")
                        startActivity(Intent(this, MainDashBoard::class.java))
                        finish()
                    }
                }
            } ?: run {
                // Reached only when Uri.getPath returns null. An empty path instead becomes an
                // empty value and takes the else branch above.
                Log.e("DEEP_LINK", "Deep link path value is null!")
                startActivity(Intent(this, MainDashBoard::class.java))
                finish()
            }
            // Deep-link launches end here, whichever branch ran.
            return
        }

        // Any launch intent with a "type" extra is treated as a notification. Its value is used
        // only later, once the user is known to be logged in and past the initial flow.
        if (intent != null && intent.hasExtra("type")) {
            Log.d("data_checkkk", "onCreate: "+ intent.extras!!.getString("type"))
            isNotification = true
        }

        // Without a connection, InternetLostDialog is shown, the activity is not finished, and
        // none of the setup below runs.
        if (Application.isConnectingToInternet(this)) {
            Log.d("SPLASH_SCREEN", "onCreate: Internet Connection")
            Log.d("notification", "onCreate: $isNotification")
            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics.getInstance(this)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@SplashScreen)
            languageSharedPreferences = CommonFuctions.getDefaultSharePreference()
            // The language comes from the CommonFuctions store, defaulting to "en". It is applied
            // through LocaleHelper and through setLocale before any later screen starts.
            val localLang = languageSharedPreferences.getString("language_type", "en")
            LocaleHelper.setLocale(this@SplashScreen, localLang)
            setLocale(languageSharedPreferences.getString("language_type", "en"))
            try {
                // Version data is refreshed in the default preferences on every online launch.
                // versionCode is the int field and is stored as text, so 42 becomes "42". A
                // NameNotFoundException is only printed and leaves the earlier values in place.
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                val versionName = pInfo.versionName
                val versionCode = pInfo.versionCode
                sharedPreferences.edit().putString("ANDROID_OS_VERSION", "" + Build.VERSION.RELEASE).apply()
                sharedPreferences.edit().putString("VERSION_NAME", versionName).apply()
                sharedPreferences.edit().putString("VERSION_CODE", versionCode.toString()).apply()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // IndiaLocation chooses between the INR key names and the default ones for these
            // fields.
            if (CommonFuctions.IndiaLocation()) {
                priceCurrency = "currency_inr"
                priceCurrencySymbol = "currency_symbol_inr"
                priceAmount = "prices_inr"
                priceAmountKey = "vedic_prices_inr"
                priceForStar = "star_prices_inr"
            } else {
                priceCurrency = "currency"
                priceCurrencySymbol = "currency_symbol"
                priceAmount = "prices"
                priceAmountKey = "vedic_prices"
                priceForStar = "star_prices"
            }
            // logAllPrices prints the prices cached by an earlier run, because getUserPrice only
            // enqueues its request and writes when the reply arrives.
            logAllPrices()
            getUserPrice()
            // The token request is asynchronous, so the FCM_TOKEN logged next is the one stored
            // before this launch. On the very first launch it logs the default value.
            getFcmToken()
            Log.d("FCM_TOKEN", "onCreate: FCM_TOKEN: " + sharedPreferences.getString("FCM_TOKEN", ""))
            // The stored defaults decide the route. On a fresh install neither FIRST_TIME_USER nor
            // FIRST_TIME_LANGUAGE_SELECT is stored, both default to true, and the language screen
            // opens. Login state is consulted only once both are stored as false. IS_LOGGED_IN and
            // IS_INITIAL_FLOW_SHOW default to false, so a missing flag leads to the login page or
            // the question page respectively.
            val i: Intent = if (sharedPreferences.getBoolean("FIRST_TIME_USER", true)) {
                Intent(this@SplashScreen, LanguageSelectScreen::class.java)
            } else if (sharedPreferences.getBoolean("FIRST_TIME_LANGUAGE_SELECT", true)) {
                Intent(this@SplashScreen, LanguageSelectScreen::class.java)
            } else {

                if (sharedPreferences.getBoolean("IS_LOGGED_IN", false)) {
                    // A user who is logged in and past the initial flow gets handleNotification's
                    // intent on a notification launch, and MainDashBoard otherwise.
                    if (sharedPreferences.getBoolean("IS_INITIAL_FLOW_SHOW", false)){
                        val newdashboardIntent = Intent(this@SplashScreen, MainDashBoard::class.java)
                        if (isNotification) {
                            // extras!! holds here because isNotification is set only when the
                            // launch intent has a type extra.
                            Log.d("TYPE", "onCreate: " + intent.extras!!.getString("type"))
                            handleNotification(intent.extras!!.getString("type"))
                        } else if (netcoreNotification) {
                            handleNotification(type!!)
                        } else {
                            Intent(this@SplashScreen, MainDashBoard::class.java)
                        }
                    }else{
                        // A logged-in user whose IS_INITIAL_FLOW_SHOW flag is still false goes to
                        // UserQuestionPage.
                        val i = Intent(this@SplashScreen, UserQuestionPage::class.java)
                        i
                    }
                } else {
                    // A user who is not logged in always reaches the login page with existingUser
                    // = true attached.
                    val loginIntent = Intent(this@SplashScreen, NewLoginPage::class.java)
                    loginIntent.apply {
                        putExtra("existingUser", true)
                    }

                    loginIntent
                }
            }
            // The chosen intent goes through the startActivity override, so a MainDashBoard
            // destination can gain the video-intro flag.
            startActivity(i)

            // The installation ID is only logged. This listener completes independently of the
            // finish below and does not affect routing.
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val installationId = task.result
                        Log.d("INSTALLATIONS", "Installation ID: $installationId")
                    } else {
                        Log.e("INSTALLATIONS", "Unable to get Installation ID")
                    }
                }

            // finish runs right after the pricing and token requests are enqueued. Their callbacks
            // still write through the preference objects this activity already obtained.
            finish()
        } else {
            displayInternetConnection("SPLASH")
        }
    }

    /**
     * Fetches the FCM token once per install. FIRST_TIME_FCM_TOCKEN becomes false only inside a
     * successful callback, so a failed fetch is retried on the next online launch, and after a
     * success the stored FCM_TOKEN is not requested again here. The try only covers exceptions
     * thrown while the listener is registered, not ones raised inside the listener.
     */
    private fun getFcmToken() {
        val isFirstTime = sharedPreferences.getBoolean("FIRST_TIME_FCM_TOCKEN", true)
        if (isFirstTime) {
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    val token = task.result
                    Log.d("tokenn", "onCreate: $token")

                    val editor = sharedPreferences.edit()
                    editor.putString("FCM_TOKEN", token).apply()
                    editor.putBoolean("FIRST_TIME_FCM_TOCKEN", false).apply()

                    Log.d("token", "onComplete: $token")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Passes the caller name as CLASS_NAME in the dialog arguments and shows the dialog over this
     * activity, which stays open.
     */
    private fun displayInternetConnection(className: String) {
        val bundle = Bundle()
        bundle.putString("CLASS_NAME", className)
        val displayDialog = InternetLostDialog()
        displayDialog.arguments = bundle
        displayDialog.show(supportFragmentManager, "internetConnection")
    }

    /**
     * Sets the JVM default locale and rewrites the activity's resource configuration in place, so
     * "hi" gives Locale("hi"). The argument must not be null because of localLang!!. onCreate
     * reads it with an "en" default, so a non-null value arrives from there.
     */
    private fun setLocale(localLang: String?) {
        val locale = Locale(localLang!!)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
        // On API levels above N, the locale is also set through Configuration.setLocale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(locale)
            baseContext.createConfigurationContext(config)
        } else {
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    /**
     * Prints each cached price and strike key from the price and priceStrike arrays. Keys not yet
     * written print as empty.
     */
    private fun logAllPrices() {
        for (s in price) {
            Log.d("Price", s + ": " + sharedPreferences.getString(s, ""))
        }
        for (s in priceStrike) {
            Log.d("Strike Price", s + ": " + sharedPreferences.getString(s, ""))
        }
    }

    /**
     * Requests all pricing and, on a successful reply, rewrites the cached plan and product prices
     * for the current region. Parsing uses getJSONObject, getJSONArray and getString, so a reply
     * missing response, plans, monthly, yearly, products or a product name throws inside
     * onResponse before editor.apply runs. In that case every editor change is lost, and only the
     * LAST_*_STRIKE values, which have their own apply calls, may already be saved.
     */
    private fun getUserPrice() {
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val call = apiService.getAllPricing()

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    val isIndia = CommonFuctions.IndiaLocation()
                    val editor = sharedPreferences.edit()

                    val resultString = result?.toString()
                    // Logcat truncates very long lines, so the body is logged in 4000-character
                    // pieces. A 9,500-character body logs as 0–4000, 4000–8000 and 8000–9500.
                    val chunkSize = 4000
                    if (resultString != null) {
                        var i = 0
                        while (i < resultString.length) {
                            Log.d("PRICE_LOG_RESPONSE", resultString.substring(i, if (i + chunkSize > resultString.length) resultString.length else i + chunkSize))
                            i += chunkSize
                        }
                    }
                    // A null body becomes the text "null" here, and JSONObject rejects it.
                    val jsonResponse = JSONObject(result.toString())
                    val responseObject = jsonResponse.getJSONObject("response")
                    val plans = responseObject.getJSONObject("plans")

                    Log.d("RESPONSE_PLANS", "onResponse: plans: $responseObject")

                    // Initialize JSONArrays for monthly plans and strike monthly plans
                    val monthlyPlansArray = JSONArray()
                    val strikeMonthlyPlansArray = JSONArray() // Declaration of strikeMonthlyPlansArray
                    val yearlyPlansArray = JSONArray()
                    val strikeYearlyPlansArray = JSONArray()

                    // Represent monthly and yearly plans as JSONArrays
                    val monthlyArray = plans.getJSONArray("monthly")
                    val yearlyArray = plans.getJSONArray("yearly")

                    // Add prices and strike prices to the respective arrays based on location (isIndia)
                    for (i in 0 until monthlyArray.length()) {
                        val monthlyPlan = monthlyArray.getJSONObject(i)
                        val planObject = JSONObject()

                        if (isIndia) {
                            planObject.put("price_inr", monthlyPlan.optDouble("price_inr", 0.0))
                        } else {
                            planObject.put("price_usd", monthlyPlan.optDouble("price_usd", 0.0))
                        }

                        monthlyPlansArray.put(planObject)
                    }
                    // The plans are stored as JSON array strings. Position is the only link
                    // between monthly_plans and strike_monthly_plans, so readers must pair them by
                    // index.
                    editor.putString("monthly_plans", monthlyPlansArray.toString())

                    for (i in 0 until monthlyArray.length()) {
                        val monthlyPlan = monthlyArray.getJSONObject(i)
                        val strikePlanObject = JSONObject()

                        if (isIndia) {
                            strikePlanObject.put("strike_price_inr", monthlyPlan.optDouble("strike_price_inr", 0.0))
                        } else {
                            strikePlanObject.put("strike_price_usd", monthlyPlan.optDouble("strike_price_usd", 0.0))
                        }

                        strikeMonthlyPlansArray.put(strikePlanObject)
                    }

                    Log.d("MONTHLY_PLANS_ARRAY", "onResponse: strikeMonthlyPlansArray: $strikeMonthlyPlansArray")

                    editor.putString("strike_monthly_plans", strikeMonthlyPlansArray.toString())

                    // Strike price of the last monthly plan
                    val jsonArray = JSONArray(strikeMonthlyPlansArray.toString())
                    val strikePriceMonth = if (jsonArray.length() > 0) {
                        if (isIndia) {
                            jsonArray.getJSONObject(jsonArray.length() - 1).getDouble("strike_price_inr")
                        } else {
                            jsonArray.getJSONObject(jsonArray.length() - 1).getDouble("strike_price_usd")
                        }
                    } else {
                        0.0 // Default value if the JSONArray is empty
                    }

                    // Add strike prices for yearly plans
                    for (i in 0 until yearlyArray.length()) {
                        val yearlyPlan = yearlyArray.getJSONObject(i)
                        val strikePlanObject = JSONObject()

                        if (isIndia) {
                            strikePlanObject.put("strike_price_inr", yearlyPlan.optDouble("strike_price_inr", 0.0))
                        } else {
                            strikePlanObject.put("strike_price_usd", yearlyPlan.optDouble("strike_price_usd", 0.0))
                        }

                        strikeYearlyPlansArray.put(strikePlanObject)
                    }

                    // Yearly strike prices are built the same way as the monthly ones and stored
                    // before the yearly prices themselves.
                    editor.putString("strike_yearly_plans", strikeYearlyPlansArray.toString())

                    for (i in 0 until yearlyArray.length()) {
                        val yearlyPlan = yearlyArray.getJSONObject(i)
                        val planObject = JSONObject()

                        if (isIndia) {
                            planObject.put("price_inr", yearlyPlan.optDouble("price_inr", 0.0))
                        } else {
                            planObject.put("price_usd", yearlyPlan.optDouble("price_usd", 0.0))
                        }

                        yearlyPlansArray.put(planObject)
                    }
                    editor.putString("yearly_plans", yearlyPlansArray.toString())

                    // Strike price of the last yearly plan
                    val jsonArrayYearly = JSONArray(strikeYearlyPlansArray.toString())
                    val strikePriceYear = if (jsonArrayYearly.length() > 0) {
                        if (isIndia) {
                            jsonArrayYearly.getJSONObject(jsonArrayYearly.length() - 1).getDouble("strike_price_inr")
                        } else {
                            jsonArrayYearly.getJSONObject(jsonArrayYearly.length() - 1).getDouble("strike_price_usd")
                        }
                    } else {
                        0.0 // Default value if the JSONArray is empty
                    }

                    // Store the fetched strike prices
                    if (strikePriceMonth != 0.0) {
                        languageSharedPreferences.edit().putFloat("LAST_MONTHLY_STRIKE", strikePriceMonth.toFloat()).apply()
                    }

                    if (strikePriceYear != 0.0) {
                        languageSharedPreferences.edit().putFloat("LAST_YEARLY_STRIKE", strikePriceYear.toFloat()).apply()
                    }

                    val products = responseObject.getJSONArray("products")

                    // The symbol is chosen from the same IndiaLocation result as the prices, so
                    // the stored symbol and amounts always belong to one region.
                    val currencySymbol = if (isIndia) "\u20b9" else "$"
                    editor.putString("price_currency_symbol", currencySymbol)

                    for (i in 0 until products.length()) {
                        val product = products.getJSONObject(i)
                        val name = product.getString("name")
                        val price = product.optString("price", "0").toDouble().toInt().toString()
                        val strikePrice = product.optString("strike_price", "0").toDouble().toInt().toString()
                        val priceInr = product.optString("price_inr", "0").toDouble().toInt().toString()
                        val strikePriceInr = product.optString("strike_price_inr", "0").toDouble().toInt().toString()


                        // Names are compared in upper case using Locale.ROOT, so "natal" matches
                        // NATAL. Names not listed here are skipped and their keys are left
                        // untouched. SYNASTRY is stored under the love_ keys and SOLAR_RETURN
                        // under solar_, the keys that logAllPrices prints.
                        when (name.uppercase(Locale.ROOT)) {

                            "COSMIC_COMPATIBILITY_PREMIUM" -> {
                                // Unlike the other products, this one also stores its name, its
                                // product_type (defaulting to MANUAL) and its play_store_key.
                                editor.putString("cosmic_compatibility_product_name", name)
                                editor.putString("cosmic_compatibility_product_type", product.optString("product_type", "MANUAL"))
                                editor.putString("cosmic_compatibility_play_store_key", product.optString("play_store_key", ""))
                                if (isIndia) {
                                    editor.putString("cosmic_compatibility_price", priceInr)
                                    editor.putString("cosmic_compatibility_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("cosmic_compatibility_price", price)
                                    editor.putString("cosmic_compatibility_strike_price", strikePrice)
                                }
                            }

                            "NATAL" -> {
                                if (isIndia) {
                                    editor.putString("natal_price", priceInr)
                                    editor.putString("natal_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("natal_price", price)
                                    editor.putString("natal_strike_price", strikePrice)
                                }
                            }
                            "SYNASTRY" -> {
                                if (isIndia) {
                                    editor.putString("love_price", priceInr)
                                    editor.putString("love_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("love_price", price)
                                    editor.putString("love_strike_price", strikePrice)
                                }
                            }
                            "VEDIC" -> {
                                if (isIndia) {
                                    editor.putString("vedic_price", priceInr)
                                    editor.putString("vedic_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("vedic_price", price)
                                    editor.putString("vedic_strike_price", strikePrice)
                                }
                            }
                            "STAR_SIGN" -> {
                                if (isIndia) {
                                    editor.putString("star_price", priceInr)
                                    editor.putString("star_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("star_price", price)
                                    editor.putString("star_strike_price", strikePrice)
                                }
                            }
                            "SOLAR_RETURN" -> {
                                if (isIndia) {
                                    editor.putString("solar_price", priceInr)
                                    editor.putString("solar_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("solar_price", price)
                                    editor.putString("solar_strike_price", strikePrice)
                                }
                            }
                            "TRANSIT" -> {
                                if (isIndia) {
                                    editor.putString("transit_price", priceInr)
                                    editor.putString("transit_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("transit_price", price)
                                    editor.putString("transit_strike_price", strikePrice)
                                }
                            }
                            "NATAL-SOLAR_RETURN" -> {
                                if (isIndia) {
                                    editor.putString("natal_solar_price", priceInr)
                                    editor.putString("natal_solar_strike_price", strikePriceInr)
                                } else {
                                    editor.putString("natal_solar_price", price)
                                    editor.putString("natal_solar_strike_price", strikePrice)
                                }
                            }
                        }
                    }
                    // A single apply saves all plan and product values together. The log lines
                    // after it show the new values, because apply updates the in-memory
                    // preferences immediately.
                    editor.apply()
                    Log.d("PRICE_LOG_RESPONSE", "Currency Symbol: $currencySymbol")
                    Log.d("PRICE_LOG_RESPONSE", "NATAL - Price: ${sharedPreferences.getString("natal_price", "")}, Strike Price: ${sharedPreferences.getString("natal_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "SYNASTRY - Price: ${sharedPreferences.getString("love_price", "")}, Strike Price: ${sharedPreferences.getString("love_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "VEDIC - Price: ${sharedPreferences.getString("vedic_price", "")}, Strike Price: ${sharedPreferences.getString("vedic_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "STAR_SIGN - Price: ${sharedPreferences.getString("star_price", "")}, Strike Price: ${sharedPreferences.getString("star_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "SOLAR_RETURN - Price: ${sharedPreferences.getString("solar_price", "")}, Strike Price: ${sharedPreferences.getString("solar_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "TRANSIT - Price: ${sharedPreferences.getString("transit_price", "")}, Strike Price: ${sharedPreferences.getString("transit_strike_price", "")}")
                    Log.d("PRICE_LOG_RESPONSE", "NATAL-SOLAR_RETURN - Price: ${sharedPreferences.getString("natal_solar_price", "")}, Strike Price: ${sharedPreferences.getString("natal_solar_strike_price", "")}")


                } else {
                    Log.d("PRICE_LOG_RESPONSE", "Response was not successful")
                }
            }

            // A failed request leaves every cached price as it was.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Log.d("PRICE_LOG_RESPONSE", "Request failed: $t")
            }
        })
    }

    /**
     * Builds the destination intent for a notification launch from its type; onCreate is what
     * starts it. Community payloads are checked first. Otherwise each known type maps to one
     * screen, and a null or unknown type keeps the MainDashBoard default.
     */
    private fun handleNotification(type: String?): Intent {
        // Flattens the extras the same way as onCreate: each value goes through toString and a
        // null value becomes an empty string.
        val incomingExtras = intent.run {
            val keys = extras?.keySet()
            if (extras == null || keys == null) {
                emptyMap<String, String>()
            } else {
                keys.associateWith { key -> intent.extras?.get(key)?.toString().orEmpty() }
            }
        }
        Log.d("COMMUNITY_DL", "Splash handleNotification type=$type payload=$incomingExtras")

        CommunityDeepLink.fromNotificationData(incomingExtras)?.let { destination ->
            Log.d("COMMUNITY_DL", "Splash handleNotification parsed destination=$destination")
            return CommunityDeepLink.createIntent(this, destination)
        }
        if (type == "COMMUNITY") {
            Log.d("COMMUNITY_DL", "Splash handleNotification COMMUNITY type but parser returned null")
        }

        val ratingDialog = RatingDialog()
        var intent = Intent(this,
            MainDashBoard::class.java)
        // The local "intent" shadows the activity's; launch extras are read from this@SplashScreen.intent
        val launchExtras = this@SplashScreen.intent

        // Matching is case-sensitive. TALK and talk are listed separately, and any spelling not
        // listed falls back to MainDashBoard.
        when (type) {
            "DAILY_PRE" -> intent = Intent(this, WesternZodiac::class.java)
            "FEEDBACK_PAGE" -> intent = Intent(this, FeedBackPage::class.java)
            "COMMUNITY" -> {
                // The parser has already run above, so reaching this branch means it returned
                // null, and the user lands on the community home.
                Log.d("COMMUNITY_DL", "Splash explicit COMMUNITY branch payload=$incomingExtras")
                CommunityDeepLink.fromNotificationData(incomingExtras)?.let { destination ->
                    Log.d("COMMUNITY_DL", "Splash COMMUNITY branch destination=$destination")
                    return CommunityDeepLink.createIntent(this, destination)
                }

                Log.d("COMMUNITY_DL", "Splash COMMUNITY branch falling back to community home")
                return CommunityDeepLink.createIntent(this, CommunityStartDestination.Home())
            }
            "PROFILE_INTELLIGENCE" -> intent = Intent(this, ProfileIntelligenceActivity::class.java)
            "DYNAMIC_REPORTS" -> intent =
                if (ProfileUtils.isProfileAvailable(this@SplashScreen)) {
                    Intent(this@SplashScreen, ReportLanding::class.java).apply {
                        // LANDING_FOR names the report, and a missing value is passed as an empty
                        // REPORT_TYPE. extras!! holds on the notification path because the launch
                        // intent had a type extra.
                        val reportType = launchExtras.extras!!.getString("LANDING_FOR") ?: ""
                        Log.d("LANDING_FOR_ID", "handleNotification: id: $reportType")
                        putExtra("REPORT_TYPE", reportType)
                    }
                } else {
                    Intent(this@SplashScreen, NewAddProfile::class.java).apply {
                        // The toast appears while the intent is being built, before the activity
                        // starts.
                        Toast.makeText(this@SplashScreen, getString(R.string.add_a_profile_to_get_started), Toast.LENGTH_SHORT).show()
                    }
                }
            "CHAT","LOVE","CHART" -> {
                // The type itself becomes FRAG and the lower-case tab extra becomes TAB, so type
                // LOVE with tab 1 gives FRAG "LOVE" and TAB "1". The FRAG type below reads
                // upper-case FRAG and TAB extras instead.
                intent = Intent(this, MainDashBoard::class.java)
                intent.apply {
                    putExtra("FRAG", type)
                    putExtra("TAB", launchExtras.extras!!.getString("tab"))
                }
            }
            "WEB_VIEW" -> {
                if (netcoreNotification) {
                    intent = Intent(this, WebViewActivity::class.java).apply {
                        putExtra("url", url)
                        putExtra("title", title)
                    }
                } else {
                    // url and title are copied from the launch extras as given, and are null when
                    // absent.
                    intent = Intent(this, WebViewActivity::class.java).apply {
                        putExtra("url", launchExtras.extras!!.getString("url"))
                        putExtra("title", launchExtras.extras!!.getString("title"))
                    }
                }
            }
            "VEDIC_CHART"-> {
                intent = Intent(this@SplashScreen, VedicBirthChartHome::class.java)
            }
            "STAR_SIGN"-> {
                intent = Intent(this@SplashScreen, StarSignCalculatorHome::class.java)
            }
            "LOSHU_GRID" -> intent = Intent(this, Loshu::class.java)
            "INTERACTIVE_BIRTH_CHART" -> intent = Intent(this, InteractiveBirthChartActivity::class.java)
            "COUPLED" -> intent = Intent(this, CoupledLandingActivity::class.java)
            "JUNO" -> intent = Intent(this, JunoActivity::class.java)
            "CHIRON" -> intent = Intent(this, ChironActivity::class.java)
            "LUNAR_NODES" -> intent = Intent(this, KnowYourNodesActivity::class.java)
            "BAZI" -> intent = Intent(this, BaziChartActivity::class.java)
            "ACG" -> intent = Intent(this, SelectProfileAcg::class.java)
            "BIG_3" -> intent = Intent(this, Big3Activity::class.java)
            "TALK" -> intent = TalkAstrologerSelectionActivity.intent(this)
            "talk" -> intent = TalkAstrologerSelectionActivity.intent(this)
            "BLACK_MOON_LILITH" -> intent = Intent(this, BlackMoonLilithActivity::class.java)
            "TARO_ONE" -> intent = Intent(this,Taro2::class.java)
            "TARO_THREE" -> intent = Intent(this,Taro3::class.java)
            "TARO_DAILY" -> intent = Intent(this,TaroDaily::class.java)
            "TARO_NINE" -> intent = Intent(this,Taro9::class.java)
            "TARO_ALL" -> intent = Intent(this,AllTarotCard::class.java)
            "WALLET" -> intent = Intent(this,WalletV2::class.java)
            "QUIZ_GAME" -> intent = Intent(this,QuizGame::class.java)
            "RECAP" -> intent = Intent(this,Recap::class.java)
            "WHATS_NEW" -> intent = Intent(this, WhatsNewActivity::class.java)
            "Subscription", "SUBSCRIPTION" -> {
                // Notification subscriptions always send the literal "yes". The deep-link
                // Subscription branch forwards the payment query value instead.
                intent = Intent(this, MainDashBoard::class.java).apply {
                    putExtra("isSubscription","yes")
                }
            }
            "TALK_TO_ASTROLOGER" -> intent = TalkAstrologerSelectionActivity.intent(this)
            "NUMERO" -> intent = Intent(this, NewNumerology::class.java)
            "MOON_CALENDAR"-> {
                intent = Intent(this, FragmentLoadActivity::class.java).apply {
                    putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                }
            }
            "BLOG_PAGE" -> intent = Intent(this, BlogPage::class.java)
            "DYNAMIC_PAGE"-> {
                intent = Intent(this, DynamicPage::class.java).apply {
                    // As in the deep-link branch, the url extra travels to DynamicPage under the
                    // key id.
                    putExtra("id", launchExtras.extras!!.getString("url"))
                }
            }

            "MOON"-> {
                intent = Intent(this, FragmentLoadActivity::class.java).apply {
                    putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                }
            }

            "BIRTH_CHART_INSIGHTS" -> intent = Intent(this, BirthPlanetaryActivity::class.java)
            "ASTRO_PULSE" -> intent = Intent(this, AstropulseLandingPg::class.java)
            "ZI_WEI_DOU_SHU" -> intent = Intent(this, ZiWeiDouShu::class.java)
            "TAI_SUI"-> intent = Intent(this, TaiSuiActivity::class.java)
            "MONTHLY_MOON"-> intent = Intent(this, MonthlyMoonCalender::class.java)
            "TRANSIT" -> intent = Intent(this@SplashScreen, TransitHost::class.java)
            "CHAT_OFFER" -> intent = Intent(this,ChatOfferScreen::class.java)
            "VIEW_ALL_REPORTS" -> intent = Intent(this, DynamicReportsListing::class.java)
            "ABOUT_US" -> intent = Intent(this, AboutUsPage::class.java)
            "DASH_URL" -> intent = Intent(this, DashBoardOfferWebView::class.java)
            "MOON_AFFIRMATION" -> intent = Intent(this, FragmentLoadActivity::class.java).apply {
                putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                putExtra("showAffirmation", true)
            }
            "YEAR_JOURNEY" -> intent = Intent(this, InkClimbActivity::class.java)
            "LO_SHU_GRID" -> intent = Intent(this, Loshu::class.java)
            "FRAG" -> if (netcoreNotification) {
                intent =  Intent(this, MainDashBoard::class.java).apply {
                    putExtra("FRAG", frag)
                    putExtra("TAB", tab)
                }
            } else {
                // FRAG and TAB are read from upper-case extra keys. For example, FRAG "CHART" with
                // TAB "0" is passed on unchanged.
                intent = Intent(this@SplashScreen, MainDashBoard::class.java).apply {
                    putExtra("FRAG", launchExtras.extras!!.getString("FRAG"))
                    putExtra("TAB", launchExtras.extras!!.getString("TAB"))
                    Log.d("FRAG", "FRAG: ${launchExtras.extras!!.getString("FRAG")}")

            }}
        }
        // Returns the MainDashBoard default when no branch reassigned intent.
        return intent
    }

    private fun loadFragment(fragment: Fragment) {
        val fe = supportFragmentManager.beginTransaction()
        fe.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        fe.replace(R.id.frame, fragment)
        fe.commitAllowingStateLoss()
    }

    /**
     * Returning false stops the options menu from being shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }
}

/**
 * Accepts several formats of the chat-offer route.
 */
private fun String?.isChatOfferRoute(): Boolean {
    val r = this?.trim()?.uppercase() ?: return false
    return r == "CHAT_OFFER" ||
            r == "CHAT-OFFER" ||
            r.endsWith("/CHAT_OFFER") ||
            r.endsWith("/CHAT-OFFER") ||
            r.contains("FRAG=CHAT_OFFER")
}

/*
 * Maps a string navigation key to an app screen and starts it. A single `when` compares the key
 * against fixed literals. The matching branch builds an explicit Intent for one activity class,
 * may add string extras, and starts it through the stored Context. Many keys share a target:
 * nearly every key under solar-return-chart/, synastry/, birth-chart/ and vedic-chart/, plus the
 * moon and transit keys, opens MainDashBoard, and these differ only in the FRAG and TAB extras
 * they set. The optional apiKey argument is forwarded only by the RECAP, QUIZ and Dynamic-report
 * branches. Nothing is kept between calls except the constructor's Context, and an unmatched key
 * ends in a short toast and a log entry rather than an exception.
 */
package com.sellara.valmevo.searchAi

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.sellara.valmevo.activity.solarReturn.BirthPlanetaryActivity
import com.sellara.valmevo.activity.solarReturn.blogActivity.BlogPage
import com.sellara.valmevo.activity.solarReturn.privacy.Privacy
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.AllTarotCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily
import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac
import com.sellara.valmevo.festiveTasks.ui.QuizGame
import com.sellara.valmevo.festiveTasks.ui.Recap
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.BirthChartInsightsV2
import com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator.StarSignCalculatorHome
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatOfferScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.reports.ReportLanding
import com.sellara.valmevo.newDashBoard.reports.listingPage.DynamicReportsListing

/**
 * Holds only the Context passed in. Every branch uses it twice: as the package context of the
 * explicit Intent and as the object that calls startActivity. Android requires
 * FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context, and no branch here
 * adds that flag. The handler is therefore built to be given an Activity. Because it keeps a
 * reference to that Context, an instance should not outlive the screen that created it.
 */
class NavigationHandler(private val context: Context) {

    /**
     * Runs at most one branch per call and returns nothing; the started activity appears after the
     * call returns. Kotlin's `when` on a String uses equals, so matching is exact and
     * case-sensitive: "wallet" in lower case misses the "WALLET" branch and falls through to the
     * toast. apiKey is nullable and defaults to an empty string. Branches that forward it pass
     * whatever arrived, so an omitted argument sends an empty string and an explicit null is
     * stored as a null extra.
     */
    fun handleNavigation(navKey: String,apiKey:String?="") {


        // Written before matching, so every call leaves this entry, including unknown keys and the
        // upper-case branches that write no log of their own. Several branches share the same
        // Navigation_LOG_CLICK text: settings-area keys, star-sign-calculator and feedback all log
        // "Navigating to Links", and three birth-chart analysis keys log the same message. This
        // entry is therefore the reliable record of which key was actually used.
        Log.d("NavigationCard", "Navigating to: $navKey")
        // Keys come in two shapes: bare names such as "moon-age" and slash paths such as
        // "synastry/vertex". The slash is part of the literal and is never split or parsed. A path
        // not listed here, for example a new "synastry/" section, is not routed to its group's
        // screen; it goes to the else branch until a matching literal is added.
        when (navKey) {
            "daily-prediction" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Daily Prediction")
                // "daily-prediction" opens WesternZodiac with no extras. The separate "dashboard"
                // key further down is the one that opens MainDashBoard, so the two keys reach
                // different activities.
                val intent = Intent(context, WesternZodiac::class.java)
                context.startActivity(intent)
            }
            "settings" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Settings")
                val intent = Intent(context, NewProfileAndSettings::class.java)
                // settings, links, orders and user-profile all start NewProfileAndSettings, and
                // this TAB string is the only thing that sets them apart. The values written are
                // settings, links, orders and profiles, in that order. user-profile sends the
                // plural "profiles", not its own key name, so the TAB value cannot be derived from
                // navKey.
                intent.putExtra("TAB","settings");
                context.startActivity(intent)
            }
            "privacy-policy" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Privacy Policy")
                // Like the blog, about-us, customer-support and feedback branches that follow,
                // this one starts a standalone screen with no extras. The started activity learns
                // nothing about which key opened it.
                val intent = Intent(context, Privacy::class.java)
                context.startActivity(intent)
            }
            "blog" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Blog")
                val intent = Intent(context, BlogPage::class.java)
                context.startActivity(intent)
            }
            "about-us" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                val intent = Intent(context, AboutUsPage::class.java)
                context.startActivity(intent)
            }
            "customer-support" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Customer Support")
                // customer-support opens ContactUsPage, and the key name and class name differ.
                // Searching for the key string is the way to find which screen it reaches.
                val intent = Intent(context, ContactUsPage::class.java)
                context.startActivity(intent)
            }
            "star-sign-calculator" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                // Shares its target with birth-chart/categories/rising-sign further down. Both
                // start StarSignCalculatorHome with no extras, so the screen cannot tell the two
                // keys apart.
                val intent = Intent(context, StarSignCalculatorHome::class.java)
                context.startActivity(intent)
            }
            "vedic-calculator" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                // vedic-calculator starts VedicBirthChartHome directly. The vedic-chart keys below
                // instead open MainDashBoard with TAB set to vedic, so the two vedic families
                // reach different activities.
                val intent = Intent(context, VedicBirthChartHome::class.java)
                context.startActivity(intent)
            }
            "feedback" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                val intent = Intent(context, FeedBackPage::class.java)
                context.startActivity(intent)
            }

            "numerology-calculator" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Numerology Calculator")
                // numerology-calculator has no sub-keys here. A path such as
                // numerology-calculator/x would hit the else branch rather than this one.
                val intent = Intent(context, NewNumerology::class.java)
                context.startActivity(intent)
            }

            "solar-return-chart" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Chart")
                // The bare solar-return-chart key opens SolarReturnActivity, but every
                // solar-return-chart/ sub-key below opens MainDashBoard. Adding the slash and a
                // section name changes the activity, not just a section within it.
                val intent = Intent(context, SolarReturnActivity::class.java)
                context.startActivity(intent)
            }
            "solar-return-chart/solar-return-chart" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Visualization")
                // Each solar-return-chart/ branch from here through years-perspective builds the
                // same Intent: MainDashBoard with FRAG=birth and TAB=solar. Only the log text
                // changes. For example, solar-return-chart/forecast and solar-return-chart/planets
                // produce identical extras, so the section after the slash never reaches the
                // dashboard.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")  // Navigating to birth-related fragment
                // TAB is set on top of FRAG. The birth-chart/ keys later set FRAG=birth with no
                // TAB, so TAB is the only extra that separates a solar or vedic launch from a
                // plain birth-chart one. Worked case: solar-return-chart/forecast gives
                // {FRAG=birth, TAB=solar}, while birth-chart/core-personality gives just
                // {FRAG=birth}.
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/solar-return-date" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Date")
                // solar-return-date carries both extras like its neighbours. Keeping the pair
                // together matters, because dropping TAB here would make the Intent identical to a
                // birth-chart/ launch.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/planets" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Planets")
                // This is the solar-return planets section. It is unrelated to the hyphenated
                // birth-chart-planets key, which opens BirthPlanetaryActivity instead.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/elements" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Elements")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/aspects" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Aspects")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/theme-of-the-year" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Theme of the Year")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/emotional-landscape" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Emotional Landscape")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/key-aspects" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Key Aspects")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/drive-and-ambition" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Drive and Ambition")
                // drive-and-ambition, like every solar sub-key, ignores apiKey. Passing a second
                // argument with one of these keys has no effect on the started screen.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/energies-at-play" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Energies at Play")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/love-and-creativity" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Love and Creativity")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/hemisphere" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Hemisphere")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/communication-and-intellect" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Communication and Intellect")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/path-to-expansion" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Path to Expansion")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/breakthroughs-and-innovations" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Breakthroughs and Innovations")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/lessons-in-structure" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Lessons in Structure")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/transformation-and-power" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Transformation and Power")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/area-of-focus" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Area of Focus")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/dreamweavers-insights" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Dreamweavers Insights")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/forecast" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Forecast")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }
            "solar-return-chart/years-perspective" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Solar Return Years Perspective")
                // years-perspective is the last solar-return-chart/ literal. A new solar section
                // has to be added as its own branch with both FRAG=birth and TAB=solar to open the
                // same view as the others.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","solar")
                context.startActivity(intent)
            }



            "synastry/elements" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Elements")
                // Every synastry/ sub-key, from elements through validation, starts MainDashBoard
                // with FRAG=love and no TAB. The section after synastry/ is logged but never put
                // into the Intent.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love") // Navigate to synastry-related fragment
                context.startActivity(intent)
            }
            "synastry/hemisphere" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Hemisphere")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/aspects" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Aspects")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/big3" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Big3")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/safety" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Safety")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/house" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry House")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/mars-elements" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Mars Elements")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/house-overlays" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry House Overlays")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/descendant" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Descendant")
                // synastry/descendant and synastry/vertex have namesakes under
                // birth-chart/categories/. Those send FRAG=birth, so the prefix alone decides
                // between the love and birth views.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/vertex" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Vertex")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/compatibility-summary" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Compatibility Summary")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/elemental-compatibility" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Elemental Compatibility")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/mercury-elements" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Mercury Elements")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/communication-style-in-love" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Communication Style in Love")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/zodiac-compatibility" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Zodiac Compatibility")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/conscious-wants" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Conscious Wants")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/unconscious-wants" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Unconscious Wants")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/core-compatibility" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Core Compatibility")
                // core-compatibility, karmic-aspect-analysis and validation end the synastry
                // group. Each builds the same single-extra Intent as synastry/elements.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/karmic-aspect-analysis" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Karmic Aspect Analysis")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "synastry/validation" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Synastry Validation")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "love")
                context.startActivity(intent)
            }
            "birth-chart/core-personality" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Core Personality")
                // birth-chart/ keys start MainDashBoard with FRAG=birth and no TAB extra. The
                // Intent built for core-personality is the same one produced by every other
                // birth-chart/ literal except categories/rising-sign.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")  // Navigating to birth-related fragment
                context.startActivity(intent)
            }
            "birth-chart/emotional-responses" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Emotional Responses")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/romantic-expressions" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Romantic Expressions")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/communication-skills" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Communication Skills")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/leadership-styles" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Leadership Styles")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/love-dynamics" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Love Dynamics")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/energy-and-drive" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Energy and Drive")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/sexual-desires-expression" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Sexual Desires Expression")
                // sexual-desires-expression follows the same FRAG=birth pattern as the keys around
                // it. The section name is carried only in the log text.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/karmic-relationships" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Karmic Relationships")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart-planets" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Birth Chart Detailed Analysis")
                // birth-chart-planets uses a hyphen, not a slash, and leaves the dashboard for
                // BirthPlanetaryActivity. It sits among the birth-chart/ branches because order
                // inside `when` does not change which literal matches; each key is compared whole.
                val intent = Intent(context, BirthPlanetaryActivity::class.java)
                context.startActivity(intent)
            }
            "birth-chart/intuitive-abilities" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Intuitive Abilities")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/aligning-with-authenticity" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Aligning with Authenticity")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/purpose-and-drive" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Purpose and Drive")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/daily-energy" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Daily Energy")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/growth-from-challenges" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Growth from Challenges")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/spiritual-interests" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Spiritual Interests")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/soul-mission" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Soul Mission")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/jupiters-blessings" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Jupiter's Blessings")
                val intent = Intent(context, MainDashBoard::class.java)
                // jupiters-blessings has no apostrophe in the key, although the log text has one.
                // Callers must send the key exactly as written here.
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/mental-curiosity" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Mental Curiosity")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/home-connection" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Home Connection")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/family-love" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Family Love")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/authentic-self" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Authentic Self")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/overcoming-focus" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Overcoming Focus")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/finance-and-luxury-attitude" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Finance and Luxury Attitude")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/emotional-comfort" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Emotional Comfort")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/dating-preferences" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Dating Preferences")
                val intent = Intent(context, MainDashBoard::class.java)
                // dating-preferences, attracting-prosperity and areas-of-good-fortune all produce
                // the same one-extra Intent. A screen needing the section name would require a new
                // extra.
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/attracting-prosperity" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Attracting Prosperity")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/areas-of-good-fortune" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Areas of Good Fortune")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/intuition-guide" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Intuition Guide")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/ascendant-ruler" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Ascendant Ruler")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/hemisphere-emphasis" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Hemisphere Emphasis")
                val intent = Intent(context, MainDashBoard::class.java)
                // hemisphere-emphasis is a separate literal from birth-chart/categories/hemisphere
                // and synastry/hemisphere. The first two send FRAG=birth and the synastry one
                // sends FRAG=love.
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "vedic-chart" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Chart")
                // The bare vedic-chart key and each vedic-chart/ sub-key build the same Intent:
                // MainDashBoard, FRAG=birth, TAB=vedic. Unlike solar-return-chart, here the bare
                // key and its sub-keys reach the same screen state.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }

            "vedic-chart/chart" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Chart Visualization")
                // chart, birth-details, planetary-positions, astro-details, sade-sati, dosha and
                // dasha differ only in log text. Each carries the same two extras as the bare
                // vedic-chart key.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")  // Navigating to birth-related fragment
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/birth-details" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Birth Details")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/planetary-positions" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Planetary Positions")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/astro-details" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Astro Details")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/sade-sati" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Sade Sati")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/dosha" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Dosha")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }
            "vedic-chart/dasha" -> {
                // dasha and dosha differ by a single letter but open the same screen with the same
                // extras. Mixing them up in a caller is not visible from where the user lands.
                Log.d("Navigation_LOG_CLICK", "Navigating to Vedic Dasha")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                intent.putExtra("TAB","vedic")
                context.startActivity(intent)
            }


            "moon-age" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Age")
                // The moon group includes perigee-apogee-distance, nakshatra-moon and affirmation,
                // whose names do not start with moon. All eight keys start MainDashBoard with only
                // FRAG=moon.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "moon-illumination" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Illumination")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "moon-sign" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Sign")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "moon-zodiac" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Zodiac")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "moon-phase" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Phase")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "perigee-apogee-distance" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Perigee and Apogee Distance")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "nakshatra-moon" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Nakshatra Moon")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }
            "affirmation" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Affirmation")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "moon")
                context.startActivity(intent)
            }


            "general-transit" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to General Transit")
                // general-transit and personal-transit both set FRAG=transit with no other extra.
                // The dashboard receives the same Intent for either key.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "transit")  // Navigating to transit-related fragment
                context.startActivity(intent)
            }
            "personal-transit" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Personal Transit")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "transit")
                context.startActivity(intent)
            }
            "dashboard" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Daily Prediction")
                // dashboard is the only MainDashBoard branch that sets neither FRAG nor TAB. It is
                // the way to open the dashboard without asking for any fragment.
                val intent = Intent(context, MainDashBoard::class.java)
                context.startActivity(intent)
            }

            "tarot-daily" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Tarot")
                // Each tarot key maps to one activity with no extras: tarot-daily to TaroDaily,
                // tarot-three to Taro3, tarot-nine to Taro9, tarot-yes-no to Taro2, and tarot-all
                // to AllTarotCard. The key is not passed on, so the mapping lives only in these
                // branches.
                val intent = Intent(context, TaroDaily::class.java)
                context.startActivity(intent)
            }
            "tarot-three" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Tarot")
                val intent = Intent(context, Taro3::class.java)
                context.startActivity(intent)
            }
            "tarot-nine" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Tarot")
                val intent = Intent(context, Taro9::class.java)
                context.startActivity(intent)
            }
            "tarot-yes-no" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Tarot")
                // tarot-yes-no opens Taro2, and the key and class name do not line up by number. A
                // change to the yes-no flow must be traced through this branch, not by name.
                val intent = Intent(context, Taro2::class.java)
                context.startActivity(intent)
            }
            "tarot-all" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Tarot")
                val intent = Intent(context, AllTarotCard::class.java)
                context.startActivity(intent)
            }


            // Birth chart elements and category sections
            "birth-chart/elements" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Elements")
                // birth-chart/elements, birth-chart/modes and every birth-chart/categories/ key
                // except rising-sign repeat the earlier FRAG=birth Intent.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/modes" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Modes")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/modes" -> {
                // birth-chart/modes and birth-chart/categories/modes are distinct literals, so
                // both need a branch. Either one yields MainDashBoard with FRAG=birth.
                Log.d("Navigation_LOG_CLICK", "Navigating to Modes")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/element-preponderance" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Element Preponderance")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/hemisphere" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Hemisphere")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/stellium" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Stellium")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/midheaven" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Midheaven")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/birth-chart-ruler" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Birth Chart Ruler")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/moon-phase-at-birth" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Moon Phase at Birth")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart-detailed-analysis" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Birth Chart Detailed Analysis")
                // Opens BirthTabPage with no extras. birth-chart-insights below opens
                // BirthChartInsightsV2 instead, even though the two branches write the same log
                // message.
                val intent = Intent(context, BirthTabPage::class.java)
                context.startActivity(intent)
            }

            "birth-chart-insights" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Birth Chart Detailed Analysis")
                // birth-chart-insights, birth-chart-detailed-analysis and birth-chart-planets are
                // three hyphenated keys. They reach three different activities and none carries
                // extras.
                val intent = Intent(context, BirthChartInsightsV2::class.java)
                context.startActivity(intent)
            }

            "birth-chart/categories/polarity" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Polarity")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }
            "birth-chart/categories/rising-sign" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Rising Sign")
                // rising-sign is the one birth-chart/categories/ key that leaves MainDashBoard. It
                // starts StarSignCalculatorHome exactly as star-sign-calculator does.
                val intent = Intent(context, StarSignCalculatorHome::class.java)
                context.startActivity(intent)
            }

            // Handling other common keys in different categories
            "birth-chart/categories/vertex" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Vertex")
                // vertex, descendant and imum-coeli under categories send FRAG=birth like the
                // other category keys. Only the log text tells them apart.
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/descendant" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Descendant")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "birth-chart/categories/imum-coeli" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Imum Coeli")
                val intent = Intent(context, MainDashBoard::class.java)
                intent.putExtra("FRAG", "birth")
                context.startActivity(intent)
            }

            "WALLET" -> {

                // WALLET, RECAP, QUIZ, CHAT_OFFER, VIEW_ALL_REPORTS and Dynamic-report write no
                // log of their own; only the opening NavigationCard entry records them. WALLET
                // starts WalletV2 with no extras and ignores apiKey.
                val intent = Intent(context, WalletV2::class.java)
                context.startActivity(intent)
            }

            "RECAP" -> {

                // RECAP is one of only three branches that use apiKey. The value passes straight
                // through without checks.
                val intent = Intent(context, Recap::class.java)

                // Stored under ID_RECAP. Example: handleNavigation("RECAP", "42") starts Recap
                // with ID_RECAP set to "42". handleNavigation("RECAP") sends the empty-string
                // default. handleNavigation("RECAP", null) stores a null String extra, which
                // getStringExtra returns as null.
                intent.putExtra("ID_RECAP", apiKey)
                context.startActivity(intent)

            }

            "QUIZ" -> {

                val intent = Intent(context, QuizGame::class.java)

                // Same pass-through as RECAP but under the key ID_QUIZ. The id reaches QuizGame
                // only under that name, not under ID_RECAP.
                intent.putExtra("ID_QUIZ", apiKey)
                context.startActivity(intent)

            }
            "CHAT_OFFER" -> {

                // CHAT_OFFER starts ChatOfferScreen with no extras. An apiKey passed with this key
                // is dropped.
                val intent = Intent(context, ChatOfferScreen::class.java)

                context.startActivity(intent)

            }
            "Dynamic-report" -> {
                val intent = Intent(context, ReportLanding::class.java)
                // Dynamic-report sends apiKey under REPORT_TYPE to ReportLanding. The literal has
                // a capital D and matching is exact, so "dynamic-report" falls to the else branch.
                // With no second argument, REPORT_TYPE carries the empty-string default.
                intent.putExtra("REPORT_TYPE", apiKey)
                context.startActivity(intent)
            }
            "VIEW_ALL_REPORTS" -> {

                // VIEW_ALL_REPORTS opens DynamicReportsListing with no extras and ignores apiKey.
                // Dynamic-report, by contrast, opens ReportLanding for the single value passed in.
                val intent = Intent(context, DynamicReportsListing::class.java)
                context.startActivity(intent)

            }
            "links" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                val intent = Intent(context, NewProfileAndSettings::class.java)
                // TAB=links and, in the next branch, TAB=orders both equal their keys.
                // user-profile below is the exception, mapping to "profiles".
                intent.putExtra("TAB","links");
                context.startActivity(intent)
            }
            "orders" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to Links")
                val intent = Intent(context, NewProfileAndSettings::class.java)
                intent.putExtra("TAB","orders");
                context.startActivity(intent)
            }
            "user-profile" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to User Profile")
                val intent = Intent(context, NewProfileAndSettings::class.java)
                // user-profile sends TAB=profiles to NewProfileAndSettings. user-profile-add
                // bypasses that activity and opens NewAddProfile directly with no TAB.
                intent.putExtra("TAB","profiles");
                context.startActivity(intent)
            }
            "user-profile-add" -> {
                Log.d("Navigation_LOG_CLICK", "Navigating to User Profile")
                // Because user-profile-add carries no extras, NewAddProfile receives nothing from
                // navKey or apiKey.
                val intent = Intent(context, NewAddProfile::class.java)
                context.startActivity(intent)
            }

            else -> {
                // Unknown key: show a toast and log it
                Toast.makeText(context, "Navigation key not found", Toast.LENGTH_SHORT).show()
                // Reached for any key no branch names, including an empty navKey or a known key in
                // the wrong case. The user sees a short toast, the key is logged, and no activity
                // starts. Toast.makeText needs a thread with a Looper, so this method is meant to
                // be called on the main thread.
                Log.d("Navigation_LOG_CLICK", "Unknown navigation key: $navKey")
            }
        }
    }
}

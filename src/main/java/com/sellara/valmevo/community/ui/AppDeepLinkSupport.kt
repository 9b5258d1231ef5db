/*
 * Turns a stored deep link value into a started screen, and publishes the list of screens a user
 * can pick from. open trims the value and matches it case-insensitively against fixed keys that
 * map straight to activities. Anything else is first offered to CommunityDeepLink to parse as a
 * community link, then falls back to the splash screen with a URI built by toDeepLinkUri. Every
 * launch goes through startActivityWithTaskSupport, which adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity. The CHAT key instead switches the bottom navigation when the context
 * is already MainDashBoard.
 */
package com.sellara.valmevo.community.ui

import android.content.Context
import android.content.Intent
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.BirthPlanetaryActivity
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity
import com.sellara.valmevo.calculators.ui.Big3Activity
import com.sellara.valmevo.calculators.ui.BlackMoonLilithActivity
import com.sellara.valmevo.calculators.ui.ChineseCalculatorActivity
import com.sellara.valmevo.calculators.ui.ChironActivity
import com.sellara.valmevo.calculators.ui.JunoActivity
import com.sellara.valmevo.calculators.ui.KnowYourNodesActivity
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.Loshu
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatOfferScreen
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchingHouseOverlays
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen
import java.util.Locale

/**
 * Holds no mutable state, so open can be called from any Context, including non-Activity ones,
 * because the launch helper adds the new-task flag for those.
 */
object AppDeepLinkSupport {

    val availableScreens: List<AppDeepLinkOption> = listOf(
        AppDeepLinkOption("Birth Chart", "valmevo://open/Frag?frag=NewBirthFragment&id=birth", R.string.community_deeplink_birth_chart),
        AppDeepLinkOption("Solar Chart", "valmevo://open/Frag?frag=NewBirthFragment&id=solar", R.string.community_deeplink_solar_chart),
        AppDeepLinkOption("Natal Chart", "NATAL_CHART_TAB", R.string.community_deeplink_natal_chart),
        AppDeepLinkOption("Solar Return Chart", "SOLAR_RETURN_CHART", R.string.community_deeplink_solar_return_chart),
        AppDeepLinkOption("Birth Chart Insights", "BIRTH_CHART_INSIGHTS", R.string.community_deeplink_birth_chart_insights),
        AppDeepLinkOption("Matching House Overlays", "MATCHING_HOUSE_OVERLAYS", R.string.community_deeplink_matching_house_overlays),
        AppDeepLinkOption("Astro Pulse", "Astro-pulse", R.string.community_deeplink_astro_pulse),
        AppDeepLinkOption("Tarot", "tarot", R.string.community_deeplink_tarot),
        AppDeepLinkOption("Western Zodiac", "westernZodiac", R.string.community_deeplink_western_zodiac),
        AppDeepLinkOption("Daily Prediction", "daily-pre-direct", R.string.community_deeplink_daily_prediction),
        AppDeepLinkOption("Numerology", "Numerology", R.string.community_deeplink_numerology),
        AppDeepLinkOption("Tarot Daily", "Taro-daily", R.string.community_deeplink_tarot_daily),
        AppDeepLinkOption("Tarot One", "Taro-one", R.string.community_deeplink_tarot_one),
        AppDeepLinkOption("Tarot Three", "Taro-three", R.string.community_deeplink_tarot_three),
        AppDeepLinkOption("Tarot Nine", "Taro-nine", R.string.community_deeplink_tarot_nine),
        AppDeepLinkOption("Vedic Chart", "Vedic-chart", R.string.community_deeplink_vedic_chart),
        AppDeepLinkOption("Blog Page", "Blog-page", R.string.community_deeplink_blog_page),
        AppDeepLinkOption("ACG", "ACG", R.string.community_deeplink_acg),
        AppDeepLinkOption("Lo Shu Grid", "LO_SHU_GRID", R.string.community_deeplink_lo_shu_grid),
        AppDeepLinkOption("Chinese Zodiac", "CHINESE_ZODIAC", R.string.community_deeplink_chinese_zodiac),
        AppDeepLinkOption("Lunar Nodes", "LUNAR_NODES", R.string.community_deeplink_lunar_nodes),
        AppDeepLinkOption("Chiron", "CHIRON", R.string.community_deeplink_chiron),
        AppDeepLinkOption("Big 3", "BIG_3", R.string.community_deeplink_big_3),
        AppDeepLinkOption("Black Moon Lilith", "BLACK_MOON_LILITH", R.string.community_deeplink_black_moon_lilith),
        AppDeepLinkOption("Juno", "JUNO", R.string.community_deeplink_juno),
        AppDeepLinkOption("Wallet", "wallet", R.string.community_deeplink_wallet),
        AppDeepLinkOption("Ritual", "ritual", R.string.community_deeplink_ritual),
        AppDeepLinkOption("Transit", "transit", R.string.community_deeplink_transit),
        AppDeepLinkOption("Moon", "moon", R.string.community_deeplink_moon),
        AppDeepLinkOption("Chat", "CHAT", R.string.community_deeplink_chat),
        AppDeepLinkOption("Chat Offer", "CHAT_OFFER"),
        AppDeepLinkOption("Premium Reports", "VIEW_ALL_REPORTS", R.string.community_deeplink_premium_reports),
        AppDeepLinkOption("Monthly Moon calendar", "monthly-moon", R.string.community_deeplink_monthly_moon_calendar),
        AppDeepLinkOption("Interactive Birth Chart", "INTERACTIVE_BIRTH_CHART", R.string.community_deeplink_interactive_birth_chart)
    )

    /**
     * Does nothing for a blank or whitespace-only value. Keys are compared after uppercasing, so
     * "chiron" and "Chiron" both open ChironActivity. Several cases also accept alias spellings,
     * such as BIRTH_PLANETARY_POSITIONS, LOSHU_GRID or CHAT-OFFER, that are not listed in
     * availableScreens.
     */
    fun open(context: Context, deeplinkValue: String) {
        // Trimming first stops surrounding spaces from defeating both the key match and the URI
        // built in the fallback.
        val normalizedDeeplink = deeplinkValue.trim()
        if (normalizedDeeplink.isBlank()) return

        // Locale.ROOT keeps the uppercasing independent of the device language, so a key
        // containing an i still matches under a Turkish locale.
        when (normalizedDeeplink.uppercase(Locale.ROOT)) {
            "NATAL_CHART_TAB" -> {
                startActivityWithTaskSupport(context, Intent(context, BirthTabPage::class.java))
            }

            "SOLAR_RETURN_CHART" -> {
                startActivityWithTaskSupport(context, Intent(context, SolarReturnActivity::class.java))
            }

            "BIRTH_CHART_INSIGHTS", "BIRTH_PLANETARY_POSITIONS" -> {
                startActivityWithTaskSupport(context, Intent(context, BirthPlanetaryActivity::class.java))
            }

            "MATCHING_HOUSE_OVERLAYS" -> {
                startActivityWithTaskSupport(context, Intent(context, MatchingHouseOverlays::class.java))
            }

            "LO_SHU_GRID", "LOSHU_GRID" -> {
                startActivityWithTaskSupport(context, Intent(context, Loshu::class.java))
            }

            "CHINESE_ZODIAC" -> {
                startActivityWithTaskSupport(context, Intent(context, ChineseCalculatorActivity::class.java))
            }

            "LUNAR_NODES" -> {
                startActivityWithTaskSupport(context, Intent(context, KnowYourNodesActivity::class.java))
            }

            "CHIRON" -> {
                startActivityWithTaskSupport(context, Intent(context, ChironActivity::class.java))
            }

            "BIG_3" -> {
                startActivityWithTaskSupport(context, Intent(context, Big3Activity::class.java))
            }

            "BLACK_MOON_LILITH" -> {
                startActivityWithTaskSupport(context, Intent(context, BlackMoonLilithActivity::class.java))
            }

            "JUNO" -> {
                startActivityWithTaskSupport(context, Intent(context, JunoActivity::class.java))
            }

            "CHAT" -> {
                // Inside MainDashBoard no new activity is started; the bottom navigation state is
                // set to 4 instead. From any other context the dashboard is launched with a FRAG
                // extra of CHAT.
                if (context is MainDashBoard) {
                    BottomNavigationModel.getInstance().changeState(4)
                } else {
                    val intent = Intent(context, MainDashBoard::class.java).apply {
                        putExtra("FRAG", "CHAT")
                    }
                    startActivityWithTaskSupport(context, intent)
                }
            }

            "CHAT_OFFER", "CHAT-OFFER" -> {
                startActivityWithTaskSupport(context, Intent(context, ChatOfferScreen::class.java))
            }

            else -> {
                // The value is wrapped in a map under the deep_link key, which is the map form
                // fromNotificationData takes. A non-null result means it was recognised as a
                // community link, and the intent built for it is used.
                val communityDeepLink = CommunityDeepLink.fromNotificationData(mapOf("deep_link" to normalizedDeeplink))
                if (communityDeepLink != null) {
                    val intent = CommunityDeepLink.createIntent(context, communityDeepLink)
                    startActivityWithTaskSupport(context, intent)
                    return
                }

                val splashIntent = Intent(context, SplashScreen::class.java).apply {
                    action = Intent.ACTION_VIEW
                    data = normalizedDeeplink.toDeepLinkUri()
                }
                startActivityWithTaskSupport(context, splashIntent)
            }
        }
    }
}

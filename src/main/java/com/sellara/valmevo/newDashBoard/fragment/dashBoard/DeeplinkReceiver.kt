/*
 * Turns a push-notification broadcast into an activity launch. onReceive reads a JSON string from
 * the "smtCustomPayload" extra and stores its fields in the receiver's properties. It then calls
 * handleNotification, which maps "type" to an Intent and reads url, title, frag, tab and
 * landingFor from those properties, so parsing must finish before that call. Any exception thrown
 * along the way is caught and logged, so a bad payload opens nothing.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.sellara.valmevo.activity.solarReturn.NewLandingPageOne
import com.sellara.valmevo.activity.solarReturn.blogActivity.BlogPage
import com.sellara.valmevo.activity.solarReturn.offerBanner.DashBoardOfferWebView
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9 as TaroNineCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3 as TaroThreeCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2 as TaroYesNo
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.AllTarotCard as TaroScreens
import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator.StarSignCalculatorHome
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage
import com.sellara.valmevo.webview.WebViewActivity
import org.json.JSONObject

class DeeplinkReceiver : BroadcastReceiver() {
    /**
     * These hold the values of the last parsed payload. optString stores "" rather than null for a
     * missing key, so after parsing none of them is null.
     */
    private var type: String? = null
    private var tab: String? = null
    private var frag: String? = null
    private var url: String? = null
    private var title: String? = null
    private var landingFor: String? = null


    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val bundleExtra: Bundle? = intent?.extras
            Log.d("DeeplinkReceiver", "onReceive: bundleExtra: $bundleExtra")
            if (bundleExtra != null) {
                Log.d("DeeplinkReceiver", "Error occurred in deeplink:")
                // These two extras are only logged, at error level, when either one is present.
                val notificationSource = bundleExtra.getString("smtPayload")
                val notificationPayload = bundleExtra.getString("clickCustomPayload")
                if (notificationSource != null || notificationPayload != null) {
                    Log.e(
                        "DeeplinkReceiver",
                        "Error occurred in deeplink: notificationSource: $notificationSource notificationPayload: $notificationPayload"
                    )
                }
                bundleExtra.getString("smtDeeplinkSource")
                bundleExtra.getString("smtDeeplink")
                val customPayload = bundleExtra.getString("smtCustomPayload")
                // Nothing is launched when the payload extra is absent or empty. A payload such as
                // {"type":"FRAG","FRAG":"x","TAB":"y"} opens MainDashBoard with those two extras.
                if (customPayload != null && customPayload.isNotEmpty()) {
                    Log.d("DeeplinkReceiver", "onReceive: customPayload: $customPayload")
                    // JSONObject throws on malformed text; the catch below logs it, so the
                    // broadcast does not crash the app.
                    val payloadJson = JSONObject(customPayload)

                    type = payloadJson.optString("type", "")
                    Log.d("DeeplinkReceiver", "onReceive: type: $type")
                    tab = payloadJson.optString("TAB", "")
                    frag = payloadJson.optString("FRAG", "")
                    url = payloadJson.optString("url", "")
                    title = payloadJson.optString("title", "")
                    landingFor = payloadJson.optString("LANDING_FOR", "")

                    val intent = handleNotification(type,context)
                    if (context != null) {
                        // This assignment replaces any flags already set on the Intent. NEW_TASK
                        // is needed because a receiver's context has no activity task to start
                        // into.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }
            }
        } catch (throwable: Throwable) {
            Log.e("DeeplinkReceiver", "Error occurred in deeplink:" + throwable.localizedMessage)
        }
    }
    /**
     * Starts the given activity class from the application context, clearing any existing task and
     * starting a new one. With a null context it logs and starts nothing.
     */
    private fun <T> openActivity(context: Context?, activityClass: Class<T>) {
        if (context == null) {
            Log.e("DeeplinkReceiver", "Context is null, cannot open activity.")
            return
        }
        val appContext = context.applicationContext
        val intent = Intent(appContext, activityClass).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        appContext.startActivity(intent)
        Log.d("DeeplinkReceiver", "Redirecting to ${activityClass.simpleName}")
    }




    /**
     * Maps the payload type to the screen to open. A null, empty or unrecognised type falls
     * through to MainDashBoard.
     */
    private fun handleNotification(type: String?,context: Context?): Intent {
        val dialog = RatingDialog()
        return when (type) {
            "TARO_DAILY" -> {
                return Intent(context, TaroDaily::class.java)
            }

            "TARO_ONE" -> {
                return Intent(context, TaroYesNo::class.java)
            }

            "TARO_THREE" -> {
                return Intent(context, TaroThreeCard::class.java)
            }

            "TARO_NINE" -> {
                return Intent(context, TaroNineCard::class.java)
            }

            "TARO_ALL" ->{
                return Intent(context, TaroScreens::class.java)
            }

            "STAR_SIGN" -> {
                return Intent(context, StarSignCalculatorHome::class.java)
            }
            "FEEDBACK_PAGE" -> {
                return Intent(context, FeedBackPage::class.java)
            }
            "NUMERO" -> {
                return Intent(context, NewNumerology::class.java)
            }
            "BLOG_PAGE" -> {
                return Intent(context, BlogPage::class.java)
            }
            "DASH_URL" -> {
                return Intent(context, DashBoardOfferWebView::class.java)
            }
            "VEDIC_CHART" -> {
                return Intent(context, VedicBirthChartHome::class.java)
            }

            "WEB_VIEW" -> {
                // url and title come from the parsed payload and are "" when the keys are absent.
                val placeSuggestionIntent =  Intent(context, WebViewActivity::class.java)
                placeSuggestionIntent.putExtra("url", url)
                placeSuggestionIntent.putExtra("title", title)
                return placeSuggestionIntent
            }

            "FRAG" -> {
                 val intent = Intent(context, MainDashBoard::class.java)

                // send the values to your container activity
                intent.putExtra("FRAG", frag)
                intent.putExtra("TAB", tab)
                return intent
            }

            "ABOUT_US" -> {
                return Intent(context, AboutUsPage::class.java)
            }

            "DAILY_PRE" -> {
                return Intent(context, WesternZodiac::class.java)
            }

            "REPORTS"-> {
                // With LANDING_FOR "3" the extra "id" is 3. A missing key gives "", so toInt
                // throws; onReceive catches that and opens nothing.
                return Intent(context, NewLandingPageOne::class.java).also {
                    it.putExtra("id", landingFor?.toInt())
                }
            }

            else -> {
                return Intent(context, MainDashBoard::class.java)
            }
        }
    }
}

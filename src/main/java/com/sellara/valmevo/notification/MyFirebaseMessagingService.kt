/*
 * Receives Firebase Cloud Messaging messages, shows them as system notifications and turns a
 * message's type and data into an Intent that opens a screen. handleIntent runs first and can
 * remove the notification flag from an incoming delivery, so that onMessageReceived is called for
 * types that CustomNotificationDispatcher handles. onMessageReceived posts a notification through
 * sendNotification when the message has a notification block. It then passes the data map to the
 * dispatcher, with handleNotification as the callback that builds intents. sendNotification
 * creates the channel on Android O and later and posts under one fixed id. onNewToken writes to
 * the preferences that onCreate must set up first.
 */
package com.sellara.valmevo.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sellara.valmevo.R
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
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.astropulse.ui.newintro.AstropulseLandingPg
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
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog
import com.sellara.valmevo.features.coupled.ui.CoupledLandingActivity
import com.sellara.valmevo.festiveTasks.ui.QuizGame
import com.sellara.valmevo.festiveTasks.ui.Recap
import com.sellara.valmevo.newDashBoard.activity.FragmentLoadActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.Loshu
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost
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
import com.sellara.valmevo.newDashBoard.profileIntelligence.ui.ProfileIntelligenceActivity
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.reports.ReportLanding
import com.sellara.valmevo.newDashBoard.reports.listingPage.DynamicReportsListing
import com.sellara.valmevo.notification.custom.CustomNotificationDispatcher
import com.sellara.valmevo.talk.TalkAstrologerSelectionActivity
import com.sellara.valmevo.webview.WebViewActivity
import com.sellara.valmevo.whatsnew.WhatsNewActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

     /**
      * The builder and the created channel both use this id, so notifications are posted to the
      * channel that is created just before each post.
      */
     val channelId = "my_channel_id"
     val channelName = "My Channel"
    /**
     * Assigned in onCreate; onNewToken uses it, so a token that arrived before onCreate would hit
     * an uninitialized lateinit.
     */
    private lateinit var sharedPreferences: SharedPreferences


    override fun onCreate() {
        super.onCreate()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    }

    override fun handleIntent(intent: Intent) {
        // These are the normal delivery action and the direct-boot delivery action. Any other
        // action goes to super unchanged.
        val isWrappedMessagingAction =
            intent.action == "com.google.android.c2dm.intent.RECEIVE" ||
                intent.action == "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT"
        val routedIntent = if (!isWrappedMessagingAction) {
            intent
        } else {
            // This reads the raw extra "notification_type", while sendNotification routes on the
            // data key "type", so the two checks can see different values.
            val type = intent.extras?.getString("notification_type")
            // Strip the notification flag so types handled by the custom dispatcher reach onMessageReceived
            if ((intent.extras?.getString("gcm.n.e") == "1" || intent.extras?.getString("gcm.notification.e") == "1") &&
                CustomNotificationDispatcher.canHandle(type)
            ) {
                // The copy is edited, so the original intent keeps its extras. Both the short and
                // the long form of the flag key are removed, because either one may carry "1".
                // Example: with notification_type X, canHandle(X) true and "gcm.n.e" set to "1",
                // super receives a copy without the flag.
                Intent(intent).apply {
                    removeExtra("gcm.n.e")
                    removeExtra("gcm.notification.e")
                }
            } else {
                intent
            }
        }

        // The library processes whichever intent was chosen above and dispatches it to
        // onMessageReceived or onNewToken.
        super.handleIntent(routedIntent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM_MESSAGE", "onMessageReceived: ${remoteMessage.data}")

        if (remoteMessage.notification != null) {
            // Missing fields fall back to fixed text, so a notification block with no title or
            // body still produces a readable notification. A missing image becomes "", which skips
            // the image load in sendNotification.
            val title = remoteMessage.notification?.title ?: "Default Title"
            val body = remoteMessage.notification?.body ?: "Notification received"
            val imageUrl = remoteMessage.notification?.imageUrl?.toString() ?: ""

            Log.d("FIREBASE_MSG", "onMessageReceived: $title + $body + $imageUrl")


            sendNotification(title, body, imageUrl, remoteMessage.data)
        }
        handleDataMessage(remoteMessage.data)
        // This runs whether or not a notification was posted above, so one message can reach both
        // the posting path and the dispatcher.
        CustomNotificationDispatcher.handle(
            this,
            remoteMessage.data,
            ::handleNotification
        )
    }

    override fun onNewToken(token: String) {
        Log.d("FCM_TOKEN", "Refreshed token class: $token")
        // Update the token in SharedPreferences
        with(sharedPreferences.edit()) {
            putString("FCM_TOKEN", token)
            apply()
        }
    }

    private fun sendNotification(
        title: String,
        body: String,
        imageUrl: String,
        data: Map<String, String>
    ) {
        // The target screen is chosen when the message arrives, not when it is tapped. Any check
        // inside handleNotification therefore reflects the app's state at receipt.
        val notificationIntent = handleNotification(
            notificationType = data["type"],
            data = data
        )

        // Request code 0 is shared by every notification. PendingIntents for the same target class
        // match each other, and FLAG_UPDATE_CURRENT replaces the older extras with the newer ones.
        // FLAG_IMMUTABLE meets the Android 12+ rule that every PendingIntent declare its
        // mutability.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.chart_sun)
            .setColor(ContextCompat.getColor(this, android.R.color.black))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // An empty string is the "no image" case set in onMessageReceived.
        if (imageUrl.isNotEmpty()) {
            // The image loads asynchronously. The notification is posted from onResourceReady
            // with the bitmap attached, or from onLoadFailed without it.
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The bitmap appears only in the expanded view. The collapsed view still
                        // shows the title and body.
                        notificationBuilder.setStyle(
                            NotificationCompat.BigPictureStyle().bigPicture(resource)
                        )

                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Channels exist only from Android O. Creating a channel whose id already
                        // exists changes nothing, so calling this before every post is harmless.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                            notificationManager.createNotificationChannel(channel)
                        }

                        // Id 0 is used on every path, so each new notification replaces the one
                        // currently shown.
                        notificationManager.notify(0, notificationBuilder.build())
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A broken or unreachable image URL still produces the plain text
                    // notification, because the style was never set on the builder.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                            notificationManager.createNotificationChannel(channel)
                        }

                        notificationManager.notify(0, notificationBuilder.build())
                    }
                })
        } else {
            // Without an image the notification is posted at once, on the calling thread.
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }

            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    private fun handleDataMessage(data: Map<String, String>) {

    }

    /**
     * Checks run in a fixed order. The chat-offer check comes first, on either the type or the
     * "deep_link" value. Next comes community parsing of the whole map, whatever the type. Only
     * then does the type switch run. Internal visibility lets the dispatcher callback in this
     * module use it.
     */
    internal fun handleNotification(notificationType: String?, data: Map<String, String>): Intent {
        Log.d("COMMUNITY_DL", "FCM handleNotification type=$notificationType data=$data")

        // Example: type null and deep_link "home/chat-offer". After uppercasing this is
        // "HOME/CHAT-OFFER", which ends with "/CHAT-OFFER", so ChatOfferScreen is returned.
        if (notificationType.isChatOfferRoute() || data["deep_link"].isChatOfferRoute()) {
            // Early returns skip the flag step at the end of the method, so this intent and the
            // community intent carry only what they were built with.
            return Intent(this, ChatOfferScreen::class.java)
        }

        val communityDestinationFromData = CommunityDeepLink.fromNotificationData(data)

        if (communityDestinationFromData != null) {
            Log.d("COMMUNITY_DL", "FCM parsed community destination=$communityDestinationFromData")
            return CommunityDeepLink.createIntent(this, communityDestinationFromData)
        }

        // A COMMUNITY type with an unparseable map still reaches the COMMUNITY branch of the
        // switch below, which falls back to community Home.
        if (notificationType == "COMMUNITY") {
            Log.d(
                "COMMUNITY_DL",
                "FCM COMMUNITY type received but parser returned null. Falling through to legacy routing."
            )
        }

        val ratingDialog = RatingDialog()

        // Matching is exact and case-sensitive, so aliases are listed one by one. "talk" matches
        // but "Talk" does not. A null or unknown type lands in else and opens MainDashBoard.
        val notificationIntent = when (notificationType) {
            "TALK_TO_ASTROLOGER", "TALK", "talk" -> Intent(TalkAstrologerSelectionActivity.intent(this))
            "MOON_CALENDAR", "MOON" -> Intent(this, FragmentLoadActivity::class.java).apply { putExtra("fragmentToLoad", "NewMoonCalendarHomePage") }
            "LOVE" -> Intent(this, MainDashBoard::class.java).putExtra("FRAG", notificationType).putExtra("TAB", data["tab"])
            "CHAT" -> Intent(this, MainDashBoard::class.java).putExtra("FRAG", notificationType).putExtra("TAB", data["tab"])
            "CHART" -> Intent(this, MainDashBoard::class.java).putExtra("FRAG", notificationType).putExtra("TAB", data["tab"])
            "NUMERO" ->Intent(this, NewNumerology::class.java)
            "TARO_DAILY" -> Intent(this, TaroDaily::class.java)
            "TARO_ONE" -> Intent(this, Taro2::class.java)
            "TARO_THREE" -> Intent(this, Taro3::class.java)
            "TARO_NINE" -> Intent(this, Taro9::class.java)
            "TARO_ALL" -> Intent(this, AllTarotCard::class.java)
            "STAR_SIGN" -> Intent(this, StarSignCalculatorHome::class.java)
            "SUBSCRIPTION", "Subscription" -> Intent(this, MainDashBoard::class.java).putExtra("isSubscription","yes")
            "ABOUT_US" -> Intent(this, AboutUsPage::class.java)
            "DASH_URL" -> Intent(this, DashBoardOfferWebView::class.java)
            "VEDIC_CHART" -> Intent(this, VedicBirthChartHome::class.java)
            "INTERACTIVE_BIRTH_CHART" -> Intent(this, InteractiveBirthChartActivity::class.java)
            "DAILY_PRE" -> Intent(this, WesternZodiac::class.java)
            "WHATS_NEW" -> Intent(this, WhatsNewActivity::class.java)
            "WEB_VIEW" -> Intent(this, WebViewActivity::class.java).apply {
                // Each extra is added only when its key is present, so the page gets no url extra
                // if the message had none.
                data["url"]?.let { putExtra("url", it) }
                data["title"]?.let { putExtra("title", it) }
            }
            "ZI_WEI_DOU_SHU" -> Intent(this, ZiWeiDouShu::class.java)
            "TAI_SUI" -> Intent(this, TaiSuiActivity::class.java)
            "BAZI" -> Intent(this, BaziChartActivity::class.java)
            "FRAG" -> {Intent(this, MainDashBoard::class.java).apply { data["FRAG"]?.let {
                putExtra("FRAG", it)
                putExtra("TAB",data["TAB"])
                Log.d("FRAG","FRAG: $it")
                Log.d("TAB_NOTIFY","handleNotification: TAB : ${data["TAB"].toString()}")
            } }}

            "WALLET" -> Intent(this, WalletV2::class.java)
            "YEAR_JOURNEY" -> Intent(this, InkClimbActivity::class.java)
            "CHAT_OFFER" -> Intent(this, ChatOfferScreen::class.java)
            "DYNAMIC_PAGE" -> Intent(this, DynamicPage::class.java).apply { data["url"]?.let { putExtra("id", it) } }
            "COUPLED" -> Intent(this, CoupledLandingActivity::class.java)
            "ASTRO_PULSE" -> Intent(this, AstropulseLandingPg::class.java)
            "BIG_3" -> Intent(this, Big3Activity::class.java)
            "LUNAR_NODES" -> Intent(this, KnowYourNodesActivity::class.java)
            "BLACK_MOON_LILITH" -> Intent(this, BlackMoonLilithActivity::class.java)
            "CHIRON" -> Intent(this, ChironActivity::class.java)
            "JUNO" -> Intent(this, JunoActivity::class.java)
            "QUIZ_GAME" -> Intent(this, QuizGame::class.java)
            "RECAP" -> Intent(this, Recap::class.java)
            "BIRTH_CHART_INSIGHTS" -> Intent(this, BirthPlanetaryActivity::class.java)
            "FEEDBACK_PAGE" -> Intent(this, FeedBackPage::class.java)
            "PROFILE_INTELLIGENCE" -> Intent(this, ProfileIntelligenceActivity::class.java)
            "MONTHLY_MOON" -> Intent(this, MonthlyMoonCalender::class.java)
            "VIEW_ALL_REPORTS" ->  Intent(this, DynamicReportsListing::class.java)
            "BLOG_PAGE" ->  Intent(this, BlogPage::class.java)
            "MOON_AFFIRMATION" -> Intent(this, FragmentLoadActivity::class.java).apply { putExtra("fragmentToLoad", "NewMoonCalendarHomePage")
                // Same fragment as MOON, with an extra flag that MOON never sets.
                putExtra("showAffirmation",true) }

            "DYNAMIC_REPORTS" -> {
                // The profile is checked when the notification is built. A profile added before
                // the tap does not change the target, which is either ReportLanding or
                // NewAddProfile. A missing "LANDING_FOR" becomes an empty REPORT_TYPE.
                if (ProfileUtils.isProfileAvailable(this)){
                    Intent(this, ReportLanding::class.java).apply {
                        putExtra("REPORT_TYPE", data["LANDING_FOR"]?.toString() ?: "")
                    }
                }else{
                    Intent(this, NewAddProfile::class.java)
                }
            }

            "ACG" -> Intent(this, SelectProfileAcg::class.java)
            "LO_SHU_GRID" -> Intent(this, Loshu::class.java)
            "TRANSIT" -> Intent(this, TransitHost::class.java)
            "LOSHU_GRID" -> Intent(this, Loshu::class.java)
            "COMMUNITY" -> {
                Log.d("COMMUNITY_DL", "FCM explicit COMMUNITY branch data=$data")
                // The same map was already parsed above with a null result. When the parser
                // returns null again, the Elvis fallback opens community Home.
                val destinationFromIntentData = CommunityDeepLink.fromNotificationData(data)
                destinationFromIntentData?.let {
                    Log.d("COMMUNITY_DL", "FCM COMMUNITY branch destination=$it")
                    CommunityDeepLink.createIntent(this, it)
                } ?: CommunityDeepLink.createIntent(this, CommunityStartDestination.Home())
                    .also {
                        Log.d("COMMUNITY_DL", "FCM COMMUNITY branch falling back to community home")
                    }
            }
            else -> Intent(this, MainDashBoard::class.java)
        }

        // NEW_TASK together with CLEAR_TASK clears the app's existing task, so the target becomes
        // its only activity. Back then leaves the app instead of returning to earlier screens.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return notificationIntent
    }
}


/**
 * Null becomes "", which matches none of the checks and returns false.
 */
private fun String?.isChatOfferRoute(): Boolean {
    // Trimming and uppercasing make " chat_offer " match. Kotlin's uppercase() uses the invariant
    // locale, so the result does not depend on the device language.
    val route = this?.trim()?.uppercase().orEmpty()
    return route == "CHAT_OFFER" ||
            route == "CHAT-OFFER" ||
            route.endsWith("/CHAT_OFFER") ||
            route.endsWith("/CHAT-OFFER") ||
            route.contains("FRAG=CHAT_OFFER")
}

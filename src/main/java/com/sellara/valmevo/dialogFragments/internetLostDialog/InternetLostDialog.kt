/*
 * Shows a non-cancelable dialog after the connection drops and, once a retry finds the network
 * back, sends the user to the screen named by the CLASS_NAME argument. onCreate reads that key
 * before any click can happen. onClick checks connectivity through
 * Application.isConnectingToInternet and, only on success, calls handleRetryClick and then
 * dismiss. handleRetryClick either starts an activity and finishes the host, or hands a fragment
 * to loadFragment, which replaces the host's R.id.frame container.
 */
package com.sellara.valmevo.dialogFragments.internetLostDialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui.NewMoonCalendarHomePage
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.AllTarotCard
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.NewBirthFragment
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.NewTransitHome
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.ui.NewMatchingV3
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile

/**
 * Acts as its own click listener, and onClick reacts only to the retry view's id.
 */
class InternetLostDialog : DialogFragment(), View.OnClickListener {
    private lateinit var retry: TextView
    private var bundle: Bundle? = null
    /**
     * Route key taken from the CLASS_NAME argument; it becomes HOME when there are no arguments or
     * the key is missing.
     */
    private var className: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.internet_connection_lost, container, false)
        // Back press and outside touches can't close the dialog, so it only goes away through a
        // successful retry.
        isCancelable = false
        // The !! fails at once if the layout has no R.id.retry, rather than later at click time.
        retry = view.findViewById(R.id.retry)!!
        retry.setOnClickListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog != null && dialog.window != null) {
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (dialog.window != null) {
            val layoutParams = dialog.window!!.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is 900 raw pixels, not dp, so its physical size changes with screen
            // density.
            layoutParams.height = 900
            // The changed params take effect on the window only when they are assigned back here.
            dialog.window!!.attributes = layoutParams
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = arguments
        className = arguments?.getString("CLASS_NAME") ?: "HOME"
    }

    override fun onClick(v: View) {
        if (v.id == R.id.retry) {
            val context = activity
            // With no host activity there is nothing to navigate from, so the toast uses the retry
            // view's context instead.
            if (context == null) {
                Toast.makeText(retry.context, R.string.please_check_your_internet_connection, Toast.LENGTH_LONG).show()
                return
            }
            if (Application.isConnectingToInternet(context)) {
                handleRetryClick(context)
                dismiss()
            } else {
                Toast.makeText(context, R.string.please_check_your_internet_connection, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleRetryClick(context: Context) {
        className?.let {
            // Maps the route key to an activity Intent. For example, YES_NO_ACTIVITY gives Taro2,
            // while SETTING and unknown keys fall back to MainDashBoard. The five grouped keys
            // give null, so nothing starts and the dialog simply dismisses.
            val nextActivity = when (it) {
                "SPLASH" -> Intent(context, SplashScreen::class.java)
                "HOME" -> Intent(context, MainDashBoard::class.java)
                "BIRTH-TAB" -> Intent(context, BirthTabPage::class.java)
                "ADD_PROFILE" -> Intent(context, NewAddProfile::class.java)
                "PROFILE_SETTING" -> Intent(context, NewProfileAndSettings::class.java)
                "NEW_NUMEROLOGY" -> Intent(context, NewNumerology::class.java)
                "CONTACT_US" -> Intent(context, ContactUsPage::class.java)
                "FEEDBACK_FORM" -> Intent(context, FeedBackPage::class.java)
                "ALL_TAROT" -> Intent(context, AllTarotCard::class.java)
                "YES_NO_ACTIVITY" -> Intent(context, Taro2::class.java)
                "NINE_CARD" -> Intent(context, Taro9::class.java)
                "DAILY_TAROT" -> Intent(context, TaroDaily::class.java)
                "TARO_CARD" -> Intent(context, Taro3::class.java)
                "SETTING" -> Intent(context, MainDashBoard::class.java)
                "SOLAR_RETURN", "NATAL_CHART", "SYNASTRY", "TRANSISTS", "PLACESELECTION" -> null
                else -> Intent(context, MainDashBoard::class.java)
            }

            // Fragment keys also reach the when's else and get a MainDashBoard intent; returning
            // early here means that intent is never started.
            if (className == "BIRTH_FRAGMENT") {
                loadFragment(NewBirthFragment())
                return
            }

            if (className == "NEW_MATCHING") {
                loadFragment(NewMatchingV3())
                return
            }

            if (className == "MOON_CALENDAR") {
                loadFragment(NewMoonCalendarHomePage())
                return
            }
            if (className == "TRANSIT_HOME") {
                loadFragment(NewTransitHome())
                return
            }

            // The target activity starts, and the host activity finishes, which removes it from
            // the back stack.
            if (nextActivity != null) {
                startActivity(nextActivity)
                activity?.finish()
            }
        }
    }

    private fun loadFragment(fragment: Fragment) {
        // requireActivity throws if the dialog is no longer attached, and the host layout must
        // contain R.id.frame.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in, android.R.animator.fade_out
        )
        transaction.replace(R.id.frame, fragment)
        // The commit goes through even after the host has saved its state, so the change may be
        // lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }
}

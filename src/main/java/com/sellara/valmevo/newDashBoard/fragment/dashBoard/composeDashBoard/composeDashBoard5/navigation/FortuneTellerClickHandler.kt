/*
 * Turns a tap code from dashboard items into navigation. handle trims and uppercases the code,
 * then dispatches to a private opener. Each opener either starts an Activity, switches the
 * bottom-navigation state, or asks a MainDashBoard host to show the birth fragment with tab
 * arguments. Two profile selections live in this object and are shared by every caller until
 * updateSelectedProfiles replaces them or clearSelectedProfiles resets them. Detailed synastry
 * opens only when both selections are set, differ, and still exist in the stored profile list;
 * otherwise it falls back to the synastry tab.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.sellara.valmevo.astrocartography.view.Acg
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.MatchingAllScreenPage2
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.BirthChartInsightsV2
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager

import java.util.Locale

object FortuneTellerClickHandler {
    /**
     * These codes are compared against the uppercased tap string, so they must stay uppercase or
     * their branches never match.
     */
    private const val SOLAR_RETURN = "SOLAR_RETURN"
    private const val SYNASTRY = "SYNASTRY"
    private const val SYNASTRY_DETAILED = "SYNASTRY_DETAILED"
    private const val PLANETARY_POSITIONS = "PLANETARY_POSITIONS"
    private const val KEY_INSIGHTS = "KEY_INSIGHTS"

    /**
     * Also passed to the birth fragment as its auto-action value.
     */
    private const val ASK_YOUR_CHART_INPUT = "ASK_YOUR_CHART_INPUT"

    /**
     * Extra keys under which each profile's bundle is handed to MatchingAllScreenPage2.
     */
    private const val FIRST_PROFILE_DETAILS = "FIRST_PROFILE_DETAILS"
    private const val SECOND_PROFILE_DETAILS = "SECOND_PROFILE_DETAILS"
    /**
     * Only openDetailedSynastryIfReady reads these, and it checks them again against the current
     * profile list.
     */
    private var selectedFirstProfile: NewProfileListModel? = null
    private var selectedSecondProfile: NewProfileListModel? = null

    fun updateSelectedProfiles(
        firstProfile: NewProfileListModel?,
        secondProfile: NewProfileListModel?
    ) {
        selectedFirstProfile = firstProfile
        selectedSecondProfile = secondProfile
    }

    fun clearSelectedProfiles() {
        selectedFirstProfile = null
        selectedSecondProfile = null
    }

    fun handle(
        context: Context,
        onTap: String?,
        recommendation: FortuneJourneyItem? = null
    ) {
        // For example, " synastry_detailed " becomes "SYNASTRY_DETAILED". A null onTap yields null
        // and falls to the else branch.
        when (onTap?.trim()?.uppercase(Locale.ROOT)) {
            "ACG" -> openAcg(context)
            SYNASTRY -> openSynastryTab()
            SYNASTRY_DETAILED -> openDetailedSynastryIfReady(context)
            PLANETARY_POSITIONS -> openBirthChartPositions(context)
            KEY_INSIGHTS -> openBirthChartInsights(context)
            ASK_YOUR_CHART_INPUT -> openBirthChart(context, recommendation, ASK_YOUR_CHART_INPUT)
            SOLAR_RETURN -> openSolarReturn(context)
            else -> if (recommendation?.parentId != null) {
                openBirthChart(context, recommendation, null)
            }
        }
    }

    private fun openAcg(context: Context) {
        val profiles = ProfileListManager.getUserProfiles(context)
        // With no profiles, the add-profile screen opens instead and Acg is not started.
        if (profiles.isEmpty()) {
            context.startActivity(Intent(context, NewAddProfile::class.java))
            return
        }

        val selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(context, profiles)
        // If the returned id matches no current profile, the first profile's id is stored so the
        // saved selection points at an existing profile before Acg starts.
        if (profiles.none { it.id == selectedProfileId }) {
            context.getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
                .edit()
                .putInt("selected_profile_id", profiles.first().id)
                .apply()
        }

        context.startActivity(Intent(context, Acg::class.java))
    }

    private fun openDetailedSynastryIfReady(context: Context) {
        val first = selectedFirstProfile
        val second = selectedSecondProfile
        // Built from the current list, so a selected profile that has since been removed fails the
        // check below.
        val profileIds = ProfileListManager.getUserProfiles(context).map { it.id }.toHashSet()

        // For example, choosing the same profile (id 4) twice fails on first.id != second.id and
        // falls back to the tab.
        val hasValidSelection =
            first != null &&
                second != null &&
                first.id != second.id &&
                profileIds.contains(first.id) &&
                profileIds.contains(second.id)

        if (!hasValidSelection) {
            openSynastryTab()
            return
        }

        context.startActivity(
            Intent(context, MatchingAllScreenPage2::class.java).apply {
                // first and second are smart-cast to non-null here because hasValidSelection
                // required both.
                putExtra(FIRST_PROFILE_DETAILS, first.toMatchingBundle())
                putExtra(SECOND_PROFILE_DETAILS, second.toMatchingBundle())
            }
        )
    }

    private fun openSynastryTab() {
        // Only changes the bottom-navigation state, so no context is needed.
        BottomNavigationModel.getInstance().changeState(3)
    }

    private fun openSolarReturn(context: Context) {
        val birthFragmentArgs = Bundle().apply {
            putString("TAB", "solar")
            // Solar is tab index 1, while the birth tab in openBirthChart is index 0.
            putInt("TAB_INDEX", 1)
        }

        (context as? MainDashBoard)?.navigateTo("NewBirthFragment", birthFragmentArgs)
        // Runs even when the context is not a MainDashBoard and navigateTo was skipped; in that
        // case only the bottom-navigation state changes.
        BottomNavigationModel.getInstance().changeState(1)
    }

    private fun openBirthChartPositions(context: Context) {
        val intent = Intent(context, BirthTabPage::class.java)
        // Positions pass the literal "BIRTH_CHART" as the key, whereas insights pass KEY_INSIGHTS.
        FortuneJourneyVisibilityTracker.putJourney(
            intent,
            FortuneJourneyType.BIRTH_CHART,
            "BIRTH_CHART"
        )
        context.startActivity(intent)
    }

    private fun openBirthChartInsights(context: Context) {
        val intent = Intent(context, BirthChartInsightsV2::class.java)
        FortuneJourneyVisibilityTracker.putJourney(
            intent,
            FortuneJourneyType.BIRTH_CHART,
            KEY_INSIGHTS
        )
        context.startActivity(intent)
    }

    private fun openBirthChart(
        context: Context,
        recommendation: FortuneJourneyItem?,
        autoAction: String?
    ) {
        val birthFragmentArgs = Bundle().apply {
            putString("TAB", "birth")
            putInt("TAB_INDEX", 0)
            // Only the ASK_YOUR_CHART_INPUT route sets this; the parentId fallback passes null, so
            // the key is absent.
            if (autoAction != null) {
                putString("birth_fortune_auto_action", autoAction)
            }
            // Library keys are written only when parentId exists; the title, description and
            // on-tap values may still be null.
            recommendation?.parentId?.let { parentId ->
                putString("birth_fortune_library_id", parentId)
                putString("birth_fortune_library_title", recommendation.parentTitle)
                putString("birth_fortune_library_description", recommendation.parentDescription)
                putString("birth_fortune_library_on_tap", recommendation.parentOnTap)
                putString("birth_fortune_child_id", recommendation.id)
            }
        }

        (context as? MainDashBoard)?.navigateTo("NewBirthFragment", birthFragmentArgs)
        // As in openSolarReturn, this state change happens whether or not the navigateTo call ran.
        BottomNavigationModel.getInstance().changeState(1)
    }

    /**
     * Packs a profile under the keys the matching screen reads; booleans travel as the strings
     * "true" or "false".
     */
    private fun NewProfileListModel.toMatchingBundle(): Bundle {
        return Bundle().apply {
            putInt("ID", id)
            putString("NAME", name)
            putString("GENDER", gender)
            putInt("BIRTH_DATE", birthDate)
            putInt("BIRTH_MONTH", birthMonth)
            putInt("BIRTH_YEAR", birthYear)
            putInt("BIRTH_HOUR", birthHour)
            putInt("BIRTH_MIN", birthMin)
            putString("BIRTH_PLACE", birthPlace)
            putString("LATITUDE", birthLat)
            putString("LONGITUDE", birthLon)
            putString("IS_PREMIUM", isPremium.toString())
            putString("IS_PREMIUM_USED", isPremiumUsed.toString())
            putString("IS_TIME_UNKNOWN", isUnknownTime.toString())
            // A timezone string like "5.5" becomes 5.5, while an unparseable one becomes 0.0.
            putDouble("TIMEZONE", birthTimezone.toDoubleOrNull() ?: 0.0)
        }
    }
}

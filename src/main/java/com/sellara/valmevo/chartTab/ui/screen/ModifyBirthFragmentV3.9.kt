package com.sellara.valmevo.chartTab.ui.screen

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.ui.helper.BirthChartNavigationHelperV3
import com.sellara.valmevo.chartTab.viewmodel.Resource
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.BirthChartInsightsV2
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstrologerInfo
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Profile
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.viewModels.PremiumProfileUsedViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import kotlinx.coroutines.launch

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback, ProfileClickListener,
    OnFragmentInteractionListener {
    private lateinit var premiumProfileViewModel: PremiumProfileUsedViewModel
    /**
     * Held in Compose state so UI reading it recomposes when the selection changes.
     */
    private val selectedProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    private val showLibraryBottomSheet = mutableStateOf(false)
    private val selectedLibraryTitle = mutableStateOf("")
    private val selectedLibraryDesc = mutableStateOf("")

    /**
     * Routes a card tap. Locked content goes to the unlock page while premium profiles remain,
     * otherwise to the paywall sheet. Unlocked content needs connectivity before it opens the
     * card's screen.
     */
    fun handleCardClick(
        context: Context,
        item: DataItem,
        remaining_premium_profile_count: Int,
        openBottomSheet: () -> Unit,
        displayInternetConnection: (String) -> Unit,
        selectedTabIndex: Int
    ) {
        if (item.is_content_locked) {
            // A count of zero or less takes the paywall branch.
            if (remaining_premium_profile_count > 0) {
                context.startActivity(Intent(context, LockScreenUserUnlockPage::class.java))
            } else {
                openBottomSheet.invoke()
                val selected = selectedProfile.value
                // The premium-used call fires only for a premium profile not yet marked used. No
                // profile selected means no call.
                if (selected != null && selected.isPremium && !selected.isPremiumUsed) {
                    premiumProfileViewModel.setPremiumUsedApi(selected.id)
                }
            }
        } else {
            // 🔥 Premium usage
            val selected = selectedProfile.value
            if (selected != null && selected.isPremium && !selected.isPremiumUsed) {
                premiumProfileViewModel.setPremiumUsedApi(selected.id)
            }

            if (Application.isConnectingToInternet(context)) {
                val destinationIntent = BirthChartNavigationHelperV3.buildLegacyCardIntent(context, item, selectedTabIndex)
                // Only tab index 1 tags the intent as a solar-return journey, keyed by the card
                // id.
                if (selectedTabIndex == 1) {
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        destinationIntent,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.SOLAR_RETURN,
                        item.id
                    )
                }
                context.startActivity(destinationIntent)
            } else {
                // The argument is a source label for the no-connection callback.
                displayInternetConnection.invoke("BIRTH_FRAGMENT")
            }
        }
    }

    /**
     * Dispatches on actionItem.on_tap. Values not listed fall through and do nothing.
     */
    fun handleClickFun(context: Context,actionItem: BirthChartActionItemV3, internalItems: List<DataItem> = emptyList()){
        when (actionItem.on_tap) {
            "PLANETARY_POSITIONS" -> {
                // Uses the fragment's host activity and Fragment.startActivity, so the fragment
                // must be attached when this runs.
                val intent = Intent(activity, BirthTabPage::class.java).apply {
                    // 🔥 Tagging the journey
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        this,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                        "BIRTH_CHART"
                    )
                }
                startActivity(intent)
            }

            "KEY_INSIGHTS" -> {
                val intent = Intent(activity, BirthChartInsightsV2::class.java).apply {
                    // 🔥 Tagging the journey
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        this,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                        "KEY_INSIGHTS"
                    )
                }
                startActivity(intent)
            }

            "ASK_ASTROLOGER_INPUT" -> {
                // Tied to the fragment lifecycle, so the session request is cancelled if the
                // fragment is destroyed.
                lifecycleScope.launch {
                    createAstrologerSessionAndOpenChat(
                        context = context,
                        selectedProfile = selectedProfile.value,
                        question = actionItem.title.orEmpty(),
                        astrologerName = actionItem.description,
                        astrologerType = actionItem.meta_info
                    )
                }
            }

            "SAVE_INSIGHT_TO_PROFILE" -> {
                val chartView = childFragmentManager
                    .findFragmentByTag("BirthChartCanvasFragment")
                    ?.view
                // chartBitmap is null when no canvas fragment with this tag exists or it has no
                // view. drawToBitmap needs a view that has already been laid out.
                val chartBitmap = chartView?.drawToBitmap()

                val shareBitmap = createShareableInsightBitmap(
                    context = context,
                    quoteText = actionItem.title.orEmpty(),
                    chartBitmap = chartBitmap
                )
                shareBitmapWithChooser(context, shareBitmap)
            }

            "ASK_YOUR_CHART_INPUT" -> {
                val query = actionItem.title.orEmpty()
                // A blank title becomes the "NO_QUES" sentinel. shouldAutoSubmit is read from the
                // raw title, so a blank title yields true, but openCenterAiBottomSheet turns it
                // off again because the question resolves to the sentinel.
                val normalizedQuery = query.ifBlank { "NO_QUES" }
                val shouldAutoSubmit = !query.equals("NO_QUES", ignoreCase = true)
                openCenterAiBottomSheet(normalizedQuery, shouldAutoSubmit)
            }

            "GENERATE_SHARE_IMAGE" -> {
                val chartView = childFragmentManager
                    .findFragmentByTag("BirthChartCanvasFragment")
                    ?.view

                val chartBitmap = chartView?.drawToBitmap()
                val shareBitmap = createShareableInsightBitmap(
                    context = context,
                    quoteText = actionItem.title.orEmpty(),
                    chartBitmap = chartBitmap
                )

                shareBitmapToInstagramStory(context, shareBitmap)
            }

            "OPEN_PAYWALL" -> {
                // Falls back to 0, and so to the paywall sheet, while chart data is not a Success
                // or the count is missing.
                val remaining_premium_profile_count =
                    (getChartsViewModel().birthChartData.value as? Resource.Success<BirthChartResponseV3>)?.data
                        ?.response?.remaining_premium_profile_count ?: 0
                if (remaining_premium_profile_count > 0) {
                    context.startActivity(Intent(context, LockScreenUserUnlockPage::class.java))
                } else {
                    openBottomSheet()
                }
            }
            "LIBRARY_HEALTH", "LIBRARY_KARMA", "LIBRARY_WEALTH", "LIBRARY_MYSTICISM", "LIBRARY_INTELLECT",
            "LIBRARY_COMMUNICATION", "LIBRARY_HOME", "LIBRARY_LOVE", "LIBRARY_PASSION", "LIBRARY_BIRTH_CHART",
            "LIBRARY_EMOTIONS", "LIBRARY_PURPOSE", "LIBRARY_SPIRITUAL", "LIBRARY_PERSONALITY" -> {
                // Null title or description become empty strings. Setting the flag last makes the
                // sheet show with the new text.
                selectedLibraryTitle.value = actionItem.title ?: ""
                selectedLibraryDesc.value = actionItem.description ?: ""
                showLibraryBottomSheet.value = true
            }
            else -> {
                // Unknown actions are ignored
            }
        }
    }

    private fun openCenterAiBottomSheet(question: String, autoSubmit: Boolean) {
        val existingSheet = childFragmentManager.findFragmentByTag("CenterAiBottomSheet")
        // Any open sheet with this tag is removed synchronously first, so the removal finishes
        // before show() adds a new sheet under the same tag.
        if (existingSheet != null) {
            childFragmentManager.beginTransaction()
                .remove(existingSheet)
                .commitNowAllowingStateLoss()
        }

        // Example: "  why? " becomes "why?" with preQuestions ["why?"]; "   " becomes "NO_QUES"
        // with an empty list.
        val safeQuestion = question.trim().takeIf { it.isNotBlank() } ?: "NO_QUES"
        // "NOQUES" also counts as the no-question sentinel. Either spelling opens the sheet with
        // no pre-filled question and never auto-submits, whatever the caller passed.
        val isNoQues = safeQuestion.equals("NO_QUES", true) || safeQuestion.equals("NOQUES", true)
        val finalQuestion = if (isNoQues) "NO_QUES" else safeQuestion
        val preQuestions = if (isNoQues) emptyList() else listOf(finalQuestion)
        val shouldAutoSubmit = !isNoQues && autoSubmit

        val sheet = com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet
            .CenterAiBottomSheetFragment.newInstance(
                centerTitle = "CENTER",
                centerOverlayIconName = "LOGO",
                preQuestions = preQuestions,
                autoSubmitOnOpen = shouldAutoSubmit,
                aiResponseText = null,
                // 🔥 Tagging the Bottom Sheet
                journeyType = com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                entryPointSource = "ASK_YOUR_CHART"
            )

        sheet.show(childFragmentManager, "CenterAiBottomSheet")
    }

    /**
     * Creates a chat session for the selected profile and opens ChattingScreen with the returned
     * session id. Every failure path ends in a toast and no navigation.
     */
    private suspend fun createAstrologerSessionAndOpenChat(
        context: Context,
        selectedProfile: NewProfileListModel?,
        question: String,
        astrologerName: String?,
        astrologerType: String?,
    ) {
        // With no profile selected, no request is sent.
        val profile = selectedProfile ?: run {
            Toast.makeText(context, "Please select a profile to start chat.", Toast.LENGTH_SHORT).show()
            return
        }
        // Like the sheet, a blank question is sent as the "NO_QUES" sentinel.
        val safeQuestion = question.trim().ifBlank { "NO_QUES" }
        // Null or blank values fall back to a fixed default astrologer name and the
        // "MODERN_ASTROLOGER" type.
        val finalAstrologerName = astrologerName?.takeIf { it.isNotBlank() }
            ?: "Mira Solis"
        val finalAstrologerType = astrologerType?.takeIf { it.isNotBlank() }
            ?: "MODERN_ASTROLOGER"

        // Any exception from building the request, the network call or starting the activity shows
        // the generic error toast.
        try {
            val requestBody = ChatSessionRequest(
                user_name = "",
                profile = Profile(
                    id = profile.id,
                    name = profile.name,
                    gender = profile.gender,
                    dateOfBirth = profile.birthDate,
                    monthOfBirth = profile.birthMonth,
                    yearOfBirth = profile.birthYear,
                    hourOfBirth = profile.birthHour,
                    minuteOfBirth = profile.birthMin,
                    latitude = profile.birthLat,
                    longitude = profile.birthLon,
                    cityOfBirth = profile.birthPlace,
                    birthTimezone = profile.birthTimezone,
                    place = profile.birthPlace,
                ),
                astrologer = AstrologerInfo(
                    type = finalAstrologerType,
                    astrologer_name = finalAstrologerName,
                ),
            )
            val response = RetroApiClient.getChatBaseUrl().createChatSession(requestBody)
            // A non-2xx response, a missing body and a blank id all count as failure below.
            val sessionId = if (response.isSuccessful) {
                response.body()?.response?.sessionId
            } else null

            if (sessionId.isNullOrBlank()) {
                Toast.makeText(
                    context,
                    context.getString(R.string.something_went_wrong_please_try_again),
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }

            val intent = Intent(context, ChattingScreen::class.java).apply {
                putExtra("chatSessionId", sessionId)
                putExtra("question", safeQuestion)
                // Chat label for this entry point.
                putExtra("on_tap", "ASK_YOUR_CHART")
                putExtra("SELECTED_PROFILE_NAME", profile.name)
                putExtra("ASTROLOGER_TYPE", finalAstrologerType)
                putExtra("ASTROLOGER_NAME", finalAstrologerName)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(
                context,
                context.getString(R.string.something_went_wrong_please_try_again),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

}

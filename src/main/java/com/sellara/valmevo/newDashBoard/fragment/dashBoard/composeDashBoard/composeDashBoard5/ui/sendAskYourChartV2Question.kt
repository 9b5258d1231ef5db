/*
 * Submits a suggested question from its bubble. The bubble is flagged as clicked and held briefly,
 * then the question text and id go to submitAskYourChartV2Question; null text is sent as an empty
 * string.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.SuggestedQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun sendAskYourChartV2Question(
  question: SuggestedQuestion,
  isBubbleClicked: MutableState<Boolean>,
  scope: CoroutineScope,
  isCreatingSession: MutableState<Boolean>,
  context: Context,
  astrologerType: String,
  astrologerName: String,
  dataItem: DataItem,
  activeLoadingQuestionId: MutableState<String?>
) {
  setAskYourChartV2BubbleClicked(isBubbleClicked, true)
  // Suspends for 110 ms so the clicked flag stays set before submission starts.
  delay(110L)
  submitAskYourChartV2Question(
    scope = scope,
    isCreatingSession = isCreatingSession,
    context = context,
    astrologerType = astrologerType,
    astrologerName = astrologerName,
    dataItem = dataItem,
    activeLoadingQuestionId = activeLoadingQuestionId,
    question = question.question ?: "",
    questionId = question.id
  )
  // The flag is cleared only after submit returns, so an exception or cancellation leaves it true.
  setAskYourChartV2BubbleClicked(isBubbleClicked, false)
}

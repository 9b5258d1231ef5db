package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel
import com.sellara.valmevo.theme.CustomThemeColors

private fun MutableState<Boolean>.readFlag(): Boolean = value

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<Int>.readCount(): Int = value

private fun MutableState<Int>.writeCount(value: Int) {
    this.value = value
}

private fun MutableState<Taro9TimeFrame>.readTimeFrame(): Taro9TimeFrame = value

private fun MutableState<Map<Taro9TimeFrame, Int>>.readTimeFrameCounts(): Map<Taro9TimeFrame, Int> = value

// Animated content: card selection until a prediction is shown, then the reading view.
@Composable
private fun Taro9ContentSlot(
    context: Context, colors: CustomThemeColors, scope: SharedTransitionScope,
    model: TaroNineCardsViewModel,
    categories: State<Set<String>>, counts: State<Map<String, Int>>,
    isLoading: State<Boolean>, expanded: MutableState<Boolean>,
    selectedCount: MutableState<Int>, loadedFlag: MutableState<Boolean>,
    readingRequested: MutableState<Boolean>, timeFrame: MutableState<Taro9TimeFrame>,
    timeFrameCache: MutableState<Map<Taro9TimeFrame, Int>>,
    response: State<TarotNineCardResponse>, isGenerating: State<Boolean>,
    animatedScope: AnimatedContentScope, showReading: Boolean
) {
    if (!showReading) {
        val cats = categories.readCategories()
        val cnts = counts.readCounts()
        val loading = isLoading.readFlagState()
        val exp = expanded.readFlag()
        val count = selectedCount.readCount()
        with(animatedScope) {
            Taro9SelectionScreen(
                context, colors, cats, cnts, loading, exp, count, scope, this,
                onExpand = remember { { loadedFlag.writeFlag(true) } },
                onToggle = remember(model) {
                    { cat: String ->
                        if (!expanded.readFlag()) {
                            // Flips and renumbers a card only while expanded is false; once onDone
                            // sets it, taps are ignored until onReveal clears it.
                            model.flipCard(cat)
                            model.refreshCardNumber(cat)
                        }
                    }
                },
                onDone = remember { { expanded.writeFlag(true) } },
                onReveal = remember(model) {
                    {
                        // Starts the fetch, marks it requested and clears expanded so selection is
                        // open again, then resets the view to PAST.
                        model.fetchTarotReading()
                        readingRequested.writeFlag(true)
                        expanded.writeFlag(false)
                        timeFrame.setTimeFrame(Taro9TimeFrame.PAST)
                        // Copies the current map so the stored value is replaced with a new map
                        // rather than changed in place. PAST is set to 0 and other frames keep
                        // their counts.
                        val updated = timeFrameCache.readTimeFrameCounts().toMutableMap()
                        updated[Taro9TimeFrame.PAST] = 0
                        timeFrameCache.setTimeFrameCounts(updated)
                    }
                }
            )
        }
    } else {
        Taro9ReadingScreen(
            timeFrame.readTimeFrame(), timeFrameCache.readTimeFrameCounts(),
            response.readResponse(), counts.readCounts(), isGenerating.readFlagState(),
            colors, scope, animatedScope,
            onSelectFrame = remember { { frame: Taro9TimeFrame -> timeFrame.setTimeFrame(frame) } },
            onFrameCardCount = remember {
                { frame: Taro9TimeFrame, amount: Int ->
                    val updated = timeFrameCache.readTimeFrameCounts().toMutableMap()
                    // Overwrites any earlier count for this frame; the other frames are kept.
                    updated[frame] = amount
                    timeFrameCache.setTimeFrameCounts(updated)
                }
            },
            onNewReading = remember {
                {
                    // Clears the request flag only; the response and time-frame counts stay as
                    // they are.
                    readingRequested.writeFlag(false)
                    // Adds one per new reading, for example 2 becomes 3; the selection screen
                    // receives this as count.
                    selectedCount.writeCount(selectedCount.readCount() + 1)
                }
            }
        )
    }
}

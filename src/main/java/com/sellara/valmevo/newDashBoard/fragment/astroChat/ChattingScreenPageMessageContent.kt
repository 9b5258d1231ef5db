/*
 * Renders the contents of one chat message inside a column. An Android TextView, hosted through
 * AndroidView, shows the message body. Once the shared isAnimationCompleted flag is true, an
 * optional chart link appears below it, followed by a footer row with a copy icon and the
 * formatted timestamp. The same flag is also passed to the TextView factory, so the view side and
 * the Compose extras work from one completion state. A per-row displayState string, starting as
 * "copy", keys a LaunchedEffect and an AnimatedContent for the copy icon, and the holder itself is
 * handed to the icon.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

internal class ChattingScreenPageMessageContent(
    private val dynamicColors: CustomThemeColors,
    private val textViewState: MutableState<TextView?>,
    private val message: Message,
    private val isAnimationCompleted: MutableState<Boolean>,
    private val markwon: Markwon,
    private val chattingScreen: ChattingScreen,
    private val selectedMessageIdForBottomSheet: MutableState<String?>,
    private val context: Context,
) {
    /**
     * The composable body is an operator invoke with a ColumnScope receiver, so callers invoke an
     * instance from inside a column's content lambda.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory is remembered with all six of its inputs as keys, so a change to any of
            // them builds a new factory instance. AndroidView calls its factory only when it first
            // creates the view.
            val chattingScreenPageTextViewFactory = remember(
                dynamicColors,
                textViewState,
                message,
                isAnimationCompleted,
                markwon,
                chattingScreen
            ) {
                ChattingScreenPageTextViewFactory(
                    dynamicColors,
                    textViewState,
                    message,
                    markwon,
                    chattingScreen,
                    isAnimationCompleted
                )
            }
            // Width fills the column and height wraps the view. ChattingScreenPageViewUpdate runs
            // as the update block after creation and again on recomposition.
            AndroidView(
                factory = chattingScreenPageTextViewFactory,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                update = ChattingScreenPageViewUpdate
            )
            // Reading isAnimationCompleted.value subscribes this scope, so the chart link appears
            // on the recomposition after the flag becomes true.
            if (isAnimationCompleted.value) {
                val extraDetails = message.extraDetails
                if (extraDetails != null) {
                    // Either field being non-null is enough. A message with extraDetails whose
                    // chart_url and planets are both null gets no link.
                    if (extraDetails.chart_url != null || extraDetails.planets != null) {
                        // The interaction source is remembered so it stays the same across
                        // recompositions. Together with indication = null below, a tap shows no
                        // ripple.
                        val interactionSource =
                            remember { MutableInteractionSource() }
                        // The click handler is rebuilt only when message changes. The
                        // selectedMessageIdForBottomSheet holder captured on the first build is
                        // reused until then.
                        val onChartClick = remember(
                            message
                        ) {
                            ChattingScreenPageChartClick(
                                message,
                                selectedMessageIdForBottomSheet
                            )
                        }
                        val josefregularFamily =
                            FontFamily(Font(R.font.josefregular))
                        // The label is fixed text. Underline and the light text colour are what
                        // mark it as tappable.
                        Text(
                            text = "Prashna Kundli Chart View",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onChartClick
                                )
                                .padding(top = 16.dp, bottom = 12.dp),
                            color = dynamicColors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = josefregularFamily,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
            }
            if (isAnimationCompleted.value) {
                // Arrangement.End pushes the copy icon and timestamp to the right edge, and the
                // start padding keeps them off the left side.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // displayState is remembered per row, so it survives recomposition but resets
                    // to "copy" when this content leaves composition.
                    val displayState = remember {
                        mutableStateOf(
                            "copy"
                        )
                    }
                    val currentDisplayState = currentDisplayState(displayState)
                    // The effect is keyed on the current string. Each change of displayState
                    // cancels the running ChattingScreenPageCopyEffect and starts a new one on the
                    // same holder.
                    LaunchedEffect(currentDisplayState) {
                        ChattingScreenPageCopyEffect(
                            displayState
                        )
                    }
                    val currentDisplayState2 = currentDisplayState(displayState)
                    // Each change of the string, for example away from "copy", animates with
                    // ChattingScreenPageCopyTransition. The content builds
                    // ChattingScreenPageCopyIcon from the displayState holder, not from the
                    // animated target value.
                    AnimatedContent(
                        targetState = currentDisplayState2,
                        transitionSpec = ChattingScreenPageCopyTransition,
                        label = "CopyIconTransition",
                        content = {
                            val chattingScreenPageCopyIcon: Unit =
                                ChattingScreenPageCopyIcon(
                                    dynamicColors,
                                    context,
                                    message,
                                    displayState
                                )
                            return@AnimatedContent chattingScreenPageCopyIcon
                        }
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // A null createdAt yields an empty timestamp without calling
                    // formatBotDateTime.
                    val formatBotDateTime =
                        message.createdAt?.let { chattingScreen.formatBotDateTime(it) }
                            ?: ""
                    val josefregularFamily =
                        FontFamily(Font(R.font.josefregular))
                    Text(
                        text = formatBotDateTime,
                        color = dynamicColors.textColorLight,
                        fontSize = 11.sp,
                        fontFamily = josefregularFamily
                    )
                    // This log is written on every recomposition of the row, with the displayState
                    // value current at that time.
                    Log.d(
                        "BOT_LOG",
                        "message.createdAt: " + message.createdAt + ", displayState: " + currentDisplayState(
                            displayState
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * These companion helpers read and write the value of a string state holder.
         */
        private fun currentDisplayState(mutableState: MutableState<String>): String {
            return mutableState.value
        }

        private fun setDisplayState(
            mutableState: MutableState<String>,
            value: String
        ) {
            mutableState.value = value
        }
    }
}

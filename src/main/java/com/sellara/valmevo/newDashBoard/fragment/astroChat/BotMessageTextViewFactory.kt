/*
 * Builds the read-only TextView that shows one bot message, as a factory that takes a Context. It
 * publishes the view through textViewState so the typing code can write into it later. It renders
 * the markdown right away only when no typing animation is still due; otherwise the view starts
 * empty.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

class BotMessageTextViewFactory(
    private val dynamicColors: CustomThemeColors,
    private val textViewState: MutableState<TextView?>,
    private val message: Message,
    private val markwon: Markwon,
    private val screen: ChattingScreen,
    private val isAnimationCompleted: MutableState<Boolean>
) : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            setTextColor(dynamicColors.textColor.toArgb())
            textSize = 16f
            typeface = ResourcesCompat.getFont(
                context,
                R.font.josefregular
            )
            // Extra spacing is 22sp minus 16sp in pixels, with a multiplier of 1; at scaledDensity
            // 3 that is 66 − 48 = 18px added per line.
            setLineSpacing(
                22f * resources.displayMetrics.scaledDensity -
                        16f * resources.displayMetrics.scaledDensity,
                1f
            )

            isEnabled = false
            isFocusable = false
            isClickable = false

            textViewState.value = this

            // Old messages, or ones whose animation already finished, get their full markdown
            // here.
            if (!message.isNewBotMessage || isAnimationCompleted.value) {
                markwon.setMarkdown(
                    this,
                    message.messageContent ?: screen.getString(R.string.no_data_found)
                )
            } else {
                text = SpannableStringBuilder("")
            }
        }
    }
}

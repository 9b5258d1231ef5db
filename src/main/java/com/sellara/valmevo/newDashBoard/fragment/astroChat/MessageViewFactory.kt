/*
 * Creates a new TextView for one chat message and renders the message's markdown into it. Text
 * color comes from the theme, with 16sp size, a bundled font and start gravity.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon

class MessageViewFactory(
    private val dynamicColors: CustomThemeColors,
    private val markwon: Markwon,
    private val message: Message
) : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            // toArgb turns the Compose Color into the packed int that the View API expects.
            setTextColor(dynamicColors.textColor.toArgb())
            textSize = 16f
            typeface = ResourcesCompat.getFont(context, R.font.josefregular)
            // Extra spacing so lines are 22sp apart for 16sp text
            setLineSpacing((22f * resources.displayMetrics.scaledDensity) - (16f * resources.displayMetrics.scaledDensity), 1f)
            gravity = Gravity.START
            // Null content shows "No data found", which is cased differently from the updater's
            // fallback text.
            markwon.setMarkdown(this, message.messageContent ?: "No data found")
        }
    }
}

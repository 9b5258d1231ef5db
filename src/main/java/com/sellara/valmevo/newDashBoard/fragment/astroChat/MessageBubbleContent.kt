/*
 * Renders one chat message as a card body: a padded column holding an Android view built from the
 * message with Markwon, then a small right-aligned timestamp. Both parts become children of the
 * caller's card column, so the caller must pass that column's ColumnScope.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon
import java.util.Date

internal class MessageBubbleContent(
    private val message: Message,
    private val screen: ChattingScreen,
    private val colors: CustomThemeColors,
    private val markwon: Markwon
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                // Keyed remember keeps the same factory lambda across recompositions and builds a
                // new one only when colors, markwon or message change.
                val viewFactory = remember(colors, markwon, message) {
                    createViewFactory(
                    colors = colors,
                    markwon = markwon,
                    message = message
                )
                }
                // Colors are not among these keys, so a theme change alone keeps the previous
                // update lambda.
                val viewUpdate = remember(markwon, message) {
                    createViewUpdate(
                    markwon = markwon,
                    message = message
                )
                }
                AndroidView(factory = viewFactory, update = viewUpdate)
        }

        // Format time from message createdAt timestamp
        val displayTime = message.createdAt?.let {
            // A stored createdAt goes through formatBotDateTime; when it is null, the current time
            // is formatted instead and read again on every recomposition.
            screen.formatBotDateTime(it)
        } ?: screen.formatDateTime(Date())

        val chatFontFamily = FontFamily(Font(R.font.josefregular))

        Text(
            text = displayTime,
            modifier = with(cardScope) {
                Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 12.dp)
                    .align(Alignment.End)
            },
            color = colors.textColorLight,
            fontSize = 11.sp,
            fontFamily = chatFontFamily
        )
    }
}

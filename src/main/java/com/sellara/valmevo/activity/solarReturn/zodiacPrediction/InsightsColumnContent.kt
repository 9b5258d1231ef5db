/*
 * Renders one data item inside a lazy list item as a heading, a horizontally scrolling row of
 * insight cards and a row of page-indicator dots. The heading text and colour come from the data
 * item, and InsightsRowContent builds the cards. One LazyListState is shared by the row and a
 * snapshot-flow effect. The effect writes the first visible card's index into remembered state,
 * and on recomposition the dot at that index is drawn in the button colour.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class InsightsColumnContent(
    private val dataItem: DataItem,
    private val colors: CustomThemeColors
) {
    /**
     * Being a LazyItemScope extension, this can only be called from inside a lazy list item; the
     * top spacer and the column are emitted as siblings.
     */
    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(24.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null heading still lays out an empty Text with its padding rather than removing
            // it.
            val text = dataItem.text ?: ""
            val textColor = safeParseColor(dataItem.text_color)
            val fontFamily = FontFamily(
                Font(R.font.josefbold)
            )

            androidx.compose.material3.Text(
                text = text,
                fontSize = 20.sp,
                color = textColor,
                modifier = Modifier.padding(horizontal = 20.dp),
                fontFamily = fontFamily
            )

            Spacer(modifier = Modifier.height(12.dp))

            val lazyListState = rememberLazyListState()
            // Index of the highlighted dot; it starts at 0, survives recomposition through
            // remember and is changed only by the effect below.
            var currentVisibleItemIndex by remember { mutableStateOf(0) }

            // Keeps the page indicator in sync with the first visible insight card
            androidx.compose.runtime.LaunchedEffect(lazyListState) {
                // The effect is keyed on a remembered state object, so this collector starts once
                // and keeps running; it emits each time the visible item info changes.
                snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo }
                    .collect { visibleItems ->
                        val insights = dataItem.insights
                        // An empty viewport or null insights leaves the last highlighted index as
                        // it was.
                        if (visibleItems.isNotEmpty() && insights != null) {
                            val firstVisibleItem = visibleItems.firstOrNull()
                            // Clamps the first visible index into the insight range, e.g. with 3
                            // insights an index of 5 becomes 2; a null first item falls back to 0.
                            currentVisibleItemIndex = firstVisibleItem?.index?.coerceIn(
                                0,
                                insights.size - 1
                            ) ?: 0
                        }
                    }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Scrolling this row updates lazyListState, which the effect above reads to move the
            // highlighted dot.
            LazyRow(
                state = lazyListState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = InsightsRowContent(dataItem, colors)
            )

            val insights = dataItem.insights
            // Null or empty insights draw no dots and no spacer below the row.
            if (!insights.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))

                // Page indicator dots, one per insight
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // One 8dp circle per insight, e.g. with 4 insights and index 1 current, the
                    // second dot gets the button colour and the others the light text colour at
                    // 30% alpha.
                    insights.forEachIndexed { index, _ ->
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(
                                    if (currentVisibleItemIndex == index)
                                        colors.buttonBackgroundColor
                                    else
                                        colors.textColorLight.copy(alpha = 0.3f)
                                )
                        )

                        // Gaps go only between dots, so 4 dots get 3 spacers and the group stays
                        // centred.
                        if (index < insights.size - 1) {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
            }
        }
    }
}

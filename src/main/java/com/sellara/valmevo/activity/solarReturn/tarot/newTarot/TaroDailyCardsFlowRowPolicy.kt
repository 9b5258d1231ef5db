/*
 * Lays out children left to right and wraps to a new row when the next child would pass the
 * maximum width, with fixed gaps between items and between rows. measure first groups the measured
 * placeables into rows, tracking each row's running width and its tallest child. It then sums the
 * row heights plus the gaps to get the layout height and places each row top-aligned at a running
 * y offset. The reported width is always constraints.maxWidth, whatever the rows' actual widths
 * are.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * The gaps are stored as Dp and converted to pixels on each measure pass, so they follow the
 * current density.
 */
private class TaroDailyCardsFlowRowPolicy(
    private val horizontalGap: Dp,
    private val verticalGap: Dp,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val horizontalGapPx = horizontalGap.roundToPx()
        val verticalGapPx = verticalGap.roundToPx()
        val maxWidth = constraints.maxWidth

        val rows = mutableListOf<MutableList<Placeable>>()
        val rowHeights = mutableListOf<Int>()

        var currentRow = mutableListOf<Placeable>()
        var currentRowWidth = 0
        var currentRowHeight = 0

        // Each child is measured with the full incoming constraints, so a single child may be as
        // wide as the whole row.
        measurables.forEach { measurable ->
            val placeable = measurable.measure(constraints)
            val extraGap = if (currentRow.isEmpty()) 0 else horizontalGapPx
            val nextWidth = currentRowWidth + extraGap + placeable.width

            // A row breaks only if it already holds an item, so a lone child wider than maxWidth
            // still gets a row of its own. Example: with maxWidth 300, gap 8 and widths 140, 140,
            // 30, the first two items make 288; adding 30 gives 326 > 300, so the 30-wide item
            // starts row two.
            if (nextWidth > maxWidth && currentRow.isNotEmpty()) {
                rows += currentRow
                rowHeights += currentRowHeight
                currentRow = mutableListOf()
                currentRowWidth = 0
                currentRowHeight = 0
            }

            currentRow += placeable
            // The first item of a row is not preceded by a gap
            currentRowWidth += if (currentRow.size == 1) placeable.width else horizontalGapPx + placeable.width
            currentRowHeight = maxOf(currentRowHeight, placeable.height)
        }

        if (currentRow.isNotEmpty()) {
            rows += currentRow
            rowHeights += currentRowHeight
        }

        // Gaps go only between rows. Three rows of heights 40, 50 and 40 with gap 10 give 130 + 20
        // = 150. With no children, coerceAtLeast keeps the height at 0.
        val totalHeight = rowHeights.sum() + verticalGapPx * (rowHeights.size - 1).coerceAtLeast(0)

        return layout(maxWidth, totalHeight) {
            var y = 0

            rows.forEachIndexed { rowIndex, row ->
                var x = 0
                row.forEachIndexed { index, placeable ->
                    placeable.placeRelative(x = x, y = y)
                    x += placeable.width
                    // The gap is skipped after the last item, matching how currentRowWidth was
                    // accumulated.
                    if (index != row.lastIndex) {
                        x += horizontalGapPx
                    }
                }
                // A gap is also added after the final row, but y is not read again, so the
                // reported height is unaffected.
                y += rowHeights[rowIndex] + verticalGapPx
            }
        }
    }
}

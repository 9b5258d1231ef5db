package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.CustomThemeColors

class Loshu : BaseActivity(), ProfileClickListener {

    /**
     * Each entry of winningLines carries one of these. It picks both the cell alignment and the
     * line animation.
     */
    enum class LineType {
        HORIZONTAL,
        VERTICAL,
        DIAGONAL_BL_TR,
        DIAGONAL_BR_TL
    }

    /**
     * Shows the Lo Shu analysis for one arrow. It has a header with a close action, then either a
     * not-present message or the grid, its winning line and the description.
     */
    @Composable
    fun ComposeStrengthWeaknessBottomSheet(
        dynamicColors: CustomThemeColors,
        onBottomSheetExit: () -> Unit,
        data: Arrow?,
        isStrength: Boolean?,
    ) {
        // Lo Shu Grid Layout (from top-left)
        // 3 6 9
        // 2 5 8
        // 1 4 7
        val loShuGrid = listOf(3, 6, 9, 2, 5, 8, 1, 4, 7)

        // Define possible winning lines
        val winningLines = listOf(
            Triple(listOf(3, 6, 9), LineType.HORIZONTAL, 0),
            Triple(listOf(2, 5, 8), LineType.HORIZONTAL, 1),
            Triple(listOf(1, 4, 7), LineType.HORIZONTAL, 2),
            Triple(listOf(1, 2, 3), LineType.VERTICAL, 0),
            Triple(listOf(4, 5, 6), LineType.VERTICAL, 1),
            Triple(listOf(7, 8, 9), LineType.VERTICAL, 2),
            Triple(listOf(7, 5, 3), LineType.DIAGONAL_BR_TL, 0),
            Triple(listOf(1, 5, 9), LineType.DIAGONAL_BL_TR, 0),
        )
        // A null arrow gives an empty list, so no line can match and no number is highlighted.
        val strongNumbers = data?.numbers ?: emptyList()
        // The first line in winningLines whose three numbers all appear in strongNumbers wins, so
        // list order decides between several full lines. With no data or no full line this is
        // null.
        val winningLine = winningLines.find { it.first.all { arr -> arr in strongNumbers } }

        // Cell background colours, row by row
        val colorGrid = listOf(
            listOf(Color(0xFFCB2222), Color(0xFF576A84), Color(0xFF4D4F59)),
            listOf(Color(0xFF454C52), Color(0xFF767608), Color(0xFF6A3FA8)),
            listOf(Color(0xFF267221), Color(0xFFCF5951), Color(0xFF0D59AB)),
        )

        // Colours of the placed numbers, row by row
        val placedNumberGridColors = listOf(
            listOf(Color(0xFFFFB3B3), Color(0xFFD6E5FA), Color(0xFFC7C8CC)),
            listOf(Color(0xFFDCDCDD), Color(0xFFFDFDBD), Color(0xFFDFCCFB)),
            listOf(Color(0xFFC3EDC0), Color(0xFFFFE3E1), Color(0xFFD4E3F4))
        )

        Box(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, bottom = 20.dp, end = 20.dp),
            ) {
                // Header

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.analysis_of_loshu_grid),
                            color = dynamicColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                        )
                        // The badge appears only when an arrow is given. Its background and text
                        // both depend on whether strength is set.
                        data?.let { arrow ->
                            Column(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(
                                        if (arrow.strength != null) {
                                            // The badge colour follows strength being present,
                                            // matching the text choice below.
                                            Color(0xFF5DAFD7)
                                        } else {
                                            Color(0xFFD6AD5B)
                                        }
                                    )
                                    .padding(horizontal = 10.dp, vertical = 6.dp),
                            ) {
                                // Strength takes priority over weakness. If both are null, the
                                // badge text is empty.
                                val text =
                                    arrow.strength?.let { "$it" } ?: arrow.weakness?.let { "$it" }
                                    ?: ""
                                Text(
                                    text = text,
                                    color = dynamicColors.textColor,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                )
                            }

                        }

                    }
                    // The interaction source is remembered so it survives recomposition. With
                    // indication = null the close button shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) { onBottomSheetExit() }
                            .padding(8.dp)
                        ,
                    ) {
                        AsyncImage(
                            model = R.drawable.ic_close,
                            contentDescription = "Selected Tarot Card",
                            modifier = Modifier
                                .size(16.dp),
                            placeholder = painterResource(id = R.drawable.taro_card_img),
                            error = painterResource(id = R.drawable.taro_card_img),
                            colorFilter = ColorFilter.tint(dynamicColors.textColor),   // Tint
                            contentScale = ContentScale.Fit
                        )
                    }

                }

                Spacer(modifier = Modifier.height(16.dp))
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(dynamicColors.cardBackgroundColor),
                )

                // Only the body scrolls; the header and divider above stay fixed.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // With no arrow, isStrength picks the message. Both null and false fall back
                    // to the weakness text.
                    if (data == null) {
                        val text = if (isStrength == true) {
                            stringResource(id = R.string.arrow_of_strength_not_present_text)
                        } else {
                            stringResource(id = R.string.arrow_of_weakness_not_present_text)
                        }
                        Text(
                            text = text,
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )

                    }

                    data?.let { arrow ->

                        Box(
                        ) {
                            Column {
                                // chunked(3) turns loShuGrid into rows 3 6 9 / 2 5 8 / 1 4 7.
                                // rowIndex and colIndex therefore index colorGrid and
                                // placedNumberGridColors in the same layout.
                                loShuGrid.chunked(3).forEachIndexed { rowIndex, row ->

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 8.dp),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                                    )

                                    {

                                        row.forEachIndexed { colIndex, number ->

                                            val showArrow =
                                                strongNumbers.contains(number)
                                            // Row-major position 0..8, passed on as 1..9. For
                                            // example, row 1 and column 2 (number 8) gives 5,
                                            // passed as 6.
                                            val itemIndex = rowIndex * 3 + colIndex
                                            // Cells are emitted only when a line matched, so
                                            // without a winning line the rows stay empty and only
                                            // the text below is shown.
                                            if (winningLine != null) {
                                                // Numbers outside the arrow are drawn as empty cells
                                                var cellNumber = number
                                                // 0 is passed for numbers outside the arrow, so the
                                                // cell shows no digit.
                                                if (!showArrow) {
                                                    cellNumber = 0
                                                }

                                                val placedNumberColor: Color
                                                val baseGridColor: Color = colorGrid[rowIndex][colIndex]

                                                // Numbers outside the arrow keep their colour at
                                                // half alpha, so the arrow cells stand out.
                                                placedNumberColor = if (showArrow) {
                                                    placedNumberGridColors[rowIndex][colIndex]

                                                } else {
                                                    placedNumberGridColors[rowIndex][colIndex]
                                                        .copy(alpha = 0.5f)

                                                }



                                                // The same half-alpha dimming is applied to the cell
                                                // background.
                                                val gridColor = baseGridColor.let {
                                                    if (showArrow) {
                                                        it
                                                    } else {
                                                        it.copy(alpha = 0.5f)
                                                    }
                                                }
                                                // This is true for cells whose number is not in the
                                                // arrow, the inverse of showArrow.
                                                val shouldShowArrow = showArrow != true
                                                // The `when` covers every LineType, so a new
                                                // constant needs its own alignment here.
                                                val alignmentType = when (winningLine.second) {
                                                    LineType.HORIZONTAL -> Alignment.TopCenter
                                                    LineType.VERTICAL -> Alignment.CenterStart
                                                    LineType.DIAGONAL_BR_TL -> Alignment.BottomStart
                                                    LineType.DIAGONAL_BL_TR -> Alignment.TopStart
                                                }
                                                GridAnimationCell(
                                                    itemIndex + 1,
                                                    cellNumber,
                                                    placedNumberColor,
                                                    gridColor,
                                                    shouldShowArrow,
                                                    alignmentType,
                                                    modifier = Modifier
                                                        .weight(1f)
                                                        .aspectRatio(1f)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            winningLine?.let {
                                // Drawn after the grid Column inside the same Box, so it paints
                                // over the cells. The third value is the row or column index from
                                // winningLines, and 0 for both diagonals.
                                AnimatingWinningLine(
                                    it.second,
                                    it.third,
                                    if (arrow.strength != null) Color(0xFF267221) else Color(
                                        0xFFCB2222
                                    )
                                )
                            }
                        }

                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp, bottom = 6.dp)
                                .fillMaxWidth()
                                .background(
                                    color = dynamicColors.cardBackgroundColor,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .border(
                                    width = 1.dp,
                                    color = dynamicColors.borderColor,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(20.dp)
                            ,
                        ) {
                            // Strength is preferred whenever it is non-null, as in the header
                            // badge. The value is turned into a string before it is formatted into
                            // the resource.
                            val text = if (arrow.strength != null) {
                                stringResource(id = R.string.arrow_of_strength_description, "" + arrow.strength)
                            } else {
                                stringResource(id = R.string.arrow_of_weakness_description, "" + arrow.weakness)
                            }
                            Text(
                                text = text,
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                ,
                                color = dynamicColors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                lineHeight = 28.sp
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            // A null report shows nothing. Each entry becomes its own paragraph,
                            // spaced 20dp apart.
                            arrow.report?.forEach {
                                Text(
                                    text = it,
                                    color = dynamicColors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    lineHeight = 28.sp
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}

/*
 * Draws one rounded chip per keyword and takes each chip's colour from a palette in rotation. The
 * chips are emitted straight into the caller's composable scope, so the caller's row, column or
 * flow layout decides how they are arranged.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

internal class TaroDailyCardsKeywordChips(
    private val keywords: List<String>,
    private val chipColors: List<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                        // Chips appear in list order, and an empty keyword list draws nothing. The
                        // colour index wraps, so with three colours, chips 0, 1, 2 and 3 get
                        // colours 0, 1, 2 and 0.
                        keywords.forEachIndexed { index, keyword ->
                            Box(
                                modifier = Modifier
                                    .background(
                                        color = chipColors[index % chipColors.size],
                                        shape = RoundedCornerShape(50)
                                    )
                                    .padding(horizontal = 24.dp, vertical = 12.dp)
                            ) {
                                Text(
                                    text = keyword,
                                    color = Color.Black,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular))
                                )
                            }
                        }
    }
}

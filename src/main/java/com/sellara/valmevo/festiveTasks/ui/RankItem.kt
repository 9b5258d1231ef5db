/*
 * Draws a rank label shaped like a speech bubble: RankItem stacks a rounded box with a vertical
 * gradient and white text above a TriangleBox tail painted in topColor.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

@Composable
fun RankItem(colors: CustomThemeColors = LocalCustomThemeColors.current,
    topColor : Color,
    bottomColor: Color,
    text: String){
 Column(
     modifier = Modifier.padding(start = 11.dp),
     verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
     // Background comes before padding in the chain, so the gradient and shape cover the 8 dp
     // inset around the text; reversed, the fill would shrink to the text bounds.
     Box(modifier = Modifier.background(
         brush = Brush.verticalGradient(
             colors = listOf(
                 topColor,
                 bottomColor
             )
         ),
         shape = RoundedCornerShape(
             topStart = 6.dp,
             topEnd = 6.dp,
             bottomEnd = 6.dp,
             bottomStart = 0.dp
         )
     )
         .padding(
             horizontal = 8.dp,
             vertical = 8.dp
         ),
         contentAlignment = Alignment.TopStart
         ){
         Text(text = text, style = TextStyle(
             color = Color(0xffffffff),
             fontSize = 12.sp,
             fontFamily = FontFamily(
                 Font(R.font.josemedium)
             )
         ))
     }
     // The tail sits at the column's start under the box, whose bottom-start corner is left square
     // so the two meet along a straight edge.
     TriangleBox(color = topColor)
 }
}

@Composable
fun TriangleBox(modifier: Modifier = Modifier, color: Color = Color.Red) {
    Box(
        modifier = modifier
            .size(10.dp) // width and height
            .drawBehind {
                // In the 10 dp square (w = h = 10 dp in pixels) the path runs (0,0) to (w,h) to
                // (w,0) and closes, covering the half above the diagonal: full width along the
                // top, narrowing to a point at the bottom-right.
                val path = Path().apply {
                    moveTo(0f, 0f)             // top-left
                    lineTo(size.width, size.height) // bottom-right
                    lineTo(size.width, 0f)     // top-right
                    close()                    // back to top-left
                }
                // drawPath fills the closed path by default, and drawBehind paints it beneath the
                // Box's content, of which there is none.
                drawPath(path, color)
            }
    )
}

/*
 * Draws one offer card from caller-supplied text, fonts, colors, an optional status icon and an
 * action composable. The card stacks a header row (badge at the start, status at the end), the
 * title, a description block and the action slot. The `fade` lambda is applied as a graphics layer
 * on the whole card, so the caller can animate the card's alpha or transform without touching its
 * contents. Whether `statusIcon` is null decides both whether the icon appears and which status
 * text style is used.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors

// Background of the offer card.
private val CardBg = Color(0xFFF7F5F0)

// Bordered offer card with a badge, status, title, description line,
// an optional teaser and an action slot.
@Composable
internal fun OfferCard(
    shape: RoundedCornerShape,
    fade: GraphicsLayerScope.() -> Unit,
    badge: String,
    badgeColor: Color,
    status: String,
    title: String,
    displayFont: FontFamily,
    bodyFont: FontFamily,
    line: String,
    teaser: AnnotatedString,
    statusIcon: Int? = null,
    action: @Composable () -> Unit,
) {
    // Modifier order matters here. The graphics layer comes first, so the fade covers the border
    // and background too. Clipping before the background makes the fill follow the rounded shape.
    // Padding comes last, so content sits 18dp inside the border. Children get a 10dp gap between
    // them, and the action box adds 4dp more, giving 14dp above the action.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer(fade)
            .clip(shape)
            .background(CardBg)
            .border(1.5.dp, InkColors.ink, shape)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // SpaceBetween puts the badge at the start and the status group at the end, leaving any
        // free width between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Badge: colored pill with white semibold 11sp text.
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(badgeColor)
                    .padding(horizontal = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The badge box has a fixed 24dp height with the text centered in it. The 0.44sp
                // letter spacing is 4% of the 11sp size.
                BasicText(
                    badge,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = bodyFont,
                        letterSpacing = 0.44.sp,
                    ),
                )
            }
            // Status: optional tinted icon with 13sp semibold text, or plain 10sp text.
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, with a null content description, so accessibility
                // services read only the status text.
                if (statusIcon != null) {
                    // `statusIcon` must be a drawable resource id for `painterResource`. The tint
                    // is a fixed color and does not follow `badgeColor`.
                    Image(
                        painter = painterResource(statusIcon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFFBC02D)),
                    )
                }
                // This null check matches the one above, so the icon and the larger 13sp semibold
                // style always appear together. Without an icon, the text is 10sp grey with 0.8sp
                // tracking, which is 8% of the size.
                val style = if (statusIcon != null) {
                    TextStyle(color = InkColors.text, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = bodyFont)
                } else {
                    TextStyle(color = Color(0xFF6A6A6A), fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = bodyFont, letterSpacing = 0.8.sp)
                }
                BasicText(status, style = style)
            }
        }
        // Title: display font, 28sp bold.
        BasicText(
            title,
            style = TextStyle(
                color = InkColors.text,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = displayFont,
                lineHeight = 30.sp,
            ),
        )
        // Description + optional teaser.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            BasicText(
                line,
                style = TextStyle(color = Color(0xFF4A4A4A), fontSize = 14.sp, fontFamily = bodyFont, lineHeight = 20.sp),
            )
            // When the teaser is empty, the composable is skipped entirely, so no empty line and
            // no extra 4dp gap appear under the description.
            if (teaser.isNotEmpty()) {
                BasicText(
                    teaser,
                    style = TextStyle(color = Color(0xFF8A8A8A), fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = bodyFont),
                )
            }
        }
        // Action slot.
        Box(modifier = Modifier.padding(top = 4.dp), contentAlignment = Alignment.TopStart) { action() }
    }
}

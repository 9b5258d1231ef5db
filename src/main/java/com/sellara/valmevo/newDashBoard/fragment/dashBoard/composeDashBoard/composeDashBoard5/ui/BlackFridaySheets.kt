package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftSheet

// Shared pieces of the festive (Black Friday) banner, scratch card and gift sheets.

internal val bodyFont = FontFamily(Font(R.font.josefregular))
internal val BodyMediumFont = FontFamily(Font(R.font.josefmedium))
internal val BodyBoldFont = FontFamily(Font(R.font.josefbold))

/** The sheets' drag handle colour. */
internal val SheetHandle = Color(0x66FFFFFF)

/** False while the festive banner is off screen, which stops its infinite animations. */
val LocalBannerVisible = compositionLocalOf { true }

/** A colour from the promo config ("#RRGGBB" or "#AARRGGBB"), or fallback when absent or invalid. */
internal fun bfColor(value: String?, fallback: Color): Color {
    val hex = value?.trim()?.removePrefix("#") ?: return fallback
    val argb = when (hex.length) {
        6 -> hex.toLongOrNull(16)?.or(0xFF000000L)
        8 -> hex.toLongOrNull(16)
        else -> null
    } ?: return fallback
    return Color(argb.toInt())
}

/** One-line text that shrinks from maxSize towards minSize (sp) until it fits its width. */
@Composable
internal fun FitText(text: String, color: Color, maxSize: Float, minSize: Float, modifier: Modifier = Modifier) {
    var size by remember(text) { mutableFloatStateOf(maxSize) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.sp,
        fontFamily = BodyBoldFont,
        maxLines = 1,
        softWrap = false,
        textAlign = TextAlign.Center,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && size > minSize) {
                size = (size - 1f).coerceAtLeast(minSize)
            }
        }
    )
}

// Reveal animation of the scratch card: the icon and text slide into place, the text fades in.
internal suspend fun Animatable<Float, AnimationVector1D>.animateIconSlideIn() {
    animateTo(0f, tween(durationMillis = 450, easing = FastOutSlowInEasing))
}

internal suspend fun Animatable<Float, AnimationVector1D>.animateTextSlideIn() {
    animateTo(0f, tween(durationMillis = 450, delayMillis = 120, easing = FastOutSlowInEasing))
}

internal suspend fun Animatable<Float, AnimationVector1D>.animateTextFadeIn() {
    animateTo(1f, tween(durationMillis = 350, delayMillis = 180))
}

@Composable
private fun GiftRowButton(label: String, enabled: Boolean, accent: Color, onClick: () -> Unit) {
    Text(
        text = label,
        color = if (enabled) Color.Black else Color.White,
        fontSize = 13.sp,
        fontFamily = BodyBoldFont,
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (enabled) accent else Color(0xFF3A3A3A))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    )
}

/**
 * The festive gift sheet: its title, each gift with its state button (tap → onItemTap(item, close))
 * and the sheet's own button (→ onButtonTap(button_on_tap)).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BlackFridayGiftSheetHost(
    sheet: BlackFridayGiftSheet,
    onDismiss: () -> Unit,
    onButtonTap: (String) -> Unit,
    onItemTap: (BlackFridayGiftItem, () -> Unit) -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF111111)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            sheet.badge?.let { Text(it, color = Color(0xFFD4FF3A), fontSize = 12.sp, fontFamily = BodyBoldFont) }
            Text(sheet.title.orEmpty(), color = Color.White, fontSize = 20.sp, fontFamily = BodyBoldFont)
            sheet.subtitle?.let { Text(it, color = Color(0xFFBDBAB2), fontSize = 14.sp, fontFamily = bodyFont) }
            sheet.items.orEmpty().forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.title.orEmpty(), color = Color.White, fontSize = 15.sp, fontFamily = BodyBoldFont, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        item.subtitle?.let { Text(it, color = Color(0xFFBDBAB2), fontSize = 13.sp, fontFamily = bodyFont) }
                    }
                    val enabled = item.state != "CLAIMED" && item.state != "LOADING"
                    GiftRowButton(item.button_text.orEmpty(), enabled, Color(0xFFD4FF3A)) {
                        onItemTap(item, onDismiss)
                    }
                }
            }
            val button = sheet.button_text
            if (!button.isNullOrBlank()) {
                GiftRowButton(button, true, Color(0xFFD4FF3A)) {
                    onButtonTap(sheet.button_on_tap.orEmpty())
                }
            }
        }
    }
}

/** The scratch card's two gifts (free and premium) with their claim buttons and the unlock link. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BlackFridayScratchGiftsSheetHost(
    title: String,
    iconColor: Color,
    firstRow: ScratchGiftRow,
    secondRow: ScratchGiftRow,
    onClaimFirst: () -> Unit,
    onClaimSecond: () -> Unit,
    onUnlock: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF111111)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(title, color = iconColor, fontSize = 20.sp, fontFamily = BodyBoldFont)
            listOf(firstRow to onClaimFirst, secondRow to onClaimSecond).forEach { (row, onClaim) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(row.title, color = Color.White, fontSize = 15.sp, fontFamily = BodyBoldFont)
                        Text(row.subtitle, color = Color(0xFFBDBAB2), fontSize = 13.sp, fontFamily = bodyFont)
                    }
                    when (row.action) {
                        ScratchGiftAction.CLAIM -> GiftRowButton(row.label, true, iconColor, onClaim)
                        ScratchGiftAction.UNLOCK -> GiftRowButton(row.label, true, iconColor, onUnlock)
                        ScratchGiftAction.CLAIMED, ScratchGiftAction.LOADING -> GiftRowButton(row.label, false, iconColor) {}
                    }
                }
            }
        }
    }
}

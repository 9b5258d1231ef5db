/*
 * Shows a coupon that is already applied. A header row holds a bold title and a tappable link that
 * calls onViewAll. Below it, a CouponTicket displays the code, discount label and saving text, and
 * its remove action calls onRemove. The composable keeps no state, so the caller supplies all
 * data, the theme flag, the colors and both callbacks. The extension function builds the
 * CouponTicketColors this section takes from a PaymentThemePalette.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

/**
 * Both font families are built once at file level rather than on every recomposition; JosefBold
 * styles the title and JosefMedium styles the link text.
 */
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefBold = FontFamily(Font(R.font.josefbold))

@Composable
fun AppliedCouponSection(
    couponCode: String,
    discountLabel: String?,
    savingText: String,
    isLightTheme: Boolean,
    colors: CouponTicketColors,
    onViewAll: () -> Unit,
    onRemove: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the title to the start edge and the link to the end edge of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.coupon_applied_title),
                color = colors.text,
                fontSize = 18.sp,
                fontFamily = JosefBold,
            )
            // Clip comes before clickable so the ripple stays inside the 8.dp rounded corners.
            // Padding comes after it so the padded area is tappable. An end padding of 0 keeps the
            // arrow flush with the row's end.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onViewAll)
                    .padding(start = 8.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.view_all_coupons),
                    color = colors.text,
                    fontSize = 14.sp,
                    fontFamily = JosefMedium,
                )
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.text,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // The ticket is shown with no description, unmirrored and with no entry delay. Its remove
        // action is always enabled, and its color switches with isLightTheme.
        CouponTicket(
            code = couponCode,
            discountLabel = discountLabel,
            savingText = savingText,
            description = null,
            actionText = stringResource(R.string.remove_coupon),
            actionColor = if (isLightTheme) RemoveColorLight else RemoveColorDark,
            actionEnabled = true,
            onAction = onRemove,
            stripColors = AppliedStripColors,
            mirrored = false,
            enterDelay = 0,
            colors = colors,
        )
    }
}

/**
 * Maps palette fields to ticket slots by wrapping each in Color: background to background, surface
 * to card, primaryText to text, secondaryText to textLight.
 */
internal fun PaymentThemePalette.toCouponTicketColors() = CouponTicketColors(
    background = Color(background),
    card = Color(surface),
    text = Color(primaryText),
    textLight = Color(secondaryText),
)

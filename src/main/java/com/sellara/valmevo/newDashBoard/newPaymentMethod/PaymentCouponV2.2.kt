package com.sellara.valmevo.newDashBoard.newPaymentMethod

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.model.paymentNewModel.ResponseCoupon
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.CommonFuctions

/**
 * The font families are built once at file level rather than on every recomposition.
 */
private val JosefRegular = FontFamily(Font(R.font.josefregular))
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefBold = FontFamily(Font(R.font.josefbold))

@Composable
fun PaymentCouponRoute(
    state: PaymentCouponUiState,
    isLightTheme: Boolean,
    modifier: Modifier,
    onBack: () -> Unit,
    onCouponInputChange: (String) -> Unit,
    onApplyCouponInput: () -> Unit,
    onApplyOffer: (String) -> Unit,
    onRemoveCoupon: () -> Unit
) {
    val colors = localCustomThemeColors.current
    // Offers can be applied only while no coupon is applied and none is being submitted.
    val canApply = !state.isCouponApplied && !state.isSubmittingCoupon

    // The header sits outside the scrolling column, so only the coupon list scrolls.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        // The header gets its own flag: typing and applying a code is blocked only while a submit
        // is in flight. An already applied coupon does not block it, unlike the offer buttons
        // below.
        CouponHeader(
            couponInput = state.couponInput,
            showInvalidCoupon = state.showInvalidCoupon,
            canApply = !state.isSubmittingCoupon,
            colors = colors,
            onBack = onBack,
            onCouponInputChange = onCouponInputChange,
            onApply = onApplyCouponInput
        )

        // The Box lets the loader overlay the list area while the header above stays uncovered.
        Box(modifier = Modifier.fillMaxSize()) {
            CouponList(
                state = state,
                canApply = canApply,
                isLightTheme = isLightTheme,
                colors = colors,
                onApplyOffer = onApplyOffer,
                onRemoveCoupon = onRemoveCoupon
            )

            // The loader is drawn after the list inside the same Box, so it sits on top of it. The
            // list stays composed underneath.
            if (state.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CommonAppLoader()
                }
            }
        }
    }
}

@Composable
private fun CouponHeader(
    couponInput: String,
    showInvalidCoupon: Boolean,
    canApply: Boolean,
    colors: CustomThemeColors,
    onBack: () -> Unit,
    onCouponInputChange: (String) -> Unit,
    onApply: () -> Unit
) {
    val headerShape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)

    // The shadow and background come before statusBarsPadding, so the card colour extends up under
    // the status bar. Only the content is pushed down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = headerShape)
            .background(colors.cardBackgroundColor, headerShape)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null indication means the back button shows no ripple on press.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.5.dp, colors.borderColor, RoundedCornerShape(8.dp))
                    .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = onBack
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowLeft,
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp),
                    tint = colors.textColor
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            Text(
                text = stringResource(R.string.apply_coupon),
                color = colors.textColor,
                fontSize = 24.sp,
                fontFamily = JosefBold
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        // ----- Coupon Input Row -----
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .border(1.5.dp, colors.borderColor, RoundedCornerShape(16.dp))
                .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp))
                .padding(start = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                value = couponInput,
                onValueChange = onCouponInputChange,
                modifier = Modifier.weight(1f),
                enabled = canApply,
                singleLine = true,
                textStyle = TextStyle(
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = JosefRegular
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onApply() }),
                cursorBrush = SolidColor(colors.textColor),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The hint shows only while the input is empty. innerTextField is drawn
                        // after it so the cursor stays on top.
                        if (couponInput.isEmpty()) {
                            Text(
                                text = stringResource(R.string.enter_coupon_code),
                                color = colors.textColorLight,
                                fontSize = 16.sp,
                                fontFamily = JosefRegular
                            )
                        }
                        innerTextField()
                    }
                }
            )

            // The Apply button is dimmed to half alpha and its click is disabled by the same flag,
            // so looks and behaviour stay in step.
            Spacer(modifier = Modifier.width(8.dp))

            // Apply button, dimmed while disabled
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        enabled = canApply,
                        onClick = onApply
                    )
                    .alpha(if (canApply) 1f else 0.5f)
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.apply),
                    color = colors.textColorLight,
                    fontSize = 15.sp,
                    fontFamily = JosefBold
                )
            }
        }

        // The error line, with its spacer, is added only when the flag is set. The header
        // therefore grows by that height when a code is rejected.
        if (showInvalidCoupon) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.invalid_coupon),
                modifier = Modifier.padding(start = 4.dp),
                color = removeColorLight,
                fontSize = 13.sp,
                fontFamily = JosefMedium
            )
        }
    }
}

@Composable
private fun CouponList(
    state: PaymentCouponUiState,
    canApply: Boolean,
    isLightTheme: Boolean,
    colors: CustomThemeColors,
    onApplyOffer: (String) -> Unit,
    onRemoveCoupon: () -> Unit
) {
    // Only a non-blank code counts as applied, and only while isCouponApplied is true. Otherwise
    // the applied section is hidden and every coupon is listed as an offer.
    val appliedCode = state.appliedCoupon?.takeIf { state.isCouponApplied && it.isNotBlank() }
    // The applied code may have no match in coupons. The ticket then shows only the code, with no
    // label, saving or description.
    val appliedCoupon = appliedCode?.let { code -> state.coupons.firstOrNull { it.code == code } }
    // Every entry whose code equals the applied one is left out, duplicates included. With no
    // applied code, the full list is kept.
    val unappliedCoupons = state.coupons.filter { it.code != appliedCode }

    val context = LocalContext.current
    // With no keys, the location check runs once while CouponList stays in composition. A later
    // change of location is not picked up until it leaves and re-enters.
    val isIndia = remember { CommonFuctions.IndiaLocation() }
    val ticketColors = colors.toCouponTicketColors()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Applied coupon first
        if (appliedCode != null) {
            SectionTitle(stringResource(R.string.applied_coupon_title), colors)
            // The applied ticket's action removes the coupon. It is disabled only while a submit
            // is running.
            CouponTicket(
                code = appliedCode,
                label = appliedCoupon?.let { couponDiscountLabel(it, isIndia) },
                saving = appliedCoupon?.let { couponSavingText(context, it, isIndia) },
                description = appliedCoupon?.description?.takeIf { it.isNotBlank() },
                actionLabel = stringResource(R.string.remove_coupon),
                actionColor = if (isLightTheme) removeColorLight else removeColorDark,
                actionEnabled = !state.isSubmittingCoupon,
                onAction = onRemoveCoupon,
                chipColors = appliedStripColors,
                hasCode = false,
                animationDelay = 50,
                colors = ticketColors
            )
        }

        if (unappliedCoupons.isNotEmpty()) {
            // The extra top padding applies only when the applied section is above. It adds to the
            // column's 14 spacing, giving 22 between the sections.
            SectionTitle(
                stringResource(R.string.more_offers),
                colors,
                modifier = Modifier.padding(top = if (appliedCode != null) 8.dp else 0.dp)
            )
            // Delays stagger the offers after the applied ticket, which uses 50. Index 0 gives
            // 200, index 2 gives 200 + 2 × 80 = 360.
            unappliedCoupons.forEachIndexed { index, coupon ->
                CouponTicket(
                    code = coupon.code,
                    label = couponDiscountLabel(coupon, isIndia),
                    saving = couponSavingText(context, coupon, isIndia),
                    description = coupon.description?.takeIf { it.isNotBlank() },
                    actionLabel = stringResource(R.string.apply),
                    actionColor = colors.textColor,
                    actionEnabled = canApply,
                    onAction = { onApplyOffer(coupon.code) },
                    chipColors = offerStripColors,
                    hasCode = true,
                    animationDelay = 200 + (index * 80),
                    colors = ticketColors
                )
            }
        }

        // Waiting for couponsLoaded keeps the empty message from showing while the list is still
        // being fetched. It appears only when there is neither an applied coupon nor an offer.
        if (state.couponsLoaded && appliedCode == null && unappliedCoupons.isEmpty()) {
            Text(
                text = stringResource(R.string.no_coupons_available),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                color = colors.textColorLight,
                fontSize = 16.sp,
                fontFamily = JosefRegular,
                textAlign = TextAlign.Center
            )
        }

        // Together with the 14 spacing, this leaves 54 of empty space after the last item at the
        // end of the scroll.
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
private fun SectionTitle(
    text: String,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = colors.textColor,
        fontSize = 18.sp,
        fontFamily = JosefBold
    )
}

/*
 * Builds a wallet top-up screen: an activity hosts a Compose route that asks the view model for
 * wallet offers and the balance, lists one coupon row per offer (or fixed preset amounts when
 * there are none), takes an optional typed amount, and opens PaymentWalletType with the chosen
 * amount. Selection lives in two saved states, a row index and the typed text, where index -1
 * means the typed text is in use. Every figure on screen (pay, bonus, new balance, button label)
 * is derived from those two states on each recomposition. The summary panel floats over the bottom
 * of the screen and reports its measured height back, so the scrolling content can reserve room
 * for it while the keyboard is shown or hidden.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.launch

/**
 * Activity entry point; it reads the optional chat session id from its launch intent and hands
 * everything else to WalletV2Route.
 */
class WalletV2 : BaseActivity() {
    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes and
     * its LiveData values survive rotation.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // May be null when the caller sets no extra; it is turned into an empty string below and
        // forwarded unchanged in the payment intent.
        val chatSessionId = intent.getStringExtra("chatSessionId")

        setContent {
            // Dark mode is the inverse of the stored light-theme preference, read once when the
            // content is set.
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this)
            ) {
                val colors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the status and navigation
                // bar colours are pushed again whenever the theme colours change.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = colors.cardBackgroundColor2,
                        darkIcons = isLightTheme
                    )
                }

                // The inner padding is discarded, so the route handles insets itself through the
                // header's fixed top padding, imePadding and navigationBarsPadding.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor
                ) { _ ->
                    WalletV2Route(
                        model = walletViewModel,
                        chatSessionId = chatSessionId.orEmpty(),
                        isLightTheme = isLightTheme,
                        onBack = { finish() }
                    )
                }
            }
        }
    }
}

private val JosefRegular = FontFamily(Font(R.font.josefregular))

private val JosefMedium = FontFamily(Font(R.font.josemedium))

private val JosefBold = FontFamily(Font(R.font.josefbold))

/**
 * Fallback amounts shown only while the offer list is empty; rows built from them carry no offer
 * and so give no bonus.
 */
private val PRESET_AMOUNTS = listOf(100, 500, 1000, 2000)

/**
 * Selected-coupon colours; the dark green is also the green text colour in light theme.
 */
private val CouponDarkGreen = Color(0xFF1F6B4A)

private val CouponYellow = Color(0xFFF5C518)

private val CouponInk = Color(0xFF2A1D16)

/**
 * Owns the whole selection state and derives pay, bonus and new balance from it, then lays out a
 * scrolling column with a bottom summary panel drawn over it. Any change to offers, balance,
 * selection or keyboard inset recomposes this function and recomputes every derived value.
 */
@Composable
internal fun WalletV2Route(
    model: WalletViewModel,
    chatSessionId: String,
    isLightTheme: Boolean,
    onBack: () -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // Remembered for the life of this composition, so location is checked once; it picks the
    // minimum amount (20 or 1) and the locale used by formatMoney.
    val isIndia = remember { LocationHelper().isUserInIndia() }
    val currencySymbol = if (isIndia) "" else ""

    // The initial values stand in until each LiveData emits: no offers, a blank balance, loading
    // shown, and fetch not yet successful.
    val walletOffers by model.walletOffer.observeAsState(emptyList())
    val walletBalance by model.walletBalance.observeAsState("")
    val balanceLoading by model.isBalanceLoading.observeAsState(true)
    val fetchSuccess by model.walletFetchSuccess.observeAsState(false)

    // Keyed on Unit, so both requests start once when the route enters composition; each runs in
    // its own child coroutine so one suspending call does not hold back the other.
    LaunchedEffect(Unit) {
        launch { model.getWalletOffers() }
        launch { model.getWalletBalance() }
    }

    // Rebuilt only when the offer list changes; each offer becomes a row priced at its pay_amount
    // and keeps a reference to the offer for bonus and payment extras.
    val amountOptions = remember(walletOffers) {
        if (walletOffers.isNotEmpty()) {
            walletOffers.map { WalletAmountOption(it.pay_amount, it) }
        } else {
            PRESET_AMOUNTS.map { WalletAmountOption(it, null) }
        }
    }

    // Both states are keyed on amountOptions, so when offers arrive and replace the presets the
    // first row is selected again and any typed text is dropped.
    var selectedIndex by rememberSaveable(amountOptions) { mutableIntStateOf(0) }
    var customAmount by rememberSaveable(amountOptions) { mutableStateOf("") }

    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current

    // Example: presets with selectedIndex 1 give 500.0; in typed mode, "12.5" gives 12.5, while
    // empty or unparsable text gives 0.0.
    val pay = if (selectedIndex >= 0) {
        amountOptions.getOrNull(selectedIndex)?.payAmount?.toDouble() ?: 0.0
    } else {
        customAmount.toDoubleOrNull() ?: 0.0
    }
    // A custom amount that equals a preset takes that preset's offer.
    val effectiveIndex = if (selectedIndex >= 0) selectedIndex
    else amountOptions.indexOfFirst { it.payAmount.toDouble() == pay && pay > 0.0 }
    // Null when no row is effective (typed amount matches nothing, or is zero) or when the row is
    // a preset without an offer.
    val selectedOffer = amountOptions.getOrNull(effectiveIndex)?.offer
    // Bonus is the offer's get amount minus its pay amount, floored at zero; an offer paying 500
    // for 600 yields 100, one with get below pay yields 0.
    val bonus = selectedOffer?.let { (it.get_amount - it.pay_amount).coerceAtLeast(0) } ?: 0
    // A balance that is not numeric, such as before it loads, counts as 0 here, but the panel
    // hides the result until loading finishes successfully.
    val currentBalance = walletBalance.toDoubleOrNull() ?: 0.0
    // Example: balance 50, pay 500, bonus 100 gives a projected new balance of 650.
    val newBalance = currentBalance + pay + bonus
    // Checked only when Pay is pressed; the button itself is enabled for any positive amount, so
    // amounts below the minimum reach onPay and get the toast.
    val minimumMet = if (isIndia) pay >= 20 else pay >= 1
    // This string, not the parsed double, is sent as PRICE_AMOUNT; a preset row sends its integer
    // text such as "500".
    val payString = if (selectedIndex >= 0) {
        amountOptions.getOrNull(selectedIndex)?.payAmount?.toString() ?: ""
    } else {
        customAmount.trimEnd(*charArrayOf())
    }

    val payAmountFormatted = formatMoney(currencySymbol, pay, isIndia)
    val minimumLabel = if (isIndia) "" else ""
    // Resolved here during composition because stringResource cannot be called from the onPay
    // click lambda.
    val minimumMessage = stringResource(R.string.please_add_an_minimum_amount_of_20_or_more, minimumLabel)

    // Starts at 0 and is filled in by the panel's onSizeChanged after its first layout, so the
    // reserve is zero for the very first frame.
    var summaryHeightPx by remember { mutableIntStateOf(0) }
    // Reading the IME inset here recomposes this route as the keyboard opens or closes. Example: a
    // 600px panel with the keyboard hidden reserves 600px; with a 900px keyboard the reserve drops
    // to 0 because the panel sits under the keyboard.
    val imeBottomPx = WindowInsets.ime.getBottom(density)
    // Leaves room under the scrolling content for the part of the summary panel the keyboard doesn't cover.
    val keyboardReserve = with(density) {
        (summaryHeightPx - imeBottomPx).coerceAtLeast(0).toDp()
    }

    // The Box stacks the scrolling column and the bottom-aligned summary panel, which overlaps the
    // column's lower edge.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colors.backgroundColor)) {
        // imePadding shrinks this column by the keyboard height, so its scroll area ends above the
        // keyboard.
        Column(modifier = Modifier
            .fillMaxSize()
            .imePadding()) {
            WalletV2Header(colors,onBack, onHistoryClick = {
                context.startActivity(Intent(context, WalletHistory::class.java))
            })

            // weight(1f) gives the scrolling area whatever height remains between the header and
            // the reserve spacer.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The fetched balance is only shown once the fetch reported success; while
                // loading, the card shows a spinner instead.
                BalanceCard(
                    balanceAmount = if (fetchSuccess) "$currencySymbol$walletBalance" else "",
                    isLoading = balanceLoading,
                    colors=colors
                )

                Text(
                    text = stringResource(R.string.wallet_v2_heading),
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    fontFamily = JosefBold,
                    fontSize = 22.sp,
                    lineHeight = 28.sp,
                    color = colors.textColor
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Highlighting uses effectiveIndex rather than selectedIndex, so typing an
                    // amount equal to a row's price also marks that row.
                    amountOptions.forEachIndexed { index, option ->
                        val priceLabel = formatMoney(currencySymbol, option.payAmount.toDouble(), isIndia)
                        // Offers with a blank description, and preset rows, get no bonus chip.
                        val bonusLabel = option.offer?.description?.takeIf { it.isNotBlank() }
                        CouponRow(
                            price = priceLabel,
                            bonusLabel = bonusLabel,
                            isSelected = index == effectiveIndex,
                            isLightTheme = isLightTheme,
                            colors = colors,
                            onClick = {
                                selectedIndex = index
                                customAmount = ""
                                focusManager.clearFocus()
                            }
                        )
                    }

                    // hasValue and isValid are only true in typed mode. An edit rejected by
                    // sanitizeAmountInput leaves the text unchanged; any accepted edit, even
                    // clearing the field, switches to typed mode and deselects every row.
                    OtherAmountField(
                        value = customAmount,
                        currencySymbol = currencySymbol,
                        hasValue = selectedIndex < 0 && pay > 0,
                        isValid = selectedIndex < 0 && minimumMet,
                        imeBottomPx = imeBottomPx,
                        colors=colors,
                        onValueChange = { raw ->
                            val filtered = sanitizeAmountInput(raw) ?: return@OtherAmountField
                            customAmount = filtered
                            selectedIndex = -1
                        }
                    )
                }
            }

            // Keeps the last scrolled items above the part of the summary panel still visible; its
            // height is the reserve computed above.
            Spacer(modifier = Modifier.height(keyboardReserve))
        }

        val bonusFormatted = "" + formatMoney(currencySymbol, bonus.toDouble(), isIndia)
        val newBalanceFormatted = formatMoney(currencySymbol, newBalance, isIndia)
        // With pay 0 the button asks for an amount; otherwise it reads the pay label followed by
        // the formatted amount, for example the pay text, a space and "500".
        val ctaLabel = if (pay <= 0) {
            stringResource(R.string.wallet_enter_an_amount)
        } else {
            stringResource(R.string.payment_pay) + " " + payAmountFormatted
        }

        // The size callback writes summaryHeightPx, which feeds the spacer in the column above, so
        // panel height and reserved space stay in step.
        SummaryPanel(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { summaryHeightPx = it.height },
            payCustomerFormatted = payAmountFormatted,
            payBonusFormatted = bonusFormatted,
            newBalanceFormatted = if (balanceLoading || !fetchSuccess) "" else newBalanceFormatted,
            ctaLabel = ctaLabel,
            ctaEnabled = pay > 0,
            isLightTheme = isLightTheme,
            colors=colors,
            onPay = {
                if (!minimumMet) {
                    // Below the minimum, a toast is shown and the lambda returns without starting
                    // the payment screen.
                    Toast.makeText(context, minimumMessage, Toast.LENGTH_SHORT).show()
                    return@SummaryPanel
                }
                val intent = Intent(context, PaymentWalletType::class.java)
                selectedOffer?.let {
                    // Offer extras are added only when an offer applies, including when a typed
                    // amount matches an offer's pay amount.
                    intent.putExtra("Offer_Id", it.id.toString())
                    intent.putExtra("Offer_Description", it.description)
                }
                intent.putExtra("PRICE_AMOUNT", payString)
                intent.putExtra("chatSessionId", chatSessionId)
                context.startActivity(intent)
            }
        )
    }
}

/**
 * The 45dp top padding stands in for the status-bar inset, since the Scaffold padding is discarded
 * and the activity draws edge to edge.
 */
@Composable
private fun WalletV2Header(colors: CustomThemeColors,onBack: () -> Unit, onHistoryClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 45.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = colors.textColor
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.wallet),
            modifier = Modifier.weight(1f),
            fontFamily = JosefBold,
            fontSize = 20.sp,
            color = colors.textColor
        )
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onHistoryClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Outlined.History,
                contentDescription = stringResource(R.string.history_transaction_history),
                modifier = Modifier.size(22.dp),
                tint = colors.textColor
            )
        }
    }
}

/**
 * Shows the balance text or a loading spinner inside a fixed-height slot.
 */
@Composable
private fun BalanceCard(
    balanceAmount: String,
    isLoading: Boolean,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp))
            .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.wallet_available_balance),
                fontFamily = JosefRegular,
                fontSize = 14.sp,
                color = colors.textColorLight
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The fixed 39dp box matches the balance text's 39sp line height, so swapping spinner
            // and text does not change the card's height.
            Box(
                modifier = Modifier.height(39.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        strokeWidth = 2.dp,
                        color = colors.textColor
                    )
                } else {
                    Text(
                        text = balanceAmount,
                        fontFamily = JosefBold,
                        fontSize = 34.sp,
                        lineHeight = 39.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = colors.textColor
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Image(
            painter = painterResource(id = R.drawable.wallet_image),
            contentDescription = null,
            modifier = Modifier.size(52.dp)
        )
    }
}

/**
 * Draws one selectable amount as a ticket: a rounded body on the right holding price and bonus
 * chip, and a 60dp stub on the left holding the discount badge. The whole 54dp box is one click
 * target.
 */
@Composable
private fun CouponRow(
    price: String,
    bonusLabel: String?,
    isSelected: Boolean,
    isLightTheme: Boolean,
    colors: CustomThemeColors,
    onClick: () -> Unit
) {
    val brandGreen = colors.buttonGreenBackgroundColor
    // Light theme uses the fixed dark green for text, dark theme uses the theme button green.
    val greenText = greenTextColor(isLightTheme,colors)
    val cardShape = RoundedCornerShape(8.dp)
    // Only the right corners are rounded because the stub covers the body's left edge.
    val ticketShape = RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(cardShape)
            .clickable(onClick = onClick)
    ) {
        // Ticket body, starting 44dp in so the stub overlaps its left edge.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 44.dp)
                .background(colors.cardBackgroundColor2, ticketShape)
                .then(
                    if (isSelected) Modifier.border(1.5.dp, brandGreen, ticketShape) else Modifier
                )
                .padding(start = 30.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = price,
                modifier = Modifier.weight(1f),
                fontFamily = if (isSelected) JosefBold else JosefMedium,
                fontSize = 18.sp,
                color = if (isSelected) greenText else colors.textColor,
                maxLines = 1
            )
            if (bonusLabel != null) {
                Spacer(modifier = Modifier.width(12.dp))
                // The chip colour is painted before chipShimmer, so the moving highlight draws
                // over the colour but under the text.
                Text(
                    text = bonusLabel,
                    modifier = Modifier
                        .background(
                            if (isSelected) CouponDarkGreen else brandGreen.copy(alpha = 0.15f),
                            RoundedCornerShape(8.dp)
                        )
                        .chipShimmer()
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    fontFamily = JosefMedium,
                    fontSize = 13.sp,
                    color = if (isSelected) Color.White else greenText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // Stub drawn above the ticket's left edge, holding the discount badge.
        Box(
            modifier = Modifier
                .zIndex(1f)
                .width(60.dp)
                .fillMaxHeight()
                .background(colors.backgroundColor, cardShape)
                .background(if (isSelected) brandGreen else colors.boxBackGroundColour, cardShape),
            contentAlignment = Alignment.Center
        ) {
            DiscountBadge(
                fillColor = if (isSelected) CouponYellow else colors.cardBackgroundColor2,
                strokeColor = if (isSelected) CouponInk else colors.textColorLight,
                modifier = Modifier.size(34.dp)
            )
        }
    }
}

/**
 * Draws a scalloped badge with a percent-style mark, scaled from a 24-unit grid to the smaller
 * side of its canvas.
 */
@Composable
private fun DiscountBadge(
    fillColor: Color,
    strokeColor: Color,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        // Example: at 34dp square each unit is 34/24, about 1.42dp, so the filled disc has a
        // radius of about 16.3dp.
        val unit = size.minDimension / 24f
        val c = Offset(size.width / 2f, size.height / 2f)
        // Filled disc behind the scalloped outline.
        drawCircle(color = fillColor, radius = unit * 11.5f, center = c)

        val outerRadius = unit * 9.2f
        val innerRadius = unit * 7.8f
        // The outline has 32 points alternating between the outer and inner radius, giving 16
        // outward bumps.
        val scallops = 32
        val badge = Path().apply {
            repeat(scallops) { i ->
                val radius = if (i % 2 == 0) outerRadius else innerRadius
                // scallops / 2 is integer 16, so the angle advances by pi/16 (11.25 degrees) per
                // point and 32 points close the full circle.
                val angle = i * Math.PI / (scallops / 2)
                val x = c.x + (cos(angle) * radius).toFloat()
                val y = c.y + (sin(angle) * radius).toFloat()
                // The first point starts the path; the rest are joined with straight lines and
                // close() links the last back to the first.
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
            close()
        }
        drawPath(
            path = badge,
            color = strokeColor,
            style = Stroke(width = unit * 1.1f, join = StrokeJoin.Round)
        )

        // A diagonal from grid (9.3, 14.7) up to (14.7, 9.3) runs between the two small rings
        // drawn next at the top-left and bottom-right, like a percent sign.
        val slash = Offset(unit * 14.7f, unit * 9.3f)
        drawLine(
            color = strokeColor,
            start = Offset(unit * 9.3f, unit * 14.7f),
            end = slash,
            strokeWidth = unit * 1.3f,
            cap = StrokeCap.Round
        )
        drawCircle(
            color = strokeColor,
            radius = unit * 1.1f,
            center = Offset(unit * 9.6f, unit * 9.6f),
            style = Stroke(width = unit * 1.1f)
        )
        drawCircle(
            color = strokeColor,
            radius = unit * 1.1f,
            center = Offset(unit * 14.4f, unit * 14.4f),
            style = Stroke(width = unit * 1.1f)
        )
    }
}

/**
 * Renders a row that hosts a narrow text field for a typed amount, with the label on the left and
 * the symbol and field on the right. It only reports raw edits through onValueChange; filtering
 * and state live in the caller.
 */
@Composable
private fun OtherAmountField(
    value: String,
    currencySymbol: String,
    hasValue: Boolean,
    isValid: Boolean,
    imeBottomPx: Int,
    colors: CustomThemeColors,
    onValueChange: (String) -> Unit
) {
    val contentColor = if (hasValue) colors.textColor else colors.textColorLight
    val brandGreen = colors.buttonGreenBackgroundColor
    val shape = RoundedCornerShape(8.dp)
    val bringIntoView = remember { BringIntoViewRequester() }
    val focusManager = LocalFocusManager.current
    var isFocused by remember { mutableStateOf(false) }

    // Restarts whenever focus or the keyboard inset changes, and only scrolls once the keyboard
    // has height, so the field is brought into view after the keyboard has pushed the layout.
    LaunchedEffect(isFocused, imeBottomPx) {
        if (isFocused && imeBottomPx > 0) bringIntoView.bringIntoView()
    }

    val fieldFocusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // Tapping anywhere in the row focuses the text field and asks the keyboard to show; the
    // keyboard controller may be absent, in which case only focus moves.
    val raiseKeyboard: () -> Unit = remember(keyboard) {
        {
            fieldFocusRequester.requestFocus()
            keyboard?.show()
        }
    }

    // The green border appears only for a typed amount that meets the minimum.
    val fieldBorder = if (isValid) {
        Modifier.border(1.5.dp, brandGreen, shape)
    } else {
        Modifier
    }

    Row(
        modifier = Modifier
            .bringIntoViewRequester(bringIntoView)
            .fillMaxWidth()
            .height(54.dp)
            .clip(shape)
            .background(colors.cardBackgroundColor2, shape)
            .then(fieldBorder)
            .clickable(onClick = raiseKeyboard)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.wallet_other_amount),
            modifier = Modifier.weight(1f),
            fontFamily = JosefRegular,
            fontSize = 14.sp,
            color = colors.textColorLight
        )
        Text(
            text = currencySymbol,
            fontFamily = JosefMedium,
            fontSize = 17.sp,
            color = contentColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        val amountStyle = TextStyle(
            fontFamily = JosefBold,
            fontSize = 17.sp,
            color = contentColor,
            textAlign = TextAlign.Start
        )
        // Field width follows the typed digits plus 4dp, kept between a minimum and 120dp.
        val textMeasurer = rememberTextMeasurer()
        // Measures the current text with the same style as the field, converted to dp.
        val measuredWidth = with(LocalDensity.current) {
            textMeasurer.measure(text = value, style = amountStyle).size.width.toDp()
        }
        // Example: empty text measures 0, plus 4dp, then is raised to the 40dp minimum so the
        // field stays tappable; a long amount stops growing at 120dp.
        val fieldWidth = (measuredWidth + 4.dp)
            .coerceIn(if (value.isEmpty()) 40.dp else 24.dp, 120.dp)
        // The value is fully controlled by the caller, so text rejected by the filter never
        // appears in the field.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .width(fieldWidth)
                .focusRequester(fieldFocusRequester)
                .onFocusChanged { isFocused = it.isFocused }
                // Underline beneath the amount, stronger while the field is empty.
                .drawBehind {
                    drawLine(
                        color = contentColor.copy(alpha = if (value.isEmpty()) 0.5f else 0.2f),
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .padding(bottom = 2.dp),
            singleLine = true,
            textStyle = amountStyle,
            cursorBrush = SolidColor(colors.textColor),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )
    }
}

/**
 * Fixed bottom panel showing pay, bonus and new balance lines plus the Pay button; the caller
 * measures its height through the passed modifier.
 */
@Composable
private fun SummaryPanel(
    modifier: Modifier,
    payCustomerFormatted: String,
    payBonusFormatted: String,
    newBalanceFormatted: String,
    ctaLabel: String,
    ctaEnabled: Boolean,
    isLightTheme: Boolean,
    colors: CustomThemeColors,
    onPay: () -> Unit
) {
    val panelShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // navigationBarsPadding comes after the background, so the panel colour extends behind the
    // navigation bar while the content stays above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 12.dp, shape = panelShape)
            .background(colors.cardBackgroundColor2, panelShape)
            .navigationBarsPadding()
            .padding(start = 20.dp, end = 20.dp, top = 18.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SummaryLine(
            label = stringResource(R.string.wallet_you_pay),
            value = payCustomerFormatted,
            valueColor = colors.textColor,
            colors=colors
        )
        SummaryLine(
            label = stringResource(R.string.wallet_bonus_credit),
            value = payBonusFormatted,
            valueColor = greenTextColor(isLightTheme,colors),
            colors=colors
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.dividerColor)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.wallet_new_balance),
                modifier = Modifier.weight(1f),
                fontFamily = JosefRegular,
                fontSize = 14.sp,
                color = colors.textColorLight
            )
            Text(
                text = newBalanceFormatted,
                fontFamily = JosefBold,
                fontSize = 16.sp,
                color = colors.textColor
            )
        }
        // Disabled only for a zero or unparsable amount; the minimum-amount check happens in
        // onPay.
        Button(
            onClick = onPay,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .height(56.dp),
            enabled = ctaEnabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.buttonGreenBackgroundColor,
                contentColor = Color.White,
                disabledContainerColor = colors.buttonGreenBackgroundColor.copy(alpha = 0.4f),
                disabledContentColor = Color.White.copy(alpha = 0.8f)
            )
        ) {
            Text(
                text = ctaLabel,
                fontFamily = JosefBold,
                fontSize = 18.sp
            )
        }
    }
}

/**
 * One label/value line of the summary panel, label taking the free width and the value
 * right-aligned after it.
 */
@Composable
private fun SummaryLine(label: String, value: String, valueColor: Color,colors: CustomThemeColors) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            fontFamily = JosefRegular,
            fontSize = 14.sp,
            color = colors.textColorLight
        )
        Text(
            text = value,
            fontFamily = JosefMedium,
            fontSize = 14.sp,
            color = valueColor
        )
    }
}

/**
 * Returns the input to accept it, or null to reject the whole edit so the field keeps its previous
 * text.
 */
private fun sanitizeAmountInput(raw: String): String? {
    // A character other than a digit or dot does not get stripped; it makes cleaned differ from
    // raw and rejects the edit.
    val cleaned = raw.filter { it.isDigit() || it == '.' }
    if (cleaned != raw) return null
    val parts = cleaned.split(*charArrayOf())
    // Rejects input split into more than two parts, a first part longer than 6 characters, or a
    // second part longer than 2.
    if (parts.size > 2) return null
    if (parts[0].length > 6) return null
    if (parts.size == 2 && parts[1].length > 2) return null
    return cleaned
}

private fun greenTextColor(isLightTheme: Boolean,colors: CustomThemeColors): Color {
    return if (isLightTheme) CouponDarkGreen else colors.buttonGreenBackgroundColor
}

/**
 * Builds a new formatter on each call; whole amounts get no decimals, others exactly two. Example
 * with the US locale: 1000.0 gives "1,000" and 1234.5 gives "1,234.50", each after the symbol.
 */
private fun formatMoney(symbol: String, amount: Double, isIndia: Boolean): String {
    val formatter = NumberFormat.getNumberInstance(if (isIndia) Locale("", "") else Locale.US)
    val isWhole = amount % 1.0 == 0.0
    formatter.minimumFractionDigits = if (isWhole) 0 else 2
    formatter.maximumFractionDigits = if (isWhole) 0 else 2
    return "$symbol${formatter.format(amount)}"
}

/** Repeating left-to-right light sweep over an element. */
@Composable
private fun Modifier.chipShimmer(): Modifier {
    // Each modifier use gets its own infinite transition, so every chip animates independently
    // while it stays in composition.
    val transition = rememberInfiniteTransition(label = "chipShimmer")
    // Each cycle waits 500ms and then sweeps linearly over 1200ms, after which the band jumps back
    // to the start.
    val sweep by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, delayMillis = 500, easing = LinearEasing)
        ),
        label = "chipShimmerProgress"
    )
    val clip = RoundedCornerShape(8.dp)
    return this
        .clip(clip)
        .drawBehind {
            // The band is 45 percent of the element's width, clipped to the chip's rounded
            // corners.
            val bandWidth = size.width * 0.45f
            // Example: width 100 gives a 45-wide band starting at -45 when sweep is 0 (fully off
            // the left) and at 100 when sweep is 1 (fully off the right).
            val start = -bandWidth + (size.width + bandWidth) * sweep
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.6f), Color.Transparent),
                    start = Offset(start, 0f),
                    end = Offset(start + bandWidth, 0f)
                )
            )
        }
}

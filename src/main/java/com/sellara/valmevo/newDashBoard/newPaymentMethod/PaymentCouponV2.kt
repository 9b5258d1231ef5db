/*
 * Runs a screen for picking or typing a coupon for a single digital-report purchase, checking it
 * through the profile view model and handing the outcome back to the calling screen. onCreate
 * reads the intent extras, builds a one-item price list, asks for the coupon list and attaches two
 * LiveData observers before drawing the Compose tree. The Compose tree reads only uiState, and
 * each user action calls back into the activity, which replaces uiState with a copy. Starting a
 * check sets pendingCoupon and couponSource first, because the validation observer reads both when
 * the response arrives to build the popup, the result extras and the error display.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.model.paymentNewModel.Item
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

/**
 * Ends with RESULT_OK in two ways: coupon_applied true with discount extras after a successful
 * check, or coupon_applied false after a removal. Leaving through the back arrow keeps whatever
 * result was set last.
 */
class PaymentCouponV2 : BaseActivity() {
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * Stored as Compose mutable state, so each copy assigned here recomposes PaymentCouponRoute.
     * All writes go through the activity's callbacks and observers, and no composable writes it
     * directly.
     */
    private var uiState by mutableStateOf(PaymentCouponUiState())

    /**
     * Records which entry path started the most recent check. The error branch of
     * observeValidateCoupon reads it to choose between the inline invalid text and a toast.
     */
    private var couponSource: String? = null
    /**
     * Assigned in onCreate, before any check can be sent, so validateCoupon never reads it
     * uninitialised.
     */
    private lateinit var itemList: List<Item>
    /**
     * Holds the code of the most recent request and is overwritten by each accepted validateCoupon
     * call. Both the popup arguments and the result intent read it when the success response
     * arrives.
     */
    private var pendingCoupon: String? = null

    companion object {
        /**
         * These tags are only compared for equality, so their text has no meaning beyond being
         * distinct.
         */
        private const val HARDCODED_COUPON = "HARDCODED_COUPON"
        private const val OFFER_COUPON = "OFFER_COUPON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val reportName = intent.getStringExtra("report_name") ?: ""
        val productType = intent.getStringExtra("product_type") ?: ""
        // A missing or non-numeric amount falls back to 0.0. For example, "499" becomes 499.0,
        // while "abc" becomes 0.0.
        val amount = intent.getStringExtra("amount")?.toDoubleOrNull() ?: 0.0
        val isCouponAppliedFlag = intent.getBooleanExtra("isCouponApplied", false)
        val appliedCoupon = intent.getStringExtra("applied_coupon")

        // The code is kept only when the flag is also true. If the flag is true but no code is
        // passed, isCouponApplied stays true with a null code, so no applied ticket is drawn but
        // offer buttons stay disabled.
        uiState = uiState.copy(
            isCouponApplied = isCouponAppliedFlag,
            appliedCoupon = if (isCouponAppliedFlag && appliedCoupon != null) appliedCoupon else null
        )

        val currency = if (CommonFuctions.IndiaLocation()) "INR" else "USD"
        // The list always holds exactly one item carrying the full amount, and every validation
        // request sends this same list.
        itemList = listOf(
            Item(
                currency = currency,
                device = "ANDROID",
                price = amount,
                product_type = "DIGITAL_REPORT"
            )
        )

        profileFlowViewModel.getAllCoupon(reportName, productType)
        observeCoupons()
        observeValidateCoupon()

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after each successful composition, so the system bar colours
                // follow the current theme colours.
                SideEffect {
                    systemUiController.setStatusBarColor(colors.cardBackgroundColor, isLightTheme)
                    systemUiController.setNavigationBarColor(colors.backgroundColor, isLightTheme)
                }
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor
                ) { innerPadding ->
                    PaymentCouponRoute(
                        state = uiState,
                        isLightTheme = isLightTheme,
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()),
                        onBack = { finish() },
                        onCouponInputChange = {
                            uiState = uiState.copy(couponInput = it, showInvalidCoupon = false)
                        },
                        onApplyCouponInput = { applyCouponInput() },
                        onApplyOffer = { onCouponApplied(it) },
                        onRemoveCoupon = { removeAppliedCoupon() }
                    )
                }
            }
        }
    }

    /**
     * When the call succeeds with null data, the list becomes empty and couponsLoaded becomes
     * true, so the empty-list message appears. An error leaves couponsLoaded false, so that
     * message never shows after a failed fetch.
     */
    private fun observeCoupons() {
        profileFlowViewModel.coupon.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    uiState = uiState.copy(
                        coupons = response.data?.response ?: emptyList(),
                        couponsLoaded = true,
                        isLoading = false
                    )
                }

                is NetworkResult.Error -> {
                    Toast.makeText(this, "SOMETHING WENT WRONG", Toast.LENGTH_SHORT).show()
                    uiState = uiState.copy(isLoading = false)
                }

                is NetworkResult.Loading -> {
                    uiState = uiState.copy(isLoading = true)
                }
            }
        }
    }

    private fun observeValidateCoupon() {
        profileFlowViewModel.validateCoupon.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    // isSubmittingCoupon is left true here, so every Apply and Remove control
                    // stays disabled until the activity finishes two seconds later.
                    uiState = uiState.copy(
                        isLoading = false,
                        showInvalidCoupon = false
                    )
                    // A null totalDiscount gives the popup a fixed success sentence instead, while
                    // the result intent receives an empty string.
                    val totalDiscount = response.data?.response?.totalDiscount
                    val popUpCoupon = PopUpCoupon().apply {
                        arguments = bundleOf(
                            "total_discount" to (totalDiscount ?: "Coupon Applied Successfully"),
                            "applied_coupon" to pendingCoupon
                        )
                    }
                    popUpCoupon.show(supportFragmentManager, "PopUpCouponDialog")

                    // Close the popup and return the applied coupon to the caller
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The dismissal is skipped if the dialog is already gone, and it uses the
                        // state-loss variant so it does not throw if state has been saved during
                        // the delay.
                        if (popUpCoupon.isVisible) popUpCoupon.dismissAllowingStateLoss()
                        val resultIntent = Intent().apply {
                            putExtra("coupon_applied", true)
                            putExtra("total_discount", totalDiscount ?: "")
                            putExtra("applied_coupon", pendingCoupon)

                            // The label is looked up by code among the loaded coupons. A typed
                            // code that is not in that list yields a null coupon_discount_label
                            // extra.
                            val appliedCouponModel = uiState.coupons.firstOrNull {
                                it.code == pendingCoupon
                            }
                            val discountLabel = appliedCouponModel?.let {
                                couponDiscountLabel(it, CommonFuctions.IndiaLocation())
                            }
                            putExtra("coupon_discount_label", discountLabel)
                        }
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }, 2000)
                }

                is NetworkResult.Error -> {
                    // Only show error toast if it's NOT hardcoded validation
                    val isHardcoded = couponSource == HARDCODED_COUPON
                    // Resetting isSubmittingCoupon re-enables the input and buttons so the user
                    // can try again. Only typed codes get the inline invalid message. Offer codes
                    // show a toast instead, using the server message or a fallback.
                    uiState = uiState.copy(
                        isLoading = false,
                        showInvalidCoupon = isHardcoded,
                        isSubmittingCoupon = false
                    )
                    if (!isHardcoded) {
                        Toast.makeText(
                            this,
                            response.message ?: "Something Went Wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                is NetworkResult.Loading -> {
                    uiState = uiState.copy(isLoading = true)
                }
            }
        }
    }

    private fun applyCouponInput() {
        // Surrounding spaces are removed before checking. For example, " A " becomes "A", which
        // has length 1 and is rejected, while "AB" is sent. Typed codes are always tagged
        // HARDCODED_COUPON.
        val couponCode = uiState.couponInput.trim()
        if (couponCode.isEmpty()) {
            Toast.makeText(this, "Please enter a coupon code", Toast.LENGTH_SHORT).show()
            return
        }
        if (couponCode.length <= 1) {
            Toast.makeText(this, "Please enter a valid coupon code", Toast.LENGTH_SHORT).show()
            return
        }
        validateCoupon(couponCode, HARDCODED_COUPON)
    }

    private fun onCouponApplied(couponCode: String) {
        validateCoupon(couponCode, OFFER_COUPON)
    }

    private fun validateCoupon(code: String, source: String) {
        // Any request is dropped while another is in flight. Offer taps are also dropped once a
        // coupon is applied, but typed codes pass, so a typed code can be checked on top of an
        // existing coupon.
        if (uiState.isSubmittingCoupon || (uiState.isCouponApplied && source != HARDCODED_COUPON)) return
        couponSource = source
        pendingCoupon = code
        // isLoading is set here as well as by the Loading result, so the overlay appears at once,
        // even before the view model emits anything.
        uiState = uiState.copy(
            isLoading = true,
            isSubmittingCoupon = true
        )
        profileFlowViewModel.validateCoupon(
            ValidateCouponRequest(code = code, items = itemList)
        )
    }

    private fun removeAppliedCoupon() {
        // Removal is refused while a validation is pending. It clears local state, reports the
        // removal as the activity result and sends no request.
        if (uiState.isSubmittingCoupon) return
        uiState = uiState.copy(
            isCouponApplied = false,
            appliedCoupon = null,
            couponInput = "",
            showInvalidCoupon = false
        )
        // The activity stays open after removal. A later successful check overwrites this result
        // with its own.
        setResult(Activity.RESULT_OK, Intent().putExtra("coupon_applied", false))
    }
}


/**
 * These font families are private to the file and are shared by all the composables below.
 */
private val JosefRegular = FontFamily(Font(R.font.josefregular))
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefBold = FontFamily(Font(R.font.josefbold))

/**
 * Stateless screen body. It draws everything from the state passed in and sends every action out
 * through the callbacks without changing state itself.
 */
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

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        // The header is gated only on an in-flight request, not on an applied coupon, which
        // matches validateCoupon letting typed codes through while a coupon is applied.
        CouponHeader(
            couponInput = state.couponInput,
            showInvalidCoupon = state.showInvalidCoupon,
            canApply = !state.isSubmittingCoupon,
            colors = colors,
            onBack = onBack,
            onCouponInputChange = onCouponInputChange,
            onApply = onApplyCouponInput
        )

        Box(modifier = Modifier.fillMaxSize()) {
            CouponList(
                state = state,
                canApply = canApply,
                isLightTheme = isLightTheme,
                colors = colors,
                onApplyOffer = onApplyOffer,
                onRemoveCoupon = onRemoveCoupon
            )

            // The loader is drawn inside the same Box after the list, so it sits over the list
            // instead of replacing it.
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

/**
 * Draws the title row, the text field with its Apply button, and, after a failed typed check, the
 * invalid message below the field.
 */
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

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = headerShape)
            .background(colors.cardBackgroundColor, headerShape)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back control uses a null indication, so tapping it shows no ripple.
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
            // The field is disabled while a request is in flight. Pressing the keyboard's Done key
            // calls the same onApply as the button, so both paths pass through the checks in
            // applyCouponInput.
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
                        // The hint is drawn only while the field is empty. innerTextField comes
                        // after it, so the cursor sits on top of the hint.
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

        // This flag is only ever set after a failed check of a typed code, so offer failures never
        // show this line.
        if (showInvalidCoupon) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.invalid_coupon),
                modifier = Modifier.padding(start = 4.dp),
                color = RemoveColorLight,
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
    // Gives a code only when a coupon is applied and the code is not blank. For example, "SAVE10"
    // with the flag true is kept, while "" or a false flag gives null.
    val appliedCode = state.appliedCoupon?.takeIf { state.isCouponApplied && it.isNotBlank() }
    // This is null when the applied code is not among the loaded coupons. The ticket still shows
    // the code, but its label, saving text and description are null.
    val appliedCoupon = appliedCode?.let { code -> state.coupons.firstOrNull { it.code == code } }
    // The applied coupon is removed from the offers so it is not listed twice. With no applied
    // code, this filter keeps every coupon whose code is not null.
    val unappliedCoupons = state.coupons.filter { it.code != appliedCode }

    val context = LocalContext.current
    // The location check runs once and is remembered for as long as this composable stays in the
    // composition.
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
            CouponTicket(
                code = appliedCode,
                discountLabel = appliedCoupon?.let { couponDiscountLabel(it, isIndia) },
                savingText = appliedCoupon?.let { couponSavingText(context, it, isIndia) },
                description = appliedCoupon?.description?.takeIf { it.isNotBlank() },
                actionText = stringResource(R.string.remove_coupon),
                actionColor = if (isLightTheme) RemoveColorLight else RemoveColorDark,
                actionEnabled = !state.isSubmittingCoupon,
                onAction = onRemoveCoupon,
                stripColors = AppliedStripColors,
                mirrored = false,
                enterDelay = 50,
                colors = ticketColors
            )
        }

        if (unappliedCoupons.isNotEmpty()) {
            SectionTitle(
                stringResource(R.string.more_offers),
                colors,
                modifier = Modifier.padding(top = if (appliedCode != null) 8.dp else 0.dp)
            )
            unappliedCoupons.forEachIndexed { index, coupon ->
                CouponTicket(
                    code = coupon.code,
                    discountLabel = couponDiscountLabel(coupon, isIndia),
                    savingText = couponSavingText(context, coupon, isIndia),
                    description = coupon.description?.takeIf { it.isNotBlank() },
                    actionText = stringResource(R.string.apply),
                    actionColor = colors.textColor,
                    actionEnabled = canApply,
                    onAction = { onApplyOffer(coupon.code) },
                    stripColors = OfferStripColors,
                    mirrored = false,
                    enterDelay = 200 + (index * 80),
                    colors = ticketColors
                )
            }
        }

        // Shown only after a successful load that left no applied ticket and no offers, so nothing
        // appears while loading or after a failed fetch.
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

        // Trailing space at the end of the scrolling column, so the last ticket is not flush with
        // the bottom edge.
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Shared heading used for both the applied section and the offers section. The caller's modifier
 * adds extra top padding above the offers heading when an applied ticket precedes it.
 */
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

/*
 * Shows a wallet recharge screen where the user picks a payment method, then passes a JSON order
 * description to the matching gateway activity. onCreate reads the amount, chat session and
 * optional offer from the launching intent and resolves the user's email from the login state. It
 * then renders PaymentWalletTypeScreen inside the app theme. The screen builds a region-dependent
 * list of PaymentMethod entries, each tagged with a gateway code, and draws one PaymentMethodItem
 * per entry. Tapping an item puts the order fields into JSON; outside India a card payment opens a
 * billing details bottom sheet, while the other choices start RazorPayPG, StripePG or PaypalPG and
 * close this activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.bottomSheets.UserBillingDetailsBottomSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaypalPG
import com.sellara.valmevo.newDashBoard.newPaymentMethod.RazorPayPG
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePG
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONObject

/**
 * Hosts the Compose UI directly; the three fields below are filled in onCreate before setContent
 * runs, so the composables receive values that are already resolved.
 */
class PaymentWalletType : BaseActivity() {

    /**
     * Email placed in the payment JSON; set once in onCreate, empty for an OTP login without a
     * stored address and null when a non-OTP profile has none.
     */
    var getEmail: String? = null
    /**
     * Offer identifier from the intent extra "Offer_Id"; whether it is present decides on its own
     * whether the offer card is drawn, and it is also forwarded in the payment JSON.
     */
    var offerId: String? = null
    /**
     * Text read from "Offer_Description" and shown after the word "You" inside the offer card.
     */
    var offerDesc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val jsonObject = intent.extras?.getString("jsonObject")
        // The amount stays a string from end to end. A missing PRICE_AMOUNT extra falls back to
        // "100", which then appears both in the offer card and as the "amount" field of the
        // payment JSON.
        val priceAmount: String = intent.extras?.getString("PRICE_AMOUNT") ?: "100"
        val chatSessionId = intent.extras?.getString("chatSessionId")
        offerId = intent.getStringExtra("Offer_Id")
        offerDesc = intent.getStringExtra("Offer_Description")

        // Theme/appearance
        val isDarkTheme = !ThemePreference.isLightTheme(this)

        // Email from login state
        getEmail = if (CommonFuctions.isUserOTPLogin()) {
            // OTP logins keep the email in the default shared preferences; a missing key yields an
            // empty string rather than null.
            CommonFuctions.getDefaultSharePreference().getString("user_email_otp", "")
        } else {
            // Other logins take the email from the stored profile details, so a missing profile or
            // email leaves getEmail null.
            CommonFuctions.getLoginProfileDetails()?.email
        }

        // isDarkTheme is captured once in onCreate, so the screen does not follow a later
        // preference change until the activity is created again.
        setContent {
            ValmeVoTheme(darkTheme = isDarkTheme) {
                val systemUiController = rememberSystemUiController()
                val customColors = LocalCustomThemeColors.current

                // SideEffect runs after every successful composition of this block, so the bar
                // colours are applied again whenever it recomposes and stay in step with
                // customColors.
                SideEffect {
                    // Dark mode uses one fixed colour for both system bars instead of the theme's
                    // background; light mode follows customColors.backgroundColor. In both cases
                    // the icon contrast is the inverse of the theme flag.
                    val bgColor = if (isDarkTheme) Color(0xFF1F002B) else customColors.backgroundColor
                    // Status bar with the app background color and matching icon contrast
                    systemUiController.setStatusBarColor(
                        color = if (isDarkTheme) Color(0xFF1F002B) else customColors.backgroundColor,
                        darkIcons = !isDarkTheme
                    )

                    // Navigation bar styling
                    systemUiController.setNavigationBarColor(
                        color = bgColor,
                        darkIcons = !isDarkTheme,
                    )
                }

                // All inputs arrive as plain parameters, so the composable reads no intent extras
                // and no login state of its own.
                PaymentWalletTypeScreen(
                    getEmail = getEmail,
                    priceAmount = priceAmount,
                    chatSessionId = chatSessionId,
                    offerId = offerId,
                    offerDesc = offerDesc
                )
            }
        }
    }

    @Composable
    fun PaymentWalletTypeScreen(
        getEmail: String?,
        priceAmount: String,
        chatSessionId: String?,
        offerId: String? = null,
        offerDesc: String? = null
    ) {
        val colors = LocalCustomThemeColors.current
        val context = LocalContext.current
        // Null when the hosting context is not a BaseActivity; the back button then does nothing
        // because onBack calls finish through a safe call.
        val activity = context as? BaseActivity
        // Symbol for the on-screen price only; PaymentMethodItem separately sends the code INR or
        // USD in the JSON, based on the same location check.
        val currency = if (CommonFuctions.IndiaLocation()) "₹" else "$"

        val noBonus = remember { mutableStateOf(false) }
        // remember keeps only the state holder, and its value is overwritten on every
        // recomposition. The offer card therefore shows exactly when offerId is non-null, and an
        // empty string still counts as present.
        noBonus.value = offerId != null

        // Payment type: 0 = Razorpay, 1 = Stripe, 2 = PayPal
        val paymentMethods: List<PaymentMethod> =
            if (CommonFuctions.IndiaLocation()) {
                // In India, four of the five entries route to Razorpay (type 0) and only the
                // credit card entry routes to Stripe (type 1). Those four differ in title,
                // subtitle and icon, but not in gateway.
                listOf(
                    PaymentMethod(
                        getString(R.string.payment_method_upi_title),
                        getString(R.string.payment_method_upi_subtitle),
                        R.drawable.upi_icon,
                        0
                    ),
                    PaymentMethod(getString(R.string.payment_method_debit_card_title), "", R.drawable.credit_card, 0),
                    PaymentMethod(
                        getString(R.string.payment_method_credit_card_title),
                        getString(R.string.payment_method_credit_card_subtitle),
                        R.drawable.ic_stripe,
                        1
                    ),
                    PaymentMethod(getString(R.string.payment_method_net_banking_title), "", R.drawable.online_banking, 0),
                    PaymentMethod(
                        getString(R.string.payment_method_wallets_title),
                        getString(R.string.payment_method_wallets_subtitle),
                        R.drawable.wallet,
                        0
                    )
                )
            } else {
                // Elsewhere only PayPal (type 2) and a card entry (type 1) are offered. That card
                // entry is the one sent to the billing sheet on tap instead of straight to
                // StripePG.
                listOf(
                    PaymentMethod("Paypal", "", R.drawable.ic_paypal_icon, 2),
                    PaymentMethod(
                        getString(R.string.payment_method_credit_card_title),
                        getString(R.string.payment_method_credit_card_subtitle),
                        R.drawable.credit_card,
                        1
                    )
                )
            }

        // The top padding equals the status bar inset, so the content starts below the bar even
        // when the app draws behind it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top Bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Back button
                val onBack: () -> Unit = remember(activity) { { activity?.finish() } }
                // The border and background use the same 8dp shape, and clickable comes after clip
                // so the touch ripple is cut to the rounded corners.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .border(
                            1.dp,
                            colors.borderColor,
                            RoundedCornerShape(8.dp)
                        )
                        .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp),
                        tint = colors.textColor,
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.payment_methods),
                    style = TextStyle(
                        color = colors.textColor,
                        fontSize = 25.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )
            }

            // The offer card sits between the top bar and the list and has its own 16dp spacer, so
            // the list moves down only when the card is shown.
            if (noBonus.value) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = colors.cardBackgroundColor,
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .padding(22.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.bonus_icon),
                            contentDescription = "Bonus Icon",
                            modifier = Modifier.size(65.dp)
                        )

                        Spacer(modifier = Modifier.width(12.dp))
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Example: in India with the default amount, this reads the localized
                            // pay text followed by ₹100.
                            Text(
                                text = "${stringResource(R.string.pay)} $currency$priceAmount",
                                color = colors.textColor,
                                fontSize = 22.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(
                                        color = Color(0xFF286F56),
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .padding(horizontal = 15.dp, vertical = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // offerDesc is inserted as is after the word "You", so its wording
                                // has to read as a continuation of that word.
                                Text(
                                    text = "You $offerDesc",
                                    style = TextStyle(
                                        color = Color(0xFFCBEA7B),
                                        fontSize = 12.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Payment Methods List
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The header is its own lazy item, so it gets the same 12dp spacedBy gap above the
                // first method card as the cards get between themselves.
                item {
                    Text(
                        text = stringResource(R.string.choose_a_payment_method),
                        modifier = Modifier.padding(top = 24.dp),
                        color = colors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                }

                // isLast is derived from the index so that only the final entry drops its divider;
                // with the two non-India methods, index 1 is last, and with the five Indian ones,
                // index 4 is last.
                itemsIndexed(paymentMethods) { index, item ->
                    PaymentMethodItem(
                        method = item,
                        getEmail = getEmail,
                        priceAmount = priceAmount,
                        isLast = index == paymentMethods.lastIndex,
                        chatSessionId = chatSessionId,
                        offerId = offerId,
                        dynamicColors = colors
                    )
                }
            }

        }
    }

    /**
     * Passes the payment JSON to UserBillingDetailsBottomSheet through its arguments Bundle under
     * "jsonObject", together with the caller label under "from".
     */
    private fun openBillingBottomSheet(jsonObject: String, from: String) {
        val bottomSheet = UserBillingDetailsBottomSheet().apply {
            arguments = Bundle().apply {
                putString("jsonObject", jsonObject)
                putString("from", from)
            }
        }
        // The sheet is shown under a fixed tag on this activity's fragment manager. This activity
        // stays open while the sheet is up, unlike on the direct gateway path.
        bottomSheet.show(supportFragmentManager, "userBillingDetailsBottomSheet")
    }

    @Composable
    fun PaymentMethodItem(
        method: PaymentMethod,
        getEmail: String?,
        priceAmount: String,
        isLast: Boolean,
        chatSessionId: String?,
        offerId: String? = null,
        dynamicColors: CustomThemeColors
    ) {
        val context = LocalContext.current
        val isIndia = CommonFuctions.IndiaLocation()
        // ISO currency code for the JSON; it pairs with the symbol chosen in
        // PaymentWalletTypeScreen, for example INR with ₹.
        val currency = if (isIndia) "INR" else "USD"

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(method, getEmail, currency, priceAmount, offerId, chatSessionId, context, isIndia) {
                        {
                            // org.json drops a key when put receives a null value, so a null
                            // email, Offer_Id or chatSessionId is left out of the JSON rather than
                            // written as null.
                            val jsonObject = JSONObject().apply {
                                put("email", getEmail)
                                put("currency", currency)
                                // amount is stored as the raw string, for example "100", not as a
                                // number, while is_india is a real boolean.
                                put("amount", priceAmount)
                                put("is_india", isIndia)
                                put("Offer_Id", offerId)
                                put("report_name", "WALLET_RECHARGE")
                                put("chatSessionId", chatSessionId)
                                put("product_type", "WALLET_RECHARGE")
                            }
                            Log.d("AMOUNT_LOG", "Payment $chatSessionId")
                            Log.d("PAYMENT_RESPONSE", jsonObject.toString())

                            val jsonString = jsonObject.toString()
                            // Only the non-India card entry takes this path. The billing sheet
                            // receives the same JSON with from set to "PaymentType", and this
                            // activity is not finished here.
                            if (!isIndia && method.paymentType == 1) {
                                openBillingBottomSheet(jsonString, "PaymentType")
                            } else {
                                // Maps the gateway code to an activity: the Indian UPI, debit
                                // card, net banking and wallet entries resolve to RazorPayPG, the
                                // Indian credit card to StripePG, and the non-India PayPal entry
                                // to PaypalPG.
                                val target = when (method.paymentType) {
                                    0 -> RazorPayPG::class.java
                                    1 -> StripePG::class.java
                                    2 -> PaypalPG::class.java
                                    else -> {
                                        Log.w("PaymentClick", "Unknown payment type: ${method.paymentType}")
                                        null
                                    }
                                }
                                target?.let {
                                    // The gateway receives the JSON string under the extra
                                    // "jsonObject". This screen is finished right after, so it is
                                    // removed from the back stack behind the gateway.
                                    val intent = Intent(context, it)
                                    intent.putExtra("jsonObject", jsonString)
                                    context.startActivity(intent)
                                    (context as? BaseActivity)?.finish()
                                    Log.d("PaymentClick", "Launched → ${it.simpleName}")
                                } ?: Log.e("PaymentClick", "No valid gateway for type ${method.paymentType}")
                            }
                        }
                    }
                ),
            colors = CardDefaults.cardColors(
                containerColor = dynamicColors.cardBackgroundColor,
            ),
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(11.dp)
            ) {

                // Payment method icon
                Image(
                    painter = painterResource(id = method.iconResId),
                    contentDescription = method.title,
                    modifier = Modifier.size(24.dp)
                )

                // Payment method text content
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = method.title,
                        color = dynamicColors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // Entries built with an empty subtitle, such as debit card, net banking or
                    // PayPal, show only their title, which keeps those cards shorter.
                    if (method.description.isNotEmpty()) {
                        Text(
                            text = method.description,
                            color = dynamicColors.textColorLight,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }

                // Arrow icon
                Image(
                    painter = painterResource(id = R.drawable.ic_new_arrow),
                    contentDescription = "Select",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(dynamicColors.textColorLight)
                )
            }
        }
        // The divider is drawn outside the Card, directly after it within the same lazy item, so
        // it falls inside the spacedBy gap rather than inside the card.
        if (!isLast) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 12.dp),
                thickness = 0.3.dp,
                color = dynamicColors.dividerColor
            )
        }
    }
}

/*
 * Runs a wallet top-up screen. The Wallet activity reads an optional chat session id and the saved
 * theme, colours the system bars, and hosts WalletScreen. WalletScreen shows the balance, an
 * amount field with preset chips, a payment button and a short transaction history, all fed by
 * WalletViewModel LiveData. Preset chips come from the view model's offers when that list is
 * non-empty, otherwise from four fixed amounts. priceAmount and selectedIndex are shared by the
 * text field, the chips and the button, and the button turns them into extras for
 * PaymentWalletType after a minimum-amount check that depends on the region. TransactionItem and
 * formatDate render each history row and convert a UTC timestamp to the device's zone.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.app.Activity
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.common.ProgressBarLoader
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale

/**
 * Hosts the wallet screen and passes the incoming chat session id through to the payment flow
 * unchanged.
 */
class Wallet : BaseActivity() {
    /**
     * Obtained through the viewModels() delegate, so it is scoped to this activity and survives
     * configuration changes. WalletScreen receives it as a parameter and reads all of its LiveData
     * from it.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null when the launching intent has no such extra. It is only logged here and
        // forwarded as-is in the payment intent.
        val chatSessionId = intent.getStringExtra("chatSessionId")
        Log.d("CHATTING_LOG", "ChattingScreen chatSessionId: $chatSessionId")
        // The theme choice is read once, when the activity is created. A later preference change
        // takes effect only after the activity is recreated.
        val useLightTheme = ThemePreference.isLightTheme(this)
        setContent {
            val systemUiController = rememberSystemUiController()
            ValmeVoTheme(darkTheme = !useLightTheme) {
                val customColors = LocalCustomThemeColors.current
                // SideEffect runs after every successful composition, so the bar colours are
                // reapplied on each recomposition. In light theme the bars use the theme
                // background with dark icons; otherwise they use fixed colours with light icons.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = if (useLightTheme) customColors.backgroundColor else Color(0xFF211134),
                        darkIcons = useLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = if (useLightTheme) customColors.backgroundColor else Color(0xFF1F002B),
                        darkIcons = useLightTheme
                    )
                }
                Scaffold { innerPadding ->
                    WalletScreen(modifier = Modifier.padding(innerPadding), walletViewModel = walletViewModel, chatSessionId = chatSessionId)
                }
            }
        }
    }
    /**
     * Builds the whole screen from view-model state plus two local states: priceAmount, the raw
     * text of the amount field, and selectedIndex, the highlighted preset chip or -1 for none.
     * Both states are written by the field, by the chips and by the effects that react to a new
     * offer list. The button reads both states to build the payment intent.
     */
    @Composable
    fun WalletScreen(modifier: Modifier, walletViewModel: WalletViewModel, chatSessionId: String?) {
        val customColors = LocalCustomThemeColors.current
        val context = LocalContext.current
        // Starts as "100" but is overwritten by the first LaunchedEffect as soon as the preset
        // list is known.
        var priceAmount by remember { mutableStateOf("100") }

        // DEFAULT PRESET AMOUNTS
        val xmlPresetOffers = listOf("100", "500", "1000", "2000")

        // LOAD API OFFERS & SET DYNAMIC STATE
        val offersState = walletViewModel.walletOffer.observeAsState(emptyList())
        // Although it is held in remembered state, this flag is reassigned from the offers list on
        // every composition. In practice it just mirrors whether the view model delivered any
        // offers.
        var apiOffers by remember { mutableStateOf(false) }

        // UPDATE API OFFERS STATE WHEN DATA CHANGES
        apiOffers = offersState.value.isNotEmpty()

        // DYNAMIC: Convert to a unified list (amount to optional description)
        val presetOffers = if (apiOffers) {
            // Each offer becomes a pair of its amount as text and its description. The description
            // later drives the badge above the chip.
            offersState.value.map { (it.pay_amount.toString() to it.description) }
        } else {
            // The fallback amounts carry a null description, so no badge is drawn for them.
            xmlPresetOffers.map { (it to null as String?) }
        }

        // Initial state
        var selectedIndex by remember { mutableIntStateOf(0) }

        // DYNAMIC: ONE LAUNCHEDEFFECT TO SET DEFAULT WHENEVER PRESETOFFERS CHANGES
        LaunchedEffect(key1 = Unit, key2 = presetOffers) {
            // Picks the first preset amount, falling back to "100" only when the list is empty.
            // For example, when offers arrive, the amount switches from "100" to the first offer's
            // amount.
            val defaultAmount = presetOffers.firstOrNull()?.first ?: "100"
            // Because the effect is keyed on the preset list, this also discards whatever the user
            // had typed whenever the offer list changes.
            priceAmount = defaultAmount
        }

        // DYNAMIC: SYNC SELECTEDINDEX WHENEVER PRESETOFFERS CHANGES
        LaunchedEffect(presetOffers) {
            // Re-highlights the chip whose amount text equals the current field text exactly. For
            // example, field "500" against the fallback list gives index 1, while "50" or "500.0"
            // gives -1, so no chip is highlighted.
            val idx = presetOffers.indexOfFirst { it.first == priceAmount }
            // A value of -1 means no chip is highlighted. The button then sends no offer extras.
            selectedIndex = if (idx >= 0) idx else -1
        }

        // LOAD EXISTING WALLET BALANCE & HISTORY
        val walletBalance = walletViewModel.walletBalance.observeAsState("0.00")
        // Until the LiveData emits, these fall back to the given initial values. Together they
        // select which history branch is drawn further down.
        val transactionHistory = walletViewModel.transactionHistory.observeAsState(emptyList())
        val errorMessage = walletViewModel.transactionError.observeAsState("")
        val isLoading = walletViewModel.isLoading.observeAsState(false)
        val currentPage = walletViewModel.currentPage.observeAsState(1)
        // A new helper is created on every recomposition. Its answer sets both the currency symbol
        // and the minimum top-up amount used by the button.
        val locationHelper = LocationHelper()
        val isUserInIndia = locationHelper.isUserInIndia()
        // This symbol is only for display in the field, the chips and the balance. History rows
        // choose their own symbol from each transaction's currency.
        val currencySymbol = if (isUserInIndia) "₹" else "$"

        LaunchedEffect(currentPage.value) {
            if (currentPage.value == 1 && walletViewModel.isLoading.value != true) {
            }
        }

        // The outer column scrolls vertically, which is why the preset chips can use their own
        // horizontal scroll without conflict.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(customColors.backgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 56.dp)
        ) {
            // --- Wallet Card Header with Gradient
            Column(
                modifier = Modifier
                    .shadow(
                        elevation = 2.dp,
                        shape = RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp)
                    )
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                customColors.gradientStartColor,
                                customColors.gradientMidColor,
                                customColors.gradientEndColor
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        ),
                        shape = RoundedCornerShape(bottomStart = 22.dp, bottomEnd = 22.dp)
                    )
                    .padding(
                        start = 16.dp,
                        end = 12.dp,
                        bottom = 24.dp,
                        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                    )
            ) {
                // Back Button & Title
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Acts as the back button. It finishes the hosting activity when the
                    // composition context is an Activity and does nothing otherwise.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, customColors.borderColor, RoundedCornerShape(8.dp))
                            .background(customColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                (context as? Activity)?.finish()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = customColors.textColor
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(id = R.string.wallet),
                        style = TextStyle(
                            color = customColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                }

                // Holds the balance, the amount input, the preset chips and the pay button inside
                // one bordered card.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 10.dp)
                        .border(1.dp, customColors.borderColor, RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0x10FFFFFF))
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Available Balance Row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weight lets the balance text take all the width left over by the
                            // wallet image, so a long balance does not push the image off screen.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(id = R.string.wallet_available_balance),
                                    color = customColors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular))
                                )
                                // Shows the currency symbol chosen by region, followed by the
                                // balance string from the view model, which reads "0.00" until the
                                // LiveData first emits.
                                Text(
                                    text = "$currencySymbol ${walletBalance.value}",
                                    modifier = Modifier.padding(top = 6.dp),
                                    color = customColors.textColor,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold))
                                )
                            }
                            Image(
                                painter = painterResource(id = R.drawable.wallet_image),
                                contentDescription = "Wallet Icon",
                                modifier = Modifier
                                    .size(52.dp)
                                    .padding(start = 8.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                        thickness = 1.dp,
                        color = customColors.dividerColor
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // --- Enter Amount TextField
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.enter_amount),
                                color = customColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // Holds free text, not a number. The number keyboard does not
                            // guarantee that the text parses, so validation happens only when the
                            // button is pressed.
                            OutlinedTextField(
                                value = priceAmount,
                                onValueChange = { newValue ->
                                    priceAmount = newValue
                                    val idx = presetOffers.indexOfFirst { it.first == newValue }
                                    selectedIndex = if (idx >= 0) idx else -1
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(fontSize = 16.sp),
                                leadingIcon = {
                                    Text(
                                        text = currencySymbol,
                                        modifier = Modifier
                                            .padding(start = 14.dp, end = 0.dp)
                                            .fillMaxHeight(),
                                        color = customColors.textColor,
                                        fontSize = 20.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done
                                ),
                                shape = RoundedCornerShape(8.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedTextColor = customColors.textColor,
                                    unfocusedTextColor = customColors.textColor,
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent
                                )
                            )
                        }

                        // Adds space only when offer badges are shown, because the badges stick
                        // out above the chips.
                        Spacer(modifier = Modifier.height(if (apiOffers) 8.dp else 0.dp))

                        // --- PRESET OFFERS HORIZONTAL SCROLL ROW ---
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 18.dp)
                                .horizontalScroll(rememberScrollState())
                                .height(52.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The first and last chips get 20dp of outer padding so that the
                            // scrolling row lines up with the 20dp inset of the amount field above
                            // it.
                            presetOffers.forEachIndexed { index, (amount, description) ->
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            start = if (index == 0) 20.dp else 0.dp,
                                            end = if (index == presetOffers.lastIndex) 20.dp else 0.dp
                                        )
                                        .width(if (apiOffers) 85.dp else 70.dp)
                                        .height(if (apiOffers) 46.dp else 42.dp)
                                        .clickable {
                                            // A tap sets the amount and the index together, so no
                                            // text lookup is needed. The highlight and the offer
                                            // sent by the button always refer to the same chip.
                                            priceAmount = amount
                                            selectedIndex = index
                                        }
                                        .zIndex(1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The chip background and border depend only on selectedIndex.
                                    // Any free-typed amount that matches no preset leaves every
                                    // chip unhighlighted.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(
                                                color = if (index == selectedIndex)
                                                    customColors.buttonBackgroundColor
                                                else
                                                    Color(0x20FFFFFF),
                                                shape = RoundedCornerShape(6.dp)
                                            )
                                            .border(
                                                width = 1.dp,
                                                color = if (index == selectedIndex)
                                                    customColors.borderColor
                                                else
                                                    customColors.borderColor.copy(alpha = 0.5f),
                                                shape = RoundedCornerShape(6.dp)
                                            )
                                    )
                                    // Animated offer badge above the amount
                                    if (apiOffers && description != null) {
                                        // The middle stop is almost transparent, so a light band
                                        // appears to sweep across the green badge.
                                        val shimmerColors = listOf(
                                            Color(0xFF286F56).copy(alpha = 1f),
                                            Color(0x00FFFFFF).copy(alpha = 0.8f),
                                            Color(0xFF286F56).copy(alpha = 1f)
                                        )
                                        // Every chip with a badge creates its own infinite
                                        // transition. It runs for as long as the chip stays in
                                        // composition.
                                        val transition = rememberInfiniteTransition(label = "shimmer")
                                        // The value moves linearly from -300 to 300 over 2800 ms,
                                        // then jumps back and repeats.
                                        val translateAnim = transition.animateFloat(
                                            initialValue = -300f,
                                            targetValue = 300f,
                                            animationSpec = infiniteRepeatable(
                                                animation = tween(durationMillis = 2800, easing = LinearEasing)
                                            ),
                                            label = "shimmer_translate"
                                        )
                                        // Both gradient end points move along the diagonal by the
                                        // same animated value, so the 100-pixel gradient window
                                        // slides across the badge without changing its width.
                                        val shimmerBrush = Brush.linearGradient(
                                            colors = shimmerColors,
                                            start = Offset(translateAnim.value, translateAnim.value),
                                            end = Offset(translateAnim.value + 100f, translateAnim.value + 100f)
                                        )
                                        // Pulled 10dp above the chip's top edge and drawn at a
                                        // higher z-index, so the badge overlaps the chip border
                                        // instead of being covered by it.
                                        Box(
                                            modifier = Modifier
                                                .align(Alignment.TopCenter)
                                                .offset(y = (-10).dp)
                                                .background(shimmerBrush, RoundedCornerShape(5.dp))
                                                .padding(horizontal = 10.dp, vertical = 4.dp)
                                                .zIndex(2f)
                                        ) {
                                            Text(
                                                text = description,
                                                color = Color.White,
                                                fontSize = 10.sp,
                                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                                maxLines = 1,
                                                overflow = TextOverflow.Ellipsis
                                            )
                                        }
                                    }
                                    // Pushed down 3dp when offers are shown, which leaves room for
                                    // the badge overlapping the top of the chip.
                                    Text(
                                        text = currencySymbol + amount,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .offset(y = if (apiOffers) 3.dp else 0.dp),
                                        color = if (index == selectedIndex) Color.White else customColors.textColor,
                                        fontSize = 15.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }
                            }
                        }
                    }

                    // An empty field gives a "please enter amount" toast. Text that does not
                    // parse, or falls below the regional minimum, gives the minimum-amount toast.
                    // Only an amount that passes both checks opens the payment screen.
                    Button(
                        onClick = {
                            if (priceAmount.isNotEmpty()) {
                                val amount = priceAmount.toDoubleOrNull()
                                // The minimum is 20 inside India and 1 elsewhere. For example,
                                // "15" in India or "0.5" elsewhere is rejected, while "20" in
                                // India or "1" elsewhere is accepted.
                                if (amount != null && ((isUserInIndia && amount >= 20) || (!isUserInIndia && amount >= 1))) {
                                    // The intent is built here, but extras are added and the
                                    // activity started only after validation has passed.
                                    val intent = Intent(context, PaymentWalletType::class.java)

                                    // Only add offer extras if API offers exist and valid offer is selected
                                    if (apiOffers && selectedIndex >= 0) {
                                        // Indexes the raw offers list with the chip index. This
                                        // lines up because presetOffers was built from this same
                                        // list, in the same order, whenever apiOffers is true.
                                        val selectedOffer = offersState.value[selectedIndex]
                                        intent.putExtra("Offer_Id", selectedOffer.id.toString())
                                        intent.putExtra("Offer_Description", selectedOffer.description)
                                        Log.d("Offer_Intent", selectedOffer.id.toString())
                                        Log.d("Offer_Intent", selectedOffer.description)
                                    }

                                    // Sends the text exactly as typed, such as "20" or "20.50",
                                    // not the parsed number.
                                    intent.putExtra("PRICE_AMOUNT", priceAmount)
                                    // Forwards the possibly null session id received by the
                                    // activity.
                                    intent.putExtra("chatSessionId", chatSessionId)
                                    Log.d("AMOUNT_LOG", chatSessionId.toString())
                                    context.startActivity(intent)
                                } else {
                                    // The minimum shown in the message is chosen by region in the
                                    // same way as the check above.
                                    Toast.makeText(
                                        context,
                                        getString(
                                            R.string.please_add_an_minimum_amount_of_20_or_more,
                                            if (isUserInIndia) "₹20" else "$1"
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    getString(R.string.please_enter_amount),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp)
                            .size(52.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = customColors.buttonGreenBackgroundColor)
                    ) {
                        Text(
                            text = stringResource(id = R.string.proceed_to_payment),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                }
            }

            // This divider title appears only while loading or when there is no history. The
            // populated list further down draws its own title with a "view all" link.
            if (transactionHistory.value.isEmpty() || isLoading.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        thickness = 1.dp,
                        color = customColors.dividerColor
                    )
                    Text(
                        text = stringResource(id = R.string.history_transaction_history),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = customColors.textColor,
                        style = MaterialTheme.typography.titleSmall
                    )
                    HorizontalDivider(
                        modifier = Modifier.weight(1f),
                        thickness = 1.dp,
                        color = customColors.dividerColor
                    )
                }
            }

            // The branches are checked in order: loading wins, then empty history with no error,
            // then any error, and only then the list. So an error message replaces the list even
            // when some history has already loaded.
            if (isLoading.value) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    ProgressBarLoader(true)
                }
            } else if (transactionHistory.value.isEmpty() && errorMessage.value.isEmpty()) {
                // Extra top space pushes the empty-state illustration further down the screen.
                Spacer(modifier = Modifier.height(46.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(id = R.drawable.no_transaction_history_img),
                            contentDescription = stringResource(id = R.string.history_no_transactions_found),
                            modifier = Modifier.size(100.dp)
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(id = R.string.your_transaction_will_appear_here),
                            color = customColors.textColor,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
            } else if (errorMessage.value.isNotEmpty()) {
                // Shown both for an error with empty history and for an error when history is
                // present.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = errorMessage.value,
                        color = Color.Red,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                }
            } else {
                // Reached only when not loading, with no error and at least one transaction.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 14.dp)
                ) {
                    Column(modifier = Modifier.padding(start = 6.dp, top = 16.dp, end = 6.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.history_transaction_history),
                                modifier = Modifier.padding(bottom = 14.dp),
                                color = customColors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                            // This context is captured here so that the click lambda can start the
                            // full history screen.
                            val historyContext = LocalContext.current
                            Text(
                                text = stringResource(id = R.string.view_all),
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        // The full history opens in WalletHistory; only a preview
                                        // is shown on this screen.
                                        historyContext.startActivity(Intent(historyContext, WalletHistory::class.java))
                                    }
                                    .padding(bottom = 14.dp),
                                color = customColors.textColor,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(1.dp, customColors.borderColor, RoundedCornerShape(12.dp)),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = customColors.cardBackgroundColor)
                        ) {
                            Column(modifier = Modifier.padding(8.dp)) {
                                // Shows at most the first four transactions in the order given by
                                // the view model.
                                transactionHistory.value.take(4).forEachIndexed { index, transaction ->
                                    TransactionItem(transaction, customColors)
                                    // Draws a divider after every item except the last shown. For
                                    // example, three transactions give dividers after items 0 and
                                    // 1.
                                    if (index < transactionHistory.value.take(4).size - 1) { // Add divider except for the last item
                                        HorizontalDivider(
                                            modifier = Modifier.padding(vertical = 8.dp),
                                            thickness = 1.dp,
                                            color = customColors.dividerColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders one history row: the description and the formatted date on the left, and the signed
     * amount on the right. A null description shows as an empty line.
     */
    @Composable
    fun TransactionItem(transaction: Transaction, dynamicColors: CustomThemeColors) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 14.dp, end = 10.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = transaction.description ?: "",
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = formatDate(transaction.transaction_date),
                    color = dynamicColors.textColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
            // Only the currency code "INR" maps to the rupee symbol. Any other value, including
            // null, shows a dollar sign.
            val currencySymbol = if (transaction.currency == "INR") "₹" else "$"
            // Only the exact value "debit" counts as a debit. Any other type is shown with a plus
            // sign in the green colour.
            val isDebit = transaction.transaction_type == "debit"
            // For example, a debit of 50 in INR shows as "- ₹50", and a credit of 50 in another
            // currency shows as "+ $50".
            Text(
                text = (if (isDebit) "-" else "+") + " " + currencySymbol + transaction.amount,
                color = if (isDebit) dynamicColors.buttonBackgroundColor else dynamicColors.buttonGreenBackgroundColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }

    /**
     * Converts a timestamp string into a readable local date and time. Any failure returns
     * "Invalid date" instead of throwing.
     */
    private fun formatDate(dateStr: String?): String {
        // A null argument makes the !! below throw, and that exception is caught here too, so null
        // also yields "Invalid date".
        return try {
            // Needs milliseconds and a zone designator such as Z or an offset. A timestamp without
            // milliseconds fails to parse and falls into the catch.
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.ENGLISH)
            // The output shows the day, the short month name, the year, and then the 12-hour time
            // with AM or PM after a bullet.
            val outputFormat = SimpleDateFormat("dd MMM, yyyy • h:mm a", Locale.ENGLISH)
            // UTC is the fallback zone for parsing. The X field in the pattern supplies an
            // explicit offset whenever the string contains one.
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(dateStr!!)
            // Formats in the device's current default zone, so the displayed time is converted
            // from UTC to local time.
            outputFormat.timeZone = TimeZone.getDefault()
            outputFormat.format(date)
        } catch (e: Exception) {
            "Invalid date"
        }
    }
}

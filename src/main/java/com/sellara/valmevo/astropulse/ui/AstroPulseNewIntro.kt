/*
 * Shows the AstroPulse intro screen and sends the user either to a payment sheet or to a request
 * that generates today's pulse. onCreate starts a premium check on the view model. The composed
 * content then observes the premium flag, the pulse data and the generation status, and chooses
 * between a full-screen loader and the intro layout. The intro layout draws a scrollable
 * description over a header image, with a pinned bottom card whose content depends on the premium
 * state and the status response. One click callback serves both the unlock and the generate
 * buttons, and the caller picks the action from the premium flag.
 */
package com.sellara.valmevo.astropulse.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.models.AstroPulseStatusResponse
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the API service, the view model built on it, and the payment-page preference that the
 * composed UI reads when the user taps the bottom button.
 */
class AstroPulseNewIntro : BaseActivity() {

    /**
     * Assigned during composition, before the scaffold is built, so it is set by the time the
     * click handler reads paymentPageShow.
     */
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * Selects the payment sheet variant; a missing offer_page_type yields "general", which the
     * sheet chooser sends to its default branch.
     */
    private lateinit var paymentPageShow: String
    /**
     * Created when the activity instance is constructed; the factory below passes it to the
     * repository only when it has to build a new view model.
     */
    private val apiService =
        RetroApiClient.createService(RetrofitApiInterface::class.java)

    /**
     * The viewModels delegate creates the view model lazily on first access, which here is the
     * checkPremium call in onCreate. The factory runs only when no instance is retained from an
     * earlier configuration of this activity.
     */
    internal val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(
            AstroPulseRepository(apiService)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content may draw behind the system bars. The scaffold's bottom padding and the close
        // button's fixed top padding are the only insets applied on this screen.
        enableEdgeToEdge()

        // Runs before any content is set. While premiumState is null, the first branch of the
        // scaffold below shows the loader.
        astropulseViewModel.checkPremium()

        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale, so
        // handleAstroPulseState and generatePulse receive the same text in the same format; the
        // string is rebuilt on each recomposition of this lambda.
        setContent {
            // Today's date, shared by the whole content
            val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

            // The same flag sets darkTheme to its inverse and chooses dark navigation-bar icons in
            // the SideEffect below.
            val isLightTheme = ThemePreference.isLightTheme(this@AstroPulseNewIntro)
            val systemUiController = rememberSystemUiController()

            ValmeVoTheme(
                darkTheme = !isLightTheme
            ) {
                val dynamicColors = LocalCustomThemeColors.current

                // SideEffect runs after every successful composition, so the navigation bar keeps
                // following the current theme's bottom-sheet background color.
                SideEffect {
                    systemUiController.setNavigationBarColor(
                        color = dynamicColors.bottomSheetBackgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // Re-read whenever this scope recomposes, so a new offer_page_type value is picked
                // up on the next recomposition rather than only at launch.
                sharedPreferencePaymentPageShow = getSharedPreferences("app_preferences", MODE_PRIVATE)
                paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type", "general") ?: "general"

                // --- STATE OBSERVATION ---
                val isPremium by astropulseViewModel.premiumState.collectAsState()
                // data is LiveData, observed through observeAsState, while premiumState and
                // statusData are collected as Compose state. A change in any of them recomposes
                // this scope and re-derives isLoading and isStatusMissing.
                val pulseResponse by astropulseViewModel.data.observeAsState()
                val statusDataProp by astropulseViewModel.statusData.collectAsState()

                // Get the computed property from ViewModel
                val isActuallyReady = astropulseViewModel.hasValidPulseData

                var isPopupVisible by remember { mutableStateOf(false) }
                var isSyncing by remember { mutableStateOf(false) }

                // --- LOGIC STATES ---

                // Loading while premium and the pulse data has no result yet
                val isLoading = isPremium == true && (pulseResponse !is Resource.Success && pulseResponse !is Resource.Error)

                // Premium but no status yet: stay loading so the generate button doesn't show early.
                val isStatusMissing = isPremium == true && statusDataProp == null

                // Restarts with the same todayDate used by the generate button whenever isPremium
                // changes, including the change from null to a known value, and cancels the
                // previous run.
                LaunchedEffect(isPremium) {
                    handleAstroPulseState(isPremium, this@AstroPulseNewIntro, todayDate)
                }

                // Keyed on both values, so it restarts and cancels the previous run whenever
                // either the premium flag or hasValidPulseData changes between recompositions.
                LaunchedEffect(isActuallyReady, isPremium) {
                    syncPulseData(isPremium, isActuallyReady, this@AstroPulseNewIntro) { state -> isSyncing = state }
                }

                // --- DIALOG ---
                if (isPopupVisible) {
                    // Shown after a generate request. The dialog ignores back presses and outside
                    // taps, so its button is the only exit, and that path also finishes the
                    // activity.
                    WorkingOnAstroPulseDialog(
                        dynamicColors = dynamicColors,
                        onDismiss = {
                            isPopupVisible = false
                            finish()
                        }
                    )
                }

                // --- MAIN SCAFFOLD ---
                androidx.compose.material3.Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { paddingValues ->

                    val mainModifier = Modifier
                        .background(dynamicColors.backgroundColor)
                        .padding(bottom = paddingValues.calculateBottomPadding())

                    // Branch order decides the screen. The intro is reached only when premium is
                    // known. For a premium user it also needs a Success or Error pulse result,
                    // hasValidPulseData false and a non-null statusData. Example: isPremium true,
                    // pulseResponse Error, not ready, and a non-Success status shows the intro
                    // with an empty bottom card. For isPremium false every loader branch fails, so
                    // the intro always shows.
                    if (isPremium == null) {
                        FullScreenLoader(dynamicColors)
                    }
                    else if (isLoading){
                        FullScreenLoader(dynamicColors)
                    }
                    else if (isPremium == true && isActuallyReady) {
                        // The intro is never shown to a premium user once hasValidPulseData is
                        // true; the loader stays up instead.
                        FullScreenLoader(dynamicColors)
                    }
                    // Premium but status not loaded yet
                    else if (isStatusMissing) {
                        FullScreenLoader(dynamicColors)
                    }
                    else {
                        // Intro / Generate Button
                        AstroPulseIntroLayout(
                            modifier = mainModifier,
                            isPremium = isPremium == true,
                            hasData = isActuallyReady,
                            onGetPremiumClick = {
                                if (isPremium == true) {
                                    // Calls ViewModel
                                    astropulseViewModel.generatePulse(todayDate)
                                    // The dialog appears right after generatePulse is called, and
                                    // nothing here ties it to the result of that call.
                                    isPopupVisible = true
                                } else {
                                    // Maps paymentPageShow to a sheet class. Any value other than
                                    // the four listed, including the default "general", falls to
                                    // NewLockPageBottomPaymentSheet. Every variant receives
                                    // pageName "Astro Pulse" in its arguments before it is shown.
                                    val paymentSheet = when (paymentPageShow) {
                                        "new_offer" -> NewOfferPaymentBottomSheet().apply {
                                            arguments = Bundle().apply { putString("pageName", "Astro Pulse") }
                                        }
                                        "image" -> FullScreenImgPaymentBottomSheet().apply {
                                            arguments = Bundle().apply { putString("pageName", "Astro Pulse") }
                                        }
                                        "offer" -> SalePaymentBottomSheet().apply {
                                            arguments = Bundle().apply { putString("pageName", "Astro Pulse") }
                                        }
                                        "timed_offer" -> ComposeNewOfferPaymentBottomSheet().apply {
                                            arguments = Bundle().apply { putString("pageName", "Astro Pulse") }
                                        }
                                        else -> NewLockPageBottomPaymentSheet().apply {
                                            arguments = Bundle().apply { putString("pageName", "Astro Pulse") }
                                        }
                                    }
                                    paymentSheet.show(supportFragmentManager, paymentSheet.tag)
                                }
                            },
                            statusData = statusDataProp,
                            onCloseClick = {
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds no state of its own apart from the remembered interaction and scroll state, so every
     * choice comes from its parameters. Both buttons it can show call the same onGetPremiumClick,
     * which leaves the action to the caller. The root Box stacks a 240dp header image, a close
     * button and a full-size column whose upper part scrolls while the lower card stays pinned.
     */
    @Composable
    fun AstroPulseIntroLayout(
        modifier: Modifier = Modifier,
        isPremium: Boolean,
        hasData: Boolean = false, // Check if data exists
        statusData: Resource<AstroPulseStatusResponse>? = null,
        onGetPremiumClick: () -> Unit = {},
        onCloseClick: () -> Unit = {}
    ) {
        val context = LocalContext.current
        val colors = LocalCustomThemeColors.current

        // A Box draws its children in declaration order, so the full-size column declared later
        // would cover the close button. The button's zIndex(3f) lifts it above the column, so it
        // stays visible and receives taps.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
        ) {
            // Image layer (stays underneath)
            Image(
                painter = painterResource(id = R.drawable.astropulse_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Crop
            )

            // Custom Close Button Overlay
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .zIndex(3f)
                    .padding(top = 45.dp, end = 16.dp)
                    .size(38.dp)
                    .background(Color.White.copy(alpha = 0.2f), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onCloseClick() },
                contentAlignment = Alignment.Center
            ) {
                // The tap target is the 38dp circle around this icon, and indication = null
                // removes the ripple. The 45dp top padding is the only top inset, because the
                // scaffold supplies only bottom padding.
                Icon(
                    imageVector = androidx.compose.material.icons.Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }

            // Main Content Column
            Column(modifier = Modifier.fillMaxSize()) {

                // SCROLLABLE CONTENT
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .zIndex(0f) // Behind the button area
                        .padding(horizontal = 20.dp)
                ) {
                    // Starts the text 110dp down, so it overlaps the lower part of the 240dp
                    // header image. The scrolling column has weight(1f) and gets the height left
                    // after the pinned card is measured. verticalScroll follows weight, so the
                    // scroll viewport is that bounded height.
                    Spacer(modifier = Modifier.height(110.dp))

                    // Unique Offering Tag
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                width = 1.dp,
                                color = Color.White.copy(alpha = 0.4f),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .background(
                                Brush.horizontalGradient(
                                    listOf(Color(0xFF6A0A49), Color(0xFF151469)),
                                    startX = Float.POSITIVE_INFINITY,
                                    endX = 0f
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The tag's gradient runs from startX = infinity to endX = 0, so the first
                        // color sits at the right edge and the second at the left. Clip and border
                        // share the 8dp shape, so the fill stops at the border.
                        Text(
                            text = stringResource(id = R.string.unique_offering),
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Title
                    Text(
                        text = stringResource(R.string.astropulse),
                        style = TextStyle(
                            fontSize = 28.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            color = colors.textColor
                        )
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // Headline
                    Text(
                        text = stringResource(R.string.astro_desc_1),
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            color = colors.textColor
                        )
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    // Bullet points
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        BulletText(
                            text = stringResource(R.string.astropulse_shows_what_s_active_in_your_birth_chart_today_and_why_it_matters),
                            dynamicColors = colors
                        )
                        // Adds to the column's 6dp spacedBy, so the two bullets end up 6 + 4 + 6 =
                        // 16dp apart.
                        Spacer(modifier = Modifier.height(4.dp))
                        BulletText(
                            text = stringResource(R.string.see_key_transits_how_they_touch_your_planets_and_what_it_means_for_your_mood_work_money_and_relationships),
                            dynamicColors = colors
                        )
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    Text(
                        text = stringResource(R.string.astro_desc_2),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            color = colors.textColor,
                            lineHeight = 24.sp
                        )
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // Features section
                    Text(
                        text = stringResource(R.string.what_you_ll_get),
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            color = colors.textColor
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Each of the three feature rows takes a fixed 100dp height from its image,
                    // and the 10dp spacers separate them.
                    FeatureItem(
                        dynamicColors = colors,
                        iconRes = R.drawable.astro_intro_item1,
                        text = stringResource(R.string.astro_point_1)
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    FeatureItem(
                        dynamicColors = colors,
                        iconRes = R.drawable.astro_intro_item2,
                        text = stringResource(R.string.astro_point_2)
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    FeatureItem(
                        dynamicColors = colors,
                        iconRes = R.drawable.astro_intro_item3,
                        text = stringResource(R.string.astro_point_3)
                    )

                    // Space for button area
                    Spacer(modifier = Modifier.height(40.dp))
                }

                // Pinned bottom button area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(1f)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(colors.cardBackgroundColor)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                ) {
                    // Non-null only for a Success status with a non-null payload. Any other status
                    // leaves it null, so both message branches below also need a Success status.
                    val response = (statusData as? Resource.Success)?.data?.response

                    if (!isPremium) {
                        // clip comes before clickable and background, so both the tap ripple and
                        // the fill stay inside the 8dp rounded shape.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onGetPremiumClick() }
                                .background(colors.buttonBackgroundColor),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.unlock_astropulse),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = TextStyle(
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        color = Color.White
                                    )
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_arrow_forward_24),
                                    contentDescription = "arrow",
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.White
                                )
                            }
                        }
                    } else {
                        // Branches are tried in order. A first-time user sees the "tomorrow"
                        // message even when is_generating is also true. A generating user sees the
                        // "in some time" message. Any other Success status shows the generate
                        // button. With a non-Success status no branch matches, and the card shows
                        // only its background and padding.
                        when {
                            // Comparing with true means only an explicit true flag selects a
                            // message branch.
                            response != null && response.is_first_time_user == true -> {
                                Text(
                                    text = stringResource(R.string.we_re_preparing_your_astropulse_it_will_be_visible_in_your_app_tomorrow),
                                    modifier = Modifier.fillMaxWidth(),
                                    style = TextStyle(
                                        color = colors.textColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }

                            response != null && response.is_generating == true -> {
                                Text(
                                    text = stringResource(R.string.we_re_preparing_your_astropulse_it_will_be_visible_in_your_app_in_sometime),
                                    modifier = Modifier.fillMaxWidth(),
                                    style = TextStyle(
                                        color = colors.textColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }

                            // Reached with a Success whose payload or response is null, or whose
                            // two flags are both not true. A tap runs the caller's premium path,
                            // which calls generatePulse and opens the working dialog.
                            statusData is Resource.Success -> {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(56.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { onGetPremiumClick() }
                                        .background(colors.buttonBackgroundColor),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Row(
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = stringResource(R.string.generate_astropulse),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            style = TextStyle(
                                                fontSize = 18.sp,
                                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                                color = Color.White
                                            )
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Icon(
                                            painter = painterResource(R.drawable.ic_baseline_arrow_forward_24),
                                            contentDescription = "arrow",
                                            modifier = Modifier.size(24.dp),
                                            tint = Color.White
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
     * A modal notice shown after a generate request. onDismissRequest does nothing, and back
     * presses and outside taps are disabled, so the Okay row is the only way out. Its onDismiss is
     * the caller's lambda, which hides the dialog and finishes the activity.
     */
    @Composable
    fun WorkingOnAstroPulseDialog(
        dynamicColors: CustomThemeColors,
        onDismiss: () -> Unit
    ) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // fillMaxWidth is measured inside the dialog window, so the card takes the dialog's
            // width, not the screen's. The 24dp padding is applied after the background, so it
            // insets the content inside the colored card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(dynamicColors.backgroundColor)
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(20.dp))

                    CommonAppLoader()

                    Spacer(modifier = Modifier.height(40.dp))

                    Text(
                        text = stringResource(R.string.working_on_your_astropulse),
                        color = dynamicColors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // Uses the same clip-before-clickable order as the intro buttons, so the
                    // ripple follows the 8dp corners.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onDismiss() }
                            .background(dynamicColors.buttonBackgroundColor),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.okay),
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                color = Color.White
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Lays out one feature row: a fixed 100dp square image cropped to fill it, 16dp of space, then
     * the text in the remaining width. The image keeps its size however long the text wraps, and
     * the row centers both vertically.
     */
    @Composable
    fun FeatureItem(
        dynamicColors: CustomThemeColors,
        iconRes: Int,
        text: String,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(100.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // A 20sp line height on 16sp text keeps the wrapped lines of long feature descriptions
            // close together beside the 100dp image.
            Text(
                text = text,
                style = TextStyle(
                    // Bind text color to theme
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 20.sp
                )
            )
        }
    }
}

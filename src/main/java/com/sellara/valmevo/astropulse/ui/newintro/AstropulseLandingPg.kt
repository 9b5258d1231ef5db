/*
 * Gates the AstroPulse feature on premium status: the activity asks the view model to check
 * premium, then shows a full-screen loader until the premium flag, pulse data and pulse status are
 * all settled. Once they are, it shows an intro pager whose bottom area offers Unlock, Generate or
 * a "preparing" notice. A non-premium tap opens a payment bottom sheet chosen from a saved
 * preference. A premium tap asks the view model to generate today's pulse and shows a blocking
 * dialog that closes the screen. Coming back to the activity recreates it, except once right after
 * the preview screen, which is tracked by skipNextRestartRefresh.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.compose.runtime.Composable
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
import com.sellara.valmevo.previewAstropulse.ui.PreviewAstropulseActivity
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

class AstropulseLandingPg : BaseActivity() {
    /**
     * Built once per activity instance and handed to the repository inside the factory; the
     * viewModels delegate only calls that factory when no AstroPulseViewModel exists yet in this
     * activity's store.
     */
    private val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    private lateinit var paymentPageShow: String
    /**
     * Set to true only just before the preview activity is launched, and cleared by the first
     * onRestart that follows, so returning from preview keeps the current screen while any other
     * restart rebuilds it.
     */
    private var skipNextRestartRefresh = false

    internal val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    /**
     * Every restart except the one flagged above calls recreate(), so onCreate runs again,
     * checkPremium is called again and the whole composition is rebuilt from fresh state.
     */
    override fun onRestart() {
        super.onRestart()
        if (skipNextRestartRefresh) {
            // Reset before returning so that only the single restart after preview is skipped; the
            // next restart recreates as usual.
            skipNextRestartRefresh = false
            return
        }
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Called before setContent so the check is already under way on the first frame; while
        // premiumState is still null the Scaffold below shows only the loader.
        astropulseViewModel.checkPremium()

        setContent {
            // Today's date as four-digit year, month and day joined by dashes; Locale.US keeps the
            // digits ASCII on any device locale. It is recomputed on each recomposition of this
            // lambda and passed to both syncPremiumState and generatePulse.
            val isToday = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // Read from the preference on each composition; the theme is dark exactly when this is
            // false, and it also decides whether the navigation bar icons are dark.
            val isLightTheme = ThemePreference.isLightTheme(this)
            val systemUiController = rememberSystemUiController()

            ValmeVoTheme(isDarkTheme = !isLightTheme) {
                val dynamicColors = LocalCustomThemeColors.current
                
                // SideEffect runs after every successful composition, so the navigation bar colour
                // is reapplied whenever the theme colours change.
                SideEffect {
                    systemUiController.setNavigationBarColor(
                        color = dynamicColors.bottomSheetBackgroundColor,
                        darkIcons = isLightTheme
                    )
                }
                
                // Payment page config
                sharedPreferencePaymentPageShow = getSharedPreferences("app_preferences", MODE_PRIVATE)
                // Runs on every recomposition and reassigns both lateinit fields; the click
                // handler below reads paymentPageShow later. A missing key or a stored null both
                // give "general", which has no case of its own and so opens
                // NewLockPageBottomPaymentSheet.
                paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type", "general") ?: "general"

                // Collect premium state for this user
                val premiumState = astropulseViewModel.premiumState.collectAsState()
                // data is a LiveData observed with observeAsState, while premiumState and
                // statusData are flows collected with collectAsState; the checks below treat a
                // null value from either as "not known yet".
                val astroPulseData = astropulseViewModel.data.observeAsState()
                val astroPulseStatusData = astropulseViewModel.statusData.collectAsState()

                val isLoadingDueToLoader = remember { mutableStateOf(false) }
                // Remembered only within this composition, so a recreate() from onRestart resets
                // it to false.
                var showTriggerDialog by remember { mutableStateOf(false) }
                val hasValidPulseData = astropulseViewModel.hasValidPulseData
                // True for a premium user whenever the data is neither Success nor Error, which
                // covers both no emission yet (null) and any other Resource state. For example,
                // premium true with data null gives true and shows the loader.
                val isLoadingPulseSilently = premiumState.value == true &&
                    (astroPulseData.value !is Resource.Success && astroPulseData.value !is Resource.Error)
                // Covers a premium user whose status flow has not produced a value yet.
                val isLoadingStatus = premiumState.value == true && astroPulseStatusData.value == null

                // Keyed on the premium value, so the effect is cancelled and started again each
                // time that value changes, for example from null to true.
                LaunchedEffect(premiumState.value) {
                    com.sellara.valmevo.astropulse.util.syncPremiumState(premiumState, this@AstropulseLandingPg, isToday)
                }

                // Non-cancellable dialog; "Okay" closes it and the screen.
                if (showTriggerDialog) {
                    // Shown above the Scaffold; its onDismiss both hides the dialog and finishes
                    // the activity, so after a generate request the user leaves the screen through
                    // "Okay".
                    WorkingOnAstroPulseDialog(
                        dynamicColors = dynamicColors,
                        onDismiss = { showTriggerDialog = false; finish() }
                    )
                }

                // Restarts whenever either hasValidPulseData or the premium value changes, passing
                // the current values along with the loader flag.
                LaunchedEffect(hasValidPulseData, premiumState.value) {
                    com.sellara.valmevo.astropulse.util.loadPulseIfNeeded(premiumState, hasValidPulseData, this@AstropulseLandingPg, isLoadingDueToLoader)
                }

                // The four checks run in order, and the first match shows the loader and returns
                // from the content lambda. A non-premium user (false) fails all four, since only
                // the first accepts null and the rest require true, so they go straight to the
                // intro layout.
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    if (premiumState.value == null) {
                        FullScreenLoader(dynamicColors)
                        return@Scaffold
                    }
                    // Show loading page when premium but loading pulse data (no response yet)
                    if (isLoadingPulseSilently) {
                        FullScreenLoader(dynamicColors)
                        return@Scaffold
                    }
                    // Premium user with valid pulse data: keep showing the loader
                    if (premiumState.value == true && hasValidPulseData) {
                        // A premium user who already has valid pulse data never reaches the intro
                        // layout from here; the loader stays on screen.
                        FullScreenLoader(dynamicColors)
                        return@Scaffold
                    }
                    // Show loading until the pulse status of a premium user is known
                    if (isLoadingStatus) {
                        FullScreenLoader(dynamicColors)
                        return@Scaffold
                    }
                    // Reached only when premium is false, or when premium is true with data in
                    // Success or Error, no valid pulse data and a non-null status.
                    AstroPulseIntroLayout(
                        modifier = Modifier
                            .background(dynamicColors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()),
                        isPremium = premiumState.value == true,
                        hasData = hasValidPulseData,
                        statusData = astroPulseStatusData.value,
                        onGetPremiumClick = {
                            if (premiumState.value == true) {
                                // Premium: trigger generation and show the working dialog
                                astropulseViewModel.generatePulse(isToday)
                                showTriggerDialog = true
                            } else {
                                // not premium: show payment bottom sheet
                                val dialogFragment = when (paymentPageShow) {
                                    "new_offer" -> NewOfferPaymentBottomSheet()
                                    "image" -> FullScreenImgPaymentBottomSheet()
                                    "offer" -> SalePaymentBottomSheet()
                                    "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
                                    else -> NewLockPageBottomPaymentSheet()
                                }
                                // Arguments are attached before show() so the sheet receives the
                                // page name when it is created.
                                dialogFragment.arguments = Bundle().apply {
                                    putString("pageName", "Astro Pulse")
                                }
                                dialogFragment.show(supportFragmentManager, dialogFragment.tag)
                            }
                        },
                        onCloseClick = {
                            finish()
                        }
                    )
                }
            }
        }
    }

    /**
     * Builds the intro pager and picks its bottom content. A premium user with a Success status
     * sees either one of two preparing notices or the Generate button. A non-premium user sees the
     * Unlock button. A premium user whose status is not Success gets no bottom content, because
     * the outer else only draws something when isPremium is false.
     */
    @Composable
    fun AstroPulseIntroLayout(
        modifier: Modifier = Modifier,
        isPremium: Boolean,
        hasData: Boolean = false,
        statusData: Resource<AstroPulseStatusResponse>? = null,
        onGetPremiumClick: () -> Unit = {},
        onCloseClick: () -> Unit = {}
    ) {
        // Used only by onPreview to start the preview activity.
        val context = LocalContext.current
        val dynamicColors = LocalCustomThemeColors.current
        
        // Using AstropulseLandingPager
        AstropulseLandingPager(
            modifier = modifier,
            onBack = onCloseClick,
            onPreview = {
                skipNextRestartRefresh = true
                context.startActivity(Intent(context, PreviewAstropulseActivity::class.java))
            },
            bottomContent = {
                if (isPremium && statusData is Resource.Success) {
                    // data or response may be null; in that case both flag checks below fail and
                    // the Generate button is shown.
                    val response = statusData.data?.response
                    // Checked before is_generating, so a response with both flags true shows the
                    // first-time ("tomorrow") notice.
                    if (response?.is_first_time_user == true) {
                        // First-time user disclaimer (we're preparing...)
                        Text(
                            text = stringResource(R.string.we_re_preparing_your_astropulse_it_will_be_visible_in_your_app_tomorrow),
                            modifier = Modifier.fillMaxWidth(),
                            style = androidx.compose.ui.text.TextStyle(
                                color = dynamicColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                textAlign = TextAlign.Center
                            )
                        )
                    } else if (response?.is_generating == true) {
                        // Generating disclaimer
                        Text(
                            text = stringResource(R.string.we_re_preparing_your_astropulse_it_will_be_visible_in_your_app_in_sometime),
                            modifier = Modifier.fillMaxWidth(),
                            style = androidx.compose.ui.text.TextStyle(
                                color = dynamicColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                textAlign = TextAlign.Center
                            )
                        )
                    } else {
                        // Ready: show Generate Astropulse button + English-only label
                        Column {
                            // Full-width 56dp button; clip comes before clickable, so the touch
                            // ripple is trimmed to the rounded corners. A tap calls
                            // onGetPremiumClick, which for a premium user starts generation and
                            // opens the working dialog.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { onGetPremiumClick() }
                                    .background(dynamicColors.buttonBackgroundColor2),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Limited to one line with an ellipsis so a long translation
                                    // cannot make the fixed-height button grow.
                                    Text(
                                        text = stringResource(R.string.generate_astropulse),
                                        color = Color.White,
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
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
                            // The English-only note sits 6dp under the button in a lighter text
                            // colour; the same note appears under the Unlock button.
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                text = stringResource(R.string.astropulse_primary_profile_english_only),
                                modifier = Modifier.fillMaxWidth(),
                                color = dynamicColors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                } else {
                    // Not premium: show Unlock button + English-only label
                    if (!isPremium) {
                        // Same layout as the Generate button but with the Unlock label; here
                        // onGetPremiumClick finds premium not true and opens the payment sheet
                        // instead.
                        Column {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { onGetPremiumClick() }
                                    .background(dynamicColors.buttonBackgroundColor2),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(R.string.unlock_astropulse),
                                        color = Color.White,
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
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
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                text = stringResource(R.string.astropulse_primary_profile_english_only),
                                modifier = Modifier.fillMaxWidth(),
                                color = dynamicColors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * "Working on your AstroPulse" dialog with a loader and an "Okay" button.
     * It cannot be dismissed by back press or outside touch; only via "Okay".
     */
    @Composable
    fun WorkingOnAstroPulseDialog(
        dynamicColors: CustomThemeColors,
        onDismiss: () -> Unit
    ) {
        Dialog(
            onDismissRequest = { /* non-cancellable until OK */ },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The card fills the dialog's width, with rounded corners and 24dp inner padding
            // around the centred column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(dynamicColors.backgroundColor)
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(20.dp))
                    // An animated loader only; the dialog does not watch generation progress and
                    // stays open until "Okay" is tapped.
                    CommonAppLoader()
                    Spacer(Modifier.height(40.dp))
                    Text(
                        text = stringResource(R.string.working_on_your_astropulse),
                        color = dynamicColors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    // The only way out of the dialog: onDismiss is the lambda passed in from
                    // onCreate, which clears the flag and finishes the activity.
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
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws a 100dp square icon with text to its right. ContentScale.Crop fills the square and
     * trims any non-square drawable, and the text takes the remaining width after a 16dp gap.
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
            
            Text(
                text = text,
                style = TextStyle(
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * A planet emoji prefix followed by text; weight(1f) lets the text wrap inside the remaining
 * width, while Alignment.Top keeps the emoji level with the first line.
 */
@Composable
fun BulletText(text: String, dynamicColors: CustomThemeColors) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text("🪐 ")
        Text(
            text = text, modifier = Modifier.weight(1f),
            style = TextStyle(color = dynamicColors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
        )
    }
}

/**
 * The single waiting view for all four loading checks in onCreate: the theme background over the
 * full screen with CommonAppLoader centred, so no intro content shows through while state is
 * unsettled.
 */
@Composable
private fun FullScreenLoader(colors: CustomThemeColors) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CommonAppLoader()
    }
}

/*
 * Shows a costume picker: the user chooses a profile, pulls a lever to spin four reels (zodiac
 * sign, top, bottom, accessory), then sees a costume card they can share. HalloweenCostumeActivity
 * turns view-model LiveData into Compose state and passes it to CostumeRoute. CostumeRoute draws
 * the background, the header, the profile sheet, and either a selection gate or a CostumeMachine
 * keyed to the profile. CostumeMachine owns the reel Animatables, the reveal Animatable, the
 * spinning and resetting flags, the landed flags and the saved selection, and hands these holders
 * to CostumeMachineContent, share, and the spin and tryAgain functions that take the same holder
 * types. spin writes the selection only after every reel has landed and before the reveal runs,
 * tryAgain reverses the reveal before clearing the selection, and share refuses to run until all
 * three slots are chosen.
 */
package com.sellara.valmevo.festival.halloween.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.ComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import com.sellara.valmevo.festival.halloween.components.HalloweenCostumeItems
import com.sellara.valmevo.utils.CommonFuctions
import kotlin.random.Random
import android.content.Context
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.sellara.valmevo.festival.halloween.components.CostumeItem
import com.sellara.valmevo.festival.halloween.components.createCostumeShareBitmap
import com.sellara.valmevo.festival.halloween.components.shareCostume
import com.sellara.valmevo.festival.halloween.components.shareCostumeToInstagramStory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.unit.Dp
import java.util.Locale

/**
 * Activity hosting the screen: it copies the profile list, loading flag and error from LiveData
 * into Compose state, and gives the content callbacks to refresh profiles and redeem a gift.
 */
class HalloweenCostumeActivity : BaseActivity() {

    /**
     * Provides the message LiveData that is shown as toasts and the redeem call behind
     * onRedeemGift.
     */
    private val vm: WalletGiftViewModel by viewModels()
    /**
     * Provides the profile list, loading flag and error; getUserProfile is called on every resume
     * and on retry.
     */
    private val profileFlow: ProfileFlowViewModel by viewModels()
    /**
     * Built through AstroDetailViewModelFactory and passed down as profileSelection.
     */
    private val profileVm: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }

    /**
     * Held as Compose state so that writes from the LiveData observers recompose the content set
     * in onCreate.
     */
    private var profiles by mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * Null until updateProfiles finds a profile; while it is null the screen shows the selection
     * gate instead of the machine.
     */
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    /**
     * Starts true, so the gate shows a spinner until the first isLoading value arrives.
     */
    private var loading by mutableStateOf(true)
    private var profileError by mutableStateOf(false)
    /**
     * Plain field, not state: it is set from the intent before setContent reads it, and nothing
     * changes it afterwards.
     */
    private var backgroundUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind transparent status and navigation bars; CostumeRoute pads for
        // the insets itself.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
        )
        // A missing extra, a blank one and the literal text "null" in any letter case all become
        // null here.
        backgroundUrl = intent.getStringExtra("extra_bg")
            ?.trim()
            ?.takeIf { url -> url.isNotBlank() && !url.equals("null", ignoreCase = true) }
        // Null messages are skipped; a blank message is still shown, replaced by the generic error
        // text.
        vm.message.observe(this) { msg ->
            msg?.let {
                Toast.makeText(
                    this,
                    it.ifBlank { getString(R.string.something_went_wrong_please_try_again) },
                    Toast.LENGTH_SHORT
                ).show()
                // Runs only after a non-null message has been toasted.
                vm.clearMessage()
            }
        }

        // Seeds the list from ProfileListManager before any network result, so a known profile can
        // be selected and the machine shown without waiting for the request.
        updateProfiles(ProfileListManager.getUserProfiles(this))
        // Each new list re-runs filtering and selection; a successful load also clears an earlier
        // error.
        profileFlow.userProfileData.observe(this) { data ->
            updateProfiles(data)
            profileError = false
        }
        profileFlow.isLoading.observe(this) { isLoading ->
            loading = isLoading
        }
        // Any non-blank error switches the gate to its retry message; a null or blank error clears
        // it.
        profileFlow.error.observe(this) { error ->
            profileError = !error.isNullOrBlank()
        }

        // Every argument reads activity state, so a change from any observer recomposes
        // CostumeRoute with the new values.
        setContent {
            ValmeVoTheme(darkStatusBar = true) {
                CostumeRoute(
                    profiles = profiles,
                    profile = selectedProfile,
                    profileSelection = profileVm,
                    loading = loading,
                    profileError = profileError,
                    backgroundUrl = backgroundUrl.orEmpty(),
                    onProfileSelected = { profile ->
                        selectedProfile = profile
                    },
                    onBack = ::finish,
                    onReload = {
                        profileFlow.getUserProfile("1", this)
                    },
                    onRedeemGift = {
                        vm.redeem(intent.getStringExtra("gift_key"))
                    }
                )
            }
        }
    }

    /**
     * Runs when the activity first starts and on every return to the foreground; onReload makes
     * the same request.
     */
    override fun onResume() {
        super.onResume()
        profileFlow.getUserProfile("1", this)
    }

    /**
     * Filters incoming profiles and then picks the one to show.
     */
    private fun updateProfiles(data: List<NewProfileListModel>) {
        // Keep only profiles with a name, gender and a plausible birth day and month
        profiles = data.filter { profile ->
            runCatching {
                // runCatching turns any exception thrown while checking a profile into false, so
                // that profile is dropped instead of the whole update failing. Only the ranges are
                // checked: birthDate 31 with birthMonth 2 still passes.
                profile.name.isNotBlank() &&
                    profile.gender.isNotBlank() &&
                    profile.birthDate in 1..31 &&
                    profile.birthMonth in 1..12
            }.getOrDefault(false)
        }
        // Takes the id returned for the filtered list; the selection below prefers it over the
        // first profile.
        val selectedId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)
        // A current selection that is still listed is kept. Otherwise the stored id is used, and if
        // that is not among the filtered profiles, the first one. If none pass the filter, this is null.
        selectedProfile = selectedProfile?.let { current -> profiles.firstOrNull { it.id == current.id } }
            ?: profiles.firstOrNull { profile -> profile.id == selectedId } ?: profiles.firstOrNull()
    }
}


const val ZODIAC_ART: String = "https://assets.example/dashboard-v2/zodiacsigns/"

/**
 * CostumeBackground fills the screen behind the background image.
 */
private val CostumeBackground: Color = Color(0xFFFD8C27)
private val CostumeInk: Color = Color(0xFF242F2C)
private val CostumeCream: Color = Color(0xFFFFF1DC)
private val CostumeAccent: Color = Color(0xFFFFCC85)
private val CostumeGold: Color = Color(0xFFF6D9A6)
private val CostumePaper: Color = Color(0xFFFFFBF3)
private val CostumeChip: Color = Color(0xFFF6E6CA)
private val CostumeOrange: Color = Color(0xFFE2470C)
private val CostumeOrangeGlow: Color = Color(0xFFFFB347)

/**
 * Fonts come from app resources; CostumeBold is internal and the other three are private to this
 * file.
 */
internal val CostumeBold: FontFamily = FontFamily(Font(R.font.josefbold))
private val CostumeExtraBold: FontFamily = FontFamily(Font(R.font.josefultrabold))
private val CostumeMedium: FontFamily = FontFamily(Font(R.font.josemedium))
private val CostumeRegular: FontFamily = FontFamily(Font(R.font.josefregular))

/**
 * Order matters: a sign's position in this list is the value reel 0 lands on and the index given
 * to previewZodiacIndex. CostumeMachine finds it with indexOf on the lowercased sign from getSign.
 */
internal val ZodiacNames: List<String> = listOf(
    "aries", "taurus", "gemini", "cancer", "leo", "virgo",
    "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces",
)

/**
 * Lays out the whole screen: a background image under a darkening veil, a header with the profile
 * picker and back button, then either the selection gate or the machine, with the profile sheet
 * drawn over everything. It keeps only two flags of its own, whether the sheet is open and whether
 * a result is showing; the profile data and the selection come from the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CostumeRoute(
    profiles: List<NewProfileListModel>,
    profile: NewProfileListModel?,
    profileSelection: AstroDetailViewModel?,
    loading: Boolean,
    profileError: Boolean,
    backgroundUrl: String,
    onProfileSelected: (NewProfileListModel) -> Unit,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onRedeemGift: () -> Unit
) {
    // Profile selector sheet, opened on profile tap.
    var profileSheetOpen by remember { mutableStateOf(false) }

    // Set by the machine once the gift is attained; hides the profile header.
    var giftAttained by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-height state.
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope for hiding the sheet after a profile tap; it lasts as long as this composable stays in
    // the composition.
    val profileSheetScope = rememberCoroutineScope()
    val customColors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // Background image request; `crossfade` fades it in once decoded.
    val backgroundRequest = remember(context, backgroundUrl) {
        // Keyed on context and URL, so recompositions reuse the same request object and a new one
        // is built only when the URL changes.
        ImageRequest.Builder(context)
            .data(backgroundUrl)
            .crossfade(400)
            .build()
    }

    // Base scaffold; the background image fades in over it once decoded.
    Box(modifier = Modifier.fillMaxSize().background(CostumeBackground)) {
        // ContentScale.Crop fills the whole box and cuts off the parts of the image that do not
        // match the screen's aspect ratio.
        AsyncImage(
            model = backgroundRequest,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        // Readability veil darkening the top and bottom edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            CostumeInk.copy(alpha = 0.35f),
                            Color.Transparent,
                            Color.Transparent,
                            CostumeInk.copy(alpha = 0.45f)
                        )
                    )
                )
        )

        // Pads only for the top and side insets; the bottom is left to the lever and result
        // columns, which use navigationBarsPadding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        WindowInsetsSides.Top + WindowInsetsSides.Horizontal
                    )
                )
        ) {
            // ── Header ──────────────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While a full costume is showing, the profile picker is hidden; the weighted
                // spacer keeps the back button on the right.
                if (giftAttained) {
                    Spacer(modifier = Modifier.weight(1f))
                } else {
                    // Profile (left, fills). Opens the profile selector.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { profileSheetOpen = true }
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.select_profile),
                            color = Color.White.copy(alpha = 0.8f),
                            fontSize = 12.sp,
                            fontFamily = CostumeMedium
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Falls back to the prompt text when no profile is selected; weight
                            // with fill = false lets a long name ellipsize without pushing the
                            // arrow out of the row.
                            Text(
                                text = profile?.name ?: stringResource(R.string.select_profile),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = CostumeBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1f, fill = false)
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.new_down_arrow),
                                contentDescription = stringResource(R.string.select_profile),
                                tint = Color.White,
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }

                // Back, top-right.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.White.copy(alpha = 0.12f), CircleShape)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                        contentDescription = stringResource(R.string.back),
                        tint = Color.White,
                        modifier = Modifier.size(22.dp)
                    )
                }
            }

            // ── Machine region ──────────────────────────────────────────────
            if (profile == null) {
                // Profile-select gate; the button opens the profile selector, or reloads after an error.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // While loading, the spinner replaces both the message and the button, so
                    // neither retry nor the sheet can be started.
                    if (loading) {
                        CircularProgressIndicator(color = CostumeInk)
                    } else {
                        Text(
                            text = stringResource(
                                if (profileError) R.string.something_went_wrong_please_try_again
                                else R.string.select_profile
                            ),
                            color = CostumeInk,
                            fontFamily = CostumeRegular,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(CostumeCream)
                                .padding(20.dp)
                        )
                        // With an error this retries the network request; otherwise it opens the
                        // same sheet as tapping the header.
                        TextButton(
                            onClick = {
                                if (profileError) onReload() else profileSheetOpen = true
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = CostumeCream
                            )
                        ) {
                            Text(stringResource(
                                if (profileError) R.string.try_again
                                else R.string.select_profile
                            ))
                        }
                    }
                }
            } else {
                // Active machine, keyed to the profile identity and birth details so it
                // restarts when the profile changes.
                key(
                    profile.id,
                    profile.gender,
                    profile.birthDate,
                    profile.birthMonth
                ) {
                    // Reports through onResultChanged whether a full costume is showing; the
                    // header hides the profile picker while that is true.
                    CostumeMachine(
                        profile = profile,
                        backgroundUrl = backgroundUrl,
                        onRedeemGift = onRedeemGift,
                        onResultChanged = { giftAttained = it },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }

    // Profile selector sheet.
    if (profileSheetOpen) {
        // Swiping the sheet away or tapping outside it only clears the open flag;
        // profileSheetState is remembered and reused the next time the sheet opens.
        ModalBottomSheet(
            onDismissRequest = { profileSheetOpen = false },
            sheetState = profileSheetState,
            containerColor = customColors.bottomSheetBackgroundColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 32.dp)
            ) {
                // Lists the filtered profiles from the activity in the given order; an empty list
                // gives an empty sheet.
                for (item in profiles) {
                    Text(
                        text = item.name ?: stringResource(R.string.select_profile),
                        color = CostumeInk,
                        fontSize = 16.sp,
                        fontFamily = CostumeMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The selection is applied first, so the machine restarts through
                                // its key while the sheet is still animating away.
                                onProfileSelected(item)
                                profileSheetScope.launch {
                                    profileSheetState.hide()
                                    // Runs only after hide() returns, so the sheet leaves the
                                    // composition after its slide-out has finished.
                                    profileSheetOpen = false
                                }
                            }
                            .padding(vertical = 12.dp)
                    )
                }
            }
        }
    }
}


private fun isSheetOpen(state: MutableState<Boolean>): Boolean =
    state.value

private fun setSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSheetVisible(state: MutableState<Boolean>): Boolean =
    state.value

private fun setSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Hides the sheet, then clears the open flag once the hide animation finishes.
private fun hideCostumeSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
) {
    scope.launch { sheetState.hide() }.invokeOnCompletion { setSheetOpen(showSheet, false) }
}

private fun onCostumeProfileSelected(
    onProfileSelected: (NewProfileListModel) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    showSheet: MutableState<Boolean>,
    profile: NewProfileListModel,
) {
    onProfileSelected(profile)
    scope.launch { sheetState.hide() }.invokeOnCompletion { setSheetOpen(showSheet, false) }
}

@Composable
private fun ColumnScope.costumeProfileSheet(
    sheetState: SheetState,
    scope: CoroutineScope,
    colors: CustomThemeColors,
    profiles: List<NewProfileListModel>,
    viewModel: AstroDetailViewModel,
    onProfileSelected: (NewProfileListModel) -> Unit,
    showSheet: MutableState<Boolean>,
) {
    ComposeProfileSelectionBottomSheet(
        bottomSheetState = sheetState,
        coroutineScope = scope,
        dynamicColors = colors,
        profileList = profiles,
        viewModel = viewModel,
        onBottomSheetExit = { hideCostumeSheet(scope, sheetState, showSheet) },
        onProfileSelect = { profile ->
            onCostumeProfileSelected(onProfileSelected, scope, sheetState, showSheet, profile)
        },
    )
}





/**
 * Holds all state for one spin session of one profile and passes the state holders themselves, not
 * their values, to CostumeMachineContent and the actions. The chosen indices survive recreation;
 * reel positions and the reveal are rebuilt from them.
 */
@Composable
private fun CostumeMachine(
    profile: NewProfileListModel, backgroundUrl: String, onRedeemGift: () -> Unit,
    onResultChanged: (Boolean) -> Unit, modifier: Modifier
) {
    // Remembered per gender; a null result leaves only the prompt below, so a gender without pools
    // cannot spin.
    val pools = remember(profile.gender) { HalloweenCostumeItems.forGender(profile.gender) }
    // Keyed on birth day and month only; the key block in CostumeRoute restarts this composable
    // for the other profile changes.
    val signKey = remember(profile.birthDate, profile.birthMonth) {
        CommonFuctions.getSign(profile.birthDate, profile.birthMonth, false)?.lowercase()
    }
    // A sign missing from ZodiacNames, including one that getSign does not return, gives -1 and
    // the prompt below.
    val zodiacIndex = ZodiacNames.indexOf(signKey)
    // Without costume pools or a known sign, only ask for a profile
    if (pools == null || zodiacIndex < 0) {
        Box(
            modifier = modifier.fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.select_profile), color = CostumeInk,
                fontFamily = CostumeRegular, textAlign = TextAlign.Center,
                modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(CostumeCream).padding(20.dp)
            )
        }
        return
    }

    // The three costume slots in result order: index 0 is the top, 1 the bottom and 2 the
    // accessory. Accessories come from one shared list, not from the gender pools.
    val slotPools = listOf(pools.tops, pools.bottoms, HalloweenCostumeItems.accessories)
    // Each entry is the chosen item index in the matching slotPools list, or -1 while that slot is
    // unchosen; rememberSaveable keeps a finished costume across configuration changes.
    val resultsState = rememberSaveable { mutableStateOf(intArrayOf(-1, -1, -1)) }
    var results by resultsState
    // spinning and slamming use plain remember, so they reset to false if the activity is
    // recreated in the middle of a spin.
    val spinningState = remember { mutableStateOf(false) }
    var spinning by spinningState
    val slammingState = remember { mutableStateOf(false) }
    var slamming by slammingState
    // True only when all three slots hold an index; spin writes all three together after the reels
    // stop, so it never leaves a partly filled selection.
    val finished = results.all { it >= 0 }

    // Runs on every change of finished, so the header hides when a costume appears and comes back
    // after a try-again clears it.
    LaunchedEffect(finished) { onResultChanged(finished) }
    // Resets the parent's flag when this machine leaves the composition, for example when a new
    // profile key replaces it or the profile becomes null.
    DisposableEffect(Unit) { onDispose { onResultChanged(false) } }

    // Starts at 1 when a saved result is restored, so the card appears at once instead of
    // animating in again.
    val flashImpact = remember { Animatable(if (finished) 1f else 0f) }
    // Four starting reel positions: a preview value for the sign reel, then a random index for
    // each slot. Pools of 8, 6 and 5 items give values in 0..7, 0..5 and 0..4, and each pool must
    // be non-empty for nextInt. The values are saved so the reels do not jump after recreation.
    val neutralIndices = rememberSaveable {
        intArrayOf(
            HalloweenCostumeItems.previewZodiacIndex(zodiacIndex),
            *slotPools.map { Random.nextInt(it.size) }.toIntArray()
        )
    }
    // One landed flag per reel; all true when a finished result is restored, otherwise false until
    // a spin lands them.
    val revealed = remember { mutableStateListOf(*Array(4) { finished }) }
    // One Animatable per reel: reel 0 for the sign and reels 1 to 3 for the slots. When finished,
    // reel i (for i of 1 or more) starts at results[i - 1], so reel 2 shows the chosen bottom.
    val spinners = remember {
        List(4) { slot ->
            val initial = if (finished) {
                if (slot == 0) zodiacIndex else results[slot - 1]
            } else neutralIndices[slot]
            Animatable(initial.toFloat())
        }
    }

    // Spin, try-again and share coroutines run in this scope and are cancelled when the machine
    // leaves the composition.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val sign = ZodiacNames[zodiacIndex]
    // Maps the lowercase key to its localised name; the else branch covers pisces, the only sign
    // not matched by the other eleven branches.
    val signName = stringResource(
        when (sign) {
            "aries" -> R.string.aries; "taurus" -> R.string.taurus
            "gemini" -> R.string.gemini; "cancer" -> R.string.cancer
            "leo" -> R.string.leo; "virgo" -> R.string.virgo
            "libra" -> R.string.libra; "scorpio" -> R.string.scorpio
            "sagittarius" -> R.string.sagittarius; "capricorn" -> R.string.capricon
            "aquarius" -> R.string.aquarius; else -> R.string.pisces
        }
    )
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current
    // True while a share image is being prepared; it disables the share footer and blocks a second
    // share.
    val holdingActPoseState = remember { mutableStateOf(false) }
    var holdingActPose by holdingActPoseState
    // Captions under the four reels, in reel order.
    val slotLabels = listOf(
        R.string.costume_zodiac, R.string.costume_top,
        R.string.costume_bottom, R.string.costume_accessory
    )
    // spinning is checked first, so the title keeps its spinning text even after the results are
    // written and while the card is revealing.
    val statusTitle = stringResource(
        when {
            spinning -> R.string.costume_reading_stars
            finished -> R.string.costume_ready
            else -> R.string.costume_title
        }
    )

    // BoxWithConstraints gives the available height used to size the result card; clipToBounds
    // stops the title and lever from drawing outside the box as they slide away.
    BoxWithConstraints(modifier = modifier.fillMaxSize().clipToBounds()) {
        // The lever and respin actions receive the state holders, so they read and write the live
        // flags. share reads the selection when its coroutine runs, not when the lambda is built.
        CostumeMachineContent(
            reveal = flashImpact,
            revealed = finished,
            title = statusTitle,
            reelAnims = spinners,
            reels = slotPools,
            reelStopped = revealed,
            reelLabels = slotLabels,
            spinning = spinningState,
            busy = slammingState,
            stops = resultsState,
            resultTitle = signName,
            resultSubtitle = sign,
            sharing = holdingActPoseState,
            onPull = CostumeSpinAction(finished, revealed, haptic, scope, spinningState, slammingState, slotPools,
                flashImpact, spinners, zodiacIndex, resultsState),
            onRespin = CostumeTryAgainAction(scope, spinningState, slammingState, flashImpact, zodiacIndex, slotPools,
                spinners, revealed, resultsState),
            onShare = { toStory ->
                share(finished, scope, holdingActPoseState, context, backgroundUrl, signName, sign, slotPools,
                    onRedeemGift, resultsState, toStory)
            },
        )
    }
}


/**
 * Builds a costume image and shares it either plainly or as a story. Only one share runs at a
 * time, and none starts before all three slots are chosen.
 */
private fun share(
    ready: Boolean,
    scope: CoroutineScope,
    sharing: MutableState<Boolean>,
    context: Context,
    backgroundUrl: String,
    signName: String,
    safeSign: String,
    cat: List<List<CostumeItem>>,
    onRedeemGift: () -> Unit,
    selection: MutableState<IntArray>,
    toStory: Boolean
) {
    // Returns at once if a share is already running or no full costume exists yet.
    if (sharing.value || !ready) return
    // Set before launching, so a second tap that arrives before the coroutine starts is refused.
    sharing.value = true

    scope.launch {
        // ok is the Boolean the chosen share helper returns; any exception other than cancellation
        // also counts as a failure.
        val ok = try {
            // Looks up each slot's item in its pool using the selection as it is when the
            // coroutine runs.
            val bitmap = createCostumeShareBitmap(
                context,
                backgroundUrl,
                signName,
                safeSign,
                cat[0][selection.value[0]],
                cat[1][selection.value[1]],
                cat[2][selection.value[2]]
            )
            if (toStory) shareCostumeToInstagramStory(context, bitmap, onRedeemGift)
            else shareCostume(context, bitmap)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        if (!ok) {
            Toast.makeText(
                context,
                context.getString(R.string.something_went_wrong_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Cleared after both success and failure, which enables the footer buttons again.
        sharing.value = false
    }
}

/** Spins every reel once, unless [locked] or another spin/reset is running. */
internal fun spin(
    cat: List<List<CostumeItem>>,
    reveal: Animatable<Float, AnimationVector1D>,
    reels: List<Animatable<Float, AnimationVector1D>>,
    locked: Boolean,
    signIndex: Int,
    spinning: MutableState<Boolean>,
    resetting: MutableState<Boolean>,
    landed: SnapshotStateList<Boolean>,
    selection: MutableState<IntArray>,
    scope: CoroutineScope,
    feedback: HapticFeedback
) {
    // Does nothing if a spin or reset is already running or the machine is locked, so only the
    // first of several quick pulls starts a spin.
    if (spinning.value || locked || resetting.value) return
    // Set synchronously, before the coroutine starts, so the guards in spin and tryAgain see it at
    // once.
    spinning.value = true
    landed.indices.forEach { landed[it] = false }   // clear landed flags for the new spin
    feedback.performHapticFeedback(HapticFeedbackType.LongPress)

    scope.launch {
        // One random index per slot, drawn before any reel moves. With pools of 8, 6 and 5 items,
        // seq could be [3, 0, 4].
        val seq = cat.indices.map { Random.nextInt(cat[it].size) }.toIntArray()
        // All reels roll together; the first reel lands on the zodiac sign, the others on seq.
        coroutineScope {
            reels.forEachIndexed { i, reel ->
                launch {
                    // With signIndex 4 and seq [3, 0, 4], the four reels head for 4, 3, 0 and 4.
                    // animateTo without a spec uses the default spring.
                    val target = if (i == 0) signIndex else seq[i - 1]
                    reel.animateTo(target.toFloat())
                    // Set as each reel stops, so the reels report landing one at a time.
                    landed[i] = true
                }
            }
        }

        // Reels have stopped: brief settle, then reveal the card.
        selection.value = seq
        // Writing selection just above makes finished true in CostumeMachine, which composes the
        // card at reveal 0 and hides the header; this 300 ms pause comes before the fade-in.
        delay(300)
        // Over 800 ms the reels and lever fade and slide away while the card rises into view.
        reveal.animateTo(1f, tween(800, easing = FastOutSlowInEasing))
        // Cleared only after the card is fully shown, so the lever and respin button stay disabled
        // until then.
        spinning.value = false
    }
}

/**
 * "Try again": hides the card by reversing [reveal], snaps the reels to a fresh costume and
 * clears the selection and landed flags.
 */
internal fun tryAgain(
    signIndex: Int,
    cat: List<List<CostumeItem>>,
    reveal: Animatable<Float, AnimationVector1D>,
    reels: List<Animatable<Float, AnimationVector1D>>,
    spinning: MutableState<Boolean>,
    resetting: MutableState<Boolean>,
    landed: SnapshotStateList<Boolean>,
    selection: MutableState<IntArray>,
    scope: CoroutineScope
) {
    // Refuses while a spin or another reset is running; unlike spin, it takes no lock parameter.
    if (spinning.value || resetting.value) return
    // Set before launching, so repeated taps are refused while the reset runs.
    resetting.value = true
    scope.launch {
        // The card stays composed during this fade, because the selection is cleared only
        // afterwards.
        reveal.animateTo(0f, tween(durationMillis = 500))   // reverse out

        // Snap the reels to a fresh costume behind the lid.
        val next = cat.indices.map { Random.nextInt(cat[it].size) }.toIntArray()
        // One entry longer than next, for reel 0. For example, next [1, 3, 0] becomes [preview, 1,
        // 3, 0].
        val newFinal = IntArray(next.size + 1)
        newFinal[0] = HalloweenCostumeItems.previewZodiacIndex(signIndex)   // zodiac reel
        System.arraycopy(next, 0, newFinal, 1, next.size)
        // snapTo moves each reel straight to its new value without animating.
        reels.forEachIndexed { i, r -> r.snapTo(newFinal[i].toFloat()) }

        // Clearing the selection makes finished false, so the card leaves the composition and the
        // header's profile picker comes back.
        selection.value = intArrayOf(-1, -1, -1)
        landed.indices.forEach { landed[it] = false }
        resetting.value = false                                // ready for the next spin
    }
}



/** Cream background of the pull label. */

/** Gold border of the reel panel. */


/**
 * Content of the costume machine's bounded box: the title and reels, the pull label with the lever,
 * and, once revealed, the result card with its respin button and share footer.
 */
@Composable
private fun BoxWithConstraintsScope.CostumeMachineContent(
    reveal: Animatable<Float, AnimationVector1D>,
    revealed: Boolean,
    title: String,
    reelAnims: List<Animatable<Float, AnimationVector1D>>,
    reels: List<List<CostumeItem>>,
    reelStopped: SnapshotStateList<Boolean>,
    reelLabels: List<Int>,
    spinning: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    stops: MutableState<IntArray>,
    resultTitle: String,
    resultSubtitle: String,
    sharing: MutableState<Boolean>,
    onPull: () -> Unit,
    onRespin: () -> Unit,
    onShare: (save: Boolean) -> Unit
) {
    // The result card is sized from the height left over for it.
    val cardHeight = (maxHeight - 270.dp).coerceIn(360.dp, 490.dp)

    // Reading reveal.value inside graphicsLayer updates only the layer, so the reveal animation
    // does not recompose this column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .graphicsLayer {
                // At reveal 1 the block sits 40dp higher; at 0.5 it is 20dp higher.
                translationY = -40.dp.toPx() * reveal.value
                // Shrinks to 92% at full reveal; scaleY copies scaleX so the proportions are kept.
                scaleX = 1f - reveal.value * 0.08f
                scaleY = scaleX
                // Fully transparent at reveal 1; semantics are also cleared once revealed, so
                // screen readers skip the hidden reels.
                alpha = 1f - reveal.value
            }
            .then(if (revealed) Modifier.clearAndSetSemantics { } else Modifier),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            fontSize = 34.sp,
            fontFamily = CostumeExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(16.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF34433F), Color(0xFF1F2A28))
                    )
                )
                .border(3.dp, CostumeGold, RoundedCornerShape(16.dp))
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One column per reel Animatable; reelStopped and reelLabels use the same index,
                // so both must have at least as many entries as reelAnims.
                reelAnims.forEachIndexed { index, reelAnim ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Passes the reel's current float position, its index, all pools, a flag
                        // that is true only when idle and not revealed, and whether this reel has
                        // landed.
                        RollingReel(
                            reelAnim.value,
                            index,
                            reels,
                            !spinning.value && !revealed,
                            reelStopped[index],
                            Modifier.fillMaxWidth().height(112.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(reelLabels[index]),
                            color = Color(0xFFFFF3E0),
                            fontSize = 13.sp,
                            fontFamily = CostumeMedium,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    // The pull label and lever, pinned to the bottom centre and kept above the navigation bar.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(bottom = 24.dp)
            .graphicsLayer {
                // At reveal 0 the label and lever are half transparent while spinning and opaque
                // otherwise; at reveal 1 they are invisible and 60dp lower.
                alpha = (1f - reveal.value) * (if (spinning.value) 0.5f else 1f)
                translationY = 60.dp.toPx() * reveal.value
            }
            .then(if (revealed) Modifier.clearAndSetSemantics { } else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(if (spinning.value) R.string.costume_spinning else R.string.costume_pull),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .shadow(6.dp, RoundedCornerShape(8.dp))
                .background(CostumeCream, RoundedCornerShape(8.dp))
                .padding(horizontal = 22.dp, vertical = 12.dp),
            color = CostumeInk,
            fontSize = 17.sp,
            fontFamily = CostumeBold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(18.dp))
        // Disabled while spinning, while a reset runs, or while a result is shown, so a new spin
        // needs a try-again first.
        CostumeLever(!spinning.value && !revealed && !busy.value, onPull)
    }

    // Composed only while a full result exists; the fade-in after spin and the fade-out in
    // tryAgain both happen while finished is still true.
    if (revealed) {
        // Scrolls when the card, respin button and footer do not fit. reveal.value is also read
        // during composition for the semantics check, so this column recomposes on each reveal
        // frame and stays hidden from accessibility until fully in.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .graphicsLayer {
                    alpha = reveal.value
                    // At reveal 0 the column is transparent and 80dp lower; it rises into place as
                    // reveal reaches 1.
                    translationY = 80.dp.toPx() * (1f - reveal.value)
                }
                .then(if (reveal.value < 1f) Modifier.clearAndSetSemantics { } else Modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Width keeps a 290:430 ratio to cardHeight. A 700dp box gives 700 − 270 = 430dp of
            // height and a 290dp width. A 900dp box gives 630, clamped to 490, about 330dp wide. A
            // 500dp box gives 230, raised to 360, about 243dp wide.
            CostumeResultCard(
                resultTitle,
                resultSubtitle,
                reels[0][stops.value[0]],
                reels[1][stops.value[1]],
                reels[2][stops.value[2]],
                Modifier.width(cardHeight * 290f / 430f),
                cardHeight
            )
            // Enabled when no spin or reset is running; a tap calls onRespin.
            TextButton(
                onClick = onRespin,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .heightIn(min = 48.dp),
                enabled = !spinning.value && !busy.value,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.White,
                    disabledContentColor = Color.White.copy(alpha = 0.5f)
                )
            ) {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = stringResource(R.string.content_desc_spin),
                    tint = Color.White
                )
            }
            // Both buttons are disabled while a share is running; the plain share passes false and
            // the story passes true.
            CostumeShareFooter(
                { onShare(false) },
                { onShare(true) },
                !sharing.value
            )
        }
    }
}



/** Share / story footer: a square share button beside a wide story button with the wallet credits tag. */
@Composable
private fun CostumeShareFooter(
    onShare: () -> Unit,
    onStory: () -> Unit,
    enabled: Boolean,
) {
    // Both buttons share these colours.
    val colors = ButtonDefaults.buttonColors(
        containerColor = CostumeInk, contentColor = Color.White,
    )
    // Bottom alignment lines up the 58dp share button with the story button, which sits 14dp lower
    // inside its taller box.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Button(
            onClick = onShare, modifier = Modifier.size(58.dp), enabled = enabled,
            shape = RoundedCornerShape(8.dp), colors = colors,
            contentPadding = PaddingValues(0.dp),
        ) { Text("Share", style = MaterialTheme.typography.labelMedium) }
        // The top padding leaves room for the tag, which overlaps the story button's top edge.
        Box(Modifier.weight(1f).padding(top = 14.dp)) {
            Button(
                onClick = onStory, modifier = Modifier.fillMaxWidth().height(58.dp),
                enabled = enabled, shape = RoundedCornerShape(8.dp), colors = colors,
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) { Text("\uD83D\uDC7B Spirit Otter story", style = MaterialTheme.typography.labelMedium, maxLines = 1) }
            // Tag sits above the story button's top-right corner.
            WalletCreditsTag(Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-24).dp))
        }
    }
}



// Wallet credits tag: a spinning coin icon beside the credits text, inside a bordered,
// gradient-filled row.
@Composable
private fun WalletCreditsTag(modifier: Modifier) {
    // Slow, fixed-speed loop squashing the coin horizontally so it appears to spin.
    val coinTransition = rememberInfiniteTransition(label = "coin")
    // scaleX runs from 1 down to 0.15 over 1100 ms and back, forever, while the tag is shown.
    val coinScaleX by coinTransition.animateFloat(
        initialValue = 1f, targetValue = 0.15f,
        animationSpec = infiniteRepeatable(tween(1100), RepeatMode.Reverse), label = "coinSpin",
    )
    val tagShape = RoundedCornerShape(8.dp)
    // clearAndSetSemantics removes the whole tag, text included, from accessibility.
    Row(
        modifier = modifier.clearAndSetSemantics { }
            .background(Brush.linearGradient(listOf(Color(0xFFFFE07A), Color(0xFFFFB300))), tagShape)
            .border(2.dp, Color(0xFFFFF1C2), tagShape)
            .padding(start = 6.dp, top = 5.dp, end = 12.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The scale is applied in graphicsLayer, so the coin narrows around its centre without
        // changing the row's layout.
        Box(
            modifier = Modifier.size(22.dp).graphicsLayer { scaleX = coinScaleX }
                .background(Brush.radialGradient(listOf(Color(0xFFFFF3B0), Color(0xFFFFC53D), Color(0xFFE8920C))), CircleShape)
                .border(2.dp, Color(0xFFB86A00), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text("₹", color = Color(0xFF7A4300), fontSize = 12.sp, fontFamily = CostumeExtraBold)
        }
        Spacer(Modifier.width(7.dp))
        Text(
            stringResource(R.string.costume_free_wallet_credits), color = Color(0xFF3A2200),
            fontSize = 13.sp, fontFamily = CostumeExtraBold, maxLines = 1,
        )
    }
}


/**
 * Dragging down past 60% of a 104dp track, or a plain tap, calls onPull. The handle's drawn
 * position is the spring-smoothed drag plus a one-time demo pull.
 */
@Composable
private fun CostumeLever(enabled: Boolean, onPull: () -> Unit) {
    // A pull lever: an ornate handle on a cord. Pull ~60% and release — it springs
    // back. Past the threshold, onPull fires.
    val density = LocalDensity.current
    // 104dp in pixels; 60% of it, about 62.4dp, is the pull threshold.
    val trackPx = with(density) { 104.dp.toPx() }
    // Raw drag offset in pixels, kept within 0..trackPx.
    val pullPx = remember { mutableFloatStateOf(0f) }
    // Follows pullPx through a spring, so when pullPx is set to 0 on release the handle bounces
    // back instead of jumping.
    val springBack by animateFloatAsState(
        targetValue = pullPx.floatValue,
        animationSpec = spring(dampingRatio = 0.65f, stiffness = 500f),
        label = "leverReturn",
    )
    // Resets the drag to 0 whenever the lever becomes disabled, so no leftover offset remains.
    LaunchedEffect(enabled) { if (!enabled) pullPx.floatValue = 0f }

    // First-appearance demo: the lever performs its own pull once, so the
    // interaction is discoverable before a tap.
    val demoShown = rememberSaveable { mutableStateOf(false) }
    // Demo offset in pixels added to the drag; it moves the handle without touching pullPx, so the
    // demo never calls onPull.
    val pulledTogether = remember { Animatable(0f) }
    LaunchedEffect(enabled) {
        // demoShown is saved, so once the demo has finished it does not replay after recreation.
        // If the effect is cancelled before the end, demoShown stays false and the demo runs again
        // the next time the lever is enabled.
        if (!enabled || demoShown.value) return@LaunchedEffect
        kotlinx.coroutines.delay(800)
        // If the user has already started dragging during the wait, the demo is skipped and marked
        // as shown.
        if (pullPx.floatValue != 0f) { demoShown.value = true; return@LaunchedEffect }
        // Pulls to 85% of the track, about 88.4dp and past the 60% threshold, over 1.8 s, holds
        // for 500 ms, then returns just as slowly.
        pulledTogether.animateTo(trackPx * 0.85f, tween(1800, easing = FastOutSlowInEasing))
        kotlinx.coroutines.delay(500)
        pulledTogether.animateTo(0f, tween(1800, easing = FastOutSlowInEasing))
        demoShown.value = true
    }
    // Both parts are in pixels; for example, a drag resting at 50dp worth of pixels with no demo
    // draws the handle 50dp lower.
    val displayPull = springBack + pulledTogether.value
    // Read once and used for both the semantics description and the click label.
    val pullLabel = stringResource(R.string.costume_pull)

    // Fixed 180 × 210dp box; the child offsets below are measured from its top-left corner.
    Box(modifier = Modifier.size(width = 180.dp, height = 210.dp)) {
        // Frame
        Box(
            modifier = Modifier
                .offset(x = 58.dp, y = 70.dp)
                .size(64.dp, 140.dp)
                .shadow(10.dp, RoundedCornerShape(32.dp))
                .background(CostumeCream, RoundedCornerShape(32.dp))
                .border(3.dp, CostumeGold, RoundedCornerShape(32.dp)),
        )
        // The cord
        Box(
            modifier = Modifier
                .offset(x = 83.dp, y = 88.dp)
                .size(width = 14.dp, height = 106.dp)
                .background(Color(0xFF1F2A28), RoundedCornerShape(7.dp)),
        )
        // The draggable handle assembly (cord + knob move together)
        val dragSource = remember { MutableInteractionSource() }
        // Adds each vertical delta and clamps, so dragging above the start stops at 0 and dragging
        // past the track stops at trackPx.
        val draggableState = rememberDraggableState { delta ->
            pullPx.floatValue = (pullPx.floatValue + delta).coerceIn(0f, trackPx)
        }
        // Fills the whole lever box, so a tap or drag anywhere in it works the lever. On release,
        // a pull of at least 60% calls onPull, and pullPx then goes back to 0 either way.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) { contentDescription = pullLabel }
                .clickable(interactionSource = dragSource, indication = null,
                           enabled = enabled, onClickLabel = pullLabel, onClick = onPull)
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    enabled = enabled,
                    onDragStopped = {
                        if (pullPx.floatValue >= trackPx * 0.6f) onPull()
                        pullPx.floatValue = 0f
                    },
                ),
        ) {
            // The shaft grows by a fifth of the pull as it moves down. A full 104dp pull makes it
            // about 30 + 20.8 = 50.8dp long and shifts it, and the knob, 104dp lower.
            Box(
                modifier = Modifier
                    .offset(x = 82.dp, y = 56.dp)
                    .width(16.dp)
                    .height(30.dp + with(density) { (displayPull * 0.2f).toDp() })
                    .graphicsLayer { translationY = displayPull }
                    .background(Brush.horizontalGradient(
                        listOf(Color(0xFF253230), Color(0xFF4E615C), Color(0xFF253230))),
                        RoundedCornerShape(8.dp)),
            )
            // The knob
            Box(
                modifier = Modifier
                    .offset(x = 52.dp, y = 0.dp)
                    .graphicsLayer { translationY = displayPull }
                    .size(76.dp)
                    .shadow(10.dp, CircleShape)
                    .background(
                        Brush.radialGradient(
                            listOf(Color(0xFFD8C5FF), Color(0xFF9C7BFF),
                                   Color(0xFF6A3FE0), Color(0xFF4A23B8)),
                            center = Offset(26f, 24f) * density.density,
                            radius = 60f * density.density,
                        ),
                        CircleShape,
                    )
                    .border(3.dp, Color(0xFFE6DAFF), CircleShape),
            )
        }
        // Pull hint: a gentle drop-cue arrow pointing down beside the lever.
        if (enabled) {
            // Composed only while enabled, so the arrow and its endless animation go away whenever
            // the lever is disabled.
            val nudge = rememberInfiniteTransition(label = "pullHint")
            // Moves from 6dp above its place to 10dp below over 700 ms and back.
            val drop = nudge.animateFloat(
                initialValue = -6f, targetValue = 10f,
                animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
                label = "arrowDown",
            )
            // A shaft plus two arrowhead arms converging on the tip.
            Canvas(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 6.dp, top = 96.dp)
                    .size(24.dp, 56.dp)
                    .graphicsLayer { translationY = drop.value.dp.toPx() }
                    .clearAndSetSemantics {},
            ) {
                // For the 24 × 56dp canvas, with a 4dp stroke, the shaft runs from (12, 4) to the
                // tip at (12, 52), and the arms start at (2, 42) and (22, 42), all in dp.
                val sw = 4.dp.toPx()
                val arm = 10.dp.toPx()
                val tip = Offset(size.width / 2f, size.height - sw)
                drawLine(CostumeCream,
                    Offset(size.width / 2f, sw), tip, sw, StrokeCap.Round) // shaft
                drawLine(CostumeCream, Offset(size.width / 2f - arm, tip.y - arm),
                    tip, sw, StrokeCap.Round)                              // head L
                drawLine(CostumeCream, Offset(size.width / 2f + arm, tip.y - arm),
                    tip, sw, StrokeCap.Round)                              // head R
            }
        }
    }
}

// ═════════════════════════════════ Tokens ════════════════════════════════




/**
 * Card showing the sign artwork, the chosen top, bottom and accessory,
 * and the result text with a chip for each piece.
 */
@Composable
private fun CostumeResultCard(
    signName: String,
    sign: String,
    top: CostumeItem,
    bottom: CostumeItem,
    accessory: CostumeItem,
    modifier: Modifier,
    height: Dp
) {
    // The caller sets the height; the middle box gets all the space left after the header image,
    // the label and the text block.
    Column(
        modifier = modifier
            .height(height)
            .shadow(elevation = 16.dp, shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(CostumePaper)
            .border(3.dp, CostumeGold, RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spans the full width; the fixed aspect ratio sets its height from that width.
        Image(
            painter = painterResource(id = R.drawable.card_top_hanging_item),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.178218f),
            contentScale = ContentScale.Fit
        )

        // Locale.ROOT makes the uppercasing the same whatever the device language is.
        Text(
            text = stringResource(R.string.costume_ready).uppercase(Locale.ROOT),
            modifier = Modifier.padding(top = 10.dp),
            color = CostumeOrange,
            fontSize = 11.sp,
            fontFamily = CostumeBold,
            letterSpacing = 1.5.sp
        )

        // Local drawable from getZodiacImage, shown while the remote sign art loads and again if
        // it fails.
        val fallbackZodiacSign = painterResource(CommonFuctions.getZodiacImage(sign))
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The centre 62% of the width. The top and bottom each take half the height, with the
            // top aligned to the bottom of its half and the bottom to the top of its half, so the
            // two meet in the middle.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxHeight()
                    .fillMaxWidth(0.62f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    model = top.imageUrl,
                    contentDescription = stringResource(top.label),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .graphicsLayer {
                            // Scaling by 1.2 enlarges the drawn image around its centre without
                            // changing layout, so it can overlap its neighbours.
                            scaleX = 1.2f
                            scaleY = 1.2f
                        },
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Fit
                )
                AsyncImage(
                    model = bottom.imageUrl,
                    contentDescription = stringResource(bottom.label),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = 1.2f
                            scaleY = 1.2f
                        },
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Fit
                )
            }

            // Remote sign art, addressed by the lowercase sign key, in the bottom-left corner over
            // the costume column.
            AsyncImage(
                model = "https://images.example/app/dashboard-v2/zodiacsigns/${sign}-dashboard.png",
                contentDescription = signName,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 14.dp, bottom = 8.dp)
                    .size(72.dp),
                placeholder = fallbackZodiacSign,
                error = fallbackZodiacSign,
                contentScale = ContentScale.Fit
            )
            // Accessory image in the bottom-right corner, over the costume column.
            AsyncImage(
                model = accessory.imageUrl,
                contentDescription = stringResource(accessory.label),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 10.dp)
                    .size(64.dp),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 22.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // signName is the format argument of costume_result.
            Text(
                text = stringResource(R.string.costume_result, signName),
                color = CostumeInk,
                fontSize = 22.sp,
                fontFamily = CostumeBold,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            // The four chips wrap onto more lines when they do not fit; their order is sign, top,
            // bottom, accessory.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                listOf(
                    signName,
                    stringResource(top.label),
                    stringResource(bottom.label),
                    stringResource(accessory.label)
                ).forEach { label ->
                    Text(
                        text = label,
                        modifier = Modifier
                            .background(CostumeChip, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = Color(0xFF5B4630),
                        fontSize = 12.sp,
                        fontFamily = CostumeMedium
                    )
                }
            }
        }
    }
}

/*
 * Shows the user's saved pulse cards in one activity: a paged list that, when a card is tapped,
 * animates into a details view of that card. Both views are backed by one AstroPulseViewModel.
 * onCreate requests page 1. AstroPulseSavedLayout then collects the saved list, loading, error,
 * paging and save-state streams, and switches between SavedMainContent and SavedCardDetailsContent
 * with AnimatedContent, keyed on a showDetails flag. Scrolling to the end of the list asks for the
 * next page, and leaving the details asks for page 1 again. Image, title and summary are shared
 * elements between the two views, matched by keys built from the card id, so SavedPulseCard and
 * SavedCardDetailsContent must build the same key strings.
 */
package com.sellara.valmevo.astropulse.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.models.Cards
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeTextSizes
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.R
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.viewmodel.Resource
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Hosts the saved-cards screen. Its single view model is handed to the list, the details view and
 * the unsave dialogs, so all of them read and change the same saved-card and save-state streams.
 */
class SavedAstroPulse : BaseActivity() {
    /**
     * Created when the activity object is constructed. Here it is used only to build the
     * repository inside the view model factory below.
     */
    val apiService =
        RetroApiClient.createService(RetrofitApiInterface::class.java)


    /**
     * The viewModels delegate creates this lazily on first access and keeps it across
     * configuration changes. The factory, and the repository around apiService, therefore run only
     * when no retained instance exists yet.
     */
    internal val viewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    /**
     * Starts the first page load before any UI exists, then sets the composed content. This runs
     * on every creation of the activity, including a recreation after rotation, so page 1 is
     * requested again each time even though the view model itself is retained.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars. The headers make room with their own 45dp top
        // padding, and only the Scaffold's bottom inset is applied further down.
        enableEdgeToEdge()
        // Load the first page of saved cards
        viewModel.fetchSavedData(page = 1, isLoadMore = false)


        // darkTheme is the negation of the stored light-theme preference. The preference is read
        // when this content composes, so a change takes effect only when this block composes
        // again.
        setContent {
            ValmeVoTheme(
                darkTheme = !(ThemePreference.isLightTheme(this@SavedAstroPulse)),
                content = {
                    val colors = LocalCustomThemeColors.current
                    Scaffold(
                        modifier = Modifier.fillMaxSize()
                    ) { innerPadding ->

                        AstroPulseSavedLayout(modifier = Modifier
                            .background(colors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()))

                    }
                }
            )
        }
    }

    /**
     * Root composable of the screen. It reads the view model's streams once and passes plain
     * values and callbacks down, so SavedMainContent and SavedCardDetailsContent do not collect
     * the list, loading, paging or error streams themselves. It also owns the selected-card and
     * details-visible state that decide which of the two is shown.
     */
    @Composable
    fun AstroPulseSavedLayout(modifier: Modifier = Modifier) {
        val context = LocalContext.current

        val colors = LocalCustomThemeColors.current
        // Read during composition so that the SideEffect below uses the same preference as the
        // theme chosen in onCreate.
        val isLightTheme = ThemePreference.isLightTheme(this@SavedAstroPulse)
        // SideEffect runs after every successful composition. It keeps the navigation bar color
        // equal to the current background and picks dark bar icons exactly when the light theme is
        // active.
        SideEffect {
            window.navigationBarColor = colors.backgroundColor.toArgb()
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightNavigationBars = isLightTheme
            }
        }

        // StateFlows from the view model collected as Compose state. Any new list, loading flag,
        // error or paging flag recomposes this layout and the child that receives it.
        val list by viewModel.allSavedCards.collectAsState()
        val isLoading by viewModel.isLoadingSaved.collectAsState()
        val error by viewModel.errorMessageSaved.collectAsState()
        val hasMorePages by viewModel.hasMorePages.collectAsState()
        // saveStates is LiveData, so it needs an initial value. Starting from an empty map lets
        // the lookups below run before the first emission, with a missing id counting as not
        // saved.
        val saveStates by viewModel.saveStates.observeAsState(initial = emptyMap())


        // State for selected card
        val selectedCard = remember { mutableStateOf<Cards?>(null) }
        // Drives AnimatedContent. false shows the list, true shows the details of selectedCard.
        // The card click sets selectedCard before this flag, so the details branch finds the card
        // already set.
        val showDetails = remember { mutableStateOf(false) }

        // Markwon setup
        val markwon = Markwon.builder(context)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .build()

        // Any non-null error replaces the whole screen with the error text, including the header
        // and any cards already loaded.
        Box(modifier = modifier.fillMaxSize()) {
            when {
                error != null -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.error_message),
                            style = TextStyle(
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }
                }

                else -> {
                    // SharedTransitionLayout supplies the scope in which elements with the same
                    // shared-content key in the outgoing and incoming AnimatedContent states are
                    // animated between their two positions.
                    SharedTransitionLayout {
                        AnimatedContent(
                            targetState = showDetails.value,
                            label = "saved_transition"
                        ) { isDetailsVisible ->
                            if (!isDetailsVisible) {
                                // Both lambdas are re-created on each composition. onLoadMore
                                // always goes to loadNextSavedPage, and no page number is passed
                                // from here.
                                SavedMainContent(
                                    pulseCards = list,
                                    isLoading = isLoading,
                                    hasMorePages = hasMorePages,
                                    errorMessage = error,
                                    dynamicColors = colors,
                                    onCardClick = { card ->
                                        selectedCard.value = card
                                        showDetails.value = true
                                    },
                                    onLoadMore = { viewModel.loadNextSavedPage() },
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    markwon = markwon
                                )
                            } else {
                                // If no card is selected, the details branch renders nothing, so
                                // showDetails set to true alone shows a blank screen.
                                selectedCard.value?.let { card ->
                                    SavedCardDetailsContent(
                                        card = card,
                                        viewModel = viewModel,
                                        dynamicColors = colors,
                                        saveStates = saveStates,
                                        onBack = { showDetails.value = false; viewModel.fetchSavedData(page = 1, isLoadMore = false) },
                                        onSaveClick = { pulseId ->
                                            if (saveStates[pulseId] != true) {
                                                // Saving passes the card's own pulse_date along with
                                                // the id the details view handed in.
                                                viewModel.saveCard(pulseId, card.pulse_date)
                                            } else {
                                                // Deleting needs both the parent astropulse_id and
                                                // the pulse card id, unlike saving.
                                                viewModel.deleteSavedCard(card.astropulse_id, pulseId)
                                            }
                                        },
                                        markwon = markwon,
                                        sharedTransitionScope = this@SharedTransitionLayout,
                                        animatedVisibilityScope = this
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the header, the empty, loading or list states, and the unsave dialog for the list. It
     * also watches scrolling to request further pages. Loading, paging and data arrive as
     * parameters, so this composable holds only scroll position and which card is waiting for
     * unsave confirmation.
     */
    @Composable
    fun SavedMainContent(
        pulseCards: List<Cards>,
        isLoading: Boolean,
        hasMorePages: Boolean,
        errorMessage: String?,
        dynamicColors: CustomThemeColors,
        onCardClick: (Cards) -> Unit,
        onLoadMore: () -> Unit,
        sharedTransitionScope: SharedTransitionScope,
        animatedVisibilityScope: AnimatedVisibilityScope,
        markwon: Markwon,
        modifier: Modifier = Modifier
    ) {
        val fonts = LocalCustomThemeTextSizes.current
        // Remembered here, so the scroll position lives as long as this composable. When
        // AnimatedContent swaps to the details and back, a new state starts at the top.
        val lazyColumnListState = rememberLazyListState()
        // State for selected card
        val selectedCard = remember { mutableStateOf<Cards?>(null) }
        // The card whose unsave waits for the dialog's answer
        val cardToUnsave = remember { mutableStateOf<Cards?>(null) }
        // Handle pagination
        LaunchedEffect(lazyColumnListState, isLoading, hasMorePages) {
            // Observe the scroll state
            snapshotFlow { lazyColumnListState.layoutInfo }
                .collect { layoutInfo ->
                    val visibleItems = layoutInfo.visibleItemsInfo
                    // layoutInfo can have no visible items before the first layout or while the
                    // list is empty. Nothing is requested then.
                    if (visibleItems.isNotEmpty()) {
                        // Index of the last row on screen. The list has one row per card, plus a
                        // loader row while a page is loading.
                        val lastVisibleItem = visibleItems.last().index
                        Log.d(
                            "astro_pulse",
                            "scroll index: $lastVisibleItem for saved int value last ${visibleItems.last()}"
                        )
                        // Only load next page if:
                        // 1. User is near the end (within 1 item of last)
                        // 2. We're not currently loading
                        // 3. We know there are more pages
                        if (lastVisibleItem >= layoutInfo.totalItemsCount - 1 &&
                            !isLoading &&
                            hasMorePages
                        ) {
                            // The callback goes to viewModel.loadNextSavedPage. Which page comes
                            // next is decided there, not here.
                            onLoadMore()
                        }
                    }
                }
        }


        // The header row sits above the three content states, so the back button and title stay
        // visible when the list is empty or loading.
        Box(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Back button row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 18.dp, top = 45.dp, end = 18.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This back button finishes the activity. In the details view the system back
                    // key is caught by a BackHandler instead, but this list screen registers none,
                    // so back here leaves the activity too.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(8.dp))
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { finish() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = dynamicColors.textColor
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = stringResource(R.string.saved_astro_pulse),
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = fonts.componentHeading,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                when {

                    // The three branches are tested in order. If there are no cards and no load is
                    // running, the screen shows the no-data text. If there are no cards but a load
                    // is running, it shows a centered loader. If any cards exist, the list is
                    // shown, whatever the loading flag.
                    pulseCards.isEmpty() && !isLoading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.no_data_found),
                                style = TextStyle(
                                    color = dynamicColors.textColor,
                                    fontSize = 18.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium))
                                )
                            )
                        }
                    }

                    // Only reached when the list is empty and a load is in progress, for example
                    // the first page right after onCreate.
                    pulseCards.isEmpty() && isLoading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CommonAppLoader(modifier = Modifier.size(84.dp, 32.dp))
                        }
                    }

                    else -> {
                        // Uses the remembered state, so the pagination effect above sees this
                        // list's layout information.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 20.dp, end = 20.dp),
                            state = lazyColumnListState
                        ) {
                            // Each saved card opens its details; its save icon asks, in a dialog,
                            // before the card is unsaved.
                            items(pulseCards) { card ->
                                Spacer(modifier = Modifier.height(15.dp))
                                // The card's own click opens the details. The save icon's action
                                // is built from the card and the shared cardToUnsave holder.
                                SavedPulseCard(
                                    card = card,
                                    dynamicColors = dynamicColors,
                                    onClick = { onCardClick(card) },
                                    onSaveClick = SetCardToUnsaveAction(card, cardToUnsave),
                                    sharedTransitionScope = sharedTransitionScope,
                                    animatedVisibilityScope = animatedVisibilityScope,
                                    markwon = markwon
                                )
                                // The dialog is composed inside the row whose card equals
                                // cardToUnsave, using data-class or reference equality of Cards.
                                // At most one row matches at a time, because one card is held.
                                if (cardToUnsave.value == card) {
                                    // Back press and outside taps are disabled below, so only the
                                    // two buttons close the dialog. Their actions receive the
                                    // holder, and the confirm action also receives this activity.
                                    AlertDialog(
                                        onDismissRequest = ClearCardToUnsaveAction(cardToUnsave),
                                        // The holders (UnsaveButton and the rest) implement the composable
                                        // type as classes, which Compose cannot call: their bodies are here.
                                        confirmButton = {
                                            Button(
                                                onClick = DeleteSavedCardAction(cardToUnsave, this@SavedAstroPulse),
                                                shape = RoundedCornerShape(12.dp),
                                                colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor, contentColor = Color.White)
                                            ) { Text(text = stringResource(R.string.unsave), fontFamily = FontFamily(Font(R.font.josefmedium))) }
                                        },
                                        dismissButton = {
                                            Button(
                                                onClick = DismissUnsaveDialogAction(cardToUnsave),
                                                shape = RoundedCornerShape(12.dp),
                                                colors = ButtonDefaults.buttonColors(containerColor = dynamicColors.buttonBackgroundColor, contentColor = Color.White)
                                            ) { Text(text = stringResource(R.string.cancel), fontFamily = FontFamily(Font(R.font.josefmedium))) }
                                        },
                                        title = { Text(stringResource(R.string.are_you_sure_unsave_title), color = dynamicColors.textColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.josefbold))) },
                                        text = { Text(stringResource(R.string.are_you_sure_unsave_message), color = dynamicColors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular))) },
                                        shape = RoundedCornerShape(12.dp),
                                        containerColor = dynamicColors.backgroundColor,
                                        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                                    )
                                }
                            }

                            // Pagination loading indicator
                            if (isLoading && pulseCards.isNotEmpty()) {
                                // Added as a separate row after the cards, so it appears below the
                                // last card while more cards load.
                                item {
                                    CommonAppLoader(modifier = Modifier.size(84.dp, 32.dp))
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
 * One saved card in the list: an optional image, title, two-line markdown summary, a filled save
 * icon and the formatted date. Clicking the card body calls onClick, and clicking the icon calls
 * onSaveClick. The image, title and summary carry shared-element keys that SavedCardDetailsContent
 * repeats, so those three pieces fly between list and details.
 */
@Composable
fun SavedPulseCard(
    card:Cards,
    dynamicColors: CustomThemeColors,
    onClick:() ->Unit,
    onSaveClick:()-> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
    ) {

    // clip comes before background and clickable, so both the fill and the ripple follow the 18dp
    // rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(dynamicColors.cardBackgroundColor)
            .clickable(onClick = onClick)
    ) {
        Column {

            // Only a null URL skips the image block. Any other value, including an empty one, is
            // handed to the image loader.
            card.image_url?.let { imageUrl ->
                val context = LocalContext.current
                val request =  ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                // The error painter is drawn when the image request fails, and ContentScale.Crop
                // fills the fixed 220dp height without distortion.
                AsyncImage(
                    model = request,
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                        // The key pairs with "image_${card.id}" in the details view. The two must
                        // stay identical for the shared transition to match them.
                        Modifier
                            .sharedElement(
                                rememberSharedContentState(key = "image_${card.id}"),
                                animatedVisibilityScope = animatedVisibilityScope,
                            )
                    }
                        .fillMaxWidth()
                        .height(220.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        ),
                    error = painterResource(R.drawable.upblog_img_),
                    contentScale = ContentScale.Crop
                )
            }

            // Content with padding
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp)
            ) {
                // Title
                card.title?.let { title ->
                    Text(
                        text = title,
                        modifier = with(sharedTransitionScope) {
                                            // Same key scheme as the image. The details view uses
                                            // "title_${card.id}".
                                            Modifier
                                                .sharedElement(
                                                    rememberSharedContentState(key = "title_${card.id}"),
                                                    animatedVisibilityScope = animatedVisibilityScope,
                                                )
                                        },
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                Spacer(modifier = Modifier.height(6.dp))

                // Summary
                card.summary?.let { summary ->
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                // The view's text color is set from the theme color, once, in the
                                // factory.
                                setTextColor(dynamicColors.textColor.hashCode())
                                setTextSize(16f)
                                setTypeface(ResourcesCompat.getFont(context, R.font.josefregular))

                                // Disable scrolling
                                movementMethod = null
                                isVerticalScrollBarEnabled = false
                                isHorizontalScrollBarEnabled = false

                                // Set max lines and ellipsize
                                maxLines = 2
                                // Two lines at most, with an ellipsis at the end. Longer summaries
                                // are cut in the list and shown in full in the details.
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        },
                        // Apply markdown
                        update = { markwon.setMarkdown(it, summary) },
                        modifier = with(sharedTransitionScope) {
                                                            Modifier
                                                                .sharedElement(
                                                                    rememberSharedContentState(key = "summary_${card.id}"),
                                                                    animatedVisibilityScope = animatedVisibilityScope,
                                                                )
                                                        }
                    )
                }

                Spacer(modifier = Modifier.height(18.dp))

                // Bottom row with save icon and date
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Always the filled icon, since every card on this screen comes from the saved
                    // list. The click only reports upward, and the dialog decides whether anything
                    // is deleted.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_save_filled),
                        contentDescription = "Save",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable { onSaveClick() },
                        tint = dynamicColors.textColor
                    )

                    // The weighted spacer takes all the free width, pushing the calendar icon and
                    // date to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    Icon(
                        painter = painterResource(id = R.drawable.calendar_new),
                        contentDescription = "Date",
                        modifier = Modifier.size(16.dp),
                        tint = dynamicColors.textColorLight
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    // A null or blank date gives an empty string, so the row still shows the
                    // calendar icon with no text.
                    Text(
                        text = formatSavedPulseDate(card.pulse_date),
                        style = TextStyle(
                            color = dynamicColors.textColorLight,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }
            }
        }
    }
}

/**
 * Full view of one saved card. It shows the card's own description when it has one, and otherwise
 * asks the view model to calculate content and renders the remote result. It always asks for the
 * card's feedback status, shows a feedback section while feedback is pending, and handles save and
 * unsave through onSaveClick, with a confirmation dialog before an unsave. It clears view-model
 * state when it leaves composition.
 */
@Composable
fun SavedCardDetailsContent(
    card: Cards,
    viewModel: AstroPulseViewModel,
    dynamicColors: CustomThemeColors,
    saveStates: Map<String, Boolean>,
    onBack: () -> Unit,
    onSaveClick: (String) -> Unit,
    markwon: Markwon,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier
) {
    // Read from the shared saveStates map. A card with no entry shows the outline icon, and
    // tapping it saves directly without a dialog.
    val isSaved = saveStates[card.id] ?: false
    // Null and empty URLs both count as no image. This decides the back-button colors and whether
    // a spacer replaces the image.
    val hasImage = !card.image_url.isNullOrEmpty()
    // Extra line spacing in pixels: sp times font scale times density. For example, at font scale
    // 1.0 and density 2.0, 4sp becomes 8px, added to each line by setLineSpacing below.
    val lineSpacing = with(LocalDensity.current) { 4.sp.toPx() }

    // Check if saved card has a non-blank description of its own
    val hasLocalDescription = !card.description.isNullOrEmpty() && card.description!!.any { it.isNotBlank() }

    // Both are LiveData observed with no initial value, so they are null until the view model
    // posts something.
    val contentState by viewModel.detailedContent.observeAsState()
    val feedbackStatus by viewModel.feedbackStatus.observeAsState()

    // Show feedback section if we have some content (local or remote) and feedback is still pending
    val remoteDesc = (contentState as? Resource.Success)?.data?.response?.description
    // Remote description counts only after a successful load. Loading, error or null states leave
    // hasContent to the local description alone.
    val hasContent = hasLocalDescription || !remoteDesc.isNullOrEmpty()

    val feedbackResponse = (feedbackStatus as? Resource.Success)?.data?.response
    // A missing or non-success feedback status gives false, so the section stays hidden until the
    // status loads and says feedback was not given.
    val isFeedbackPending = feedbackResponse?.let { !it.is_feedback_given } ?: false

    val showFeedbackSection = hasContent && isFeedbackPending

    // Controls the unsave confirmation dialog at the end of this function. Because it uses
    // remember, it resets when this composable leaves and re-enters composition.
    var showDialog by remember { mutableStateOf(false) }

    // Restarts whenever the card id or the local-description flag changes. The remote calculation
    // runs only without a local description, and the feedback status is always requested.
    LaunchedEffect(card.id, hasLocalDescription) {
        if (!hasLocalDescription) {
            // Only calculate if we don't have local data
            viewModel.calculateContent(card.pulse_date, card.toAstroPulseCard())
        }

        // Uses the parent astropulse_id and the pulse card id, the same pair the delete call
        // takes.
        viewModel.fetchAstroPulseFeedbackStatus(
            astropulseId = card.astropulse_id,
            pulseCardId = card.id
        )
    }
    // onDispose runs when this content leaves composition, for example when AnimatedContent
    // switches back to the list, or when card.id changes. Either way, clearState is called on the
    // view model.
    DisposableEffect(card.id) {
        onDispose {
            viewModel.clearState()
        }
    }

    // Catches system back while the details are shown, so back returns to the list through onBack
    // instead of closing the activity.
    BackHandler { onBack() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor)
    ) {
        // Back button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(3f)
                .padding(start = 18.dp, top = 45.dp)
        ) {
            // Over an image the button uses fixed light colors. Without one, it uses the theme
            // text color at reduced alpha, so it contrasts with the plain background.
            val buttonSurfaceColor = if (hasImage) Color(0xFFF1F2EF).copy(alpha = 0.95f)
            else dynamicColors.textColor.copy(alpha = 0.3f)

            val iconColor = if (hasImage) Color(0xFF566268)
            else dynamicColors.textColor

            val finalBorderColor =
                if (hasImage) Color.White.copy(alpha = 0.9f)
                else dynamicColors.textColor.copy(alpha = 0.8f)

            // Same shape and clip order as the list header button, but the click calls onBack, not
            // finish.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .border(1.dp, finalBorderColor, RoundedCornerShape(8.dp))
                    .background(buttonSurfaceColor, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onBack() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = iconColor
                )
            }
        }

        // Main content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Image at top
            if (hasImage) {
                val context = LocalContext.current
                val request = ImageRequest.Builder(context)
                    .data(card.image_url)
                    .crossfade(true)
                    .build()
                // Shares the "image_${card.id}" key with the list card, so the 220dp list image
                // grows into this 300dp one. No top corner clip is applied here.
                AsyncImage(
                    model = request,
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                                                            Modifier
                                                                .sharedElement(
                                                                    rememberSharedContentState(key = "image_${card.id}"),
                                                                    animatedVisibilityScope = animatedVisibilityScope
                                                                )
                                                        }
                        .fillMaxWidth()
                        .height(300.dp),
                    error = painterResource(R.drawable.upblog_img_),

                    contentScale = ContentScale.Crop
                )
            } else {
                // Without an image, this spacer keeps the category and title below the top area
                // where the back button sits.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp))
            }

            // Content with padding
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
            ) {
                // Category
                card.category?.let { category ->
                    Text(
                        text = category.replace("_", " "),
                        modifier = Modifier
                            .background(
                                dynamicColors.buttonBackgroundColor,
                                RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Title
                card.title?.let { title ->
                    Text(
                        text = title,
                        modifier = with(sharedTransitionScope) {
                                                            Modifier
                                                                .sharedElement(
                                                                    rememberSharedContentState(key = "title_${card.id}"),
                                                                    animatedVisibilityScope = animatedVisibilityScope
                                                                )
                                                        },
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // Date
                card.pulse_date?.let { dateString ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.calendar_new),
                            contentDescription = "Date",
                            modifier = Modifier.size(16.dp),
                            tint = dynamicColors.textColorLight
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // Reuses the list's date formatter. This row appears only when pulse_date
                        // is non-null, whereas the list card always shows its date row.
                        Text(
                            text = formatSavedPulseDate(dateString),
                            style = TextStyle(
                                color = dynamicColors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(14.dp))
                }

                // Summary in Markdown
                card.summary?.let { summary ->
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                setTextColor(dynamicColors.textColor.hashCode())
                                setTextSize(17f)
                                setTypeface(ResourcesCompat.getFont(context, R.font.josemedium))
                                // The markdown is applied inside the factory, so it runs once when
                                // the view is created. Unlike the list card, there is no update
                                // block here.
                                markwon.setMarkdown(this, summary)
                            }
                        },
                        modifier = with(sharedTransitionScope) {
                            Modifier
                                .sharedElement(
                                    rememberSharedContentState(key = "summary_${card.id}"),
                                    animatedVisibilityScope = animatedVisibilityScope
                                )
                        }
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                            .padding(18.dp)
                    )
                    Spacer(modifier = Modifier.height(26.dp))
                }
                // The local description wins. The remote branch is never shown for a card with any
                // non-blank description entry, even if contentState holds data.
                if (hasLocalDescription) {
                    card.description?.let { rawTextList ->
                        Column {
                            // Each entry gets its own TextView and a 32dp gap. Blank entries are
                            // still rendered, as empty views followed by their gaps.
                            rawTextList.forEach { text ->
                                AndroidView(
                                    factory = { context ->
                                        TextView(context).apply {
                                            setTextColor(dynamicColors.textColor.hashCode())
                                            setTextSize(17f)
                                            setTypeface(ResourcesCompat.getFont(context, R.font.josefregular))
                                            // The first argument adds the pixel amount computed
                                            // above, and the multiplier 1f leaves the font's own
                                            // line height unchanged.
                                            setLineSpacing(lineSpacing, 1f)
                                            markwon.setMarkdown(this, text)
                                        }
                                    }
                                )

                                Spacer(modifier = Modifier.height(32.dp))
                            }
                        }
                    }
                } else {
                    // Remote content when the card has no local description
                    when (contentState) {

                        is Resource.Loading -> {
                            // A fixed 200dp box reserves space while the calculation runs, so the
                            // save row below does not jump when content arrives.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(200.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CommonAppLoader(Modifier.size(84.dp, 32.dp))
                            }
                        }

                        is Resource.Success -> {
                            // contentState is a delegated property, so Kotlin cannot smart-cast it
                            // inside the when branch. It is cast again here to reach data.
                            val description = (contentState as? Resource.Success)?.data?.response?.description
                            description?.let { rawTextList ->
                                Column {
                                    rawTextList.forEach { text ->
                                        AndroidView(
                                            factory = { context ->
                                                TextView(context).apply {
                                                    setTextColor(dynamicColors.textColor.hashCode())
                                                    setTextSize(17f)
                                                    setTypeface(ResourcesCompat.getFont(context, R.font.josefregular))
                                                    setLineSpacing(lineSpacing, 1f) // Consistent Line Height
                                                    markwon.setMarkdown(this, text)
                                                }
                                            }
                                        )

                                        Spacer(modifier = Modifier.height(32.dp))
                                    }
                                }
                            }
                        }

                        is Resource.Error -> {
                            // Errors show a generic message in place of the content. The save row
                            // and the feedback section logic still run below.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 20.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.something_went_wrong),
                                    style = TextStyle(
                                        color = dynamicColors.textColorLight,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular))
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }


                        else -> {}
                    }
                }

                // Save button at bottom
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon reflects isSaved from saveStates: filled when the entry is true,
                    // outline otherwise.
                    Icon(
                        painter = painterResource(id = if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save),
                        contentDescription = "Save",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Unsaving goes through the confirmation dialog. Saving calls
                                // onSaveClick at once with the card id, and a null id makes the
                                // click do nothing.
                                if (isSaved) {
                                    showDialog = true
                                } else {
                                    card.id?.let { onSaveClick(it) }
                                }
                            },
                        tint = dynamicColors.textColor
                    )
                }

                // Shown only when there is some content and the loaded feedback status says
                // feedback was not given yet.
                if (showFeedbackSection) {
                    Spacer(modifier = Modifier.height(28.dp))
                    FeedbackSectionCard(
                        astropulseId = card.astropulse_id,
                        pulseCardId = card.id,
                        contentDate = card.pulse_date,
                        viewModel = viewModel,
                        dynamicColors = dynamicColors
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    // Confirmation Dialog
    if (showDialog) {
        // Placed outside the Box but inside this composable. Back press and outside taps are
        // disabled, so only the two buttons clear showDialog.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                Button(
                    onClick = {
                        card.id?.let { onSaveClick(it) }
                        showDialog = false
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = dynamicColors.buttonBackgroundColor,
                        contentColor = Color.White
                    )
                ) {
                    Text(text = stringResource(R.string.unsave), fontFamily = FontFamily(Font(R.font.josefmedium)))
                }
            },
            dismissButton = {
                Button(
                    onClick = { showDialog = false },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = dynamicColors.buttonBackgroundColor,
                        contentColor = Color.White
                    )
                ) { Text(text = stringResource(R.string.cancel), fontFamily = FontFamily(Font(R.font.josefmedium))) }
            },
            title = {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.are_you_sure_unsave_title),
                    color = dynamicColors.textColor,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    fontSize = 20.sp
                )
            },
            text = {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.are_you_sure_unsave_message),
                    color = dynamicColors.textColor,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            },
            shape = RoundedCornerShape(12.dp),
            containerColor = dynamicColors.backgroundColor,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        )
    }
}

/**
 * Turns a "yyyy-MM-dd" date into "dd MMM, yyyy", with the month abbreviated in the device's
 * default locale.
 */
fun formatSavedPulseDate(dateString: String?): String {
    // Null, empty or whitespace-only input gives an empty string without trying to parse.
    if (dateString.isNullOrBlank()) return ""
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
        // parse reads from the start of the string and need not consume all of it, so trailing
        // text after the date part is ignored. Text that does not start with that pattern throws.
        val date = inputFormat.parse(dateString)
        // A null parse result returns an empty string straight from the function.
        outputFormat.format(date ?: return "")
    } catch (e: Exception) {
        // On any exception, the original string is returned unchanged. An unexpected format
        // therefore shows as raw text and does not crash the row.
        dateString
    }
}

/**
 * Builds the card type that calculateContent takes from a saved card, copying id, title, summary,
 * category, image URL and description. is_premium is always set to true, and pulse_date is not
 * copied, since the caller passes it as a separate argument.
 */
private fun Cards.toAstroPulseCard(): AstroPulseCard {
    return AstroPulseCard(
        id = this.id,
        is_premium = true,
        title = this.title,
        summary = this.summary,
        category = this.category,
        image_url = this.image_url,
        description = this.description
    )
}

/*
 * Loads birth chart insight cards for the selected profile from a remote endpoint and shows them
 * either as a draggable card deck or as a scrolling list. The activity reads a profile id from
 * shared preferences and posts that profile's birth data through Retrofit. It parses the reply
 * into AllScreenDataViewModel items and writes them, with a loading flag, into Compose snapshot
 * state. BirthChartInsightsV2Screen reads that state, shows a loader until the call settles, and
 * switches between the deck, the list and a detail view linked by a shared element transition.
 * BirthInsightSwipeDeck keeps no list of its own: it renders the queue it is given and reports
 * each shortened or refilled queue back through onSwipeQueueChange.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.CommonAppLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Thin wiring activity for Birth Chart Insights.
 *
 * Responsibilities: profile resolution, API call, theme, back navigation.
 * The UI is provided by BirthChartInsightsV2Screen.
 */
open class BirthChartInsightsV2 : BaseActivity() {

    /**
     * Assigned in onCreate before anything reads the profile id from it.
     */
    private lateinit var profileSharedPreferences: SharedPreferences
    /**
     * -1 means no profile is chosen; onCreate replaces it with the first profile's id when the
     * list is not empty, and setupApiData looks it up in userProfileList.
     */
    private var selectedProfileId: Int = -1
    /**
     * Loaded once in onCreate, so setupApiData only ever searches the profiles that existed when
     * the activity was created.
     */
    private var userProfileList: List<NewProfileListModel> = emptyList()

    /**
     * Snapshot list handed straight to the screen, so the clear and addAll in onResponse recompose
     * both the deck and the list without another setContent call.
     */
    private val insights = mutableStateListOf<AllScreenDataViewModel>()
    /**
     * Starts true so the first frame already shows the loader; every path that ends the request,
     * including the no-profile exit, sets it back to false.
     */
    private var isLoading by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        // Colours the system bars before the content is set, so the first frame already matches
        // the theme.
        applyCurrentTheme()
        userProfileList = ProfileListManager.getUserProfiles(this)
        profileSharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        selectedProfileId = profileSharedPreferences.getInt("selected_profile_id", -1)
        // Fallback when nothing is stored: the first profile becomes the selection and is written
        // back, so later reads of the preference find it. A stored id that matches no profile is
        // kept as it is, and setupApiData then stops with a toast.
        if (selectedProfileId == -1 && userProfileList.isNotEmpty()) {
            selectedProfileId = userProfileList.first().id
            profileSharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()
        }
        // The lambdas read isLoading and insights, both snapshot state, so changes made later by
        // the network callbacks recompose the screen; onBack only finishes the activity.
        setContent {
            ValmeVoTheme {
                BirthChartInsightsV2Screen(
                    isLoading = isLoading,
                    items = insights,
                    onBack = { finish() }
                )
            }
        }
        // Started after setContent, so the screen's loader covers the time the request is in
        // flight.
        setupApiData()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the bar colours follow the current theme preference each
        // time the activity returns to the foreground.
        applyCurrentTheme()
    }

    private fun setupApiData() {
        // Reset first so that any call shows the loader again until the outcome is known.
        isLoading = true
        // Matches by id; with -1 or a stored id that no profile has, nothing matches and the
        // method ends here.
        val selectedProfile = userProfileList.find { it.id == selectedProfileId }
        if (selectedProfile == null) {
            isLoading = false
            Toast.makeText(this, getString(R.string.no_profiles_found), Toast.LENGTH_SHORT).show()
            return
        }
        // Request body built with Gson from the profile's birth fields; the values are passed as
        // they are, with no unit or time zone conversion here.
        val requestData = JsonObject().apply {
            addProperty("name", selectedProfile.name)
            addProperty("year", selectedProfile.birthYear)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("day", selectedProfile.birthDate)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("minute", selectedProfile.birthMin)
            addProperty("latitude", selectedProfile.birthLat)
            addProperty("longitude", selectedProfile.birthLon)
            addProperty("timezone", selectedProfile.birthTimezone)
        }
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        // The profile id goes as a string argument alongside the body. enqueue returns at once, so
        // all further work happens in the callbacks below.
        apiService.newAllScreenData(selectedProfileId.toString(), requestData).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Cleared for any HTTP response, including error codes; a non-success status or a
                // null body leaves insights untouched and shows no message.
                isLoading = false
                if (response.isSuccessful) {
                    response.body()?.let { responseBody ->
                        val parsedList = ArrayList<AllScreenDataViewModel>()
                        try {
                            // Re-serialises the Gson tree and parses it again with org.json to
                            // reach response.dataItems; a missing response object or dataItems
                            // array throws and lands in the catch.
                            val jsonObject = JSONObject(responseBody.toString())
                            val dataItems = jsonObject.getJSONObject("response").getJSONArray("dataItems")
                            // Each array entry becomes one model. optString turns a missing key
                            // into an empty string, so absent fields never stop the parse, while
                            // an entry that is not an object throws.
                            for (i in 0 until dataItems.length()) {
                                val item = dataItems.getJSONObject(i)
                                parsedList.add(
                                    AllScreenDataViewModel(
                                        cardHeader = item.optString("card_header", ""),
                                        cardDescription = item.optString("card_description", ""),
                                        cardImage = item.optString("card_img", ""),
                                        cardIcon = item.optString("card_icon", ""),
                                        title = item.optString("title", ""),
                                        description = item.optString("description", ""),
                                        image = item.optString("image", ""),
                                        icon = item.optString("icon", "")
                                    )
                                )
                            }
                        } catch (_: Exception) {
                            // Shown on a parse error, yet execution goes on: items added before
                            // the exception still replace insights, so an error on the very first
                            // entry leaves an empty list.
                            Toast.makeText(this@BirthChartInsightsV2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                        // Replaces rather than appends, so the list holds exactly the entries of
                        // this response.
                        insights.clear()
                        insights.addAll(parsedList)
                    }
                }
            }

            // Network or conversion failure: the loader is hidden and insights keep whatever they
            // held before.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                isLoading = false
                Toast.makeText(this@BirthChartInsightsV2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        // Light theme uses the light settings background for both bars; any other setting uses the
        // purple background.
        val bgColor = if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        window.statusBarColor = ContextCompat.getColor(this, bgColor)
        window.navigationBarColor = ContextCompat.getColor(this, bgColor)
        // With the light appearance flags set to true, the system draws dark bar icons that stay
        // readable on the light background; false gives light icons for the dark background.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }
}

/**
 * Chooses among three states: a full screen loader while isLoading holds, a detail view while
 * showDetails holds and a selection exists, and otherwise a header row above either the swipe deck
 * or a plain list. Every selection and view flag lives here in remember state, and the deck and
 * list only report taps back through callbacks. The same insightKey function is handed to the deck
 * and used for the detail sharedKey, which links a card to its detail for the shared element
 * animation.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun BirthChartInsightsV2Screen(
    isLoading: Boolean,
    items: List<AllScreenDataViewModel>,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val colors = LocalCustomThemeColors.current

    // Toggle between swipe deck and list view
    var isSwipeView by remember { mutableStateOf(true) }
    // Drives the AnimatedContent target; a tap in the deck or list sets it, and the detail's back
    // arrow or the system back clears it.
    var showDetails by remember { mutableStateOf(false) }
    // Item the detail view shows; it is never cleared, only replaced by the next tap.
    var selectedInsight by remember { mutableStateOf<AllScreenDataViewModel?>(null) }
    // True when the detail was opened from the deck, where the card description becomes the detail
    // title; false when opened from the list, where detailHeadText is used.
    var showCardDescription by remember { mutableStateOf(false) }
    // Remaining deck, keyed on items: when remember sees a different items value, the queue
    // restarts from the full list. Each swipe replaces it with the shorter list that drop(1)
    // returns.
    var swipeCardQueue by remember(items) { mutableStateOf(items) }
    // rememberSaveable keeps the one-time wiggle hint from replaying after a configuration change;
    // the deck sets it to true the first time a top card appears.
    val hintPlayed = rememberSaveable { mutableStateOf(false) }

    // Refills the deck from items whenever this effect runs while the queue is empty; a non-empty
    // queue is left alone, so a deck in progress is not reset.
    LaunchedEffect(items) {
        if (swipeCardQueue.isEmpty()) {
            swipeCardQueue = items
        }
    }

    // Stable key shared by the card and the detail screen for the shared element transition
    fun insightKey(model: AllScreenDataViewModel): String =
        (model.cardHeader + "_" + model.cardDescription).hashCode().toString()

    // Early return: nothing below is composed while loading, so the deck and its hint animations
    // only start once the request has settled.
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor),
            contentAlignment = Alignment.Center
        ) { CommonAppLoader() }
        return
    }

    // SharedTransitionLayout supplies the scope in which elements with equal keys in the outgoing
    // and incoming AnimatedContent states are animated into each other.
    SharedTransitionLayout {
        AnimatedContent(
            targetState = showDetails,
            label = "insight_detail"
        ) { detailsVisible ->
            BackHandler(enabled = detailsVisible) {
                // Enabled only while the detail is visible, so system back closes the detail
                // first; on the list or the deck it falls through to the activity's normal back
                // handling.
                showDetails = false
            }

            // Both conditions are needed: with showDetails true but no selection, the list and
            // deck content is shown instead.
            if (detailsVisible && selectedInsight != null) {
                // Detail text and images come from the model's detail fields. sharedKey is the
                // same value the deck builds its shared element keys from.
                BirthChartInsightsDetailContentV2(
                    title = if (showCardDescription) {
                        selectedInsight?.cardDescription ?: ""
                    } else {
                        selectedInsight?.detailHeadText ?: ""
                    },
                    description = selectedInsight?.detailDesc ?: "",
                    imageUrl = selectedInsight?.detailImgUrl ?: "",
                    iconUrl = selectedInsight?.detailImgIconUrl ?: "",
                    onBack = { showDetails = false },
                    sharedKey = selectedInsight?.let { insightKey(it) },
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this@AnimatedContent
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.backgroundColor)
                        .padding(horizontal = 14.dp)
                ) {
                    Spacer(Modifier.height(45.dp))

                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Calls onBack, which finishes the activity; this arrow is only on screen
                        // in the list or deck state.
                        Image(
                            painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                            contentDescription = "back",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { onBack() },
                            colorFilter = ColorFilter.tint(colors.textColor)
                        )
                        // weight(1f) lets the title take all the width left between the back arrow
                        // and the toggle.
                        Text(
                            text = stringResource(R.string.chart_details),
                            modifier = Modifier.weight(1f),
                            color = colors.textColor,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )

                        // Toggle button for list/swipe view
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { isSwipeView = !isSwipeView },
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon shows the mode that a tap switches to: the list icon while
                            // the deck is shown, and the card icon while the list is shown.
                            Icon(
                                painter = painterResource(
                                    id = if (isSwipeView) R.drawable.listing_cards
                                    else R.drawable.swipable_cards
                                ),
                                contentDescription = "Toggle View",
                                modifier = Modifier.size(22.dp),
                                tint = colors.textColor
                            )
                        }
                    }

                    // Switching modes keeps swipeCardQueue, so coming back to the deck resumes
                    // with the cards that were left in it.
                    if (isSwipeView) {
                        // The deck gets both the full items, used to refill it once it is empty,
                        // and the current queue, which it shows and shortens through
                        // onSwipeQueueChange.
                        BirthInsightSwipeDeck(
                            items = items,
                            colors = colors,
                            onOpen = { item ->
                                selectedInsight = item
                                showCardDescription = true
                                showDetails = true
                            },
                            cardQueue = swipeCardQueue,
                            onSwipeQueueChange = { swipeCardQueue = it },
                            sharedTransitionScope = this@SharedTransitionLayout,
                            animatedVisibilityScope = this@AnimatedContent,
                            insightKey = ::insightKey,
                            hintPlayed = hintPlayed
                        )
                    } else {
                        // List mode shows every item, however many were swiped away in the deck.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            item { Spacer(Modifier.height(10.dp)) }

                            // No item keys are given, so rows are identified by their position.
                            items(items) { item ->
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(16.dp))
                                        .background(
                                            if (CommonFuctions.isLightTheme()) colors.cardBackgroundColor
                                            else Color(0xFF2C0F37)
                                        )
                                        .clickable {
                                            // Opening from the list sets showCardDescription to
                                            // false, so the detail title comes from
                                            // detailHeadText.
                                            selectedInsight = item
                                            showCardDescription = false
                                            showDetails = true
                                        }
                                        .padding(16.dp)
                                ) {
                                    Text(
                                        text = item.cardHeader,
                                        color = colors.textColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                    Spacer(Modifier.height(6.dp))
                                    // Capped at three lines, with an ellipsis where the text is
                                    // cut.
                                    Text(
                                        text = item.cardDescription,
                                        color = colors.textColorLight,
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 3
                                    )
                                }
                            }

                            // Bottom gap so the last card does not sit flush against the screen
                            // edge.
                            item { Spacer(Modifier.height(40.dp)) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws at most two real cards from the head of cardQueue, plus up to two empty plates behind them
 * for depth. Only the top card reacts to drags and taps. A drag past the threshold flings the card
 * off screen and reports the queue without its first element; a shorter drag animates it back. The
 * caller owns the queue: this composable never changes it in place and only calls
 * onSwipeQueueChange, which also refills it with items two seconds after it runs empty.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun BirthInsightSwipeDeck(
    items: List<AllScreenDataViewModel>,
    colors: CustomThemeColors,
    onOpen: (AllScreenDataViewModel) -> Unit,
    cardQueue: List<AllScreenDataViewModel>,
    onSwipeQueueChange: (List<AllScreenDataViewModel>) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    insightKey: (AllScreenDataViewModel) -> String,
    hintPlayed: MutableState<Boolean>
) {
    // Empty deck: either every card was swiped away or there were none to begin with.
    if (cardQueue.isEmpty()) {
        // Tells the two cases apart: with no items there is nothing to refill, and an empty box is
        // shown.
        val shouldReload = items.isNotEmpty()
        // All cards were swiped away: refill the deck after a short pause
        LaunchedEffect(shouldReload) {
            if (shouldReload) {
                delay(2000)
                onSwipeQueueChange(items)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (shouldReload) {
                    Text(
                        text = stringResource(R.string.loading_insights),
                        color = colors.textColorLight,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )

                    Spacer(Modifier.height(32.dp))

                    CommonAppLoader()
                }
            }
        }
        return
    }

    // Only the first two queue entries get full composables; the rest appear only as the plain
    // plates drawn below.
    val topTwo = cardQueue.take(2)
    val topCard = topTwo.firstOrNull()
    // Key of the head card, used to tell each composed card whether it is on top.
    val topKey = topCard?.let { insightKey(it) }

    val context = LocalContext.current
    // Width in pixels, used as the fling distance so that a swiped card leaves the screen
    // entirely.
    val screenWidthPx = context.resources.displayMetrics.widthPixels.toFloat()
    val density = context.resources.displayMetrics.density
    // Converts 110 dp to pixels by hand; at density 3 that gives 330 px, and a shorter drag
    // returns the card to the centre.
    val swipeThresholdPx = 110.dp.value * density
    // 68% of the screen height, for example 544 dp on a screen 800 dp tall.
    val cardHeight = LocalConfiguration.current.screenHeightDp.dp * 0.68f

    // Counts the cards behind the top one and is never negative: a queue of 3 or more shows both
    // plates, 2 shows one, and 1 shows none.
    val backCardCount = (cardQueue.size - 1).coerceAtLeast(0)
    val secondBackVisible = backCardCount >= 1
    val thirdBackVisible = backCardCount >= 2

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 50.dp)
    ) {
        // Drawn first, so it sits lowest; wider side insets and a deeper top offset make it look
        // smaller and further back than the second plate.
        if (thirdBackVisible) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 30.dp, end = 30.dp, top = 36.dp)
                    .height(cardHeight)
                    .shadow(10.dp, RoundedCornerShape(22.dp))
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.backgroundColor)
                    .border(1.dp, colors.borderColor, RoundedCornerShape(22.dp))
            )
        }

        if (secondBackVisible) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                    .height(cardHeight)
                    .shadow(10.dp, RoundedCornerShape(22.dp))
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.backgroundColor)
                    .border(1.dp, colors.borderColor, RoundedCornerShape(22.dp))
            )
        }

        // Reversed so the second card is composed before the top one; the zIndex below also puts
        // the top card above it whatever the order.
        topTwo.asReversed().forEach { model ->
            val isTopCard = insightKey(model) == topKey
            // Keying by the insight keeps each card's Animatable offsets with that card when it
            // moves from second place to the top after a swipe. Two items with the same header and
            // description get the same key.
            key(insightKey(model)) {
                val coroutineScope = rememberCoroutineScope()
                // Offsets in pixels from the card's resting place; they only change while this
                // card is on top, because the second card handles no drags.
                val offsetX = remember { Animatable(0f) }
                val offsetY = remember { Animatable(0f) }

                // Runs when a card becomes the top card. The wiggle is launched in the card's own
                // scope, so it keeps running after this effect ends. hintPlayed is set straight
                // away, so only the first top card ever wiggles on this screen.
                LaunchedEffect(isTopCard) {
                    if (isTopCard && !hintPlayed.value) {
                        coroutineScope.launch {
                            // Barely visible wiggle hinting that the card can be swiped
                            offsetX.animateTo(3f, tween(120))
                            offsetX.animateTo(-3f, tween(120))
                            offsetX.animateTo(0f, tween(120))
                        }
                        hintPlayed.value = true
                    }
                }

                // Tilt follows the horizontal offset: 175 px of drag gives 5 degrees, and 350 px
                // or more reaches the 10 degree cap; the back card stays upright.
                val rotation = animateFloatAsState(
                    targetValue = if (isTopCard) (offsetX.value / 35f).coerceIn(-10f, 10f) else 0f,
                    animationSpec = tween(120),
                    label = "insight_card_rotation"
                )

                val cardModifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .height(cardHeight)
                    .zIndex(if (isTopCard) 2f else 1f)
                    .graphicsLayer {
                        // Offsets and tilt are applied only in the graphics layer, so dragging
                        // moves the drawing without re-measuring the layout, and the back card
                        // ignores any values.
                        translationX = if (isTopCard) offsetX.value else 0f
                        translationY = if (isTopCard) offsetY.value else 0f
                        rotationZ = if (isTopCard) rotation.value else 0f
                    }
                    .shadow(6.dp, RoundedCornerShape(22.dp))
                    .clip(RoundedCornerShape(22.dp))
                    .background(if (CommonFuctions.isLightTheme()) colors.cardBackgroundColor else Color(0xFF2C0F37))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = isTopCard
                    ) { onOpen(model) }

                Box(
                    modifier = cardModifier.pointerInput(isTopCard) {
                        if (!isTopCard) return@pointerInput
                        detectDragGestures(
                            onDragEnd = {
                                coroutineScope.launch {
                                    // Decided only on release: the total horizontal offset must
                                    // exceed the threshold in either direction, and vertical
                                    // movement never counts.
                                    if (abs(offsetX.value) > swipeThresholdPx) {
                                        // Fly the card off screen and drop it from the deck
                                        val target = if (offsetX.value > 0f) screenWidthPx else -screenWidthPx
                                        // The queue is shortened only after the 200 ms fling ends,
                                        // so the card is seen leaving before it is removed.
                                        offsetX.animateTo(target, tween(200))
                                        onSwipeQueueChange(cardQueue.drop(1))
                                    } else {
                                        // Y is reset in a child coroutine so that both axes return
                                        // together over the same 200 ms.
                                        launch { offsetY.animateTo(0f, tween(200)) }
                                        offsetX.animateTo(0f, tween(200))
                                    }
                                }
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                coroutineScope.launch {
                                    // snapTo applies the raw drag delta with no animation, so the
                                    // card follows the finger exactly.
                                    offsetX.snapTo(offsetX.value + dragAmount.x)
                                    offsetY.snapTo(offsetY.value + dragAmount.y)
                                }
                            }
                        )
                    }
                ) {
                    with(sharedTransitionScope) {
                        // The image carries a shared element key built from the card key, so it
                        // can animate into the detail view.
                        AsyncImage(
                            model = model.detailImgUrl,
                            contentDescription = model.cardHeader,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(300.dp)
                                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                                .sharedElement(
                                    rememberSharedContentState(key = "insight_bg_${insightKey(model)}"),
                                    animatedVisibilityScope
                                ),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The text block starts 315 dp down, just below the 300 dp image, and keeps 56
                    // dp at the bottom for the top card's hint row.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, end = 16.dp, top = 315.dp, bottom = 56.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon and its gap are skipped when the icon URL is blank, so the
                            // header text is centred on its own.
                            if (model.cardIcon.isNotBlank()) {
                                AsyncImage(
                                    model = model.cardIcon,
                                    contentDescription = model.cardHeader,
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(Modifier.width(6.dp))
                            }

                            Text(
                                text = model.cardHeader,
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        }

                        Spacer(Modifier.height(10.dp))

                        // The description also carries a shared element key: the same card key
                        // with a different prefix.
                        with(sharedTransitionScope) {
                            Text(
                                text = model.cardDescription,
                                color = colors.textColorLight,
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 5,
                                modifier = Modifier.sharedElement(
                                    rememberSharedContentState(key = "insight_desc_${insightKey(model)}"),
                                    animatedVisibilityScope
                                )
                            )
                        }
                    }

                    // The hint row and its animations exist only on the top card.
                    if (isTopCard) {
                        val infiniteTransition = rememberInfiniteTransition(label = "")

                        // Moves the arrow from -2 to 3 over 600 ms and then back, without end.
                        val arrowOffset by infiniteTransition.animateFloat(
                            initialValue = -2f,
                            targetValue = 3f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(600, easing = FastOutSlowInEasing),
                                repeatMode = RepeatMode.Reverse
                            ),
                            label = "insight_arrow_offset"
                        )
                        // Trigger shake every 2.5 seconds
                        val shakeOffset by infiniteTransition.animateFloat(
                            initialValue = 0f,

                            targetValue = 0f,
                            animationSpec = infiniteRepeatable(
                                animation = keyframes {
                                    // Only the first 500 ms move. Initial and target values are
                                    // both 0, so each restart begins from rest with no jump.
                                    durationMillis = 2500
                                    0f at 0 // 0.0s
                                    -2f at 100 // 0.1s
                                    2f at 200 // 0.2s
                                    -2f at 300 // 0.3s
                                    2f at 400 // 0.4s
                                    0f at 500 // 0.5s
                                    0f at 2500 // wait 2.0s
                                },
                                repeatMode = RepeatMode.Restart
                            ),
                            label = "insight_shake"

                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = 18.dp, vertical = 18.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.click_to_expand),
                                color = colors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 16.dp)
                                    .graphicsLayer {
                                        // The shake is applied in the graphics layer, so the text
                                        // wiggles without changing the row's layout.
                                        translationX = shakeOffset
                                    }
                            )
                            // Equal weights give the expand prompt and the swipe prompt half of
                            // the row each.
                            Row(
                                modifier = Modifier.weight(1f),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.End
                            ) {
                                Text(
                                    text = stringResource(R.string.swipe_right),
                                    color = colors.textColorLight,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    textAlign = TextAlign.End,

                                    )
                                Spacer(Modifier.width(6.dp))
                                // Rotated 270 degrees so it points right, then shifted by
                                // arrowOffset.
                                Image(
                                    painter = painterResource(id = R.drawable.down_double_arrow),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(12.dp)
                                        .offset(x = arrowOffset.dp)
                                        .graphicsLayer { translationX = arrowOffset }
                                        .rotate(270f), // pointing right
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(colors.textColorLight)
                                )


                            }

                        }

                    }

                }

            }

        }

    }

}

/*
 * Builds a full-screen, swipeable love-compatibility walkthrough from a JSON string in the
 * launching Intent, and ends it with a star-rating page that reports the rating to the server.
 * LoveOnboarding parses that extra with parseLoveCards into LoveCardData items. It hands them,
 * with the two names from the first card that has synastry data, to LoveCardsScreen. That screen
 * owns the pager state and the saveable feedback state. Each pager page goes through
 * loveCardsPage, which scales, fades and tilts it by its distance from the current page, then
 * shows LoveDataCard or, after the last card, LoveFeedbackCard. Most card animations restart only
 * when their page becomes current, driven by an isActive flag and replay counters.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardDoubleArrowUp
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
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
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import kotlin.math.abs
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.getZodiacSign

/**
 * Activity host for the love walkthrough; all of its state lives in the composables it sets as
 * content.
 */
class LoveOnboarding : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The extra may be absent; parseLoveCards turns null, blank or malformed JSON into an
        // empty list, so the screen then shows only the feedback page.
        val jsonData = intent.getStringExtra("jsonData")
        // Parsing runs once per onCreate, so a recreated activity parses the extra again.
        val cards = parseLoveCards(jsonData)

        // Names from the first card that carries synastry data
        val synCard = cards.firstOrNull { it.synastry != null }
        // Both names stay empty when no card carries synastry; HeaderSectionLove then shows its
        // generic fallback text.
        val pName = synCard?.synastry?.primaryName ?: ""
        val sName = synCard?.synastry?.secondaryName ?: ""

        // The theme flag is read once here, so a theme change made while the screen is open is not
        // picked up until the content is set again.
        setContent {
            ValmeVoTheme(
                darkTheme = !CommonFuctions.isLightTheme()
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(0xFF1A0622)
                ) {
                    // An enabled handler with an empty body consumes every back press, so system
                    // back does nothing on this screen; leaving goes through the feedback page's
                    // close or dashboard controls.
                    BackHandler(true) { }
                    LoveCardsScreen(cards = cards, primaryName = pName, secondaryName = sName)
                }
            }
        }
    }
}

/* =================================== SCREEN =================================== */

@Composable
fun LoveCardsScreen(

    cards: List<LoveCardData>,
    primaryName: String,
    secondaryName: String
) {
    // Theme colors come from the composition local installed around this screen; here they supply
    // the backdrop color and the header text colors.
    val colors = LocalCustomThemeColors.current

    // One page per card plus one extra page
    val pagerState = rememberPagerState(
        pageCount = { maxOf(1, cards.size + 1) }
    )

    // Plain remember, so the swipe overlay shows again after the activity is recreated, unlike the
    // feedback state below.
    var showSwipeHint  by remember { mutableStateOf(true) }
    // rememberSaveable keeps the submitted flag across recreation, so a rating already sent is not
    // offered, or sent, a second time.
    val hasSaved       = rememberSaveable { mutableStateOf(false) }
    // Holds the submitted rating (1 to 5), so the thank-you view can pick its image after
    // recreation; 0 means nothing was chosen yet.
    val savedPage      = rememberSaveable { mutableIntStateOf(0) }
    // Shared by all pages and passed down as allowIntroAnimation = !introDone.value; while it
    // stays false, the first card may run its intro.
    val introDone      = remember { mutableStateOf(false) }

// Sun names — taken from the first card that actually carries a synastry block
    val (primarySunName, secondarySunName) = remember(cards) {
        // Keyed on the list instance, so this lookup reruns only when a new list is passed, not on
        // each recomposition.
        cards.firstOrNull { it.synastry != null }?.synastry
            ?.let { it.primarySun to it.secondarySun } ?: ("" to "")
    }

// Sun IDs — same first-non-null source so they stay in sync with the names
    val (primarySunId, secondarySunId) = remember(cards) {
        // Unlike the names, missing ids stay null; CardSplitSigns then draws a heart icon in place
        // of a sign image.
        cards.firstOrNull { it.synastry != null }?.synastry
            ?.let { it.primarySun_id to it.secondarySun_id } ?: (null to null)
    }

    Box(
        modifier         = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first inside the Box, so the floating hearts sit behind the header and the pager.
        LoveAnimatedBackdrop()

        Column(
            modifier            = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // Fixed top gap that keeps the greeting clear of the top of the screen, since the
            // window does not fit system bars.
            Spacer(
                modifier = Modifier.height(48.dp)
            )
            HeaderSectionLove(
                primaryName     = primaryName,
                secondaryName   = secondaryName,
                dynamicColors = colors
            )
            Spacer(modifier = Modifier.height(12.dp))

            // The 22dp horizontal content padding lets the edges of the neighbouring pages show
            // beside the current one; pageSpacing sets the gap between them.
            HorizontalPager(
                state           = pagerState,
                contentPadding  = PaddingValues(horizontal = 22.dp),
                pageSpacing     = 16.dp,
                flingBehavior   = PagerDefaults.flingBehavior(
                    state = pagerState
                )
            ) { page ->
                loveCardsPage(
                    list           = cards,
                    state          = pagerState,
                    feedbackGiven  = hasSaved,
                    feedbackRating = savedPage,
                    leftSign       = primarySunName,
                    rightSign      = secondarySunName,
                    leftSignId     = primarySunId,
                    rightSignId    = secondarySunId,
                    introDone      = introDone,
                    i              = page
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // The dot count is cards.size + 1, the same as the pager's page count, so the final
            // dot stands for the feedback page.
            PagerIndicatorLove(
                current = pagerState.currentPage,
                total   = cards.size + 1
            )
        }

        // Declared last in the Box, so the overlay covers the whole screen until it is tapped
        // away.
        SwipeHintOverlayLove(
            visible   = showSwipeHint,
            onDismiss = { showSwipeHint = false }
        )
    }
}

/**
 * One pager page: a love data card, or the feedback card after the last data card.
 */
@Composable
private fun PagerScope.loveCardsPage(
    list: List<LoveCardData>,
    state: PagerState,
    feedbackGiven: MutableState<Boolean>,
    feedbackRating: MutableIntState,
    leftSign: String,
    rightSign: String,
    leftSignId: Int?,
    rightSignId: Int?,
    introDone: MutableState<Boolean>,
    i: Int,
) {
    // The feedback page is the index one past the last card; with an empty list, page 0 is the
    // feedback page.
    val isFeedbackPage = i == list.size
    // getOrNull gives null for the feedback index, so data is only read on card pages.
    val data = list.getOrNull(i)

    // Calculate transform properties based on distance from current page
    val pageOffset = abs((state.currentPage - i) + state.currentPageOffsetFraction)
    // pageOffset is how far, in pages, this page sits from the one being shown. Example:
    // currentPage 2, offset fraction 0.3, page 3 gives |(2-3)+0.3| = 0.7, so fraction = 0.3 and
    // scale = 0.90 + 0.10*0.3 = 0.93; alpha is 0.755 and rotation 3.5°. Pages a full page or more
    // away are clamped to 0.90, 0.65 and 5°.
    val scale = lerp(
        start = 0.90f,  // Unscaled size (surrounding pages)
        stop = 1f,      // Scaled size (current page)
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )
    val alpha = lerp(
        start = 0.65f,  // Lower opacity for surrounding pages
        stop = 1f,      // Higher opacity for current page
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )
    val rotation = lerp(
        start = 5f,     // 5 degrees rotation for surrounding pages
        stop = 0f,      // No rotation for current page
        fraction = 1f - pageOffset.coerceIn(0f, 1f)
    )

    // The transforms are applied in graphicsLayer, so they change only how the page is drawn;
    // layout size and pager measurement stay the same.
    Box(
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
                rotationZ = rotation
            }
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The callback guards on feedbackGiven, so repeated star taps before recomposition still
        // record and send only the first rating.
        if (isFeedbackPage) {
            LoveFeedbackCard(
                feedbackGiven.value,
                feedbackRating.intValue
            ) { rating ->
                if (!feedbackGiven.value) {
                    feedbackGiven.value = true
                    feedbackRating.intValue = rating
                    // Fire-and-forget network call; the stored flag above already switches the
                    // page to its thank-you view, whatever the request's outcome.
                    sendLoveFeedback(rating)
                }
            }
        } else {
            data?.let {
                // isActive is true only for the settled current page, which is what starts each
                // card's entry animations; neighbouring pages are composed inactive.
                LoveDataCard(
                    cardIndex = i,
                    data = it,
                    leftSign = leftSign,
                    rightSign = rightSign,
                    leftSignId = leftSignId,
                    rightSignId = rightSignId,
                    isActive = i == state.currentPage,
                    allowIntroAnimation = !introDone.value
                )
            }
        }
    }
}

/**
 * Greeting header above the pager; both names are needed to show "A & B", and if either is blank
 * the localized fallback is used.
 */
@Composable
private fun HeaderSectionLove(
    primaryName: String,
    secondaryName: String,
    dynamicColors: CustomThemeColors,
) {
    // Prefer real names; fall back to a generic placeholder.
    val nameText = if (primaryName.isNotBlank() && secondaryName.isNotBlank()) {
        "$primaryName & $secondaryName"
    } else {
        stringResource(R.string.you_and_your_match)
    }
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One line with ellipsis, so long names are cut off instead of pushing the subtitle down.
        Text(
            text = "${stringResource(R.string.hi)}, $nameText",
            color = dynamicColors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(R.string.your_love_story),
            color = dynamicColors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

/* ---------------------- Cards ---------------------- */

/**
 * Card for one data page; the container color cycles through six colors.
 */
@Composable
private fun LoveDataCard(
    cardIndex: Int,
    data: LoveCardData,
    leftSign: String,
    rightSign: String,
    leftSignId: Int?,
    rightSignId: Int?,
    isActive: Boolean,
    allowIntroAnimation: Boolean
) {
    // The index is taken mod 6, so the colors repeat every six cards; for example card 7 gives 7 %
    // 6 = 1 and shares card 1's color.
    val containerColor = when (cardIndex%6) {
        0 -> Color(0xFFFCE2F0)
        1 -> Color(0xFFFFF1D9)
        2 -> Color(0xFFC8E9FA)
        3 -> Color(0xFFEBE4FA)
        4 -> Color(0xFFD7ECDE)
        else -> Color(0xFFFADCDC)
    }

    // Fixed 660dp height, the same as the feedback card, so all pages line up; taller content
    // scrolls inside LoveDataCardContent.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(660.dp),
        shape = RoundedCornerShape(30.dp),
        colors = CardDefaults.cardColors(containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // containerColor is passed on as the scroll hint's gradient color, so the hint blends
            // into this card's background.
            LoveDataCardContent(cardIndex, isActive, data, allowIntroAnimation, leftSign, rightSign, leftSignId, rightSignId, containerColor)
        }
    }
}

// Scrollable body of a love onboarding card: the badge, the card chosen for the step,
// an optional extra text card and a scroll-down hint that fades in over the bottom.
@Composable
private fun ColumnScope.LoveDataCardContent(
    step: Int,
    flag: Boolean,
    data: LoveCardData,
    authenticated: Boolean,
    firstName: String,
    secondName: String,
    firstValue: Int?,
    secondValue: Int?,
    accentColor: Color
) {
    // One scroll state per card composition; its value decides whether the scroll hint is still
    // shown.
    val scrollState = rememberScrollState()
    // Only steps 2 through 5 can show the scroll hint; steps 0 and 1 and any step from 6 up never
    // do.
    val scrollHintRelevant = step in 2..5
    // Keyed on step, so a page that gets a different step resets to the default for that step.
    val hintVisible = remember(step) { mutableStateOf(scrollHintRelevant) }

    // Runs when the active flag or step changes. For steps 2 to 5 it turns the hint back on, and
    // it also sets it true when the card is active. The final showHint check still needs a
    // relevant step, so step 0 active sets this true but shows nothing.
    LaunchedEffect(flag, step) {
        hintVisible.value = scrollHintRelevant || flag
    }

    // Re-runs on every scroll position change. On an active card, any scroll past the top hides
    // the hint, and returning to 0 on a relevant step shows it again. Inactive cards are left
    // unchanged.
    LaunchedEffect(scrollState.value, flag, step) {
        val scrolled = scrollState.value > 0
        if (flag && scrolled) {
            hintVisible.value = false
        } else if (flag && scrollHintRelevant) {
            hintVisible.value = true
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The badge index is the same step value, so the badge label and the card layout below
            // always match.
            LoveBadge(step)
            // Steps 2 and 4 share the image layout, and steps 3 and 5 share the split-sign layout,
            // differing only in question text and the isSunSection palette. Steps from 6 up fall
            // back to the plain title-and-description card.
            when (step) {
                0 -> CardOneLove(data, flag, authenticated)
                1 -> CardTwoLove(data, flag)
                2 -> CardImageWithDetails(data, step, "", flag)
                3 -> CardSplitSigns(data, firstName, secondName, firstValue, secondValue, stringResource(R.string.zodiac_sign_question), false, flag)
                4 -> CardImageWithDetails(data, step, "", flag)
                5 -> CardSplitSigns(data, firstName, secondName, firstValue, secondValue, stringResource(R.string.sun_sign_question), true, flag)
                else -> SimpleLoveCard(data)
            }

            // The white extra card shows only from step 2 on and only with a non-blank second
            // description; a second header alone is not enough.
            if (step >= 2 && data.extraDescription.isNotBlank()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (data.extraTitle.isNotBlank()) {
                            Text(
                                text = data.extraTitle,
                                color = Color(0xFF2A1032),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        }
                        Text(
                            text = data.extraDescription,
                            color = Color(0xFF3C2D42),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
            }
        }

        // All four must hold: active card, relevant step, the hint not dismissed by scrolling, and
        // content taller than the card (maxValue > 0). A step 3 card whose content fits therefore
        // shows no hint.
        val showHint = flag && scrollHintRelevant && hintVisible.value && scrollState.maxValue > 0
        // Aligned to the bottom of the outer Box, outside the scrolling Column, so the hint stays
        // fixed over the card's lower edge while content scrolls under it.
        androidx.compose.animation.AnimatedVisibility(
            visible = showHint,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(220)),
            exit = fadeOut(animationSpec = tween(220))
        ) {
            ScrollDownHint(accentColor)
        }
    }
}

/**
 * Six labels and six colors matched by position. Index 0 gives the first label in the first color.
 */
@Composable
private fun LoveBadge(index: Int) {
    val labels = listOf(
        stringResource(R.string.cosmic_snapshot),
        stringResource(R.string.compatibility_pulse),
        stringResource(R.string.emotional_safety_lens),
        stringResource(R.string.zodiac_chemistry),
        stringResource(R.string.clicks_and_clashes),
        stringResource(R.string.sun_match_energy)
    )
    val colors = listOf(
        Color(0xFFE44C8A),
        Color(0xFF7A42FF),
        Color(0xFF2D9BE8),
        Color(0xFF57A45D),
        Color(0xFFEC7A2F),
        Color(0xFFCC4D4D)
    )
    // Out-of-range indexes fall back to the nearest label.
    val safeIndex = index.coerceIn(0, labels.lastIndex)
    // Example: index 7 is coerced to 5, so every step past the sixth reuses the last label and
    // color; negative indexes use the first.
    Text(
        text = labels[safeIndex],
        color = colors[safeIndex],
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
}

/**
 * Fixed overlay strip: a 108dp gradient from transparent into the card color, with an arrow that
 * bounces.
 */
@Composable
private fun ScrollDownHint(bgColor: Color) {
    val bounceTransition = rememberInfiniteTransition(label = "scroll_hint_love")
    // The offset goes 0 → 8 → 0 dp, 700ms each way with linear easing, repeating while the hint is
    // composed.
    val bounceOffset by bounceTransition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scroll_hint_offset_love"
    )
    // The gradient ends fully opaque in bgColor at the bottom, so content scrolled under the strip
    // fades into the card instead of being cut off sharply.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color.Transparent, bgColor.copy(alpha = 0.82f), bgColor)
                )
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .offset(y = bounceOffset.dp)
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardDoubleArrowUp,
                contentDescription = stringResource(R.string.scroll_down),
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFE44C8A)
            )
        }
    }
}

/**
 * First card: title, an optional image that scales and turns into place when the card becomes
 * active, then the result text.
 */
@Composable
private fun CardOneLove(
    data: LoveCardData,
    isActive: Boolean,
    allowIntroAnimation: Boolean,
) {
    // Bumped each time the card becomes active so the animation labels change.
    val replay = remember { mutableIntStateOf(0) }
    // Kept false for a moment on each activation, so the image first targets its resting pose
    // before swinging to full size.
    val runIntro = remember { mutableStateOf(false) }

    // Re-keyed on both flags. Inactive pages return at once. With the intro not allowed, runIntro
    // stays false, so the image holds at 0.72 scale and -14°. Otherwise the false/30ms/true
    // sequence lets the animations below move from the resting values to 1 and 0°.
    LaunchedEffect(isActive, allowIntroAnimation) {
        if (!isActive) return@LaunchedEffect

        // Counts activations; the count only feeds the animation labels below.
        replay.setReplay(replay.replayCount() + 1)
        if (!allowIntroAnimation) {
            runIntro.setIntroRunning(false)
            return@LaunchedEffect
        }

        // Reset before the delay, so that a page reactivated while runIntro is still true goes
        // back to the resting pose before animating again.
        runIntro.setIntroRunning(false)
        delay(30)
        runIntro.setIntroRunning(true)
    }

    // Both conditions must hold, so once the page leaves center the targets fall back to 0.72 and
    // -14° with the same 700ms tween.
    val wheelScale by animateFloatAsState(
        targetValue = if (runIntro.isIntroRunning() && isActive) 1f else 0.72f,
        animationSpec = tween(durationMillis = 700),
        label = "love_first_scale_${replay.replayCount()}",
    )

    val wheelRotation by animateFloatAsState(
        targetValue = if (runIntro.isIntroRunning() && isActive) 0f else -14f,
        animationSpec = tween(durationMillis = 700),
        label = "love_first_rotation_${replay.replayCount()}",
    )

    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 24.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),

        )

    // Blank or null URLs skip the image entirely, so the layout then shows only the title and
    // text.
    data.mainImageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
        AsyncImage(
            model = imageUrl,
            contentDescription = data.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp)
                .clip(RoundedCornerShape(24.dp))
                .graphicsLayer {
                    scaleX = wheelScale
                    scaleY = wheelScale
                    rotationZ = wheelRotation
                },
            contentScale = ContentScale.Fit,
        )
    }

    // The result text from a result component wins; the border card's description is used only
    // when no result text was parsed.
    val description = data.resultText.ifBlank { data.description }

    if (description.isNotBlank()) {
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF59365E),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Second card: title, description, and, if the data has synastry, a white card with three ring
 * charts and a sign grid.
 */
@Composable
private fun CardTwoLove(
    data: LoveCardData,
    isActive: Boolean,
) {
    // Incremented on each activation and handed down as replayKey, which restarts the grid
    // counters.
    val replayKey = remember { mutableIntStateOf(0) }

    // Only increments on becoming active; deactivation leaves the count alone.
    LaunchedEffect(isActive) {
        if (isActive) replayKey.setReplayKey(replayKey.replayKeyCount() + 1)
    }

    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )

    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
    }

    // Without synastry data the card stops after its text; nothing below is composed.
    val synastry = data.synastry ?: return

    // toInt truncates before clamping: 87.9 becomes 87, 130 becomes 100 and -5 becomes 0. The pie
    // and grid therefore show whole numbers in 0..100.
    val sun = synastry.sunPercent.toInt().coerceIn(0, 100)
    val moon = synastry.moonPercent.toInt().coerceIn(0, 100)
    val rising = synastry.risingPercent.toInt().coerceIn(0, 100)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Receives the activation flag and the replay counter itself; the content reads its
        // intValue so recomposition picks up each bump.
        cardTwoLoveContent(sun, moon, rising, synastry, isActive, replayKey)
    }
}

/**
 * Thin accessors over the state objects, used by CardOneLove and CardTwoLove; reading or writing
 * through them is the same as using intValue or value directly.
 */
private fun MutableIntState.replayCount(): Int = intValue

private fun MutableIntState.setReplay(value: Int) {
    intValue = value
}

private fun MutableState<Boolean>.isIntroRunning(): Boolean = value


private fun MutableState<Boolean>.setIntroRunning(value: Boolean) {
    this.value = value
}




private fun MutableIntState.replayKeyCount(): Int = intValue

private fun MutableIntState.setReplayKey(value: Int) {
    intValue = value
}

@Composable
private fun ColumnScope.cardTwoLoveContent(
    sun: Int, moon: Int, rising: Int, synastry: LoveSynastry, animated: Boolean, state: MutableIntState
) {
    // Pie row first, then the grid with a header and one row each for sun, moon and rising, all
    // sharing the same active flag and replay value.
    Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Falls back to default pie colours when the synastry supplies none
        LoveSynastryPie(listOf(sun.toFloat(), moon.toFloat(), rising.toFloat()), listOf(stringResource(R.string.sun), stringResource(R.string.moon), stringResource(R.string.rising)), synastry.colors.ifEmpty { listOf(Color(0xFFFED6AA), Color(0xFFE9D5FF), Color(0xFFFEEF89)) }, animated, state.intValue)
        Spacer(Modifier.height(10.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LoveGridHeader()
            // Each row shows the type label, the first person's sign, the shared percent and the
            // second person's sign; blank signs show "-".
            LoveGridRow(stringResource(R.string.sun), synastry.primarySun, sun.toFloat(), synastry.secondarySun, animated, state.intValue)
            LoveGridRow(stringResource(R.string.moon), synastry.primaryMoon, moon.toFloat(), synastry.secondaryMoon, animated, state.intValue)
            LoveGridRow(stringResource(R.string.rising), synastry.primaryRising, rising.toFloat(), synastry.secondaryRising, animated, state.intValue)
        }
    }
}
/**
 * Four equal-weight columns whose order matches LoveGridRow: type, the first person, the match
 * percent, the partner.
 */
@Composable
private fun LoveGridHeader() = Row(Modifier.fillMaxWidth()) {
    Text(
        stringResource(R.string.type),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.you),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.match),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
    Text(
        stringResource(R.string.partner),
        Modifier.weight(1f),
        color = Color(0xFF7A6A82),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
}

/**
 * One grid row whose percent counts up from 0 to the target each time the page becomes active or
 * the replay key changes.
 */
@Composable
private fun LoveGridRow(
    label: String,
    left: String,
    percent: Float,
    right: String,
    isActive: Boolean,
    replayKey: Int
) {
    // The float is truncated and clamped, so 72.6 shows as 72 and values over 100 stop at 100.
    val targetPercent = percent.toInt().coerceIn(0, 100)
    var animatedPercent by remember { mutableIntStateOf(0) }

    // Each time this score becomes active (including replay), animate to target percent.
    LaunchedEffect(isActive, replayKey, targetPercent) {
        // An inactive row keeps whatever number it last reached; it is not reset until the next
        // activation.
        if (!isActive) return@LaunchedEffect
        // Reset first so a replay always starts counting from zero, not from the previous final
        // value.
        animatedPercent = 0
        // Steps through every integer up to and including the target. Steps are 12ms while value +
        // 1 < target - 5, and 45ms after that. Example: target 60 runs 0..53 at 12ms (648ms), then
        // 54..60 at 45ms (315ms). A target of 5 or less has no fast steps, so every step takes
        // 45ms.
        for (value in 0..targetPercent) {
            animatedPercent = value
            // Slow down over the last few steps
            val delayMs = if (value + 1 < targetPercent - 5) 12L else 45L
            // Suspending delay; leaving composition or a changed key cancels the loop mid-count.
            delay(delayMs)
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8F2))
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF9E6A4F),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = left.ifBlank { "-" },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF31123C),
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "$animatedPercent%",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFFE44C8A),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = right.ifBlank { "-" },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF31123C),
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * One ring per value, each with its percent in the middle and its label below.
 */
@Composable
private fun LoveSynastryPie(
    values: List<Float>,
    labels: List<String>,
    colors: List<Color>,
    isActive: Boolean,
    replayKey: Int
) {
    val ring        = Color(0xFFE8E1EC)
    val labelTxt    = Color(0xFF6C5A72)
    val percentTxt  = Color(0xFF2A1032)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // Values, labels and colors are matched by index; a missing label shows as empty and a
            // missing color uses the fallback.
            values.forEachIndexed { index, v ->
                val clamped = v.coerceIn(0f, 100f)

                // Targets 0 while inactive, so each activation animates the ring up from empty
                // over 900ms, and deactivation animates it back down. The label includes replayKey
                // and index.
                val progress = animateFloatAsState(
                    targetValue = if (isActive) (clamped / 100f) else 0f,
                    animationSpec = tween(durationMillis = 900),
                    label = "love_circle_progress_${replayKey}_${index}"
                )

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        // Fixed 74dp canvas; the centred Text is stacked on it by the enclosing
                        // Box.
                        Canvas(modifier = Modifier.size(74.dp)) {
                            // 9dp is converted to pixels inside the draw scope so the stroke width
                            // follows screen density.
                            val stroke = 9.dp.toPx()

                            // Ring background
                            drawCircle(
                                color = ring,
                                style = Stroke(width = stroke)
                            )

                            // Progress arc, with a light fallback color when none is given
                            val c = colors.getOrElse(index) { Color(0xFFE9D5FF) }
                            // Starts at -90°, the top of the circle, and sweeps clockwise;
                            // example: 75 gives progress 0.75 and a 270° arc. Round caps give the
                            // arc rounded ends.
                            drawArc(
                                color = c,
                                startAngle = -90f,
                                sweepAngle = 360f * progress.value,
                                useCenter = false,
                                style = Stroke(width = stroke, cap = StrokeCap.Round)
                            )
                        }

                        // Reads the animated progress, not the target, so the number counts up
                        // with the arc; 0.755 shows as 75%.
                        Text(
                            text = "${(progress.value * 100).toInt().coerceIn(0, 100)}%",
                            fontSize = 14.sp,
                            color = percentTxt,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }

                    Spacer(modifier = Modifier.height(6.dp))

                    Text(
                        text = labels.getOrElse(index) { "" },
                        fontSize = 11.sp,
                        color = labelTxt,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
            }
        }
    }
}

// Draws the image card section: a title, an optional description, an optional
// main image with a bottom gradient, and an optional section label.
@Composable
private fun CardImageWithDetails(data: LoveCardData, index: Int, sectionLabel: String, isActive: Boolean) {
    // Used for steps 2 and 4; title, optional description, optional cropped image, and an optional
    // label that those callers pass as empty.
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }

    // Blank URLs are treated like null, so no image box or gradient is added.
    val imageUrl = data.mainImageUrl?.takeIf { it.isNotBlank() }
    if (imageUrl != null) {
        // The gradient Box is stacked over the image and aligned to its bottom 90dp.
        Box(contentAlignment = Alignment.TopStart) {
            AsyncImage(
                model = imageUrl,
                contentDescription = data.title,
                modifier = Modifier.fillMaxWidth().height(220.dp).clip(RoundedCornerShape(22.dp)),
                contentScale = ContentScale.Crop
            )
            // The gradient end color depends on index parity; example: index 2 gives 2 % 2 == 0
            // and takes the first color.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .align(Alignment.BottomCenter)
                    .background(brush = Brush.verticalGradient(colors = listOf(Color.Transparent, if (index % 2 == 0) Color(0xFFF3FBFF) else Color(0xFFF3FFF7))))
            )
        }
    }

    if (sectionLabel.isNotBlank()) {
        Text(
            text = sectionLabel,
            color = Color(0xFFE44C8A),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

// Lays out the two partner sign halves with their names, and the centre label below,
// each sliding in when the card becomes active.
@Composable
private fun CardSplitSigns(
    data: LoveCardData,
    leftSign: String, 
    rightSign: String,
    leftSignId: Int?, 
    rightSignId: Int?,
    centerLabel: String,
    isSunSection: Boolean,
    isActive: Boolean
) {
    // Used for steps 3 and 5: title, description, then two colored halves with a name and a sign
    // image each, and a question label pinned at the bottom.
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }

    // Two coloured halves side by side, each with a name above its sign
    Box(modifier = Modifier.fillMaxWidth()) {
        // Clipped to rounded corners so both half backgrounds follow one rounded outline; each
        // half takes equal weight.
        Row(
            Modifier
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(22.dp)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Left half
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .background(
                        if (isSunSection) Color(0xFFFFE3B8)
                        else Color(0xFFFED6AA)
                    ), contentAlignment = Alignment.Center
            ) {
                // The name text is always shown; only the sign image beneath it is animated.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Left sign above icon
                    Text(
                        text = leftSign.ifBlank { stringResource(R.string.you) },
                        color = Color(0xFF513016),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(Modifier.height(8.dp))
                    // The left image slides in from half its width to the left and fades in over
                    // 420ms whenever the card becomes active. Neighbouring inactive pages keep it
                    // hidden.
                    AnimatedVisibility(
                        visible = isActive,
                        enter = slideInHorizontally(initialOffsetX = { -it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
                    ) {
                        // An image needs both a non-blank sign name and an id; otherwise a heart
                        // icon in the same tint takes its place.
                        if (leftSign.isNotBlank() && leftSignId != null) {
                            Image(
                                painter = painterResource(id = getZodiacSign(leftSignId)),
                                contentDescription = leftSign,
                                modifier = Modifier.size(88.dp),
                                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                                    Color(0xFF513016)
                                )
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = "Person A",
                                modifier = Modifier.size(82.dp),
                                tint = Color(0xFF513016)
                            )
                        }
                    }
                }
            }

            // Right half
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .background(
                        if (isSunSection) Color(0xFFFFF1CC)
                        else Color(0xFFE9D5FF)
                    ), contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Right sign above icon
                    Text(
                        text = rightSign.ifBlank { stringResource(R.string.partner) },
                        color = Color(0xFF3F2457),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(Modifier.height(8.dp))
                    // Mirror of the left side: slides in from half its width to the right.
                    AnimatedVisibility(
                        visible = isActive,
                        enter = slideInHorizontally(initialOffsetX = { it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
                    ) {
                        // Same rule as the left side: name and id are both needed for the sign
                        // image.
                        if (rightSign.isNotBlank() && rightSignId != null) {
                            Image(
                                painter = painterResource(id = getZodiacSign(rightSignId)),
                                contentDescription = rightSign,
                                modifier = Modifier.size(88.dp),
                                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                                    Color(
                                        0xFF3F2457
                                    )
                                )
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = "Person B",
                                modifier = Modifier.size(82.dp),
                                tint = Color(0xFF3F2457)
                            )
                        }
                    }
                }
            }
        }

        // Centre label pinned to the bottom of the two halves
        AnimatedVisibility(
            visible = isActive,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            enter = slideInVertically(initialOffsetY = { it / 2 }, animationSpec = tween(420)) + fadeIn(animationSpec = tween(420))
        ) {
            // A pill with a 60dp corner radius; its background follows isSunSection like the
            // halves above.
            Box(
                Modifier
                    .background(
                        if (isSunSection) Color(0xFFFFC5D0) else Color(0xFFE6E0FF),
                        RoundedCornerShape(60.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    centerLabel,
                    color = Color(0xFF111826),
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }

}

/**
 * Small badge: a white circle holding either the sun drawable (isCloudCard true) or a heart icon,
 * with a dark pill label under it.
 */
@Composable
private fun AnimatedVisibilityScope.CardSplitSignsContent(
    bottomLabel: String,
    isCloudCard: Boolean
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.White)
                .padding(10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (isCloudCard) {
                Image(
                    painter = painterResource(id = R.drawable.sun),
                    contentDescription = "Sun",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color(0xFFB36A00))
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = "Love",
                    tint = Color(0xFFE44C8A)
                )
            }
        }

        // The -4dp offset pulls the label up so it overlaps the circle's lower edge.
        Text(
            text = bottomLabel,
            modifier = Modifier
                .offset(y = (-4).dp)
                .background(Color(0xB231123C), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

/**
 * Fallback layout for step 6 and above: just the title and, if non-blank, the description.
 */
@Composable
private fun SimpleLoveCard(data: LoveCardData) {
    Text(
        text = data.title,
        color = Color(0xFF2A1032),
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
    if (data.description.isNotBlank()) {
        Text(
            text = data.description,
            color = Color(0xFF4D3B55),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

/**
 * Last pager page: star rating before submission, thank-you view after.
 */
@Composable
private fun LoveFeedbackCard(
    submitted: Boolean,
    submittedRating: Int,
    onSubmit: (Int) -> Unit
) {
    // Taken from the composition so the close and dashboard actions can start activities and
    // finish the host.
    val context = LocalContext.current
    // Starts from the stored rating once feedback has already been submitted
    val selectedRating = remember { mutableIntStateOf(if (submitted) submittedRating else 0) }
    val shape = RoundedCornerShape(30.dp)
    val colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF7D6))
    val elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)

    // Same 660dp height and 30dp corners as the data cards, so the last page lines up with them.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(660.dp),
        shape = shape,
        colors = colors,
        elevation = elevation) {
        // Both the stored rating and the local selection are passed on: the selection fills the
        // stars, and the stored rating picks the thank-you image.
        loveFeedbackCardContent(submitted, submittedRating, context, onSubmit, selectedRating)
    }
}

/**
 * Reads the current selection; stars up to this value are drawn filled.
 */
private fun loveFeedbackCardRating(state: MutableIntState): Int = state.intValue

/**
 * Updates the visible selection first, then reports it; in this screen the callback both stores
 * and sends the rating once.
 */
private fun rateFeedback(rating: Int, onRatingSelected: (Int) -> Unit, state: MutableIntState) {
    state.intValue = rating
    onRatingSelected(rating)
}

// Content of the feedback card: the close control and the star rating,
// or the thanks screen once a rating was given.
@Composable
private fun ColumnScope.loveFeedbackCardContent(
    isSubmitted: Boolean,
    rating: Int,
    context: Context,
    onRatingSelected: (Int) -> Unit,
    state: MutableIntState
) {
    val brown = Color(0xFF5C4036)
    val darkBrown = Color(0xFF2A1B18)
    // isSubmitted chooses between two views in the same Box. Before a rating there are the close
    // button, the question and five stars. After it there are a reaction image, thanks text and a
    // dashboard button.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The close button exists only before a rating is given; once a rating is submitted, the
        // dashboard button is the only way out.
        if (!isSubmitted) {
            // Opens MainDashBoard and finishes this screen if the context is an Activity. Keyed on
            // context, so the same lambda is reused across recompositions.
            val onClose: () -> Unit = remember(context) {
                { context.startActivity(Intent(context, MainDashBoard::class.java)); (context as? Activity)?.finish() }
            }
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(brown.copy(alpha = 0.14f))
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center
            ) { Icon(Icons.Filled.Close, stringResource(R.string.cancel), Modifier.size(22.dp), tint = brown) }
        }
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!isSubmitted) {
                Text(
                    stringResource(R.string.how_did_this_love_story_feel), Modifier.fillMaxWidth(),
                    color = darkBrown, fontSize = 26.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.tap_star_to_rate), Modifier.fillMaxWidth(),
                    color = brown, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), textAlign = TextAlign.Center
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // n runs 1..5; tapping star 3 selects 3, filling stars 1 to 3.
                    for (n in 1..5) {
                        // Reads the shared selection on each recomposition, so a tap repaints all
                        // five stars at once.
                        val vector = if (n <= loveFeedbackCardRating(state)) Icons.Filled.Star else Icons.Outlined.StarBorder
                        // Remembered per star so each keeps its own interaction source; with
                        // indication null, taps show no ripple.
                        val source = remember { MutableInteractionSource() }
                        // Keyed on n and the callback, so the lambda is rebuilt only if the parent
                        // passes a new callback.
                        val onRate = remember(n, onRatingSelected) { { rateFeedback(n, onRatingSelected, state) } }
                        Icon(
                            vector, "Rating $n",
                            Modifier
                                .size(34.dp)
                                .clickable(interactionSource = source, indication = null, onClick = onRate),
                            tint = Color(0xFFFFC107)
                        )
                    }
                }
            } else {
                // Chooses the image by the stored rating: 1 → neutral, 2 → sad, 3 → happy, 4 →
                // smile. 5, and any other value including 0, → happy_emoji.
                Image(
                    painter = painterResource(
                        when (rating) { 1 -> R.drawable.neutral; 2 -> R.drawable.sad; 3 -> R.drawable.happy; 4 -> R.drawable.smile; else -> R.drawable.happy_emoji }
                    ),
                    contentDescription = "Reaction",
                    modifier = Modifier.size(120.dp)
                )
                Text(
                    stringResource(R.string.thanks_for_your_rating), Modifier.fillMaxWidth(),
                    color = darkBrown, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.snapshot_explore_dashboard),
                    color = brown, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), textAlign = TextAlign.Center
                )
                // Unlike the close button, this starts MainDashBoard without finishing the current
                // activity.
                val onDashboard = remember(context) {
                    { context.startActivity(Intent(context, MainDashBoard::class.java)) }
                }
                Button(
                    onDashboard,
                    shape = RoundedCornerShape(22.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE44C8A))
                ) { Text(stringResource(R.string.open_my_vedic_dashboard), fontFamily = FontFamily(Font(R.font.josefbold)), modifier = Modifier.padding(horizontal = 6.dp)) }
            }
        }
    }
}

/**
 * page and section values sent with every rating from this screen.
 */
private const val LOVE_FEEDBACK_PAGE = "love"

private const val LOVE_FEEDBACK_SECTION = "cards"

/**
 * Builds the rating request and enqueues it; nothing waits for the answer.
 */
private fun sendLoveFeedback(rating: Int) {
    // The rating goes as a string property, for example 4 becomes "4", next to the fixed page and
    // section values.
    val body = JsonObject().apply {
        addProperty("page", LOVE_FEEDBACK_PAGE)
        addProperty("section", LOVE_FEEDBACK_SECTION)
        addProperty("rating", rating.toString())
    }
    // enqueue runs the call asynchronously, so the UI thread is not blocked.
    RetroApiClient.createService(RetrofitApiInterface::class.java)
        .getFeedback(body)
        .enqueue(object : Callback<JsonObject> {
            // Both callbacks are empty, so neither a response nor a failure changes the screen or
            // the stored submitted state.
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {}
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
        })
}

/**
 * One dot per page; the current page's dot is wider and darker.
 */
@Composable
private fun PagerIndicatorLove(current: Int, total: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Example: 4 cards give 5 dots; on page 2, the third dot is 22dp wide and the other four
        // are 9dp.
        repeat(total) { i ->
            val active = i == current
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(width = if (active) 22.dp else 9.dp, height = 9.dp)
                    .clip(RoundedCornerShape(50))
                    .background(if (active) Color(0xFFE44C8A) else Color(0xFFF3B8D0))
            )
        }
    }
}

// Swaying decorative hearts floating at the top of the screen
@Composable
private fun LoveAnimatedBackdrop() {
    val infinite = rememberInfiniteTransition(label = "love_top_hearts")
    // Sways between -30 and 30dp over 3500ms each way; the second wave runs opposite, 20 to -20dp
    // over 4200ms. The differing periods keep the two rows out of step.
    val sway1 by infinite.animateFloat(
        initialValue = -30f,
        targetValue  = 30f,
        animationSpec = infiniteRepeatable(tween(3500, easing = LinearEasing), RepeatMode.Reverse),
        label = "love_top_wave_1"
    )
    val sway2 by infinite.animateFloat(
        initialValue = 20f,
        targetValue  = -20f,
        animationSpec = infiniteRepeatable(tween(4200, easing = LinearEasing), RepeatMode.Reverse),
        label = "love_top_wave_2"
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // Row of hearts near the top
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .offset(y = sway1.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Sizes cycle by i % 3: 20, 30, 40, 20, 30, 40 dp.
            repeat(6) { i ->
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = null,
                    modifier = Modifier.size((20 + (i % 3) * 10).dp),
                    tint = Color(0x55FF7FB8)
                )
            }
        }
        // Second, lower row of hearts
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 78.dp)
                .offset(y = sway2.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Sizes alternate by i % 2: 16, 26, 16, 26, 16 dp.
            repeat(5) { i ->
                Icon(
                    imageVector = Icons.Default.Favorite,
                    contentDescription = null,
                    modifier = Modifier.size((16 + (i % 2) * 10).dp),
                    tint = Color(0x4DFFD6E7)
                )
            }
        }
    }
}

/**
 * Full-screen dim overlay with a sliding swipe icon, shown until the first tap.
 */
@Composable
private fun SwipeHintOverlayLove(visible: Boolean, onDismiss: () -> Unit) {
    // Returning early also drops the infinite transition, so no animation keeps running after
    // dismissal.
    if (!visible) return
    val transition = rememberInfiniteTransition(label = "swipe_hint_love")
    // Slides from 40 to -40dp and back, 1200ms each way, moving the icon and text right to left
    // across the center.
    val offset by transition.animateFloat(
        initialValue = 40f,
        targetValue = -40f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "swipe_hint_offset_love"
    )
    // Clickable over the whole screen with no ripple; the first tap calls onDismiss, which
    // LoveCardsScreen turns into visible = false.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x32000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.offset(x = offset.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Color(0x33FFFFFF)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.left_swipe),
                    contentDescription = "Swipe left",
                    modifier = Modifier.size(28.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            Text(
                text = stringResource(R.string.swipe_left_to_next_card),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}

// region ── SOUTH INDIAN CHART ─────────────────────────────────

private val SK_ZODIAC = listOf(
    "Pisces","Aries","Taurus","Gemini","Cancer","Leo",
    "Virgo","Libra","Scorpio","Sagittarius","Capricorn","Aquarius"
)
/**
 * Maps each full sign name to a three-letter abbreviation.
 */
private val SK_SHORT = mapOf(
    "Aries" to "Ari", "Taurus" to "Tau", "Gemini" to "Gem", "Cancer" to "Can",
    "Leo" to "Leo", "Virgo" to "Vir", "Libra" to "Lib", "Scorpio" to "Sco",
    "Sagittarius" to "Sag", "Capricorn" to "Cap", "Aquarius" to "Aqu", "Pisces" to "Pis"
)

/**
 * Turns a color string into a Compose Color, returning null for null, blank or unparseable input
 * instead of throwing.
 */
private fun parseColor(value: String?): Color? {
    if (value.isNullOrBlank()) return null
    return try {
        // android.graphics.Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few color names;
        // anything else throws and is caught below.
        Color(android.graphics.Color.parseColor(value))
    } catch (e: Exception) {
        null
    }
}

/**
 * Reads response.dataItems. Each item that has a "data" array becomes one LoveCardData, built from
 * its components in array order. Items missing "data" are skipped. Any exception yields an empty
 * list, never a partial one.
 */
internal fun parseLoveCards(json: String?): List<LoveCardData> {
    // Null or blank input returns an empty list before JSON parsing is attempted.
    if (json.isNullOrBlank()) return emptyList()
    return try {
        // A missing "response" object or "dataItems" array also returns an empty list.
        val response = JSONObject(json).optJSONObject("response") ?: return emptyList()
        val dataItems = response.optJSONArray("dataItems") ?: return emptyList()
        val cards = mutableListOf<LoveCardData>()
        for (i in 0 until dataItems.length()) {
            // Entries that are not objects are skipped, so the card index can differ from the
            // dataItems index.
            val item = dataItems.optJSONObject(i) ?: continue
            // An item with an empty "data" array still adds a card, with title "-" and empty
            // fields.
            val dataArray = item.optJSONArray("data") ?: continue

            var firstHeader = ""
            var firstDescription = ""
            var secondHeader = ""
            var secondDescription = ""
            var resultText = ""
            var imageUrl = ""
            var synastry: LoveSynastry? = null

            // The first border card fills the first header; any later one fills the second.
            var borderCardIndex = 0
            // Later components of the same kind overwrite earlier ones: the last image and last
            // result text win, and the last synastry block with all three sub-objects wins.
            for (k in 0 until dataArray.length()) {
                val dataObj = dataArray.optJSONObject(k) ?: continue
                // optString returns an empty string for a missing key, so components without a
                // type match no branch and are ignored.
                when (dataObj.optString("component_type")) {
                    "border_color_card" -> {
                        val name = dataObj.optString("header_text").trim()
                        val desc = dataObj.optString("description").trim()
                        // Example: border cards A, B, C give title A and extra C; B is overwritten
                        // by C.
                        if (borderCardIndex == 0) {
                            firstHeader = name
                            firstDescription = desc
                        } else {
                            secondHeader = name
                            secondDescription = desc
                        }
                        borderCardIndex++
                    }
                    "image_card", "image_view", "header_image_card" -> {
                        // Falls back from image_url to curved_image_url to image_view_url, taking
                        // the first that is not blank; the result may still be empty.
                        imageUrl = dataObj.optString("image_url").ifBlank {
                            dataObj.optString("curved_image_url")
                        }.ifBlank {
                            dataObj.optString("image_view_url")
                        }
                    }
                    "result_box" -> {
                        // Both result component types fill the same field.
                        resultText = dataObj.optString("result_text").trim()
                    }
                    "result_box_card" -> {
                        resultText = dataObj.optString("result_text").trim()
                    }
                    "synastry_big3" -> {
                        // Each color entry that fails to parse becomes the fallback color, so the
                        // list keeps one color per entry in order.
                        val colors = mutableListOf<Color>()
                        val colorArray = dataObj.optJSONArray("color")
                        if (colorArray != null) {
                            for (c in 0 until colorArray.length()) {
                                // A missing "color" array leaves the list empty, which
                                // cardTwoLoveContent replaces with its three default colors.
                                colors += parseColor(colorArray.optString(c)) ?: Color(0xFFE9D5FF)
                            }
                        }
                        // continue here skips only this component and goes on to the next entry in
                        // the data array; the card is still added without synastry.
                        val p1 = dataObj.optJSONObject("primary") ?: continue
                        val p2 = dataObj.optJSONObject("secondary") ?: continue
                        val pct = dataObj.optJSONObject("percentage") ?: continue
                        // optInt yields 0 for a missing or non-numeric sign id. Percent strings
                        // that do not parse as floats become 0, for example "78.5" → 78.5 and
                        // "n/a" → 0.
                        synastry = LoveSynastry(
                            primaryName = p1.optString("name"),
                            secondaryName = p2.optString("name"),
                            primarySun = p1.optString("sun_sign"),
                            primarySun_id = p1.optInt("sun_sign_id"),
                            primaryMoon = p1.optString("moon_sign"),
                            primaryRising = p1.optString("rising_sign"),
                            secondarySun = p2.optString("sun_sign"),
                            secondarySun_id = p2.optInt("sun_sign_id"),
                            secondaryMoon = p2.optString("moon_sign"),
                            secondaryRising = p2.optString("rising_sign"),
                            sunPercent = pct.optString("sun").toFloatOrNull() ?: 0f,
                            moonPercent = pct.optString("moon").toFloatOrNull() ?: 0f,
                            risingPercent = pct.optString("rising").toFloatOrNull() ?: 0f,
                            colors = colors
                        )
                    }
                }
            }
            // A blank first header becomes "-", so every card has a non-empty title.
            cards.add(
                LoveCardData(
                    title = firstHeader.ifBlank { "-" },
                    description = firstDescription,
                    resultText = resultText,
                    mainImageUrl = imageUrl,
                    extraTitle = secondHeader,
                    extraDescription = secondDescription,
                    synastry = synastry
                )
            )
        }
        cards
    } catch (e: Exception) {
        // Any parsing exception throws away every card parsed so far.
        emptyList()
    }
}

/**
 * Linear interpolation: fraction 0 gives start, fraction 1 gives stop; example: start 0.65, stop
 * 1, fraction 0.5 gives 0.825.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + (stop - start) * fraction
}

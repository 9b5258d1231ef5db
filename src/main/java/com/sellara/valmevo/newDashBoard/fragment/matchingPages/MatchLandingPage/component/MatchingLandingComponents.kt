/*
 * Builds the synastry matching landing page in Compose: a fixed header, a two-card hero, and then
 * either an animated introduction with a match button or the result section. MatchingLandingScreen
 * owns the page state. resultsShown switches between intro and results and drives every size,
 * corner and offset animation in MatchingProfileHero, while showSynastryInfo opens the info bottom
 * sheet. animationKey is passed down as a restart key, so a new value replays the hero backdrop,
 * the card entry and the keyword rotation. The header avatar reads the login profile through
 * CommonFuctions and shows either a photo or an initial.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.ui.geometry.Size
import com.sellara.valmevo.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlinx.coroutines.delay
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.Dp
import com.sellara.valmevo.utils.CommonFuctions
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * A composable lambda with a RowScope receiver, so it fits Row-based content slots such as a
 * Material3 Button's content; it shows the match string as white 18sp bold text.
 */
val matchingLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.match),
        color = Color.White,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}

/**
 * Results appear only after onMatchClick returns true. While results are shown, tapping either
 * profile card returns to the introduction and does not run onFirstProfileClick or
 * onSecondProfileClick. The loading overlay and the info sheet are layered above the scrolling
 * column.
 */
@Composable
fun MatchingLandingScreen(
    firstProfile: MatchingProfileUi,
    secondProfile: MatchingProfileUi,
    premium: Boolean,
    animationKey: Int,
    isSynastryChartLoading: Boolean,
    onFirstProfileClick: () -> Unit,
    onSecondProfileClick: () -> Unit,
    onMatchClick: () -> Boolean,
    onSynastryChartClick: () -> Unit,
    onInsightsClick: () -> Unit,
    onLoveMeterClick: () -> Unit,
    onCompositeClick: () -> Unit,
    onProfileAvatarClick: () -> Unit
) {
    // Held with remember rather than rememberSaveable, so it starts as false again whenever this
    // composable re-enters the composition. It is passed to the hero as changeStartAnimation, so
    // flipping it animates every card dimension.
    var resultsShown by remember { mutableStateOf(false) }
    var showSynastryInfo by remember { mutableStateOf(false) }
    val colors = localCustomThemeColors.current

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .navigationBarsPadding()
        ) {
            // The info callback only sets showSynastryInfo; the sheet itself is composed at the
            // end of this function.
            MatchingHeader(
                colors,
                premium,
                onProfileAvatarClick,
                { showSynastryInfo = true }
            )
            // weight(1f) gives this scrolling column all the height left under the header, so the
            // header stays put while the hero and the intro or results scroll.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top spacing is added only in intro mode, where the hero is 300dp tall; in
                // results mode the compact 146dp hero starts right under the header.
                if (!resultsShown) Spacer(Modifier.height(35.dp))

                // In results mode both card lambdas clear resultsShown, so tapping either card
                // collapses the results back to the intro; in intro mode the caller's profile
                // callbacks run instead.
                MatchingProfileHero(
                    firstProfile, secondProfile, resultsShown, animationKey, colors,
                    Modifier,
                    if (resultsShown) { { resultsShown = false } } else onFirstProfileClick,
                    if (resultsShown) { { resultsShown = false } } else onSecondProfileClick
                )
                if (resultsShown) {
                    MatchingResultContent(
                        colors,
                        onSynastryChartClick,
                        onInsightsClick,
                        onLoveMeterClick,
                        onCompositeClick
                    )
                    Spacer(Modifier.height(36.dp))
                } else {
                    Spacer(Modifier.height(25.dp))
                    // Keyed on onMatchClick, so a new callback from the caller produces a new
                    // handler. resultsShown becomes true only when the callback returns true,
                    // which lets the caller keep the intro by returning false.
                    val matchClickHandler = remember(onMatchClick) {
                        { if (onMatchClick()) resultsShown = true }
                    }
                    LandingIntroduction(
                        animationKey,
                        colors,
                        matchClickHandler
                    )
                }
                if (!resultsShown) Spacer(Modifier.height(28.dp))
            }
        }
        // Declared after the Column in the same Box, so it is drawn above the whole page, header
        // included. The 0.82 alpha on the page background colour keeps the content faintly visible
        // behind the loader.
        if (isSynastryChartLoading) {
            // Dimmed overlay that swallows touches while the chart loads
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.backgroundColor.copy(alpha = 0.82f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {},
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
    // onDismissRequest clears showSynastryInfo, and the next recomposition then removes the sheet
    // from the composition.
    if (showSynastryInfo) {
        SynastryInfoBottomSheet(colors, { showSynastryInfo = false })
    }
}

// Header of the matching landing screen: profile badge, synastry title and info button.
@Composable
private fun MatchingHeader(
    colors: CustomThemeColors,
    premium: Boolean,
    onProfileClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor)
    ) {
        // The 46dp top and 14dp bottom padding belong to this row, so the header's height is its
        // content plus 60dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 46.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The avatar badge and the info button use the same 42dp box with 12dp corners and a
            // 0.6dp border, so the title sits between two matching squares.
            ProfileAvatarBadge(colors, premium, onProfileClick)
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.synastry),
                color = colors.textColor,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.weight(1f), // <-- takes remaining space
            )

            // Info button
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(
                        color = colors.cardBackgroundColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        width = 0.6.dp,
                        color = colors.borderColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onInfoClick() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.info),
                    contentDescription = "Synastry information",
                    tint = colors.textColor,
                    modifier = Modifier.size(22.dp)
                )
            }

        }
    }
}

// Bottom sheet with a title and description explaining synastry.
@Composable
private fun SynastryInfoBottomSheet(colors: CustomThemeColors, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.bottomSheetBackgroundColor) {
        Column(Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 36.dp)) {
            // The title joins two strings with a space and stays on a single line, ellipsized when
            // it is too long for the sheet.
            Text(
                text = stringResource(R.string.about) + " " + stringResource(R.string.synastry),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.synastry_page_desc),
                color = colors.textColorLight,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 22.sp
            )
        }
    }
}

/**
 * Two profile cards with a heart between them, drawn over an animated backdrop.
 * changeStartAnimation chooses between the large intro layout and the compact results layout, and
 * every dimension below animates toward the current mode's target over 650ms. isFirstTime serves
 * only as a restart key: a new value rebuilds the backdrop progress and the card visibility, which
 * replays the entry sequence.
 */
@Composable
private fun MatchingProfileHero(
    firstProfile: MatchingProfileUi,
    secondProfile: MatchingProfileUi,
    changeStartAnimation: Boolean,
    isFirstTime: Int,
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    onClickProfile1: () -> Unit,
    onClickProfile2: () -> Unit
) {


    // Intro cards are 154 by 172dp and compact cards 106 by 104dp; both sizes are animated, so
    // cards take in-between sizes during the switch.
    val cardWidth by animateDpAsState(
        if (changeStartAnimation) 106.dp else 154.dp, label = "cardWidth",
        animationSpec = tween(durationMillis = 650)
    )
    val cardHeight by animateDpAsState(
        if (changeStartAnimation) 104.dp else 172.dp, label = "cardHeight",
        animationSpec = tween(durationMillis = 650)

    )

    // In intro mode the small corner is 0dp (square) and the large corner 72dp; in compact mode
    // both are 60dp. ZodiacProfileCard's isFirst decides which bottom corner gets the small
    // radius.
    val cornerBottomRadius by animateDpAsState(
        targetValue = if (changeStartAnimation) 60.dp else 0.dp,
        label = "smallCorner",
        animationSpec = tween(durationMillis = 650)
    )

    val cornerTopRadius by animateDpAsState(
        targetValue = if (changeStartAnimation) 60.dp else 72.dp,
        label = "largeCorner",
        animationSpec = tween(durationMillis = 650)
    )

    // The hero's height goes from 300dp to 146dp, and the scrolling column's content shrinks along
    // with it.
    val heroHeight by animateDpAsState(
        targetValue = if (changeStartAnimation) 146.dp else 300.dp,
        label = "heroHeight",
        animationSpec = tween(durationMillis = 650)
    )


    // Used as a y offset from the hero's top: the first card sits 20dp down in intro and 8dp down
    // in compact mode.
    val profile1Top by animateDpAsState(
        targetValue = if (changeStartAnimation) 8.dp else 20.dp,
        label = "firstY",
        animationSpec = tween(durationMillis = 650)
    )
    // profile2Bottom is also applied as a y offset from the top. It is 110dp in intro, which
    // places the second card diagonally below the first, and 8dp in compact mode, which puts both
    // cards on one row.
    val profile2Bottom by animateDpAsState(
        targetValue = if (changeStartAnimation) 8.dp else 110.dp,
        label = "secondY",
        animationSpec = tween(durationMillis = 650)
    )
    // The heart is centred horizontally and placed 174dp down in intro, between the staggered
    // cards, and 46dp down in compact mode, level with the card row; its size also drops from 36dp
    // to 28dp.
    val heartRelativeTop by animateDpAsState(
        targetValue = if (changeStartAnimation) 46.dp else 174.dp,
        label = "heartY",
        animationSpec = tween(durationMillis = 650)
    )

    // Keyed on isFirstTime, so a new key creates a fresh Animatable at 0 instead of reusing the
    // finished one, and the LaunchedEffect below animates it again to 1 over 1800ms.
    val animationProgress = remember(isFirstTime) { Animatable(0f) }
    // Also keyed on isFirstTime. It resets to false for a new key, so both AnimatedVisibility
    // blocks start their fade-out and then replay their enter transitions when it turns true.
    val contentVisible = remember(isFirstTime) { mutableStateOf(false) }

    // Run the backdrop progress from 0 to 1 once per animation key
    LaunchedEffect(isFirstTime) {
        animationProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 1800,
                easing = FastOutSlowInEasing
            )
        )
    }

    LaunchedEffect(isFirstTime) {

        // The cards start entering 150ms after the key changes, while the 1800ms backdrop
        // animation is already running.
        delay(150)
        contentVisible.value = true
    }

    // The backdrop fades out over 450ms once results show. At 0, drawHeroBackdrop returns early,
    // so results mode draws no backdrop.
    val backdropAlpha by animateFloatAsState(
        targetValue = if (changeStartAnimation) 0f else 1f,
        label = "backdropAlpha",
        animationSpec = tween(durationMillis = 450)
    )
    // BoxWithConstraints exposes maxWidth, the width inside the 16dp horizontal padding, which is
    // used below to pin the second card to the right side.
    BoxWithConstraints (
        modifier = modifier
            .fillMaxWidth()
            .height(heroHeight)
            .padding(horizontal = 16.dp)
    ) {
        Canvas(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 4.dp)) {
            drawHeroBackdrop(animationProgress, dynamicColors, backdropAlpha)
        }


        if (changeStartAnimation) {
            // Add a dashed new connecting line above profile cards
            Canvas(modifier = Modifier.fillMaxSize()) {
                val leftX = 120.dp.toPx()
                val rightX = size.width - leftX

                // Adjust Y so line sits between both cards
                val y = 60.dp.toPx()

                val path = Path().apply {
                    moveTo(leftX, y)
                    lineTo(rightX, y)
                }

                drawPath(
                    path = path,
                    color = dynamicColors.textColorLight.copy(alpha = 0.65f),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(4.dp.toPx(), 6.dp.toPx())
                        )
                    )
                )
            }
        }


        // Content container
        val maxCardWidth = maxWidth - cardWidth

        // Profile 1
        AnimatedVisibility(
            modifier = Modifier.offset(x = 14.dp, y = profile1Top),
            visible = contentVisible.value,
            enter = fadeIn(
                tween(320)
            ) + slideInVertically(
                animationSpec = tween(420),
                initialOffsetY = { fullHeight -> -fullHeight / 3 }) ,
            exit = fadeOut()
        ) {
            // This card fades in over 320ms while sliding down from a third of its own height
            // above its place. Its size and corners arrive as the current animated Dp values.
            heroLeftContent(
                firstProfile,
                changeStartAnimation,
                dynamicColors,
                onClickProfile1,
                cardWidth,
                cardHeight,
                cornerBottomRadius,
                cornerTopRadius
            )
        }

        // x is maxWidth minus the current card width minus 14dp, so the card's right edge stays
        // 14dp from the right, mirroring the first card's 14dp left offset. With maxWidth 328dp, x
        // is 160dp in intro (154dp card) and 208dp in compact mode (106dp card). This card enters
        // 60ms after the first one, sliding up from a third of its height below.
        AnimatedVisibility(
            modifier = Modifier.offset(x = maxCardWidth - 14.dp, y = profile2Bottom),
            visible = contentVisible.value,
            enter = fadeIn(tween(320, delayMillis = 60)) + slideInVertically(
                animationSpec = tween(420, 60),
                initialOffsetY = {fullHeight -> fullHeight / 3}
            ) ,
            exit = fadeOut()
        ) {
            heroRightContent(
                secondProfile,
                changeStartAnimation,
                dynamicColors,
                onClickProfile2,
                cardWidth,
                cardHeight,
                cornerBottomRadius,
                cornerTopRadius
            )
        }

        // Heart marker on top
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = heartRelativeTop)
                .size(if (changeStartAnimation) 28.dp else 36.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.heart_img),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(Color(0xFFE75274))
            )
        }
    }
}


/**
 * The backdrop behind the two cards: a soft glow that grows and a ring that is traced as
 * [progress] runs from 0 to 1, both faded by [alpha].
 */
private fun DrawScope.drawHeroBackdrop(
    progress: Animatable<Float, AnimationVector1D>,
    colors: CustomThemeColors,
    alpha: Float
) {
    // Returns before any drawing once alpha reaches 0, so nothing is drawn after the backdrop has
    // fully faded.
    if (alpha <= 0f) return
    // progress.value is read inside the draw scope, so each animation frame redraws the canvas
    // without recomposing the hero.
    val p = progress.value
    val center = Offset(size.width / 2f, size.height / 2f)
    // The ring radius is 46% of the shorter side; a canvas with a 300dp shorter side, for example,
    // gives 138dp.
    val radius = size.minDimension * 0.46f
    // The glow's radius grows from 60% to 100% of the ring radius as progress goes from 0 to 1
    // (82.8dp to 138dp in that example). It shades from the button colour at 16% alpha in the
    // middle to transparent at its edge.
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                colors.buttonBackgroundColor.copy(alpha = 0.16f * alpha),
                Color.Transparent
            ),
            center = center,
            radius = radius * (0.6f + 0.4f * p)
        ),
        radius = radius * (0.6f + 0.4f * p),
        center = center
    )
    // The dashed ring starts at the top (-90°) and sweeps clockwise by 360° times progress, so at
    // progress 0.5 it covers the right half. Both colours are multiplied by alpha, so the glow and
    // the ring fade together.
    drawArc(
        color = colors.textColorLight.copy(alpha = 0.35f * alpha),
        startAngle = -90f,
        sweepAngle = 360f * p,
        useCenter = false,
        topLeft = Offset(center.x - radius, center.y - radius),
        size = Size(radius * 2f, radius * 2f),
        style = Stroke(
            width = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 6.dp.toPx()))
        )
    )
}

/**
 * The first (left) card of the hero; it shrinks into its compact form once matching starts, and
 * the compact card carries the edit badge.
 */
@Composable
private fun AnimatedVisibilityScope.heroLeftContent(
    profile: MatchingProfileUi,
    compact: Boolean,
    dynamicColors: CustomThemeColors,
    onClick: () -> Unit,
    width: Dp,
    height: Dp,
    smallCorner: Dp,
    largeCorner: Dp
) {
    // rememberUpdatedState gives SelfProfileContent State objects whose values are refreshed to
    // the latest animated Dp on every recomposition.
    SelfProfileContent(
        profile,
        compact,
        dynamicColors,
        onClick,
        rememberUpdatedState(width),
        rememberUpdatedState(height),
        rememberUpdatedState(smallCorner),
        rememberUpdatedState(largeCorner)
    )
}

/** The second (right) card of the hero, mirroring [heroLeftContent]. */
@Composable
private fun AnimatedVisibilityScope.heroRightContent(
    profile: MatchingProfileUi,
    compact: Boolean,
    dynamicColors: CustomThemeColors,
    onClick: () -> Unit,
    width: Dp,
    height: Dp,
    smallCorner: Dp,
    largeCorner: Dp
) {
    // The same wrapping as heroLeftContent, but the second profile goes to PartnerProfileContent.
    PartnerProfileContent(
        profile,
        compact,
        dynamicColors,
        onClick,
        rememberUpdatedState(width),
        rememberUpdatedState(height),
        rememberUpdatedState(smallCorner),
        rememberUpdatedState(largeCorner)
    )
}

// Card showing a profile's zodiac icon (or a "+" placeholder when no sign is set) and its name.
@Composable
internal fun ZodiacProfileCard(
    profile: MatchingProfileUi,
    placeholder: String,
    width: Dp,
    height: Dp,
    smallCorner: Dp,
    largeCorner: Dp,
    isFirst: Boolean,
    compact: Boolean,
    dynamicColors: CustomThemeColors,
    onClick: () -> Unit
) {
    val zodiac = profile.zodiac
    val zodiacName = zodiac?.let { stringResource(it.nameRes) }
    // CommonFuctions.isLightTheme() is read during composition and selects both the card
    // background and the colour of the placeholder circle.
    val isLightTheme = CommonFuctions.isLightTheme()
    // The first card puts the small radius on its bottom-end corner and the second card on its
    // bottom-start corner. In intro mode (small 0dp, large 72dp) and a left-to-right layout, the
    // two square corners face each other across the hero.
    val cardShape = if (isFirst) {
        RoundedCornerShape(
            topStart = largeCorner,
            topEnd = largeCorner,
            bottomEnd = smallCorner,
            bottomStart = largeCorner
        )
    } else {
        RoundedCornerShape(
            topStart = largeCorner,
            topEnd = largeCorner,
            bottomEnd = largeCorner,
            bottomStart = smallCorner
        )
    }
    val contentTextColor = dynamicColors.textColor

    // The shadow and background take the card shape, the border is drawn over them, and then clip
    // and a clickable with no indication cover the whole card before the 14dp padding insets the
    // content.
    Column(
        modifier = Modifier
            .width(width)
            .height(height)
            .shadow(2.dp, cardShape, ambientColor = dynamicColors.buttonBackgroundColor.copy(alpha = 0.03f))
            .background(
                color = if (isLightTheme) dynamicColors.cardBackgroundColor else dynamicColors.bottomSheetBackgroundColor,
                shape = cardShape
            )
            .border(1.dp, dynamicColors.borderColor, cardShape)
            .clip(cardShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a sign set, the card shows its icon above the name and the localized sign name
        // below it. Compact mode shrinks the icon from 55dp to 40dp and the gap from 13dp to 3dp
        // for the smaller card.
        if (zodiac != null) {
            Icon(
                painter = painterResource(id = zodiac.iconRes),
                contentDescription = zodiacName,
                modifier = Modifier.size(if (compact) 40.dp else 55.dp),
                tint = dynamicColors.buttonBackgroundColor
            )
            Spacer(modifier = Modifier.height(if (compact) 3.dp else 13.dp))
        } else {
            // Without a sign, a "+" in a circle takes the icon's place and no sign line is drawn
            // under the name.
            Box(
                modifier = Modifier
                    .size(if (compact) 38.dp else 48.dp)
                    .background(if (isLightTheme) dynamicColors.backgroundColor else dynamicColors.textColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = dynamicColors.buttonBackgroundColor,
                    fontSize = if (compact) 30.sp else 38.sp,
                    fontWeight = FontWeight.Light
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
        }

        // ifBlank shows placeholder for an empty or whitespace-only name; the name is kept to one
        // ellipsized line.
        Text(
            text = profile.name.ifBlank { placeholder },
            modifier = Modifier.fillMaxWidth(),
            color = contentTextColor,
            fontSize = if (compact) 14.sp else 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        if (zodiac != null) {
            Spacer(modifier = Modifier.height(if (compact) 2.dp else 5.dp))
            // zodiacName cannot be null inside this branch because zodiac is set; orEmpty only
            // satisfies the nullable type.
            Text(
                text = zodiacName.orEmpty(),
                color = dynamicColors.buttonBackgroundColor,
                fontSize = if (compact) 11.sp else 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}

/**
 * A two-line headline whose first line ends in a rotating keyword drawn by ScribbledWord, followed
 * by the call-to-match button wired to onMatchClick.
 */
@Composable
private fun LandingIntroduction(
    animationKey: Int,
    dynamicColors: CustomThemeColors,
    onMatchClick: () -> Unit,
) {
    val words = listOf(
        stringResource(id = R.string.numerology_two_keyword_love),
        stringResource(id = R.string.forever),
        stringResource(id = R.string.soulmate),
        stringResource(id = R.string.spark)
    )

    // Keyed on animationKey, so a new key restarts the rotation at the first word.
    val wordIndexState = remember(animationKey) { mutableIntStateOf(0) }

    // Cycles through the keywords every 2.2 seconds
    LaunchedEffect(animationKey) {
        // The first word stays 2.2s before the first change. The loop runs until the effect is
        // cancelled by a new key or by leaving the composition, and it wraps with modulo, e.g.
        // index 3 becomes (3 + 1) % 4 = 0.
        delay(2200)
        while (true) {
            wordIndexState.intValue = (wordIndexState.intValue + 1) % words.size
            delay(2200)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.find_your),
                color = dynamicColors.textColor,
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            // animationKey is passed as ScribbledWord's index, so the arcs redraw both on every
            // word change and on every new key.
            ScribbledWord(
                words[wordIndexState.intValue],
                animationKey,
                dynamicColors
            )
        }

        Text(
            text = stringResource(id = R.string.with_the_stars),
            color = dynamicColors.textColor,
            fontSize = 26.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        Spacer(Modifier.height(30.dp))

        Button(
            onClick = onMatchClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = dynamicColors.buttonBackgroundColor2,
            ),
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 10.dp)
        ) {
            Text(
                text = stringResource(id = R.string.call_to_match),
                modifier = Modifier.height(28.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefmedium)),
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

// A composable that shows a word with an animated arc decoration behind it.
@Composable
private fun ScribbledWord(
    word: String,
    index: Int,
    colors: CustomThemeColors
) {
    // Keyed on word and index, so each new word gets a fresh Animatable at 0 and its arcs are
    // drawn again over 650ms.
    val progress = remember(word, index) { Animatable(0f) }

    LaunchedEffect(word, index) {
        progress.animateTo(1f, tween(durationMillis = 650))
    }

    Box(
        modifier = Modifier.width(146.dp).height(43.dp),
        contentAlignment = Alignment.Center
    ) {
        // Angles are measured clockwise from 3 o'clock. The first arc starts at 188° and sweeps
        // clockwise up to 340°; the second starts at 4° and sweeps counter-clockwise up to 325°.
        // Together they form a loose double loop that grows with progress.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The first oval is inset 2dp on each side, 5dp at the top and 4dp at the bottom,
            // giving 142 by 34dp in the 146 by 43dp box.
            drawArc(
                color = colors.buttonBackgroundColor.copy(alpha = 0.62f),
                startAngle = 188f,
                sweepAngle = 340f * progress.value,
                useCenter = false,
                topLeft = Offset(2.dp.toPx(), 5.dp.toPx()),
                size = androidx.compose.ui.geometry.Size(
                    width = size.width - 4.dp.toPx(),
                    height = size.height - 9.dp.toPx()
                ),
                style = Stroke(width = 1.7.dp.toPx(), cap = StrokeCap.Round)
            )
            // The second oval is inset 5dp on each side, 2dp at the top and 3dp at the bottom,
            // giving 136 by 41dp, so the two strokes cross rather than overlap.
            drawArc(
                color = colors.buttonBackgroundColor.copy(alpha = 0.55f),
                startAngle = 4f,
                sweepAngle = -325f * progress.value,
                useCenter = false,
                topLeft = Offset(5.dp.toPx(), 2.dp.toPx()),
                size = androidx.compose.ui.geometry.Size(
                    width = size.width - 10.dp.toPx(),
                    height = size.height - 5.dp.toPx()
                ),
                style = Stroke(width = 1.dp.toPx(), cap = StrokeCap.Round)
            )
        }

        // Declared after the Canvas, so the word is drawn on top of the arcs.
        Text(
            text = word,
            color = colors.buttonBackgroundColor,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }

}

/**
 * The header's 42dp avatar square. premiumAccent swaps the border to a fixed accent colour, and
 * the 4dp padding inside the clip leaves a margin around the photo or letter.
 */
@Composable
private fun ProfileAvatarBadge(
    colors: CustomThemeColors,
    premiumAccent: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(42.dp)
            .background(
                color = colors.cardBackgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 0.6.dp,
                color = if (premiumAccent) Color(0xFFFBC02D) else colors.borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        ProfileAvatarContent(colors)
    }
}

@Composable
private fun ProfileAvatarContent(colors: CustomThemeColors) {
    // For OTP logins no profile details are read, so no photo is shown and the initial comes from
    // the user_name_otp preference.
    val isOtpLogin = CommonFuctions.isUserOTPLogin()
    val profileData = if (isOtpLogin) null else CommonFuctions.getLoginProfileDetails()
    // Without a photo, the avatar shows the first letter of the user's name (or "." if none)
    val letter = when {
        profileData?.photoUrl != null -> null
        // A stored name that is absent or empty yields no first character, so the dot is shown; a
        // stored "sky" gives "S".
        isOtpLogin -> CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "")
        else -> profileData?.displayName
    }?.firstOrNull()?.uppercaseChar()?.toString() ?: "."

    // This uses the same photoUrl check as the letter, so the letter appears only when there is no
    // photo; new_profile_icon is shown while the image loads.
    if (profileData?.photoUrl != null) {
        AsyncImage(
            model = profileData.photoUrl,
            contentDescription = "Profile",
            placeholder = painterResource(id = R.drawable.new_profile_icon),
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(9.dp)),
            contentScale = ContentScale.Crop
        )
    } else {
        Text(
            text = letter,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

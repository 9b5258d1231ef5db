/*
 * Renders AstroPulse cards in Compose as a compact list card and as a full-screen details view,
 * plus a feedback form shown under the details. The list card and the details view use the same
 * shared-element keys, built from the card id, so the image, title and summary animate between the
 * two screens. On entry the details view asks the view model to load content and feedback status,
 * then observes both through LiveData. It shows the description from the card itself or, failing
 * that, from the loaded response. Markdown is rendered by Markwon into classic TextViews hosted
 * through AndroidView, and like and save taps go back to the caller through callbacks.
 */
package com.sellara.valmevo.astropulse.ui

import android.text.TextUtils
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.utils.CommonAppLoader
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import android.content.Context
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

/**
 * Compact list card for one AstroPulse item, showing the image if present, the title, a two-line
 * markdown summary, and like and save icons. Its shared-element keys "image_", "title_" and
 * "summary_" plus card.id must match those used in CardDetailsContent, or the transition to the
 * details screen will not pair up. Liked and saved state come from the caller, so the icons change
 * only when the caller recomposes with new flags.
 */
@Composable
fun PulseCard(
    card: AstroPulseCard,
    dynamicColors: CustomThemeColors,
    isLiked: Boolean,
    isSaved: Boolean,
    onClick: () -> Unit,
    onLikeClick: () -> Unit,
    onSaveClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
) {
    // A single value in dp reused for the corner radius, the content padding, the gap above the
    // footer and the icon size, so changing it resizes all of them together.
    val cornerRadius = 18

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(dynamicColors.cardBackgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Image with shared element
            card.image_url?.let { imageUrl ->
                val context = LocalContext.current
                // Crossfade makes the loaded image fade in over the placeholder. If loading fails,
                // the bundled drawable given as error is shown instead.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                        // The modifier is built inside sharedTransitionScope because sharedElement
                        // is only available there. Only the top corners are rounded so the image
                        // meets the content block below it without a visible seam.
                        Modifier
                            .sharedElement(
                                rememberSharedContentState(
                                    key = "image_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            ).fillMaxWidth().height(220.dp)
                            .clip(RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp))
                    },
                    error = painterResource(id = R.drawable.upblog_img_),
                    contentScale = ContentScale.Crop
                )
            }

            // Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(dynamicColors.cardBackgroundColor)
                    .padding(cornerRadius.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                card.title?.let { title ->
                    Text(
                        modifier = with(sharedTransitionScope) {
                            // Same key pattern as the details title, so this text morphs into the
                            // larger details heading during the transition.
                            Modifier.sharedElement(
                                rememberSharedContentState(
                                    key = "title_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        },
                        text = title,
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
                        modifier = with(sharedTransitionScope) {
                            // The summary is a classic TextView rather than a Compose Text so that
                            // Markwon can render markdown into it.
                            Modifier.sharedElement(
                                rememberSharedContentState(
                                    key = "summary_${card.id}",
                                ),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        },
                        factory = { context ->
                            TextView(context).apply {
                                setTextColor(dynamicColors.textColor.hashCode())
                                setTextSize(16f)
                                setTypeface(ResourcesCompat.getFont(context, R.font.josefregular))
                                // The markdown is applied inside factory, which runs when the
                                // TextView is created; there is no update block, so a later change
                                // to summary is not pushed into an existing view.
                                markwon.setMarkdown(this, summary)
                                // Clearing movementMethod after the markdown is set stops the
                                // TextView from handling link taps or scrolling, so a tap anywhere
                                // on the summary reaches the card's clickable.
                                movementMethod = null
                                isVerticalScrollBarEnabled = false
                                isHorizontalScrollBarEnabled = false
                                // Limits the preview to two lines and ends it with an ellipsis;
                                // the full text appears only in the details view.
                                maxLines = 2
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        }
                    )
                }

                // In the footer below, the like icon is clickable only while isLiked is false, so
                // once an item is liked this card offers no way to unlike it. The save icon stays
                // clickable in both states, and onSaveClick decides what a tap does.
                Spacer(modifier = Modifier.height(cornerRadius.dp))

                // Footer (like + save)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Like
                    Icon(
                        imageVector = if (isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Like",
                        modifier = Modifier
                            .size(cornerRadius.dp)
                            .clickable(enabled = !isLiked, onClick = onLikeClick),
                        tint = dynamicColors.textColor
                    )

                    // Fixed 15dp gap between the like and save icons.
                    Spacer(modifier = Modifier.width(15.dp))

                    // Save
                    Icon(
                        painter = painterResource(id = if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save),
                        contentDescription = "Save",
                        modifier = Modifier
                            .size(cornerRadius.dp)
                            .clickable(onClick = onSaveClick),
                        tint = dynamicColors.textColor
                    )
                }
            }
        }
    }
}

/**
 * Full-screen details for one card, drawn over other content through zIndex, with its own back
 * button and handling of the system back gesture. On entry it starts the content and
 * feedback-status loads in the view model. It renders the card's own description if there is one,
 * otherwise the view model's detailedContent state. The feedback form appears only once content
 * exists and the server reports that no feedback has been given yet.
 */
@Composable
fun CardDetailsContent(
    card: AstroPulseCard,
    astropulseId: Int,
    contentDate: String,
    viewModel: AstroPulseViewModel,
    dynamicColors: CustomThemeColors,
    likeStates: Map<String, Boolean>,
    saveStates: Map<String, Boolean>,
    onBack: () -> Unit,
    onLikeClick: (String) -> Unit,
    onSaveClick: (String) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    markwon: Markwon,
    modifier: Modifier = Modifier
) {
    // A card id missing from the map counts as not liked; the saved flag below uses the same rule.
    val isLiked = likeStates[card.id] ?: false
    val isSaved = saveStates[card.id] ?: false
    // hasImage decides both whether the header image is drawn and which color scheme the floating
    // back button uses.
    val hasImage = !card.image_url.isNullOrEmpty()
    val density = LocalDensity.current
    // Extra line spacing for the description TextViews, converted from sp to pixels because
    // setLineSpacing takes pixels. At density 2.0 and font scale 1.0, 4.sp becomes 8px.
    val lineSpacingExtraPx = with(density) { 4.sp.toPx() }

    // Both view model LiveData streams are observed as state, so this composable recomposes
    // whenever a load starts, succeeds or fails.
    val detailedContentState by viewModel.detailedContent.observeAsState()
    val feedbackStatusState by viewModel.feedbackStatus.observeAsState()

    // Only a Success state yields a response. Loading, Error or no value at all leave
    // contentResponse null.
    val contentResponse =
        (detailedContentState as? Resource.Success)?.data?.response
    // Content counts as present when either the card already carries a non-empty description or
    // the loaded response has one.
    val contentSucceeded = !card.description.isNullOrEmpty() || !contentResponse?.description.isNullOrEmpty()
    val feedbackStatusResponse =
        (feedbackStatusState as? Resource.Success)?.data?.response
    // The feedback form needs three things: content present, a successfully loaded feedback
    // status, and that status saying no feedback was given. A status still loading or failed keeps
    // the form hidden.
    val showFeedback = contentSucceeded && feedbackStatusResponse != null && !feedbackStatusResponse.is_feedback_given

    // Keyed on card.id, so both loads run once when the details open and again if a different card
    // is shown. They are not repeated on ordinary recomposition.
    LaunchedEffect(card.id) {
        viewModel.calculateContent(contentDate, card)
        // The feedback-status request needs a card id, so it is skipped when the id is null;
        // showFeedback then stays false.
        card.id?.let { cardId ->
            viewModel.fetchAstroPulseFeedbackStatus(astropulseId, cardId)
        }
    }

    // Keyed on Unit, so it is set up once for the lifetime of this composable. The disposal result
    // from AstroPulseDetailsDisposable runs when the details leave composition.
    DisposableEffect(Unit) { AstroPulseDetailsDisposable(viewModel) }

    // Sends the system back gesture to onBack as well, so both ways out of the screen go through
    // the same callback.
    BackHandler(enabled = true) { onBack() }

    // zIndex 2 lifts the details above sibling content, and the opaque background hides what lies
    // beneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .zIndex(2f)
            .background(dynamicColors.backgroundColor)
    ) {

        /* Back button overlay */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(3f)
                .padding(top = 45.dp, start = 18.dp)
        ) {
            // The back button sits at zIndex 3 above the scrolling column, so it stays fixed while
            // the content scrolls. When a header image is present it uses fixed light colors that
            // read on top of the photo; otherwise it takes tints of the theme text color.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .border(
                        1.dp,
                        if (hasImage) Color.White.copy(0.9f)
                        else dynamicColors.textColor.copy(0.8f),
                        RoundedCornerShape(8.dp)
                    )
                    .background(
                        if (hasImage) Color(0xFFF1F2EF).copy(0.95f)
                        else dynamicColors.textColor.copy(0.3f),
                        RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onBack() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = if (hasImage) Color(0xFF566268) else dynamicColors.textColor
                )
            }
        }

        // The whole details body scrolls as one column, so the description and the feedback form
        // below it can be reached even when they run long.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {

            // Uses the same "image_" key as PulseCard, so the 220dp card image animates up to
            // 300dp here.
            if (hasImage) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(card.image_url)
                        .crossfade(true)
                        .build(),
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                        Modifier
                            .sharedElement(
                                rememberSharedContentState(key = "image_${card.id}"),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                            .fillMaxWidth()
                            .height(300.dp)
                    },
                    error = painterResource(R.drawable.upblog_img_),
                    contentScale = ContentScale.Crop
                )
            } else {
                // With no image, a 60dp spacer takes its place at the top so the title does not
                // start under the floating back button.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp))
            }

            // The category tag below replaces underscores with spaces for display, so
            // "daily_focus" appears as "daily focus". The tag is skipped entirely when category is
            // null.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
            ) {
                // Category tag
                card.category?.let { category ->
                    Text(
                        text = category.replace("_", " "),
                        modifier = Modifier
                            .background(dynamicColors.buttonBackgroundColor, RoundedCornerShape(6.dp))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                card.title?.let { title ->
                    Text(
                        text = title,
                        modifier = with(sharedTransitionScope) {
                            Modifier.sharedElement(
                                rememberSharedContentState(key = "title_${card.id}"),
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        },
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // Unlike the card preview, this summary TextView has no line limit, so the full
                // markdown is shown. Its shared-element key still matches the card's.
                card.summary?.let { text ->
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                setTextColor(dynamicColors.textColor.hashCode())
                                setTextSize(17f)
                                typeface = ResourcesCompat.getFont(context, R.font.josemedium)

                                // As in PulseCard, the text is set only when the TextView is
                                // created.
                                markwon.setMarkdown(this, text)
                            }
                        },
                        modifier = with(sharedTransitionScope) {
                            Modifier
                                .sharedElement(
                                    rememberSharedContentState(key = "summary_${card.id}"),
                                    animatedVisibilityScope = animatedVisibilityScope
                                )
                                .background(
                                    dynamicColors.cardBackgroundColor,
                                    RoundedCornerShape(12.dp)
                                )
                                .padding(18.dp)
                        },
                    )
                    Spacer(modifier = Modifier.height(26.dp))
                }

                when {
                    // When the card already holds its description, it is rendered directly and the
                    // view model's detailedContent state is ignored for display.
                    !card.description.isNullOrEmpty() && card.description != null -> {
                        Column {
                            // Each description entry gets its own markdown TextView with a 32dp
                            // gap after it, so paragraphs stay visually separate.
                            card.description?.forEach { text ->
                                AndroidView(
                                    factory = { context ->
                                        TextView(context).apply {
                                            setTextColor(dynamicColors.textColor.hashCode())
                                            setTextSize(17f)
                                            typeface = ResourcesCompat.getFont(context, R.font.josefregular)
                                            // Extra line spacing in pixels with a multiplier of
                                            // 1.0, so the gap between lines grows by a fixed
                                            // amount without scaling.
                                            setLineSpacing(lineSpacingExtraPx, 1.0f)
                                            markwon.setMarkdown(this, text)
                                        }
                                    }
                                )
                                Spacer(modifier = Modifier.height(32.dp))
                            }
                        }
                    }

                    else -> {
                        // Fallback when the card has no description. Loading shows a loader in a
                        // 200dp box, Success renders the response paragraphs, Error shows a
                        // generic message, and a null state shows nothing.
                        when (val state = detailedContentState) {
                            is Resource.Loading -> {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CommonAppLoader(
                                        modifier = Modifier.size(width = 84.dp, height = 32.dp)
                                    )
                                }
                            }

                            is Resource.Success -> {
                                // A Success state with a null response or description renders
                                // nothing, with no error message.
                                state.data?.response?.description?.let {
                                    Column {
                                        it.forEach { text ->
                                            AndroidView(
                                                factory = { context ->
                                                    TextView(context).apply {
                                                        setTextColor(dynamicColors.textColor.hashCode())
                                                        setTextSize(17f)
                                                        typeface = ResourcesCompat.getFont(context, R.font.josefregular)
                                                        setLineSpacing(lineSpacingExtraPx, 1.0f)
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
                                // A failed load shows only a generic localized message; the error
                                // details are not displayed.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 20.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.something_went_wrong),
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = dynamicColors.textColorLight,
                                            fontSize = 16.sp,
                                            fontFamily = FontFamily(Font(R.font.josefregular)),
                                        )
                                    )
                                }
                            }

                            else -> Unit
                        }
                    }
                }

                // Like & save row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The like icon is disabled once liked, and the tap passes the card id up.
                    // With a null id the tap does nothing.
                    Icon(
                        imageVector = if (isLiked) Icons.Filled.Favorite
                        else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Like",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(enabled = !isLiked) { card.id?.let { onLikeClick(it) } },
                        tint = dynamicColors.textColor
                    )

                    Spacer(modifier = Modifier.width(20.dp))

                    // The save icon stays clickable in both states and reports the card id. As
                    // with like, a null id makes the tap do nothing.
                    Icon(
                        painter = painterResource(
                            id = if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save
                        ),
                        contentDescription = "Save",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { card.id?.let { onSaveClick(it) } },
                        tint = dynamicColors.textColor
                    )
                }

                // The feedback form is drawn only under the conditions computed in showFeedback.
                if (showFeedback) {
                    Spacer(modifier = Modifier.height(28.dp))
                    FeedbackSectionCard(
                        astropulseId,
                        card.id,
                        contentDate,
                        viewModel,
                        dynamicColors
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

// Reports whether the node's window bounds overlap the range between 0 and screenHeight.
fun Modifier.trackVisibility(
    screenHeight: Float,
    onVisibleChange: (Boolean) -> Unit
): Modifier {
    return this.onGloballyPositioned { coordinates ->
        val boundsInWindow = coordinates.boundsInWindow()
        // Checks the node's window bounds against the band from 0 to screenHeight. With
        // screenHeight 1000, bounds from 900 to 1100 count as visible, while bounds from -300 to
        // -10 do not. onGloballyPositioned can fire on every layout pass, so the callback may
        // receive the same value many times.
        val isVisible =
            boundsInWindow.top < screenHeight && boundsInWindow.bottom > 0f
        onVisibleChange(isVisible)
    }
}

/**
 * Rounded, padded container that stacks its content in a top-start Column on the card background
 * color. The caller's modifier is applied before the width, clip and background.
 */
@Composable
fun SectionCard(
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(dynamicColors.cardBackgroundColor)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

/**
 * Feedback form with a star rating, free text of up to 255 characters and a submit button, which
 * sends through the view model. Rating, draft and submitted state live only in this composable's
 * remembered state, so they reset if it leaves composition. After submission the form collapses
 * and the heading switches to a thank-you message.
 */
@Composable
fun FeedbackSectionCard(
    astropulseId: Int,
    pulseCardId: String?,
    contentDate: String,
    viewModel: AstroPulseViewModel,
    dynamicColors: CustomThemeColors
) {
    val context = LocalContext.current

    // A rating of 0 means no stars are chosen yet, and canSend stays false until the user picks at
    // least one.
    var rating by remember { mutableStateOf(0) }
    var draft by remember { mutableStateOf("") }
    // Set by both the success and the error callbacks. Once either runs, the form hides and cannot
    // be sent again from this instance.
    var submitted by remember { mutableStateOf(false) }

    // Submission progress comes from the view model as a StateFlow, so the button reacts to
    // requests in flight.
    val isSubmitting by viewModel.isSubmittingFeedback.collectAsState()
    // Sending needs a rating above 0, no submission in progress, a non-empty card id and no
    // earlier submission. Because the card id is checked here, pulseCardId.orEmpty() below only
    // runs on a real id.
    val canSend = rating > 0 && !isSubmitting && !pulseCardId.isNullOrEmpty() && !submitted

    // The heading crossfades between the rate prompt and the thank-you text when submitted flips.
    SectionCard(dynamicColors = dynamicColors) {
        AnimatedContent(
            targetState = submitted,
            label = "feedback_anim",
            transitionSpec = {
                fadeIn(animationSpec = tween(220)) togetherWith
                        fadeOut(animationSpec = tween(150))
            }
        ) { isSubmitted ->
            Text(
                text = if (isSubmitted)
                    stringResource(R.string.thanks_for_your_rating)
                else
                    stringResource(R.string.rate_your_experience),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
            )
        }

        // The form is hidden once feedback has been submitted
        AnimatedVisibility(
            visible = !submitted
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(Modifier.height(8.dp))
                // StarRatingBar reports the chosen value back, and storing it in rating recomputes
                // canSend.
                StarRatingBar(rating = rating, onRatingChanged = { rating = it })

                // An edit that would make the text longer than 255 characters is dropped whole and
                // a toast is shown. Pasting 300 characters into an empty field leaves the draft
                // empty, and typing a 256th character is rejected. The counter below shows the
                // current length, for example "12/255".
                OutlinedTextField(
                    value = draft,
                    onValueChange = {
                        if (it.length <= 255) draft = it
                        else Toast.makeText(context, "Not more than 255 characters", Toast.LENGTH_SHORT).show()
                    },
                    label = { Text(text = stringResource(R.string.your_feedback)) },
                    placeholder = { Text(text = "Tell us what you think") },
                    singleLine = false,
                    supportingText = {
                        Text(
                            text = "${draft.length}/255",
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                            color = Color.White,
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(Modifier.height(12.dp))

                // The button area fades in only while canSend is true. Until a star is chosen, the
                // user sees no submit button at all.
                AnimatedVisibility(
                    visible = canSend,
                    enter = fadeIn(animationSpec = tween(180)),
                    exit = fadeOut(animationSpec = tween(120))
                ) {
                    // The rating is sent as a string and the draft text as the response. The
                    // button is also disabled while a submission is running, which blocks double
                    // taps.
                    AnimatedContent(
                        targetState = isSubmitting,
                        transitionSpec = {
                            fadeIn(animationSpec = tween(150)) togetherWith
                                    fadeOut(animationSpec = tween(150))
                        },
                        label = "submit_btn_anim"
                    ) { submitting ->
                        Button(
                            onClick = {
                                viewModel.submitAstroPulseFeedback(
                                    astropulseId = astropulseId,
                                    pulseCardId = pulseCardId.orEmpty(),
                                    contentDate = contentDate,
                                    rating = rating.toString(),
                                    response = draft,
                                    onSuccess = {
                                        submitted = true
                                        Toast.makeText(context, context.getString(R.string.thanks_for_feedback), Toast.LENGTH_LONG).show()
                                    },
                                    onError = { message ->
                                        submitted = true
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                    }
                                )
                            },
                            enabled = canSend && !submitting,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // Inside the button, the label crossfades to a small spinner while
                            // submitting is true and back to the text afterwards.
                            AnimatedContent(
                                targetState = submitting,
                                transitionSpec = {
                                    fadeIn(animationSpec = tween(120)) togetherWith
                                            fadeOut(animationSpec = tween(120))
                                },
                                label = "btn_label_anim"
                            ) { isLoading ->
                                if (isLoading) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(20.dp),
                                        strokeWidth = 2.dp,
                                        color = Color.White,
                                    )
                                } else {
                                    Text(text = stringResource(R.string.submit))
                                }
                            }
                        }
                    }
                }

                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

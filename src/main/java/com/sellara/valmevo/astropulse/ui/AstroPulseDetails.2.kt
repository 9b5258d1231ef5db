package com.sellara.valmevo.astropulse.ui

import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import io.noties.markwon.Markwon

/**
 * Full-screen detail view for one card, drawn over its siblings. It shares image, title and
 * summary elements with the other side of the transition, and loads extra content and feedback
 * status from the view model.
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
    // A card with no id, or with no entry in the map, counts as not liked. The same applies to
    // saved on the next line.
    val isLiked = likeStates[card.id] ?: false
    val isSaved = saveStates[card.id] ?: false
    // An empty URL counts as no image, so the layout falls back to the plain spacer and the themed
    // back button.
    val hasImage = !card.image_url.isNullOrEmpty()
    val density = LocalDensity.current
    // TextView.setLineSpacing takes pixels. 4.sp is converted here so the extra gap follows the
    // user's font scale. At density 3 and font scale 1 it is 12px.
    val lineSpacingExtraPx = with(density) { 4.sp.toPx() }

    val detailedContentState by viewModel.detailedContent.observeAsState()
    val feedbackStatusState by viewModel.feedbackStatus.observeAsState()

    val contentResponse =
        (detailedContentState as? Resource.Success)?.data?.response
    // Content counts as present if the card already carries a description or the fetched response
    // has a non-empty one. Feedback is never offered over an empty or failed body.
    val contentSucceeded = !card.description.isNullOrEmpty() || !contentResponse?.description.isNullOrEmpty()
    val feedbackStatusResponse =
        (feedbackStatusState as? Resource.Success)?.data?.response
    // Feedback is shown only when the status request succeeded and reports that no feedback was
    // given yet. Loading, error and null states all hide it.
    val showFeedback = contentSucceeded && feedbackStatusResponse != null && !feedbackStatusResponse.is_feedback_given

    // Keyed on the card id, so the requests run again only when a different card is shown, not on
    // every recomposition.
    LaunchedEffect(card.id) {
        viewModel.calculateContent(contentDate, card)
        // The feedback status needs a card id. Content is still requested for a card without one.
        card.id?.let { cardId ->
            viewModel.fetchAstroPulseFeedbackStatus(astropulseId, cardId)
        }
    }

    // The key is Unit, so the reset runs only when this screen leaves composition, not when the
    // card changes.
    DisposableEffect(Unit) { onDispose { viewModel.resetResult() } }

    // System back goes through the same onBack as the on-screen button.
    BackHandler(enabled = true) { onBack() }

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
            // Over an image the button uses fixed light colours to stay visible. Without an image
            // it takes the theme text colour.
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

        // Only this column scrolls. The back button sits outside it at a higher zIndex, so it
        // stays fixed while content scrolls under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {

            if (hasImage) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(card.image_url)
                        .crossfade(true)
                        .build(),
                    contentDescription = card.title,
                    modifier = with(sharedTransitionScope) {
                        // Shared elements pair up by key, so this key must equal the one used on
                        // the other side of the transition. A null id gives the key "image_null".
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
                // With no image, this leaves vertical room so the title does not start under the
                // back button overlay.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp))
            }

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
                    // The spacer sits inside the let, so a missing category leaves no gap. The
                    // same holds for title and summary below.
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

                card.summary?.let { text ->
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                setTextColor(dynamicColors.textColor.hashCode())
                                setTextSize(17f)
                                typeface = ResourcesCompat.getFont(context, R.font.josemedium)

                                // The markdown is rendered only in the factory, which runs once
                                // when the view is created. A later change to the summary is not
                                // re-rendered.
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
                    // A description on the card itself is used directly, and the fetched content
                    // state is then ignored.
                    !card.description.isNullOrEmpty() && card.description != null -> {
                        Column {
                            // Each list entry becomes its own TextView with a 32dp gap after it,
                            // including after the last one.
                            card.description?.forEach { text ->
                                AndroidView(
                                    factory = { context ->
                                        TextView(context).apply {
                                            setTextColor(dynamicColors.textColor.hashCode())
                                            setTextSize(17f)
                                            typeface = ResourcesCompat.getFont(context, R.font.josefregular)
                                            // The multiplier of 1.0 keeps normal line height; only
                                            // the extra pixels from above are added.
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
                        // Without a card description, the body follows the fetch state. A null or
                        // other state renders nothing.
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
                                // A successful response with a null description shows no body and
                                // no error.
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
                                // A failed fetch shows a generic message in place of the body. The
                                // like and save row still renders below it.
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
                    // Like works one way here. Once liked, the icon is no longer clickable, so it
                    // cannot be undone from this screen.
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

                    // Save stays clickable in both states, so the caller receives every tap and
                    // decides the toggle. Taps on a card without an id are dropped.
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

                // The spacer is inside the condition, so a hidden feedback section leaves no empty
                // gap above the final spacer.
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

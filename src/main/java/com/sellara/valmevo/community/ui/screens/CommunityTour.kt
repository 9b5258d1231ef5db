/*
 * Supplies everything the community tour needs: its texts from string resources, the ordered list
 * of eleven steps, a sample post for the feed, and the overlay that draws one step.
 * CommunityScreen builds the steps from the texts, indexes them with its tourStep, and passes the
 * step's target bounds in root coordinates to the overlay. The overlay converts those bounds into
 * its own space, cuts them out of a dimmed layer, and places its card above or below them. The
 * sample post exists only while the tour shows, because the caller only composes it then.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ChatBubbleOutline
import androidx.compose.material.icons.rounded.DynamicFeed
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.NotificationsNone
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.TouchApp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.LAUNCH_ROOMS
import com.sellara.valmevo.community.data.SAMPLE_TEXTS
import com.sellara.valmevo.community.data.generateMockTransitDisplay
import com.sellara.valmevo.community.data.generateMockUserProfile
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.ModerationStatus
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing
import java.time.Instant

/** The community tour's texts, one title and one line each, from the string resources. */
@Composable
internal fun communityTourText() = CommunityTourText(
    startWithFeedTitle = stringResource(R.string.community_tour_feed_title),
    startWithFeedDescription = stringResource(R.string.community_tour_feed_description),
    roomsTitle = stringResource(R.string.community_tour_rooms_title),
    roomsDescription = stringResource(R.string.community_tour_rooms_description),
    recommendedRoomsTitle = stringResource(R.string.community_tour_recommended_rooms_title),
    recommendedRoomsDescription = stringResource(R.string.community_tour_recommended_rooms_description),
    notificationsTitle = stringResource(R.string.community_tour_notifications_title),
    notificationsDescription = stringResource(R.string.community_tour_notifications_description),
    profileTitle = stringResource(R.string.community_tour_profile_title),
    profileDescription = stringResource(R.string.community_tour_profile_description),
    postFromFeedTitle = stringResource(R.string.community_tour_post_title),
    postFromFeedDescription = stringResource(R.string.community_tour_post_description),
    readPostsTitle = stringResource(R.string.community_tour_read_posts_title),
    readPostsDescription = stringResource(R.string.community_tour_read_posts_description),
    roomTagTitle = stringResource(R.string.community_tour_room_tag_title),
    roomTagDescription = stringResource(R.string.community_tour_room_tag_description),
    likeTitle = stringResource(R.string.community_tour_like_title),
    likeDescription = stringResource(R.string.community_tour_like_description),
    sameTransitTitle = stringResource(R.string.community_tour_same_transit_title),
    sameTransitDescription = stringResource(R.string.community_tour_same_transit_description),
    commentsTitle = stringResource(R.string.community_tour_comments_title),
    commentsDescription = stringResource(R.string.community_tour_comments_description),
)

/** The tour's steps in order, each over the target the community screen reports for it. */
internal fun communityTourSteps(text: CommunityTourText) = listOf(
    CommunityTourStep(text.startWithFeedTitle, text.startWithFeedDescription, CommunityTourHighlight.FeedTab, CommunityTourIcon(Icons.Rounded.DynamicFeed)),
    CommunityTourStep(text.roomsTitle, text.roomsDescription, CommunityTourHighlight.RoomsTab, CommunityTourIcon(Icons.Rounded.Groups)),
    CommunityTourStep(text.recommendedRoomsTitle, text.recommendedRoomsDescription, CommunityTourHighlight.RecommendedRooms, CommunityTourIcon(Icons.Rounded.AutoAwesome)),
    CommunityTourStep(text.notificationsTitle, text.notificationsDescription, CommunityTourHighlight.Notifications, CommunityTourIcon(Icons.Rounded.NotificationsNone)),
    CommunityTourStep(text.profileTitle, text.profileDescription, CommunityTourHighlight.Profile, CommunityTourIcon(Icons.Rounded.Person)),
    CommunityTourStep(text.postFromFeedTitle, text.postFromFeedDescription, CommunityTourHighlight.AddPost, CommunityTourIcon(Icons.Rounded.Edit)),
    CommunityTourStep(text.readPostsTitle, text.readPostsDescription, CommunityTourHighlight.PostCard, CommunityTourIcon(Icons.Rounded.TouchApp)),
    CommunityTourStep(text.roomTagTitle, text.roomTagDescription, CommunityTourHighlight.PostHashtag, CommunityTourIcon(symbol = "#")),
    CommunityTourStep(text.likeTitle, text.likeDescription, CommunityTourHighlight.LikePost, CommunityTourIcon(Icons.Rounded.FavoriteBorder)),
    CommunityTourStep(text.sameTransitTitle, text.sameTransitDescription, CommunityTourHighlight.SameTransit, CommunityTourIcon(symbol = "\u2604")),
    CommunityTourStep(text.commentsTitle, text.commentsDescription, CommunityTourHighlight.CommentPost, CommunityTourIcon(Icons.Rounded.ChatBubbleOutline)),
)

/**
 * The sample post pinned to the top of the feed while the tour shows, so that its post steps have
 * a card, hashtag and reactions to point at: a generated member with a seed text and a launch
 * room's hashtag.
 */
@Composable
internal fun communityGuidePost(): Post = remember {
    // The member is generated once per remember slot. The post's handle, big3 and transitKey all
    // come from it, and transitDisplay is generated from the same key, so the card shows matching
    // values.
    val member = generateMockUserProfile()
    // All counts start at 0, and createdAt is the moment the post was built, as Instant's ISO-8601
    // text.
    Post(
        id = "community_tour_guide_post",
        userId = "",
        anonymousHandle = member.anonymousHandle,
        profileUrl = null,
        text = SAMPLE_TEXTS.first(),
        appDeeplink = null,
        deeplinkName = null,
        big3 = member.big3,
        big3Info = null,
        transitKey = member.transitKey,
        transitDisplay = generateMockTransitDisplay(member.transitKey),
        transitDisplayInfo = null,
        hashtag = LAUNCH_ROOMS.first().hashtag,
        roomId = null,
        remoteRoomId = null,
        astrologerStatus = AstrologerStatus.NONE,
        feltThisCount = 0,
        sameTransitCount = 0,
        commentCount = 0,
        sameTransitVisible = true,
        isAgent = false,
        reported = false,
        moderationStatus = ModerationStatus.ACTIVE,
        createdAt = Instant.now().toString(),
    )
}

/**
 * One tour step over the whole screen: a dim layer with the target (bounds in root coordinates)
 * left clear and outlined, and a card beside it with the step's text, Skip and Next (Done on the
 * last step). The layer takes every touch, so the screen below waits until the tour ends.
 */
@Composable
internal fun CommunityTourOverlay(
    step: CommunityTourStep,
    stepNumber: Int,
    stepCount: Int,
    target: Rect?,
    onNext: () -> Unit,
    onSkip: () -> Unit,
) {
    val colors = LocalCommunityColors.current
    val density = LocalDensity.current
    // The overlay's own position in root coordinates, updated after each layout. It starts at zero
    // until the first layout reports.
    var origin by remember { mutableStateOf(Offset.Zero) }
    // Moves the root-space target into the overlay's space and grows it by Spacing.xs on each
    // side. For example, a target at y = 300 px with origin y = 80 px lands at 220 px. A null
    // target gives no cutout.
    val highlight = target?.translate(-origin)?.inflate(with(density) { Spacing.xs.toPx() })
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned { origin = it.positionInRoot() }
            .pointerInput(Unit, TourOverlayPointerHandler)
            .drawBehind {
                val corner = CornerRadius(Radius.card.toPx())
                // With the even-odd fill, the round rect lies inside the full-size rect, so its
                // area is covered twice and left unfilled. The dim layer therefore has a clear
                // hole over the target.
                val dim = Path().apply {
                    fillType = PathFillType.EvenOdd
                    addRect(Rect(Offset.Zero, size))
                    highlight?.let { addRoundRect(RoundRect(it, corner)) }
                }
                // The dim layer is black at 60% opacity.
                drawPath(dim, Color.Black.copy(alpha = 0.6f))
                // The outline is a 2 dp accent stroke on the same rounded rect as the hole, so it
                // traces the cutout's edge.
                highlight?.let { drawRoundRect(colors.accentPrimary, it.topLeft, it.size, corner, style = Stroke(2.dp.toPx())) }
            }
    ) {
        // The overlay's maximum height in pixels, used to decide which half of the screen the
        // target is in.
        val height = constraints.maxHeight.toFloat()
        // The card goes below a target in the upper half of the screen, above one in the lower half.
        val placement = when {
            highlight == null -> Modifier.align(Alignment.Center)
            // With a 2000 px height, a target centred at y = 400 is in the upper half, so the card
            // is top-aligned with its top padding at the target's bottom plus Spacing.md. A target
            // centred at 1500 instead bottom-aligns the card with padding of 2000 minus the
            // target's top, so the card ends Spacing.md above it.
            highlight.center.y < height / 2 ->
                Modifier.align(Alignment.TopCenter).padding(top = with(density) { highlight.bottom.toDp() } + Spacing.md)
            else -> Modifier.align(Alignment.BottomCenter).padding(bottom = with(density) { (height - highlight.top).toDp() } + Spacing.md)
        }
        // placement comes first so that the alignment and the target-based padding apply relative
        // to the whole box. The side margin, width and background then shape the card inside that.
        Column(
            placement
                .padding(horizontal = Spacing.xl)
                .fillMaxWidth()
                .background(colors.backgroundPrimary, RoundedCornerShape(Radius.card))
                .padding(Spacing.lg)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A step carries either a vector or a symbol. Both are checked and whichever is
                // non-null is drawn in the accent colour.
                step.icon.imageVector?.let { Icon(it, contentDescription = null, tint = colors.accentPrimary, modifier = Modifier.size(20.dp)) }
                step.icon.symbol?.let { Text(it, color = colors.accentPrimary, style = CommunityTypography.sectionHeader) }
                Spacer(Modifier.width(Spacing.sm))
                Text(step.title, color = colors.textPrimary, style = CommunityTypography.sectionHeader, modifier = Modifier.weight(1f))
                // The position, such as step 3 of 11, is formatted by the string resource from
                // stepNumber and stepCount.
                Text(
                    stringResource(R.string.community_tour_step_count, stepNumber, stepCount),
                    color = colors.textTertiary,
                    style = CommunityTypography.caption,
                )
            }
            Spacer(Modifier.height(Spacing.sm))
            Text(step.description, color = colors.textSecondary, style = CommunityTypography.postText)
            Spacer(Modifier.height(Spacing.md))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onSkip) { Text(stringResource(R.string.community_tour_skip), color = colors.textSecondary) }
                Button(onClick = onNext) {
                    // The last step shows Done but still calls onNext; CommunityScreen ends the
                    // tour and marks it seen when Next is pressed there.
                    Text(stringResource(if (stepNumber == stepCount) R.string.community_tour_done else R.string.community_tour_next))
                }
            }
        }
    }
}

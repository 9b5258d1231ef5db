/*
 * Renders one community timeline post as a tappable card and formats post timestamps as short
 * relative ages. The composable reads a Post and caller-supplied user state, derives the avatar
 * colour, the same-transit flag and a de-duplicated hashtag list, then lays out the header, body,
 * media, deep-link chip, hashtags and reaction bar. Every user action is routed back through
 * nullable callbacks keyed by post.id, so the card itself holds no feed data. Two local flags
 * drive the Big3 and transit bottom sheets, which are composed after the card and its divider and
 * clear their own flag on dismiss.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.community.data.models.AstrologerStatus
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.isOwnedBy
import com.sellara.valmevo.community.data.models.Post
import com.sellara.valmevo.community.ui.AppDeepLinkSupport
import com.sellara.valmevo.community.ui.theme.CommunityTypography
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.LocalElementColors
import com.sellara.valmevo.community.ui.theme.Spacing

import java.time.Duration
import java.time.Instant

/**
 * PostCard - single timeline post row.
 *
 * Layout:
 * - Header: avatar, handle (tappable), timestamp, transit tag
 * - Big3 sign pills (tappable → sheet)
 * - Body text
 * - Hashtags (tappable)
 * - Reaction bar
 *
 * Interactions:
 * - Long press → onLongPress
 * - Avatar / handle tap → Big3 bottom sheet
 * - Transit tag tap → Transit info bottom sheet
 *
 * @param post The post data
 * @param userTransitKey Current user's transitKey for "Same Transit" matching
 * @param isLiked Whether current user has liked this post
 * @param isSameTransitLiked Whether current user has "same transit" liked
 * @param onFeltThis Callback for Felt This tap
 * @param onSameTransit Callback for Same Transit tap
 * @param onCommentPress Callback for Comment tap and card tap
 * @param onHashtagPress Callback for hashtag tap
 * @param onLongPress Callback for long press
 * @param currentUserId Current user's ID for ownership check
 * @param currentAnonymousHandle Current user's anonymous handle for ownership check
 * @param onOpenProfile Callback passed to the Big3 sheet
 * @param showBig3ProfileButton Whether to show the "add to profile" button in Big3 sheet for owned posts
 */
@Composable
fun PostCard(
    post: Post,
    userTransitKey: String?,
    isLiked: Boolean = false,
    isSameTransitLiked: Boolean = false,
    isSaved: Boolean = false,
    onFeltThis: ((String) -> Unit)? = null,
    onSameTransit: ((String) -> Unit)? = null,
    onCommentPress: (String) -> Unit,
    onSave: ((String) -> Unit)? = null,
    onHashtagPress: ((String) -> Unit)? = null,
    onLongPress: ((String) -> Unit)? = null,
    currentUserId: String = "",
    currentAnonymousHandle: String = "",
    onOpenProfile: (() -> Unit)? = null,
    showBig3ProfileButton: Boolean = true,
    isReactionsDisabled: Boolean = false,
    onCardBoundsChanged: ((Rect) -> Unit)? = null,
    onHashtagBoundsChanged: ((Rect) -> Unit)? = null,
    onFeltThisBoundsChanged: ((Rect) -> Unit)? = null,
    onSameTransitBoundsChanged: ((Rect) -> Unit)? = null,
    onCommentBoundsChanged: ((Rect) -> Unit)? = null
) {
    // Per-card UI state kept across recompositions; the avatar, handle and pills all set this
    // flag, and the Big3 sheet composed after the divider reads it and resets it in onDismiss.
    var showBig3Sheet by remember { mutableStateOf(false) }
    // Set only by the transit tag tap and cleared by the transit sheet's onDismiss, independently
    // of the Big3 flag.
    var showTransitSheet by remember { mutableStateOf(false) }
    val brandColors = LocalCommunityColors.current
    // Captured here because the deep-link chip's click lambda runs outside composition and cannot
    // read LocalContext itself.
    val context = LocalContext.current

    // Check ownership
    val isOwn = remember(post.id, currentUserId, currentAnonymousHandle) {
        // Memoized on the post id and both user identifiers, so the ownership check reruns only
        // when one of those three keys changes; the result only gates the profile button in the
        // Big3 sheet.
        post.isOwnedBy(currentUserId, currentAnonymousHandle)
    }

    // Avatar color based on sun sign element, fallback to the earth color
    val defaultAvatarColor = LocalElementColors.current
    // Null whenever the post has no big3 or no sun entry, which sends it to the else branch below.
    val avatarElement = post.big3?.sun?.element
    // Example: a WATER sun sign picks the water pair, while a post without big3 data gets the
    // earth pair, the same as an explicit EARTH sign.
    val avatarColor = when (avatarElement) {
        Element.FIRE  -> defaultAvatarColor.fire
        Element.EARTH -> defaultAvatarColor.earth
        Element.WATER -> defaultAvatarColor.water
        Element.AIR   -> defaultAvatarColor.air
        else          -> defaultAvatarColor.earth // Default fallback
    }

    // Transit label built from transitDisplay
    val transitLabel = post.transitDisplay?.let { buildTransitAnnotatedLabel(it) }
    // True when the post already flags same-transit as visible, or when both transit keys are
    // present and equal; with a null user key the result depends on post.sameTransitVisible alone,
    // so two null keys never count as a match.
    val hasSameTransit = post.sameTransitVisible ||
            (userTransitKey != null && post.transitKey != null && userTransitKey == post.transitKey)

    // Shared by the whole-card gesture; passing a null indication means tapping the card draws no
    // ripple.
    val cardInteractionSource = remember { MutableInteractionSource() }
    // Modifier order matters here: bounds are measured and clicks detected before padding is
    // applied, so both the reported rectangle and the tappable area include the card's padding.
    val cardModifier = Modifier
        .fillMaxWidth()
        .onGloballyPositioned { onCardBoundsChanged?.invoke(it.boundsInRoot()) }
        .combinedClickable(
            interactionSource = cardInteractionSource,
            indication = null,
            onLongClick = {
                onLongPress?.invoke(post.id)
            }
        ) {
            // A plain tap on any part of the card not claimed by an inner clickable opens the same
            // comment flow as the comment button.
            onCommentPress(post.id)
        }
        .padding(horizontal = Spacing.xl, vertical = Spacing.lg)

    // Everything inside this column shares the card's click and padding; the divider and the two
    // sheets are siblings emitted after it.
    Column(modifier = cardModifier) {

        // ===== Header: Avatar + Handle + Timestamp + Transit Tag =====
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Left side: Avatar + Handle + Timestamp (weights to push tag to end)
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Avatar (tappable → Big3 sheet) - no ring border
                val avatarInteractionSource = remember { MutableInteractionSource() }
                // The avatar clickable is enabled only when the post carries big3 data, so the
                // Big3 sheet never opens with nothing to show from here.
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = avatarInteractionSource,
                            indication = null,
                            enabled = post.big3 != null
                        ) {
                            // Only flips the flag; the sheet itself is composed at the end of
                            // PostCard.
                            showBig3Sheet = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The post id is passed as the fallback colour seed, so a given post's
                    // fallback look stays stable across recompositions.
                    CommunityAvatar(
                        imageUrl = post.profileUrl,
                        fallbackText = post.anonymousHandle,
                        modifier = Modifier.fillMaxSize(),
                        backgroundColor = avatarColor.bg,
                        textColor = avatarColor.text,
                        fallbackColorSeed = post.id
                    )
                }

                // Handle + timestamp + big3 row (below handle)
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Handle + Verified badge + Timestamp in one row
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Each tappable element owns a separate remembered interaction source so
                        // its press state does not leak to the card or its siblings.
                        val handleInteractionSource = remember { MutableInteractionSource() }
                        // Uses the same big3 guard as the avatar, giving the handle identical tap
                        // behaviour.
                        Text(
                            text = post.anonymousHandle,
                            color = brandColors.textPrimary,
                            style = CommunityTypography.handle,
                            modifier = Modifier.clickable(
                                interactionSource = handleInteractionSource,
                                indication = null,
                                enabled = post.big3 != null
                            ) {
                                // Same sheet as the avatar; the two entry points differ only in
                                // hit area.
                                showBig3Sheet = true
                            }
                        )
                        // Astrologer verified badge
                        if (post.astrologerStatus == AstrologerStatus.VERIFIED) {
                            Icon(
                                painter = painterResource(R.drawable.ic_verified),
                                contentDescription = stringResource(R.string.community_verified),
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFF2F9AF7)
                            )
                        }
                        // Renders an empty string when the timestamp cannot be parsed, because
                        // formatRelativeTime swallows the failure.
                        Text(
                            text = formatRelativeTime(post.createdAt),
                            color = brandColors.textTertiary,
                            style = CommunityTypography.timestamp
                        )
                    }

                    // Big3 pills below handle
                    if (post.big3 != null) {
                        Spacer(Modifier.height(Spacing.xs))
                        val pillsInteractionSource = remember { MutableInteractionSource() }
                        // Needs no enabled flag because the enclosing null check already
                        // guarantees big3 data exists.
                        Big3Pills(
                            big3 = post.big3,
                            modifier = Modifier.clickable(
                                interactionSource = pillsInteractionSource,
                                indication = null
                            ) {
                                showBig3Sheet = true
                            }
                        )
                    }
                }
            }

            // Transit tag on the right side, top aligned
            transitLabel?.let { label ->
                Spacer(Modifier.width(Spacing.sm))
                // Composed only when a transit label exists, which requires post.transitDisplay to
                // be non-null.
                val transitInteractionSource = remember { MutableInteractionSource() }
                Text(
                    text = label,
                    color = brandColors.accentTransit,
                    style = CommunityTypography.transitTag,
                    modifier = Modifier.clickable(
                        interactionSource = transitInteractionSource,
                        indication = null
                    ) {
                        // The transit sheet receives post.transitDisplay and transitDisplayInfo
                        // directly, not the annotated label shown here.
                        showTransitSheet = true
                    }
                )
            }
        }

        Spacer(Modifier.height(Spacing.md))

        // ===== Body Text =====
        CommunityMentionText(
            text = post.text,
            style = CommunityTypography.postText
        )
        // Tagged friends summary when the post has no text
        if (post.text.isBlank()) {
            // Shown only for blank text, so a post made only of tagged users still shows a line
            // under the header.
            CommunityTaggedSummary(ids = post.taggedUserIds)
        }

        // Called for every post with the url passed as is, top-padded to separate it from the
        // text.
        CommunityContentImage(
            url = post.imageUrl,
            modifier = Modifier.padding(top = Spacing.sm),
            isPostImage = true
        )

        // The chip appears only when both the name and the link are non-blank; a name without a
        // link, or a link without a name, shows nothing.
        post.deeplinkName?.takeIf { it.isNotBlank() }?.let { deeplinkName ->
            post.appDeeplink?.takeIf { it.isNotBlank() }?.let { deeplink ->
                Spacer(Modifier.height(Spacing.sm))
                // Opening the link goes through AppDeepLinkSupport with the captured context, not
                // through any PostCard callback.
                PostDeepLinkChip(
                    label = deeplinkName,
                    onClick = { AppDeepLinkSupport.open(context, deeplink) }
                )
            }
        }

        // ===== Hashtags (if any), de-duplicated case-insensitively =====
        val displayHashtags = (post.hashtag?.let { listOf(it) } ?: emptyList()) + post.postHashtags
        // Keys ignore surrounding spaces, a leading "#" and case while keeping the first original
        // spelling: ["#Moon", "moon ", "Sun"] keys to moon, moon, sun and keeps "#Moon" and "Sun".
        val normalizedHashtags = displayHashtags
            .distinctBy { it.trim().removePrefix("#").lowercase() }

        // With no hashtags the spacer and row are skipped entirely, so no empty gap is left.
        if (normalizedHashtags.isNotEmpty()) {
            Spacer(Modifier.height(Spacing.sm))
            // Bounds are reported for the whole wrapped hashtag block, not for individual tags.
            FlowRow(
                modifier = Modifier.onGloballyPositioned { onHashtagBoundsChanged?.invoke(it.boundsInRoot()) },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each kept tag is shown with a "#" prefix, so "Sun" displays as "#Sun" and
                // "#Moon" stays unchanged.
                normalizedHashtags.forEach { tag ->
                    val displayTag = tag.toDisplayHashtag()
                    val tagInteractionSource = remember { MutableInteractionSource() }
                    Text(
                        text = displayTag,
                        color = Color(0xFF3083B9),
                        style = CommunityTypography.hashtag,
                        modifier = Modifier.clickable(
                            interactionSource = tagInteractionSource,
                            indication = null
                        ) {
                            // The callback receives the prefixed display form, not the raw stored
                            // tag.
                            onHashtagPress?.invoke(displayTag)
                        }
                    )
                }
            }
        }

        // Fixed gap between the content above and the reaction bar, present whether or not
        // hashtags were shown.
        Spacer(Modifier.height(Spacing.md))

        // ===== Reaction Bar =====
        ReactionBar(
            feltThisCount = post.feltThisCount,
            sameTransitCount = post.sameTransitCount,
            commentCount = post.commentCount,
            isLiked = isLiked,
            isSameTransitVisible = hasSameTransit,
            isSameTransitLiked = isSameTransitLiked,
            isSaved = isSaved,
            onFeltThis = { onFeltThis?.invoke(post.id) },
            onSameTransit = { onSameTransit?.invoke(post.id) },
            onCommentPress = { onCommentPress(post.id) },
            onSave = { onSave?.invoke(post.id) },
            isReactionsDisabled = isReactionsDisabled,
            feltThisModifier = Modifier.onGloballyPositioned {
                // Reported in root coordinates so a caller can locate this button relative to the
                // whole screen, not the card.
                onFeltThisBoundsChanged?.invoke(it.boundsInRoot())
            },
            sameTransitModifier = Modifier.onGloballyPositioned {
                // Fires whenever the same-transit control is positioned; nothing is reported when
                // no callback is supplied.
                onSameTransitBoundsChanged?.invoke(it.boundsInRoot())
            },
            commentModifier = Modifier.onGloballyPositioned {
                // Matches the other two bound callbacks, each reporting its own control rather
                // than the bar as a whole.
                onCommentBoundsChanged?.invoke(it.boundsInRoot())
            }
        )
    }

    // Subtle divider
    Divider(
        thickness = 1.dp,
        color = brandColors.borderLight
    )

    // ===== Big3 Bottom Sheet =====
    Big3BottomSheet(
        visible = showBig3Sheet,
        handle = post.anonymousHandle,
        profileUrl = post.profileUrl,
        big3 = post.big3,
        big3Info = post.big3Info,
        astrologerStatus = post.astrologerStatus,
        showProfileButton = isOwn && showBig3ProfileButton,
        onOpenProfile = onOpenProfile,
        onDismiss = { showBig3Sheet = false }
    )

    // ===== Transit Info Bottom Sheet =====
    TransitInfoBottomSheet(
        visible = showTransitSheet,
        transitDisplay = post.transitDisplay,
        transitDisplayInfo = post.transitDisplayInfo,
        onDismiss = { showTransitSheet = false }
    )
}

// Prefixes the tag with "#" unless it already has one
private fun String.toDisplayHashtag(): String =
    if (startsWith("#")) this else "#$this"

/**
 * Format ISO timestamp to relative time string.
 */
fun formatRelativeTime(isoString: String): String {
    // Any parse failure, such as a non-ISO string, falls to the catch and yields an empty string
    // instead of throwing into composition.
    return try {
        val instant = Instant.parse(isoString)
        val now = Instant.now()
        // Measured from the post time to now, so a timestamp in the future gives a negative
        // duration.
        val duration = Duration.between(instant, now)

        // Whole minutes, truncated: 59 seconds gives 0 and 119 minutes gives 119.
        val minutes = duration.toMinutes()
        when {
            // Also catches negative values, so future timestamps show "Just now".
            minutes < 1 -> "Just now"
            // Example: 45 minutes gives "45m".
            minutes < 60 -> "${minutes}m"
            // Integer division truncates: 119 minutes gives "1h" and 1500 minutes, past one day,
            // falls through to "1d".
            minutes < 24 * 60 -> "${minutes / 60}h"
            else -> "${minutes / (24 * 60)}d"
        }
    } catch (e: Exception) {
        ""
    }
}

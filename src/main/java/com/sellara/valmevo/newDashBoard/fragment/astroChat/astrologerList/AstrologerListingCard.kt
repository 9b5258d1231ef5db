/*
 * Draws one row of the astrologer list and the styling that marks a free-chat offer. The caller
 * passes the offer-unlocked flag and the currency flag, and these decide every branch of the card:
 * which price string to show, whether a gold badge replaces it, which label and button text
 * appear, and the border colour. The button shows a spinner and ignores taps while the caller
 * reports a chat being created. The file also holds the dark badge text colour, the gold gradient
 * background and a shimmer modifier that sweeps a light diagonal band across its content forever.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.animation.core.animateFloat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Dark text colour for text on a gold background. It is internal so that the listing screen's
 * offer banner uses the same colour.
 */
internal val FreeChatBadgeTextColor = Color(0xFF3B2300)
/**
 * Green used for the label shown after the price, whether that is the offer's free label or the
 * astrologer's discount label.
 */
internal val OfferPillTextColor = Color(0xFF1F6B4A)

/**
 * One astrologer of the chat tab: photo, name, role, experience and rating, the price per chat
 * (struck through with the offer price, or free while a free-chat offer is unlocked) and the chat
 * button.
 */
@Composable
fun AstrologerListingCard(
    listingItem: AstrologerListingItem,
    index: Int,
    freeChatOffer: FreeChatOffer?,
    isFreeChatUnlocked: Boolean,
    isLoggedInUserAnIndian: Boolean,
    colors: CustomThemeColors,
    isChatLoading: Boolean,
    onCardClick: () -> Unit,
    onChatClick: () -> Unit
) {
    // The offer flags drive the verified tick, the discount label and the button text whenever the
    // free-chat offer is not unlocked.
    val profile = listingItem.profile
    val flags = listingItem.offer
    // Both font families are built from bundled font resources on every recomposition.
    val bold = FontFamily(Font(R.font.josefbold))
    val regular = FontFamily(Font(R.font.josefregular))
    val about = profile.about
    // The currency depends only on the caller's flag: INR strings when it is true and USD strings
    // otherwise. Either string may be null, and a null string skips its Text. For example, with
    // the flag true, pricePerChatInr "20" and strikePricePerChatInr "40", the row shows "20"
    // followed by "40" struck through.
    val price = if (isLoggedInUserAnIndian) about?.pricePerChatInr else about?.pricePerChatUsd
    val strikePrice = if (isLoggedInUserAnIndian) about?.strikePricePerChatInr else about?.strikePricePerChatUsd

    // The outer 16dp padding comes before clip, so it acts as a margin outside the card. The 12dp
    // padding comes after clickable, so the ripple covers the whole card. The border turns gold
    // only while the offer is unlocked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, if (isFreeChatUnlocked) Color(0xFFFFC83D) else colors.borderColor, RoundedCornerShape(16.dp))
            .clickable(onClick = onCardClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the photo and crops it into a 72dp circle. The borderColor background shows
        // while the image loads, or when no image arrives.
        AsyncImage(
            model = profile.profileUrl,
            contentDescription = profile.fullName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(72.dp).clip(CircleShape).background(colors.borderColor)
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // The tick is added only when isVerified is exactly true. A null value counts as not
            // verified.
            Text(
                text = profile.fullName + if (flags.isVerified == true) " ✓" else "",
                color = colors.textColor,
                fontFamily = bold,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null role still renders an empty Text, so the line keeps its place in the column.
            Text(profile.role.orEmpty(), color = colors.textColorLight, fontFamily = regular, fontSize = 13.sp)
            // Only non-null parts are joined. For example, experience "5 years", rating 4.8 and no
            // review count give "5 years · ★ 4.8". When all three are null, the line is empty.
            Text(
                listOfNotNull(
                    profile.experience,
                    profile.reviewRating?.let { "★ $it" },
                    profile.totalReviews?.let { "$it reviews" }
                ).joinToString(" · "),
                color = colors.textColorLight,
                fontSize = 12.sp
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // While the offer is unlocked, the gold badge (the offer's freePriceText, or
                // "FREE") replaces the regular price. Otherwise the price shows only if it exists.
                if (isFreeChatUnlocked) {
                    Text(
                        freeChatOffer?.freePriceText ?: "FREE",
                        color = FreeChatBadgeTextColor,
                        fontFamily = bold,
                        fontSize = 13.sp,
                        modifier = Modifier
                            .background(Color(0xFFFFC83D), RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                } else if (price != null) {
                    Text(price, color = colors.textColor, fontFamily = bold, fontSize = 13.sp)
                }
                // The struck-through price shows whenever it exists, including next to the free
                // badge.
                if (strikePrice != null) {
                    Text(
                        strikePrice,
                        color = colors.textColorLight,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier.padding(start = 6.dp)
                    )
                }
                // While unlocked, the label comes from the offer's freeLabel. Otherwise it is the
                // astrologer's discountLabel. A null or blank label shows nothing.
                val label = if (isFreeChatUnlocked) freeChatOffer?.freeLabel else flags.discountLabel
                if (!label.isNullOrBlank()) {
                    Text(
                        label,
                        color = OfferPillTextColor,
                        fontFamily = bold,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(start = 6.dp)
                    )
                }
            }
        }
        // Disabling the button while isChatLoading is true blocks further taps during session
        // creation. The spinner takes the place of the label.
        Button(
            onClick = onChatClick,
            enabled = !isChatLoading,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor)
        ) {
            if (isChatLoading) {
                CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(16.dp))
            } else {
                // Each branch of the if has its own fallback. When unlocked, the text is the
                // offer's ctaText or "Chat Free". Otherwise it is the astrologer's ctaText or
                // "Chat Now".
                Text(
                    text = if (isFreeChatUnlocked) freeChatOffer?.ctaText ?: "Chat Free" else flags.ctaText ?: "Chat Now",
                    color = Color.White,
                    fontFamily = bold,
                    fontSize = 13.sp
                )
            }
        }
    }
}

/** Label colour of a chat button while a free-chat offer is unlocked. */
val chatFreeTextColor = Color(0xFF3B2300)

/** The gold background a chat button gets while a free-chat offer is unlocked. */
fun freeChatGoldBackground(modifier: Modifier): Modifier =
    modifier.background(
        androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(Color(0xFFFFD977), Color(0xFFFFC83D), Color(0xFFE5A91A)))
    )

/** A light band that sweeps across the offer pill, drawn over its content. */
@androidx.compose.runtime.Composable
fun Modifier.offerPillShimmer(): Modifier {
    // The transition starts when the modifier enters composition. It repeats a 1600 ms run of
    // progress from -1 to 2, then restarts at -1.
    val transition = androidx.compose.animation.core.rememberInfiniteTransition(label = "offerPillShimmer")
    val progress = transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = androidx.compose.animation.core.infiniteRepeatable(
            androidx.compose.animation.core.tween(durationMillis = 1600)
        ),
        label = "offerPillShimmerProgress"
    )
    // The content is drawn first, so the band is painted on top of the pill's text and background.
    return this.drawWithContent {
        drawContent()
        // The band runs diagonally from a third of the width before x to x, and the gradient is
        // transparent beyond those ends. With width 90 px and progress 0.5, x is 45 and the band
        // spans from 15 to 45. At progress -1 the band lies wholly left of the pill, and at 2
        // wholly right. It is visible only while progress is between 0 and 4/3, about 711 ms of
        // each 1600 ms cycle, which leaves a pause between sweeps.
        val x = size.width * progress.value
        drawRect(
            androidx.compose.ui.graphics.Brush.linearGradient(
                listOf(Color.Transparent, Color.White.copy(alpha = 0.45f), Color.Transparent),
                start = androidx.compose.ui.geometry.Offset(x - size.width / 3, 0f),
                end = androidx.compose.ui.geometry.Offset(x, size.height)
            )
        )
    }
}

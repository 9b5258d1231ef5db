package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

class AstrologerDetailScreen : BaseActivity() {

    // One item of the astrologer detail list: tab 0 shows a loader while loading, otherwise the
    // about text and services; tab 1 shows the reviews and the add-review button.
    @Composable
    private fun LazyItemScope.AstrologerDetailScreenItem(
        loading: Boolean, state: MutableIntState, detail: AstroProfile?, colors: CustomThemeColors, reviews: List<Review>, context: Context
    ) {
        // Only tabs 0 and 1 draw anything; any other index leaves this item empty.
        when (state.intValue) {
            0 -> {
                // Loading state
                if (loading) {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CommonAppLoader()
                    }
                } else {
                    Column(modifier = Modifier.padding(top = 16.dp, bottom = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // About text
                        Text(
                            text = detail?.about?.description ?: "",
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            lineHeight = 26.sp
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Services title
                        Text(
                            text = detail?.about?.service?.title ?: "",
                            color = colors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Services list
                        detail?.about?.service?.list?.forEach { listLine ->
                            Text(
                                text = "• $listLine",
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                lineHeight = 28.sp
                            )
                        }
                    }
                }
            }

            // The reviews tab ignores the loading flag, so an empty list shows only the add-review
            // button.
            1 -> {
                // Reviews section
                Column(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // All reviews
                    reviews.forEach { review ->
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = colors.cardBackgroundColor),
                            border = BorderStroke(1.dp, colors.borderColor)
                        ) {
                            AstrologerDetailScreenReviewContent(
                                review = review, colors = colors
                            )
                        }
                    }

                    // Modifier order matters: clip comes before background and clickable so the
                    // ripple stays inside the rounded shape, and padding comes after clickable so
                    // the whole padded area, not just the text, takes the tap.
                    Text(
                        text = stringResource(R.string.add_review),
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        fontSize = 16.sp,
                        color = colors.textColor,
                        modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(8.dp)).background(colors.cardBackgroundColor, shape = RoundedCornerShape(8.dp))
                            .border(BorderStroke(1.dp, colors.borderColor), shape = RoundedCornerShape(8.dp)).clickable {
                                // Any screen that can start activities can open the review screen,
                                // since it uses the context passed in rather than this activity.
                                val intent = Intent(context, AstrologerReview::class.java)
                                // With no profile loaded the review screen receives -1 as
                                // ASTROLOGER_ID, so it must handle that value rather than assume a
                                // real id.
                                intent.putExtra("ASTROLOGER_ID", detail?.id ?: -1)
                                context.startActivity(intent)
                            }.padding(horizontal = 14.dp, vertical = 14.dp)
                    )
                }
            }
        }
    }

    /**
     * Draws one review card body: the name and star rating on the left, the date on the right, and
     * the comment below.
     */
    @Composable
    private fun AstrologerDetailScreenReviewContent(
        review: Review, colors: CustomThemeColors, modifier: Modifier = Modifier
    ) {
        // The same modifier is chained onto the inner children too, so anything a caller passes in
        // applies to each of them as well as this column.
        Column(modifier = modifier.padding(8.dp).fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row {
                Spacer(modifier = modifier.width(8.dp))

                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // User name
                    Text(
                        text = review.user.name,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        color = colors.textColor,
                    )

                    // Rating
                    RatingBar(rating = review.rating, maxRating = 5, colors = colors, modifier = modifier.fillMaxWidth())
                }

                // The weighted spacer takes the leftover row width, which pushes the date box to
                // the right edge.
                Spacer(modifier = modifier.weight(1f))

                // Review date
                Box(modifier = modifier.width(200.dp)) {
                    // The stored creation time is first converted and then formatted for display,
                    // and the text is aligned to the end so it lines up with the card's right
                    // edge.
                    Text(
                        text = formatDate(convertTimestampToTime(review.createdAt)),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        color = colors.textColor.copy(alpha = 0.7f),
                        textAlign = TextAlign.End,
                        modifier = modifier.align(Alignment.TopEnd)
                    )
                }
            }

            Spacer(modifier = modifier.height(12.dp))

            // Review text
            Text(
                text = review.comment,
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 20.sp,
                textAlign = TextAlign.Start,
                modifier = modifier.fillMaxWidth()
            )
        }
    }

}

/*
 * Renders one dashboard card as a fixed 172 by 130 dp rounded tile for a lazy list, with the card
 * image cropped to fill the tile and the title drawn over it at the bottom left, ellipsized after
 * two lines. A single click modifier on the outer box routes each tap by the card's clickId
 * string. The numerology and star sign screens open only when a profile exists, and the
 * add-profile screen opens otherwise. URL cards open in a web view, and the tarot screens open
 * with no check. The list, context and text sizes are fixed at construction, and each call reads
 * the card at the given index from that list.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.TaroScreens
import com.sellara.valmevo.model.dashBoardModel.Card
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator.StarSignCalculatorHome
import com.sellara.valmevo.newDashBoard.multipleCards.DashBoardMultipleCardsWebView
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.theme.CustomThemeTextSizes

/**
 * Holds the card list and context that every drawn item shares. The context starts activities
 * directly and no intent sets a new-task flag, so it should be an Activity context.
 */
class AstrologyCardItemContent(
    private val items: List<Card>,
    private val context: Context,  // Passing context to use startActivity
    private val dynamicText: CustomThemeTextSizes
) {
    /**
     * Runs once per lazy-list item. The LazyItemScope and index parameters match the shape of a
     * lazy list's item content, though scope itself is never read here.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, so the lazy list must be sized from this same list;
        // otherwise this throws IndexOutOfBoundsException.
        val card = items[index]

        // Use a single Box for both click handling and layout
        val interactionSource = remember { MutableInteractionSource() }
        // The remembered interaction source survives recomposition, and indication null means a
        // tap shows no ripple. A clickId outside 1 to 6 matches no branch, so nothing opens, but
        // the three debug logs after the when still run.
        Box(
            modifier = Modifier
                .width(172.dp) // Set the card's width
                .height(130.dp) // Set the card's height
                .clip(RoundedCornerShape(12.dp)) // Apply the rounded corners clip to the card
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        // Handle actions based on clickId
                        when (card.clickId) {
                            "1" -> {
                                // Open numerology if a profile exists, otherwise ask to add one
                                if (ProfileUtils.isProfileAvailable(context)) {
                                    context.startActivity(Intent(context, NewNumerology::class.java))
                                } else {
                                    // Without a profile, the add-profile screen opens with no
                                    // extras, and the toast is raised right after the launch.
                                    context.startActivity(
                                        Intent(
                                            context,
                                            NewAddProfile::class.java
                                        )
                                    )
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.add_a_profile_to_get_started),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            "2" -> {
                                // clickIds 2, 3 and 4 behave the same way. Each opens the web view
                                // with the card's URL and title as the extras named url and title,
                                // but only when the URL is not empty. An empty URL leaves the tap
                                // with no effect beyond the logging.
                                if (card.redirectionUrl.isNotEmpty()) {
                                    val intent =
                                        Intent(context, DashBoardMultipleCardsWebView::class.java)
                                    intent.putExtra("url", card.redirectionUrl)
                                    intent.putExtra("title", card.title)
                                    context.startActivity(intent)
                                }
                            }

                            "3" -> {
                                if (card.redirectionUrl.isNotEmpty()) {
                                    val intent =
                                        Intent(context, DashBoardMultipleCardsWebView::class.java)
                                    intent.putExtra("url", card.redirectionUrl)
                                    intent.putExtra("title", card.title)
                                    context.startActivity(intent)
                                }
                            }

                            "4" -> {
                                if (card.redirectionUrl.isNotEmpty()) {
                                    val intent =
                                        Intent(context, DashBoardMultipleCardsWebView::class.java)
                                    intent.putExtra("url", card.redirectionUrl)
                                    intent.putExtra("title", card.title)
                                    context.startActivity(intent)
                                }
                            }

                            "5" -> {
                                // Tarot opens with no profile check and no extras.
                                context.startActivity(Intent(context, TaroScreens::class.java))
                            }

                            "6" -> {
                                // Same profile gate as clickId 1, but the fallback shows no toast.
                                if (ProfileUtils.isProfileAvailable(context)) {
                                    context.startActivity(
                                        Intent(
                                            context,
                                            StarSignCalculatorHome::class.java
                                        )
                                    )
                                } else {
                                    val intent = Intent(context, NewAddProfile::class.java)
                                    // Only this add-profile launch carries the FROM_PAGE extra
                                    // with the value DASH; the launch for clickId 1 sends none.
                                    intent.putExtra("FROM_PAGE", "DASH")
                                    context.startActivity(intent)
                                }

                            }

                        }
                        Log.d(
                            "ON_CLICK",
                            "AstrologyAllCardsComponent: Redirect to ${card.redirectionUrl} at index $index"
                        )
                        // Add additional logging to debug
                        Log.d("CARD_INDEX", "Clicked card index: $index")
                        Log.d("CARD_REDIRECTION", "Redirection URL for card at index $index: ${card.redirectionUrl}")

                    }
                ),

            contentAlignment = Alignment.TopStart
        ) {
            // AsyncImage for loading images
            AsyncImage(
                model = card.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // No gestures are handled here
                    },
            )

            Box(
                modifier = Modifier.fillMaxSize()
            )

            // Card title text
            androidx.compose.material.Text(
                text = card.title,
                color = Color.Black,
                fontSize = dynamicText.new18sp,
                fontFamily = FontFamily(Font(resId = R.font.josefbold)), // Custom font
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .align(Alignment.BottomStart),
                style = TextStyle(
                    fontSize = 24.sp // Adjust font size as needed
                )
            )
        }
    }
}

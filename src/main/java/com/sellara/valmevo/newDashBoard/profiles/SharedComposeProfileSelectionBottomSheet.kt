/*
 * Renders the body of a profile-picker bottom sheet together with the small tag pills shown for
 * each profile. A remembered search query filters `profileList` by name, and the results are shown
 * in a lazy list of `ProfileListItem` rows, which receive the selection callback. The plus button
 * next to the search bar opens the `NewAddProfile` screen and then asks the caller to close the
 * sheet. `AccessTagsRow` turns a profile's raw access type strings into labelled pills, and each
 * pill draws its own animated diagonal shimmer.
 */
package com.sellara.valmevo.newDashBoard.profiles

import android.content.Intent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SearchBarWithAddProfile
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * The caller supplies the profiles and owns the dismissal. This composable only filters, displays
 * and forwards user actions through `onBottomSheetExit` and `onProfileSelect`.
 */
@Composable
fun SharedComposeProfileSelectionBottomSheet(
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    dynamicColors: CustomThemeColors,
    metadataIconColor: Color = dynamicColors.textColorLight,
    shimmerHighlightColor: Color = dynamicColors.textColor.copy(alpha = 0.45f),
    profileList: List<NewProfileListModel>,
    viewModel: AstroDetailViewModel,
    onBottomSheetExit: () -> Unit,
    onProfileSelect: (NewProfileListModel) -> Unit
) {
    // The context is read once here and used both to start the add-profile activity and by every
    // list row.
    val context = LocalContext.current
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // Search state
            var searchQuery by remember { mutableStateOf("") }

            // Search bar

            val cardBackgroundColor = dynamicColors.cardBackgroundColor

            // The search bar takes all leftover width through its 1f weight, while the add button
            // keeps its own 48dp size at the end of the row.
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each keystroke writes to `searchQuery`, which recomposes this block and
                // recomputes the filtered list below. The query lives in `remember`, so it resets
                // whenever the sheet leaves composition.
                SearchBarWithAddProfile(
                    modifier = Modifier.weight(1f),
                    searchText = searchQuery,
                    onSearchTextChanged = { newValue ->
                        searchQuery = newValue
                    },
                    onAddProfileClick = {},
                )

                Column(
                    modifier = Modifier
                        .background(
                            color = cardBackgroundColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable {

                            // The activity is launched before the sheet is closed. The exit
                            // callback therefore runs after the new screen has been requested.
                            context.startActivity(
                                Intent(context, NewAddProfile::class.java)
                            )
                            onBottomSheetExit()
                        },
                ) {
                    // The 48dp box with 12dp padding leaves a 24dp area for the plus drawable.
                    AsyncImage(
                        model = R.drawable.plus,
                        contentDescription = "Selected Tarot Card",
                        modifier = Modifier
                            .size(48.dp)
                            .padding(12.dp),
                        contentScale = ContentScale.Fit
                    )
                }

            }

            Spacer(modifier = Modifier.height(16.dp))

            // Filtered profile list
            val filteredProfiles = profileList.filter {
                // An empty query is contained in every name, so the full list shows until the user
                // types. For example, "an" matches both "Anna" and "Ryan", ignoring case.
                it.name.contains(searchQuery, ignoreCase = true)
            }

            // Profile list
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                .weight(1f)
        ) {
            // Keying rows by `id` keeps each row's state attached to its profile as filtering
            // removes or reorders entries. Compose rejects duplicate keys, so ids must be unique
            // within the list.
            items(items = filteredProfiles, key = { e: NewProfileListModel -> e.id  }) {

                ProfileListItem(
                    it,
                    viewModel,
                    context,
                    onProfileSelect,
                    dynamicColors,
                    metadataIconColor,
                    shimmerHighlightColor
                )
            }

            // No profiles found message
            if (filteredProfiles.isEmpty()) {
                // Added as a lazy item so it appears inside the scrolling area. It shows both when
                // no name matches and when `profileList` itself is empty.
                item{
                    Text(
                        text = stringResource(R.string.no_profiles_found),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        color = dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        textAlign = TextAlign.Center
                    )
                }

            }
            }

        }
    }
}

/**
 * Row of shimmering pills for the profile's supported chart types
 * (SYNASTRY, ACG, BIRTH, SOLAR); unknown types are skipped.
 */
@Composable
internal fun AccessTagsRow(
    accessFor: List<String>?,
    shimmerHighlightColor: Color
) {
    // A null list becomes empty, and unrecognised types are dropped by `mapNotNull`. Each pair
    // keeps the raw type for the colour lookup and the display label for the text. For example,
    // ["BIRTH", "X", "ACG"] yields [("BIRTH", natal string), ("ACG", "ACG")].
    val accessTags = accessFor?.mapNotNull { type ->
        when (type) {
            "SYNASTRY" -> type to stringResource(R.string.synastry)
            "ACG" -> type to "ACG"
            "BIRTH" -> type to stringResource(R.string.natal)
            "SOLAR" -> type to stringResource(R.string.solar)
            else -> null
        }
    } ?: emptyList()

    // Returning early avoids emitting an empty scrollable row when no supported types remain.
    if (accessTags.isEmpty()) return

    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The pill colour is chosen from the raw type, not the localized label, so it stays the
        // same across languages.
        accessTags.forEach { (type, label) ->
            val baseColor = when (type) {
                "SYNASTRY" -> Color(0xFFB85C5C)
                "ACG" -> Color(0xFF5C7DB8)
                "BIRTH" -> Color(0xFF5C9E6F)
                "SOLAR" -> Color(0xFFB8A75C)
                else -> Color.Gray
            }

            ProfileAccessShimmerPill(
                text = label,
                baseColor = baseColor,
                shimmerHighlightColor = shimmerHighlightColor
            )
        }
    }
}

/** Rounded pill with an endlessly sweeping diagonal shimmer gradient behind the text. */
@Composable
private fun ProfileAccessShimmerPill(
    text: String,
    baseColor: Color,
    shimmerHighlightColor: Color
) {
    // Every pill creates its own transition, so each one runs its shimmer independently of the
    // others.
    val transition = rememberInfiniteTransition(label = "profile_access_shimmer")
    // The offset moves linearly from -200 to 600 over 3.5 seconds, then jumps back to -200 and
    // repeats.
    val shimmerAnim by transition.animateFloat(
        initialValue = -200f,
        targetValue = 600f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3500, easing = LinearEasing)
        ),
        label = "profile_access_shimmer_offset"
    )
    // The gradient spans a 200-pixel diagonal band that slides with the offset, with the highlight
    // colour in its middle. At an offset of 100, the band runs from (100,100) to (300,300), and
    // the pill's area outside the band takes the base colour.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(baseColor, shimmerHighlightColor, baseColor),
        start = Offset(shimmerAnim, shimmerAnim),
        end = Offset(shimmerAnim + 200f, shimmerAnim + 200f)
    )
    // Clipping before the background keeps the gradient inside the rounded 12dp corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(shimmerBrush)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // The text is always white, so it must stay readable against every base colour and the
        // highlight colour.
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

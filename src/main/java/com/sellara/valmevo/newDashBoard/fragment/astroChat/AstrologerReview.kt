/*
 * Shows a feedback screen where the user picks a 1–5 star rating and writes a review for the
 * astrologer whose id arrives in the launching intent. onCreate colours the system bars from the
 * theme and hosts AstrologerRatingScreen inside a Scaffold, passing back and send callbacks. The
 * screen keeps the rating as a set of consecutive integers and the review as text in remembered
 * state. When both are filled, Submit calls ReviewViewModel.astrologerReviewApi with the highest
 * star, the review, and the default profile's name and birth place, then calls onSendClick. A
 * LaunchedEffect watching reviewResult either closes the screen on success or reopens a dialog on
 * error.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Activity whose only job is collecting one review for one astrologer; the rating and text state
 * live in the composable below, so they reset when the activity is recreated unless the
 * composition restores them.
 */
class AstrologerReview : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the extra is missing, and that value is passed unchanged to the
        // review API call as astroProfileId.
        val astroID = intent.getIntExtra("ASTROLOGER_ID",-1)

        setContent {
            // The theme preference decides whether the status and navigation bar icons are drawn
            // dark, so they stay readable on a light background.
            val lightTheme = ThemePreference.isLightTheme(this)

            ValmeVoTheme {
                // Get colors from your custom theme
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful recomposition, so the bar colours track
                // colors.backgroundColor whenever the theme colours change.
                SideEffect {
                    systemUiController.setStatusBarColor(color = colors.backgroundColor, darkIcons = lightTheme)
                    systemUiController.setNavigationBarColor(color = colors.backgroundColor, darkIcons = lightTheme)
                }
                // Scaffold to apply padding and background
                androidx.compose.material3.Scaffold { innerPadding ->
                    AstrologerRatingScreen(
                        modifier = Modifier
                            .background(colors.backgroundColor) // Dynamic background
                            .padding(innerPadding),               // Safe content padding
                        onBackClick = { finish() },           // Navigate back
                        onSendClick = { rating, review ->     // Handle send logic
                            if (rating.isNotEmpty() && review.isNotEmpty()){
                                // Reached after the view model call has already been made by the
                                // Submit button. The toast appends the highest selected star, for
                                // example rating {1,2,3} shows 3.
                                Toast.makeText(this, getString(R.string.review_submitted_with_rating)+(rating.maxOrNull() ?: 0), Toast.LENGTH_SHORT).show()
                            }else{
                                // Shown when either the rating set or the review text is empty.
                                Toast.makeText(this, getString(R.string.please_select_a_rating_and_enter_review), Toast.LENGTH_SHORT).show()
                            }
                        },
                        astroProfileId = astroID
                    )
                }
            }
        }
    }

    /**
     * Builds the whole form and owns its state. Rating taps and typing update remembered state.
     * Submit validates that state, sends it through ReviewViewModel and notifies the caller. The
     * effect on reviewResult then reacts to the server's answer, so the screen closes only after a
     * Success arrives, not when the button is pressed.
     */
    @Composable
    fun AstrologerRatingScreen(
        modifier: Modifier,
        onBackClick: () -> Unit,
        onSendClick: (rating: Set<Int>, review: String) -> Unit,
        astroProfileId :Int
    ) {
        val colors = LocalCustomThemeColors.current // Access dynamic app theme colors
        val content = LocalContext.current
        // Raw text as typed; it is sent exactly as entered, with no trimming.
        var review by remember { mutableStateOf("") } // Stores user's review
        // Always empty or a range starting at 1, for example {1,2,3} after tapping the third star,
        // so the highest element equals the chosen score.
        var rating by remember { mutableStateOf(setOf<Int>()) } // Stores selected rating range (1 to 5)
        val sharedPreferencesManager = remember { SharedPreferencesManager(content) }
        // Keyed on rating and review, so a fresh state holder is built whenever either changes.
        // isNotEmpty means a review of only spaces still enables the button.
        val isButtonEnabled = remember(rating, review) { // Tracks whether both inputs are valid
            mutableStateOf(rating.isNotEmpty() && review.isNotEmpty())
        }

        // Dynamic colors from theme
        val cardBackgroundColor = colors.cardBackgroundColor
        val borderColor = colors.borderColor

        // Scoped to the nearest ViewModelStoreOwner, here the activity, so the same instance and
        // its pending result survive recomposition and configuration changes.
        val reviewViewModel = viewModel<ReviewViewModel>()
        // Collection pauses while the lifecycle is below STARTED, so a result emitted in the
        // background is handled when the screen returns.
        val result = reviewViewModel.reviewResult.collectAsStateWithLifecycle()

        // Not wrapped in remember, so the profile list is fetched again on every recomposition,
        // including each keystroke in the review field.
        val userProfiles = ProfileListManager.getUserProfiles(this)
        Log.d("USERLIST", "onViewCreated: "+userProfiles.size)
        // The returned id selects the profile; if none matches, userName and address fall back to
        // empty strings and are still sent with the review.
        val defaultProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfiles)
        val defaultProfile = userProfiles.find { it.id == defaultProfileId }
        val userName = defaultProfile?.name ?: ""
        val address = defaultProfile?.birthPlace ?: ""


        // Restarts whenever the emitted value changes, so a repeated equal result does not fire
        // the toast twice; Idle deliberately does nothing.
        LaunchedEffect(result.value) {

            when (result.value) {
                is ReviewResult.Error -> {
                    // Casts the current state value again instead of using a smart-cast subject,
                    // because result.value is a delegated property read.
                    Toast.makeText(content,(result.value as ReviewResult.Error).error,Toast.LENGTH_SHORT).show()
                    // Receives both the composition's context and this activity instance.
                    SessionManager.openAstrologyDialog(content,this@AstrologerReview)
                }
                ReviewResult.Idle -> {

                }
                is ReviewResult.Success -> {
                    // Shows the server's success message text before leaving.
                    Toast.makeText(content,(result.value as ReviewResult.Success).data,Toast.LENGTH_SHORT).show()
                    SessionManager.closeAstrology()
                    // Finishing here, after closeAstrology, ends the review flow once the server
                    // confirms.
                    finish()
                }
            }

        }


        // Stacks the scrolling form under a button anchored at the bottom; the column's 80dp
        // bottom padding leaves room so its last field can scroll clear of the overlaid button.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(colors.backgroundColor), // Use theme background color
            contentAlignment = Alignment.TopStart
        ) {
            // Scrollable content
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Header with back button and title
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back Button
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                            .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onBackClick() }, // Triggers back navigation
                        contentAlignment = Alignment.Center
                    ) {
                        // Plain icon inside a clickable box; the box, not the icon, receives the
                        // back tap.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = colors.textColor
                        )
                    }

                    Spacer(Modifier.width(12.dp))

                    // Title text
                    Text(
                        text = stringResource(R.string.chat_feedback),
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                }

                // Feedback prompt text
                Text(
                    text = stringResource(R.string.your_feedback_is_valuable_for_us_we_d_love_to_hear_your_thoughts),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = TextStyle(
                        color = colors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 28.sp
                    )
                )

                // Rating selector
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.how_would_you_rate_your_experience_astro_review),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    )
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colors.cardBackgroundColor, RoundedCornerShape(12.dp))
                            .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each button replaces the whole set with 1..n rather than toggling one
                        // value, so tapping a lower star shrinks the selection and tapping the
                        // same star again leaves it unchanged; nothing clears the rating once set.
                        RatingButton(
                            rating = 1, label = stringResource(R.string.worst), icon = painterResource(R.drawable.ic_star),
                            selected = rating.contains(1), onClick = { rating = (1..1).toSet() },
                            dynamicColors = colors
                        )
                        // Tapping here gives {1,2}, so stars one and two render selected because
                        // each button checks contains(itsOwnNumber).
                        RatingButton(
                            rating = 2, label = stringResource(R.string.poor), icon = painterResource(R.drawable.ic_star),
                            selected = rating.contains(2), onClick = { rating = (1..2).toSet() }, // Selects 1..2
                            dynamicColors = colors
                        )
                        RatingButton(
                            rating = 3, label = stringResource(R.string.neutral), icon = painterResource(R.drawable.ic_star),
                            selected = rating.contains(3), onClick = { rating = (1..3).toSet() },
                            dynamicColors = colors
                        )
                        RatingButton(
                            rating = 4, label = stringResource(R.string.good), icon = painterResource(R.drawable.ic_star),
                            selected = rating.contains(4), onClick = { rating = (1..4).toSet() },
                            dynamicColors = colors
                        )
                        // Selects all five, {1,2,3,4,5}, which sends a score of 5.
                        RatingButton(
                            rating = 5, label = stringResource(R.string.perfect), icon = painterResource(R.drawable.ic_star),
                            selected = rating.contains(5), onClick = { rating = (1..5).toSet() },
                            dynamicColors = colors
                        )
                    }
                }

                // TextField for user review
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.please_share_your_experience_with_us),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    )
                    // Fixed 210dp tall with up to 10 visible lines; there is no length limit on
                    // the text.
                    TextField(
                        value = review,
                        onValueChange = { review = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(210.dp)
                            .background(cardBackgroundColor, RoundedCornerShape(8.dp))
                            .border(1.dp, borderColor, RoundedCornerShape(8.dp)),
                        textStyle = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        ),
                        placeholder = {
                            Text(
                                text = stringResource(R.string.enter_here),
                                style = TextStyle(
                                    color = colors.textColorLight.copy(alpha = 0.7f), // Themed placeholder
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium)),
                                    lineHeight = 28.sp
                                )
                            )
                        },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        maxLines = 10,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = colors.textColor,
                            backgroundColor = Color.Transparent,
                            cursorColor = colors.textColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                }
            }

            // Fixed Button at bottom center
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
            ) {
                // The Button itself is never disabled; the check inside onClick plus the
                // half-transparent colours only make it look and act disabled, which keeps it
                // tappable so the hint toast can appear.
                Button(
                    onClick = {
                        if (isButtonEnabled.value) {
                            // Because the set is always 1..n, maxOrNull returns n; the 0 fallback
                            // would only apply to an empty set, which this branch excludes.
                            val maxRating = rating.maxOrNull() ?: 0
                            // Fires the request; its outcome arrives later through reviewResult
                            // and is handled by the LaunchedEffect above, not here.
                            reviewViewModel.astrologerReviewApi(astroProfileId,maxRating,review,userName,address)
                            onSendClick(rating, review)
                        } else {
                            // Hard-coded English text, while the activity's send callback uses a
                            // string resource for the same case.
                            Toast.makeText(content,"Please select a rating and enter a review.",Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colors.buttonBackgroundColor.copy(
                            alpha = if (isButtonEnabled.value) 1f else 0.5f
                        ),
                        contentColor = Color.White
                    )
                ) {
                    // Label alpha follows the same enabled flag as the button background, so both
                    // dim together.
                    Text(
                        text = stringResource(R.string.submit),
                        color = Color.White.copy(alpha = if (isButtonEnabled.value) 1f else 0.5f),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                }
            }
        }
    }

    /**
     * Draws one tappable star with its caption. A selected star shows in full colour and opacity;
     * an unselected one is greyed with a zero-saturation matrix and drawn at 40% opacity. The
     * caller decides what a tap does.
     */
    @Composable
    fun RatingButton(
        rating: Int,
        label: String,
        icon: Painter,
        selected: Boolean,
        onClick: () -> Unit, // Triggered when a rating is clicked
        dynamicColors: CustomThemeColors // Dynamic theme color access
    ) {
        // Paired with indication = null below, so taps register without a ripple or pressed
        // highlight.
        val interactionSource = remember { MutableInteractionSource() } // Used for click behavior

        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
                .padding(2.dp), // Spacing for touch area
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Applying grayscale color filter if not selected
            val colorFilter = if (!selected) {
                // Saturation 0 maps every colour to its grey value; together with the 0.4 alpha
                // this marks a star as unselected.
                ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
            } else null

            // Icon with dynamic styling
            Image(
                painter = icon,
                contentDescription = label,
                modifier = Modifier
                    .size(52.dp)
                    .background(dynamicColors.backgroundColor, CircleShape) // Theme background
                    .padding(12.dp)
                    .graphicsLayer {
                        // Change opacity if selected
                        alpha = if (selected) 1f else 0.4f
                    },
                colorFilter = colorFilter
            )

            // Fixed gap so captions line up at the same height under every 52dp icon.
            Spacer(Modifier.height(6.dp)) // Space between icon and label

            // Text label under the icon
            Text(
                text = label,
                style = TextStyle(
                    color = dynamicColors.textColor, // Theme text color
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            )
        }
    }



}

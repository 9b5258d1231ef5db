/*
 * Composable building blocks for a screen about Lo Shu numbers. They cover two chip cards for
 * strength and weakness arrows, a header row with a back button and a profile picker, a detail
 * sheet for one grid number, a label-value row, and a wrapper around the shared profile-selection
 * sheet. Callers pass in the data and callbacks, and every tap is reported back through those
 * callbacks. No screen state is kept here beyond remembered interaction sources and per-chip
 * animations. Colors and text sizes come from the theme CompositionLocals. ComposeInfoBottomSheet
 * builds its detail lines out of ComposeItemList rows.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.util.Log
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRightAlt
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.ui.CalculatorHeaderBackButton
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.SharedComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.CustomThemeTextSizes
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeTextSizes
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the strength arrows as a wrapping set of tappable chips inside a transparent full-width
 * card. onCLick gets the tapped Arrow, or null when the list is empty and the "none" chip is
 * tapped, so callers must handle null.
 */
@Composable
fun ArrowsOfStrength(strengths: List<Arrow>,onCLick:(Arrow?)->Unit) {
// Read once per composition from the CompositionLocal, so a theme change recomposes this card with
// the new text colors.
val colorTheme = localCustomThemeColors.current

Card (
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(containerColor = Color.Transparent)
) {
    Column (
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(id = R.string.arrow_of_strength),
            color = colorTheme.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
        // An empty list still shows one clickable chip, so the card never renders with only a
        // title.
        if (strengths.isEmpty()) {
            Text(
                text =  stringResource(R.string.none),
                modifier = Modifier
                    .background(Color(0xFF5DAFD7), shape = RoundedCornerShape(6.dp))
                    .clickable{
                        // Null tells the caller that no arrow was tapped, as opposed to a specific
                        // arrow.
                        onCLick(null)
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorTheme.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josemedium))
            )
        }
        else
        {

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            )
            {
                // rememberInfiniteTransition is called inside the loop, so each chip owns its own
                // transition. Compose keys these by call position, so reordering the list can hand
                // a chip's animation state to a different item.
                strengths.forEach { view ->
                    val infiniteTransition = rememberInfiniteTransition()
                    // Scales from 1.0 to 1.15 over 600 ms, then reverses. One full grow-and-shrink
                    // cycle therefore takes 1200 ms, and it repeats for as long as the chip stays
                    // composed.
                    val scaleAnim by infiniteTransition.animateFloat(
                        initialValue = 1f,
                        targetValue = 1.15f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = 600, easing = LinearOutSlowInEasing),
                            repeatMode = RepeatMode.Reverse
                        )
                    )
                    // The Box stacks the pulsing hand icon on top of the chip. This lets the hint
                    // overlap the pill without changing the FlowRow layout.
                    Box(contentAlignment = Alignment.TopStart) {

                        // Actual pill
                        Row(
                            modifier = Modifier
                                .background(
                                    Color(0xFF5DAFD7),
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .clickable {
                                    onCLick(view)
                                }
                                .padding(horizontal = 12.dp, vertical = 9.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null strength falls back to an empty string, so the chip shows
                            // only the localized prefix followed by a trailing space.
                            Text(
                                text = "${stringResource(R.string.arrow_of)} ${view.strength ?: ""}",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowRightAlt,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = colorTheme.textColor
                            )
                        }

                        // Floating finger hint
                        Icon(
                            imageVector = Icons.Filled.TouchApp,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(top = 20.dp)
                                .size(20.dp)
                                .graphicsLayer(
                                    scaleX = scaleAnim,
                                    scaleY = scaleAnim
                                ),
                            tint = colorTheme.textColor.copy(alpha = 0.5f)
                        )
                    }

                }
            }
        }

    }
}
}

/**
 * Mirror of ArrowsOfStrength for weakness arrows. It differs in chip color, reads view.weakness
 * instead of view.strength, and uses theme text color rather than white. Its hint icon sits at the
 * bottom-end corner instead of the center.
 */
@Composable
fun ArrowsOfWeakness(weaknesses: List<Arrow>,onCLick:(Arrow?)->Unit) {
val colorTheme = localCustomThemeColors.current

Card (
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(containerColor = Color.Transparent)
) {
    Column (
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(id = R.string.arrow_of_weakness),
            color = colorTheme.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
        // As with strengths, an empty list yields a single "none" chip whose tap sends null to
        // onCLick.
        if (weaknesses.isEmpty()) {
            Text(
                text =  stringResource(R.string.none),
                modifier = Modifier
                    .background(Color(0xFFD6AD5B), shape = RoundedCornerShape(6.dp))
                    .clickable{
                        onCLick(null)
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorTheme.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josemedium))
            )
        }

        else
        {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                weaknesses.forEach { view ->
                    val infiniteTransition = rememberInfiniteTransition()
                    // Same per-chip pulse as the strength card: 1.0 to 1.15 and back, 600 ms each
                    // way.
                    val scaleAnim by infiniteTransition.animateFloat(
                        initialValue = 1f,
                        targetValue = 1.15f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = 600, easing = LinearOutSlowInEasing),
                            repeatMode = RepeatMode.Reverse
                        )
                    )
                    Box(contentAlignment = Alignment.TopStart) {
                        Row(
                            modifier = Modifier
                                .background(
                                    Color(0xFFD6AD5B),
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .clickable {
                                    onCLick(view)
                                }
                                .padding(horizontal = 12.dp, vertical = 9.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Null weakness text falls back to an empty string, leaving only the
                            // localized prefix.
                            Text(
                                text = "${stringResource(R.string.arrow_of)} ${view.weakness ?: ""}",
                                color = colorTheme.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowRightAlt,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = colorTheme.textColor
                            )
                        }
                        // Floating finger hint
                        Icon(
                            imageVector = Icons.Filled.TouchApp,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(top = 10.dp, end = 20.dp)
                                .size(20.dp)
                                .graphicsLayer(
                                    scaleX = scaleAnim,
                                    scaleY = scaleAnim
                                ),
                            tint = colorTheme.textColor.copy(alpha = 0.5f)
                        )

                    }

                }

            }
        }
    }
}}

/**
 * Header row with a back button and a tappable profile name. onClick goes to the back button and
 * onProfileSelectCLick to the name area. Long names are cut to one line with an ellipsis, because
 * the name column takes the width left after the back button.
 */
@Composable
fun ProfileComponent(userName: String, onProfileSelectCLick:()-> Unit,onClick:()-> Unit,premium:Boolean) {
    val colorTheme = localCustomThemeColors.current
    val customThemeTextSizes = localCustomThemeTextSizes.current
    // The hour comes from the device's default time zone at composition time. It is read again
    // only when this composable recomposes.
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val greeting = when (hour) {
        in 0..11 -> stringResource(R.string.good_morning)
        in 12..16 -> stringResource(R.string.good_afternoon)
        in 17..20 -> stringResource(R.string.good_evening)
        else -> stringResource(R.string.good_night)
    }
    val borderColor = if (premium) Color(0xFFFBC02D) else colorTheme.borderColor



    Row (verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp, start = 16.dp, end = 16.dp),horizontalArrangement = Arrangement.spacedBy(8.dp)){
        CalculatorHeaderBackButton(onClick)
        // weight(1f) gives this column all the width the back button leaves. indication = null
        // makes the tap area show no ripple while still calling onProfileSelectCLick.
        Column (
            Modifier
                .weight(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onProfileSelectCLick() }
                )
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            androidx.compose.material.Text(
                text = stringResource(id = R.string.select_profile),
                color = colorTheme.textColorLight,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.josemedium))
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // maxLines = 1 with Ellipsis keeps a long profile name from pushing the dropdown
                // arrow onto another line.
                androidx.compose.material.Text(
                    text = userName,
                    color = colorTheme.textColor,
                    fontSize = customThemeTextSizes.new20sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Loads a local drawable through Coil and tints it with the theme text color. The
                // profile icon is shown while the image loads or if loading fails.
                AsyncImage(
                    model = R.drawable.new_down_arrow,
                    contentDescription = "Profile Picture",
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.new_profile_icon),
                    error = painterResource(R.drawable.new_profile_icon),
                    colorFilter = ColorFilter.tint(color= colorTheme.textColor)
                )
            }

        }   }}

/**
 * Detail sheet content for one grid number. loShuNumbersSelectedIndex chooses the NumerologyNumber
 * entry and the tile color. loShuNumbersSelected is the value printed in the tile. isPresent
 * switches the tile color and the status badge between present and missing. onBottomSheetExit runs
 * when the close icon is tapped.
 */
@Composable
fun ComposeInfoBottomSheet(
    dynamicColors: CustomThemeColors,
    onBottomSheetExit: () -> Unit,
    loShuNumbersSelectedIndex: Int,
    loShuNumbersSelected: Int,
    isPresent: Boolean
) {
    // If no entry has a matching rawValue, the composable returns before drawing anything, so the
    // sheet area stays empty rather than failing.
    val numberDetail = NumerologyNumber.entries.find { it.rawValue == loShuNumbersSelectedIndex } ?: return
    // Nine tile colors indexed by the selected index minus one. They are read only when isPresent
    // is true.
    val list = listOf(Color(0xFF267221),
        Color(0xFF454C52),
        Color(0xFFCB2222),
        Color(0xFFCF5951),
        Color(0xFF767608),
        Color(0xFF576A84),
        Color(0xFF0D59AB),
        Color(0xFF6A3FA8),
        Color(0xFF4D4F59))
    Box (contentAlignment = Alignment.TopStart){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                // When present, the color is list[index - 1], so index 1 maps to the first color
                // and 9 to the last. Only indices 1 to 9 fall inside the list. When missing, the
                // list is skipped and a 25% alpha border color is used instead.
                Box(modifier = Modifier
                    .size(54.dp)
                    .background(
                            if (!isPresent) dynamicColors.borderColor.copy(alpha = 0.25f) else
                                list[loShuNumbersSelectedIndex - 1]
                            , shape = RoundedCornerShape(8.dp)
                    ), contentAlignment = Alignment.TopStart){
                    Box(modifier = Modifier.align(Alignment.Center)){
                        // The value is printed with a trailing space. A value whose string form is
                        // longer than two characters drops to 16sp: 333 gives "333" with length 3,
                        // so 16sp, while 55 stays at 24sp.
                        Text(
                            text = "$loShuNumbersSelected ",
                            color = dynamicColors.textColor,
                            fontSize = if (loShuNumbersSelected.toString().length > 2) 16.sp else 24.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                }
                Column (modifier = Modifier
                    .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start){
                    // Joins the first and last keyword with the localized "and". keywordIds must
                    // be non-empty, or first() throws. With a single keyword, that keyword appears
                    // on both sides.
                    Text(
                        text = listOf(
                            stringResource(numberDetail.keywordIds.first()),
                            stringResource(numberDetail.keywordIds.last())
                        ).joinToString(" ${stringResource(R.string.and)} "),
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // Clipping before the background rounds the badge corners, and the inner
                    // padding is applied after the background so it sits inside the colored area.
                    Column (
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                if(!isPresent) Color(0xFFC53C3C) else Color(0xFF286F56)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){
                        Text(
                            text = stringResource(if(!isPresent) R.string.missing else R.string.present_text),
                            color = dynamicColors.textColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                }
                // The close control wraps a 16dp icon in 8dp padding, which enlarges the tap
                // target. It has no ripple because indication is null.
                Column (modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onBottomSheetExit()
                        }
                    )
                    .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start){
                    AsyncImage(
                        model = R.drawable.ic_close,
                        contentDescription = "Selected Tarot Card",
                        modifier = Modifier
                            .size(16.dp),
                        placeholder = painterResource(R.drawable.taro_card_img),
                        error = painterResource(R.drawable.taro_card_img),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(dynamicColors.textColor)
                    )}
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The background and padding modifiers on the Divider are applied on top of its own
            // line color.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(dynamicColors.cardBackgroundColor)
                    .padding(horizontal = 20.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Lists every keyword, comma-separated. The headline above shows only the first and
            // last.
            Text(
                text = numberDetail.keywordIds.map { stringResource(it) }.joinToString(", "),
                color = dynamicColors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            Text(
                text = stringResource(R.string.your_core_strengths),
                color = dynamicColors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.padding(top = 24.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Each ComposeItemList row shows one attribute of the selected number: element, merits
            // (joined with commas), then planet.
            ComposeItemList(
                image = R.drawable.ic_elements,
                title = stringResource(R.string.element_text),
                value = stringResource(numberDetail.elementId)
            )
            Spacer(modifier = Modifier.height(5.dp))

            ComposeItemList(
                image = R.drawable.ic_merits,
                title = stringResource(R.string.merit),
                value = numberDetail.meritIds.map { stringResource(it) }.joinToString(", ")
            )
            Spacer(modifier = Modifier.height(5.dp))

            ComposeItemList(
                image = R.drawable.ic_planets,
                title = stringResource(R.string.numerology_planet),
                value = stringResource(numberDetail.planetId)
            )
        }
    }
}

/**
 * One label-value row: a 40dp icon, the title, a tinted right-arrow, then the value. image is
 * typed Any because it is passed straight to Coil as the model, so it can be a drawable id or
 * anything else Coil can load.
 */
@Composable
fun ComposeItemList(image : Any,title : String,value:String){
    val colorTheme = localCustomThemeColors.current
    Row (
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // No tint is applied here, unlike the arrow, so the caller's icon keeps its own colors. A
        // fallback drawable shows while it loads or if it fails.
        AsyncImage(
            model = image,
            contentDescription = "Selected Tarot Card",
            modifier = Modifier
                .size(40.dp),
            placeholder = painterResource(R.drawable.taro_card_img),
            error = painterResource(R.drawable.taro_card_img),
            contentScale = ContentScale.Fit
        )
        Text(
            text = title,
            color = colorTheme.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        AsyncImage(
            model = R.drawable.android_arror_right,
            contentDescription = "Selected Tarot Card",
            modifier = Modifier
                .size(16.dp),
            placeholder = painterResource(R.drawable.taro_card_img),
            error = painterResource(R.drawable.taro_card_img),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorTheme.textColor)
        )
        Text(
            text = value,
            color = colorTheme.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}



/**
 * Thin wrapper around SharedComposeProfileSelectionBottomSheet that passes every argument through
 * unchanged. It only wraps onProfileSelect so a debug log line is written before the selected
 * profile is forwarded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeProfileSelectionBottomSheet(
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    dynamicColors: CustomThemeColors,
    profileList: List<NewProfileListModel>,
    viewModel: AstroDetailViewModel,
    onBottomSheetExit:() -> Unit,
    onProfileSelect: (NewProfileListModel) -> Unit
){
    // The sheet state and coroutine scope are handed over as-is, so showing and hiding the sheet
    // is managed by the shared component and the caller, not here.
    SharedComposeProfileSelectionBottomSheet(
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        dynamicColors = dynamicColors,
        profileList = profileList,
        viewModel = viewModel,
        onBottomSheetExit =  onBottomSheetExit,
        onProfileSelect = {profile ->
            Log.d("sdvsdcvsdcs", "ComposeProfileSelectionBottomSheet: ")
            onProfileSelect(profile)
        }
    )
}

/*
 * Renders three styles of tappable toast banner from a BannerItem: a scrolling marquee title, a
 * blinking title, and a layout with an optional image, description and arrow icon. Every style
 * reads the item null-safely, so a missing field just drops its part, and each passes the same
 * item back through onToastBannerClick. All three share the bounceClick modifier, which shrinks
 * the tapped row and vibrates briefly, and BouncingAsyncImage, which draws the trailing icon and
 * sways it when animate_icon is true. Border and background colours are numbers handed straight to
 * Color, while the text colour is a string parsed by the platform, falling back to white.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BannerItem

/**
 * Toast banner whose title scrolls as a marquee.
 */
@Composable
fun BasicMarqueeToastBannerContent(
    item:BannerItem?,
    onToastBannerClick: (BannerItem?) -> Unit
) {

    // The border is added only when a border colour exists. Background and padding come from one
    // branch, so with no background colour the content gets no inner padding at all.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                // Outer Border
                item?.toast_banner_border_color?.let {
                    Modifier.border(
                        width = 1.dp,
                        color = Color(it),
                        shape = RoundedCornerShape(12.dp)
                    )
                } ?: Modifier
            )
            .then(
                // Background + Padding INSIDE the Border
                item?.toast_banner_bg_color?.let { bgColor ->
                    Modifier
                        .background(Color(bgColor))
                        .padding(horizontal = 16.dp, vertical = 22.dp)
                } ?: Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // Only this Row reacts to taps and scales, so the column's padding around it is not
        // clickable.
        Row(
            modifier = Modifier
                .bounceClick { onToastBannerClick(item) },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weight 1 gives the Box all the width left after the icon and the 12 dp gap. This
            // keeps the icon at the right edge and gives the marquee a bounded width to scroll in.
            Box(
                modifier = Modifier
                    .weight(1f)
                ,
                contentAlignment = Alignment.TopStart
            ) {
                // With no title the Box stays empty but still takes its weighted width, so the
                // icon keeps its place.
                item?.title?.let {
                    val colorValue = item.toast_banner_text_color
                    // A string android.graphics.Color.parseColor cannot read falls back to White too.
                    val parsedColor = if (colorValue != null) {
                        // This handles standard Hex strings (#RRGGBB) and named colors (e.g., "Red").
                        runCatching { Color(android.graphics.Color.parseColor(colorValue)) }.getOrDefault(Color.White)
                    } else {
                        // Fallback to White if the color is missing
                        Color.White
                    }
                    // With Int.MAX_VALUE iterations and no repeat delay, the title scrolls without
                    // pause at 60 dp per second. The padding comes after basicMarquee in the
                    // chain, so it is part of the scrolled content, and each pass carries 160 dp
                    // of blank space ahead of the text.
                    Text(
                        text = it,
                        modifier = Modifier
                            // Force it to fill the width and only use what it needs
                            .fillMaxWidth()
                            .basicMarquee(
                                iterations = Int.MAX_VALUE,
                                repeatDelayMillis = 0,
                                // Scroll speed of the marquee
                                velocity = 60.dp
                            ).padding(start=160.dp)
                        ,
                        style = TextStyle(
                            color = parsedColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        ),
                    )
                }
            }


            // right leading arrow icon
            item?.icon_url?.let {
                // Only an explicit true animates the icon, so a null or false animate_icon keeps
                // it still.
                BouncingAsyncImage(
                    modifier = Modifier.size(24.dp),
                    model = it,
                    contentDescription = "arrow",
                    colorFilter = ColorFilter.tint(Color.White),
                    contentScale = ContentScale.Fit,
                    animate = item?.animate_icon == true
                )
            }

        }
    }
}

/**
 * Wraps Coil's AsyncImage and can slide it left and right by a few pixels to draw the eye to the
 * arrow.
 */
@Composable
fun BouncingAsyncImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String?,
    colorFilter: ColorFilter?,
    contentScale: ContentScale,
    animate: Boolean
) {
    // The transition runs whether or not animate is set; the flag only decides whether the offset
    // is applied.
    val infiniteTransition = rememberInfiniteTransition(label = "bounce")

    // Horizontal offset is only applied when animation is on
    val bounceOffset by infiniteTransition.animateFloat(
        initialValue = -10f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "translationX"
    )

    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier.graphicsLayer {
            // The offset is read inside the layer block, so each frame only updates the layer.
            // When animate is false, translationX keeps its default of 0 and the image stays put.
            if (animate) {
                translationX = bounceOffset
            }
        },
        colorFilter = colorFilter,
        contentScale = contentScale
    )
}

@Composable
fun BlinkingText(text: String, textColor: Color) {
    // Fades the text from fully visible to invisible in 500 ms and back again, so it disappears
    // once every second.
    val infiniteTransition = rememberInfiniteTransition(label = "blink transition")

    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )

    // Only the layer alpha changes, so the text keeps its layout space while faded and nothing
    // around it moves.
    Text(
        text = text,
        modifier = Modifier.graphicsLayer(alpha = alpha),
        color = textColor,
        style = TextStyle(
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    )
}

/**
 * Toast banner whose title blinks.
 */
@Composable
fun BlinkingToastBannerContent(
    item:BannerItem?,
    onToastBannerClick: (BannerItem?) -> Unit
) {
    // Clipping first keeps the border and background inside the 12 dp rounded corners. With a
    // background colour, the outer 16 dp padding insets the coloured panel from the border, and
    // the inner 16 dp pads the text within the panel. Without one, 16 dp horizontal and 22 dp
    // vertical padding is used instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            // Outer Border
            .then(
                item?.toast_banner_border_color?.let {
                    Modifier.border(
                        width = 1.dp,
                        color = Color(it),
                        shape = RoundedCornerShape(12.dp)
                    )
                } ?: Modifier
            )
            // Background + Padding INSIDE the Border
            .then(
                item?.toast_banner_bg_color?.let { bgColor ->
                    Modifier
                        .padding(16.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(bgColor))
                        .padding(16.dp)
                } ?: Modifier.padding(horizontal = 16.dp, vertical = 22.dp)
            )
       ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        Row(
            modifier = Modifier.bounceClick {
                // The whole nullable item is passed back, so the caller decides what a tap on an
                // item without data means.
                onToastBannerClick(item)
            },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // left trailing message
            item?.title?.let {
                val colorValue = item.toast_banner_text_color
                // A string parseColor cannot read falls back to White too.
                val parsedColor = if (colorValue != null) {
                    // This handles standard Hex strings (#RRGGBB) and named colors (e.g., "Red").
                    runCatching { Color(android.graphics.Color.parseColor(colorValue)) }.getOrDefault(Color.White)
                } else {
                    // Fallback to White if the color is missing
                    Color.White
                }
                // The title has no weight, so the icon sits right after the text with a 12 dp gap
                // rather than at the far edge.
                BlinkingText(text = it, textColor = parsedColor)
            }

            // right leading arrow icon
            item?.icon_url?.let {
                BouncingAsyncImage(
                    modifier = Modifier.size(24.dp),
                    model = it,
                    contentDescription = "arrow",
                    colorFilter = ColorFilter.tint(Color.White),
                    contentScale = ContentScale.Fit,
                    animate = item?.animate_icon == true
                )
            }

        }
    }
}

/**
 * Toast banner with optional image, title, description and arrow icon.
 */
@Composable
fun ToastBannerContent(
    item:BannerItem?,
    onToastBannerClick: (BannerItem?) -> Unit
) {
    // 1. Check if all three primary elements are empty or null
    val shouldCenter = item?.img_url.isNullOrEmpty() &&
            item?.description.isNullOrEmpty() &&
            item?.icon_url.isNullOrEmpty()

    // An unreadable string falls back to white, like a missing one. The result is computed once
    // and shared by the title and the description.
    val parsedColor = item?.toast_banner_text_color?.let {
        // getOrNull together with the elvis operator turns both a missing colour and an unreadable
        // string into white. For example, a value of "#FF0000" gives red, while null gives white.
        runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull()
    } ?: Color.White

    // No padding is set here. It sits on the inner clickable element, so the whole padded area
    // reacts to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            // Outer Border
            .then(
                item?.toast_banner_border_color?.let {
                    Modifier.border(1.dp, Color(it), RoundedCornerShape(12.dp))
                } ?: Modifier
            )
            // Background INSIDE the Border
            .then(
                item?.toast_banner_bg_color?.let { bgColor ->
                    Modifier.background(Color(bgColor))
                } ?: Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For example, an item with only a title, an empty img_url, a null description and a null
        // icon_url takes the centred branch. Any one non-empty image, description or icon switches
        // to the row layout.
        if (shouldCenter) {
            // 2. Special Case: Everything is empty -> Center everything
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .bounceClick { onToastBannerClick(item) }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // A null title still renders an empty text inside a padded, clickable box, so the
                // banner keeps a height and stays tappable.
                Text(
                    text = item?.title ?: "",
                    style = TextStyle(
                        color = parsedColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )
                )
            }
        } else {
            // 3. Default Case: Hybrid Layout
            Row(
                modifier = Modifier
                    .bounceClick { onToastBannerClick(item) }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Optional Image on Far Left
                item?.img_url?.takeIf { it.isNotEmpty() }?.let {
                    // The image is cropped to a 50 dp square with 8 dp corners, showing the
                    // loading drawable while Coil fetches it and the error drawable if the load
                    // fails.
                    AsyncImage(
                        model = it,
                        contentDescription = "icon",
                        modifier = Modifier.size(50.dp).clip(RoundedCornerShape(8.dp)),
                        placeholder = painterResource(R.drawable.loading),
                        error = painterResource(R.drawable.ic_error),
                        contentScale = ContentScale.Crop
                    )
                }

                // Title + Description in a Column
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Unlike the centred branch, an empty or null title is skipped here entirely.
                    item?.title?.takeIf { it.isNotEmpty() }?.let {
                        Text(
                            text = it,
                            style = TextStyle(color = parsedColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }
                    item?.description?.takeIf { it.isNotEmpty() }?.let {
                        // The Spacer sits inside the let, so the 4 dp gap appears only when a
                        // description is shown.
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = it,
                            style = TextStyle(
                                color = parsedColor,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        )
                    }
                }

                // Optional Arrow Icon on Far Right
                item?.icon_url?.takeIf { it.isNotEmpty() }?.let {
                    // An empty icon_url is filtered out above, so no blank 24 dp slot is reserved
                    // for it.
                    BouncingAsyncImage(
                        modifier = Modifier.size(24.dp),
                        model = it,
                        contentDescription = "arrow",
                        colorFilter = ColorFilter.tint(Color.White),
                        contentScale = ContentScale.Fit,
                        animate = item?.animate_icon == true
                    )
                }
            }

        }
    }
}

// Scales the element down while pressed and vibrates briefly on click
fun Modifier.bounceClick(
    scaleDown: Float = 0.85f,
    onClick: () -> Unit
): Modifier = composed {
    // composed gives each modified element its own remembered vibrator, interaction source and
    // scale animation, instead of sharing them between banners.
    val context = LocalContext.current
    // The vibrator is looked up once per element. API 31 and above use the VibratorManager's
    // default vibrator; older versions use the deprecated VIBRATOR_SERVICE.
    val vibrator = remember {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    // Short haptic feedback on click
    val vibrateToast = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 this is a single 80 ms pulse at the device's default strength. Older
            // versions use the deprecated vibrate(long) for the same 80 ms.
            vibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(80)
        }
    }
    // The same interaction source is passed to clickable below, so the pressed state it reports
    // drives the scale animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // A damping ratio of 0.5 lets the spring overshoot. With the default scaleDown of 0.85, a 40
    // dp tall row shrinks visually to 34 dp while pressed, then briefly passes full size on
    // release before settling. Scaling happens in the graphics layer, so the layout size and
    // neighbouring elements do not change.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) scaleDown else 1f,
        animationSpec = spring(
            dampingRatio = 0.5f, // Adds a bit of "bounce"
            stiffness = Spring.StiffnessLow
        ),
        label = "bounceAnimation"
    )

    // The ripple indication is turned off because the scaling serves as press feedback. The
    // vibration runs before onClick, so it happens whatever the callback then does.
    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
            vibrateToast()
            onClick()
        }
    )
}

/*
 * Shows one daily moon guidance item as a full-screen Compose page and can also draw the same
 * content into a 1080x1920 bitmap for sharing. The page stacks a header image, a scrolling rounded
 * card that overlaps it, a bottom row of share buttons and a back button. The item's key picks the
 * body layout, and the same key choice is repeated in the bitmap renderer so the screen and the
 * image match. A share tap renders the bitmap off the main thread, writes it as a JPEG to the
 * cache and hands a FileProvider URI either to the system chooser or to the Instagram story
 * intent. If that intent can't run, the store page for that app is opened instead.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import coil.Coil
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for one guidance item, and onBack is called from the top-left button. Children are drawn
 * in the order declared, so the share row and the back button come after the scrolling column to
 * sit above it and still get touches.
 */
@Composable
fun MoonDailyGuidanceContent(
    item: DailyGuidanceItem,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // This scope is tied to the composition, so share jobs started from the buttons are cancelled
    // if the screen leaves.
    val scope = rememberCoroutineScope()
    val colors = LocalCustomThemeColors.current
    val configuration = LocalConfiguration.current
    val imageHeight = 320.dp
    // Sized so the card reaches the bottom of the screen even with short content. For an 800dp
    // screen this is 800 - 320 + 36 = 516dp, and the card starts after a 284dp spacer, so 284 +
    // 516 = 800dp.
    val cardMinHeight = configuration.screenHeightDp.dp - imageHeight + 36.dp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The header image is drawn only when a URL exists, and it is cropped to fill the 320dp
        // band. Without a URL the black background shows through above the card.
        item.imageUrl?.let { imageUrl ->
            AsyncImage(
                model = imageUrl,
                contentDescription = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight),
                contentScale = ContentScale.Crop
            )
        }

        // The spacer below scrolls with the card, so the header stays fixed while the card slides
        // up over it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The card overlaps the bottom of the header image
            Spacer(modifier = Modifier.height(imageHeight - 36.dp))
            // The container color comes from the theme check: the card color in light theme and
            // the bottom-sheet color otherwise.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = cardMinHeight),
                shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (CommonFuctions.isLightTheme()) {
                        colors.cardBackgroundColor
                    } else {
                        colors.bottomSheetBackgroundColor
                    }
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 28.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A small centered grab-handle bar at 16% of the text color.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(68.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.textColor.copy(alpha = 0.16f))
                    )
                    Spacer(modifier = Modifier.height(26.dp))

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon is optional. If loading fails, the moon drawable is shown in
                        // its place.
                        item.iconUrl?.let { iconUrl ->
                            AsyncImage(
                                model = iconUrl,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(RoundedCornerShape(50)),
                                error = painterResource(R.drawable.moon_filled_new_icon),
                                colorFilter = if (item.key == "moon_phase" || item.key == "nakshatra") {
                                    null
                                } else {
                                    ColorFilter.tint(colors.textColor)
                                }
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                        Text(
                            text = item.title,
                            color = colors.textColor,
                            fontSize = 22.sp,
                            fontFamily = FontFamily(Font(R.font.zillaslab_bold)),
                            modifier = Modifier.weight(1f)
                        )
                    }

                    item.description?.let { description ->
                        Spacer(modifier = Modifier.height(22.dp))
                        Text(
                            text = description,
                            color = if (item.key == "daily_activities") {
                                colors.textColorLight
                            } else {
                                colors.textColor
                            },
                            fontSize = 18.sp,
                            lineHeight = 27.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }

                    // This gap appears only when both a description and details exist, so a lone
                    // block gets no extra top space.
                    if (item.description != null && item.details.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(22.dp))
                    }

                    // The key picks the body layout, and unknown keys fall to the titled-paragraph
                    // layout. The bitmap renderer repeats this same branching.
                    when (item.key) {
                        "daily_activities" -> {
                            item.details.forEachIndexed { index, detail ->
                                AnimatedActivityBullet(
                                    item = item,
                                    text = detail.text,
                                    index = index,
                                    colors = colors
                                )
                            }
                        }

                        "moon_sign" -> {
                            // Details titled "Category" are taken out of the paragraph flow and
                            // shown together as wrapping pills after all the other paragraphs,
                            // whatever their order in the list.
                            item.details.filter { it.title != "Category" }.forEach { detail ->
                                GuidanceParagraph(text = detail.text, colors = colors)
                            }
                            val categories = item.details.filter { it.title == "Category" }
                            if (categories.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(4.dp))
                                FlowRow(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    categories.forEach { category ->
                                        MoonSignCategoryPill(label = category.text, colors = colors)
                                    }
                                }
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                        }

                        "moon_phase", "nakshatra" -> {
                            item.details.forEach { detail ->
                                GuidanceParagraph(text = detail.text, colors = colors)
                            }
                        }

                        else -> {
                            // Generic layout: an optional bold title, shown only when non-blank,
                            // above each detail's text in the lighter color.
                            item.details.forEach { detail ->
                                detail.title?.takeIf { it.isNotBlank() }?.let { title ->
                                    Text(
                                        text = title,
                                        color = colors.textColor,
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold)),
                                        modifier = Modifier.padding(top = 10.dp)
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                }
                                Text(
                                    text = detail.text,
                                    color = colors.textColorLight,
                                    fontSize = 16.sp,
                                    lineHeight = 25.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular)),
                                    modifier = Modifier.padding(bottom = 12.dp)
                                )
                            }
                        }
                    }

                    // Bottom padding so the last lines can scroll clear of the share buttons that
                    // overlay the lower edge.
                    Spacer(modifier = Modifier.height(86.dp))
                }
            }
        }

        // The share row is pinned to the bottom and padded above the navigation bar. It does not
        // scroll with the card.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MoonDailyGuidanceShareButton(
                label = stringResource(R.string.share),
                icon = R.drawable.ic_share,
                backgroundColor = colors.buttonBackgroundColor2,
                contentColor = Color.White,
                modifier = Modifier.weight(1f),
                onClick = {
                    scope.launch {
                        // The launch runs on the main thread. The bitmap call switches to IO
                        // itself, and the share intent then starts back on the main thread. Each
                        // tap renders a new bitmap and a new file.
                        val bitmap = createShareableDailyGuidanceBitmap(context, item)
                        shareDailyGuidanceBitmapWithChooser(context, bitmap)
                    }
                }
            )
            MoonDailyGuidanceShareButton(
                label = stringResource(R.string.stories),
                icon = R.drawable.insta,
                backgroundColor = if (ThemePreference.isLightTheme(context)) {
                    colors.backgroundColor
                } else {
                    colors.textColor
                },
                contentColor = Color.Black,
                modifier = Modifier.weight(1f),
                onClick = {
                    scope.launch {
                        val bitmap = createShareableDailyGuidanceBitmap(context, item)
                        shareDailyGuidanceBitmapToInstagramStory(context, bitmap)
                    }
                }
            )
        }

        // The modifier order matters here. Padding sets the position, then the border and tinted
        // fill are drawn, and the clip and clickable come last so the ripple stays inside the 8dp
        // corners.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 48.dp)
                .size(40.dp)
                .border(1.dp, Color.White.copy(alpha = 0.20f), RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.10f), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                contentDescription = "Back",
                tint = Color.White.copy(alpha = 0.86f),
                modifier = Modifier.size(22.dp)
            )
        }
    }
}

/**
 * Body paragraph style shared by the moon sign, moon phase and nakshatra layouts, with 14dp below
 * each one.
 */
@Composable
private fun GuidanceParagraph(
    text: String,
    colors: CustomThemeColors
) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 18.sp,
        lineHeight = 27.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        modifier = Modifier.padding(bottom = 14.dp)
    )
}

/**
 * A check-mark bullet that fades and slides in from the right. Each index starts later than the
 * one before, which gives the staggered look.
 */
@Composable
private fun AnimatedActivityBullet(
    item: DailyGuidanceItem,
    text: String,
    index: Int,
    colors: CustomThemeColors
) {
    // Keyed on the item key and index, so a new item or position gets a new Animatable starting at
    // 0.
    val progress = remember(item.key, index) { Animatable(0f) }
    // Staggered fade/slide-in per bullet
    LaunchedEffect(item.key, index) {
        progress.snapTo(0f)
        // The delay grows with the index. Index 3 waits 390 ms and then animates for 380 ms, so it
        // is fully shown after 770 ms.
        delay(index * 130L)
        progress.animateTo(1f, animationSpec = tween(380))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp)
            .graphicsLayer {
                // The progress state is read inside the graphicsLayer block, so animation frames
                // update the layer without recomposing the Row.
                alpha = progress.value
                // The offset goes from 20dp to the right at progress 0 down to 0 at progress 1.
                translationX = (1f - progress.value) * 20.dp.toPx()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.check_mark_circle),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            color = colors.textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * A rounded label with a faint fill and border, both drawn from the text color at low alpha.
 */
@Composable
private fun MoonSignCategoryPill(
    label: String,
    colors: CustomThemeColors
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colors.textColor.copy(alpha = 0.07f))
            .border(1.dp, colors.textColor.copy(alpha = 0.14f), RoundedCornerShape(50))
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Text(
            text = label,
            color = colors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
    }
}

/**
 * A share button with an icon, a thin vertical divider and a label, all drawn in contentColor. The
 * caller's modifier, such as weight, is applied first.
 */
@Composable
private fun MoonDailyGuidanceShareButton(
    modifier: Modifier = Modifier,
    label: String,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .shadow(3.dp, RoundedCornerShape(12.dp), clip = false)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = label,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(contentColor)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(1.dp)
                    .background(contentColor)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = label,
                color = contentColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josemedium))
            )
        }
    }
}

// Renders the guidance card into a 1080x1920 image for sharing
internal suspend fun createShareableDailyGuidanceBitmap(
    context: Context,
    item: DailyGuidanceItem
): Bitmap = withContext(Dispatchers.IO) {
    // Fixed portrait story size in pixels. All the offsets below are absolute pixels on this
    // canvas, not dp.
    val width = 1080
    val height = 1920
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val isLight = ThemePreference.isLightTheme(context)
    // Picks the light or dark palette from the stored theme preference. In dark mode the page and
    // the card use the same color.
    val bg = if (isLight) AndroidColor.parseColor("#F5F4F8") else AndroidColor.parseColor("#2C0F37")
    val cardBg = if (isLight) AndroidColor.WHITE else AndroidColor.parseColor("#2C0F37")
    val text = if (isLight) AndroidColor.parseColor("#1A1320") else AndroidColor.WHITE
    val muted = if (isLight) AndroidColor.parseColor("#706875") else AndroidColor.parseColor("#CFC4D2")

    canvas.drawColor(bg)

    val imageHeight = 660f
    // The card top sits 72px above the bottom of the image band, matching the on-screen overlap of
    // the card over the header.
    val cardTop = imageHeight - 72f
    // This may wait on a network load. A null result, from a missing URL, a failed load or a
    // non-bitmap drawable, falls through to a solid band.
    val remoteImage = loadDailyGuidanceBitmapFromUrl(context, item.imageUrl)
    if (remoteImage != null) {
        val artPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val imageRatio = remoteImage.width.toFloat() / remoteImage.height.toFloat()
        val targetRatio = width.toFloat() / imageHeight
        val drawWidth: Float
        val drawHeight: Float
        // Cover scaling: the image fills the band and keeps its aspect ratio. A 1600x900 image has
        // a ratio of 1.78, which is greater than 1080/660 = 1.64, so it becomes 660 high and 1173
        // wide, with left at -47. A square image becomes 1080x1080 with top at -210.
        if (imageRatio > targetRatio) {
            drawHeight = imageHeight
            drawWidth = imageHeight * imageRatio
        } else {
            drawWidth = width.toFloat()
            drawHeight = width.toFloat() / imageRatio
        }
        val left = (width - drawWidth) / 2f
        val top = (imageHeight - drawHeight) / 2f
        // Overflow past the sides falls outside the bitmap, and overflow below the band is covered
        // by the card drawn next.
        canvas.drawBitmap(remoteImage, null, RectF(left, top, left + drawWidth, top + drawHeight), artPaint)
    } else {
        val artPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        artPaint.color = AndroidColor.parseColor("#241329")
        canvas.drawRect(0f, 0f, width.toFloat(), imageHeight, artPaint)
    }

    val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    cardPaint.color = cardBg
    // The first four radii round only the top-left and top-right corners. The card runs to the
    // bottom edge of the image.
    val cardPath = Path().apply {
        addRoundRect(
            RectF(0f, cardTop, width.toFloat(), height.toFloat()),
            floatArrayOf(48f, 48f, 48f, 48f, 0f, 0f, 0f, 0f),
            Path.Direction.CW
        )
    }
    canvas.drawPath(cardPath, cardPaint)

    val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The divider uses the text color at alpha 40 of 255.
        color = AndroidColor.argb(40, AndroidColor.red(text), AndroidColor.green(text), AndroidColor.blue(text))
    }
    // A 152x10 handle centered horizontally, 30px below the card top, mirroring the on-screen grab
    // bar.
    canvas.drawRoundRect(
        RectF(width / 2f - 76f, cardTop + 30f, width / 2f + 76f, cardTop + 40f),
        10f,
        10f,
        dividerPaint
    )

    val margin = 56f
    val iconSize = 86f
    val iconLeft = margin
    val iconTop = cardTop + 82f
    val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Here only moon_phase keeps the icon's own colors. All other keys are tinted to the text
    // color with SRC_IN, which keeps the icon's shape and replaces its color.
    if (item.key != "moon_phase") {
        iconPaint.colorFilter = PorterDuffColorFilter(text, PorterDuff.Mode.SRC_IN)
    }
    val iconBitmap = loadDailyGuidanceBitmapFromUrl(context, item.iconUrl)
    if (iconBitmap != null) {
        canvas.drawBitmap(
            iconBitmap,
            null,
            RectF(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize),
            iconPaint
        )
    } else {
        // Falls back to the bundled moon drawable, scaled to the same 86px square, when the icon
        // URL can't be loaded.
        AppCompatResources.getDrawable(context, R.drawable.moon_filled_new_icon)?.apply {
            colorFilter = if (item.key == "moon_phase") null else PorterDuffColorFilter(text, PorterDuff.Mode.SRC_IN)
            setBounds(iconLeft.toInt(), iconTop.toInt(), (iconLeft + iconSize).toInt(), (iconTop + iconSize).toInt())
            draw(canvas)
            colorFilter = null
        }
    }

    // The title starts right of the icon: 56 + 86 + 24 = 166px. It wraps within 1080 - 56 - 166 =
    // 858px.
    val titleX = iconLeft + iconSize + 24f
    val titleWidth = width - margin - titleX
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = text
        textSize = 58f
        typeface = context.resources.getFont(R.font.zillaslab_bold)
    }
    // The returned height is used to place the body below whichever is taller, the icon or the
    // wrapped title.
    val titleHeight = drawGuidanceShareText(
        canvas = canvas,
        text = item.title,
        paint = titlePaint,
        left = titleX,
        top = iconTop + 6f,
        width = titleWidth.toInt()
    )

    val bodyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // As on screen, daily activities show the description in the muted color.
        color = if (item.key == "daily_activities") muted else text
        textSize = 44f
        typeface = context.resources.getFont(R.font.josefregular)
    }
    // The body starts 46px below the taller of the icon (86px) and the title block, measured from
    // the icon top at cardTop + 82 = 670.
    var y = iconTop + maxOf(iconSize, titleHeight) + 46f

    // y is a running cursor. Each block adds its drawn height plus a gap, so the blocks stack in
    // order.
    item.description?.let { description ->
        y += drawGuidanceShareText(
            canvas = canvas,
            text = description,
            paint = bodyPaint,
            left = margin,
            top = y,
            width = width - (margin * 2).toInt(),
            lineSpacingExtra = 8f
        ) + 42f
    }

    when (item.key) {
        "daily_activities" -> {
            // Copies the body paint settings and typeface, then sets full text color and 40px size
            // for the bullet text.
            val bulletTextPaint = TextPaint(bodyPaint).apply { color = text; textSize = 40f }
            item.details.forEach { detail ->
                AppCompatResources.getDrawable(context, R.drawable.check_mark_circle)?.apply {
                    // Each check icon is 44px square, 4px below the line top, with the text
                    // indented 64px from the margin.
                    setBounds(margin.toInt(), y.toInt() + 4, margin.toInt() + 44, y.toInt() + 48)
                    draw(canvas)
                }
                val h = drawGuidanceShareText(
                    canvas = canvas,
                    text = detail.text,
                    paint = bulletTextPaint,
                    left = margin + 64f,
                    top = y,
                    width = width - (margin * 2).toInt() - 64,
                    lineSpacingExtra = 6f
                )
                // Each bullet advances at least 48px, so one-line items still clear the 44px icon
                // placed 4px down.
                y += maxOf(48f, h) + 26f
            }
        }

        "moon_sign" -> {
            // Same split as on screen: non-category paragraphs first, then the category pills.
            val bodyTextPaint = TextPaint(bodyPaint).apply { color = text }
            item.details.filter { it.title != "Category" }.forEach { detail ->
                val h = drawGuidanceShareText(canvas, detail.text, bodyTextPaint, margin, y, width - (margin * 2).toInt(), 8f)
                y += h + 30f
            }
            val pillPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = text
                textSize = 34f
                typeface = context.resources.getFont(R.font.josemedium)
            }
            val pillFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = AndroidColor.argb(18, AndroidColor.red(text), AndroidColor.green(text), AndroidColor.blue(text))
            }
            var x = margin
            // Category pills wrap onto a new line when they would overflow the right margin
            item.details.filter { it.title == "Category" }.forEach { category ->
                val textWidth = pillPaint.measureText(category.text)
                // Each pill is the text width plus 32px padding on each side. A 200px label makes
                // a 264px pill, with its text starting 32px in.
                val pillWidth = textWidth + 64f
                // The pill wraps when its right edge would pass 1080 - 56 = 1024px. The next row
                // is 82px lower, which is the 64px pill height plus an 18px gap.
                if (x + pillWidth > width - margin) {
                    x = margin
                    y += 82f
                }
                canvas.drawRoundRect(RectF(x, y, x + pillWidth, y + 64f), 32f, 32f, pillFill)
                // The text baseline sits 43px down inside the 64px pill, which roughly centers the
                // 34px text vertically.
                canvas.drawText(category.text, x + 32f, y + 43f, pillPaint)
                x += pillWidth + 18f
            }
        }

        "moon_phase", "nakshatra" -> {
            val bodyTextPaint = TextPaint(bodyPaint).apply { color = text }
            item.details.forEach { detail ->
                val h = drawGuidanceShareText(canvas, detail.text, bodyTextPaint, margin, y, width - (margin * 2).toInt(), 8f)
                y += h + 30f
            }
        }

        else -> {
            // Generic layout: a bold 42px title when present, then the muted 40px body text, with
            // a 12px gap between them.
            val detailTitlePaint = TextPaint(bodyPaint).apply {
                color = text
                textSize = 42f
                typeface = context.resources.getFont(R.font.josefbold)
            }
            val detailBodyPaint = TextPaint(bodyPaint).apply { color = muted; textSize = 40f }
            item.details.forEach { detail ->
                detail.title?.takeIf { it.isNotBlank() }?.let { title ->
                    val h = drawGuidanceShareText(canvas, title, detailTitlePaint, margin, y, width - (margin * 2).toInt(), 0f)
                    y += h + 12f
                }
                val h = drawGuidanceShareText(canvas, detail.text, detailBodyPaint, margin, y, width - (margin * 2).toInt(), 6f)
                y += h + 26f
            }
        }
    }

    // A white rounded badge, 340x90px, centered 140px above the bottom edge. It is drawn last, so
    // it lies over any content that reaches that far.
    val brandY = height - 140f
    val brandRect = RectF(width / 2f - 170f, brandY, width / 2f + 170f, brandY + 90f)
    val brandPadding = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = AndroidColor.WHITE }
    canvas.drawRoundRect(brandRect, 60f, 60f, brandPadding)
    AppCompatResources.getDrawable(context, R.drawable.upastro_logo_color)?.apply {
        // A 240x42px logo centered inside the badge. For a badge spanning 1780 to 1870, the logo's
        // center is at 1825.
        val logoCenterY = (brandRect.top + brandRect.bottom).toInt() / 2
        setBounds(width / 2 - 120, logoCenterY - 21, width / 2 + 120, logoCenterY + 21)
        draw(canvas)
    }

    bitmap
}

// Draws wrapped text at (left, top) and returns the height it took
private fun drawGuidanceShareText(
    canvas: Canvas,
    text: String,
    paint: TextPaint,
    left: Float,
    top: Float,
    width: Int,
    lineSpacingExtra: Float = 0f
): Float {
    if (text.isBlank()) return 0f
    val layout = StaticLayout.Builder.obtain(
        text,
        0,
        text.length,
        paint,
        width
    )
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(lineSpacingExtra, 1.08f)
        .build()
    // save and restore undo the translate, so later drawing on the shared canvas keeps absolute
    // coordinates.
    canvas.save()
    canvas.translate(left, top)
    layout.draw(canvas)
    canvas.restore()
    return layout.height.toFloat()
}

/**
 * Loads a URL through the app's shared Coil loader. It returns a bitmap, or null when the URL is
 * blank, the load fails or throws, or the result is not a BitmapDrawable.
 */
private suspend fun loadDailyGuidanceBitmapFromUrl(
    context: Context,
    imageUrl: String?
): Bitmap? {
    if (imageUrl.isNullOrBlank()) return null
    return try {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)
            .build()
        val imageLoader: ImageLoader = Coil.imageLoader(context)
        when (val result = imageLoader.execute(request)) {
            is SuccessResult -> result.drawable.let { drawable ->
                (drawable as? BitmapDrawable)?.bitmap
            }
            else -> null
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Writes the bitmap to the cache and opens the system share chooser with a content URI. It returns
 * true once the chooser is started and false if any step throws.
 */
internal fun shareDailyGuidanceBitmapWithChooser(context: Context, bitmap: Bitmap): Boolean {
    return try {
        val imageFile = File(
            context.cacheDir,
            "shared_images/moon_daily_guidance_${System.currentTimeMillis()}.jpg"
        )
        imageFile.parentFile?.mkdirs()
        FileOutputStream(imageFile).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 96, stream)
        }
        // The authority must match a FileProvider declared by the app whose paths include this
        // cache folder. Otherwise getUriForFile throws, and the function returns false.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            imageFile
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Read access is granted to every app that can handle the send intent, so the picked
        // target can open the URI even where the chooser doesn't pass the grant on.
        val resInfoList = context.packageManager.queryIntentActivities(shareIntent, 0)
        for (resolveInfo: ResolveInfo in resInfoList) {
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        context.startActivity(Intent.createChooser(shareIntent, "Share Daily Guidance").apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
        true
    } catch (_: Exception) {
        false
    }
}

/**
 * Shares the bitmap as an Instagram story background. It falls back to the store page when the
 * story intent has no handler or any step throws, so the result is the fallback's result in those
 * cases.
 */
internal fun shareDailyGuidanceBitmapToInstagramStory(context: Context, bitmap: Bitmap): Boolean {
    return try {
        val imageFile = File(
            context.cacheDir,
            "shared_images/moon_daily_guidance_story_${System.currentTimeMillis()}.jpg"
        )
        imageFile.parentFile?.mkdirs()
        FileOutputStream(imageFile).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 96, stream)
        }
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            imageFile
        )
        // The grant is made before launching, so Instagram can read the file provided by the
        // content URI.
        context.grantUriPermission(
            "com.instagram.android",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        val storyIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setDataAndType(uri, "image/jpeg")
            setPackage("com.instagram.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The story intent is started only when some activity resolves it. Otherwise the store
        // page is opened.
        if (storyIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(storyIntent)
            true
        } else {
            openDailyGuidanceInstagramOnPlayStore(context)
        }
    } catch (_: Exception) {
        openDailyGuidanceInstagramOnPlayStore(context)
    }
}

/**
 * Tries the store app's link first, then the store's web page. It returns false only when both
 * fail to start. NEW_TASK lets it start from a non-activity context.
 */
private fun openDailyGuidanceInstagramOnPlayStore(context: Context): Boolean {
    return try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.instagram.android")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        true
    } catch (_: Exception) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (_: Exception) {
            false
        }
    }
}

/*
 * Shows one birth-chart insight as a full-screen detail view and renders the same title,
 * description and image into a 1080 by 1920 picture for sharing. Tapping a share button launches a
 * coroutine that awaits createShareableInsightBitmap, which loads the image via loadBitmapFromUrl
 * on the IO dispatcher. The coroutine then passes the bitmap to one of the two share functions.
 * Both write it as a JPEG to the cache and expose it through a FileProvider URI, and the story
 * path opens the store listing when it cannot send. The hero image and description join a
 * shared-element transition only when a key and both scopes are given.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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
import androidx.core.graphics.createBitmap
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Children of the root Box are drawn in order, so later ones sit on top: hero image, then the
 * scrolling card, then the bottom button row, then the back button, which keeps the buttons
 * tappable above the scrolled text. A null sharedKey turns off both shared-element modifiers, and
 * title also serves as the hero image's content description.
 */
@Composable
@OptIn(ExperimentalSharedTransitionApi::class)
fun BirthChartInsightsDetailContentV2(
    title: String,
    description: String,
    imageUrl: String,
    iconUrl: String,
    onBack: () -> Unit,
    sharedKey: String?,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    // Captured here because the click lambdas run outside composition and need it for bitmap
    // rendering, file writing and starting activities.
    val context = LocalContext.current

    // Coroutines launched from this scope are cancelled when the composable leaves composition, so
    // a share that is still rendering when the user goes back is dropped.
    val scope = rememberCoroutineScope()
    val colors = LocalCustomThemeColors.current
    // Used only to give the card a minimum height, so a short description still fills the screen
    // below the image.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // The root background uses the same light/dark choice as the card, so any area the card does
    // not cover matches it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (com.sellara.valmevo.utils.CommonFuctions.isLightTheme()) colors.cardBackgroundColor else Color(
                    0xFF2C0F37
                )
            )
    ) {
        // Hero image
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .sharedInsightElement(sharedKey, sharedTransitionScope, animatedVisibilityScope, "bg"),
            contentScale = ContentScale.Crop
        )

        // The hero image is outside this column, so it stays fixed while the spacer and card
        // scroll up over it; the 286dp spacer against the 300dp image lets the card overlap the
        // image by 14dp.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // Transparent spacer matches hero image height roughly
            Spacer(modifier = Modifier.height(286.dp))

            // Content card
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = screenHeight - 286.dp), // match the spacer height
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                colors = CardDefaults.cardColors(containerColor = if (com.sellara.valmevo.utils.CommonFuctions.isLightTheme()) colors.cardBackgroundColor else Color(0xFF2C0F37)),
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
                    Text(
                        text = title,
                        color = colors.textColor,
                        fontSize = 32.sp,
                        fontFamily = FontFamily(Font(R.font.zillaslab_bold))
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // Only the description carries the "desc" shared element; it pairs with an
                    // element registered under the key insight_desc_<sharedKey>, while the title
                    // simply appears.
                    Text(
                        text = description,
                        modifier = Modifier.sharedInsightElement(sharedKey, sharedTransitionScope, animatedVisibilityScope, "desc"),
                        color = colors.textColorLight,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 27.sp
                    )
                    // Leaves room so the last lines of the description can scroll above the fixed
                    // button row, which otherwise overlaps the bottom of the card.
                    Spacer(modifier = Modifier.height(70.dp))
                }
            }
        }

        // Fixed share buttons at bottom of screen
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Share button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .shadow(elevation = 3.dp, shape = RoundedCornerShape(12.dp), clip = false)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.buttonBackgroundColor2)
                    .clickable {
                        // Rendering runs on the IO dispatcher inside createShareableInsightBitmap,
                        // and the share call then runs back on this scope's dispatcher, where
                        // startActivity is made. Each tap renders a fresh bitmap, and the returned
                        // Boolean is not used.
                        scope.launch {
                            val shareableBitmap = createShareableInsightBitmap(context, title, description, imageUrl)
                            shareBitmapWithChooser(context, shareableBitmap)
                        }
                    }
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.ic_share), contentDescription = "Share", modifier = Modifier.size(18.dp), colorFilter = ColorFilter.tint(Color.White))
                    Spacer(modifier = Modifier.width(12.dp))
                    Box(modifier = Modifier.height(16.dp).width(1.dp).background(Color.White))
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(text = stringResource(R.string.share), color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josemedium)))
                }
            }
            // Stories button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .shadow(elevation = 3.dp, shape = RoundedCornerShape(12.dp), clip = false)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (com.sellara.valmevo.utils.CommonFuctions.isLightTheme()) colors.backgroundColor else colors.textColor)
                    .clickable {
                        // Same render-then-share sequence as the Share button, but the bitmap goes
                        // to shareBitmapToInstagramStory, which opens the store listing instead
                        // when no story handler resolves.
                        scope.launch {
                            val shareableBitmap = createShareableInsightBitmap(context, title, description, imageUrl)
                            shareBitmapToInstagramStory(context, shareableBitmap)
                        }
                    }
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.insta), contentDescription = "Stories", modifier = Modifier.size(18.dp), colorFilter = ColorFilter.tint(Color.Black))
                    Spacer(modifier = Modifier.width(12.dp))
                    Box(modifier = Modifier.height(16.dp).width(1.dp).background(Color.Black))
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(text = stringResource(R.string.stories), color = Color.Black, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josemedium)))
                }
            }
        }

        // Back button — top-left chevron on translucent white card (over image)
        Box(
            modifier = Modifier.padding(start = 16.dp, top = 50.dp)
                .size(40.dp)
                .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.10f), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = "Back", modifier = Modifier.size(20.dp), tint = Color.White.copy(alpha = 0.8f))
        }
    }
}

@Composable
@OptIn(ExperimentalSharedTransitionApi::class)
private fun Modifier.sharedInsightElement(
    key: String?, sharedTransitionScope: SharedTransitionScope?, animatedVisibilityScope: AnimatedVisibilityScope?, prefix: String
): Modifier {
    if (key == null) return this
    if (sharedTransitionScope != null && animatedVisibilityScope != null) {
        // sharedElement and rememberSharedContentState are members of SharedTransitionScope, so
        // with() brings that scope in. The labelled this@sharedInsightElement is needed because a
        // plain this here would refer to the scope.
        with(sharedTransitionScope) {
            return this@sharedInsightElement.sharedElement(
                state = rememberSharedContentState(key = "insight_${prefix}_$key"),
                animatedVisibilityScope = animatedVisibilityScope
            )
        }
    }
    return this
}


/**
 * Draws on a fixed 1080 by 1920 canvas regardless of screen size. The layout has an image band 850
 * pixels tall, a card with rounded top corners starting 36 pixels above the band's bottom, title
 * and description wrapped to 1000 pixels, and a branding badge near the bottom edge. All drawing,
 * including the network image load, runs on Dispatchers.IO.
 */
internal suspend fun createShareableInsightBitmap(
    context: Context,
    title: String,
    description: String,
    imageUrl: String
): Bitmap {
    return withContext(Dispatchers.IO) {
        val designWidth = 1080
        val designHeight = 1920
        val bitmap = createBitmap(designWidth, designHeight)
        val canvas = Canvas(bitmap)

        // Background color
        val isDarkMode = !ThemePreference.isLightTheme(context)
        val backgroundColor = if (isDarkMode) {
            android.graphics.Color.parseColor("#2C0F37")
        } else {
            android.graphics.Color.parseColor("#F5F4F8")
        }
        canvas.drawColor(backgroundColor)

        // Image area
        val imageHeight = 850f
        // Used only for the flat placeholder fill when no image bitmap is available.
        val imageRect = RectF(0f, 0f, designWidth.toFloat(), imageHeight)

        // Content card rect, overlapping the bottom of the image
        val cardTop = imageHeight - 36f
        // cardTop is 850 - 36 = 814, so the card covers the last 36 pixels of the image band and
        // runs down to the bottom edge at 1920.
        val cardRect = RectF(0f, cardTop, designWidth.toFloat(), designHeight.toFloat())

        // Load bitmap from URL
        val imageBitmap = loadBitmapFromUrl(context, imageUrl)

        // Draw image with ContentScale.Crop semantics
        canvas.save()

        if (imageBitmap != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Crop scaling: the image is scaled until it covers the whole 1080 by 850 band and is
            // then centered, with the overflow falling off the bitmap or under the card.
            val bitmapRatio = imageBitmap.width.toFloat() / imageBitmap.height.toFloat()
            val targetW = designWidth.toFloat()
            val scaledH = imageHeight
            val scaledW = scaledH * bitmapRatio
            val drawW: Float
            val drawH: Float
            // Compares the image's aspect ratio with the band's, 1080 / 850 ≈ 1.27. A 2000x1000
            // image (ratio 2) is wider, so it is drawn 850 tall and 1700 wide at x = (1080 - 1700)
            // / 2 = -310. A 1000x1000 image (ratio 1) is drawn 1080 by 1080 at y = (850 - 1080) /
            // 2 = -115, reaching down to 965.
            if (bitmapRatio > targetW / scaledH) {
                val scale = scaledH
                drawW = scaledW
                drawH = scale
            } else {
                // The value held in scaleW is a height: the full 1080 width divided by the ratio,
                // which keeps the image's proportions.
                val scaleW = targetW / bitmapRatio
                drawW = targetW
                drawH = scaleW
            }
            val x = (targetW - drawW) / 2f
            val y = (imageHeight - drawH) / 2f
            val dst = RectF(x, y, x + drawW, y + drawH)
            // No clip is set. Any part drawn below the band is later covered by the card, whose
            // top at 814 lies above the band's bottom, and parts above y = 0 or past the sides
            // fall outside the bitmap.
            canvas.drawBitmap(imageBitmap, null, dst, paint)
        } else {
            // Reached for a blank URL, a failed load or a non-bitmap drawable; the band then gets
            // a flat color instead of a picture.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = android.graphics.Color.parseColor("#B8A9C5")
            canvas.drawRect(imageRect, paint)
        }

        canvas.restore()

        // Draw content card with rounded top corners via path
        run {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = if (isDarkMode) android.graphics.Color.parseColor("#2C0F37") else android.graphics.Color.WHITE
            val path = Path()
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded, by 36 pixels.
            val radii = floatArrayOf(36f, 36f, 36f, 36f, 0f, 0f, 0f, 0f)
            path.addRoundRect(cardRect, radii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        }

        // Draw title text
        val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        titlePaint.color = if (isDarkMode) android.graphics.Color.WHITE else android.graphics.Color.parseColor("#1A1320")
        titlePaint.textSize = 72f
        // Resources.getFont exists from API level 26; the same font resources are used as on the
        // screen.
        titlePaint.typeface = context.resources.getFont(R.font.zillaslab_bold)

        val descPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        descPaint.color = if (isDarkMode) android.graphics.Color.parseColor("#E4DAEC") else android.graphics.Color.parseColor("#51495B")
        descPaint.textSize = 42f
        descPaint.typeface = context.resources.getFont(R.font.josefregular)

        val textLeft = 40f
        val textTop = cardRect.top + 44f
        // Text starts 44 pixels into the card, at y = 814 + 44 = 858, with 40 pixels of margin on
        // each side, giving a wrap width of 1080 - 80 = 1000.
        val maxTextWidth = (cardRect.width() - textLeft * 2f).toInt()

        // StaticLayout wraps the whole title to maxTextWidth, and the 1.05 multiplier slightly
        // widens the line spacing.
        val titleLayout = StaticLayout.Builder.obtain(title, 0, title.length, titlePaint, maxTextWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.05f)
            .build()

        canvas.save()
        // StaticLayout draws from its own origin, so the canvas is moved to the text position and
        // restored afterwards, which keeps later drawing unaffected.
        canvas.translate(cardRect.left + textLeft, textTop)
        titleLayout.draw(canvas)
        canvas.restore()

        val descLayout = StaticLayout.Builder.obtain(description, 0, description.length, descPaint, maxTextWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.2f)
            .build()

        canvas.save()
        // The description starts 28 pixels below the title's measured height, so a title that
        // wraps onto more lines pushes the description down.
        canvas.translate(cardRect.left + textLeft, textTop + titleLayout.height + 28f)
        descLayout.draw(canvas)
        canvas.restore()

        // Draw bottom branding
        val brandingHeight = 90f
        // The badge sits 50 pixels above the bottom edge: its top is 1920 - 90 - 50 = 1780 and its
        // bottom 1870. It is 340 wide, spanning x 370 to 710.
        val brandingTop = designHeight - brandingHeight - 50f
        val brandingCenterX = designWidth / 2f
        val badgeRect = RectF(brandingCenterX - 170f, brandingTop, brandingCenterX + 170f, brandingTop + brandingHeight)

        run {
            val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            badgePaint.color = android.graphics.Color.WHITE
            canvas.drawRoundRect(badgeRect, 60f, 60f, badgePaint)
        }

        // Border stroke
        run {
            // The white fill is drawn first and this stroke second, so the 3-pixel border lies on
            // top of the fill with the same 60-pixel corners.
            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.color = if (isDarkMode) android.graphics.Color.parseColor("#4A2855") else android.graphics.Color.parseColor("#E4DAEC")
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = 3f
            canvas.drawRoundRect(badgeRect, 60f, 60f, strokePaint)
        }

        // If the drawable cannot be loaded, the bitmap is returned without a logo.
        val logoDrawable = AppCompatResources.getDrawable(context, R.drawable.upastro_logo_color)
        logoDrawable?.let {
            val logoWidth = 240
            val logoHeight = 42
            val logoLeft = designWidth / 2 - logoWidth / 2
            // Centers the logo in the badge: left is 540 - 120 = 420, and top is (1780 + 1870) / 2
            // - 21 = 1825 - 21 = 1804, with integer division in both.
            val logoTop = ((badgeRect.top + badgeRect.bottom).toInt() / 2) - (logoHeight / 2)
            it.setBounds(logoLeft, logoTop, logoLeft + logoWidth, logoTop + logoHeight)
            it.draw(canvas)
        }

        // The last expression of the withContext block is its result, so the finished bitmap is
        // handed back to the caller after the dispatcher switch.
        bitmap
    }
}

/**
 * Returns null for a blank URL, an unsuccessful request, a drawable that is not a BitmapDrawable,
 * or any exception while loading; the caller then draws the placeholder. The request goes through
 * Coil's shared image loader, and execute suspends until it finishes.
 */
internal suspend fun loadBitmapFromUrl(context: Context, imageUrl: String): Bitmap? {
    return try {
        if (imageUrl.isBlank()) return null
        val imageLoader = Coil.imageLoader(context)
        // Hardware bitmaps cannot be drawn onto a software Canvas such as the one in
        // createShareableInsightBitmap, so hardware decoding is turned off.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)
            .build()
        
        val result = imageLoader.execute(request)
        if (result is SuccessResult) {
            val drawable = result.drawable
            // Only a BitmapDrawable exposes a Bitmap directly; any other drawable type yields null
            // rather than being rasterized.
            return if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                null
            }
        }
        null
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns true once the chooser is started and false if any step throws, such as writing the file,
 * resolving the URI or starting the activity. The FileProvider authority must be
 * <package>.fileprovider and must cover the cache's shared_images folder; otherwise getUriForFile
 * throws and the result is false.
 */
internal fun shareBitmapWithChooser(context: Context, bitmap: Bitmap): Boolean {
    return try {
        val cacheDir = File(context.cacheDir, "shared_images")
        // The timestamp gives each share its own file, so a target app still reading an earlier
        // file is not overwritten. Nothing here deletes these files.
        val imageFile = File(cacheDir, "share_card_${System.currentTimeMillis()}.jpg")

        // Creates shared_images on first use and does nothing when the folder already exists.
        imageFile.parentFile?.mkdirs()

        // Writes the image as JPEG at quality 96; use closes the stream even when compress throws.
        FileOutputStream(imageFile).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
        }

        val imageUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            imageFile
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Besides the flag on the intent, read access is granted explicitly to every package that
        // can handle the send intent, so whichever target is picked from the chooser can open the
        // URI.
        val resInfoList = context.packageManager.queryIntentActivities(shareIntent, 0)
        for (resolveInfo in resInfoList) {
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        // The chooser title is a fixed string rather than a resource, and the read flag is added
        // to the chooser intent as well.
        val chooser = Intent.createChooser(shareIntent, "Share Insight").apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        chooser.let {
            context.startActivity(it)
        }
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Shares the insight image to Instagram Story
 */
internal fun shareBitmapToInstagramStory(context: Context, bitmap: Bitmap): Boolean {
    return try {
        // Uses the same cache folder and FileProvider authority as shareBitmapWithChooser, with an
        // insta_story_ prefix in the file name.
        val cacheDir = File(context.cacheDir, "shared_images")
        val imageFile = File(cacheDir, "insta_story_${System.currentTimeMillis()}.jpg")

        imageFile.parentFile?.mkdirs()

        FileOutputStream(imageFile).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
        }

        val imageUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            imageFile
        )

        // Grant read permission to Instagram
        context.grantUriPermission(
            "com.instagram.android",
            imageUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        // setPackage limits the intent to the Instagram app. The image travels as its data with
        // type image/jpeg, and the explicit grant above gives that package read access.
        val storyIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setDataAndType(imageUri, "image/jpeg")
            setPackage("com.instagram.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Check if Instagram can handle the intent
        if (storyIntent.resolveActivity(context.packageManager) != null) {
            // A non-null resolveActivity means an installed app handles this action. Otherwise,
            // and on any exception, the store fallback runs and its Boolean becomes the result.
            context.startActivity(storyIntent)
            true
        } else {
            openInstagramOnPlayStore(context)
        }
    } catch (e: Exception) {
        // Exceptions in file writing or URI creation also lead to the store page, not only a
        // missing app.
        openInstagramOnPlayStore(context)
    }
}

/**
 * Opens Instagram on Play Store if not installed or sharing fails
 */
private fun openInstagramOnPlayStore(context: Context): Boolean {
    // Tries the market: scheme first, which needs a store app to handle it; if startActivity
    // throws, the web store page is tried in a browser. Returns false only when both attempts
    // throw.
    return try {
        val playStoreIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.instagram.android")
        ).apply {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given context is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(playStoreIntent)
        true
    } catch (e: Exception) {
        try {
            // Fallback to web browser if Play Store app not available
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(webIntent)
            true
        } catch (e2: Exception) {
            false
        }
    }
}

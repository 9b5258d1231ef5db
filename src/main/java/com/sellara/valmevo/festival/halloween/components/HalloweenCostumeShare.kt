/*
 * Renders a 1080×1920 Halloween costume story card offscreen and hands it to Android sharing
 * flows. createCostumeShareBitmap paints layers in order onto one Canvas: a center-cropped
 * background photo loaded through Coil, a gradient tint, a headline, then a tilted card holding
 * header art, item images, a result line and wrapped tag chips, and finally a button panel and
 * wordmark. The finished Bitmap goes to shareCostume or shareCostumeToInstagramStory. Both of
 * these write it as a JPEG in the cache directory via saveCostumeBitmap and share it through a
 * FileProvider URI. One Paint is reused across the drawing steps, so each step resets the shader,
 * alpha, style or shadow it changed.
 */
package com.sellara.valmevo.festival.halloween.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.sellara.valmevo.R
import com.sellara.valmevo.utils.CommonFuctions

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the Play Store listing URL from this app's own package name; shareCostume puts it into
 * the share text.
 */
fun costumeStoreLink(context: Context): String =
    "https://play.google.com/store/apps/details?id=${context.packageName}"

/**
 * Resources.getFont needs API 26 or higher.
 */
private fun Context.fontOf(@FontRes id: Int): Typeface =
    resources.getFont(id)

private fun textPaint(context: Context, size: Float, color: Int, @FontRes fontId: Int) =
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size
        this.color = color
        typeface = context.fontOf(fontId)
    }

/**
 * Draws wrapped, horizontally centered text whose first line starts at y. StaticLayout draws from
 * the origin, so the canvas is translated to (left, y) between save and restore. The defaults give
 * a 960px column with 60px margins on the 1080px frame.
 */
private fun Canvas.centered(
    text: String,
    paint: TextPaint,
    y: Float,
    left: Float = 60f,
    width: Int = W - 120
) {
    val layout = StaticLayout.Builder
        .obtain(text, 0, text.length, paint, width)
        .setAlignment(Layout.Alignment.ALIGN_CENTER)
        .setLineSpacing(0f, 1.05f)
        .build()
    save()
    translate(left, y)
    layout.draw(this)
    restore()
}

/** Strokes a polyline on a 24×24 grid scaled to [s], offset by ([ox], [oy]). */
private fun Canvas.strokeLine(s: Float, ox: Float, oy: Float, paint: Paint, vararg xy: Float) {
    // The index advances by 2, not 4, so consecutive points are joined into one connected
    // polyline. With four floats, exactly one segment is drawn. With six floats, the segments are
    // (p0→p1) and (p1→p2).
    var i = 0
    while (i + 3 < xy.size) {
        drawLine(ox + xy[i] * s, oy + xy[i + 1] * s, ox + xy[i + 2] * s, oy + xy[i + 3] * s, paint)
        i += 2
    }
}

private fun Canvas.drawFit(
    bmp: Bitmap,
    box: RectF,
    paint: Paint,
    topAlign: Boolean = false,
    bottomAlign: Boolean = false
) {
    // Scales uniformly so the whole bitmap fits the box. For example, a 400×200 image in a 500×500
    // box gets scale min(1.25, 2.5) = 1.25 and is drawn at 500×250. It is centered horizontally;
    // vertically it is centered unless topAlign or bottomAlign pins it to an edge, and topAlign
    // wins if both are set.
    val scale = min(box.width() / bmp.width, box.height() / bmp.height)
    val w = bmp.width * scale
    val h = bmp.height * scale
    val left = box.centerX() - w / 2f
    val top = when {
        topAlign -> box.top
        bottomAlign -> box.bottom - h
        else -> box.centerY() - h / 2f
    }
    drawBitmap(bmp, null, RectF(left, top, left + w, top + h), paint)
}

private suspend fun loadCostumeBitmap(context: Context, url: String?): Bitmap? =
    try {
        // Hardware bitmaps are disabled because drawing a hardware bitmap into a software Canvas
        // throws. Any result that is not a success, or whose drawable is not a BitmapDrawable,
        // becomes null, as does any exception.
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        (Coil.imageLoader(context).execute(request) as? SuccessResult)
            ?.drawable
            ?.let { (it as? BitmapDrawable)?.bitmap }
    } catch (_: Exception) {
        null
    }

private fun saveCostumeBitmap(context: Context, bitmap: Bitmap, prefix: String): Uri {
    // The timestamp gives each share its own file name. The file sits under
    // cacheDir/shared_images, which getUriForFile must be able to map, or it throws.
    val file = File(context.cacheDir, "shared_images/costume_${prefix}_${System.currentTimeMillis()}.jpg")
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 96, it) }
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

/**
 * Returns false when saving, URI creation or starting the chooser throws.
 */
fun shareCostume(context: Context, bitmap: Bitmap): Boolean = try {
    val uri = saveCostumeBitmap(context, bitmap, "share")
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, context.getString(R.string.costume_share_text, costumeStoreLink(context)))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Grants read access on the URI to each app that can handle the send intent, in addition to
    // the intent flag, so the target can still read the image after being picked from the chooser.
    context.packageManager.queryIntentActivities(intent, 0).forEach { resolveInfo ->
        context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.costume_share_chooser)))
    true
} catch (_: Exception) {
    false
}

/**
 * Opens the image in Instagram Stories only; if Instagram can't take it, opens Instagram's Play Store
 * page instead. [onStoryOpened] fires right after the Stories activity is started.
 * Returns true when something actually launched.
 */
fun shareCostumeToInstagramStory(
    context: Context,
    bitmap: Bitmap,
    onStoryOpened: () -> Unit
): Boolean = try {
    val uri = saveCostumeBitmap(context, bitmap, "story")
    // The permission is granted before resolving, so Instagram can read the cached file once its
    // Stories activity opens.
    context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
        setDataAndType(uri, "image/jpeg")
        setPackage("com.instagram.android")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // If no installed activity matches the story intent, the result comes from the store fallback
    // instead.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
        onStoryOpened()
        true
    } else {
        openInstagramStore(context)
    }
} catch (_: Exception) {
    // Any failure while saving or launching also falls back to the store page.
    openInstagramStore(context)
}

private fun openInstagramStore(context: Context): Boolean =
    try {
        // The market: scheme needs a store app to be present; if starting it throws, the same
        // listing is opened as a web URL. The result is false only when both attempts fail.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, "market://details?id=com.instagram.android".toUri())
        )
        true
    } catch (_: Exception) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.instagram.android".toUri())
            )
            true
        } catch (_: Exception) {
            false
        }
    }

private const val W = 1080
private const val H = 1920
private const val INK = 0xFF242F2C.toInt()   // rich deep ink
private const val CHIP = 0xFFF6E6CA.toInt()  // warm parchment chip
private const val PAPER = 0xFFFFFBF3.toInt()
private const val GOLD = 0xFFF6D9A6.toInt()
private const val ORANGE = 0xFFE2470C.toInt()

// ── Composed-card layout ─────────────────────────────────────────────────
private const val CARD_W = 700f
private const val CARD_H = 1010f
private const val CARD_LEFT = (W - CARD_W) / 2f        // 190
private const val CARD_TOP = 430f
private const val CHIP_PAD_X = 18f

/**
 * Composes the shareable story card **offscreen**, showing the look [top]/[bottom]/[accessory]
 * for [sign] ([signName]) over the optional [backgroundUrl] photo. Runs on [Dispatchers.IO].
 */
@SuppressLint("UseKtx")
suspend fun createCostumeShareBitmap(
    context: Context,
    backgroundUrl: String?,
    signName: String,
    sign: String,
    top: CostumeItem,
    bottom: CostumeItem,
    accessory: CostumeItem
): Bitmap = withContext(Dispatchers.IO) {
    // The bitmap is filled with a solid color first, so the frame is fully painted even when there
    // is no background URL or the photo fails to load.
    val bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val res = context.resources
    canvas.drawColor(0xFFFD8C27.toInt())

    // ── Background photo: fill the frame, center-crop ─────────────────────
    backgroundUrl?.let { url ->
        loadCostumeBitmap(context, url)?.let { bg ->
            val scale = max(W / bg.width.toFloat(), H / bg.height.toFloat())
            // Center-crop: the larger scale covers the frame on both axes. For example, a
            // 1000×1000 photo gets scale max(1.08, 1.92) = 1.92, is drawn at 1920×1920, and starts
            // at left = (1080 − 1920) / 2 = −420, so the sides are cropped.
            val dw = bg.width * scale
            val dh = bg.height * scale
            val left = (W - dw) / 2f
            val top = (H - dh) / 2f
            canvas.drawBitmap(bg, null, RectF(left, top, left + dw, top + dh), paint)
        }
    }

    // A vertical gradient spans the full height, with stops at 0, 0.28, 0.5, 0.7 and 1. The 0.5
    // stop is fully transparent, so the tint is strongest at the two ends and absent at
    // mid-height.
    paint.shader = LinearGradient(
        0f, 0f, 0f, H.toFloat(),
        intArrayOf(
            0xBF8C0F08.toInt(), 0x26C8280A, 0x00000000,
            0x1AC8280A, 0xD9780C06.toInt()
        ),
        floatArrayOf(0f, 0.28f, 0.5f, 0.7f, 1f),
        Shader.TileMode.CLAMP
    )
    canvas.drawRect(0f, 0f, W.toFloat(), H.toFloat(), paint)
    // The shader must be cleared here; otherwise every later fill on this shared paint would paint
    // the gradient instead of its color.
    paint.shader = null

    // ── Headline ──────────────────────────────────────────────────────────
    canvas.centered(
        res.getString(R.string.costume_share_headline),
        textPaint(context, 64f, Color.WHITE, R.font.josefultrabold).apply {
            setShadowLayer(0f, 0f, 4f, 0x4D6E0F00)
        },
        y = 170f
    )

    // ── The card ──────────────────────────────────────────────────────────
    val card = RectF(
        CARD_LEFT, CARD_TOP,
        CARD_LEFT + CARD_W, CARD_TOP + CARD_H
    )
    // back card peek: tilted ~3°, dimmed
    canvas.save()
    // The back card is rotated around the card center, and the restore below keeps this tilt from
    // affecting later drawing.
    canvas.rotate(3f, card.centerX(), card.centerY())
    paint.color = GOLD
    paint.alpha = 0x8C
    canvas.drawRoundRect(card, 36f, 36f, paint)
    paint.alpha = 255
    canvas.restore()

    // build the chip rows (measure + wrap at 640px content width)
    val chipsPaint = textPaint(context, 25f, 0xFF5B4630.toInt(), R.font.josemedium)
    // Chips are laid out greedily into rows no wider than 640px, counting each chip as its text
    // width plus 36px of padding and a 10px gap between chips. The rowWidth > 0 check keeps the
    // first chip on a row even if it alone exceeds 640px, so no row is ever empty.
    val chips = listOf(signName, res.getString(top.label), res.getString(bottom.label), res.getString(accessory.label))
    val rows = mutableListOf(mutableListOf<String>())
    var rowWidth = 0f
    for (c in chips) {
        val w = chipsPaint.measureText(c) + CHIP_PAD_X * 2
        if (rowWidth > 0f && rowWidth + 10f + w > 640f) {
            rows.add(mutableListOf())
            rowWidth = 0f
        }
        rows.last() += c
        rowWidth += (if (rowWidth > 0f) 10f else 0f) + w
    }
    val chipRowH = 50f
    // For one row, block height is 50, so chipsTop = 1440 − 44 − 50 = 1346 and resultTop = 1346 −
    // 88 = 1258. Each extra row adds 64px and moves both of them up.
    val chipBlockH = rows.size * chipRowH + (rows.size - 1) * 14f
    val chipsTop = card.bottom - 44f - chipBlockH
    val resultTop = chipsTop - 30f - 58f

    // main card: tilted ~-1.5°, with a drop shadow
    canvas.save()
    // This save stays open until the later restore, so the card, header, label, images, result
    // line and chips all share the −1.5° tilt.
    canvas.rotate(-1.5f, card.centerX(), card.centerY())
    paint.color = PAPER
    paint.setShadowLayer(70f, 0f, 36f, 0x80460A00.toInt())
    canvas.drawRoundRect(card, 36f, 36f, paint)
    paint.clearShadowLayer()

    // clip the header to the rounded card shape
    canvas.save()
    // The nested save limits the rounded clip to the header art; restoring it right after lets the
    // border and content draw unclipped while keeping the rotation.
    canvas.clipPath(Path().apply { addRoundRect(card, 36f, 36f, Path.Direction.CW) })

    // top header — aspect-preserving so it can't be squeezed
    val header = BitmapFactory.decodeResource(res, R.drawable.card_top_hanging_item, BitmapFactory.Options().apply { inScaled = false })
    val headerBottom = if (header != null) {
        // The header height follows the image aspect at the 700px card width. If decoding fails,
        // the content starts directly at the card top.
        val h = CARD_W * header.height / header.width
        canvas.drawBitmap(header, null, RectF(card.left, card.top, card.right, card.top + h), paint)
        card.top + h
    } else card.top
    canvas.restore()

    // gold border
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 5f
    paint.color = GOLD
    canvas.drawRoundRect(card, 36f, 36f, paint)
    paint.style = Paint.Style.FILL

    // costume-ready label
    canvas.centered(
        res.getString(R.string.costume_ready).uppercase(),
        textPaint(context, 24f, ORANGE, R.font.josefbold).apply { letterSpacing = 0.14f },
        y = headerBottom + 22f, left = card.left, width = CARD_W.toInt()
    )

    // ── the costume pieces and the sign image ─────────────────────────────
    val imgTop = headerBottom + 62f
    // The image area runs from 62px below the header down to 8px above the result line. midY
    // splits it for the top and bottom costume pieces.
    val imgBottom = resultTop - 8f
    val midY = (imgTop + imgBottom) / 2f
    val cx = card.centerX()
    val outfitLeft = cx - 250f
    val outfitRight = cx + 250f
    // The two outfit boxes overlap by 100px around midY, so the pieces meet in the middle. Because
    // the bottom piece is drawn first, the top piece covers it wherever they overlap.
    loadCostumeBitmap(context, bottom.imageUrl)
        ?.let { canvas.drawFit(it, RectF(outfitLeft, midY - 50f, outfitRight, imgBottom), paint, topAlign = true) }
    loadCostumeBitmap(context, top.imageUrl)
        ?.let { canvas.drawFit(it, RectF(outfitLeft, imgTop, outfitRight, midY + 50f), paint, bottomAlign = true) }
    val signBitmap = loadCostumeBitmap(
        context,
        "https://astro-vedicrishi-in.b-cdn.net/app-valmevo/dashboard-v2/zodiacsigns/$sign-dashboard.png"
    ) ?: BitmapFactory.decodeResource(res, CommonFuctions.getZodiacImage(sign))
    // The sign image sits in a 170×170 box at the lower left and the accessory in a 124×128 box at
    // the lower right, both inside the image area. A missing image is simply skipped.
    signBitmap?.let { canvas.drawFit(it, RectF(card.left + 34f, imgBottom - 188f, card.left + 204f, imgBottom - 18f), paint) }
    loadCostumeBitmap(context, accessory.imageUrl)
        ?.let { canvas.drawFit(it, RectF(card.right - 172f, imgBottom - 150f, card.right - 48f, imgBottom - 22f), paint, bottomAlign = true) }

    // result line
    canvas.centered(
        res.getString(R.string.costume_result, signName),
        textPaint(context, 50f, 0xFF253230.toInt(), R.font.josefbold),
        y = resultTop, left = card.left + 20f, width = (CARD_W - 40f).toInt()
    )

    // tag chips
    var rowY = chipsTop
    for (row in rows) {
        // Row width is recomputed the same way as in the wrapping pass, then centered on the card.
        // The text baseline sits at mid-chip plus 9px.
        val rowPx = row.sumOf { (chipsPaint.measureText(it) + CHIP_PAD_X * 2).toDouble() }.toFloat() + 10f * (row.size - 1)
        var x = card.centerX() - rowPx / 2f
        for (chip in row) {
            val w = chipsPaint.measureText(chip) + CHIP_PAD_X * 2
            paint.color = CHIP
            canvas.drawRoundRect(RectF(x, rowY, x + w, rowY + chipRowH), 14f, 14f, paint)
            canvas.drawText(chip, x + CHIP_PAD_X, rowY + chipRowH / 2f + 9f, chipsPaint)
            x += w + 10f
        }
        rowY += chipRowH + 14f
    }

    canvas.restore()

    // ── Bottom CTA panel: cue + solid button + wordmark ───────────────────
    canvas.centered(
        res.getString(R.string.costume_share_cta_title),
        textPaint(context, 46f, Color.WHITE, R.font.josefultrabold).apply {
            setShadowLayer(0f, 0f, 3f, 0x4D6E0F00)
        },
        y = 1486f
    )

    // Solid button with a thin gold outline
    val shareRect = RectF(110f, 1586f, W - 110f, 1694f)
    paint.color = 0xFF253230.toInt()
    paint.setShadowLayer(30f, 0f, 16f, 0x66460A00)
    canvas.drawRoundRect(shareRect, 16f, 16f, paint)
    paint.clearShadowLayer()
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 3f
    paint.color = 0x80F6D9A6.toInt()
    canvas.drawRoundRect(RectF(shareRect.left + 1.5f, shareRect.top + 1.5f, shareRect.right - 1.5f, shareRect.bottom - 1.5f), 15f, 15f, paint)

    // centered share glyph + label
    val pillText = textPaint(context, 42f, Color.WHITE, R.font.josefbold)
    val pillLabel = res.getString(R.string.costume_share_cta_pill)
    val glyph = 28f
    val gap = 26f
    // The glyph occupies 2×glyph = 56px, because the 24-unit grid is scaled by u = glyph/12. The
    // block width adds the 26px gap and the label width so glyph and label are centered together.
    val blockW = glyph * 2f + gap + pillText.measureText(pillLabel)
    val blockLeft = (W - blockW) / 2f
    // glyphTop puts the 56px glyph square's center on the button center, y = 1640. For example,
    // grid point (12, 3) maps to (blockLeft + 28, 1612 + 7).
    val glyphTop = shareRect.centerY() - glyph
    paint.color = 0xFFFFB347.toInt()
    paint.strokeWidth = 0.2f * glyph
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeJoin = Paint.Join.ROUND
    val u = glyph / 12f
    canvas.strokeLine(u, blockLeft, glyphTop, paint, 12f, 3f, 12f, 15f)          // tail up
    canvas.strokeLine(u, blockLeft, glyphTop, paint, 7f, 10f, 12f, 15f)          // arrowhead left
    canvas.strokeLine(u, blockLeft, glyphTop, paint, 17f, 10f, 12f, 15f)         // arrowhead right
    canvas.strokeLine(u, blockLeft, glyphTop, paint, 5f, 20f, 19f, 20f)          // tray
    // Style and cap are restored so the fill draw of the label is not affected by the stroke
    // settings.
    paint.style = Paint.Style.FILL
    paint.strokeCap = Paint.Cap.BUTT
    canvas.drawText(pillLabel, blockLeft + glyph * 2f + gap, shareRect.centerY() + 15f, pillText)

    // ValmeVo wordmark
    AppCompatResources.getDrawable(context, R.drawable.valmevo_white_logo)?.apply {
        // The bounds are 340px wide and symmetric about x = 540, which keeps the wordmark
        // centered.
        setBounds(370, 1744, 710, 1808)
        draw(canvas)
    }

    bitmap
}

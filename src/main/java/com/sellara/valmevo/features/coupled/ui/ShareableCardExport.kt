/*
 * Paints a card snapshot into a bitmap and then either saves it to the device gallery through
 * MediaStore or writes it to a cache file for sharing. Both export functions do their work on the
 * IO dispatcher and return null when the snapshot is null or any step throws. To share, call
 * exportShareableCardToFile first, then pass the returned file to shareShareableCard. That
 * function turns the file into a content URI with the packageName.fileprovider authority.
 */
package com.sellara.valmevo.features.coupled.ui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Paints the shareable card at the format's export size.
 */
internal fun renderShareableCard(format: ShareCardFormat, snapshot: ShareableCardSnapshot): Bitmap {
    val width = format.exportWidthPx
    val height = format.exportHeightPx
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val background = Paint().apply {
        // The gradient runs diagonally from the top-left corner to the bottom-right corner.
        shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            0xFF2A0E4F.toInt(), 0xFF0B1B3F.toInt(), Shader.TileMode.CLAMP
        )
    }
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), background)
    val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
    }
    val cx = width / 2f
    // y holds the text baseline, and the CENTER alignment centres each line on cx.
    var y = height * 0.18f
    text.textSize = 64f
    canvas.drawText(snapshot.pairName, cx, y, text)
    y += 120f
    text.textSize = 180f
    // The score's baseline is 240 px below the pair name (0.18h + 120 + 120). The archetype then
    // lands at 0.18h + 380.
    canvas.drawText("${snapshot.score}%", cx, y + 120f, text)
    y += 260f
    text.textSize = 56f
    canvas.drawText(snapshot.archetype, cx, y, text)
    y += 80f
    // Size 40 is kept for the tagline and all three metric rows.
    text.textSize = 40f
    canvas.drawText(snapshot.tagline, cx, y, text)
    y += 140f
    listOf(
        "Emotional Bond" to snapshot.emotionalBond,
        "Magnetic Pull" to snapshot.magneticPull,
        "Staying Power" to snapshot.stayingPower,
    ).forEach { (label, value) ->
        canvas.drawText("$label  $value%", cx, y, text)
        // The tagline sits at 0.18h + 460, and the rows sit at 0.18h + 600, 680 and 760.
        y += 80f
    }
    text.textSize = 72f
    // The initials are anchored at 90% of the height, whatever value y has reached.
    canvas.drawText("${snapshot.personAInitial} + ${snapshot.personBInitial}", cx, height * 0.9f, text)
    return bitmap
}

/**
 * Saves the card as a PNG in the gallery; null when there is nothing to save or the write fails.
 */
internal suspend fun exportShareableCardToGallery(
    context: Context,
    format: ShareCardFormat,
    snapshot: ShareableCardSnapshot?,
): Uri? = withContext(Dispatchers.IO) {
    if (snapshot == null) return@withContext null
    runCatching {
        val bitmap = renderShareableCard(format, snapshot)
        val values = ContentValues().apply {
            // The millisecond timestamp gives each gallery save its own file name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "coupled_${format.apiFormat}_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists only from Android Q, so older versions keep the store's default
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ValmeVo")
            }
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return@runCatching null
        context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        uri
    }.getOrNull()
}

/**
 * Writes the card as a PNG under the cache's shared_images folder (the FileProvider path).
 */
internal suspend fun exportShareableCardToFile(
    context: Context,
    format: ShareCardFormat,
    snapshot: ShareableCardSnapshot?,
): File? = withContext(Dispatchers.IO) {
    if (snapshot == null) return@withContext null
    runCatching {
        val dir = File(context.cacheDir, "shared_images").apply { mkdirs() }
        // The name is fixed per format, so a new export overwrites the earlier file for that
        // format.
        val file = File(dir, "coupled_${format.apiFormat}.png")
        FileOutputStream(file).use { renderShareableCard(format, snapshot).compress(Bitmap.CompressFormat.PNG, 100, it) }
        file
    }.getOrNull()
}

internal fun shareShareableCard(context: Context, imageFile: File) {
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        // This flag lets the receiving app read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // NEW_TASK lets the chooser start even when the context is not an Activity.
    context.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

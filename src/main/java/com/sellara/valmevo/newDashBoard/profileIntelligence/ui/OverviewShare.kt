package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.loadBitmapFromUrl
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.shareBitmapToInstagramStory
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.shareBitmapWithChooser

/**
 * The overview as a 1080 x 1920 story image: the sun sign's zodiac image when it loads, the name,
 * birth details and sun sign, the facts, and each balance as a bar in its palette's colours.
 */
internal suspend fun createOverviewShareBitmap(context: Context, data: OverviewShareData): Bitmap {
    val zodiac = data.zodiacImageUrl?.let { loadBitmapFromUrl(context, it) }
    val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(27, 21, 48))
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    fun text(value: String, x: Float, y: Float, size: Float, bold: Boolean = false, alpha: Int = 255) {
        paint.textSize = size
        paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        paint.color = Color.argb(alpha, 255, 255, 255)
        canvas.drawText(value, x, y, paint)
    }
    var y = 120f
    zodiac?.let {
        canvas.drawBitmap(it, null, RectF(390f, y, 690f, y + 300f), null)
        y += 320f
    }
    text(data.profileName, 80f, y + 80f, 72f, bold = true)
    text(data.birthDescription, 80f, y + 140f, 38f, alpha = 200)
    data.sunSign?.let { text(it, 80f, y + 200f, 44f, bold = true, alpha = 230) }
    y += 300f
    data.facts.forEach { (label, value) ->
        text(label, 80f, y, 36f, alpha = 170)
        text(value, 520f, y, 40f, bold = true)
        y += 64f
    }
    data.balances.forEach { balance ->
        y += 40f
        text(balance.title, 80f, y, 40f, bold = true)
        y += 30f
        val total = balance.values.values.sum().takeIf { it > 0 } ?: 1.0
        var x = 80f
        balance.values.forEach { (key, value) ->
            val width = (920f * value / total).toFloat()
            paint.color = balance.palette[key] ?: Color.GRAY
            canvas.drawRect(x, y, x + width, y + 40f, paint)
            x += width
        }
        y += 90f
        x = 80f
        balance.values.forEach { (key, value) ->
            paint.color = balance.palette[key] ?: Color.GRAY
            canvas.drawCircle(x + 12f, y - 12f, 12f, paint)
            text("$key ${Math.round(value)}%", x + 34f, y, 32f)
            x += 250f
        }
        y += 30f
    }
    return bitmap
}

/** The overview image through the share sheet. */
internal fun shareProfileIntelligence(context: Context, bitmap: Bitmap): Boolean = shareBitmapWithChooser(context, bitmap)

/** The overview image as an Instagram story (the store page when Instagram is missing). */
internal fun shareProfileIntelligenceToInstagramStory(context: Context, bitmap: Bitmap): Boolean =
    shareBitmapToInstagramStory(context, bitmap)

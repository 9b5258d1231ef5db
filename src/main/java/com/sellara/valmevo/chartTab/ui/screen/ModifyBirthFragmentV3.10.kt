package com.sellara.valmevo.chartTab.ui.screen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import java.io.File
import java.io.FileOutputStream

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {
    private fun createShareableInsightBitmap(context: Context, quoteText: String, chartBitmap: Bitmap?): Bitmap {
        val width = 1080
        val height = 1920
        // A 1080x1920 portrait canvas; at 4 bytes per pixel it holds about 8.3 MB.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Background gradient
        val bgPaint = Paint().apply {
            shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                Color.parseColor("#AF7CF3"),
                Color.parseColor("#7936AE"),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        // Quote text
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
            textSize = 72f
            textAlign = Paint.Align.LEFT
            typeface = context.resources.getFont(R.font.zillaslab_bold)
        }
        // 1080 - 220 = 860 px of text width. The translate by 110 below leaves equal side margins.
        val textWidth = width - 220
        val textLayout = StaticLayout.Builder
            .obtain(quoteText, 0, quoteText.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.05f)
            .build()

        // save and restore keep the translation from shifting later draws.
        canvas.save()
        canvas.translate(110f, 260f)
        textLayout.draw(canvas)
        canvas.restore()

        // Chart image, center-cropped to a square and drawn near page center.
        if (chartBitmap != null) {
            // A 900x900 square with 90 px margins on each side.
            val destRect = Rect(90, 600, 990, 1500)
            // Crops the largest centered square so the chart is not stretched. A 1200x800 chart
            // gives sourceSize 800, left 200, top 0, so the source is (200,0)-(1000,800), scaled
            // into the 900x900 square.
            val sourceSize = minOf(chartBitmap.width, chartBitmap.height)
            val left = (chartBitmap.width - sourceSize) / 2
            val top = (chartBitmap.height - sourceSize) / 2
            val sourceRect = Rect(left, top, left + sourceSize, top + sourceSize)
            val targetRect = RectF(destRect)

            canvas.save()
            canvas.clipRect(destRect)
            canvas.drawBitmap(chartBitmap, sourceRect, targetRect, Paint(Paint.ANTI_ALIAS_FLAG))
            canvas.restore()
        }

        // Centered footer logo
        val logoDrawable = AppCompatResources.getDrawable(
            context, R.drawable.valmevo_white_logo
        )
        logoDrawable?.let {
            it.setTint(Color.parseColor("#FFFFFF"))
            // 420 px wide, centered: (1080 - 420) / 2 = 330.
            it.setBounds(330, 1710, 750, 1790)
            it.draw(canvas)
        }
        return bitmap
    }

    private fun shareBitmapWithChooser(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val shareDir = File(context.cacheDir, "shared_images")
            // A timestamped name gives each share its own file, so a target still reading an
            // earlier card is not overwritten.
            val shareFile = File(shareDir, "share_card_${System.currentTimeMillis()}.jpg")
            // FileOutputStream fails if the directory is missing, so it is created first.
            shareFile.parentFile?.mkdirs()
            FileOutputStream(shareFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
            }

            // The authority must match the declared provider, and the cache path must be covered
            // by its paths; otherwise this throws and the method returns false.
            val imageUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                shareFile
            )
            val baseIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Grants read access to every app that can take the send intent, so the URI stays
            // readable whichever target is picked from the chooser.
            val resInfoList = context.packageManager.queryIntentActivities(baseIntent, 0)
            for (resolveInfo in resInfoList) {
                context.grantUriPermission(
                    resolveInfo.activityInfo.packageName,
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            val chooser = Intent.createChooser(baseIntent, "Share Insight").apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(chooser)
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun shareBitmapToInstagramStory(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val shareDir = File(context.cacheDir, "shared_images")
            val shareFile = File(shareDir, "insta_story_${System.currentTimeMillis()}.jpg")
            shareFile.parentFile?.mkdirs()
            FileOutputStream(shareFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
            }

            val imageUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                shareFile
            )
            context.grantUriPermission(
                "com.instagram.android",
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            val storyIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(imageUri, "image/jpeg")
                setPackage("com.instagram.android")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Resolves to null when the app is absent or lacks the story action. In that case the
            // store page opens and its result is returned.
            if (storyIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(storyIntent)
                true
            } else {
                openInstagramOnPlayStore(context)
            }
        } catch (_: Exception) {
            // Any failure, such as the write, the URI or the launch, also falls back to the store
            // page.
            openInstagramOnPlayStore(context)
        }
    }

    private fun openInstagramOnPlayStore(context: Context): Boolean {
        return try {
            val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.instagram.android")
                // NEW_TASK lets this start from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(marketIntent)
            true
        } catch (_: Exception) {
            // Used when nothing handles the market scheme; opens the web listing instead.
            try {
                val webIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(webIntent)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

}

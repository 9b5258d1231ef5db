/*
 * Handles the "ASTROLOGY_BANNER" custom notification type, showing a promo notification with an
 * optional spinning image and a flipper of text slides. show wraps the content intent, then either
 * posts right away when the payload has no image_url, or loads the image with Glide and posts once
 * the load succeeds or fails. postNotification builds the RemoteViews and the notification. If
 * notify fails with a TransactionTooLargeException anywhere in its cause chain, it retries with
 * one rotation frame instead of sixty.
 */
package com.sellara.valmevo.notification.custom.types

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.TransactionTooLargeException
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellara.valmevo.R
import com.sellara.valmevo.notification.custom.CustomNotificationHandler
import com.sellara.valmevo.notification.custom.CustomNotificationPayload

object AstrologyBannerNotification : CustomNotificationHandler {
    override val notificationType = "ASTROLOGY_BANNER"

    private const val CHANNEL_ID = "astrology_banner_notification_channel"
    private const val NOTIFICATION_ID = 10_802
    private const val CHANNEL_NAME = "Astrology Highlights"
    private const val CHANNEL_DESCRIPTION = "Shows astrology insights and featured reports."
    /**
     * The Glide target size: the downloaded image is fit-centered into 512×512 before rotation
     * frames are drawn from it.
     */
    private const val IMAGE_SIZE_PX = 512

    /**
     * Read in this order, and keys missing from the payload are skipped, so the slide order
     * follows the key numbers.
     */
    private val compactTextKeys = listOf(
        "compact_text_1",
        "compact_text_2",
        "compact_text_3",
        "compact_text_4",
    )

    override fun show(
        context: Context,
        payload: CustomNotificationPayload,
        contentIntent: Intent,
    ) {
        // The fixed id serves as request code, and FLAG_UPDATE_CURRENT replaces the extras of an
        // earlier banner's pending intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val imageUrl = payload.optionalValue("image_url")

        // With no image URL there is nothing to wait for, so the text-only banner is posted
        // synchronously.
        if (imageUrl == null) {
            postNotification(
                context = context,
                payload = payload,
                pendingIntent = pendingIntent,
                image = null,
            )
            return
        }

        // Loading uses the application context, and posting happens later in a callback, after
        // show has already returned.
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(imageUrl)
            .fitCenter()
            .into(object : CustomTarget<Bitmap>(IMAGE_SIZE_PX, IMAGE_SIZE_PX) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    postNotification(
                        context = context,
                        payload = payload,
                        pendingIntent = pendingIntent,
                        image = resource,
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit

                // A failed download still shows the banner, just without the image flipper.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    postNotification(
                        context = context,
                        payload = payload,
                        pendingIntent = pendingIntent,
                        image = null,
                    )
                }
            })
    }

    private fun postNotification(
        context: Context,
        payload: CustomNotificationPayload,
        pendingIntent: PendingIntent,
        image: Bitmap?,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notificationManager)

        val contentView = createRemoteViews(
            context = context,
            payload = payload,
            image = image,
        )
        val notification = createNotification(
            context = context,
            payload = payload,
            pendingIntent = pendingIntent,
            compactView = contentView,
        )

        // Sixty 46×46 ARGB_8888 frames take 46·46·4·60 = 507 840 bytes of pixels in the
        // RemoteViews, which can exceed the binder transaction limit. One frame takes only 8 464
        // bytes.
        try {
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (error: RuntimeException) {
            // Any other runtime failure is rethrown unchanged, and only one retry is made.
            if (!wasCausedByTransactionTooLarge(error)) throw error

            notificationManager.notify(
                NOTIFICATION_ID,
                createNotification(
                    context = context,
                    payload = payload,
                    pendingIntent = pendingIntent,
                    compactView = createRemoteViews(
                        context = context,
                        payload = payload,
                        image = image,
                        maxRotationFrames = 1,
                    ),
                ),
            )
        }
    }

    private fun createNotification(
        context: Context,
        payload: CustomNotificationPayload,
        pendingIntent: PendingIntent,
        compactView: RemoteViews,
    ): Notification {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.chart_sun)
            .setColor(ContextCompat.getColor(context, android.R.color.black))
            .setContentTitle(payload.title)
            .setContentText(payload.body)
            .setCustomContentView(compactView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createRemoteViews(
        context: Context,
        payload: CustomNotificationPayload,
        image: Bitmap?,
        maxRotationFrames: Int = ROTATION_FRAME_COUNT,
    ): RemoteViews {
        val packageName = context.packageName
        val contentView = RemoteViews(packageName, R.layout.notification_astrology_banner)

        // The image flipper collapses when no bitmap was loaded.
        contentView.setViewVisibility(
            R.id.astrologyBannerImageFlipper,
            if (image == null) View.GONE else View.VISIBLE,
        )
        // Children declared in the layout are cleared first, so the flipper holds only the
        // generated frames.
        contentView.removeAllViews(R.id.astrologyBannerImageFlipper)
        image?.let { sourceImage ->
            createRotationFrames(sourceImage, maxRotationFrames).forEach { frame ->
                val frameView = RemoteViews(packageName, R.layout.notification_astrology_banner_rotating_image).apply {
                    setImageViewBitmap(R.id.astrologyBannerRotatingImage, frame)
                }
                contentView.addView(R.id.astrologyBannerImageFlipper, frameView)
            }
        }

        // Example: if only compact_text_1 and compact_text_3 are present, there are two slides. If
        // none are present, the title becomes the single slide. If the title is also null, the
        // list is empty and the flipper is hidden below.
        val textSlides = compactTextKeys
            .mapNotNull(payload::optionalValue)
            .ifEmpty { listOfNotNull(payload.title) }
        contentView.removeAllViews(R.id.astrologyBannerTextFlipper)
        textSlides.forEach { text ->
            val slideView = RemoteViews(packageName, R.layout.notification_astrology_banner_text).apply {
                setTextViewText(R.id.astrologyBannerFlippingText, text)
            }
            contentView.addView(R.id.astrologyBannerTextFlipper, slideView)
        }
        contentView.setViewVisibility(
            R.id.astrologyBannerTextFlipper,
            if (textSlides.isEmpty()) View.GONE else View.VISIBLE,
        )
        return contentView
    }

    /**
     * Draws frameCount copies of the source, each rotated a further 360/frameCount degrees. Sixty
     * frames give 6° steps, and one frame gives only the unrotated image.
     */
    private fun createRotationFrames(source: Bitmap, frameCount: Int): List<Bitmap> {
        val frameSizePx = ROTATION_FRAME_SIZE_PX
        val destination = RectF()
        // Frame size divided by √2, so the image stays inside the frame at any rotation angle
        val scale = minOf(
            32.526913f / source.width,
            32.526913f / source.height,
        )
        val scaledWidth = source.width * scale
        val scaledHeight = source.height * scale
        // Example: a 512×256 source gives scale = min(0.0635, 0.127) = 0.0635, so it is drawn at
        // about 32.5×16.3 and centered with left ≈ 6.74 and top ≈ 14.87.
        destination.set(
            (frameSizePx - scaledWidth) / 2f,
            (frameSizePx - scaledHeight) / 2f,
            (frameSizePx + scaledWidth) / 2f,
            (frameSizePx + scaledHeight) / 2f,
        )
        // Bitmap filtering smooths the heavy downscale and the rotated edges.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        return List(frameCount) { frameIndex ->
            Bitmap.createBitmap(frameSizePx, frameSizePx, Bitmap.Config.ARGB_8888).also { frame ->
                Canvas(frame).apply {
                    // Rotating about the frame center keeps the image spinning in place as the
                    // flipper advances.
                    rotate(frameIndex * (360f / frameCount), frameSizePx / 2f, frameSizePx / 2f)
                    drawBitmap(source, null, destination, paint)
                }
            }
        }
    }

    /**
     * Unlike the timer renderer, this recreates the channel on every post. Creating a channel
     * again with the same id only updates its name and description.
     */
    private fun createChannel(notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            .apply {
                description = CHANNEL_DESCRIPTION
                setShowBadge(true)
            }
            .also(notificationManager::createNotificationChannel)
    }

    /**
     * Checks the exception and each of its causes in turn, so a TransactionTooLargeException
     * wrapped inside another exception also counts.
     */
    private fun wasCausedByTransactionTooLarge(throwable: Throwable?): Boolean {
        var current = throwable
        while (current != null) {
            if (current is TransactionTooLargeException) return true
            current = current.cause
        }
        return false
    }

    /**
     * The default frame count for createRemoteViews. The transaction-size retry lowers it to 1.
     */
    private const val ROTATION_FRAME_COUNT = 60
    private const val ROTATION_FRAME_SIZE_PX = 46
}

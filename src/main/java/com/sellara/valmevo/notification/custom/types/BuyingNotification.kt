/*
 * Posts one promotional notification built from a payload's title and optional extras, with an
 * image downloaded first when one is given. show wraps the content intent in a PendingIntent, then
 * either posts at once or loads the image through Glide into a fixed-size bitmap target. The
 * success and failure callbacks both end in postNotification. postNotification makes sure the
 * channel exists and builds collapsed and expanded RemoteViews from the same payload and bitmap.
 * It then notifies under a fixed ID, so each new post replaces the previous one.
 */
package com.sellara.valmevo.notification.custom.types

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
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
import com.sellara.valmevo.notification.custom.setOptionalText

/**
 * Reference implementation of a specific custom notification handler.
 *
 * Supported data keys:
 * - image_url
 * - description
 * - sub_text
 * - button_text
 *
 * Notes:
 * - If image_url is absent or fails to load, the notification still posts.
 * - If button_text is absent, the button stays hidden.
 * - Description and sub_text are independently optional.
 */
object BuyingNotification : CustomNotificationHandler {
    /**
     * The same ID is used to create the channel and to build the notification, so the two must
     * match.
     */
    private const val CHANNEL_ID = "buying_notification_channel"
    private const val CHANNEL_NAME = "Shopping Notifications"
    private const val CHANNEL_DESCRIPTION = "Shows offers and products available to buy."
    /**
     * This ID serves as both the PendingIntent request code and the notify ID, so a repeat post
     * replaces the earlier notification and its intent.
     */
    private const val NOTIFICATION_ID = 10801
    /**
     * Glide fetches the image at this width and height in pixels, and fitCenter scales it to fit
     * inside 384×384 while keeping its aspect ratio.
     */
    private const val IMAGE_SIZE_PX = 384

    override val notificationType: String = "BUYING"

    override fun show(
        context: Context,
        payload: CustomNotificationPayload,
        contentIntent: Intent
    ) {
        // With the same request code, FLAG_UPDATE_CURRENT replaces the extras of a matching
        // existing PendingIntent with this intent's. FLAG_IMMUTABLE satisfies the mutability flag
        // that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val imageUrl = payload.optionalValue("image_url")
        // With no image key, the notification posts synchronously and without a bitmap.
        if (imageUrl == null) {
            postNotification(context, payload, pendingIntent, null)
            return
        }

        // The load is asynchronous, so show returns before the notification appears and the post
        // happens in one of the callbacks below.
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(imageUrl)
            .fitCenter()
            .into(object : CustomTarget<Bitmap>(IMAGE_SIZE_PX, IMAGE_SIZE_PX) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    postNotification(context, payload, pendingIntent, resource)
                }

                // A failed download still posts, just without the image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    postNotification(context, payload, pendingIntent, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Nothing to release.
                }
            })
    }

    private fun postNotification(
        context: Context,
        payload: CustomNotificationPayload,
        pendingIntent: PendingIntent,
        image: Bitmap?
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This runs on every post. Creating a channel whose ID already exists does not reset the
        // importance the user chose.
        createChannel(notificationManager)

        // The description also serves as the standard content text alongside the custom views.
        val description = payload.optionalValue("description")
        val collapsed = createRemoteViews(context, R.layout.notification_buying, payload, image, pendingIntent)
        // Both layouts get the same payload and bitmap, and createRemoteViews tells them apart
        // only by layout ID.
        val expanded = createRemoteViews(context, R.layout.notification_buying_expanded, payload, image, pendingIntent)

        // DecoratedCustomViewStyle places the custom views inside the system header, and
        // auto-cancel dismisses the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.chart_sun)
            .setColor(ContextCompat.getColor(context, android.R.color.black))
            .setContentTitle(payload.title)
            .setContentText(description)
            .setCustomContentView(collapsed)
            .setCustomBigContentView(expanded)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createRemoteViews(
        context: Context,
        layoutId: Int,
        payload: CustomNotificationPayload,
        image: Bitmap?,
        pendingIntent: PendingIntent
    ): RemoteViews {
        val description = payload.optionalValue("description")
        val subText = payload.optionalValue("sub_text")
        val buttonText = payload.optionalValue("button_text")
        // The collapsed layout is recognised by comparing against its resource ID, and any other
        // layout is treated as expanded.
        val isCollapsedLayout = layoutId == R.layout.notification_buying

        return RemoteViews(context.packageName, layoutId).apply {
            setOptionalText(R.id.buyingTitle, payload.title)
            setOptionalText(R.id.buyingDescription, description)
            // The collapsed view always hides the sub text, even when sub_text is supplied.
            if (isCollapsedLayout) {
                setViewVisibility(R.id.buyingSubText, View.GONE)
            } else {
                setOptionalText(R.id.buyingSubText, subText)
            }
            setOptionalText(R.id.buyingButton, buttonText)

            // The view is set to GONE without a bitmap so the layout reserves no space for the
            // image.
            setViewVisibility(R.id.buyingImage, if (image == null) View.GONE else View.VISIBLE)
            if (image != null) {
                setImageViewBitmap(R.id.buyingImage, image)
            }

            // For example, a payload that has only image_url and no title gives false here, so
            // only the image remains visible.
            val hasAnyText = payload.title != null ||
                description != null ||
                subText != null ||
                buttonText != null
            setViewVisibility(R.id.buyingContentBlock, if (hasAnyText) View.VISIBLE else View.GONE)

            // The button only gets a click target when its text is supplied.
            if (buttonText != null) {
                setOnClickPendingIntent(R.id.buyingButton, pendingIntent)
            }
        }
    }

    private fun createChannel(notificationManager: NotificationManager) {
        // Notification channels exist only from API 26. Below that, the builder's PRIORITY_HIGH
        // takes their place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = CHANNEL_DESCRIPTION
                setShowBadge(true)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }
}

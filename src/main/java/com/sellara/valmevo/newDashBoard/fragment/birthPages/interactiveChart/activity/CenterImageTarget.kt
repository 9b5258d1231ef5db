/*
 * Glide target that puts a loaded bitmap into the ZodiacWheelView's center image. When the load is
 * cleared or fails, it sets that image to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import android.graphics.Bitmap

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.custumview.ZodiacWheelView

class CenterImageTarget(
    private val wheel: ZodiacWheelView,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        wheel.setCenterImage(resource)
    }

    /**
     * Glide calls this when it releases the request. After that the bitmap may be reused, so the
     * wheel must drop its reference here.
     */
    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        wheel.setCenterImage(null)
    }

    /**
     * The error drawable is ignored, so a failed load leaves the center empty.
     */
    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
        wheel.setCenterImage(null)
    }
}

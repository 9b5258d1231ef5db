@file:JvmName("InkTextKt")

package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Runs [block] with the canvas translated by ([offsetX], [offsetY]) and then scaled by [scale]
 * about the origin, restoring the canvas and the draw size afterwards.
 */
inline fun DrawScope.designSpace(
    scale: Float,
    offsetX: Float,
    offsetY: Float,
    block: DrawScope.() -> Unit,
) {
    with(drawContext) {
        // canvas.restore() undoes the translate and scale but not drawContext.size, which block
        // may change, so the size is saved here.
        val identity = size
        canvas.save()
        try {
            transform.translate(offsetX, offsetY)
            // Translate comes before scale, so offsets stay in screen pixels, e.g. x 10 at scale 2
            // with offsetX 5 lands at 25.
            transform.scale(scale, scale, Offset.Zero)
            block()
        } finally {
            canvas.restore()
            size = identity
        }
    }
}

/*
 * Draws a rounded card with a fill, a thin static border and a colored highlight that slides
 * endlessly along that border. onBoundsChange sizes a repeating horizontal gradient to about nine
 * tenths of the inner width. The animator feeds a 0-to-1 shift and invalidates on each frame, and
 * draw turns that shift into a translation of the gradient. The animation runs only after start is
 * called, and setVisible pauses and resumes it. Alpha and color filter changes apply to all three
 * paints alike.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

internal class MovingBorderDrawable(
    fillColor: Int,
    baseStrokeColor: Int
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = fillColor
    }
    private val baseStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 1.4 dp, scaled by the system display density rather than by a context.
        strokeWidth = 1.4f * Resources.getSystem().displayMetrics.density
        color = baseStrokeColor
    }
    private val movingStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.4f * Resources.getSystem().displayMetrics.density
    }

    private var movingShader: LinearGradient? = null
    private val shaderMatrix = Matrix()
    private var patternWidth = 1f
    private var shaderShift = 0f

    /**
     * One pass of the highlight takes 1600 ms, and linear timing with infinite repeat gives a
     * constant-speed loop.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1600L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            shaderShift = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun start() {
        // Checking isStarted stops repeated calls from restarting the loop at zero.
        if (!animator.isStarted) animator.start()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) animator.resume() else animator.pause()
        return changed
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val inset = baseStrokePaint.strokeWidth / 2f
        // For a 200 px width at density 2, the stroke is 2.8 px, the inset 1.4, the inner width
        // 197.2 and the pattern width about 177.5; both floors keep it at least 1 for tiny bounds.
        patternWidth = ((bounds.width() - (inset * 2f)).coerceAtLeast(1f) * 0.9f).coerceAtLeast(1f)
        // Color sits only in the middle of each period, with transparent ends, so the tiled border
        // shows separate highlights with gaps between them.
        movingShader = LinearGradient(
            0f,
            0f,
            patternWidth,
            0f,
            intArrayOf(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.parseColor("#1FB6FF"),
                Color.parseColor("#FFC857"),
                Color.parseColor("#00D1B2"),
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            floatArrayOf(0f, 0.20f, 0.40f, 0.50f, 0.60f, 0.80f, 1f),
            Shader.TileMode.REPEAT
        ).also { movingStrokePaint.shader = it }
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        if (rect.isEmpty) return

        val inset = baseStrokePaint.strokeWidth / 2f
        val outer = RectF(
            rect.left + inset,
            rect.top + inset,
            rect.right - inset,
            rect.bottom - inset
        )
        // The corner radius is a fixed 18 dp, whatever the bounds.
        val radius = 18f * Resources.getSystem().displayMetrics.density

        canvas.drawRoundRect(outer, radius, radius, fillPaint)
        canvas.drawRoundRect(outer, radius, radius, baseStrokePaint)

        // Slide the repeating gradient along the border to animate the highlight
        shaderMatrix.reset()
        // The shift runs from 0 to 1, so the gradient moves exactly one period per loop, and
        // REPEAT tiling hides the wrap.
        shaderMatrix.setTranslate(patternWidth * shaderShift, 0f)
        movingShader?.setLocalMatrix(shaderMatrix)
        canvas.drawRoundRect(outer, radius, radius, movingStrokePaint)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        baseStrokePaint.alpha = alpha
        movingStrokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        baseStrokePaint.colorFilter = colorFilter
        movingStrokePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

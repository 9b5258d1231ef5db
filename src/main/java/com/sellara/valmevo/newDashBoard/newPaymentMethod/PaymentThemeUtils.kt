/*
 * Resolves the payment screens' colors from the stored theme preference and applies them to
 * windows and views. paymentThemePalette builds the palette first, and applyPaymentWindowTheme and
 * applyStrokeBackground then paint from it. htmlColor turns a color into hex text, and
 * flattenViews lists a view tree for bulk styling.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.sellara.valmevo.R
import com.sellara.valmevo.utils.ThemePreference

/**
 * Each field picks a color resource by the theme flag, which is read once. accentText, successText
 * and destructive use one value for both themes, and some values are fixed ARGB colors rather than
 * resources.
 */
internal fun paymentThemePalette(context: Context): PaymentThemePalette {
    val isLight = ThemePreference.isLightTheme(context)
    return PaymentThemePalette(
        background = context.color(if (isLight) R.color.settings_light_background else R.color.purple_bg),
        surface = context.color(if (isLight) R.color.settings_light_surface else R.color.white_15),
        surfaceAlt = context.color(if (isLight) R.color.settings_light_surface_alt else R.color.light_transparent),
        primaryText = context.color(if (isLight) R.color.settings_light_text_primary else R.color.white),
        secondaryText = context.color(if (isLight) R.color.settings_light_text_secondary else R.color.lightGrey),
        iconTint = context.color(if (isLight) R.color.settings_light_icon else R.color.white),
        accent = context.color(if (isLight) R.color.settings_light_button else R.color.sagittarius_color),
        accentText = context.color(R.color.settings_light_button_text),
        divider = if (isLight) context.color(R.color.settings_light_border) else Color.argb(255, 73, 49, 83),
        successBackground = if (isLight) Color.argb(255, 228, 242, 231) else Color.argb(255, 40, 111, 86),
        successText = Color.argb(255, 203, 234, 123),
        destructive = context.color(R.color.red_track_tint),
        inputBackground = context.color(if (isLight) R.color.settings_light_surface else R.color.purple_bg),
        isLightTheme = isLight
    )
}

internal fun applyPaymentWindowTheme(activity: Activity, palette: PaymentThemePalette) {
    activity.window.statusBarColor = palette.background
    activity.window.navigationBarColor = palette.background
    WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
        // A light bar appearance draws dark icons, which keeps them readable over the light
        // background set above.
        isAppearanceLightStatusBars = palette.isLightTheme
        isAppearanceLightNavigationBars = palette.isLightTheme
    }
}

internal fun htmlColor(color: Int): String {
    // Masking drops the alpha byte, so 0x80FF0000 formats as "#FF0000"; the result always has six
    // hex digits.
    val rgb = color and 0x00FFFFFF
    return String.format("#%06X", rgb)
}

// Returns the view itself followed by all of its descendants, depth first.
internal fun flattenViews(view: View): List<View> {
    if (view !is ViewGroup) return listOf(view)

    return buildList {
        add(view)
        for (index in 0 until view.childCount) {
            addAll(flattenViews(view.getChildAt(index)))
        }
    }
}

/**
 * The Java name keeps this function apart from the extension below, since on the JVM both take
 * (View, Int, Int, Int).
 */
@JvmName("applyStrokeBackgroundTo")
internal fun applyStrokeBackground(view: View, fill: Int, stroke: Int, strokeWidthDp: Int = 1) {
    // mutate lets an existing GradientDrawable change without altering other drawables that share
    // its state; a null or non-gradient background is replaced by a new GradientDrawable.
    val drawable = (view.background?.mutate() as? GradientDrawable) ?: GradientDrawable()
    // Dp are converted to pixels and truncated, with a floor of one pixel: at density 2.75 this
    // gives 2, and at density 0.75 it gives 0, which is raised to 1.
    val strokeWidth = (view.resources.displayMetrics.density * strokeWidthDp).toInt().coerceAtLeast(1)
    drawable.setColor(fill)
    drawable.setStroke(strokeWidth, stroke)
    view.background = drawable
}

internal fun View.applyStrokeBackground(fill: Int, stroke: Int, strokeWidthDp: Int = 1) =
    applyStrokeBackground(this, fill, stroke, strokeWidthDp)

private fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

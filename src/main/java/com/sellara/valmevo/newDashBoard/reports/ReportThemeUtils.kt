/*
 * Recolors a report purchase screen to match the saved light or dark theme preference.
 * applyReportBuyNowTheme picks each palette value from a light or dark color resource and paints
 * the root view and the system bars. It then walks the whole view tree once to set a default text
 * color and to tint thin plain views as dividers. After that, it overrides specific views by ID,
 * and these later passes win over the tree-wide colors. findAllViews supplies the flattened tree,
 * and applyStrokeBackground gives boxed layouts a filled, outlined drawable.
 */
package com.sellara.valmevo.newDashBoard.reports

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.textfield.TextInputLayout
import com.sellara.valmevo.R
import com.sellara.valmevo.utils.ThemePreference
import kotlin.ranges.coerceAtLeast

fun applyReportBuyNowTheme(activity: Activity, root: View) {
    val isLight = ThemePreference.isLightTheme(activity)

    // Resolves whichever of the two resources matches the theme read once above, so every palette
    // value follows the same preference.
    fun color(@ColorRes lightRes: Int, @ColorRes darkRes: Int): Int =
        ContextCompat.getColor(activity, if (isLight) lightRes else darkRes)

    val screenBackground = color(R.color.settings_light_background, R.color.purple_bg)
    val card = color(R.color.settings_light_surface, R.color.white_15)
    val cardAlt = color(R.color.settings_light_surface_alt, R.color.light_transparent)
    val text = color(R.color.settings_light_text_primary, R.color.white)
    val muted = color(R.color.settings_light_text_secondary, R.color.lightGrey)
    val icon = color(R.color.settings_light_icon, R.color.white)
    val accent = color(R.color.settings_light_button, R.color.sagittarius_color)
    val accentText = color(R.color.settings_light_button_text, R.color.settings_light_button_text)
    // Both arguments name the same resource, so only the dark branch takes a different, fixed ARGB
    // value.
    val divider = if (isLight) color(R.color.settings_light_border, R.color.settings_light_border) else 0xFF493153.toInt()

    root.setBackgroundColor(screenBackground)
    activity.window.statusBarColor = screenBackground
    activity.window.navigationBarColor = screenBackground
    // A true flag asks for dark system-bar icons, so they stay readable over the light background
    // set just above.
    WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
        isAppearanceLightStatusBars = isLight
        isAppearanceLightNavigationBars = isLight
    }

    root.findAllViews().forEach { target ->
        when (target) {
            is TextView -> {
                // Buttons and EditTexts are TextView subclasses, so they are skipped here and get
                // their colors from the ID-based passes below.
                if (target !is Button && target !is EditText) target.setTextColor(text)
            }
            is View -> {
                // Plain views less than 3px tall are treated as dividers
                val height = target.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
                // The exact-class check leaves out subclasses such as ImageView. MATCH_PARENT and
                // WRAP_CONTENT are negative, and views without layout params default to
                // MATCH_PARENT, so only fixed heights qualify: a height of 2 is tinted and a
                // height of 3 is not.
                if (target::class.java == View::class.java && height >= 0 && height < 3) {
                    target.setBackgroundColor(divider)
                }
            }
        }
    }

    // Arrow images are tinted through a color filter, while the title is treated as text.
    listOf(R.id.arrow, R.id.arrowdown, R.id.arrowdown_2, R.id.title_text).forEach { id ->
        root.findViewById<View>(id)?.let { view ->
            when (view) {
                is ImageView -> view.setColorFilter(icon)
                is TextView -> view.setTextColor(text)
            }
        }
    }
    listOf(
        R.id.report_head,
        R.id.profileName,
        R.id.profileName_confirm,
        R.id.profileName_confirm_male,
        R.id.profileName_confirm_female,
        R.id.profileDate,
        R.id.profileTime
    ).forEach { root.findViewById<TextView>(it)?.setTextColor(text) }
    listOf(R.id.reportsLanguage, R.id.profilePlace, R.id.couponDetails).forEach {
        root.findViewById<TextView>(it)?.setTextColor(muted)
    }
    root.findViewById<TextView>(R.id.apply)?.setTextColor(accent)
    listOf(R.id.profileLayout, R.id.profileLayout_male, R.id.profileLayout_female).forEach {
        root.findViewById<View>(it)?.applyStrokeBackground(cardAlt, divider)
    }
    root.findViewById<View>(R.id.spinnerLayout)?.applyStrokeBackground(cardAlt, divider)
    root.findViewById<View>(R.id.userCouponLayout)?.applyStrokeBackground(card, divider)
    // The checkout view is excluded so the accent tint applied below is not replaced by the card
    // color. Zero elevation also removes the card shadow.
    root.findAllViews().filterIsInstance<CardView>().forEach {
        if (it.id != R.id.checkoutBtn) {
            it.setCardBackgroundColor(card)
            it.cardElevation = 0f
        }
    }
    root.findViewById<Button>(R.id.checkoutBtn)?.apply {
        backgroundTintList = ColorStateList.valueOf(accent)
        setTextColor(accentText)
    }
    listOf(R.id.emailTextLayout, R.id.phoneTextLayout).forEach { id ->
        root.findViewById<TextInputLayout>(id)?.apply {
            boxBackgroundColor = card
            hintTextColor = ColorStateList.valueOf(muted)
            defaultHintTextColor = ColorStateList.valueOf(muted)
            // A single-color state list gives the box outline the same color in every state,
            // including focused.
            setBoxStrokeColorStateList(ColorStateList.valueOf(divider))
        }
    }
    listOf(R.id.userMailId, R.id.userPhoneNumber, R.id.coupon, R.id.userCoupon).forEach { id ->
        root.findViewById<EditText>(id)?.apply {
            setTextColor(text)
            setHintTextColor(muted)
        }
    }
}

/**
 * Walks the tree depth-first in pre-order, listing each group before its children, so a leaf view
 * yields a list of just itself.
 */
private fun View.findAllViews(): List<View> =
    when (this) {
        is ViewGroup -> listOf(this) + (0 until childCount).flatMap { getChildAt(it).findAllViews() }
        else -> listOf(this)
    }

private fun View.applyStrokeBackground(fill: Int, stroke: Int, strokeWidthDp: Int = 1) {
    // mutate keeps the color change from spreading to other views that share this drawable's
    // state. Any background that is not a GradientDrawable, including none at all, is replaced by
    // a new drawable.
    val drawable = (background?.mutate() as? GradientDrawable) ?: GradientDrawable()
    // Converts dp to whole pixels: 1dp at density 2.75 truncates to 2px, and at density 0.75 it
    // truncates to 0, which the lower bound raises to 1px.
    val width = (strokeWidthDp * resources.displayMetrics.density).toInt().coerceAtLeast(1)
    drawable.setColor(fill)
    drawable.setStroke(width, stroke)
    background = drawable
}

/*
 * Runs a five-page swipeable intro with a row of page indicators and a next/done button, tinted
 * for a light or dark theme. onCreate reads the theme first, resolves the color fields and then
 * applies them, and uses the FIRST_TIME extra to pick which back control is visible. It then
 * builds the pager, the indicators and the button listener. Each page change redraws the
 * indicators and the button label, and tells the adapter the new position only when the page
 * really changed. onResume, onPause and onDestroy hand the adapter's players their matching
 * lifecycle calls.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.Acg
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.AcgIntroAdapter
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.ActivityAcgIntroBinding
import com.sellara.valmevo.utils.ThemePreference

class AcgIntro : AppCompatActivity() {
    private lateinit var binding: ActivityAcgIntroBinding
    private val acgViewModel: AcgViewModel by viewModels()
    private lateinit var viewPager: ViewPager2
    private lateinit var indicatorLayout: LinearLayout
    private lateinit var indicators: Array<ImageView>
    private var acgIntroAdapter: AcgIntroAdapter? = null
    private var planets: List<String> = emptyList()
    private var userId: Int = 0
    private var isFirstTime: Boolean = false
    /**
     * Holds the page last reported to onPageSelected, so that a repeated callback for the same
     * page does not call setCurrentPosition on the adapter again.
     */
    private var lastSelectedPage: Int = 0
    private var isLightTheme: Boolean = false
    private var backgroundColor: Int = Color.BLACK
    private var iconColor: Int = Color.WHITE
    private var titleColor: Int = Color.WHITE
    private var buttonColor: Int = Color.BLACK
    private var buttonTextColor: Int = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcgIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLightTheme = ThemePreference.isLightTheme(this)
        // Must run before applyTheme, which only reads the color fields; swapped, the black and
        // white defaults would be painted.
        resolveThemeColors()
        applyTheme()

        // A missing extras bundle or key yields false, which shows backBtn and makes the last page
        // simply finish.
        isFirstTime = intent.extras?.getBoolean("FIRST_TIME") ?: false
        if (isFirstTime){
            binding.backBtn.visibility = View.GONE
            binding.backImg.visibility = View.VISIBLE
        }else{
            binding.backBtn.visibility = View.VISIBLE
            binding.backImg.visibility = View.GONE
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
        binding.backImg.setOnClickListener {
            finish()
        }
        // setupViewPager assigns indicatorLayout, which setupIndicators adds views to; the other
        // order throws UninitializedPropertyAccessException.
        setupViewPager()
        // Five indicators; index 4 is treated as the last page in updateIndicators and
        // setupListeners, so these must stay in step with the adapter's page count.
        setupIndicators(5)
        setupViewModel()
        setupListeners()
    }

    private fun setupViewPager() {
        viewPager = binding.viewPager
        indicatorLayout = binding.indicatorLayout
        acgIntroAdapter = AcgIntroAdapter(this, this)
        viewPager.adapter = acgIntroAdapter
        lastSelectedPage = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
                if (lastSelectedPage != position){
                    acgIntroAdapter?.setCurrentPosition(position)
                }
                lastSelectedPage = position
            }
        })
    }

    private fun setupIndicators(count: Int) {
        indicators = Array(count) { ImageView(this) }
        // Each slot is 24 by 12 dp with 4 dp on each side; at density 2.0 this is 48 by 24 px with
        // 8 px margins.
        val params = LinearLayout.LayoutParams(24.dp.toInt(), 12.dp.toInt()).apply {
            setMargins(4.dp.toInt(), 0, 4.dp.toInt(), 0)
        }
        indicators.forEachIndexed { index, iv ->
            iv.layoutParams = params
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            indicatorLayout.addView(iv)
        }
        updateIndicators(0)
    }

    private fun updateIndicators(position: Int) {
        for (i in indicators.indices) {
            val imageView = indicators[i]
            // The light theme builds its indicator shapes in code, and the dark theme uses
            // drawable resources.
            if (isLightTheme) {
                imageView.setImageDrawable(createLightIndicator(i == position))
            } else {
                imageView.setImageResource(if (i == position) R.drawable.indicator_wide_active else R.drawable.indicator_inactive)
            }
        }
        binding.tvUnlock.text =
            if (position == 4) {
                getString(R.string.done)
            } else {
                getString(R.string.next)
            }
    }

    private fun setupViewModel() {
    }

    private fun setupListeners() {
        binding.nextCard.setOnClickListener {
            // On the last page the first-time flow opens Acg before finishing. Otherwise the pager
            // moves one page, which fires onPageSelected and updates the indicators.
            if (viewPager.currentItem == 4) {
                if (isFirstTime){
                    val intent = Intent(this, Acg::class.java)
                    startActivity(intent)
                    finish()
                }else{
                    finish()
                }
            } else {
                viewPager.currentItem += 1
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs lastSelectedPage and passes the extra true flag, so the adapter hears about the
        // current page even though it did not change.
        lastSelectedPage = viewPager.currentItem
        acgIntroAdapter?.setCurrentPosition(viewPager.currentItem, true)
    }

    override fun onPause() {
        super.onPause()
        acgIntroAdapter?.pauseAllVideos()
    }

    override fun onDestroy() {
        // Players are released before super.onDestroy, while the adapter and its views are still
        // reachable.
        acgIntroAdapter?.releaseAllPlayers()
        super.onDestroy()
    }

    /**
     * Converts dp to pixels. For example, 12.dp at density 3.0 is 36f, and toInt() truncates any
     * fraction.
     */
    private val Int.dp: Float get() = this * resources.displayMetrics.density

    private fun applyTheme() {
        window.navigationBarColor = backgroundColor
        window.statusBarColor = backgroundColor
        binding.root.setBackgroundColor(backgroundColor)
        binding.backImg.setColorFilter(iconColor)
        binding.txtTitle.setTextColor(titleColor)
        binding.tvUnlock.setTextColor(buttonTextColor)
        binding.nextCard.setCardBackgroundColor(buttonColor)
        binding.backBtn.setCardBackgroundColor(if (isLightTheme) color(R.color.settings_light_surface) else Color.parseColor("#25FFFFFF"))
        (binding.backBtn.getChildAt(0) as? ImageView)?.setColorFilter(iconColor)
    }

    private fun resolveThemeColors() {
        backgroundColor = color(if (isLightTheme) R.color.settings_light_background else R.color.purple_bg)
        iconColor = color(if (isLightTheme) R.color.settings_light_icon else R.color.white)
        titleColor = color(if (isLightTheme) R.color.settings_light_text_primary else R.color.white)
        buttonColor = if (isLightTheme) color(R.color.settings_light_button) else Color.parseColor("#E75274")
        buttonTextColor = color(R.color.white)
    }

    private fun createLightIndicator(isSelected: Boolean): GradientDrawable {
        // The selected dot is twice as wide. A 6 dp radius is half of the 12 dp height, which
        // rounds the ends fully.
        val widthDp = if (isSelected) 24.dp else 12.dp
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 6.dp
            setColor(if (isSelected) color(R.color.settings_light_button) else color(R.color.settings_light_border))
            setSize(widthDp.toInt(), 12.dp.toInt())
        }
    }

    /**
     * Resolves a color resource through this activity's context.
     */
    private fun color(resId: Int): Int = ContextCompat.getColor(this, resId)
}

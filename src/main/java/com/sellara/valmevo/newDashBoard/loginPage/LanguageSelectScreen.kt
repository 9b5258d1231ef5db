/*
 * Shows seven languages in a list with a border that slides to the tapped row, and on submit saves
 * and applies the chosen language code as the locale. The title, titleCode and icon arrays run in
 * parallel and are indexed by selectedPosition. onCreate wires the list and the submit button, and
 * updateSelectionBorder places the border using the geometry of the selected row. Submit writes
 * preference flags, then opens IntroActivityV2 for a first-time user, or just closes the screen
 * otherwise.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.preference.PreferenceManager
import com.sellara.valmevo.R
import com.sellara.valmevo.adapter.selectLanguageScreen.LanguageListAdapter
import com.sellara.valmevo.databinding.ActivityLanguageSelectScreenBinding
import com.sellara.valmevo.newDashBoard.introScreen.introscreens.IntroActivityV2
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.LocaleHelper
import java.util.Locale

class LanguageSelectScreen : AppCompatActivity() {
    private lateinit var binding: ActivityLanguageSelectScreenBinding
    lateinit var adapter: LanguageListAdapter
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var languageSharedPreferences: SharedPreferences
    private lateinit var submit: LinearLayout

    lateinit var list: ListView
    private lateinit var selectionBorder: View
    /**
     * Shared index into title, titleCode and icon; 0 preselects the first entry. It changes only
     * on list clicks, and the adapter receives only its starting value.
     */
    private var selectedPosition: Int = 0

    var title: Array<String> = arrayOf(
        "English",
        "Français",
        "Portuguesa",
        "русский",
        "Deutsche",
        "italiana",
        "española"
    )
    /**
     * Must keep the same length and order as title and icon, because submit reads it at
     * selectedPosition.
     */
    private val titleCode = arrayOf(
        "en",
        "fr",
        "pt",
        "ru",
        "de",
        "it",
        "es"
    )

    var icon: Array<Int> = arrayOf(
        R.drawable.ic_united_kingdom,
        R.drawable.ic_france,
        R.drawable.ic_portugal,
        R.drawable.ic_russia,
        R.drawable.ic_germany,
        R.drawable.ic_italy,
        R.drawable.ic_spain
    )


    override fun attachBaseContext(newBase: Context) {
        // The activity's base context is whatever LocaleHelper.onAttach returns, so this screen's
        // resources follow that context's configuration.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSelectScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Two stores are used: first-time flags go to the platform default preferences, and the
        // language code goes to the store from CommonFuctions.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        languageSharedPreferences = CommonFuctions.getDefaultSharePreference()

        window.statusBarColor = Color.parseColor("#F7F4F2")
        window.navigationBarColor = Color.parseColor("#000000")
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = false

        submit = findViewById<LinearLayout>(R.id.submit)!!
        selectionBorder = findViewById<View>(R.id.languageSelectionBorder)!!
        adapter = LanguageListAdapter(this, title, icon, selectedPosition)


        list = findViewById<ListView>(R.id.languageList)!!
        list.adapter = adapter
        // Deferred with post because the rows have no child views or size until the list has laid
        // out; called earlier, getChildAt would return null and the border would stay unplaced.
        list.post { updateSelectionBorder(animate = false) }

        // Tapping the row that is already selected does nothing; any other row becomes selected
        // and the border animates to it.
        list.setOnItemClickListener { parent, view, position, id ->
            if (selectedPosition == position) return@setOnItemClickListener
            selectedPosition = position
            updateSelectionBorder(animate = true)
        }

        binding.submit.setOnClickListener {

            sharedPreferences.edit().putBoolean("FIRST_TIME_LANGUAGE_SELECT", false).apply()

            // The locale is applied twice, through LocaleHelper and through the local setLocale,
            // and then the code is saved under "language_type".
            LocaleHelper.setLocale(this, titleCode[selectedPosition])
            setLocale(titleCode[selectedPosition])
            languageSharedPreferences.edit().putString("language_type", titleCode[selectedPosition]).apply() ;
            val prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
            // Defaults to true, so an install that has never stored this flag counts as first
            // time; the flag is cleared before navigating so later submits skip the intro.
            val isFirstTime = sharedPreferences.getBoolean("FIRST_TIME_USER", true)
            if (isFirstTime) {
                sharedPreferences.edit().putBoolean("FIRST_TIME_USER", false).apply()
                val intent = Intent(this, IntroActivityV2::class.java)
                // CLEAR_TOP together with NEW_TASK starts the intro as a fresh entry point rather
                // than stacking it on top of this screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                startActivity(intent)
                finish()
            }
            // A returning user is not sent anywhere new; the screen simply closes.
            finish()

        }

    }

    /**
     * Converts selectedPosition to a visible child index by subtracting firstVisiblePosition. For
     * example, selection 5 with first visible 2 reads child 3. If that row is scrolled out of
     * view, the method returns and leaves the border where it is.
     */
    private fun updateSelectionBorder(animate: Boolean) {
        val first = list.firstVisiblePosition
        val view = list.getChildAt(selectedPosition - first) ?: return
        val targetTop = view.top
        val targetHeight = view.height
        val layoutParams = selectionBorder.layoutParams as FrameLayout.LayoutParams

        // Jumps straight to the target when no animation is requested, when the border is still
        // hidden, or when its height is 0 because it was never sized. In those cases there is no
        // sensible starting geometry to animate from.
        if (!animate || selectionBorder.visibility != View.VISIBLE || layoutParams.height == 0) {
            layoutParams.topMargin = targetTop
            layoutParams.height = targetHeight
            selectionBorder.layoutParams = layoutParams
            selectionBorder.visibility = View.VISIBLE
            return
        }

        // Interpolates both the margin and the height from their current values. For example,
        // startTop 0, targetTop 120 and progress 0.5 give a topMargin of 60, and the
        // DecelerateInterpolator makes early progress grow fastest.
        val startTop = layoutParams.topMargin
        val startHeight = layoutParams.height
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 220L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val progress = it.animatedValue as Float
                layoutParams.topMargin = (startTop + (targetTop - startTop) * progress).toInt()
                layoutParams.height = (startHeight + (targetHeight - startHeight) * progress).toInt()
                // The layoutParams are reassigned on every frame so the view requests a new layout
                // with the updated margin and height.
                selectionBorder.layoutParams = layoutParams
            }
            start()
        }
    }

    /**
     * Sets the JVM default locale and writes the locale into this activity's resources
     * configuration in place, so strings loaded afterwards use it.
     */
    fun setLocale(localLang: String) {
        val locale = Locale(localLang)
        Locale.setDefault(locale)
        val config: Configuration = resources.configuration
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
        // Only API levels above N also call config.setLocale; older versions repeat the plain
        // locale field update.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(locale)
            baseContext.createConfigurationContext(config)
        } else {
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}

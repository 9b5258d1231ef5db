/*
 * Shows a synastry matching screen that stacks three fragments (chart, aspects, overlay) in one
 * frame and switches between them by hiding all and showing one when a tab is picked. onCreate
 * reads a JSON array from the intent. Its element 0 supplies "overlays" and element 1 supplies
 * "aspects", and each is turned back into a string under "data_array" in one fragment's arguments.
 * The chart fragment gets no arguments. applyCurrentTheme recolours the window, header and tabs
 * from ThemePreference on create, on resume and on each tab selection or unselection, and tapping
 * the title or arrow finishes the activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityMatchingTabPageBinding
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONArray

class MatchingTabPage : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMatchingTabPageBinding
    /**
     * Set in onCreate from the intent data before any fragment receives it; read nowhere else in
     * this class.
     */
    private lateinit var aspectsArray: JSONArray
    private lateinit var overlaysArray: JSONArray
    /**
     * Reassigned in onCreate to the restored instance after recreation, so showFragment always
     * targets the fragment that is actually attached.
     */
    private lateinit var chartFragment: MatchingSynastryChart
    private lateinit var aspectsFragment: MatchingSynastryAspects
    private lateinit var overlayFragment: MatchingSynastryOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mark this activity as opened from Intent item for Fortune Journey
        FortuneJourneyVisibilityTracker.trackIntentItem(this)

        binding = ActivityMatchingTabPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyCurrentTheme()

        // The extra must hold a JSON array with at least two objects, because getJSONObject(1)
        // below throws if the array is shorter.
        val dataArray = JSONArray(intent.getStringExtra("data_array"))
        val navHeader = intent.getStringExtra("nav_header")
        binding.titleText.text = navHeader

        // get data
        overlaysArray = dataArray.getJSONObject(0).getJSONArray("overlays")
        // Order matters: index 0 must carry "overlays" and index 1 "aspects", or getJSONArray
        // throws.
        aspectsArray = dataArray.getJSONObject(1).getJSONArray("aspects")

        // Instantiate fragments
        chartFragment = MatchingSynastryChart()
        aspectsFragment = MatchingSynastryAspects()
        overlayFragment = MatchingSynastryOverlay()

        //put data in bundle and pass to aspects fragment
        val bundle = Bundle()
        bundle.putString("data_array", aspectsArray.toString())
        aspectsFragment.arguments = bundle

        //put data in bundle and pass to overlay fragment
        val bundle2 = Bundle()
        bundle2.putString("data_array", overlaysArray.toString())
        overlayFragment.arguments = bundle2

        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

        // After recreation the FragmentManager restores the tagged fragments itself, so adding
        // them again would stack duplicates in the frame; in that case the fresh instances built
        // above are replaced by the restored ones, which keep their own saved arguments.
        if (savedInstanceState == null) {
            // Add Fragments to the fragment transaction
            fragmentTransaction
                .add(R.id.frame, chartFragment, "CHART")
                .add(R.id.frame, aspectsFragment, "ASPECTS").hide(aspectsFragment)
                .add(R.id.frame, overlayFragment, "OVERLAY").hide(overlayFragment)
                .commit()
        } else {
            // These casts throw if a tag is missing or belongs to another fragment type.
            chartFragment = fragmentManager.findFragmentByTag("CHART") as MatchingSynastryChart
            aspectsFragment = fragmentManager.findFragmentByTag("ASPECTS") as MatchingSynastryAspects
            overlayFragment = fragmentManager.findFragmentByTag("OVERLAY") as MatchingSynastryOverlay
            // Always resets the visible fragment to the chart after recreation.
            showFragment(chartFragment)
        }

        // Handle tab selection
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the tab order in the layout; any other position leaves the
                // visible fragment unchanged.
                when (tab.position) {
                    0 -> { // CHART
                         showFragment(chartFragment)
                    }

                    1 -> { // ASPECTS
                        showFragment(aspectsFragment)
                    }

                    2 -> { // OVERLAY
                        showFragment(overlayFragment)
                    }
                }
                // Tab colours depend on selectedTabPosition, so styling is reapplied after every
                // selection change.
                applyCurrentTheme()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyCurrentTheme()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    /**
     * Reapplying here picks up a theme changed on another screen while this one was in the
     * background.
     */
    override fun onResume() {
        super.onResume()
        applyCurrentTheme()
    }

    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val background = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_background else R.color.purple_bg)
        val surface = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_surface else R.color.white_15)
        val primaryText = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_primary else R.color.white)
        val secondaryText = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_text_secondary else R.color.lightGrey)
        val iconColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_icon else R.color.white)
        val accentColor = ContextCompat.getColor(this, if (isLightTheme) R.color.colorAccent else R.color.white)
        val buttonTextColor = ContextCompat.getColor(this, if (isLightTheme) R.color.settings_light_button_text else R.color.purple_bg)
        
        binding.root.setBackgroundColor(background)
        // The first child fills the root, so it needs the same colour or it would hide the root
        // background.
        binding.root.getChildAt(0)?.setBackgroundColor(background)
        binding.arrow.setColorFilter(iconColor)
        binding.titleText.setTextColor(primaryText)
        binding.frame.setBackgroundColor(background)
        binding.tablayout.backgroundTintList = android.content.res.ColorStateList.valueOf(surface)
        
        // Style tabs with appropriate colors for light/dark mode
        styleTabLayout(accentColor, android.graphics.Color.TRANSPARENT, buttonTextColor, secondaryText)
        
        window.statusBarColor = background
        window.navigationBarColor = background
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController?.isAppearanceLightStatusBars = isLightTheme
        windowInsetsController?.isAppearanceLightNavigationBars = isLightTheme
    }
    
    /**
     * Runs inside post so the tab views exist and selectedTabPosition already reflects the new
     * selection. It treats child 0 of the TabLayout as the strip of tab views and does nothing if
     * that child is not a ViewGroup. For example, with three tabs and position 1 selected, tab 1
     * gets the accent background and button text colour, while tabs 0 and 2 get a transparent
     * background and secondary text. Each call gives every tab a new rounded drawable.
     */
    private fun styleTabLayout(selectedTabBgColor: Int, unselectedTabBgColor: Int, selectedTextColor: Int, unselectedTextColor: Int) {
        binding.tablayout.post {
            val tabStrip = binding.tablayout.getChildAt(0) as? ViewGroup ?: return@post
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val isSelected = (i == binding.tablayout.selectedTabPosition)
                
                // Style tab background
                val tabBackground = GradientDrawable().apply {
                    cornerRadius = resources.getDimension(R.dimen.padding_12dp)
                    setColor(if (isSelected) selectedTabBgColor else unselectedTabBgColor)
                }
                tabView.background = tabBackground
                
                // Style tab text
                val tabText = findTabTextView(tabView)
                tabText?.setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
            }
        }
    }
    
    /**
     * Depth-first search that returns the first TextView in child order, or null when the subtree
     * has none.
     */
    private fun findTabTextView(view: View): TextView? {
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val result = findTabTextView(child)
                if (result != null) return result
            }
        }
        return null
    }

    /**
     * Hides every fragment the manager holds, then shows the target in the same transaction, so
     * the frame never shows two at once. Hidden fragments stay added and keep their views, so
     * switching tabs does not recreate them. The commit is applied asynchronously.
     */
    private fun showFragment(fragmentToShow: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.forEach { fragment ->
           fragmentTransaction.hide(fragment)
        }
        fragmentTransaction.show(fragmentToShow).commit()
    }

    /**
     * A null view or any other id is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.title_text,R.id.arrow->{
                finish()
            }
        }
    }
}

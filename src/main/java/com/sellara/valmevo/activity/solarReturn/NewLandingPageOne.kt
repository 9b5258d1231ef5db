package com.sellara.valmevo.activity.solarReturn

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sellara.valmevo.newDashBoard.landingPages.NewLandingPageOneFrag

/**
 * Landing page of one paid report. The "id" extra names the report, either by its key
 * (NATAL_CHART_REPORT, LIFE_FORECAST_REPORT, SOLAR_RETURN_REPORT, LOVE_COMPATIBILITY_REPORT,
 * VEDIC_KUNDLI_REPORT, COMPATIBILITY_STAR_SIGN_REPORT) or by its number 0-5; the page itself is
 * NewLandingPageOneFrag for that number. An unknown key shows the natal chart report.
 */
class NewLandingPageOne : AppCompatActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the container id, where the restored page looks for it.
        containerId = savedInstanceState?.getInt("container_id", View.NO_ID) ?: View.NO_ID
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, NewLandingPageOneFrag.newInstance(reportNumber(intent.extras?.get("id"))))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("container_id", containerId)
    }

    private fun reportNumber(id: Any?): Int = when (id) {
        is Int -> id
        "NATAL_CHART_REPORT" -> 0
        "LIFE_FORECAST_REPORT" -> 1
        "SOLAR_RETURN_REPORT" -> 2
        "LOVE_COMPATIBILITY_REPORT" -> 3
        "VEDIC_KUNDLI_REPORT" -> 4
        "COMPATIBILITY_STAR_SIGN_REPORT" -> 5
        is String -> id.toIntOrNull() ?: 0
        else -> 0
    }
}

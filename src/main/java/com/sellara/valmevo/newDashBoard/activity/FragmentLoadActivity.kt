package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui.NewMoonCalendarHomePage
import com.sellara.valmevo.utils.LocaleHelper

/**
 * Shows one dashboard fragment on its own, named by the "fragmentToLoad" extra; the launch extras
 * (such as showAffirmation) become the fragment's arguments. Unknown names close the screen.
 */
class FragmentLoadActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_load)
        if (savedInstanceState != null) return
        val fragment = when (intent.getStringExtra("fragmentToLoad")) {
            "NewMoonCalendarHomePage" -> NewMoonCalendarHomePage()
            else -> {
                finish()
                return
            }
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()
    }
}

package com.sellara.valmevo.newDashBoard.activity.transit.ui

import android.os.Bundle
import androidx.activity.compose.setContent

import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

class TransitHost : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // darkTheme is always true; night mode is the inverse of the stored light-theme
            // preference.
            ValmeVoTheme(darkTheme = true, isNightModeEnabled = !ThemePreference.isLightTheme(this)) {
                TransitScreen()
            }
        }
    }
}

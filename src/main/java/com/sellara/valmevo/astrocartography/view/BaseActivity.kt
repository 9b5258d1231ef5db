package com.sellara.valmevo.astrocartography.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sellara.valmevo.utils.LocaleHelper

/** The base of the app's newer screens: each shows its resources in the app language. */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }
}

package com.sellara.valmevo.dialogFragments.ratingDialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Host of the in-app rating dialog for the "Rate-app" deep link and dashboard action: it shows
 * RatingDialog over itself and finishes when the dialog goes away.
 */
class DialogActivity : AppCompatActivity(), RatingDialog.EditDialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is RatingDialog && !isChangingConfigurations) {
                    finish()
                }
            }
        }, false)
        if (savedInstanceState == null) {
            RatingDialog().show(supportFragmentManager, "ratingDailog")
        }
    }

    override fun updateResult(inputText: String) {
    }
}

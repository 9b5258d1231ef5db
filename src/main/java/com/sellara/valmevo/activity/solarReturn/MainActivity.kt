/*
 * Sets up the only screen by loading activity_main, then pads its root view by the system bar
 * insets so content drawn edge to edge stays clear of those bars.
 */
package com.sellara.valmevo.activity.solarReturn

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sellara.valmevo.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        // The !! throws if the layout has no view with id main, and setPadding replaces any
        // padding the layout gave it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}

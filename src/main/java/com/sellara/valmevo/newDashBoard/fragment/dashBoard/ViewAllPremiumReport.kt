/*
 * Shows a Compose list of premium reports and routes each tap to NewLandingPageOne, passing a
 * report key as the "id" extra. onCreate wraps the content in ValmeVoTheme, obtains a
 * DashBoardViewModel, and hands it together with a tap callback to the ViewAllPremiumReport call.
 * The callback receives the tapped key, logs it, and picks the extra.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.activity.solarReturn.NewLandingPageOne
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.viewModels.newDashBoard.DashBoardViewModel

class ViewAllPremiumReport : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValmeVoTheme() {
                // viewModel() here returns the instance held in this activity's ViewModelStore, so
                // recomposition and configuration changes reuse the same model.
                val model: DashBoardViewModel = viewModel()
                ViewAllPremiumReport(model, {
                    // The tapped key is written both to standard output and to Logcat under the
                    // tag ON_TAP_VALUE.
                    println("Clicked on: $it")
                    Log.d("ON_TAP_VALUE", "onCreate: onTapValue: $it")

                    // Each of the five known keys is forwarded unchanged; for example, tapping
                    // "NATAL_CHART_REPORT" starts NewLandingPageOne with id "NATAL_CHART_REPORT".
                    when (it) {
                        "SOLAR_RETURN_REPORT" -> {

                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "SOLAR_RETURN_REPORT")

                            startActivity(intent)
                        }

                        "LIFE_FORECAST_REPORT" -> {

                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "LIFE_FORECAST_REPORT")

                            startActivity(intent)
                        }

                        "LOVE_COMPATIBILITY_REPORT" -> {

                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "LOVE_COMPATIBILITY_REPORT")

                            startActivity(intent)
                        }

                        "COMPATIBILITY_STAR_SIGN_REPORT" -> {

                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "COMPATIBILITY_STAR_SIGN_REPORT")

                            startActivity(intent)
                        }

                        "NATAL_CHART_REPORT" -> {

                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "NATAL_CHART_REPORT")

                            startActivity(intent)
                        }

                        else -> {
                            // Any other key falls back to COMPATIBILITY_STAR_SIGN_REPORT, so
                            // NewLandingPageOne only ever receives one of the five known keys from
                            // this screen.
                            val intent = Intent(this@ViewAllPremiumReport, NewLandingPageOne::class.java)

                            intent.putExtra("id", "COMPATIBILITY_STAR_SIGN_REPORT")

                            startActivity(intent)
                        }
                    }
                }
                )
            }

        }
    }
}

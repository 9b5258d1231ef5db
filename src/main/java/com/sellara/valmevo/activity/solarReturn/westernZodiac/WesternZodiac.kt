/*
 * Shows the twelve western zodiac signs and, when one is tapped, opens the daily prediction screen
 * for that sign and closes itself. onCreate inflates the view binding, colors the system bars, and
 * builds three view arrays (rows, icons, labels) whose positions match the sign array. onClick
 * relies on that shared order to turn a tapped view's id into an index. The back arrow and the
 * title both just close the screen.
 */
package com.sellara.valmevo.activity.solarReturn.westernZodiac

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.google.firebase.analytics.FirebaseAnalytics
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.NewDailyZodiacPrediction
import com.sellara.valmevo.commonActivity.DialogCommonActivity
import com.sellara.valmevo.databinding.ActivityWesternZodiacBinding
import com.sellara.valmevo.utils.LocaleHelper

class WesternZodiac : DialogCommonActivity(), View.OnClickListener {

    private lateinit var binding: ActivityWesternZodiacBinding
    /**
     * Lowercase keys sent as the "signName" extra; entry i must describe the same sign as entry i
     * of each view array built in onCreate, so reordering one array means reordering all four.
     */
    private val sign = arrayOf(
        "aries",
        "taurus",
        "gemini",
        "cancer",
        "leo",
        "virgo",
        "libra",
        "scorpio",
        "sagittarius",
        "capricorn",
        "aquarius",
        "pisces"
    )
    /**
     * Lateinit arrays are assigned in onCreate before any click listener is attached, so onClick
     * always finds them initialized.
     */
    private lateinit var layout: Array<LinearLayout>
    private lateinit var imgLogo: Array<ImageView>
    private lateinit var logoText: Array<TextView>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWesternZodiacBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = Color.parseColor("#1f002b")
        window.navigationBarColor = Color.parseColor("#1f002b")

        FirebaseAnalytics.getInstance(this)


        layout = arrayOf(
            binding.aries, binding.taurus, binding.gemini,
            binding.cancer, binding.leo, binding.virgo,
            binding.libra, binding.scorpio, binding.sagittarius,
            binding.capricon, binding.aquarius, binding.pisces
        )
        imgLogo = arrayOf(
            binding.ariesImg, binding.taurusImg, binding.geminiImg,
            binding.cancerImg, binding.leoImg, binding.virgoImg, binding.libraImg,
            binding.scorpioImg, binding.sagittariusImg, binding.capriconImg, binding.aquariusImg, binding.piscesImg
        )
        logoText = arrayOf(
            binding.ariesText, binding.taurusText, binding.geminiText,
            binding.cancerText, binding.leoText, binding.virgoText, binding.libraText,
            binding.scorpioText, binding.sagittariusText, binding.capriconText, binding.aquariusText, binding.piscesText
        )
        // Every sign row shares this activity as its listener, and onClick tells the rows apart by
        // view id.
        for (i in layout.indices) {
            layout[i].setOnClickListener(this)
        }

        binding.arrow.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.arrow) {
            finish()
            return
        }
        if (v.id == R.id.title_text) {
            finish()
            return
        }
        // A linear search over the twelve rows stops at the first row whose id equals the tapped
        // view's id. For example, tapping binding.leo matches i = 4 and sends "leo".
        for (i in layout.indices) {
            if (v.id == layout[i].id) {
                val intent = Intent(this, NewDailyZodiacPrediction::class.java)
                intent.putExtra("signName", sign[i])

                // Pairs the tapped sign's icon and label with the transition names "imgTrans" and
                // "textTrans".
                val p1: Pair<View, String> = Pair(imgLogo[i], "imgTrans")
                val p3: Pair<View, String> = Pair(logoText[i], "textTrans")
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p3)
                startActivity(intent)
                // Finishing right after starting the prediction screen removes this screen from
                // the back stack, so Back from the prediction does not return here.
                finish()
                return
            }
        }
    }

}

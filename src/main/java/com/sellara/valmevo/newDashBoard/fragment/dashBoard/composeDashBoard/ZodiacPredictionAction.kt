/*
 * Click callback for the zodiac prediction card: opens NewDailyZodiacPrediction for the sign held
 * in a shared Ref, read at click time, or WesternZodiac when no sign is set.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Intent
import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.NewDailyZodiacPrediction
import kotlin.jvm.internal.Ref

class ZodiacPredictionAction(
    private val signName: Ref.ObjectRef<String?>,
    private val board: ComposeDashBoard
)
    : () -> Unit {

    override fun invoke() {
        try {
            // A null element fails at !! and is caught below, so null, empty and any other thrown
            // error all lead to WesternZodiac.
            if (signName.element!!.isNotEmpty() && signName.element != null) {
                val intent2 =
                    Intent(board.requireContext(), NewDailyZodiacPrediction::class.java)
                intent2.putExtra("signName", signName.element)
                board.startActivity(intent2)
            } else {
                val intent1 = Intent(board.requireContext(), WesternZodiac::class.java)
                board.startActivity(intent1)
            }
        } catch (e: Exception) {
            val intent1 = Intent(board.requireContext(), WesternZodiac::class.java)
            board.startActivity(intent1)
        }
    }
}

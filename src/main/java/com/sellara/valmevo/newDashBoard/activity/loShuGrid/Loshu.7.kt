package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import kotlinx.coroutines.delay

class Loshu : BaseActivity(), ProfileClickListener {
    /**
     * Must be assigned before any profile click reaches onProfileClicked, or the lateinit access
     * throws.
     */
    lateinit var loshuViewModel: LoshuViewModel

    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)

    // States
    private val firstAnimation = mutableStateOf(false)

    /**
     * Profile fields that are missing are sent as 0 or an empty name rather than skipping the
     * request.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        Log.d("sdvcsd", "onProfileClicked: ")
        selectedProfile.value = profile

        loshuViewModel.fetchData(
            NumeroReportRequest(
                selectedProfile.value?.birthDate ?: 0,
                selectedProfile.value?.birthDate ?: 0,
                selectedProfile.value?.birthMonth ?: 0,
                selectedProfile.value?.birthYear ?: 0,
                selectedProfile.value?.name ?: "",
            )
        )
    }


    @Composable
    fun GridAnimationCell(
        count: Int,
        number: Int,
        color: Color,
        darkColor: Color,
        isCrossed: Boolean,
        alignment: Alignment, modifier: Modifier = Modifier
    ) {

        // Mark the first animation as done after a delay
        LaunchedEffect(Unit) {
            // Keyed on Unit, so each cell runs this once when it enters composition. Every cell
            // starts its own 5-second timer, all setting the same flag, and leaving composition
            // cancels it.
            delay(5000L)
            firstAnimation.value = true
        }

        Box(
            modifier = modifier
                .background(color, shape = RoundedCornerShape(8.dp))
                .then(
                    if (!isCrossed) {
                        // Crossed cells keep only the fill; the darker outline is drawn just for
                        // uncrossed ones.
                        Modifier.border(1.dp, darkColor, RoundedCornerShape(8.dp))
                    } else Modifier
                ),

            ) {

            // Number Display
            Box(Modifier.align(alignment)) {
                // A zero leaves the cell blank, but the box and its padding are kept.
                Text(
                    text = if (number == 0) "" else number.toString(),
                    modifier = Modifier.padding(start = 6.dp),
                    color = darkColor,
                    fontSize = 32.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                ) // Empty text for zero
            }
        }

    }

}

package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.utils.CommonAppLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AstrologerDetailScreen : BaseActivity() {

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private fun selectProfile(profile: AstroProfile?, model: AstroDetailViewModel, scope: CoroutineScope, dialogState: MutableState<Boolean>, ) {
        // A null profile does nothing, so no dialog opens without a selected astrologer.
        if (profile != null) {
            model.setSelectedAstrologer(profile)
            // The selection is stored before the dialog flag is set, so the dialog reads this
            // profile when it opens.
            scope.launch { dialogState.value = true }
        }
    }

    @Composable
    internal fun RowScope.ButtonLabel(
        loadingConnect: SnapshotStateMap<String, Boolean>,
        profile: AstroProfile?,
        textColor: Color,
        buttonText: String,
    ) {
        // The state map is keyed by the id as a string; a null profile looks up the key "null", so
        // it shows the loader only if that key is set to true.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Loader while this astrologer's connect request is pending
            if (loadingConnect[profile?.id.toString()] == true) {
                // The track uses the label colour at half alpha so the loader matches the button
                // text.
                CommonAppLoader(
                    trackColor = textColor.copy(alpha = 0.5f),
                    indicatorColor = textColor
                )
            } else {
                val fontFamily = FontFamily(Font(R.font.josefbold))
                Text(
                    buttonText, color = textColor, fontSize = 16.sp,
                    fontFamily = fontFamily, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    fun getStateValue(something: State<String>): String = something.value
    private fun getEvalState(index: MutableIntState, it: Int) {  index.intValue = it }

    @Composable
    private fun Content(
        activity: AstrologerDetailScreen, modifier: Modifier, navController: NavController, amount: String, tabPos: Int, pickerVisibilityState: Int,
        ltAst: String, astLocale: String, totalCallDuration: Int, startPriceChat: Int, startPriceCall: Int, diffrencePrice: Int,
        offerPrice: Int, latitude: Double, longitude: Double, placeDetail: String, astroRating: Double, astDescription: String, checkOnOff: Boolean,
        encodeD: String,
    ) {
        // Arguments are passed by position, so their order must match AstrologerDetailScreenPage's
        // parameter list.
        activity.AstrologerDetailScreenPage(
            modifier, navController, amount, tabPos, pickerVisibilityState, ltAst, astLocale, totalCallDuration, startPriceChat,
            startPriceCall, diffrencePrice, offerPrice, latitude, longitude, placeDetail, astroRating, astDescription, checkOnOff, encodeD
        )
    }

}

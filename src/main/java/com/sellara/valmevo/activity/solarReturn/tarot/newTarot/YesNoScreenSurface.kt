/*
 * Draws the yes/no popup's outer card: a full-width Surface with 10 dp rounded corners, the theme
 * background, a 1 dp theme border and the card colour, whose content is the
 * YesNoScreenPopupContent body. The theme colours and popup state pass straight through to that
 * body, so the Ok button inside acts on the same state this class receives.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.rememberComposableLambda
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

private class YesNoScreenSurface(
    private val dynamicColors: CustomThemeColors,
    private val showPopup: MutableState<Boolean>
) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Same skip rule as the popup body: the Surface is left as it was when the composer is
        // skipping and the masked flags of i equal 2.
        if ((i and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    824416397,
                    i,
                    -1,
                    "com.sellara.valmevo.activity.solarReturn.tarot.newTarot.YesNoTaro.YesNoScreen.<anonymous> (YesNoTaro.kt:143)"
                )
            }
            // Clip, background, border and the Surface's own shape all use a 10 dp rounded shape,
            // so every layer shares one outline; changing one radius alone would leave corners
            // that do not line up.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(dynamicColors.backgroundColor)
                    .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(10.dp)),
                shape = RoundedCornerShape(10.dp),
                color = dynamicColors.cardBackgroundColor,
                // The popup body is wrapped as a tracked composable lambda keyed by its group id
                content = rememberComposableLambda(
                    1287268520,
                    true,
                    YesNoScreenPopupContent(dynamicColors, showPopup)
                ) as @Composable () -> Unit
            )
            // Closes the trace opened above under key 824416397.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}

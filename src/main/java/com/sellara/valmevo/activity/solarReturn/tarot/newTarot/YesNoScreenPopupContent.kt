/*
 * Draws the body of the yes/no popup: a title, an explanatory paragraph and a full-width Ok
 * button, left-aligned in a column with 24 dp padding and coloured from the supplied theme
 * colours. YesNoScreenSurface registers this class under key 1287268520 as its Surface content,
 * and the trace start here uses that same key. The Ok button runs PopupDismissAction on the same
 * showPopup state the surface received.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class YesNoScreenPopupContent(
    private val dynamicColors: CustomThemeColors,
    private val showPopup: MutableState<Boolean>
) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // When the composer is skipping and the masked change bits of i equal 2, nothing is
        // emitted again and the composer jumps past this group, keeping the content it drew
        // before.
        if ((i and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each trace start here is matched by the end after the column, both only while
            // tracing is on.
            if (isTraceInProgress()) {
                traceEventStart(
                    1287268520,
                    i,
                    -1,
                    "com.sellara.valmevo.activity.solarReturn.tarot.newTarot.YesNoTaro.YesNoScreen.<anonymous>.<anonymous> (YesNoTaro.kt:152)"
                )
            }
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // Title uses the bold font at 24 sp with 16 dp below it, separating it from the
                // paragraph.
                Text(
                    text = stringResource(R.string.yes_no_taro),
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    ),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp)
                )
                // The paragraph gives its 16 sp text a 24 sp line height and leaves 24 dp above
                // the button.
                Text(
                    text = stringResource(
                        R.string.taro_yes_no_popup_points
                    ),
                    style = TextStyle(
                        color = dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 24.sp
                    ),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 24.dp)
                )

                // Only the container colour is overridden; the other button colours keep the
                // Material 3 defaults.
                val buttonColors = ButtonDefaults.buttonColors(
                    containerColor = dynamicColors.buttonBackgroundColor
                )

                // remember with no keys keeps one PopupDismissAction across recompositions, so
                // onClick stays stable, but it also keeps the showPopup captured on first
                // composition even if a different state is passed later.
                Button(
                    onClick = remember { PopupDismissAction(showPopup) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = buttonColors
                ) {
                    // The label is a fixed literal, while the title and paragraph come from string
                    // resources.
                    Text("Ok")
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}

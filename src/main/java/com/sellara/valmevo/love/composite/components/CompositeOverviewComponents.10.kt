package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

// Small label that shows an uppercased stat name in a light text color with a bold
// Josefin font, followed by a short fixed spacer.
@Composable
private fun AdvancedStatLabel(
    label: String,
    colors: CustomThemeColors
) {
    // Uppercasing with Locale.US keeps the label the same on every device; the default locale can
    // change letters, such as "i" under Turkish rules.
    Text(
        text = label.uppercase(Locale.US),
        color = colors.textColorLight,
        fontSize = 10.sp,
        // Use Josefin Bold
        fontFamily = compositeJosefBold
    )
    Spacer(modifier = Modifier.height(5.dp))
}

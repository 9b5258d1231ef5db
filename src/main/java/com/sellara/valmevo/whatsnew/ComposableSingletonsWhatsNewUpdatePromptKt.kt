package com.sellara.valmevo.whatsnew

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

// Content of the "got it" button in the what's new prompt
internal val whatsNewGotItButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.whats_new_got_it),
        fontSize = 18.sp,
        fontFamily = PromptJosefMedium,
        textAlign = TextAlign.Center
    )
}

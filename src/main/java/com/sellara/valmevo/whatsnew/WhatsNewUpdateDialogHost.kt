package com.sellara.valmevo.whatsnew

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.localCustomThemeColors

/** The prompt's font (Josefin Sans medium). */
internal val PromptJosefMedium = FontFamily(Font(R.font.josefmedium))

/**
 * Shows the "What's new" prompt once after an app update. WhatsNewUpdatePrompt decides whether
 * there is something to show; the dialog lists the short texts, a change with an action opens
 * it through onAction, and any way out marks the version as seen.
 */
@Composable
fun WhatsNewUpdateDialogHost(onAction: (ReleaseAction) -> Unit) {
    val context = LocalContext.current
    val prompt = remember { WhatsNewUpdatePrompt() }
    var content by remember { mutableStateOf<WhatsNewContent?>(null) }

    LaunchedEffect(Unit) {
        content = prompt.pendingContent(context)
    }

    val shown = content ?: return
    val colors = localCustomThemeColors.current
    val dismiss = {
        prompt.markSeen(context)
        content = null
    }
    val actions = shown.releases.flatMap { it.changes }.mapNotNull { change ->
        change.action?.let { change.text to it }
    }

    AlertDialog(
        containerColor = colors.backgroundColor,
        onDismissRequest = dismiss,
        title = {
            Text(
                text = stringResource(R.string.whats_new),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = PromptJosefMedium
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                shown.shortTexts.forEach { line ->
                    Text(text = "\u2022 $line", color = colors.textColor, fontSize = 15.sp)
                }
                actions.forEach { (text, action) ->
                    Text(
                        text = text,
                        color = colors.newHighlightTextColor,
                        fontSize = 15.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                dismiss()
                                onAction(action)
                            }
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = dismiss,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackgroundColor,
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(12.dp),
                content = whatsNewGotItButtonContent
            )
        }
    )
}

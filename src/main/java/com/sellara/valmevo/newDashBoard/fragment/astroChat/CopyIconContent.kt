/*
 * Renders the copy control for a chat message in one of three string states. In "copy", an enabled
 * button puts the message text on the system clipboard and sets displayState to "copiedText".
 * "copiedText" shows a short localized label. Any other state shows a disabled icon button, with a
 * check mark for "checkIcon". copyStateEffect moves the same kind of MutableState onward from
 * "copiedText" to "checkIcon" and back to "copy".
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * state is only read for rendering and displayState is only written, so the view changes only when
 * the caller passes the new value back in as state.
 */
@Composable
fun CopyIconContent(
    state: String,
    colors: CustomThemeColors,
    context: Context,
    message: Message,
    displayState: MutableState<String>
) {

    // Any string other than the checked values falls to the else branch and shows a disabled copy
    // icon.
    if (state == "copiedText") {
        // Text state
        Text(
            text = stringResource(R.string.copied),
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
            color = colors.textColorLight,
            fontSize = 11.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            overflow = TextOverflow.Clip,
            maxLines = 1
        )

    } else {
        // Icon state (checkmark or copy)
        IconButton(
            onClick = remember(state, context, message) {
                {
                    // This repeats the enabled rule inside the callback, so only the "copy" state
                    // touches the clipboard.
                    if (state == "copy") {
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .setPrimaryClip(
                                ClipData.newPlainText("Message", message.messageContent)
                            )
                        // This is the start of the sequence that copyStateEffect advances.
                        displayState.value = "copiedText"
                    }
                }
            },
            modifier = Modifier.size(24.dp),
            enabled = state == "copy"
        ) {
            // Only "checkIcon" selects the check mark; "copy" and any unknown state show the copy
            // icon.
            Icon(
                painter = if (state == "checkIcon") painterResource(R.drawable.ic_check_small_icon) else painterResource(
                    R.drawable.ic_copy_icon
                ),
                contentDescription = if (state == "checkIcon") "Copied" else "Copy",
                modifier = Modifier.size(18.dp),
                tint = colors.textColorLight
            )
        }
    }

}

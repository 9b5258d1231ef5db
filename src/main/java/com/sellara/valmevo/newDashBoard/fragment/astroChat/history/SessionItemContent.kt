/*
 * Renders one row of the chat-history list. The row shows a square badge with the session's image
 * text, the session name (or a fallback string), and the formatted creation time, followed by a
 * delete button. Tapping the row body builds an OpenChatSessionAction for this session and invokes
 * it at once. Tapping the delete icon runs DeleteSessionAction, which is given the two
 * MutableState holders the caller owns, so any dialog the caller drives from sessionToDelete and
 * showDeleteDialog sees what it sets. A divider is drawn after the row unless the session is the
 * last entry of allSessions.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Session
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
 * AnimatedVisibility content block, even though nothing in this body reads the receiver.
 */
@Composable
fun AnimatedVisibilityScope.SessionItemContent(
    context: Context,
    session: Session,
    allSessions: List<Session>,
    dynamicColors: CustomThemeColors,
    sessionToDelete: MutableState<String?>,
    showDeleteDialog: MutableState<Boolean>
) {


    // The interaction source is remembered so the same instance survives recomposition. Because it
    // is paired with indication = null on the clickable below, tapping the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = Modifier) {
        // The left group is weighted, so the unweighted 40dp IconButton is measured first and
        // keeps its full size. The name and date then take whatever width remains.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        // Open the tapped session
                        val sessionOpenAction = OpenChatSessionAction(context, session)
                        sessionOpenAction.invoke()
                    }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left side - Session info
            Row(
                modifier = Modifier.weight(1f, fill = false),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Session icon
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .background(
                            color = dynamicColors.cardBackgroundColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // sessionImage is drawn as uppercased text inside the badge, not loaded as a
                    // picture.
                    Text(
                        text = session.sessionImage.uppercase(),
                        fontFamily = FontFamily(Font(resId = R.font.josefbold)),
                        fontSize = 15.sp,
                        color = dynamicColors.textColor
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // Session name and date
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // stringResource is only reached when sessionName is empty. One line with
                    // ellipsis keeps a long name from growing the row's height.
                    Text(
                        text = session.sessionName.ifEmpty { stringResource(R.string.no_name)  },
                        fontFamily = FontFamily(Font(resId = R.font.josemedium)),
                        fontSize = 16.sp,
                        color = dynamicColors.textColor,
                        maxLines = 1,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // The timestamp is formatted, and the log line below is written, on every
                    // recomposition of this item, since neither call is remembered.
                    val formattedTime = formatDateTime(session.createdAt)
                    Log.d("CHATTING_LOG", "ChattingScreen Time " + session.createdAt)
                    Text(
                        text = formattedTime,
                        fontFamily = FontFamily(Font(resId = R.font.josefregular)),
                        fontSize = 14.sp,
                        color = dynamicColors.textColorLight
                    )
                }
            }

            // Right side - Delete icon
            IconButton(
                // Show confirmation dialog
                onClick = DeleteSessionAction(session, sessionToDelete, showDeleteDialog),
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
            ) {
                // The content description comes from a string resource so screen readers can
                // announce the button. The tint reuses the lighter text colour of the date line.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(R.string.delete_session),
                    tint = dynamicColors.textColorLight
                )
            }
        }

        // Add a divider after each item except the last one
        if (allSessions.indexOf(session) < allSessions.size - 1) {
            // indexOf returns the position of the first equal entry. For example, with three
            // sessions, indices 0 and 1 are below 2 and get a divider, while index 2 does not. A
            // session missing from the list yields -1, which also gets a divider.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                thickness = 1.dp,
                color = dynamicColors.dividerColor
            )
        }
    }
}

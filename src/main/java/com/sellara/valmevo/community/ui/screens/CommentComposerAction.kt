/*
 * Enumerates three mutually exclusive states for the comment composer action.
 */
package com.sellara.valmevo.community.ui.screens

internal enum class CommentComposerAction { Image, Send, Sending }

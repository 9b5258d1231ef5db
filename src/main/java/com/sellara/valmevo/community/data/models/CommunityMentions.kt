/*
 * Text helpers for community input. They find the @mention ending at the cursor, swap it for a
 * chosen handle, and add or strip a leading reply @handle, keeping results within a length limit.
 */
package com.sellara.valmevo.community.data.models

fun activeMention(text: String, cursor: Int): IntRange? {
    if (cursor !in 0..text.length) return null
    // The mention must end at the cursor, have at least two word characters, and not follow a word
    // character or another @.
    val match = Regex("(?<![A-Za-z0-9_@])@([A-Za-z0-9_]{2,})$").find(text.substring(0, cursor)) ?: return null
    // The range starts at the @: for "hi @bo" with the cursor at 6, the match ends at 5, minus 2
    // gives 3, so the range is 3 until 6.
    return (match.range.last - match.groupValues[1].length until cursor)
}

fun replaceMention(
    text: String,
    range: IntRange,
    handle: String,
    maxLength: Int,
): Pair<String, Int>? {
    if (range.first !in text.indices || range.last !in text.indices || text[range.first] != '@') return null

    var end = range.last + 1
    while (end < text.length && (text[end].isLetterOrDigit() || text[end] == '_')) end += 1
    val separator = if (end == text.length || !text[end].isWhitespace()) " " else ""
    val replacement = "@$handle$separator"
    val replaced = text.replaceRange(range.first, end, replacement)
    // If whitespace already follows, no space is added and the cursor moves past it; "@bo" becomes
    // "@bob " with the cursor at 5.
    val cursor = range.first + replacement.length + if (separator.isEmpty()) 1 else 0
    return if (replaced.length <= maxLength) replaced to cursor else null
}

fun hasCommunitySubmissionContent(
    text: String,
    hasImage: Boolean,
    taggedUserIds: Iterable<Long>,
): Boolean = text.isNotBlank() || hasImage || taggedUserIds.any { it > 0 }

fun cancelReplyDraftText(text: String, previousHandle: String?): String {
    if (previousHandle.isNullOrBlank()) return text
    val prefix = "@$previousHandle"
    return when {
        text == prefix -> ""
        text.startsWith("$prefix ") -> text.removePrefix("$prefix ")
        else -> text
    }
}

fun replyDraftText(
    text: String,
    previousHandle: String?,
    handle: String,
    maxLength: Int,
): String {
    val body = cancelReplyDraftText(text, previousHandle)
    val prefix = "@$handle "
    if (body.startsWith(prefix)) return body
    val next = "$prefix$body"
    // If the prefix would exceed maxLength, the draft is returned without any reply prefix.
    return if (next.length <= maxLength) next else body
}

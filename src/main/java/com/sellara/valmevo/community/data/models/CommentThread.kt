/*
 * Turns a flat list of comments into ordered display rows for nested threads, then folds those
 * rows into a two-level view with reply counts. threadRows takes top-level comments newest first
 * and hands each to appendThreadRows, which shares one emitted set and one row list across every
 * call so no comment appears twice. visibleThreadRows reads that output, treating each depth-zero
 * row and the rows after it as one thread.
 */
package com.sellara.valmevo.community.data.models

fun List<Comment>.threadRows(): List<CommentThreadRow> {
    // Duplicate ids collapse to the last comment with that id.
    val commentsById = associateBy { comment -> comment.id }
    val childrenByParent = commentsById.values.groupBy { comment -> comment.parentId }
    val emitted = mutableSetOf<String>()
    val rows = mutableListOf<CommentThreadRow>()

    // A comment whose parent is absent from the list counts as a root at depth zero.
    commentsById.values
        .filter { comment -> comment.parentId == null || comment.parentId !in commentsById }
        .sortedByDescending { comment -> comment.createdAt }
        .forEach { root -> appendThreadRows(emitted, rows, commentsById, childrenByParent, root) }

    // Anything still unemitted has a parent chain that loops without reaching a root, so it is
    // walked from here to keep it from being dropped.
    commentsById.values
        .filter { comment -> comment.id !in emitted }
        .forEach { orphan -> appendThreadRows(emitted, rows, commentsById, childrenByParent, orphan) }

    return rows
}

private fun appendThreadRows(
    emitted: MutableSet<String>,
    rows: MutableList<CommentThreadRow>,
    commentsById: Map<String, Comment>,
    childrenByParent: Map<String?, List<Comment>>,
    comment: Comment,
) {
    // Iterative depth-first walk: children are pushed newest-first, so each parent is
    // followed by its oldest child's subtree before the next sibling.
    val stack = ArrayDeque<Pair<Comment, Int>>()
    stack.addLast(comment to 0)

    while (stack.isNotEmpty()) {
        val (current, depth) = stack.removeLast()
        // Skips ids already placed, which also keeps a loop of parents from repeating forever.
        if (!emitted.add(current.id)) continue

        rows += CommentThreadRow(
            comment = current,
            depth = depth,
            parentHandle = current.parentId?.let { parentId -> commentsById[parentId]?.anonymousHandle },
        )

        childrenByParent[current.id].orEmpty()
            .sortedByDescending { child -> child.createdAt }
            .forEach { child -> stack.addLast(child to depth + 1) }
    }
}

fun List<Comment>.visibleThreadRows(visibleReplyCounts: Map<String, Int>): List<CommentThreadRow> {
    val allRows = threadRows()
    val visibleRows = mutableListOf<CommentThreadRow>()
    var index = 0
    while (index < allRows.size) {
        val parent = allRows[index]
        var next = index + 1
        // Replies are all the deeper rows up to the next depth-zero root.
        while (next < allRows.size && allRows[next].depth > 0) next++
        val replies = allRows.subList(index + 1, next)
        val visibleCount = (visibleReplyCounts[parent.comment.id] ?: 0).coerceIn(0, replies.size)
        // With 5 replies and a count of 2, the parent gets 0 here and the second reply carries 3
        // below; with a count of 0, the parent carries all 5.
        val hiddenCount = if (visibleCount == 0) replies.size else 0
        visibleRows += parent.copy(hiddenReplyCount = hiddenCount)
        visibleRows += replies.take(visibleCount).mapIndexed { replyIndex, row ->
            val last = replyIndex == visibleCount - 1
            // Every descendant is flattened to one level under its root. Only the last shown reply
            // keeps the remaining count, and it offers hiding once nothing is left hidden.
            row.copy(
                depth = 1,
                hiddenReplyCount = if (last) replies.size - visibleCount else 0,
                threadRootId = parent.comment.id,
                canHideReplies = last && visibleCount == replies.size,
            )
        }
        index = next
    }
    return visibleRows
}

/*
 * Keeps per-post revision numbers and open-mutation counts so that results from outdated loads can
 * be detected and dropped. beginLoad issues a revision, or null while any mutation is open, and
 * isCurrent later compares against it. beginMutation bumps the revision, which invalidates loads
 * already in flight, and finishMutation returns true only when no mutation remains open and a
 * refresh had been deferred.
 */
package com.sellara.valmevo.community.data

class CommentRequestTracker {
    private val revisions = mutableMapOf<String, Long>()
    private val mutations = mutableMapOf<String, Int>()
    private val deferredRefreshes = mutableSetOf<String>()

    fun beginLoad(postId: String): Long? {
        if ((mutations[postId] ?: 0) > 0) return null
        return nextRevision(postId)
    }

    fun isCurrent(postId: String, revision: Long): Boolean {
        return revisions[postId] == revision
    }

    fun beginMutation(postId: String) {
        nextRevision(postId)
        mutations[postId] = (mutations[postId] ?: 0) + 1
    }

    fun deferRefresh(postId: String) {
        deferredRefreshes += postId
    }

    /**
     * With two overlapping mutations, the first finish leaves a count of 1 and returns false; the
     * second removes the entry.
     */
    fun finishMutation(postId: String): Boolean {
        val remaining = (mutations[postId] ?: 0) - 1
        if (remaining > 0) {
            mutations[postId] = remaining
            return false
        }
        mutations.remove(postId)
        return deferredRefreshes.remove(postId)
    }

    /**
     * Revisions move on rather than restart, so a load still in flight never matches a later one.
     */
    fun clear() {
        revisions.replaceAll { _, revision -> revision + 1 }
        mutations.clear()
        deferredRefreshes.clear()
    }

    private fun nextRevision(postId: String): Long {
        val next = (revisions[postId] ?: 0L) + 1L
        revisions[postId] = next
        return next
    }
}

package com.sellara.valmevo.whatsnew

// Content type lookup for the release timeline; every item has no content type.
class ReleaseTimelineItemLookup(
    private val items: List<ReleaseNote>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The result is unused, but an out-of-range index still throws here.
        items[index]
        return null
    }
}

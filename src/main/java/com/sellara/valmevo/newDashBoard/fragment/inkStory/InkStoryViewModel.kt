package com.sellara.valmevo.newDashBoard.fragment.inkStory

import androidx.lifecycle.ViewModel
import com.sellara.valmevo.newDashBoard.fragment.inkStory.data.InkStoryRepository
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryContentBuilder

/**
 * Holds the assembled [InkStoryContent]. The content is built lazily once and, being held by the
 * ViewModel, survives activity recreation.
 */
class InkStoryViewModel : ViewModel() {

    /**
     * lazy is synchronized by default, so concurrent first reads still load and build only once.
     */
    val content: InkStoryContent by lazy {
        InkStoryContentBuilder.build(InkStoryRepository.load())
    }
}

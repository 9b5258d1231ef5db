/*
 * Exposes the view model's mention-user search as a suspend function from a query string to
 * matching users.
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.CommunityViewModel
import com.sellara.valmevo.community.network.CommunityMentionUser

internal class CommentMentionSearch(private val viewModel: CommunityViewModel) : suspend (String) -> List<CommunityMentionUser> {
    override suspend fun invoke(query: String): List<CommunityMentionUser> = viewModel.searchMentionUsers(query)
}

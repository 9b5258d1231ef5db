/*
 * Collects the AI search response flow and drives the SearchAiClass screen from it. On Success it
 * shows the overlay, advances the loader-box animation when a loader message arrives, and requests
 * again for a PROGRESS update that carries a nonzero id. Once result text arrives, it hides the
 * loader, animates the text and then builds navigation cards. A cancel flag on the activity is
 * checked before any result is handled and again inside the text callback. Both the finished-text
 * path and the Error path reset the loader-box animation state.
 */
package com.sellara.valmevo.searchAi

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ItemRedirectedCardBinding
import com.sellara.valmevo.searchAi.model.SearchAiResponse
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class SearchResponseCollector(private val searchAi: SearchAiClass) :
    FlowCollector<NetworkResult<SearchAiResponse>> {
    override suspend fun emit(value: NetworkResult<SearchAiResponse>) {
        // This check comes before the result type. Once cancel is set, every emission, Success
        // included, only restores the idle layout with suggestions and recent searches.
        if (searchAi.isCancelClicked) {
            searchAi.binding.apply {
                responseTextView.text = ""
                loaderProgressBar.visibility = View.GONE
                actionButtonsLayout.visibility = View.GONE
                navigationCardsLayout.visibility = View.GONE

                suggestionsLayout.visibility = View.VISIBLE
                recentSearchesLayout.visibility = View.VISIBLE
                recentSearchesHeader.visibility = View.VISIBLE
            }
            return
        }
        when (value) {
            is NetworkResult.Loading -> {
                Log.d("NEW_RESPONSE_DATA", "onCreate: LOADING")

            }

            is NetworkResult.Success -> {
                searchAi.binding.apply {
                    overlayView.visibility = View.VISIBLE
                }
                val receivedData = value.data
                val responseType = receivedData?.response?.type
                // 0 means no id, and the PROGRESS check below treats it as nothing to follow up.
                val newChatId = receivedData?.response?.id ?: 0
                val newResponse = receivedData?.response?.result?.search_result ?: ""
                val navigationList = receivedData?.response?.result?.navigation ?: emptyList()

                val loaderMsg = receivedData?.response?.data?.message ?: ""
                // Each non-empty loader message swaps the spinner for the frame container and
                // feeds that text to the loader-box animation.
                if (loaderMsg.isNotEmpty()) {
                    Log.d("LOADER_MSG", "loaderMsg: $loaderMsg")
                    searchAi.binding.loaderProgressBar.visibility = View.GONE
                    searchAi.binding.frameContainer.visibility = View.VISIBLE
                    searchAi.container.visibility = View.VISIBLE
                    searchAi.animateLoaderBoxes(loaderMsg)
                }

                // For example, a PROGRESS response with id 42 calls getAiResponse("42"), while a
                // PROGRESS response without an id triggers no further request.
                if (responseType == "PROGRESS" && newChatId != 0) {
                    searchAi.chatViewModel.getAiResponse(newChatId.toString())
                }

                if (newResponse.isNotEmpty()) {
                    // After text arrives, the overlay and frame container stay up for one second
                    // before they are hidden.
                    searchAi.binding.frameContainer.postDelayed({
                        searchAi.binding.overlayView.visibility = View.GONE
                        searchAi.binding.frameContainer.visibility = View.GONE
                    }, 1000) // Keeps it visible for 1s
                    searchAi.binding.loaderProgressBar.visibility = View.GONE
                    searchAi.binding.actionButtonsLayout.visibility = View.VISIBLE
                    // Card building and the state reset run inside the lambda handed to
                    // animateResponseText, not directly at this point.
                    searchAi.animateResponseText(newResponse) {
                        searchAi.binding.listenButton.text = searchAi.getString(R.string.listen)

                        // ✅ Only show navigation cards if they exist AND cancel wasn't clicked
                        if (!searchAi.isCancelClicked) {
                            // Each navigation item is inflated as a card without being attached,
                            // then appended to navigationCardsLayout. Tapping a card passes its
                            // link to the navigation handler.
                            if (navigationList.isNotEmpty()) {
                                searchAi.binding.apply {
                                    navigationCardsLayout.visibility = View.VISIBLE
                                    navigationList.forEach { navItem ->
                                        val binding = ItemRedirectedCardBinding.inflate(
                                            LayoutInflater.from(searchAi),
                                            navigationCardsLayout,
                                            false
                                        ).apply {
                                            cardTitle.text = navItem.title
                                            cardDescription.text = navItem.description
                                            root.setOnClickListener {
                                                Log.d(
                                                    "NavigationCard_LOG",
                                                    "Navigating to: ${navItem.link}"
                                                )
                                                searchAi.navigationHandler.handleNavigation(navItem.link)
                                            }
                                        }
                                        navigationCardsLayout.addView(binding.root)
                                        // The listen button is shown inside the loop, so when the
                                        // list is empty the else branch shows it instead.
                                        searchAi.binding.listenButton.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                searchAi.binding.apply {
                                    navigationCardsLayout.visibility = View.GONE
                                    listenButton.visibility = View.VISIBLE
                                }
                            }
                        }
                        // This sits outside the cancel check, so the loader-box state is reset
                        // whether or not cards were shown.
                        searchAi.resetLoaderBoxAnimationState()
                    }
                }
            }

            is NetworkResult.Error -> {
                Log.d("NEW_RESPONSE_DATA", "Error: ${value.message}")
                // If the error message is null, "Unknown error" is shown instead.
                Toast.makeText(
                    searchAi,
                    value.message ?: "Unknown error",
                    Toast.LENGTH_SHORT
                ).show()
                searchAi.resetLoaderBoxAnimationState()
            }
        }
    }
}

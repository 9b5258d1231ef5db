/*
 * Tracks, for each journey type, a set of configured items and the user's progress through them,
 * with one shared manager per type. configure reads a dashboard data item into parent items and
 * their children, and this turns tracking on or off. The enabled flag, the item list and the
 * stored progress are combined into a UI state that is kept current on a background scope. Callers
 * first resolve an id or title to a configured id, then mark that id completed. That write goes
 * through the data store and, for the birth chart type, publishes a recently completed id until it
 * is consumed.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

import android.content.Context
import android.util.Log
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class FortuneJourneyManager private constructor(
    context: Context,
    val type: FortuneJourneyType,
) {
    companion object {
        const val EXTRA_JOURNEY_TYPE = "fortune_journey_type"
        const val EXTRA_JOURNEY_ITEM_ID = "fortune_journey_item_id"

        private const val FORTUNE_TELLER_PAGE_TYPE = "fortune_teller"
        /**
         * Holds one manager per type, guarded by synchronizing on the map itself. Each manager is
         * built with the application context, so a caller's activity context is not kept.
         */
        private val instances = mutableMapOf<FortuneJourneyType, FortuneJourneyManager>()

        fun getInstance(context: Context, type: FortuneJourneyType): FortuneJourneyManager {
            return synchronized(instances) {
                instances.getOrPut(type) {
                    FortuneJourneyManager(context.applicationContext, type)
                }
            }
        }

        /**
         * Creates a manager for any type that has none yet, then clears each type's progress in
         * turn, in enum order.
         */
        suspend fun clearAllProgress(context: Context) {
            FortuneJourneyType.entries.forEach { type ->
                getInstance(context, type).clearProgress()
            }
        }
    }

    private val repository = FortuneJourneyDataStore(context, type)
    /**
     * SupervisorJob stops one failed save from cancelling the state collection or later launches.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val enabled = MutableStateFlow(false)
    private val config = MutableStateFlow<List<FortuneJourneyItem>>(emptyList())
    private val _recentlyCompletedId = MutableStateFlow<String?>(null)
    val recentlyCompletedId: StateFlow<String?> = _recentlyCompletedId

    /**
     * Started eagerly, so value stays current even with no collectors. Until combine first emits,
     * it holds a default state for this type.
     */
    val state: StateFlow<FortuneJourneyUiState> = combine(
        enabled,
        config,
        repository.storedState
    ) { isEnabled, journeyItems, storedProgress ->
        FortuneJourneyCalculator.toUiState(type, isEnabled, journeyItems, storedProgress)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = FortuneJourneyUiState(type = type)
    )

    fun configure(dataItem: DataItem) {
        // Both conditions must hold: the page type must match, and journey_type must map to this
        // manager's type.
        val typeMatches = dataItem.page_type == FORTUNE_TELLER_PAGE_TYPE &&
            FortuneJourneyType.from(dataItem.journey_type) == type

        val journeyItems = (dataItem.progress_config ?: emptyList())
            .filterNotNull()
            .mapNotNull { item ->
                val id = item.id?.trim().orEmpty()
                // Ids are trimmed. A parent with a null or blank id is dropped along with all its
                // children.
                if (id.isBlank()) {
                    null
                } else {
                    val title = item.title.orEmpty()
                    val description = item.description.orEmpty()
                    val onTap = item.on_tap.orEmpty()
                    FortuneJourneyItem(
                        id = id,
                        title = title,
                        description = description,
                        imageUrl = item.image.orEmpty(),
                        onTap = onTap,
                        isContentLocked = item.is_content_locked == true,
                        items = (item.items ?: emptyList())
                            .filterNotNull()
                            .mapNotNull { child ->
                                val childId = child.id?.trim().orEmpty()
                                if (childId.isBlank()) {
                                    null
                                } else {
                                    FortuneJourneyItem(
                                        id = childId,
                                        title = child.title.orEmpty(),
                                        description = child.description.orEmpty(),
                                        imageUrl = child.image.orEmpty(),
                                        onTap = child.on_tap.orEmpty().ifBlank { onTap },
                                        isContentLocked = child.is_content_locked == true,
                                        parentId = id,
                                        parentTitle = title,
                                        parentDescription = description,
                                        parentOnTap = onTap,
                                    )
                                }
                            }
                    )
                }
            }

        // Tracking turns on only if the type matches and at least one parent survived. Otherwise
        // the config is emptied, so a non-matching item disables a journey that was configured
        // before.
        enabled.value = typeMatches && journeyItems.isNotEmpty()
        config.value = if (enabled.value) journeyItems else emptyList()
    }

    fun disable() {
        enabled.value = false
        config.value = emptyList()
    }

    fun resolveConfiguredItemId(itemId: String?, itemTitle: String?): String? {
        if (!enabled.value) {
            return null
        }

        // Flattens to each parent followed by its children, so ids and titles at both levels can
        // be resolved.
        val items = config.value.flatMap { parent ->
            (listOf(parent) + parent.items.orEmpty())
        }

        val normalizedId = itemId?.trim().orEmpty()
        // An exact trimmed id match wins. Otherwise the first item whose trimmed title equals the
        // given title, ignoring case, is used, so " Moon Sign " matches "moon sign".
        if (normalizedId.isNotEmpty() && items.any { it.id == normalizedId }) {
            return normalizedId
        }

        val normalizedTitle = itemTitle?.trim().orEmpty()
        if (normalizedTitle.isEmpty()) {
            return null
        }

        return items.firstOrNull { it.title.trim().equals(normalizedTitle, ignoreCase = true) }?.id
    }

    fun markCompleted(itemId: String) {
        // Does nothing when tracking is off, when the id is not configured, or when the id is
        // already in the current state's completed ids.
        if (!isTrackingEnabledFor(itemId)) {
            return
        }
        scope.launch {
            try {
                repository.markCompleted(itemId)
                if (type == FortuneJourneyType.BIRTH_CHART) {
                    _recentlyCompletedId.value = itemId
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e("FortuneJourney", "Unable to save journey progress", error)
            }
        }
    }

    /**
     * Clears the "just completed" marker if it still holds [itemId].
     */
    fun consumeRecentCompletion(itemId: String) {
        // compareAndSet leaves the marker alone if a different item has completed since.
        _recentlyCompletedId.compareAndSet(itemId, null)
    }

    fun isTrackingEnabledFor(itemId: String): Boolean {
        if (!enabled.value) {
            return false
        }
        return config.value.any { parent ->
            parent.id == itemId || parent.items.orEmpty().any { child -> child.id == itemId }
        } && itemId !in state.value.completedIds
    }

    /**
     * Suspends until the store is cleared, then resets the recent-completion marker.
     */
    suspend fun clearProgress() {
        repository.clear()
        _recentlyCompletedId.value = null
    }
}

package com.sellara.valmevo.guide.data

import android.content.Context
import com.google.gson.Gson
import com.sellara.valmevo.guide.model.GuideContent
import com.sellara.valmevo.guide.model.GuideDocument
import com.sellara.valmevo.guide.model.GuideItem
import com.sellara.valmevo.guide.model.GuideSection
import com.sellara.valmevo.utils.LocaleHelper

/**
 * Loads and indexes guide JSON content for the current locale.
 *
 * Unsupported languages fall back to the English file.
 */
class GuideRepository(
    val language: String,
    document: GuideDocument
) {
    val sections: List<GuideSection> = document.sections.orEmpty()
    /**
     * With duplicate ids the last guide wins. Guides without an id can't be reached through
     * getGuide.
     */
    private val guidesById: Map<String?, GuideContent> =
        document.guides.orEmpty().associateBy { guide -> guide.id }
    /**
     * Topic order follows section order, then item order within each section.
     */
    private val orderedGuideIds: List<String> = sections.flatMap { section -> section.items.orEmpty() }
        .mapNotNull(GuideItem::id)
    private val iconById: Map<String?, String?> =
        sections.flatMap { section -> section.items.orEmpty() }
            .associate { item -> item.id to item.icon }

    /** Finds the full guide page for a selected topic id. */
    fun getGuide(id: String): GuideContent? = guidesById[id]

    /** Returns the dynamic icon name configured in JSON for the topic. */
    fun getIconName(id: String): String? = iconById[id]

    /** Returns the next topic id after the current one, or null when the current is last. */
    fun nextGuideId(currentId: String): String? {
        // An unknown id gives -1. Without the check below, -1 + 1 = 0 would return the first
        // topic.
        val index = orderedGuideIds.indexOf(currentId)
        return if (index >= 0) orderedGuideIds.getOrNull(index + 1) else null
    }

    companion object {
        private val repositories = mutableMapOf<String, GuideRepository>()
        /**
         * Each code needs a guide/app_guide_<code>.json asset, and en is also the fallback.
         */
        private val supportedLanguages = setOf("en", "de", "es", "fr", "pt", "ru", "it")

        /** Gets a cached repository, loading the current locale file when needed. */
        @Synchronized
        fun get(
            context: Context,
            language: String = LocaleHelper.getLanguage(context)
        ): GuideRepository {
            // Normalize so only supported content languages are used and arguments such as de and de-AT map to the same instance.
            val contentLanguage = contentLanguage(language)
            // Runs under @Synchronized, so each language file is parsed only once. If opening or
            // parsing throws, nothing is cached and the next call tries again.
            return repositories.getOrPut(contentLanguage) {
                GuideRepository(
                    contentLanguage,
                    context.assets.open("guide/app_guide_$contentLanguage.json").bufferedReader().use { reader ->
                        Gson().fromJson(reader, GuideDocument::class.java)
                    }
                )
            }
        }

        /** Maps app locales to supported guide assets, falling back to English. */
        internal fun contentLanguage(language: String): String =
            language.lowercase().substringBefore('-').substringBefore('_')
                .takeIf { it in supportedLanguages } ?: "en"
    }
}

package com.sellara.valmevo.features.coupled.viewmodel

import android.net.Uri

import com.sellara.valmevo.features.coupled.model.CoupledAiCardContent
import com.sellara.valmevo.features.coupled.model.CoupledAiDetailSection
import com.sellara.valmevo.features.coupled.model.CoupledAiDetailsSections
import com.sellara.valmevo.features.coupled.model.CoupledApiAiDetailSection
import com.sellara.valmevo.features.coupled.model.CoupledApiDimensionItem
import com.sellara.valmevo.features.coupled.model.CoupledApiPerson
import com.sellara.valmevo.features.coupled.model.CoupledCardArchetype
import com.sellara.valmevo.features.coupled.model.CoupledCardDataCache
import com.sellara.valmevo.features.coupled.model.CoupledCardDimensions
import com.sellara.valmevo.features.coupled.model.CoupledDimensionLines
import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import com.sellara.valmevo.features.coupled.model.CoupledReading
import com.sellara.valmevo.features.coupled.model.CoupledReadingApiResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem
import com.sellara.valmevo.features.coupled.model.CoupledReadingDetailResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingPerson
import com.sellara.valmevo.features.coupled.model.CoupledReadingViewer
import com.sellara.valmevo.features.coupled.model.CoupledSoulmateSignal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the block on the IO dispatcher and returns its result to the caller's context.
 */
private suspend fun <T> onIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

/**
 * A reading counts as ready when its status is one of three known values, ignoring case, or when
 * any score or AI text is already present, even if the status has not caught up.
 */
private fun CoupledReadingDetailResponse.isReadingReady(): Boolean {
    val status = reading.status.lowercase()
    return status == "card_ready" ||
        status == "details_ready" ||
        status == "complete" ||
        reading.overallScore != null ||
        reading.aiCardContent?.tagline.isNullOrBlank().not() ||
        reading.aiCardContent?.archetypeDescription.isNullOrBlank().not() ||
        reading.cardDataCache?.tagline.isNullOrBlank().not() ||
        reading.aiDetailsSections != null ||
        reading.aiDetailsContent.isNullOrBlank().not() ||
        reading.aiReportContent.isNullOrBlank().not()
}

/**
 * Both parts are URI-encoded so that an '&' or '=' in a name or token cannot split the query.
 */
private fun buildInviteDeepLink(accessToken: String, senderName: String): String =
    "valmevo://coupled/reading?id=" +
        "${Uri.encode(accessToken)}&from=${Uri.encode(senderName)}"

private fun CoupledReadingApiResponse.toArchiveItem(): CoupledReadingArchiveItem {
    // Only the first section of each type is read, so later duplicates are ignored.
    val scoreSection = sections.firstOrNull { it.type.equals("score", ignoreCase = true) }
    // Blank names count as missing, as null names do. ownerName also becomes the from= value in
    // the invite link.
    val ownerName = pair?.person1?.takeIf { it.isNotBlank() } ?: "You"
    val partnerName = pair?.person2?.takeIf { it.isNotBlank() } ?: "Partner"
    val readingIdentifier = readingDetails?.readingId.orEmpty()
    val inviteTokenValue = readingDetails?.inviteToken
    val scoreValue = scoreSection?.score ?: 0
    val scoreLabelValue = when {
        // The String? equals extension returns false for a null status, so a missing status falls
        // through to the title.
        readingDetails?.status.equals("pending", ignoreCase = true) -> "Reading in progress"
        scoreSection?.title.isNullOrBlank().not() -> scoreSection?.title.orEmpty()
        else -> "The Reading"
    }
    return CoupledReadingArchiveItem(
        id = readingIdentifier,
        ownerName = ownerName,
        partnerName = partnerName,
        coupleLabel = "$ownerName & $partnerName",
        scoreValue = scoreValue.coerceIn(0, 100),
        scoreLabel = scoreLabelValue,
        taglineValue = scoreSection?.tagline,
        statusValue = readingDetails?.status,
        createdAtValue = readingDetails?.createdAt,
        tierValue = readingDetails?.tier,
        inviteTokenValue = inviteTokenValue,
        inviteLinkValue = inviteTokenValue?.let { buildInviteDeepLink(it, ownerName) },
        colorA = design?.colors?.personA,
        colorB = design?.colors?.personB
    )
}

private fun CoupledReadingApiResponse.toDetailResponse(
    selectedA: CoupledPersonPayload? = null,
    selectedB: CoupledPersonPayload? = null
): CoupledReadingDetailResponse {
    val scoreSection = sections.firstOrNull { it.type.equals("score", ignoreCase = true) }
    val dimensionsSection = sections.firstOrNull { it.type.equals("dimensions", ignoreCase = true) }
    val chemistrySection = sections.firstOrNull { it.type.equals("chemistry", ignoreCase = true) }
    val soulmateSection = sections.firstOrNull { it.type.equals("soulmate_signal", ignoreCase = true) }
    val viralSection = sections.firstOrNull { it.type.equals("viral_quote", ignoreCase = true) }
    val dims = dimensionsSection?.items ?: emptyList()

    // Chart keys are matched exactly, with case, unlike section types.
    val harmonicVal = chemistrySection?.chartData?.firstOrNull { it.key == "harmonic" }?.percent
    val karmicVal = chemistrySection?.chartData?.firstOrNull { it.key == "karmic" }?.percent
    val disharmonicVal = chemistrySection?.chartData?.firstOrNull { it.key == "disharmonic" }?.percent

    val readingId = readingDetails?.readingId.orEmpty()
    // The same score, archetype and dimension values are copied into aiCardContent and
    // cardDataCache, so readers of either see the same data.
    val reading = CoupledReading(
        id = readingId,
        person1 = pair?.personA.toReadingPerson(selectedA, pair?.person1),
        person2 = pair?.personB.toReadingPerson(selectedB, pair?.person2),
        personAColor = design?.colors?.personA,
        personBColor = design?.colors?.personB,
        relationshipColor = design?.colors?.relationship,
        overallScore = scoreSection?.score,
        emotionalScore = dims.dimensionValue("Emotional Bond"),
        magneticScore = dims.dimensionValue("Magnetic Pull"),
        stayingScore = dims.dimensionValue("Staying Power"),
        archetypeName = scoreSection?.title,
        isSoulmate = soulmateSection?.present ?: false,
        soulmateRemedy = soulmateSection?.descriptionBody ?: soulmateSection?.cardText,
        aiCardContent = CoupledAiCardContent(
            tagline = scoreSection?.tagline,
            quote = viralSection?.quote,
            archetypeDescription = scoreSection?.content,
            archetypeTitle = scoreSection?.title,
            dimensionContent = CoupledDimensionLines(
                emotionalBondContent = dims.dimensionLine("Emotional Bond"),
                magneticPullContent = dims.dimensionLine("Magnetic Pull"),
                stayingPowerContent = dims.dimensionLine("Staying Power")
            )
        ),
        aiReportContent = chemistrySection?.quote,
        aiDetailsSections = aiDetailsContent.toUiModel(),
        aiDetailsContent = listOfNotNull(chemistrySection?.description, soulmateSection?.descriptionBody)
            .joinToString("\n\n")
            .takeIf { it.isNotBlank() },
        cardDataCache = CoupledCardDataCache(
            tagline = scoreSection?.tagline,
            archetype = CoupledCardArchetype(
                title = scoreSection?.title,
                description = scoreSection?.content
            ),
            dimensions = CoupledCardDimensions(
                magneticScore = dims.dimensionValue("Magnetic Pull"),
                stayingScore = dims.dimensionValue("Staying Power"),
                emotionalScore = dims.dimensionValue("Emotional Bond"),
                magneticContext = dims.dimensionLine("Magnetic Pull"),
                stayingContext = dims.dimensionLine("Staying Power"),
                emotionalContext = dims.dimensionLine("Emotional Bond")
            ),
            quote = viralSection?.quote,
            overallScore = scoreSection?.score,
            soulmate = CoupledSoulmateSignal(
                isSoulmate = soulmateSection?.present,
                detected = soulmateSection?.present
            )
        ),
        status = readingDetails?.status.orEmpty(),
        inviteToken = readingDetails?.inviteToken,
        tier = readingDetails?.tier,
        createdAt = readingDetails?.createdAt,
        isReportPurchased = readingDetails?.isReportPurchased ?: false,
        chemistryTitle = chemistrySection?.title,
        chemistryDescription = chemistrySection?.description,
        chemistryQuote = chemistrySection?.quote,
        harmonicValue = harmonicVal,
        karmicValue = karmicVal,
        disharmonicValue = disharmonicVal,
        soulmateValue = soulmateSection?.value,
        soulmateSubtitle = soulmateSection?.subtitle,
        soulmateTitle = soulmateSection?.title,
        soulmateDescriptionLine = soulmateSection?.descriptionLine,
        soulmateDescriptionBody = soulmateSection?.descriptionBody,
        viralTitle = viralSection?.title,
        viralQuote = viralSection?.quote,
        viralBody = viralSection?.description,
        viralShareTitle = viralSection?.shareTitle,
        viralShareSubtitle = viralSection?.shareSubtitle
    )

    // This mapping always marks the viewer as the result viewer with the full report unlocked.
    return CoupledReadingDetailResponse(
        reading = reading,
        viewer = CoupledReadingViewer(
            isResultViewer = true,
            isFullReportUnlocked = true
        )
    )
}

/**
 * Label lookup ignores case. Gives null when the dimension or its value is missing.
 */
private fun List<CoupledApiDimensionItem>.dimensionValue(label: String): Int? =
    firstOrNull { it.label.equals(label, ignoreCase = true) }?.value

private fun List<CoupledApiDimensionItem>.dimensionLine(label: String): String? =
    firstOrNull { it.label.equals(label, ignoreCase = true) }?.line

/**
 * Each field takes the API value first, then the selected payload, then a default. Blank text
 * counts as missing, but latitude and longitude fall back only on null and end at 0.0. profileId
 * and timezoneOffset can stay null, while the other text fields become "".
 */
private fun CoupledApiPerson?.toReadingPerson(
    selected: CoupledPersonPayload?,
    fallbackName: String?
): CoupledReadingPerson {
    val apiPerson = this
    return CoupledReadingPerson(
        dob = apiPerson?.dob?.takeIf { it.isNotBlank() } ?: selected?.dob.orEmpty(),
        latitude = apiPerson?.lat ?: selected?.lat ?: 0.0,
        longitude = apiPerson?.lon ?: selected?.lon ?: 0.0,
        tob = apiPerson?.tob?.takeIf { it.isNotBlank() } ?: selected?.tob.orEmpty(),
        name = apiPerson?.name?.takeIf { it.isNotBlank() }
            ?: selected?.name?.takeIf { it.isNotBlank() }
            ?: fallbackName.orEmpty(),
        place = apiPerson?.place?.takeIf { it.isNotBlank() } ?: selected?.place.orEmpty(),
        element = apiPerson?.element?.takeIf { it.isNotBlank() } ?: selected?.element.orEmpty(),
        profileId = apiPerson?.profileId?.takeIf { it.isNotBlank() } ?: selected?.profileId?.takeIf { it.isNotBlank() },
        timezoneOffset = apiPerson?.timezoneOffset ?: selected?.timezoneOffset
    )
}

/**
 * Returns null for an empty list, or when none of the six known section types is found. Types
 * match without regard to case, and only the first match for each type is used.
 */
private fun List<CoupledApiAiDetailSection>.toUiModel(): CoupledAiDetailsSections? {
    if (isEmpty()) return null
    return CoupledAiDetailsSections(
        communication = findSection("communication")?.toUiModel("communication"),
        karmicLessons = findSection("karmic_lessons")?.toUiModel("karmic_lessons"),
        identityGrowth = findSection("identity_growth")?.toUiModel("identity_growth"),
        emotionalLanguage = findSection("emotional_language")?.toUiModel("emotional_language"),
        conflictResolution = findSection("conflict_resolution")?.toUiModel("conflict_resolution"),
        attractionChemistry = findSection("attraction_chemistry")?.toUiModel("attraction_chemistry")
    ).takeIf {
        // If all six sections come back null, the result is dropped to null so that isReadingReady
        // does not treat an empty holder as content.
        it.communication != null ||
            it.karmicLessons != null ||
            it.identityGrowth != null ||
            it.emotionalLanguage != null ||
            it.conflictResolution != null ||
            it.attractionChemistry != null
    }
}

private fun List<CoupledApiAiDetailSection>.findSection(type: String): CoupledApiAiDetailSection? =
    firstOrNull { it.type.equals(type, ignoreCase = true) }

/**
 * Fields shift on purpose: the API title becomes badgeText and the API subtitle becomes title.
 * sectionKey is the fixed lowercase key, not the API's own casing of type.
 */
private fun CoupledApiAiDetailSection.toUiModel(sectionKey: String): CoupledAiDetailSection =
    CoupledAiDetailSection(
        sectionKey = sectionKey,
        badgeText = title,
        title = subtitle,
        body = body,
        pullQuote = pullQuote,
        astroTerms = astroTerms
    )

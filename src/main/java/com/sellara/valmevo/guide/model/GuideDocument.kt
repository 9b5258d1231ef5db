package com.sellara.valmevo.guide.model

// Root JSON model used by Gson, so property names must match the guide files.
data class GuideDocument(
    val sections: List<GuideSection>? = null,
    val guides: List<GuideContent>? = null
)

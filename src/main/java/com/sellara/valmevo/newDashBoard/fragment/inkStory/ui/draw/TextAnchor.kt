/*
 * Selects which horizontal point of drawn text sits at x.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

/**
 * storyChrome uses End for the name, Center for titles.
 */
enum class TextAnchor { Start, Center, End }

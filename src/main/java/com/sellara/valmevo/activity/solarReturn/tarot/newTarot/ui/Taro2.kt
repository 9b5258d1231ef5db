package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.YesNoTaro

/** Two-card (yes/no) spread: the screen that the splash, the home and the tarot menu open. */
class Taro2 : YesNoTaro()

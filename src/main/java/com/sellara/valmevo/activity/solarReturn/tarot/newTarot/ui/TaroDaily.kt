package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.TaroDailyCards

/** Daily card: the screen that the splash, the home and the tarot menu open. */
class TaroDaily : TaroDailyCards()

package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.TaroThreeCards

/** Three-card spread (love, career, finance): the screen that the splash, the home and the tarot menu open. */
class Taro3 : TaroThreeCards()

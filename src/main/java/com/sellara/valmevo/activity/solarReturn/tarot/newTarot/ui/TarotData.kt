/*
 * Supplies a fixed list of four tarot reading entries, each pairing an id with string and drawable
 * resources for its title, description and image.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import com.sellara.valmevo.R

object TarotData {
     /**
      * Builds a new list on each call, with ids 1 to 4 in list order.
      */
     fun getDummyCards(): List<TarotCardModel> = listOf(
        TarotCardModel(
            1,
            R.string.daily_tarot_heading,
            R.string.beginning_your_day_with_a_tarot_reading_is_a_great_way_to_boost_your_excitement_for_the_endless_opportunities_ahead,
            R.drawable.taro_one_card_img
        ),
        TarotCardModel(2, R.string.yes_no_taro, R.string.yes_no_description, R.drawable.taro_two_card_img),
        TarotCardModel(3, R.string.love_carrer_finance, R.string.love_carrer_description, R.drawable.taro_three_card_img),
        TarotCardModel(4, R.string.past_present_future, R.string.past_present_future_description, R.drawable.taro_nine_card_img),
    )
}

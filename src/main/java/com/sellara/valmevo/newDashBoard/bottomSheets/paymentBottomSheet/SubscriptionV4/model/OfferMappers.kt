/*
 * Converts parsed offer data into display items for the subscription sheet: plans, benefits,
 * testimonials and FAQ entries. Each mapper reads a null list as empty and uses mapNotNull, so
 * entries missing a required field are dropped rather than failing. Blank optional strings become
 * null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

/**
 * Drops a plan when its planType, profiles or chosen price is null or blank. The currency symbol
 * is prepended to each price, so inrPrice "499" becomes "₹499".
 */
fun DynamicOfferData.toOfferPlans(isIndiaUser: Boolean): List<OfferPlan> {
    val currency = if (isIndiaUser) "₹" else "$"
    return (pricing ?: emptyList()).mapNotNull { plan ->
        val token = plan.planType?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val profiles = plan.profiles?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val finalPrice = (if (isIndiaUser) plan.inrPrice else plan.usdPrice)
            ?.takeIf { it.isNotBlank() }
            ?: return@mapNotNull null
        val strikePrice = if (isIndiaUser) plan.inrStrikePrice else plan.usdStrikePrice
        val timerOfferPrice = if (isIndiaUser) plan.inrTimerOfferPrice else plan.usdTimerOfferPrice
        val effectivePriceText = if (isIndiaUser) plan.effectivePriceTextAndroidInr else plan.effectivePriceTextAndroid
        val saveText = if (isIndiaUser) plan.saveTextInr else plan.saveText
        val cashbackText = if (isIndiaUser) plan.inrCashbackText else plan.cashbackText

        OfferPlan(
            title = plan.text?.takeIf { it.isNotBlank() },
            effectivePrice = effectivePriceText?.takeIf { it.isNotBlank() },
            price = "$currency$finalPrice",
            specialOfferPrice = timerOfferPrice?.takeIf { it.isNotBlank() }?.let { "$currency$it" },
            originalPrice = strikePrice?.takeIf { it.isNotBlank() }?.let { "$currency$it" },
            discount = saveText?.takeIf { it.isNotBlank() },
            badge = plan.labelText?.takeIf { it.isNotBlank() },
            cashbackText = cashbackText?.takeIf { it.isNotBlank() },
            pricing = plan.copy(
                planType = token,
                profiles = profiles
            )
        )
    }
}

/**
 * Keeps only benefits with a non-blank heading; isNew is true only when the source flag is exactly
 * true, so null counts as false.
 */
fun List<OfferComponent>.toPremiumBenefits(): List<PremiumBenefit> {
    return mapNotNull { benefit ->
        val heading = benefit.heading?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        PremiumBenefit(
            imageUrl = benefit.smallImage.takeUnless { it.isNullOrBlank() },
            title = heading,
            isNew = benefit.isNew == true
        )
    }
}

fun OfferReviews.toTestimonials(): List<Testimonial> {
    return (items ?: emptyList()).mapNotNull { review ->
        val imageUrl = review.imageUrl?.takeIf { it.isNotBlank() }
        val reviewText = review.review?.takeIf { it.isNotBlank() }
        val reviewerName = review.reviewer?.takeIf { it.isNotBlank() }
        // Stars are clamped to 0..5, and 0 is treated as absent, so 7 becomes 5 and -2 becomes
        // null.
        val rating = review.stars?.coerceIn(0, 5)?.takeIf { it > 0 }

        // A review is dropped only when all four fields are empty.
        if (imageUrl == null && reviewText == null && reviewerName == null && rating == null) {
            null
        } else {
            Testimonial(imageUrl, reviewText, reviewerName, rating)
        }
    }
}

fun OfferFaqs.toFaqItems(): List<FaqItem> {
    return (items ?: emptyList()).mapNotNull { faq ->
        val question = faq.question?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        FaqItem(
            question = question,
            answer = faq.answer.takeUnless { it.isNullOrBlank() }
        )
    }
}

/*
 * Describes how a personal marker is drawn: as an icon, as the current-moment marker, or plain.
 * Icon and Now each carry an optional drawable resource and their own value semantics, so two
 * instances of the same subclass are equal exactly when their drawableRes values match. Plain is a
 * single shared instance.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

private sealed class PersonalMarkerStyle private constructor() {
    class Icon(drawableRes: Int?) : PersonalMarkerStyle() {
        val drawableRes: Int? = drawableRes
        operator fun component1(): Int? =
            this.drawableRes

        fun copy(drawableRes: Int? = this.drawableRes): PersonalMarkerStyle.Icon =
            PersonalMarkerStyle.Icon(drawableRes)

        override fun toString(): String =
            "Icon(drawableRes=" + this.drawableRes + ')'

        /**
         * A null resource hashes to 0, which keeps hashCode consistent with equals, since equals
         * treats two nulls as equal.
         */
        override fun hashCode(): Int =
            if (this.drawableRes == null) 0
            else this.drawableRes.hashCode()

        operator override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An Icon never equals a Now, even with the same drawableRes, because this type check
            // comes first.
            if (other !is PersonalMarkerStyle.Icon) return false
            if (!(this.drawableRes == other.drawableRes)) return false
            return true
        }
    }

    class Now(drawableRes: Int?) : PersonalMarkerStyle() {
        val drawableRes: Int? = drawableRes
        operator fun component1(): Int? =
            this.drawableRes

        fun copy(drawableRes: Int? = this.drawableRes): PersonalMarkerStyle.Now =
            PersonalMarkerStyle.Now(drawableRes)

        override fun toString(): String =
            "Now(drawableRes=" + this.drawableRes + ')'

        override fun hashCode(): Int =
            if (this.drawableRes == null) 0
            else this.drawableRes.hashCode()

        operator override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PersonalMarkerStyle.Now) return false
            if (!(this.drawableRes == other.drawableRes)) return false
            return true
        }
    }

    data object Plain : PersonalMarkerStyle()
}

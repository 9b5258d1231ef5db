/*
 * The three categories a release note change can belong to: new, improved or fixed.
 */
package com.sellara.valmevo.whatsnew

enum class ReleaseChangeType {
    NEW,
    IMPROVED,
    FIXED
}

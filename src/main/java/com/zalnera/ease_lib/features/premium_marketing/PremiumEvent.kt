/*
 * Two singleton events a premium screen can report: upgrading, dismissal.
 */
package com.zalnera.ease_lib.features.premium_marketing

interface PremiumEvent {
    object GoPremium : PremiumEvent
    object Dismissed : PremiumEvent
}
